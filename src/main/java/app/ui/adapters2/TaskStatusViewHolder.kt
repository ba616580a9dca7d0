/*
 * Draws one task of a chain: its title, a status label styled by completion, a progress icon and a
 * strike-through. bind takes the task, its index and its TaskState relative to the current task.
 * The label and its style come from the task's status. The icon and strike-through come from
 * isCompletedOrReviewing and, for unfinished tasks, from the state.
 */
package app.ui.adapters2

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.TaskInChainItemBinding
import app.milestone.Task
import io.pridevia.lionecapital.R

class TaskStatusViewHolder private constructor(private val binding: TaskInChainItemBinding) : RecyclerView.ViewHolder(binding.root) {
    enum class TaskState {
        BEFORE_CURRENT,
        CURRENT,
        NEXT
    }

    /**
     * Only COMPLETE gets the blue style; every other status falls back to the regular black one.
     */
    private fun statusStyle(status: Task.TaskStatus): Int {
        var style = R.style.textRegularBlackTaskStatus

        when (status) {
            Task.TaskStatus.COMPLETE -> style = R.style.textBlueTaskStatus
            else -> {}
        }

        return style
    }

    /**
     * COMPLETE shows the complete string. Every other status shows task_n with a one-based index,
     * so position 0 is formatted with 1.
     */
    private fun statusText(context: Context, task: Task, position: Int): String {
        when (task.status) {
            Task.TaskStatus.COMPLETE -> return context.getString(R.string.complete)
            Task.TaskStatus.START, Task.TaskStatus.ISSUE, Task.TaskStatus.LENDER_REVIEWING, Task.TaskStatus.IN_PROGRESS, Task.TaskStatus.DUE_IN -> return context.getString(R.string.task_n, position + 1)
            else -> return context.getString(R.string.task_n, position + 1)
        }
    }

    fun bind(task: Task, position: Int, state: TaskState) {
        binding.taskTitleTextView.text = task.title
        binding.taskStatusTextView.text = statusText(itemView.context, task, position)

        if (task.isCompletedOrReviewing()) {
            binding.progressImageView.setImageResource(R.drawable.checkmark)
            // The flags are changed with "or" and "and-not" so that other paint flags stay as they
            // are. The strike-through is cleared in both unfinished branches because a recycled
            // row may still carry it.
            binding.taskTitleTextView.paintFlags = binding.taskTitleTextView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            // The state matters only here: CURRENT gets the green arrow, while BEFORE_CURRENT and
            // NEXT get the grey one.
            if (state == TaskState.CURRENT) {
                binding.progressImageView.setImageResource(R.drawable.arrow_in_green_circle)
                binding.taskTitleTextView.paintFlags = binding.taskTitleTextView.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            } else {
                binding.progressImageView.setImageResource(R.drawable.arrow_in_grey_circle)
                binding.taskTitleTextView.paintFlags = binding.taskTitleTextView.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            }
        }

        binding.taskStatusTextView.setTextAppearance(binding.taskStatusTextView.context, statusStyle(task.status))
    }

    companion object Creator {
        fun create(parent: ViewGroup): TaskStatusViewHolder {
            val binding = TaskInChainItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return TaskStatusViewHolder(binding)
        }
    }
}

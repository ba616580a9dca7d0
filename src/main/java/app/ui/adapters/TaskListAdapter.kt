/*
 * Shows a fixed list of tasks as rows with a title and a button. The button's text, background and
 * enabled state, and the title's strike-through, come from the task's status and the status of the
 * task before it. Every holder gets the same internal forwarder, which passes button clicks to
 * whichever listener was set last. The task list is given to the constructor and never replaced.
 */
package app.ui.adapters

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.RenneRoTaskHomeBinding
import app.milestone.Task
import io.pridevia.lionecapital.R

class TaskListAdapter : RecyclerView.Adapter<TaskListAdapter.TaskViewHolder> {
    private val typeItem = 1
    private val typeFooter = 2
    private val tasks: List<Task>
    private var listener: TaskClickListener? = null

    interface TaskClickListener {
        fun onTaskClick(feeOverride: Task?, position: Int)
    }

    /**
     * The holders keep this forwarder, not the outer listener, so setOnClickListener takes effect
     * even for rows already bound.
     */
    private val internalListener: TaskClickListener = object : TaskClickListener {
        override fun onTaskClick(taskStage: Task?, position: Int) {
            if (listener != null) {
                listener!!.onTaskClick(taskStage, position)
            }
        }
    }

    constructor(tasks: List<Task>) {
        this.tasks = tasks
    }

    class TaskViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var listener: TaskClickListener? = null
        /**
         * Captured once per holder, so bind can restore them when a recycled holder that showed a
         * completed or in-progress task is reused.
         */
        private val defaultButtonText = itemView.findViewById<AppCompatButton>(R.id.taskButton).text
        private val defaultButtonBackground = itemView.findViewById<AppCompatButton>(R.id.taskButton).background

        /**
         * Resets the strike-through and the button's enabled state, text and background first,
         * because holders are recycled and the status branches below change only what differs.
         */
        fun bind(item: Task, position: Int, tasks: List<Task>) {
            itemView.findViewById<AppCompatTextView>(R.id.taskTitle).text = item.title
            itemView.findViewById<AppCompatTextView>(R.id.taskTitle).paintFlags =
                itemView.findViewById<AppCompatTextView>(R.id.taskTitle).paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            itemView.findViewById<AppCompatButton>(R.id.taskButton).isEnabled = true
            itemView.findViewById<AppCompatButton>(R.id.taskButton).text = defaultButtonText
            itemView.findViewById<AppCompatButton>(R.id.taskButton).background = defaultButtonBackground

            // The spacer under a row is shown only for the last task.
            if (position < tasks.size - 1) {
                itemView.findViewById<View>(R.id.lastTaskSpace).visibility = View.GONE
            } else {
                itemView.findViewById<View>(R.id.lastTaskSpace).visibility = View.VISIBLE
            }

            // Any other status keeps the defaults set above.
            when ((item.status)) {
                Task.TaskStatus.COMPLETE -> {
                    itemView.findViewById<AppCompatTextView>(R.id.taskTitle).paintFlags =
                        itemView.findViewById<AppCompatTextView>(R.id.taskTitle).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    itemView.findViewById<AppCompatButton>(R.id.taskButton).isEnabled = false
                    itemView.findViewById<AppCompatButton>(R.id.taskButton).text =
                        itemView.context.getString(R.string.complete)
                }
                Task.TaskStatus.IN_PROGRESS -> {
                    itemView.findViewById<AppCompatButton>(R.id.taskButton).text =
                        itemView.context.getString(R.string.in_progress)
                    itemView.findViewById<AppCompatButton>(R.id.taskButton).background =
                        itemView.context.getDrawable(R.drawable.selector_action_taskprogress_button)
                }
                else -> {}
            }

            // disable until the previous task is complete (past the first task, in progress is enough)
            if (position - 1 >= 0) {
                // Example: with statuses [IN_PROGRESS, X, X], where X is any other status, row 1
                // is disabled because row 0 is not COMPLETE. Row 2 is disabled because row 1 is
                // neither COMPLETE nor IN_PROGRESS.
                if (position - 1 == 0 && (tasks[position - 1].status !== Task.TaskStatus.COMPLETE) || position - 1 > 0 && (tasks[position - 1].status !== Task.TaskStatus.COMPLETE &&
                            tasks[position - 1].status !== Task.TaskStatus.IN_PROGRESS)
                ) {
                    itemView.findViewById<AppCompatButton>(R.id.taskButton).isEnabled = false
                }
            }

            // A row that skips this keeps any handler left from recycling. In both skipped cases
            // the button has just been disabled, so it gets no clicks.
            if (position == 0 && item.status !== Task.TaskStatus.COMPLETE ||
                itemView.findViewById<AppCompatButton>(R.id.taskButton).isEnabled
            ) {
                itemView.findViewById<AppCompatButton>(R.id.taskButton)
                    .setOnClickListener {
                        // Captures this bind's item and position, and reads the holder's listener
                        // only when clicked.
                        listener?.onTaskClick(item, position)
                    }
            }
        }

        fun setListener(onClickListener: TaskClickListener) {
            this.listener = onClickListener
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TaskViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        val binding = RenneRoTaskHomeBinding.inflate(layoutInflater)
        val view: View = binding.root

        return TaskViewHolder(view)
    }

    override fun onBindViewHolder(holder: TaskViewHolder, position: Int) {
        holder.bind(tasks[position], position, tasks)
        // The order after bind does not matter, because the click handler reads listener only when
        // a click happens.
        holder.setListener(internalListener)
    }

    fun setOnClickListener(onClickListener: TaskClickListener) {
        this.listener = onClickListener
    }

    override fun getItemCount(): Int {
        return tasks.size
    }
}

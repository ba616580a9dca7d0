/*
 * Shows workflow steps and marks each row as before, at or after the current step. setSteps stores
 * a copy of the steps with the current index and redraws; onBindViewHolder works out each row's
 * state by comparing its position with that index.
 */
package app.ui.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.milestone.Task
import app.ui.adapters2.TaskStatusViewHolder
import app.ui.adapters2.TaskStatusViewHolder.TaskState
import java.util.ArrayList

class StepAdapter : RecyclerView.Adapter<ViewHolder>() {
    private var steps = mutableListOf<Task?>()
    private var currentPosition = 0
    fun setSteps(steps: List<Task?>?, currentPosition: Int) {
        // Keeps its own copy; a null list throws on the !!.
        this.steps = ArrayList(steps!!)
        this.currentPosition = currentPosition
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return steps.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null task throws at bind time on the !! below.
        val workflowTask = steps[position]
        // With currentPosition 2, rows 0 and 1 are BEFORE_CURRENT, row 2 is CURRENT and rows 3 and
        // up are NEXT; an index of -1 makes every row NEXT.
        var state: TaskState =
            TaskState.BEFORE_CURRENT
        if (position == currentPosition) {
            state = TaskState.CURRENT
        } else if (position > currentPosition) {
            state = TaskState.NEXT
        }
        (holder as TaskStatusViewHolder).bind(workflowTask!!, position, state)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return TaskStatusViewHolder.Creator.create(parent)
    }
}

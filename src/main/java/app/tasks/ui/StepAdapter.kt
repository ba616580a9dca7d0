/*
 * Shows a list of Milestone steps, and each step row holds a nested RecyclerView of its tasks
 * driven by a new TaskAdapter. A single StepClickListener is set on the outer adapter and passed
 * into every bind. That listener receives step clicks, task and attachment clicks from the nested
 * list, and complete or edit actions from the swipe menu. The constructor's mode picks the status
 * icon for every row. The swipe menu is attached only when the authorized user's role is LENDER or
 * LENDER_ADMIN.
 */
package app.tasks.ui

import android.app.Activity
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.LoanTaskSectionItemBinding
import app.milestone.Milestone
import app.milestone.Task
import app.session.AuthSession
import app.user.User2
import app.util.SwipeMenuHelper
import io.pridevia.lionecapital.R

class StepAdapter(
    private var stepsList: List<Milestone>,
    private val mode: Int
) : RecyclerView.Adapter<StepAdapter.ViewHolder>() {

    /**
     * This is read in onBindViewHolder, so rows bound before setOnClickItemListener is called keep
     * a null listener until they are bound again.
     */
    private var onClickListener: StepClickListener? = null

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val currentStep = stepsList[position]
        holder.bindStep(currentStep, position, mode, onClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LoanTaskSectionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
        return ViewHolder(itemView)
    }

    fun setOnClickItemListener(onClickItemListener: StepClickListener) {
        onClickListener = onClickItemListener
    }

    override fun getItemCount(): Int {
        return stepsList.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * This stays 0 and is only compared with the bound mode. Together with isActive (1) and
         * isNotActive (2), it maps the mode value to an icon in bindStep.
         */
        private var mode = 0
        private var attachedSwipeHelper: SwipeMenuHelper? = null
        private val isActive = 1
        private val isNotActive = 2

        fun bindStep(step: Milestone, position: Int, mode: Int, listener: StepClickListener?) {
            itemView.findViewById<TextView>(R.id.tvStepName).text = step.name
            val user = AuthSession.getAuthorizedUser()
            Log.i("s","s"+ user)

            // For example, mode 2 shows the checked icon, and mode 0 or 1 shows the unchecked one.
            // Any other value leaves the icon a recycled row already had.
            if (mode == this.mode) {
                itemView.findViewById<ImageView>(R.id.ivStepStatus)
                    .setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.unchecked))
            } else if (mode == isActive) {
                itemView.findViewById<ImageView>(R.id.ivStepStatus)
                    .setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.unchecked))
            } else if (mode == isNotActive) {
                itemView.findViewById<ImageView>(R.id.ivStepStatus)
                    .setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.checked))
            }

            // A new layout manager and TaskAdapter are built on every bind. When step.tasks is
            // null the adapter is null, and setAdapter(null) empties the nested list.
            val linearLayoutManager = LinearLayoutManager(itemView.context)
            itemView.findViewById<RecyclerView>(R.id.rvTasks).layoutManager = linearLayoutManager
            val folderTasksAdapter: TaskAdapter? = step.tasks?.let { tasks ->
                TaskAdapter(tasks)
            }?.apply {
                // The positions passed on here are indexes within this step's own task list, not
                // within the outer list of steps.
                setOnTaskClickListener(object : TaskAdapter.TaskClickListener {
                    override fun onTaskClick(task: Task, taskPosition: Int) {
                        listener?.onTaskSelected(task, taskPosition)
                    }

                    override fun onAttachmentClick(url: String?) {
                        listener?.onAttachmentClick(url)
                    }
                })
            }
            itemView.findViewById<RecyclerView>(R.id.rvTasks).setAdapter(folderTasksAdapter)

            // The cast requires the row to be inflated from an Activity context; any other context
            // makes it throw ClassCastException.
            val swipeHelper = SwipeMenuHelper(itemView.context as Activity, itemView.findViewById(R.id.rvTasks))
            swipeHelper.setSwipeCallback(object : SwipeMenuHelper.SwipeCallback {
                override fun onSwipeStarted(position: Int) {

                }

                override fun onSwipeCompleted(position: Int, direction: Int) {

                }
            }).setMenuItems(R.id.complete_task, R.id.edit_task)
                .setRowsAndListener(R.id.rowFG, R.id.rowBG, object : SwipeMenuHelper.MenuActionListener {
                    // The position is a row in rvTasks and is used directly as an index into
                    // step.tasks to find the task to pass on.
                    override fun onMenuItemClick(menuItemId: Int, position: Int) {
                        when (menuItemId) {
                            R.id.complete_task -> step.tasks?.get(position)?.let { listener?.onCompleteTask(it, position) }
                            R.id.edit_task -> step.tasks?.get(position)?.let { listener?.onEditTask(it, position) }
                        }
                    }
                })
            attachedSwipeHelper?.let { itemView.findViewById<RecyclerView>(R.id.rvTasks).removeOnItemTouchListener(it) }
            attachedSwipeHelper = null
            // Swipe actions on tasks are only enabled for lenders
            if(user?.role == User2.UserRole.LENDER ||
                user?.role == User2.UserRole.LENDER_ADMIN
            ){
                // The touch listener from the row's previous bind is removed above, so a recycled
                // row keeps only one swipe helper.
                itemView.findViewById<RecyclerView>(R.id.rvTasks).addOnItemTouchListener(swipeHelper)
                attachedSwipeHelper = swipeHelper
            }

            // The action icon reports the whole step and the step's position in stepsList.
            itemView.findViewById<ImageView>(R.id.ivStepAction).setOnClickListener { onItemClick(listener, step, position, it) }
        }

        private fun onItemClick(listener: StepClickListener?, step: Milestone, position: Int, view: View) {
            listener?.onStepClicked(step, position)
        }
    }

    /**
     * Step-level and task-level events all arrive through this interface, so a host implements one
     * object for both lists.
     */
    interface StepClickListener {
        fun onStepClicked(step: Milestone, position: Int)
        fun onAttachmentClick(url: String?)
        fun onTaskSelected(task: Task, position: Int)
        fun onCompleteTask(task: Task, position: Int)
        fun onEditTask(task: Task, position: Int)
    }
}

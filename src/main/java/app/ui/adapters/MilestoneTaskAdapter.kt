/*
 * Flattens a list of milestones into one RecyclerView row list, in which a milestone header can be
 * expanded to show its rows beneath it, and task rows can be swiped. The rows list mixes marker
 * strings, MilestoneState headers, Task objects, DueDateItem and MilestoneHeaderItem entries.
 * getItemViewType maps each of these to a view type, and onCreateViewHolder and onBindViewHolder
 * pick the holder for it. buildDataForAdapter must run first, because it creates milestoneModels,
 * which setCurrentUser, the expanded-ids property and the task update methods all dereference.
 * Expanding and collapsing edit rows in place and report exact ranges, while full rebuilds call
 * notifyDataSetChanged.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.AddNewTaskItemBinding
import app.binding.ClosedMilestoneItemBinding
import app.binding.EmptyMilestoneItemBinding
import app.binding.TaskExternalQuoteBinding
import app.binding.TaskGroupItemBinding
import app.binding.TaskItemBinding
import app.loan2.LoanModeManager
import app.loan2.LoanModeManager.LoanMode
import app.milestone.DocumentTask
import app.milestone.ExternalQuoteTask
import app.milestone.Milestone
import app.milestone.MilestoneState
import app.milestone.Task
import app.ui.adapters2.BindingViewHolder
import app.ui.adapters2.ClosedMilestoneViewHolder
import app.ui.adapters2.MilestoneViewHolder
import app.ui.adapters2.TaskViewHolder
import app.ui.adapters2.TaskViewHolder2
import app.user.User2
import io.pridevia.lionecapital.R
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter
import org.joda.time.DateTime
import com.daimajia.swipe.util.Attributes
import logging.Logger
import java.util.Objects

class MilestoneTaskAdapter : RecyclerSwipeAdapter<RecyclerView.ViewHolder>() {

    /**
     * Per-milestone state objects, null until buildDataForAdapter runs. Here isLocked marks a
     * milestone as expanded: expandMilestone sets it true and collapseMilestone sets it false.
     */
    private var milestoneModels: MutableList<MilestoneState>? = null
    private var milestones: List<Milestone> = mutableListOf()
    private var currentUser: User2? = null
    private var listener: ItemActionListener? = null
    private var addNewTaskClick: Runnable? = null
    private var addTemplateClick: Runnable? = null
    /**
     * Flat list backing the RecyclerView; positions, item ids and view types all index into it.
     * Headers appear in milestoneModels order, and an expanded header is followed by its optional
     * DueDateItem or MilestoneHeaderItem and then its tasks.
     */
    private var rows: MutableList<Any> = mutableListOf()
    /**
     * First milestone whose isCurrent is true; it is expanded automatically after each rebuild.
     */
    private var openedMilestone: MilestoneState? = null
    /**
     * The lender-mode add entry is enabled only when both flags are true; canAddTask is also
     * passed to every task row.
     */
    private var canAddTask: Boolean = true
    private var canEditTask: Boolean = true

    /**
     * Ids of the currently expanded milestones, for saving and restoring which ones are open;
     * requires milestoneModels to be built.
     */
    var expandedMilestonesNameIndexed: List<String>
        @Synchronized get() {
            val res = mutableListOf<String>()
            for (milestoneState in milestoneModels!!) {
                if (milestoneState.isLocked) {
                    res.add(milestoneState.milestone!!.id!!)
                }
            }
            return res
        }
        /**
         * Expands each listed milestone that is collapsed and collapses every other one.
         * Collapsing an already collapsed milestone finds nothing to remove and reports an empty
         * range.
         */
        @Synchronized set(openedItems) {
            for (milestone in milestoneModels!!) {
                if (openedItems.contains(milestone.milestone?.id)) {
                    if (!milestone.isLocked)
                        expandMilestone(milestone)
                } else {
                    collapseMilestone(milestone)
                }
            }
        }

    /**
     * Null-safe relay to the current outer listener, so holders can keep one reference while
     * setListener swaps or clears the target; calls are dropped while no listener is set.
     */
    private val forwardingListener: ItemActionListener = object: ItemActionListener {

        override fun onMilestoneClick(milestoneId: String?) {
            listener?.onMilestoneClick(milestoneId)
        }

        override fun onTaskClick(task: Task?, viewResId: Int) {
            listener?.onTaskClick(task, viewResId)
        }

        override fun onScrollToPosition(position: Int) {
            listener?.onScrollToPosition(position)
        }

        override fun onTaskAction(task: Task?, viewResId: Int) {
            listener?.onTaskAction(task, viewResId)
        }

        override fun onMilestoneAction(milestoneId: String?) {
            listener?.onMilestoneAction(milestoneId)
        }

        override fun onScrollToBottom() {
            listener?.onScrollToBottom()
        }

        override fun onTaskSelected(task: Task?, position: Int) {
            listener?.onTaskSelected(task, position)
        }
    }

    /**
     * Toggles the clicked header: an expanded (isLocked) milestone collapses, and any other
     * expands. The view argument is not used.
     */
    private fun onMilestoneHeaderClick(milestone: MilestoneState, adapter: MilestoneTaskAdapter, view: View?) {
        if (milestone.isLocked) {
            adapter.collapseMilestone(milestone)
        } else {
            adapter.expandMilestone(milestone)
        }
    }

    init {
        // Single mode lets only one swipe layout be open at a time; the stable ids come from
        // getItemId.
        setMode(Attributes.Mode.Single)
        setHasStableIds(true)
    }

    /**
     * Copies each milestone, keeping only tasks whose responsibleUserName equals the current
     * user's userId and, outside lender mode, only non-draft tasks. Requires currentUser and every
     * milestone's tasks to be non-null. The copies are wrapped by buildStates, the last state is
     * flagged isLast, and openedMilestone is picked again from the new states.
     */
    private fun buildMilestoneModels(): List<MilestoneState> {
        val tempMilestones = mutableListOf<Milestone>()
        for (milestone in milestones) {
            val tempMilestone = Milestone()
            tempMilestone.name = milestone.name
            tempMilestone.id = milestone.id
            tempMilestone.status = milestone.status
            tempMilestone.completionDate = milestone.completionDate
            val tempTasks = mutableListOf<Task>()
            for( task in milestone.tasks!!) {
                if( currentUser!!.userId == task.responsibleUserName ) {
                    if( LoanModeManager.isLender() || !task.isDraft()) {
                        tempTasks.add(task)
                    }
                }
            }
            tempMilestone.tasks = tempTasks
            tempMilestones.add(tempMilestone)
        }
        val result = MilestoneState.buildStates(tempMilestones, currentUser)
        if( result.isNotEmpty() ) {
            result[result.size-1].isLast = true
        }
        openedMilestone = findOpenedMilestone(result)
        return result
    }

    /**
     * Removes the rows that expandMilestone added below this header. Example: rows [entry, M1,
     * due, T1, T2, M2] with M1 editable give index 1; the due row and both tasks are removed, and
     * 3 removed rows are reported from position 2.
     */
    private fun collapseMilestone(milestone: MilestoneState) {

        val index = rows.indexOf(milestone)
        var removed = 0

        // The empty-milestone placeholder is removed only when it sits directly below the header.
        if (milestone.isEmpty && rows.size > index + 1 && rows[index + 1] is MilestoneHeaderItem) {
            rows.removeAt(index + 1)
            removed++
        }

        if (milestone.isEditable && rows.size > index + 1 && rows[index + 1] is DueDateItem) { //Remove Due Date row
            rows.removeAt(index + 1)
            removed++
        }

        val m = milestone.milestone!!
        // Tasks are removed by equality wherever they appear in rows, and only those actually
        // found are counted.
        for (task in m.tasks!!) {
            if (rows.remove(task)) removed++
        }
        milestone.isLocked = false
        // The header redraws its collapsed state and the rows below it are reported removed.
        notifyItemChanged(index)
        notifyItemRangeRemoved(index + 1, removed)
    }

    private fun findOpenedMilestone(milestones: List<MilestoneState>): MilestoneState? {
        for (milestone in milestones) {
            if (milestone.isCurrent) {
                return milestone
            }
        }
        return null
    }

    /**
     * Used by the due-date row's click: expands the current milestone if it is collapsed, then
     * asks the listener to scroll to its header.
     */
    private fun scrollToOpenedMilestone() {
        val opened = openedMilestone
        if (opened != null) {
            if (!opened.isLocked) {
                expandMilestone(opened)
            }
            forwardingListener.onScrollToPosition(rows.indexOf(opened))
        }
    }

    /**
     * Tells a row whether to draw a divider, given the position below it. It is true past the end
     * of the list or when that row is a header or add entry, and false when that row is a task,
     * quote, placeholder or due-date row. Example: rows [M1, T1, T2, M2] give false for T1,
     * because position 2 is a task, and true for T2, because position 3 is a header.
     */
    private fun shouldShowDivider(index: Int): Boolean {
        val type = if(index < rows.size) { getItemViewType(index) } else { -1 }
        return ( index >= rows.size || ( type != TYPE_SMART_FORM && type != TYPE_TASK &&
                type != TYPE_EMPTY_MILESTONE && type != TYPE_CLOSED_MILESTONE && type != TYPE_EXTERNAL_QUOTE) )
    }

    /**
     * Inserts, right after the header, a due-date row for an editable milestone or else a
     * placeholder for an empty one, followed by the tasks. Example: an editable header at index 1
     * with two tasks inserts at 2, 3 and 4 and reports 3 insertions from position 2.
     */
    private fun expandMilestone(milestone: MilestoneState) {
        val index = rows.indexOf(milestone)
        var inserted = 0
        var nextPosition = index + 1

        // Measured before inserting: when the header was the final row, the listener is asked to
        // scroll to the bottom so the new rows come into view.
        val isLastMilestone = index == rows.size - 1

        //Add Due Date row if editable
        if (milestone.isEditable) {
            rows.add(nextPosition++, DueDateItem.fromMilestone(milestone.milestone!!))
            inserted++
        } else if( milestone.isEmpty ) {
            // nextPosition is not advanced here, so any tasks are inserted ahead of this
            // placeholder.
            rows.add(nextPosition, MilestoneHeaderItem.fromMilestone(milestone.milestone!!))
            inserted++
        }
        for (task in milestone.milestone!!.tasks!!) {
            rows.add(nextPosition++, task)
            inserted++
        }
        milestone.isLocked = true
        // The header redraws its expanded state and the rows below it are reported inserted.
        notifyItemChanged(index)
        notifyItemRangeInserted(index + 1, inserted)
        if( isLastMilestone ) {
            forwardingListener.onScrollToBottom()
        }
    }

    /**
     * A checked switch sets MANUALLY_APPROVED. An unchecked one resets to UNAPPROVED only when the
     * incoming task reports MANUALLY_APPROVED, leaving other states as they are. Document
     * checklist text and counts are copied when both sides have a checklist; then the row is
     * redrawn and its swipe layout closed.
     */
    private fun applyTaskApproval(taskToUpdate: Task, approve: Task, isApproved: Boolean) {
        if (isApproved) {
            taskToUpdate.approvalState = Task.ApprovalState.MANUALLY_APPROVED
        } else {
            if (approve.approvalState == Task.ApprovalState.MANUALLY_APPROVED)
                taskToUpdate.approvalState = Task.ApprovalState.UNAPPROVED
        }

        if( taskToUpdate is DocumentTask && approve is DocumentTask ) {
            val checklistProgress = taskToUpdate.checklistProgress
            val approveChecklist = approve.checklistProgress
            if( checklistProgress != null && approveChecklist != null ) {
                checklistProgress.text = approveChecklist.text
                checklistProgress.totalCount = approveChecklist.totalCount
                checklistProgress.completedCount = approveChecklist.completedCount
            }
        }

        val position = rows.indexOf(taskToUpdate)
        notifyItemChanged(position)
        mItemManger.closeItem(position)
    }

    override fun getItemCount(): Int = rows.size

    /**
     * Row identity is the item's hashCode, so rows with equal hashes share an id; DueDateItem and
     * MilestoneHeaderItem derive their hashCode from their fields.
     */
    override fun getItemId(position: Int): Long = rows[position].hashCode().toLong()

    /**
     * Maps a row object to a view type by its class, and splits tasks further by TaskType.
     * Anything unmatched logs an error and yields -1, which onCreateViewHolder turns into an
     * add-entry holder.
     */
    override fun getItemViewType(position: Int): Int {
        var result = -1
        val item = rows[position]

        if (item is String) {
            if (item == ADD_NEW_TASK_ITEM_ENABLED || item == ADD_NEW_TASK_ITEM_DISABLED) {
                result = TYPE_ADD_NEW_TASK_ENTRY
            }
        } else if (item is MilestoneState) {
            result = TYPE_MILESTONE
        } else if (item is Task) {
            result = when ((item).type) {
                Task.TaskType.DOCUMENT -> TYPE_TASK
                Task.TaskType.SMART_FORM -> TYPE_SMART_FORM
                Task.TaskType.SOLNERO -> TYPE_EXTERNAL_QUOTE
                else -> -1
            }

        } else if (item is DueDateItem) {
            result = TYPE_CLOSED_MILESTONE
        } else if (item is MilestoneHeaderItem) {
            result = TYPE_EMPTY_MILESTONE
        }

        if (result == -1) {
            Logger.e(TAG).error("getItemViewType::unknown type of item")
        }
        return result
    }

    /**
     * The casts rely on onCreateViewHolder having built the matching holder class for each type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val type = getItemViewType(position)
        when(type) {
            TYPE_MILESTONE -> {
                val mHolder = holder as MilestoneViewHolder
                val item = rows[position] as MilestoneState
                mHolder.bind(item)
                mHolder.itemView.setOnClickListener { v: View? ->
                    onMilestoneHeaderClick(item, this, v)
                }
                // Of the header holder's events, only onMilestoneAction is forwarded; the rest are
                // ignored.
                mHolder.setListener(object: ItemActionListener {

                    override fun onMilestoneAction(milestoneId: String?) {
                        forwardingListener.onMilestoneAction(milestoneId)
                    }

                    override fun onMilestoneClick(milestoneId: String?) { }

                    override fun onTaskClick(task: Task?, viewResId: Int) { }

                    override fun onScrollToPosition(position: Int) { }

                    override fun onTaskAction(task: Task?, viewResId: Int) { }

                    override fun onScrollToBottom() { }

                    override fun onTaskSelected(task: Task?, position: Int) { }

                })
            }

            TYPE_TASK, TYPE_SMART_FORM -> {
                val taskViewHolder = holder as TaskViewHolder2
                // The divider depends on the next row, and bindView registers this row with the
                // swipe manager so single-open mode applies to it.
                taskViewHolder.bind(rows[position] as Task, position, shouldShowDivider(position+1), canAddTask)
                mItemManger.bindView(holder.itemView, position)
                taskViewHolder.setListener(forwardingListener)
            }

            TYPE_CLOSED_MILESTONE -> {
                val d = holder as ClosedMilestoneViewHolder
                d.bind(rows[position] as DueDateItem)
                // Tapping the due-date row jumps to the current milestone, which may not be the
                // milestone this row belongs to.
                d.setListener(object: ClosedMilestoneViewHolder.MilestoneClickListener {

                    override fun onMilestoneClick() {
                        scrollToOpenedMilestone()
                    }
                })
            }

            TYPE_EXTERNAL_QUOTE -> {
                val d = holder as TaskViewHolder
                // Quote rows are not registered with the swipe manager.
                d.bind(rows[position] as ExternalQuoteTask, position, shouldShowDivider(position+1))
                d.setListener(forwardingListener)
            }

            TYPE_ADD_NEW_TASK_ENTRY -> {
                var enabled = false
                val entry = rows[position] as String?
                if( ADD_NEW_TASK_ITEM_ENABLED == entry ) {
                    enabled = true
                }
                (holder as AddTaskViewHolder).setEnabled(enabled)
            }

            // The placeholder row has no data to bind.
            TYPE_EMPTY_MILESTONE -> {

            }
        }
    }

    /**
     * Any unknown type, including -1, falls back to an add-entry holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_ADD_NEW_TASK_ENTRY -> AddTaskViewHolder(AddNewTaskItemBinding.inflate(LayoutInflater.from(parent.context)))
            TYPE_MILESTONE -> MilestoneViewHolder(TaskGroupItemBinding.inflate(inflater))
            TYPE_TASK, TYPE_SMART_FORM -> TaskViewHolder2(TaskItemBinding.inflate(inflater))
            TYPE_EMPTY_MILESTONE -> BindingViewHolder(EmptyMilestoneItemBinding.inflate(inflater))
            TYPE_CLOSED_MILESTONE -> ClosedMilestoneViewHolder(ClosedMilestoneItemBinding.inflate(inflater))
            TYPE_EXTERNAL_QUOTE -> TaskViewHolder(TaskExternalQuoteBinding.inflate(inflater))
            else -> AddTaskViewHolder(AddNewTaskItemBinding.inflate(LayoutInflater.from(parent.context)))
        }
    }

    /**
     * Row shown under an editable milestone's header. equals compares dueLabel and dueDate, while
     * hashCode, which supplies the row id, also mixes in label.
     */
    class DueDateItem {
        var dueDate: DateTime? = null
        private var dueLabel: String? = null
        private var label: String? = null

        companion object {
            fun fromMilestone( milestone: Milestone) : DueDateItem {
                val result = DueDateItem()
                result.dueDate = milestone.completionDate
                result.dueLabel = milestone.description
                result.label = milestone.id
                return result
            }
        }

        override fun equals(other: Any?): Boolean {
            if( this === other ) { return true }
            if( other !is DueDateItem ) { return false }
            return dueLabel == other.dueLabel && dueDate == other.dueDate
        }

        override fun hashCode(): Int {
            return Objects.hash(dueLabel, dueDate, label )
        }
    }

    /**
     * Placeholder row for an empty, non-editable milestone; fromMilestone stores the milestone's
     * description in name and its id in description.
     */
    class MilestoneHeaderItem {
        private var name: String? = null
        private var description: String? = null

        companion object {
            fun fromMilestone( milestone: Milestone) : MilestoneHeaderItem {
                val result = MilestoneHeaderItem()
                result.name = milestone.description
                result.description = milestone.id
                return result
            }
        }

        override fun equals(other: Any?): Boolean {
            if( this === other ) { return true }
            if( other !is MilestoneHeaderItem ) { return false }
            return name == other.name
        }

        override fun hashCode(): Int {
            return Objects.hash(name, description )
        }
    }

    /**
     * Full rebuild from unfiltered milestones: a null list becomes empty, and in lender mode an
     * add-task marker heads the rows. After notifyDataSetChanged, the current milestone is
     * expanded. The cast requires buildStates to return a mutable list, because setCurrentUser
     * clears and refills it in place.
     */
    @Synchronized
    fun buildDataForAdapter(milestones: List<Milestone>?, canAddTask: Boolean, canEditTask: Boolean) {
        this.milestones = milestones
            ?: mutableListOf()
        this.canAddTask = canAddTask
        this.canEditTask = canEditTask
        milestoneModels = MilestoneState.buildStates(this.milestones, currentUser) as MutableList<MilestoneState>
        openedMilestone = findOpenedMilestone(milestoneModels!!)
        rows = mutableListOf()
        if (LoanModeManager.currentMode() == LoanMode.MODE_LENDER) {
            rows.add(if (this.canAddTask && this.canEditTask) ADD_NEW_TASK_ITEM_ENABLED else ADD_NEW_TASK_ITEM_DISABLED)
        }
        rows.addAll(milestoneModels!! )
        notifyDataSetChanged()
        if( openedMilestone != null ) {
            expandMilestone(openedMilestone!!)
        }
    }

    override fun getSwipeLayoutResourceId(position: Int): Int = R.id.swipeLayout

    fun setAddNewTaskClick(addNewTaskClick: Runnable?) {
        this.addNewTaskClick = addNewTaskClick
    }

    fun setAddTemplateClick(addNewTemplateClick: Runnable?) {
        this.addTemplateClick = addNewTemplateClick
    }

    fun setListener(listener: ItemActionListener?) {
        this.listener = listener
    }

    /**
     * Rebuilds rows from the user-filtered milestones of buildMilestoneModels, reusing the flags
     * from the last buildDataForAdapter call, which must have run first.
     */
    @Synchronized
    fun setCurrentUser(user: User2?) {
        currentUser = user
        rows.clear()
        if( LoanModeManager.currentMode() == LoanMode.MODE_LENDER ) {
            rows.add(if (canAddTask && canEditTask) ADD_NEW_TASK_ITEM_ENABLED else ADD_NEW_TASK_ITEM_DISABLED)
        }
        milestoneModels!!.clear()
        val built = buildMilestoneModels()
        milestoneModels!!.addAll(built)
        rows.addAll(built)
        notifyDataSetChanged()
        if( openedMilestone != null ) {
            expandMilestone(openedMilestone!!)
        }
    }

    /**
     * Applies the approval to every task in any milestone whose taskId matches, whether or not its
     * row is shown.
     */
    fun setTaskApproval(task: Task, isChecked: Boolean) {
        for (milestone in milestoneModels!!) {
            val tasks = milestone.milestone!!.tasks!!
            for( item in tasks ) {
                if( task.taskId == item.taskId) {
                    applyTaskApproval(item, task, isChecked)
                }
            }
        }
    }

    /**
     * Writes the status string into each matching task's title and sets its state, then redraws
     * the row and closes its swipe layout when isOpen reports false.
     */
    fun updateTaskStatus(task: Task, status: String?, taskState: Task.TaskState?) {
        for (milestone in milestoneModels!!) {
            val tasks = milestone.milestone!!.tasks!!
            for( item in tasks ) {
                if( task.taskId == item.taskId) {
                    item.title = status
                    item.taskState = taskState
                    val position = rows.indexOf(item)
                    notifyItemChanged(position)
                    if (!mItemManger.isOpen(position)) {
                        mItemManger.closeItem(position)
                    }
                }
            }
        }
    }

    /**
     * Callbacks to the hosting screen; forwardingListener relays all seven, and header holders
     * relay only onMilestoneAction.
     */
    interface ItemActionListener {

        fun onMilestoneClick(milestoneId: String? )
        fun onTaskClick(task: Task?, viewResId: Int )
        fun onScrollToPosition(position: Int)
        fun onTaskAction(task: Task?, viewResId: Int)
        fun onMilestoneAction(milestoneId: String?)
        fun onScrollToBottom()
        fun onTaskSelected(task: Task?, position: Int)
    }

    /**
     * The add-entry row has two click targets: the whole item layout and the template button.
     */
    inner class AddTaskViewHolder(private val binding: AddNewTaskItemBinding ) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        private var enabled = false

        /**
         * A disabled row is drawn at half opacity; its clicks are still received, but the run
         * methods ignore them.
         */
        fun setEnabled(enabled: Boolean) {
            this.enabled = enabled
            itemView.alpha = if( enabled ) { 1.0f } else { 0.5f }
            binding.itemLayout.setOnClickListener(this)
            binding.AddNewTemplate.setOnClickListener(this)
        }

        fun runAddNewTaskClick() { if( addNewTaskClick != null && enabled ) { addNewTaskClick!!.run() } }
        fun runAddTemplateClick() { if( addTemplateClick != null && enabled ) { addTemplateClick!!.run() } }

        override fun onClick(v: View) {
            if( v.id == R.id.itemLayout ) {
                runAddNewTaskClick()
            } else if( v.id == R.id.AddNewTemplate ) {
                runAddTemplateClick()
            }
        }
    }

    /**
     * View type ids must stay distinct. The two strings are placed directly in rows as the add
     * entry and compared by value.
     */
    companion object {

        private val TAG = MilestoneTaskAdapter::class.java.simpleName

        private const val TYPE_ADD_NEW_TASK_ENTRY = 0
        private const val TYPE_MILESTONE = 1
        private const val TYPE_TASK = 2
        private const val TYPE_SMART_FORM = 3
        private const val TYPE_EMPTY_MILESTONE = 4
        private const val TYPE_CLOSED_MILESTONE = 5
        private const val TYPE_EXTERNAL_QUOTE = 6

        private const val ADD_NEW_TASK_ITEM_ENABLED = "ADD_NEW_TASK_ITEM_ENABLED"
        private const val ADD_NEW_TASK_ITEM_DISABLED = "ADD_NEW_TASK_ITEM_DISABLED"
    }
}

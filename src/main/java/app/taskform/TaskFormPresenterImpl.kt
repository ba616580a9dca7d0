/*
 * Creates or edits a task for a Loan and keeps a TaskFormView in step with it. Field callbacks
 * change the held Task in place (milestone, due date, priority) or record the typed name. start
 * fills the form from that task. onSubmit and onPublish either create one task per responsible
 * user or edit the existing task for the first responsible user. Both call LoanRepository on the
 * io scheduler and report back on the main thread. State goes through getState and the Bundle
 * constructor, and the open milestones are rebuilt from renneRo rather than saved.
 */
package app.taskform

import android.os.Bundle
import app.milestone.DocumentTask
import app.milestone.Milestone
import app.milestone.SmartFormTask
import app.milestone.Task
import app.models.Loan
import app.repository.LoanRepository
import app.user.User2
import app.util.DateFormatter
import app.util.CurrencyFormatter as ErrorFormatter
import io.pridevia.lionecapital.R
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import org.reactivestreams.Publisher
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime
import rennero.LoanTabsFragment
import logging.Logger

class TaskFormPresenterImpl : TaskFormPresenter {
    private var view: TaskFormView
    private var renneRo: Loan? = null
    private var task: Task? = null
    /**
     * Assignees, set by the constructor, restoreState or setResponsibleUsers; create, edit and
     * getState all read it and need it non-null.
     */
    private var responsibleUsers: List<User2>? = null
    /**
     * Chooses edit versus create on save, and the title, labels and editability in populateForm.
     */
    private var editing: Boolean = false
    private var starred: Boolean = false
    private var milestones: List<Milestone>? = null
    /**
     * Name typed by the user; when set, populateForm shows it instead of the task title, so a
     * restored form keeps unsaved input.
     */
    private var taskName: String? = null
    
    constructor(view: TaskFormView, renneRo: Loan?, task: Task?, responsibleUsers: List<User2>?, editing: Boolean) {
        this.view = view
        this.renneRo = renneRo
        this.task = task
        this.responsibleUsers = responsibleUsers
        this.editing = editing

        // renneRo must be non-null here. Only milestones whose status is not CLOSED are
        // offered; the list is built synchronously.
        this.milestones = Flowable.fromIterable(renneRo!!.milestones).filter { isMilestoneOpen(it) }.toList().blockingGet()

        Logger.e(TAG).log("milestones: " + milestones?.size)
    }

    constructor(view: TaskFormView, savedState: Bundle) {
        this.view = view
        restoreState(savedState)

        // milestones are not part of the saved state, so they are rebuilt from the loan folder
        val renneRo = this.renneRo
        if (renneRo != null) {
            this.milestones = Flowable.fromIterable(renneRo.milestones).filter { isMilestoneOpen(it) }.toList().blockingGet()
        }
    }

    private fun isMilestoneOpen(model: Milestone): Boolean {
        return model.status != Milestone.Status.CLOSED
    }

    override fun start() {
        // Without a task nothing is shown, because populateForm reads task fields throughout.
        if (task != null) {
            populateForm()
        }
    }

    override fun stop() {
    }

    private fun isNameValid(): Boolean {
        val taskName = this.taskName

        // Null and empty names are invalid; a name made only of spaces passes.
        return !(taskName == null || taskName.length == 0)
    }

    // creates one task per responsible user
    private fun createTask(saveDraft:Boolean) {
        view.setLoading(true)

        // flatMap runs one repository call per responsible user. A failure ends the stream with
        // onError, so onCreateTaskComplete and its save message run only if every request
        // succeeds.
        Flowable.fromIterable(responsibleUsers).flatMap {
            buildCreateTaskRequest(saveDraft, it)
        }.
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe({ this.onCreateTaskSuccess(it) },
                        { this.onCreateTaskError(it) },
                        { this.onCreateTaskComplete() })
    }

    private fun buildCreateTaskRequest(saveDraft:Boolean, borrower: User2): Publisher<Task> {
        val renneRo = renneRo

        // Each user gets a copy of the same task; task and renneRo must be non-null.
        return LoanRepository.createTask(task!!, renneRo!!.loanId, borrower, saveDraft)
    }

    private fun onCreateTaskSuccess(task: Task) {
        Logger.e(TAG).log("createTask")
    }

    private fun onCreateTaskError(t: Throwable) {
        view.setLoading(false)

        val context = view.getContext()!!

        view.showError(ErrorFormatter.formatError(context, t))

        Logger.e(TAG).log("createTaskError")
    }

    private fun onCreateTaskComplete() {
        view.setLoading(false)
        LoanTabsFragment.needsRenneRoUpdate = true

        // The count passed is the number of responsible users, one task having been created for
        // each.
        view.showSaveComplete(responsibleUsers!!.size, false)
    }

    private fun editTask(saveDraft:Boolean) {
        val task = this.task
        val renneRo = this.renneRo
        var checkListId: String? = null
        var priority = 0

        // Only a DocumentTask supplies a priority and only a SmartFormTask supplies a template id;
        // other task types send priority 0 and a null id.
        if (task is DocumentTask) {
            priority = task.checklistProgress!!.priority
        }
        else if (task is SmartFormTask) {
            checkListId = task.survey!!.templateId
        }

        // The name sent comes from the view input, not from taskName.
        val name = view.getNameInput()

        view.setLoading(true)

        // Editing updates a single task, so only the first responsible user becomes the assignee.
        // With users [A, B], B is ignored, and an empty list throws.
        val assignee = responsibleUsers!![0]

        LoanRepository.editTask(renneRo!!.loanId, task!!.taskId, name, task.approvalState!!, priority, task.milestoneId, checkListId, assignee.userId, task.dueDate, saveDraft).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe({ this.onEditTaskSuccess(it) },
                        { this.onEditTaskError(it) },
                        { this.onEditTaskComplete() })
    }

    private fun onEditTaskSuccess(task: Task) {
        Logger.e(TAG).log("editTask")
    }

    private fun onEditTaskError(t: Throwable) {
        view.setLoading(false)

        val context = view.getContext()!!

        view.showError(ErrorFormatter.formatError(context, t))

        Logger.e(TAG).log("editTaskError")
    }

    private fun onEditTaskComplete() {
        view.setLoading(false)
        LoanTabsFragment.needsRenneRoUpdate = true

        view.showSaveComplete(responsibleUsers!!.size, true)
    }

    private fun populateForm() {
        // editing selects both the title and the submit label: edit draft with publish, or add new
        // with create.
        view.showTitle(view.getContext()!!.getString(if (editing) R.string.edit_draft_task else R.string.add_new_task))

        view.setEditable(editing, task is DocumentTask)
        view.setSubmitLabel(view.getContext()!!.getString(if (editing) R.string.publish_task else R.string.create_task))

        if (this.taskName != null) {
            view.setTaskName(this.taskName!!)
        }
        else {
            view.setTaskName(task!!.title)
        }

        var dueDateText: String

        dueDateText = if (task!!.dueDate != null)
            DateFormatter.formatNarrowDate(task!!.dueDate)
        else
            view.getContext()!!.getString(R.string.none)

        view.setDueDateText(dueDateText)

        view.setRepeat(task!!.type)

        // The second argument is true only when creating, so the view shows its plus icon only
        // then.
        view.setResponsibleUsers(responsibleUsers, !editing)

        if (task is DocumentTask) {
            view.setPriority((task as DocumentTask).checklistProgress!!.priority)
        } else {
            // -1 is passed for every task that is not a DocumentTask.
            view.setPriority(-1)
        }

        var selectedMilestone: Milestone? = null

        // Picks the milestone whose id matches the task; with several matches the last one wins.
        milestones!!.forEach {
            if (it.id == task!!.milestoneId)
                selectedMilestone = it

        }

        view.setMilestoneName(if (selectedMilestone != null) selectedMilestone!!.name else "")

        // The default selection is 0 when no milestone matches. For example, open milestones [A,
        // B] with the task on B give index 1.
        var index = 0

        if (selectedMilestone != null)
            index = milestones!!.indexOf(selectedMilestone)

        view.setMilestones(milestones!!, index)
    }

    fun restoreState(savedState: Bundle?) {
        renneRo = savedState?.getParcelable(EXTRA_LOAN_FOLDER)
        task = savedState?.getParcelable(EXTRA_TASK)
        responsibleUsers = savedState?.getParcelableArrayList(EXTRA_RESPONSIBLE_USERS)
        // Comparing with true makes a null bundle read as not editing.
        editing = savedState?.getBoolean(EXTRA_IS_EDITABLE) == true
        taskName = savedState?.getString(NEW_TASK_NAME_KEY)
    }

    override fun openUserSelection() {
        view.openUserSelection(renneRo, task, responsibleUsers)
    }

    override fun getState(): Bundle {
        val savedState = Bundle()

        savedState.putParcelable(EXTRA_LOAN_FOLDER, renneRo)
        savedState.putParcelable(EXTRA_TASK, task)
        // responsibleUsers must be non-null here, or !! throws; the list is copied into an
        // ArrayList for the Bundle.
        savedState.putParcelableArrayList(EXTRA_RESPONSIBLE_USERS, ArrayList(responsibleUsers!!))
        savedState.putBoolean(EXTRA_IS_EDITABLE, editing)
        savedState.putString(NEW_TASK_NAME_KEY, taskName)

        return savedState
    }

    override fun onSubmit() {
        if (editing) {
            editTask(false)
        } else {
            createTask(false)
        }
    }

    override fun setResponsibleUsers(users: List<User2>) {
        this.responsibleUsers = users

        view.setResponsibleUsers(users, !editing)
    }

    override fun onPublish() {
        // onPublish passes true for saveDraft and onSubmit passes false; both use editing to
        // choose between edit and create.
        if (editing) {
            editTask(true)
        } else {
            createTask(true)
        }
    }

    override fun onNameChanged(name: String) {
        this.taskName = name

        // The same check drives both the field's valid state and the submit button.
        val isValid = isNameValid()

        view.setNameValid(isValid)
        view.setSubmitEnabled(isValid)
    }

    override fun toggleFavorite() {
        // starred is not written by getState, so it starts false after a restore.
        starred = !starred

        view.setStarred(starred)
    }

    override fun onMilestoneSelected(model: Milestone) {
        // Changes the held task in place; the value goes out when the task is saved.
        task!!.milestoneId = model.id
    }

    override fun onDueDateClicked() {
        // With no due date the picker opens directly; otherwise the view shows its due date
        // options instead.
        if (task!!.dueDate == null) {
            view.openDueDatePicker(task!!.dueDate)
        } else {
            view.showDueDateOptions()
        }
    }

    override fun onDraftSaveRequested() {
        if (!editing) {
            view.showDraftDialog(renneRo, task, responsibleUsers, editing)
        }
    }

    override fun onDueDateChanged(dateTime: DateTime) {
        task!!.dueDate = dateTime

        var dueDateText: String

        // With a date just stored, the text shows the formatted date and the label below reads as
        // edit.
        dueDateText = if (task!!.dueDate != null)
            DateFormatter.formatNarrowDate(task!!.dueDate)
        else
            view.getContext()!!.getString(R.string.none)

        view.setDueDateText(dueDateText)

        view.setDueDateLabel(view.getContext()!!.getString(if (task!!.dueDate == null) R.string.add_due_date else R.string.edit_due_date))
    }

    override fun onEditDueDate() {
        view.openDueDatePicker(task!!.dueDate)
    }

    override fun clearDueDate() {
        task!!.dueDate = null

        var dueDateText: String

        // After clearing, the text shows the none string and the label goes back to add.
        dueDateText = if (task!!.dueDate != null)
            DateFormatter.formatNarrowDate(task!!.dueDate)
        else
            view.getContext()!!.getString(R.string.none)

        view.setDueDateText(dueDateText)

        view.setDueDateLabel(view.getContext()!!.getString(if (task!!.dueDate == null) R.string.add_due_date else R.string.edit_due_date))
    }

    override fun onPriorityChanged(priority: Int) {
        // Priority changes are ignored for task types other than DocumentTask.
        if (task is DocumentTask) {
            val task = task as DocumentTask
            task.checklistProgress!!.priority = priority

            view.setPriority(priority)
        }
    }

    companion object {
        private val TAG = TaskFormPresenterImpl::class.java.simpleName

        /**
         * Bundle keys shared by getState and restoreState.
         */
        private const val EXTRA_LOAN_FOLDER = "EXTRA_LOAN_FOLDER"
        private const val EXTRA_TASK = "EXTRA_TASK"
        private const val EXTRA_RESPONSIBLE_USERS = "EXTRA_RESPONSIBLE_USERS"
        private const val EXTRA_IS_EDITABLE = "EXTRA_IS_EDITABLE"
        private const val NEW_TASK_NAME_KEY = "NEW_TASK_NAME_KEY"
    }
}

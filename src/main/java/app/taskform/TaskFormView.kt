/*
 * Screen contract that the task form presenter drives. Setters fill in the title, name, due date,
 * repeat type, priority, milestones and assignees, and they toggle the loading and submit state.
 * getNameInput and getContext are read back; getContext may return null, and the presenter asserts
 * it with !!. The open and show methods hand off to the date picker, user selection, dialogs and
 * the save result.
 */
package app.taskform

import android.content.Context
import app.milestone.Milestone
import app.milestone.Task
import app.models.Loan
import app.user.User2
import org.joda.time.DateTime

interface TaskFormView {

    fun showTitle(label: String?)

    fun setTaskName(label: String?)

    fun getNameInput(): String

    fun showError(message: String?)

    fun setStarred(isStarred: Boolean?)

    fun setMilestoneName(name: String?)

    fun setDueDateLabel(label: String?)

    fun setDueDateText(label: String?)

    fun setRepeat(taskType: Task.TaskType?)

    fun setNameValid(isValid: Boolean)

    fun setEditable(editable: Boolean?, documentTask: Boolean)

    fun setLoading(loading: Boolean)

    fun setPriority(priority: Int)

    fun setMilestones(data: List<Milestone?>?, defaultSelection: Int)

    fun setResponsibleUsers(dataModel: List<User2>?, showPlusIcon: Boolean)

    fun setSubmitEnabled(enabled: Boolean)

    fun setSubmitLabel(label: String?)

    fun openUserSelection(renneRo: Loan?, task: Task?, selectedUsers: List<User2>?)

    fun openDueDatePicker(initialDate: DateTime?)

    fun showDueDateOptions()

    fun showDraftDialog(renneRo: Loan?, task: Task?, users: List<User2>?, editing:Boolean)

    fun showSaveComplete(userCount:Int, editing: Boolean)

    fun getContext(): Context?
}

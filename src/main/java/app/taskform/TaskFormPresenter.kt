/*
 * Contract for the task form presenter: field callbacks edit the pending task, openUserSelection
 * and setResponsibleUsers handle assignees, onSubmit or onPublish save it, and getState captures
 * state for restoring.
 */
package app.taskform

import android.os.Bundle
import app.milestone.Milestone
import app.ui.callbacks.BaseView
import app.user.User2
import org.joda.time.DateTime

interface TaskFormPresenter : BaseView {
    fun onNameChanged(name: String)
    fun toggleFavorite()
    fun onMilestoneSelected(model: Milestone)
    fun onDueDateClicked()
    fun onEditDueDate()
    fun onDueDateChanged(dateTime: DateTime)
    fun clearDueDate()
    fun onPriorityChanged(priority: Int)
    fun openUserSelection()
    fun onSubmit()
    fun onDraftSaveRequested()
    fun setResponsibleUsers(users: List<User2>)
    fun onPublish()

    fun getState(): Bundle

}

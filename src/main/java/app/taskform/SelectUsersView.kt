/*
 * Screen side of user selection: it shows the owner and borrowers, toggles the done button, and
 * either returns the chosen users and closes or opens the task form.
 */
package app.taskform

import app.milestone.Task
import app.models.Loan
import app.user.User2

interface SelectUsersView {

    fun showBorrowers(borrowers: List<User2>?, borrowerId: String?, singleSelection: Boolean)
    fun setDoneEnabled(enabled: Boolean)
    fun openTaskForm(renneRo: Loan?, task: Task?, selectedUsers: List<User2>?)
    fun returnSelectedUsers(users: List<User2>?)
    fun close()
    fun setPresenter(presenter: SelectUsersPresenter?)
}

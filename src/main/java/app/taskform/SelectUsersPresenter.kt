/*
 * Declares the presenter contract for choosing users: reset loads a Loan, a task and a
 * preselection, check changes update the selection, and confirmSelection finishes it.
 */
package app.taskform

import android.os.Bundle
import app.milestone.Task
import app.models.Loan
import app.ui.callbacks.BaseView
import app.user.User2

interface SelectUsersPresenter : BaseView {
    fun reset(renneRo: Loan?, task: Task?, users: List<User2?>?,
              singleSelection: Boolean, finishOnSave: Boolean)
    fun onUserCheckedChanged(model: User2, checked: Boolean)

    fun confirmSelection()

    fun getState(): Bundle
}

/*
 * Checks SelectUsersPresenterImpl with a fake SelectUsersView that records user ids. start() must
 * offer the loan's owner and its members whose role is borrower. After one member is checked,
 * confirmSelection must pass on the owner, the checked members and the given loan officers, in
 * that order.
 */
package app.taskform

import android.app.Application
import app.milestone.DocumentTask
import app.milestone.Task
import app.models.Loan
import app.user.User2
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Which users a task may go to (the choose-borrowers screen): the loan's owner, always chosen, then
 * its members who are borrowers; the task goes to the chosen members and loan officers.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TaskBorrowerRulesTest {

    /**
     * Records only the ids of the offered users and of the users handed to the task form; the
     * other callbacks do nothing.
     */
    private class View : SelectUsersView {
        var shown: List<String?> = emptyList()
        var chosen: List<String?> = emptyList()
        override fun showBorrowers(borrowers: List<User2>?, borrowerId: String?, singleSelection: Boolean) { shown = borrowers!!.map { it.userId } }
        override fun setDoneEnabled(enabled: Boolean) {}
        override fun openTaskForm(renneRo: Loan?, task: Task?, selectedUsers: List<User2>?) { chosen = selectedUsers!!.map { it.userId } }
        override fun returnSelectedUsers(users: List<User2>?) {}
        override fun close() {}
        override fun setPresenter(presenter: SelectUsersPresenter?) {}
    }

    @Test
    fun theOwnerAndTheBorrowersAreOfferedAndTheChosenGetTheTask() {
        // The owner is also listed as a member, and "agent" has a role other than borrower, so it
        // must not be offered.
        val loan = Gson().fromJson("""{"owner":{"id":"owner","role":"borrower"},
            "members":[{"id":"owner","role":"borrower"},{"id":"co","role":"borrower"},{"id":"agent","role":"rea"}],
            "loanOfficers":[{"id":"officer","role":"loanOfficer"}]}""", Loan::class.java)
        val co = loan.members!![1]
        val officer = loan.loanOfficers!![0]
        val view = View()
        // The officer is passed in separately from the loan; the two false flags are left as the
        // presenter takes them.
        val presenter = SelectUsersPresenterImpl(view, loan, DocumentTask(), listOf(officer), false, false)

        presenter.start()
        // The owner appears once although it is both owner and member, and the agent is left out.
        assertEquals(listOf("owner", "co"), view.shown)
        presenter.onUserCheckedChanged(co, true)
        presenter.confirmSelection()
        // The owner was never checked yet stays chosen; the officer is added after the borrowers.
        assertEquals(listOf("owner", "co", "officer"), view.chosen)
    }
}

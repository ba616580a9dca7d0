/*
 * Keeps a set of selected user ids for a Loan and drives a SelectUsersView from it. start pushes
 * the owner and the borrowing members to the view. Check callbacks edit the id set and toggle the
 * done button. confirmSelection turns the ids back into User2 objects taken from the members and
 * the loan officers. Task, Loan and ids survive through getState and the Bundle constructor, but
 * the selection mode flags do not.
 */
package app.taskform

import android.os.Bundle
import app.milestone.Task
import app.models.Loan
import app.user.User2
import logging.Logger

class SelectUsersPresenterImpl : SelectUsersPresenter {

    companion object {
        /**
         * Bundle keys shared by getState and restoreState; renaming one breaks restoring any state
         * saved under the old name.
         */
        private const val TASK_KEY = "TASK_KEY"
        private const val LOAN_FOLDER_KEY = "LOAN_FOLDER_KEY"
        private const val SELECTED_USERS_KEY = "SELECTED_USERS_KEY"
    }

    /**
     * Set by start and cleared by stop, so reset only pushes a new list to the view while the
     * screen is running.
     */
    private var started: Boolean = false
    private var view: SelectUsersView
    private var renneRo: Loan? = null
    private var task: Task? = null
    /**
     * Holds ids rather than User2 objects, so a user appears once however often it is checked;
     * null ids can be stored.
     */
    private var selectedUserIds = HashSet<String?>()
    private var singleSelection: Boolean = false
    private var finishOnSave: Boolean = false

    constructor(view: SelectUsersView, renneRo: Loan?, task: Task?, selectedUsers: List<User2>?, singleSelection: Boolean, finishOnSave: Boolean) {
        this.view = view
        this.renneRo = renneRo
        this.task = task

        selectedUserIds = HashSet()

        if(selectedUsers != null) {
            selectedUsers.forEach {
                selectedUserIds.add(it.userId)
            }
        }

        this.singleSelection = singleSelection
        this.finishOnSave = finishOnSave
    }

    /**
     * singleSelection and finishOnSave are not in the Bundle, so a restored presenter starts with
     * both false.
     */
    constructor(view: SelectUsersView, savedState: Bundle) {
        this.view = view
        restoreState(savedState)
    }

    /**
     * Linear scan with no early exit; returns true if any user has the same id, including when
     * both ids are null.
     */
    private fun containsUser(parUserId: String?, users: List<User2>): Boolean {
        var result = false

        users.forEach {
            if (it.userId == parUserId) {
                result = true
            }
        }

        return result
    }

    /**
     * Requires renneRo, its owner and its members to be non-null, otherwise the !! operators
     * throw.
     */
    private fun sendSelection() {
        val renneRo = this.renneRo
        val loanOwner = renneRo!!.owner
        // the loan owner is always part of the selection
        selectedUserIds.add(loanOwner!!.userId)
        val members = renneRo.members
        // Example: owner O and members [O, B1 as BORROWER, X with another role] give the view [O,
        // B1], with the owner first and not repeated.
        val users = ArrayList<User2>()
        users.add(loanOwner)

        members!!.forEach {
            if (it.userId != loanOwner.userId && it.role == User2.UserRole.BORROWER) {
                users.add(it)
            }
        }

        view.showBorrowers(users, loanOwner.userId, singleSelection)
    }

    override fun onUserCheckedChanged(model: User2, checked: Boolean) {
        Logger.e("select").log("onUserCheckedStateChanged " + model.fullName + " " + checked + " " + model.userId)

        if (checked) {

            // In single mode the set is emptied first, so checking B after A leaves only B
            // selected.
            if (singleSelection) {
                selectedUserIds.clear()
            }

            selectedUserIds.add(model.userId)
        } else {
            selectedUserIds.remove(model.userId)
        }

        Logger.e("select").log("selectedUserIds_.size() " + selectedUserIds.size)

        for(selectedUserId in selectedUserIds) {
            Logger.e("select").log("selectedUserId  " + selectedUserId)
        }

        // Done is enabled only while at least one id is selected; unchecking the last one disables
        // it.
        view.setDoneEnabled(selectedUserIds.isNotEmpty())
    }

    /**
     * A null bundle or a missing key leaves task, renneRo and the selection empty or null.
     */
    fun restoreState(savedState: Bundle?) {
        task = savedState?.getParcelable(TASK_KEY)
        renneRo = savedState?.getParcelable(LOAN_FOLDER_KEY)
        val selectedUserIds = savedState?.getStringArrayList(SELECTED_USERS_KEY)

        this.selectedUserIds = HashSet()

        if (selectedUserIds != null) {
            this.selectedUserIds.addAll(selectedUserIds)
        }
    }

    override fun start() {
        // Needs renneRo to be set, so the Bundle constructor or the first constructor must have
        // supplied a Loan before start.
        sendSelection()

        started = true
    }

    override fun stop() {
        started = false
    }

    override fun reset(renneRo: Loan?, task: Task?, selectedUsers: List<User2?>?, singleSelection: Boolean, finishOnSave: Boolean) {
        this.renneRo = renneRo
        this.task = task

        selectedUserIds = HashSet()

        if(selectedUsers != null) {
            selectedUsers.forEach {
                selectedUserIds.add(it?.userId)
            }
        }

        this.singleSelection = singleSelection
        this.finishOnSave = finishOnSave

        // Before start the new values are only stored; start pushes them later.
        if (started) {
            sendSelection()
        }
    }

    override fun getState(): Bundle {
        val savedState = Bundle()

        savedState.putParcelable(TASK_KEY, task)
        savedState.putParcelable(LOAN_FOLDER_KEY, renneRo)
        savedState.putStringArrayList(SELECTED_USERS_KEY, ArrayList(selectedUserIds))

        return savedState
    }

    override fun confirmSelection() {
        val renneRo = this.renneRo
        val users = ArrayList<User2>()
        val members = renneRo!!.members

        // Members are scanned first, so in the result they keep the member list order and come
        // before any loan officers.
        members!!.forEach {
            if (selectedUserIds.contains(it.userId) && !containsUser(it.userId, users)) {
                users.add(it)
            }
        }

        val loanOfficers = renneRo.loanOfficers

        // Loan officers are checked against users already added, so an officer who is also a
        // selected member appears once.
        loanOfficers!!.forEach {
            if (selectedUserIds.contains(it.userId) && !containsUser(it.userId, users)) {
                users.add(it)
            }
        }

        for(user in users) {
            Logger.e("select").log("selectedUser  " + user.fullName + " " + user.userId)
        }

        // finishOnSave chooses between handing the users back and closing, or opening the task
        // form with them.
        if (finishOnSave) {
            view.returnSelectedUsers(users)
            view.close()
        } else {
            view.openTaskForm(renneRo, task, users)
        }
    }
}

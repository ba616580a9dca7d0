/*
 * Lists what the presenter drives on the form: field values, headers, visibility and enabled
 * flags, the co-borrower and account lists, errors, and finishing with a result. The presenter
 * calls finishWithResult and then finish.
 */
package app.invite2

import android.content.Context
import app.models.Item
import app.models.Loan.LoanPurpose
import app.models.RenneRo
import app.user.Invitation
import app.user.User2
import app.user.User2.UserRole

interface CoBorrowerView  {
    val context: Context
    fun finish()
    fun showProgress()
    fun setStatusOptions(statuses: List<Item>)
    fun setValidation(valid: Boolean, complete: Boolean)
    /**
     * The presenter passes its selected account id here, or an empty string when none was set.
     */
    fun finishWithResult(application: RenneRo?, selectedCoBorrower: String)
    fun setSaveEnabled(saveEnabled: Boolean)
    fun setPhone(phone: String?)
    /**
     * A selectedIndex of -1 means no entry is selected.
     */
    fun setCoBorrowers(coBorrowers: List<Invitation?>, selectedIndex: Int)
    fun showErrorMessage(error: Throwable)
    fun setEditable(editable: Boolean)
    fun setAccountsVisible(visible: Boolean)
    fun setFlowType(state: InviteMode?)
    fun setNewAccountVisible(visible: Boolean)
    fun setLastName(lastName: String?)
    fun setRoles(roles: List<UserRole>, currentRole: UserRole?)
    fun setSelectedRole(role: UserRole?)
    fun setInviteChecked(invite: Boolean)
    fun setStatusSelected(status: Item?, selected: Boolean)
    fun setLosAccounts(purpose: LoanPurpose)
    fun setEmail(email: String?)
    fun setSelectedAccount(type: String?)
    fun setInputEnabled(enabled: Boolean)
    fun setAddEnabled(enabled: Boolean)
    fun setAddLinkVisible(visible: Boolean)
    /**
     * Both setButtonText and setHeader receive string resource ids from the presenter.
     */
    fun setButtonText(text: Int)
    fun setFirstName(firstName: String?)
    fun setHeader(title: Int, info: Int)
    fun showErrorDialog(message: String)

    fun setProgressVisible(visible: Boolean)
    fun setLenderVisible(visible: Boolean)
    fun showBorrower(borrower: User2?, borrowerMode: Boolean,
                     inviteChecked: Boolean, confirmEnabled: Boolean)
    /**
     * Shown while the account request runs and hidden on success or on error.
     */
    fun setLoading(loading: Boolean)
    fun setRemoveEnabled(enabled: Boolean)
    fun setContinueEnabled(enabled: Boolean)
}

/*
 * Lists the calls the co-borrower form makes into its presenter: field and selection changes,
 * validation results, save, confirm and close, along with lifecycle and Bundle state.
 */
package app.invite2

import android.os.Bundle
import app.models.Item
import app.models.Loan.LoanPurpose
import app.user.Participant
import app.user.User2.UserRole
import app.ui.callbacks.BaseView

interface CoBorrowerPresenter : BaseView {

    fun restoreState(state: Bundle?)
    fun onLastNameChanged(lastName: String?)
    fun setSelectedAccountId(accountId: String?)
    fun setStatus(item: Item?)
    fun setRole(role: UserRole?)
    override fun onStart()
    /**
     * Its result is what restoreState reads back after recreation.
     */
    fun getState(): Bundle?
    fun onAccountSelected(type: LoanPurpose?)
    fun onConfirm()
    fun refresh()
    fun onEmailChanged(email: String?)
    fun onContinue()
    fun updateStatus()
    fun save()
    fun setInviteChecked(checked: Boolean)
    fun onFirstNameChanged(firstName: String?)
    fun setCoBorrowerDetails(valid: Boolean, complete: Boolean, info: Participant?)
    fun onPhoneChanged(phone: String?)
    fun setLosEnabled(valid: Boolean)
    fun onPause(excluded: Boolean)
    fun close()
    fun setAddressValid(complete: Boolean)
}

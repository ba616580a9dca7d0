/*
 * Holds the invite form state that the lead and contact presenters share: names, email, phone,
 * loan purpose, mode, and three flags that the subclasses combine to enable the continue button.
 * View callbacks and the protected update methods write the same fields. getState and restoreState
 * carry these fields across a Bundle under fixed keys. The Bundle constructor restores everything
 * during construction, so a presenter built that way starts from the saved values.
 */
package app.invite2

import android.os.Bundle
import app.models.Item
import app.models.Loan.LoanPurpose
import app.user.User2.UserRole

abstract class BasePresenter : CoBorrowerPresenter {

    protected val view: CoBorrowerView

    protected var mode: InviteMode? = null
        private set

    protected var firstName: String? = ""
        private set
    protected var lastName: String? = ""
        private set
    protected var email: String? = ""
        private set
    protected var phone: String? = ""
        private set
    protected var loanPurpose: LoanPurpose = DEFAULT_PURPOSE
        private set

    /**
     * This never changes from true, so in the subclasses' submit checks it never disables the
     * button on its own.
     */
    protected val enabled: Boolean = true
    protected var connected: Boolean = false
        private set
    protected var complete: Boolean = false
        private set
    protected var valid: Boolean = false
        private set

    constructor(view: CoBorrowerView, mode: InviteMode?) {
        this.view = view
        this.mode = mode
    }

    constructor(view: CoBorrowerView, state: Bundle) {
        this.view = view
        restoreState(state)
    }

    protected fun updateFirstName(firstName: String?) {
        this.firstName = firstName
    }

    protected fun updateLastName(lastName: String?) {
        this.lastName = lastName
    }

    protected fun updateEmail(email: String?) {
        this.email = email
    }

    protected fun updatePhone(phone: String?) {
        this.phone = phone
    }

    protected fun updateLoanPurpose(loanPurpose: LoanPurpose) {
        this.loanPurpose = loanPurpose
    }

    protected fun updateValid(valid: Boolean) {
        this.valid = valid
    }

    protected fun updateComplete(complete: Boolean) {
        this.complete = complete
    }

    protected fun updateConnected(connected: Boolean) {
        this.connected = connected
    }

    /**
     * The view's invite checkbox is stored as connected, the address check as complete, and the
     * LOS switch below as valid. These three are the flags that the subclasses' submit checks
     * combine.
     */
    override fun setInviteChecked(status: Boolean) {
        connected = status
    }

    override fun setAddressValid(valid: Boolean) {
        complete = valid
    }

    override fun onEmailChanged(email: String?) {
        this.email = email
    }

    override fun onPhoneChanged(phone: String?) {
        this.phone = phone
    }

    override fun setLosEnabled(valid: Boolean) {
        this.valid = valid
    }

    override fun onLastNameChanged(lastName: String?) {
        this.lastName = lastName
    }

    override fun onFirstNameChanged(firstName: String?) {
        this.firstName = firstName
    }

    override fun setStatus(status: Item?) { }

    override fun onContinue() { }

    /**
     * The Bundle must be non-null, because the !! throws otherwise. A missing EXTRA_MODE reads as
     * 0, and InviteMode.fromValue maps both 0 and any unknown value to LEAD.
     */
    override fun restoreState(state: Bundle?) {
        firstName = state!!.getString("firstName")
        lastName = state.getString("lastName")
        email = state.getString("email")
        phone = state.getString("phone")
        loanPurpose = LoanPurpose.fromValue(state.getInt("loanPurpose"))
        mode = InviteMode.fromValue(state.getInt("EXTRA_MODE"))
    }

    /**
     * This writes the same keys that restoreState reads, and EXTRA_MODE is also the key
     * PresenterFactory uses to pick the presenter type. It throws if mode is still null.
     */
    override fun getState(): Bundle? {
        val state = Bundle()
        state.putString("firstName", firstName)
        state.putString("lastName", lastName)
        state.putString("email", email)
        state.putString("phone", phone)
        state.putInt("loanPurpose", loanPurpose.value)
        state.putInt("EXTRA_MODE", mode!!.value)
        return state
    }

    companion object DefaultsHolder {

        private val TAG = BasePresenter::class.java.simpleName

        // default values
        private val DEFAULT_ROLE = UserRole.REAL_ESTATE_AGENT
        private val DEFAULT_PURPOSE = LoanPurpose.PURCHASE

        @JvmStatic
        protected fun getDefaultRole(): UserRole {
            return DEFAULT_ROLE
        }
    }
}

/*
 * Drives the form for inviting a real estate agent as a contact. It prefills the fields from an
 * invitation or a saved Bundle, pushes them to the view in start, and recomputes the continue
 * button whenever one of the three base flags changes. onStart sends the invitation through
 * LoanRepository, handles the result on the main thread, and hands the created user back to the
 * view. start must run before onStart, because it creates the disposable container the request is
 * added to, and stop disposes that container.
 */
package app.invite2

import android.os.Bundle
import app.loan2.LoanModeManager
import app.loan2.LoanModeManager.LoanMode
import app.models.Loan.LoanPurpose
import app.repository.LoanRepository
import app.user.Invitation
import app.user.NotificationType
import app.user.Participant
import app.user.Participant.ParticipantType
import app.user.User2
import app.user.User2.UserRole
import io.pridevia.lionecapital.R
import logging.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class ContactInvitePresenter : BasePresenter {

    private var role: UserRole? = getDefaultRole()
    private var inviteChecked: Boolean = false
    private var createLead: Boolean = false
    private var disposables: CompositeDisposable? = null

    /**
     * For a new loan, createLead is on and the invite box starts unchecked; otherwise the box
     * starts checked.
     */
    constructor(view: CoBorrowerView?, mode: InviteMode?, inviteUser: Invitation?, newLoan: Boolean) : super(view!!, mode) {
        if (inviteUser != null) {
            updateFirstName(inviteUser.firstName)
            updateLastName(inviteUser.lastName)
            updateEmail(inviteUser.email)
            updatePhone(inviteUser.phone)
        }
        this.inviteChecked = !newLoan
        this.createLead = newLoan
        initViews()
    }

    constructor(view: CoBorrowerView?, state: Bundle) : super(view!!, state) {
        // Kotlin runs this class's property initializers after the super constructor returns,
        // which resets role, inviteChecked and createLead to their initial values. Restoring again
        // here brings the saved values back.
        restoreState(state)
        initViews()
    }

    private fun initViews() {
        // init views
        view.setInputEnabled(false)
        view.setHeader(R.string.new_contact, R.string.add_new_contact)
        view.setButtonText(R.string.add_contact)
        view.setEditable(false)
        view.setAddLinkVisible(false)
        view.setAddEnabled(true)
        view.setNewAccountVisible(false)
        val roles = ArrayList<UserRole>()
        // The list offers only REAL_ESTATE_AGENT.
        roles.add(UserRole.REAL_ESTATE_AGENT)
        view.setRoles(roles, role)
        view.setAccountsVisible(false)
        setRole(role)
    }

    private fun sendInvite(sendPresentationMode: Boolean) {
        Logger.tag(TAG).debug("inviteLoBorrower $firstName $lastName $email")
        view.setLoading(true)

        // get user
        val participant = Participant()
        participant.firstName = firstName
        participant.lastName = lastName
        participant.email = email
        participant.phone = phone
        participant.type = ParticipantType.REAL_ESTATE_AGENT


        // send to server as invitation
        val type = if (sendPresentationMode) NotificationType.EMAIL else NotificationType.NONE
        // onStart passes false, so this request asks for NotificationType.NONE.
        val disposable = LoanRepository.inviteUser(participant, type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { user -> onInviteSuccess(user!!) },
                        { throwable -> onInviteError(throwable) })

        // This throws if start has not yet created disposables.
        disposables!!.add(disposable)
    }

    private fun onInviteSuccess(user: User2) {
        Logger.tag(TAG).debug("onNext $user")
        view.setLoading(false)

        // create user
        val user2 = User2()
        // Only the id comes from the returned user; every other detail comes from the form fields.
        user2.userId = user.userId
        user2.isEmailValid = true
        user2.phone = phone
        user2.firstName = firstName
        user2.lastName = lastName
        user2.email = email
        user2.role = UserRole.REAL_ESTATE_AGENT
        view.showBorrower(user2, true, false, true)
    }

    private fun onInviteError(error: Throwable) {
        view.setLoading(false)
        Logger.tag(TAG).error("onError", error)
        view.showErrorMessage(error)
    }

    private fun updateSubmitButton() {
        // All four flags must hold. For example, connected and complete true with valid false
        // leaves the button disabled.
        val enabled = connected && complete && valid && this.enabled
        view.setContinueEnabled(enabled)
    }

    override fun close() {
        view.finish()
    }

    override fun setInviteChecked(status: Boolean) {
        updateConnected(status)
        updateSubmitButton()
    }

    override fun save() {
        view.setSelectedRole(role)
    }

    override fun onStart() {
        // send to server as invitation
        if (role === UserRole.REAL_ESTATE_AGENT) {
            // The invite is sent only when role is REAL_ESTATE_AGENT; with any other role, onStart
            // does nothing.
            sendInvite(false)
        }
    }

    /**
     * Reads this class's keys first, then the base keys. A missing EXTRA_ROLE reads as 0 and is
     * passed to UserRole.fromValue unchanged.
     */
    override fun restoreState(state: Bundle?) {
        inviteChecked = state!!.getBoolean("inviteChecked")
        createLead = state.getBoolean("createLead")
        role = UserRole.fromValue(state.getInt("EXTRA_ROLE"))
        super.restoreState(state)
    }

    override fun setRole(role: UserRole?) {
        this.role = role
        // update view
        when (role) {
            // Only BORROWER and REAL_ESTATE_AGENT change the lender visibility.
            UserRole.BORROWER -> view.setLenderVisible(false)
            UserRole.REAL_ESTATE_AGENT -> view.setLenderVisible(true)
            else -> {
                // other roles leave the view unchanged
            }
        }
    }

    override fun start() {
        // A fresh container is needed on each start, because stop disposes the previous one and a
        // disposed CompositeDisposable immediately disposes anything added to it later.
        disposables = CompositeDisposable()

        // update form fields
        view.setFirstName(firstName)
        view.setLastName(lastName)
        view.setEmail(email)
        view.setPhone(phone)

        // los account
        view.setLosAccounts(loanPurpose)
        view.setInviteChecked(inviteChecked)

        updateSubmitButton()
    }

    override fun refresh() {

    }

    override fun updateStatus() {
        view.setFlowType(mode)
    }

    override fun getState(): Bundle {
        val state = super.getState()
        state!!.putBoolean("inviteChecked", inviteChecked)
        state.putBoolean("createLead", createLead)
        // This throws if role is null.
        state.putInt("EXTRA_ROLE", role!!.value)
        return state
    }

    override fun onAccountSelected(loanPurpose: LoanPurpose?) {
        // A null purpose throws here.
        updateLoanPurpose(loanPurpose!!)
    }

    override fun setSelectedAccountId(accountId: String?) {

    }

    override fun onPause(checked: Boolean) {
        inviteChecked = checked
        // determine flow from LoanModeManager
        val currentMode = LoanModeManager.currentMode()
        if (currentMode === LoanMode.MODE_REAL_ESTATE_AGENT) {
            // Outside real estate agent mode, only the flag is stored.
            view.setProgressVisible(checked)
        }
    }

    override fun onConfirm() {
    }

    override fun setLosEnabled(valid: Boolean) {
        updateValid(valid)
        updateSubmitButton()
    }

    override fun setAddressValid(valid: Boolean) {
        updateComplete(valid)
        updateSubmitButton()
    }

    override fun setCoBorrowerDetails(primary: Boolean, spouse: Boolean, user: Participant?) {
    }

    override fun stop() {
        if (disposables != null) {
            disposables!!.dispose()
        }
    }

    companion object {

        private val TAG = ContactInvitePresenter::class.java.simpleName
    }
}

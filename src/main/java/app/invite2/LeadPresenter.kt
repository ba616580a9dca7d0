/*
 * Drives the form for adding a borrower as a lead, optionally assigned to a lender position. The
 * constructors prefill the fields and set up the view according to the loan mode. start then
 * refreshes the view and, depending on LoanModeManager's current mode, loads either LOS accounts
 * or lender positions through RxJava, handling the results on the main thread. save builds the
 * loan request from the form and sends it, and the success handler hands the new borrower to the
 * view. Every subscription lives in one CompositeDisposable that start creates and stop disposes,
 * so no request can run before start.
 */
package app.invite2

import android.os.Bundle
import app.loan2.LoanModeManager
import app.loan2.LoanModeManager.LoanMode
import app.models.Connection
import app.models.Item
import app.models.Loan
import app.models.Loan.LoanPurpose
import app.models.RenneRo
import app.repository.LoanRepository
import app.repository.LoanRepository2
import app.session.AuthSession
import app.user.Borrower
import app.user.Invitation
import app.user.Participant
import app.user.User2
import app.user.User2.UserRole
import app.util.Analytics
import androidx.core.util.Pair
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.pridevia.lionecapital.R
import logging.Logger

class LeadPresenter : BasePresenter {

    private var disposables: CompositeDisposable? = null
    private var inviteChecked: Boolean = false
    private var createLead: Boolean = false
    private var accountType: String? = null
    /**
     * Starts true for a new form, which keeps the add-account button hidden until the loaded
     * accounts say otherwise.
     */
    private var hasLosAccounts: Boolean = false

    /**
     * Stays null until the lenders load, and start uses null to decide whether to request them. It
     * is not saved in the Bundle, so a restored presenter loads the lenders again.
     */
    private var lenderPositions: MutableList<Item>? = null
    private var selectedLender: Item? = null

    constructor(view: CoBorrowerView?, mode: InviteMode?, inviteUser: Invitation?, newLoan: Boolean) : super(view!!, mode) {

        if (inviteUser != null) {
            updateFirstName(inviteUser.firstName)
            updateLastName(inviteUser.lastName)
            updateEmail(inviteUser.email)
            updatePhone(inviteUser.phone)
        }
        this.inviteChecked = !newLoan
        this.createLead = newLoan
        this.hasLosAccounts = true
        initViews()
    }

    constructor(view: CoBorrowerView?, state: Bundle) : super(view!!, state) {
        restoreState(state)
        initViews()
    }

    private fun onLosAccountsLoaded(hasLosAccountsWithConnectedInfo: Pair<Boolean, List<Connection>>) {
        view.setLoading(false)
        // first says whether any connection is connected; second holds the full list.
        hasLosAccounts = hasLosAccountsWithConnectedInfo.first!!
        // show add account button if user has no LOS connection
        view.setNewAccountVisible(!hasLosAccounts)
        // When no account is connected, the type of the first non-null connection is preselected
        // and kept so that start can reapply it after a restore. For example, the list [null, A]
        // selects A's type.
        if (!hasLosAccounts) {
            for (accountWithConnectedInfo in hasLosAccountsWithConnectedInfo.second!!) {
                if (accountWithConnectedInfo == null) continue
                view.setSelectedAccount(accountWithConnectedInfo.type)
                accountType = accountWithConnectedInfo.type
                return
            }
        }
    }

    private fun onLosAccountsError(error: Throwable) {
        Logger.tag(TAG).error("Request LOS accounts error", error)
        view.setLoading(false)
        view.showErrorMessage(error)
    }

    private fun onLendersLoaded(positions: ArrayList<Item>) {
        // An empty list changes nothing and leaves the lender section as it was.
        if (!positions.isEmpty()) {
            lenderPositions = ArrayList(positions)
            // The first position is preselected, and the second argument tells the view whether
            // there is more than one to choose from.
            selectedLender = positions[0]
            view.setStatusSelected(selectedLender, positions.size > 1)
            view.setLenderVisible(true)
        }
    }

    private fun onLendersError(error: Throwable) {
        Logger.tag(TAG).error("Request lenders", error)
        view.setLoading(false)
        view.showErrorMessage(error)
    }

    private fun loadLosAccounts() {
        // clear disposes every subscription held so far before the new request is added.
        disposables!!.clear()
        view.setLoading(true)
        // take(1) keeps only the first emission, and the map to a Pair runs on the main thread
        // after observeOn.
        val disposable = LoanRepository.getLosAccounts()
                .take(1L)
                .observeOn(AndroidSchedulers.mainThread())
                .map {
                    list -> Pair(Connection.hasConnectedConnection(list), list)
                }
                .subscribe({pair -> onLosAccountsLoaded(pair!!) }
                ) { throwable -> onLosAccountsError(throwable!!) }
        disposables!!.add(disposable!!)
    }

    private fun loadLenders() {
        val disposable = LoanRepository2.getLoanPositions()
                .take(1L)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                { items -> onLendersLoaded(items!!) },
                { throwable -> onLendersError(throwable!!) }
        )
        disposables!!.add(disposable!!)
    }

    private fun initViews() {
        val currentMode = LoanModeManager.currentMode()

        // init views
        view.setInputEnabled(false)
        view.setButtonText(R.string.add_lead)
        view.setHeader(R.string.new_lead, R.string.add_new_lead)
        view.setAddEnabled(false)

        // A new lead is editable only in lender mode, which also shows the LOS accounts. In real
        // estate agent mode, removal is enabled instead.
        if (createLead) {
            if (currentMode === LoanMode.MODE_LENDER) {
                view.setEditable(true)
                view.setLosAccounts(loanPurpose)
            } else {
                if (currentMode === LoanMode.MODE_REAL_ESTATE_AGENT) {
                    view.setRemoveEnabled(true)
                }
                view.setEditable(false)
            }
            view.setAddLinkVisible(true)
            view.setSaveEnabled(true)
        } else {
            view.setEditable(false)
            view.setAddLinkVisible(false)
        }
        view.setAccountsVisible(false)
    }

    private fun sendInvite() {
        Logger.tag(TAG).debug("inviteLoBorrower $firstName $lastName $email")
        view.setLoading(true)

        // new loan folder
        val renneRo = RenneRo()
        val loanDetails = RenneRo.LoanDetails()
        loanDetails.purpose = loanPurpose
        renneRo.loanDetails = loanDetails

        // create invitation... user
        val invitation = Invitation()
        val participant = Borrower()
        participant.firstName = firstName
        participant.lastName = lastName
        participant.email = email
        participant.phone = phone
        invitation.user = participant

        // notification
        invitation.sendEmailInvite = inviteChecked
        // The email invite follows the checkbox, and SMS is never requested.
        invitation.sendSmsInvite = false
        renneRo.owner = invitation

        // With no chosen lender, the lead is added on its own; otherwise it is tied to that
        // lender's itemId.
        val request = if (selectedLender == null) {
            LoanRepository.addLead(renneRo)
        } else {
            LoanRepository.addLeadWithOfficer(renneRo, selectedLender!!.itemId)
        }

        val disposable = request.observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { loan -> onInviteSuccess(loan) },
                        { throwable -> onInviteError(throwable) }
                )
        disposables!!.add(disposable!!)
    }

    private fun onInviteSuccess(loan: Loan?) {
        Logger.tag(TAG).debug("onNext $loan")
        view.setLoading(false)
        // create user
        val user2 = User2()
        val participant = loan?.owner
        // Falls back to an empty id when the loan or its owner is null.
        val userId = if (participant != null) participant.userId else ""
        user2.userId = userId
        user2.isEmailValid = true
        user2.phone = phone
        user2.firstName = firstName
        user2.lastName = lastName
        user2.email = email
        user2.role = UserRole.BORROWER
        // A signed-in user is required, because the !! throws otherwise.
        Analytics.trackUserInvited(view.context, AuthSession.getAuthorizedUser()!!, user2, false)
        view.showBorrower(user2, inviteChecked, true, false)
    }

    private fun onInviteError(error: Throwable) {
        view.setLoading(false)
        Logger.tag(TAG).error("onError", error)
        view.showErrorMessage(error)
    }

    private fun updateSubmitButton() {
        // This is the same gate as in the contact form: all three flags set through the view, plus
        // the fixed enabled field, must be true.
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

    override fun setStatus(status: Item?) {
        this.selectedLender = status
        // Passes true only when more than one position has loaded.
        view.setStatusSelected(selectedLender, lenderPositions != null && lenderPositions!!.size > 1)
    }

    override fun refresh() {
        view.showProgress()
    }

    override fun save() {
        sendInvite()
    }

    override fun restoreState(state: Bundle?) {
        // Reads the base keys first, then this class's keys. The keys do not overlap, so the order
        // does not change the result. The Bundle constructor calls this again because this class's
        // property initializers run after super and reset these fields.
        super.restoreState(state)
        inviteChecked = state!!.getBoolean("inviteChecked")
        createLead = state.getBoolean("createLead")
        hasLosAccounts = state.getBoolean("EXTRA_HAS_LOS")
        accountType = state.getString("EXTRA_ACCOUNT_TYPE")
    }

    override fun start() {

        // A new container is created on each start, because stop disposes the previous one.
        disposables = CompositeDisposable()

        // show add account button if user has no LOS connection
        view.setNewAccountVisible(!hasLosAccounts)

        if (!hasLosAccounts && accountType != null) {
            view.setSelectedAccount(accountType)
        }

        // update form fields
        view.setFirstName(firstName)
        view.setLastName(lastName)
        view.setEmail(email)
        view.setPhone(phone)

        // los account
        view.setLosAccounts(loanPurpose)
        view.setInviteChecked(inviteChecked)

        updateSubmitButton()

        val currentMode = LoanModeManager.currentMode()

        if (currentMode === LoanMode.MODE_LENDER) {
            // los accounts
            loadLosAccounts()
        } else if (currentMode === LoanMode.MODE_REAL_ESTATE_AGENT) {

            // Only the view's checkbox is set here; inviteChecked itself changes when onPause
            // reports the box.
            view.setInviteChecked(true)
            view.setSaveEnabled(false)

            // get lender positions
            if (lenderPositions == null) {
                loadLenders()
            }
        }
    }

    override fun updateStatus() {
        view.setFlowType(mode)
    }

    /**
     * Lender positions and the selected lender are not saved.
     */
    override fun getState(): Bundle {
        val state = super.getState()
        state!!.putBoolean("inviteChecked", inviteChecked)
        state.putBoolean("createLead", createLead)
        state.putBoolean("EXTRA_HAS_LOS", hasLosAccounts)
        state.putString("EXTRA_ACCOUNT_TYPE", accountType)
        return state
    }

    override fun onAccountSelected(loanPurpose: LoanPurpose?) {
        updateLoanPurpose(loanPurpose!!)
    }

    override fun setSelectedAccountId(accountId: String?) {
    }

    override fun onPause(checked: Boolean) {
        // Stored here so that sendInvite, onInviteSuccess and getState use the box's last state.
        inviteChecked = checked
        // determine flow from LoanModeManager
        val currentMode = LoanModeManager.currentMode()
        if (currentMode === LoanMode.MODE_REAL_ESTATE_AGENT) {
            view.setProgressVisible(checked)
        }
    }

    override fun onStart() {
    }

    override fun onConfirm() {
    }

    override fun setLosEnabled(valid: Boolean) {
        updateValid(valid)
        updateSubmitButton()
    }

    override fun onContinue() {
        // The choice is offered only when more than one position has loaded; with just one, the
        // preselected lender stays.
        if (lenderPositions != null) {
            if (lenderPositions!!.size > 1) {
                view.setStatusOptions(lenderPositions!!)
            }
        }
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

    override fun setRole(role: UserRole?) {

    }

    companion object {

        private val TAG = LeadPresenter::class.java.simpleName
    }
}

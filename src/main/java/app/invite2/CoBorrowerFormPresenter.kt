/*
 * Runs the co-borrower form for three modes: starting a lead with co-borrowers, adding a
 * co-borrower to an application, and editing one already on it. Either constructor seeds the
 * presenter, from an invitation and application or from a saved Bundle, and then calls updateView
 * to set the view for the mode. start must run before requestLosAccounts, because it creates the
 * disposables that the request clears and adds to, and stop disposes them. save checks for a
 * duplicate email, builds or changes the RenneRo application, and hands it back through
 * finishWithResult. getState and restoreState must use the same Bundle keys.
 */
package app.invite2

import android.os.Bundle
import app.loan2.LoanModeManager
import app.models.Connection
import app.models.Loan.LoanPurpose
import app.models.RenneRo
import app.repository.LoanRepository
import app.user.Borrower
import app.user.Invitation
import app.user.Participant
import app.user.User2.UserRole
import androidx.core.util.Pair
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.pridevia.lionecapital.R
import logging.Logger

class CoBorrowerFormPresenter : BasePresenter {
	companion object {
		private val TAG = CoBorrowerFormPresenter::class.java.simpleName

        /**
         * Pairs the loaded list with whether any entry is connected, so that one value can pass
         * through map to the subscriber.
         */
        private fun withConnectedInfo(
			losAccounts : List<Connection>): Pair<Boolean, List<Connection?>> {
			val hasConnectedAccount = Connection.hasConnectedConnection(losAccounts)
			return Pair<Boolean, List<Connection?>>(hasConnectedAccount, losAccounts)
		}

		/**
		 * If no account is connected, the new-account option is shown and the first non-null
		 * account's type is preselected and stored. If one is connected, the option stays hidden
		 * and nothing is selected.
		 */
		private fun onLosAccountsLoaded(presenter: CoBorrowerFormPresenter,
			losAccountsWithConnectedInfo: Pair<Boolean, List<Connection?>>) {
			presenter.view.setLoading(false)
			presenter.hasLos = losAccountsWithConnectedInfo.first!!
			presenter.view.setNewAccountVisible(!presenter.hasLos)
			if (!presenter.hasLos) {
				losAccountsWithConnectedInfo.second!!.firstOrNull { account ->
					account != null
				}?.apply {
					presenter.view.setSelectedAccount(this.type)
					presenter.accountType = this.type
				}
			}
		}

		private fun onLosAccountsError(
				presenter: CoBorrowerFormPresenter, e: Throwable) {
			Logger.tag(TAG).error("Request LOS accounts error", e)
			presenter.view.setLoading(false)
			presenter.view.showErrorMessage(e)
		}
	}

	/**
	 * Copies the invitation's fields and takes its secondaryUser as the co-borrower. If that is
	 * null and a loan is given, it looks the member up in the loan by the invitation's email,
	 * where a null email throws. hasLos starts true, so the new-account option stays hidden until
	 * accounts load.
	 */
	constructor(
		view: CoBorrowerView?,
		mode: InviteMode?,
		borrower: Invitation?,
		loan: RenneRo?,
		createNewApplication: Boolean) : super(view!!, mode) {
		borrower?.apply {
			updateFirstName(firstName)
			updateLastName(lastName)
			updateEmail(email)
			updatePhone(phone)
			this@CoBorrowerFormPresenter.borrower = this
			this@CoBorrowerFormPresenter.coBorrowerInfo = secondaryUser
		}
		loan?.apply {
			this@CoBorrowerFormPresenter.application = this
			if (this@CoBorrowerFormPresenter.coBorrowerInfo == null) {
				this@CoBorrowerFormPresenter.borrower?.apply {
					this@CoBorrowerFormPresenter.coBorrowerInfo = findMemberByEmail(email!!)
							?.secondaryUser
				}
			}
		}

		// When a new application is being created, the invite flag starts off and createLead
		// starts on.
		inviteChecked = !createNewApplication
		createLead = createNewApplication
		hasLos = true

		// initialize view
		updateView()
	}

	constructor(view: CoBorrowerView?, state: Bundle) : super(view!!, state) {
		restoreState(state)
		updateView()
	}

	private var role: UserRole? = BasePresenter.getDefaultRole()

	private var borrower: Invitation? = null
	private var application: RenneRo? = null
	private var coBorrowerInfo: Participant? = null

    private var inviteChecked: Boolean = false
    private var hasLos: Boolean = false

    private var createLead = false

	/**
	 * Stays null until start runs.
	 */
	private var disposables: CompositeDisposable? = null

	private var accountType: String? = null
	private var selectedAccountId: String? = null

	/**
	 * Only the add and edit modes check for duplicates, and every other mode reports none. In edit
	 * mode an unchanged email is never a duplicate, so the member can't collide with their own
	 * entry.
	 */
	private fun hasDuplicateEmail(): Boolean {
		return when (mode) {
			InviteMode.ADD_CO_BORROWERS -> {
				application?.let {
					isDuplicateOf(it)
				} ?: return false
			}

			InviteMode.EDIT_CO_BORROWER -> {
				if (application == null) {
					return false
				}
				val borrower = borrower ?: return false
				if (email == borrower.email) {
					return false
				}

				return isDuplicateOf(application!!)
			}

			else -> false
		}
	}

	/**
	 * Compares the form email with the owner's and then with each member's. If both the form email
	 * and the owner's email are null, they compare equal and the result is true.
	 */
	private fun isDuplicateOf(application: RenneRo): Boolean {
		when(email) {
			application.owner?.email -> {
				return true
			}
		}
		application.members.orEmpty().forEach {
			if (email == it.email) {
				return true
			}
		}
		return false
	}

	/**
	 * With (true, false) it makes a new application owned by the typed person. With (false, false)
	 * it appends a new invitation to the members. Any other pair edits the existing invitation.
	 * Each new invitation gets an email invite and no SMS invite. A duplicate email shows a dialog
	 * and returns before anything changes.
	 */
	private fun saveCoBorrower(newApplication: Boolean, existingApplication: Boolean) {
		if (hasDuplicateEmail()) {
			view.showErrorDialog(view.context.getString(R.string.duplicate_email_error_message))
			return
		}

		when {
			newApplication && !existingApplication -> {
				application = RenneRo().apply {
					loanDetails = RenneRo.LoanDetails().apply {
						purpose = this@CoBorrowerFormPresenter.loanPurpose
					}
					owner = Invitation().apply {
						user = Borrower().apply {
							firstName = this@CoBorrowerFormPresenter.firstName
							lastName = this@CoBorrowerFormPresenter.lastName
							email = this@CoBorrowerFormPresenter.email
							phone = this@CoBorrowerFormPresenter.phone
						}
						sendEmailInvite = true
						sendSmsInvite = false
					}
				}
			}

			!newApplication && !existingApplication -> {
				val invitation = Invitation().apply {
					user = Borrower().apply {
						firstName = this@CoBorrowerFormPresenter.firstName
						lastName = this@CoBorrowerFormPresenter.lastName
						email = this@CoBorrowerFormPresenter.email
						phone = this@CoBorrowerFormPresenter.phone
					}
					sendEmailInvite = true
					sendSmsInvite = false
				}
				application!!.apply {
					members!!.add(invitation)
					updateJointCredit(invitation, coBorrowerInfo)
				}
			}

			else -> {
				// Name and phone are written to the borrower's user here. The email is written
				// only after updateMember returns the stored member.
				borrower!!.apply {
					if (user == null) {
						user = Borrower()
					}
					user!!.apply {
						firstName = this@CoBorrowerFormPresenter.firstName
						lastName = this@CoBorrowerFormPresenter.lastName
						phone = this@CoBorrowerFormPresenter.phone
					}
				}.also {
					application!!.apply {
						updateMember(borrower!!)!!.apply {
							user!!.email = this@CoBorrowerFormPresenter.email
							updateJointCredit(this, coBorrowerInfo)
						}
					}
				}
			}
		}

		// An empty string stands for no selected account.
		view.finishWithResult(application, selectedAccountId ?: "")
		view.finish()
	}

	/**
	 * Clears any earlier request so that only one is live. take(1) keeps the first emission only,
	 * and observing on the main thread lets both handlers touch the view.
	 */
	private fun requestLosAccounts() {
		disposables!!.clear()
		view.setLoading(true)
		val d = LoanRepository.getLosAccounts()
				.take(1L)
				.observeOn(AndroidSchedulers.mainThread())
				.map { withConnectedInfo(it) }
				.subscribe(
						{
							onLosAccountsLoaded(this, it)
						}, {
					onLosAccountsError(this, it)
				}
				)
		disposables!!.add(d)
	}

	private fun updateView() {
		when (mode) {
			InviteMode.LEAD_WITH_CO_BORROWERS -> {
				// set title text
				view.apply {
					setInputEnabled(false)
					setButtonText(R.string.add_lead)
					setHeader(R.string.new_lead, R.string.add_new_lead)
					setAddEnabled(false)
					setEditable(true)
					setAddLinkVisible(false)
					setAccountsVisible(false)
				}
			}

			InviteMode.ADD_CO_BORROWERS -> {
				// set title text
				view.apply {
					setInputEnabled(false)
					setHeader(R.string.new_contact, R.string.add_coborrowers)
					setButtonText(R.string.add_coborrower)
					setEditable(false)
					setAddEnabled(false)
					setAddLinkVisible(false)
				}

				// The owner comes first, then every member except the one being edited. When no
				// borrower is set, members with null emails are kept as well.
				val coBorrowers = mutableListOf<Invitation?>()

				application?.let {
					coBorrowers.add(it.owner)
					it.members?.forEach { member ->
						if(borrower == null || (member.email != null && member.email != borrower?.email)) {
							coBorrowers.add(member)
						}
					}
				}
				view.setAccountsVisible(true)
				view.setValidation(false, false)
				view.setCoBorrowers(coBorrowers, -1)
			}

			InviteMode.EDIT_CO_BORROWER -> {
				// set title text
				view.apply {
					// Input is turned off when the owner is the one being edited.
					setInputEnabled(borrower != application?.owner)
					setHeader(R.string.new_contact, R.string.add_coborrowers)
					setButtonText(R.string.save)
					setEditable(false)
					setAddLinkVisible(false)
					setAddEnabled(false)
				}

				// Members come first and the owner last, skipping the edited borrower. The
				// selection is found by the co-borrower's email. For example, with members a, b,
				// c, borrower b and co-borrower c, the list is [a, c] and the index is 1. It stays
				// -1 when nothing matches.
				val coBorrowers = mutableListOf<Invitation?>()
				val coBorrowerEmail = coBorrowerInfo?.email

				var selectedIndex = -1
				// update members list
				application!!.apply {
					members?.apply {
						forEach { member ->
							if (member.email != null && member.email != borrower!!.email) {
								coBorrowers.add(member)
								if (coBorrowerEmail != null && coBorrowerEmail.equals(member.email)) {
									selectedIndex = coBorrowers.indexOf(member)
								}
							}
						}
					}

					owner?.apply {
						if (borrower!!.email != null && borrower!!.email != this.email) {
							coBorrowers.add(this)

							if (coBorrowerEmail != null && coBorrowerEmail.equals(this.email)) {
								selectedIndex = coBorrowers.indexOf(this)
							}
						}
					}
				}

				view.setValidation(coBorrowerInfo != null, false)
				view.setCoBorrowers(coBorrowers, selectedIndex)
			}

			else -> {}
		}
	}
	
	private fun updateContinueButton() {
		// Continue is enabled only when all four flags are true, and each setter below refreshes
		// the button after changing one of them.
		view.setContinueEnabled(connected && complete && valid && enabled)
	}

	override fun close() {
		view.finish()
	}

	override fun setInviteChecked(checked: Boolean) {
		updateConnected(checked)
		updateContinueButton()
	}

	override fun setCoBorrowerDetails(valid: Boolean, complete: Boolean, info: Participant?) {
		view.setValidation(valid, complete)
		// Kept for save, which passes it to updateJointCredit, and for getState.
		coBorrowerInfo = info
	}


	override fun refresh() {
		view.showProgress()
	}

	override fun save() {
		// Maps each mode to the newApplication/existingApplication pair that saveCoBorrower
		// expects.
		when(mode) {
			InviteMode.LEAD_WITH_CO_BORROWERS -> {
				saveCoBorrower(true, false)
			}

			InviteMode.ADD_CO_BORROWERS -> {
				saveCoBorrower(false, false)
			}

			InviteMode.EDIT_CO_BORROWER -> {
				saveCoBorrower(false, true)
			}

			else -> {}
		}
	}


	override fun restoreState(state: Bundle?) {
		// A null state throws here. The keys must match those written in getState.
		inviteChecked = state!!.getBoolean("inviteChecked")

		createLead = state.getBoolean("createLead")

		role = UserRole.fromValue(state.getInt("EXTRA_ROLE"))
        hasLos = state.getBoolean("EXTRA_HAS_LOS")

		accountType = state.getString("EXTRA_ACCOUNT_TYPE")

		application = state.getParcelable("EXTRA_APPLICATION")
		borrower = state.getParcelable("EXTRA_BORROWER")
		coBorrowerInfo = state.getParcelable("EXTRA_CO_BORROWER_INFO")

		super.restoreState(state)
	}

    override fun setRole(role: UserRole?) {
        // save role
        this@CoBorrowerFormPresenter.role = role

		// Only the borrower and agent roles change the lender section, and other roles leave it as
		// it is.
		when(role) {
			UserRole.BORROWER -> {
				view.setLenderVisible(false)
			}

			UserRole.REAL_ESTATE_AGENT -> {
				view.setLenderVisible(true)
			}

			else -> {}
		}
    }

	override fun start() {
		disposables = CompositeDisposable()

		// Restores the account choice that was saved before the accounts finished loading.
		view.setNewAccountVisible(!hasLos)
		accountType?.apply {
			if (!hasLos) {
				view.setSelectedAccount(accountType)
			}
		}

		view.setFirstName(firstName)
		view.setLastName(lastName)
		view.setEmail(email)
		view.setPhone(phone)
		view.setLosAccounts(loanPurpose)

		view.setInviteChecked(inviteChecked)
		updateContinueButton()

		// Accounts are requested only in lender mode, and only for the two lead modes.
		when (LoanModeManager.currentMode()) {
			LoanModeManager.LoanMode.MODE_LENDER -> {
				when (mode) {
					InviteMode.LEAD, InviteMode.LEAD_WITH_CO_BORROWERS -> {
						requestLosAccounts()
					}
					else -> {}
				}
			}

			else -> {}
		}
	}

	override fun updateStatus() {
		view.setFlowType(mode)
	}

	override fun getState(): Bundle {
		val state = super.getState()!!
		state.apply {
			putBoolean("inviteChecked", inviteChecked)

			putBoolean("createLead", createLead)

			// A null role throws here.
			putInt("EXTRA_ROLE", role!!.value)

            putBoolean("EXTRA_HAS_LOS", hasLos)

			putString("EXTRA_ACCOUNT_TYPE", accountType)

			putParcelable("EXTRA_APPLICATION", application)
			putParcelable("EXTRA_BORROWER", borrower)
			putParcelable("EXTRA_CO_BORROWER_INFO", coBorrowerInfo)
		}
		return state
	}

	override fun onConfirm() {
		// Removes the edited borrower from the application and returns the application without
		// saving the form.
		application!!.apply {
			removeMember(borrower!!)
		}
		view.finishWithResult(application!!, selectedAccountId ?: "")
		view.finish()
	}

	override fun onAccountSelected(type: LoanPurpose?) {
		// A null type throws.
		updateLoanPurpose(type!!)
	}

	override fun setSelectedAccountId(accountId: String?) {
		selectedAccountId = accountId
	}

	override fun onStart() {}

	override fun onPause(excluded: Boolean) {
		// The paused flag is stored as inviteChecked and is pushed to the view on the next start.
		inviteChecked = excluded
	}

	override fun setLosEnabled(valid: Boolean) {
		updateValid(valid)
		updateContinueButton()
	}

	override fun setAddressValid(complete: Boolean) {
		updateComplete(complete)
		updateContinueButton()
	}

	override fun stop() {
		// Cancels any pending account request. A later start creates a fresh container.
		disposables?.dispose()
	}
}

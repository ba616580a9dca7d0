/*
 * Runs a step-by-step loan lead onboarding flow. The current FlowStep decides what dispatchStep
 * asks the LoginScreen to show. The LoginView callbacks copy the user's input into leadInfo and,
 * when told to, change the step and dispatch again. Input passes from name and email, through an
 * optional co-borrower address and property details, to a lender choice; buildLoanRequest then
 * turns leadInfo into a RenneRo that LoanRepository.createLead sends. Requests are Rx
 * subscriptions observed on the main thread and held in one CompositeDisposable, which onDestroy
 * disposes and initDisposables replaces.
 */
package app.login

import android.util.Patterns
import app.repository.LoanRepository
import app.user.Borrower
import app.user.Invitation
import app.user.Participant
import app.user.Participant.ParticipantType
import app.util.CurrencyFormatter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.pridevia.lionecapital.R
import app.models.Loan.LoanPurpose
import app.models.RenneRo
import app.models.Applicant as OnboardingInfo
import app.models.Applicant.LoanOfficer as LenderInfo
import java.util.ArrayList
import java.util.HashMap

/**
 * leadInfo is the caller's Applicant object and every callback changes it in place. step may start
 * at any FlowStep, so a flow can resume partway through.
 */
class OnboardingPresenter(
    private val view: LoginScreen,
    private var step: FlowStep,
    private val leadInfo: OnboardingInfo,
    email: String?
) : LoginView {

    /**
     * Starts a new flow at JOIN with an empty Applicant.
     */
    constructor(view: LoginScreen, email: String?) : this(view, FlowStep.JOIN, OnboardingInfo(), email)

    /**
     * Stays null until the first successful lender load, then holds only the lenders that have a
     * non-null id.
     */
    private var lenders: MutableList<LenderInfo>? = null
    /**
     * The last lender flagged isDefault in a loaded list; setButtonEnabled submits with it without
     * asking the user to choose.
     */
    private var selectedLender: LenderInfo? = null
    private var disposables: CompositeDisposable? = null

    init {
        if (!email.isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            leadInfo.email = email
        }
        initDisposables()
        dispatchStep()
    }

    /**
     * Shows the current step; FlowStep values without a branch here leave the screen unchanged.
     */
    private fun dispatchStep() {
        when (step) {
            FlowStep.JOIN -> view.showRegisterFields(
                leadInfo.firstName,
                leadInfo.lastName,
                leadInfo.email
            )

            FlowStep.PROPERTY_DETAILS -> view.showSavedCredentials(
                leadInfo.phone,
                leadInfo.employer,
                leadInfo.jobTitle
            )

            // Needs mailingAddress to be set, as showRegistrationForm does; otherwise the !!
            // throws.
            FlowStep.COBORROWER -> view.showLoginFields(
                leadInfo.mailingAddress!!.street,
                leadInfo.mailingAddress!!.city,
                leadInfo.mailingAddress!!.state,
                leadInfo.mailingAddress!!.zip
            )

            FlowStep.MESSAGE_SENT -> view.showOffer(leadInfo)
            FlowStep.EMAIL_SENT -> view.showOfferList(leadInfo, true)
            // This step shows nothing by itself; loadLenders updates the form when the list
            // arrives.
            FlowStep.LO_REQUEST -> loadLenders()
            FlowStep.PHONE_REQUEST -> view.showPhoneRequest()

            else -> {
            }
        }
    }

    /**
     * The lead owner gets an email-only invite. Loan details come from the phone, jobTitle and
     * employer fields. A co-borrower invite is added only when consented is true.
     */
    private fun buildLoanRequest(): RenneRo {
        val renneRo = RenneRo()

        val lead = Invitation()
        val leadUser = (Borrower().apply {
            firstName = leadInfo.firstName
            lastName = leadInfo.lastName
            email = leadInfo.email
        })
        lead.user = leadUser
        lead.sendEmailInvite = true
        lead.sendSmsInvite = false

        renneRo.owner = lead

        renneRo.loanDetails = RenneRo.LoanDetails().apply {
            purpose = LoanPurpose.findByPurposeString(leadInfo.phone)
            // Throws if jobTitle is null or not a whole number: "250000" gives 250000, but "250k"
            // fails.
            sum = leadInfo.jobTitle!!.toLong()
            state = leadInfo.employer
        }

        val invitations = ArrayList<Invitation>()
        if (leadInfo.consented) {
            val invite = Invitation().apply {
                sendEmailInvite = true
                sendSmsInvite = false
                user = Participant(
                    leadInfo.mailingAddress!!.street,
                    leadInfo.mailingAddress!!.city,
                    leadInfo.mailingAddress!!.state
                ).apply {
                    type = ParticipantType.BORROWER
                }
            }
            invitations.add(invite)
        }
        renneRo.members = invitations

        // Joint credit is attached only for a consented co-borrower whose address zip field equals
        // the spouse string resource. Its single entry is keyed by the owner invitation's email.
        if (leadInfo.consented && leadInfo.mailingAddress!!.zip == view.context!!.getString(R.string.spouse)) {
            val jointFico = HashMap<String?, String?>().apply {
                renneRo.owner?.let { put(it.email, leadInfo.mailingAddress!!.state) }
            }
            renneRo.jointCredit = jointFico
        }

        return renneRo
    }

    /**
     * On success, caches the lenders and sets the form state from whether any lender and a default
     * lender were found. On failure, shows a formatted error.
     */
    private fun loadLenders() {
        view.setLoading(true)
        disposables!!.add(
            LoanRepository.getLenderList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { list ->
                        view.setLoading(false)
                        storeLenders(list as List<LenderInfo>)
                        view.setFormState(!lenders.isNullOrEmpty(), selectedLender != null)
                    },
                    { e ->
                        view.setLoading(false)
                        view.showError(CurrencyFormatter.errorMessage(view.context!!, e))
                    })
        )
    }

    /**
     * Sends the lead to the chosen loan officer and clears the inputs on success. If there is no
     * officer id, nothing is sent and an internal error is shown.
     */
    private fun submitApplication() {
        val lender = leadInfo.loanOfficer
        if (lender == null || lender.id == null) {
            view.showError(view.context!!.getString(R.string.internal_error))
            return
        }
        val lead: RenneRo = buildLoanRequest()
        view.setLoading(true)
        disposables!!.add(
            LoanRepository.createLead(lead, lender.id!!)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        view.setLoading(false); view.clearInputs()
                    },
                    { e ->
                        view.setLoading(false); view.showError(
                        CurrencyFormatter.errorMessage(
                            view.context!!,
                            e
                        )
                    )
                    })
        )
    }

    /**
     * Same request as submitApplication, but success moves the flow to EMAIL_SENT instead of
     * clearing the inputs.
     */
    private fun submitWithEmail() {
        val lender = leadInfo.loanOfficer
        if (lender == null || lender.id == null) {
            view.showError(view.context!!.getString(R.string.internal_error))
            return
        }
        view.setLoading(true)
        val loan = buildLoanRequest()
        disposables!!.add(
            LoanRepository.createLead(loan, lender.id!!)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        view.setLoading(false)
                        step = FlowStep.EMAIL_SENT
                        dispatchStep()
                    },
                    { e ->
                        view.showError(CurrencyFormatter.errorMessage(view.context!!, e))
                        view.setLoading(false)
                    })
        )
    }

    /**
     * Replaces the cache and drops entries whose id is null. If two lenders are default, the later
     * one wins. selectedLender is not cleared when the new list has no default.
     */
    private fun storeLenders(list: List<LenderInfo>) {
        lenders = ArrayList()
        for (lo in list) {
            if (lo.id == null) continue
            if (lo.isDefault) selectedLender = lo
            lenders!!.add(lo)
        }
    }

    /**
     * consented mirrors spouseExists, so autoAdvance goes to the co-borrower step when it is true
     * and straight to property details otherwise.
     */
    override fun showCredentialsForm(
        firstName: String?,
        lastName: String?,
        email: String?,
        spouseExists: Boolean,
        autoAdvance: Boolean
    ) {
        leadInfo.firstName = firstName
        leadInfo.lastName = lastName
        leadInfo.email = email
        leadInfo.consented = spouseExists
        if (autoAdvance) {
            step = if (spouseExists) FlowStep.COBORROWER else FlowStep.PROPERTY_DETAILS
            dispatchStep()
        }
    }

    /**
     * Stores grossIncome in phone and position in jobTitle; buildLoanRequest later reads these as
     * the purpose and the sum.
     */
    override fun showLoginError(
        grossIncome: String?,
        employer: String?,
        position: String?,
        fetchSpouse: Boolean
    ) {
        leadInfo.phone = grossIncome
        leadInfo.jobTitle = position
        leadInfo.employer = employer
        if (fetchSpouse) {
            step = FlowStep.LO_REQUEST
            dispatchStep()
        }
    }

    /**
     * Only forwards to the screen; no presenter state changes.
     */
    override fun hideProgress() {
        view.showLoadingIndicator()
    }

    override fun showProgress() {
        view.showSuccess()
    }

    /**
     * Records the co-borrower address and forces consented to true, so buildLoanRequest will
     * include a co-borrower invite.
     */
    override fun showRegistrationForm(
        zip: String?,
        city: String?,
        state: String?,
        type: String?,
        cacheAddress: Boolean
    ) {
        leadInfo.mailingAddress = OnboardingInfo.Address2(zip, city, state, type)
        leadInfo.consented = true
        if (cacheAddress) {
            step = FlowStep.PROPERTY_DETAILS
            dispatchStep()
        }
    }

    /**
     * A given officer is shown in detail; null returns to the lender step, which reloads the
     * lenders.
     */
    override fun showOfferItem(applicant: LenderInfo?) {
        if (applicant != null) {
            view.showOfferItemDetails(applicant)
        } else {
            step = FlowStep.LO_REQUEST
            dispatchStep()
        }
    }

    override fun initDisposables() {
        // A live container is kept so earlier subscriptions stay tracked; one disposed by onDestroy is replaced.
        if (disposables == null || disposables!!.isDisposed) disposables = CompositeDisposable()
    }

    /**
     * Shows the cached lenders once any load has succeeded, even if the list is empty; otherwise
     * fetches them.
     */
    override fun showEmptyState() {
        lenders?.let { view.showOfferHistory(it) } ?: loadLenders()
    }

    /**
     * Stores the chosen officer and submits at once; a null officer ends in the internal error.
     */
    override fun showOfferDetails(applicant: LenderInfo?) {
        leadInfo.loanOfficer = applicant
        submitWithEmail()
    }

    /**
     * The message argument is ignored; only the step changes.
     */
    override fun showMessage(message: String?) {
        step = FlowStep.MESSAGE_SENT
        dispatchStep()
    }

    /**
     * true shows the lender list. false submits with the default lender when one is known, and
     * otherwise fetches lenders first.
     */
    override fun setButtonEnabled(showLenders: Boolean) {
        if (showLenders) {
            showEmptyState()
        } else if (selectedLender != null) {
            leadInfo.loanOfficer = selectedLender
            submitWithEmail()
        } else {
            loadLenders()
        }
    }

    /**
     * Starts the lead submission; success clears the inputs.
     */
    override fun clearErrors() {
        submitApplication()
    }

    /**
     * Cancels pending requests so no callbacks reach the screen after destroy; call
     * initDisposables before using the presenter again.
     */
    override fun onDestroy() {
        disposables!!.dispose()
    }
}

/*
 * Runs one form screen for adding a contact, a lead or a co-borrower, with a CoBorrowerPresenter
 * from PresenterFactory doing the work and calling back through the CoBorrowerView setters. The
 * presenter is rebuilt from the saved bundle after recreation, otherwise created from the mode,
 * invitation, loan and new-loan extras. Every edit of the four input fields is forwarded to the
 * presenter and followed by a fresh validity check, which also runs on each onStart. The presenter
 * is started in onStart and stopped in onStop. A lender position is picked on a separate screen
 * and comes back through onActivityResult to presenter.setStatus.
 */
package io.pridevia.pridevia.presentation.activities.contacts.new_contact

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.RadioButton
import app.invite.ContactDialogType
import app.invite2.CoBorrowerPresenter
import app.invite2.CoBorrowerView
import app.invite2.InviteMode
import app.invite2.PresenterFactory
import app.binding.ActivityNewContactBinding
import app.models.Item
import app.models.Loan.LoanPurpose
import app.models.RenneRo
import app.user.Invitation
import app.user.User2
import app.user.User2.UserRole
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.activities.base.SelectLenderPositionActivity
import io.pridevia.pridevia.presentation.activities.contacts.InvitationOptionsActivity
import io.pridevia.pridevia.presentation.activities.contacts.NewLeadDetailsActivity
import io.pridevia.pridevia.presentation.views.ValidatedInputView
import logging.Logger
import java.util.regex.Pattern

/**
 * The form for a new contact, a new lead, or a co-borrower of a lead (InviteMode picks which);
 * a presenter from PresenterFactory decides what it shows and does. Send is enabled only while
 * both names are given, the e-mail is valid and the phone is empty or valid.
 */
class NewContactActivity : BaseActivity(), CoBorrowerView, ValidatedInputView.TextChangeListener, View.OnClickListener {

    private lateinit var binding: ActivityNewContactBinding
    /**
     * Null until onCreate; all listeners reach it through ?., so events fired before it exists are
     * ignored.
     */
    private var presenter: CoBorrowerPresenter? = null
    /**
     * Stored and logged only.
     */
    private var flowType: InviteMode? = null
    /**
     * Same order as the spinner's labels, so a spinner position indexes this list.
     */
    private var roles: List<UserRole> = emptyList()
    /**
     * Indexed by the radio button ids assigned in setCoBorrowers.
     */
    private var coBorrowers: List<Invitation?> = emptyList()

    override val context: Context
        get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNewContactBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        setupActionBar()
        // Listeners are attached before the presenter is built below.
        setupFields()

        val state = savedInstanceState?.getBundle(EXTRA_PRESENTER_STATE)
        presenter = if (state != null) {
            PresenterFactory.createPresenter(this, state)
        } else {
            // Without extras the mode defaults to LEAD and newLoan to true; missing parcelables
            // arrive as null.
            PresenterFactory.createPresenterForMode(
                this,
                InviteMode.fromValue(intent.getIntExtra(EXTRA_MODE, InviteMode.LEAD.value)),
                intent.getParcelableExtra(EXTRA_INVITATION),
                intent.getParcelableExtra(EXTRA_LOAN),
                intent.getBooleanExtra(EXTRA_NEW_LOAN, true)
            )
        }
        // Asked once after creation, whether new or restored.
        presenter?.updateStatus()
    }

    private fun setupFields() {
        // Accepts text holding at least one non-whitespace character: " " fails, " a " passes.
        val required = Pattern.compile("(.*\\S.*)")
        binding.firstNameField.setValidatonPattern(required)
        binding.lastNameField.setValidatonPattern(required)
        binding.emailField.setValidatonPattern(Patterns.EMAIL_ADDRESS)
        binding.phoneField.setValidatonPattern(Patterns.PHONE)
        for (field in listOf(binding.firstNameField, binding.lastNameField, binding.emailField, binding.phoneField)) {
            field.setOnTextChangeListener(this)
        }
        binding.sendInvitationButton.setOnClickListener(this)
        binding.deleteBorrowerLayout.setOnClickListener(this)
        binding.selectedLenderFrame.setOnClickListener(this)
        // Each tick or untick of the invite box is forwarded as onPause with the new state.
        binding.inviteCheckBox.setOnCheckedChangeListener { _, checked -> presenter?.onPause(checked) }
        // Each purpose button marks itself as the only checked one and reports its purpose.
        for ((purpose, button) in purposeButtons()) {
            button.setOnClickListener {
                checkPurpose(purpose)
                presenter?.onAccountSelected(purpose)
            }
        }
        // No clears and hides the co-borrower choice and reports the answer with no user.
        binding.jointCreditLayout.noButton.setOnClickListener {
            binding.jointCreditLayout.jointUserRadioGroup.clearCheck()
            binding.jointCreditLayout.jointUserRadioGroup.visibility = View.GONE
            presenter?.setCoBorrowerDetails(true, false, null)
        }
        // Yes only reveals the list; the presenter hears of a choice when a button in it is
        // checked.
        binding.jointCreditLayout.yesButton.setOnClickListener {
            binding.jointCreditLayout.jointUserRadioGroup.visibility = View.VISIBLE
        }
        binding.jointCreditLayout.jointUserRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            val invitation = coBorrowers.getOrNull(checkedId)
            if (invitation != null) {
                presenter?.setCoBorrowerDetails(true, true, invitation.user)
            }
        }
    }

    /**
     * Builds a new map on each call, pairing each of the seven purposes with its radio button.
     */
    private fun purposeButtons(): Map<LoanPurpose, RadioButton> = mapOf(
        LoanPurpose.PURCHASE to binding.purchaseRadioButton,
        LoanPurpose.REFINANCE to binding.refinanceRadioButton,
        LoanPurpose.REFINANCE_CASHOUT to binding.refinanceCashoutRadioButton,
        LoanPurpose.CONSTRUCTION to binding.constructionRadioButton,
        LoanPurpose.CONSTRUCTION_PERMANENT to binding.constructionPermanentRadioButton,
        LoanPurpose.HOME_EQUITY to binding.homeEquityRadioButton,
        LoanPurpose.OTHER to binding.otherRadioButton
    )

    /**
     * Sets every button explicitly: for REFINANCE only refinanceRadioButton ends up checked and
     * the other six unchecked.
     */
    private fun checkPurpose(purpose: LoanPurpose) {
        for ((key, button) in purposeButtons()) {
            button.isChecked = key == purpose
        }
    }

    /**
     * Names must hold a non-blank character, the e-mail must be an address, and a phone, when
     * given, must look like one.
     */
    private fun updateValidation() {
        val namesGiven = binding.firstNameField.isValidAndFilled && binding.lastNameField.isValidAndFilled
        val emailValid = binding.emailField.isValidAndFilled
        val phone = binding.phoneField.getInputText()
        // An empty phone counts as valid without the pattern; "abc" is valid only if
        // phoneField.isValid says so.
        val phoneValid = phone.isEmpty() || binding.phoneField.isValid
        // The three results go to the presenter as setInviteChecked, setAddressValid and
        // setLosEnabled, in that order.
        presenter?.setInviteChecked(emailValid)
        presenter?.setAddressValid(namesGiven)
        presenter?.setLosEnabled(phoneValid)
    }

    override fun onTextChange(validatedInputView: ValidatedInputView?) {
        val text = validatedInputView?.getInputText()
        // A null view matches no branch, but validity is still rechecked below.
        when (validatedInputView) {
            binding.firstNameField -> presenter?.onFirstNameChanged(text)
            binding.lastNameField -> presenter?.onLastNameChanged(text)
            binding.emailField -> presenter?.onEmailChanged(text)
            binding.phoneField -> presenter?.onPhoneChanged(text)
        }
        updateValidation()
    }

    override fun onClick(v: View) {
        when (v.id) {
            // A lead or co-borrower form submits through save; a contact form sends its
            // invitation from onStart (see ContactInvitePresenter).
            R.id.sendInvitationButton -> {
                // save runs before onStart for every form; which one does the work is up to the
                // presenter.
                presenter?.save()
                presenter?.onStart()
            }
            R.id.deleteBorrowerLayout -> presenter?.onConfirm()
            R.id.selectedLenderFrame -> presenter?.onContinue()
        }
    }

    override fun onStart() {
        super.onStart()
        presenter?.start()
        // Runs after presenter.start so the presenter gets the current field validity on every
        // start, including text restored by the system.
        updateValidation()
    }

    override fun onStop() {
        // Stopped before super.onStop, mirroring start after super.onStart.
        presenter?.stop()
        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Nothing is stored when the presenter returns no state; onCreate then builds a new
        // presenter from the intent.
        presenter?.getState()?.let { outState.putBundle(EXTRA_PRESENTER_STATE, it) }
        super.onSaveInstanceState(outState)
    }

    override fun finish() {
        super.finish()
    }

    override fun showProgress() {
        showLoadingIndicator(getString(R.string.please_wait), getString(R.string.loading))
    }

    override fun setLoading(loading: Boolean) {
        if (loading) {
            // Touches stay blocked until loading ends, when unblockTouchEvents and the dialog
            // dismissal run together.
            blockTouchEvents()
            showLoadingIndicator(getString(R.string.please_wait), getString(R.string.loading))
        } else {
            unblockTouchEvents()
            dismissProgressDialog()
        }
    }

    /**
     * Lets the user pick one of the lender positions; the pick comes back in onActivityResult.
     */
    override fun setStatusOptions(statuses: List<Item>) {
        startActivityForResult(SelectLenderPositionActivity.createIntent(this, statuses), REQUEST_LENDER_POSITION)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick leaves the presenter's status unchanged.
        if (requestCode == REQUEST_LENDER_POSITION && resultCode == RESULT_OK) {
            presenter?.setStatus(SelectLenderPositionActivity.getResult(data))
        }
    }

    override fun setValidation(valid: Boolean, complete: Boolean) {
        // The warning icon shows while not valid; complete alone decides whether the co-borrower
        // list is shown.
        binding.warningImageView.visibility = if (valid) View.GONE else View.VISIBLE
        binding.jointCreditLayout.jointUserRadioGroup.visibility = if (complete) View.VISIBLE else View.GONE
    }

    /**
     * A lead (with its co-borrowers) goes on to its details screen.
     */
    override fun finishWithResult(application: RenneRo?, selectedCoBorrower: String) {
        NewLeadDetailsActivity.start(this, application, selectedCoBorrower)
    }

    /** Off (an agent's lead), the lead is not saved without its invitation: the invite box stays ticked. */
    override fun setSaveEnabled(saveEnabled: Boolean) {
        binding.inviteCheckBox.isEnabled = saveEnabled
    }

    override fun setPhone(phone: String?) {
        // Null is shown as an empty field.
        binding.phoneField.setInputText(phone ?: "")
    }

    /**
     * Keeps the list so the checked-change listener can map a button id back to its invitation.
     */
    override fun setCoBorrowers(coBorrowers: List<Invitation?>, selectedIndex: Int) {
        this.coBorrowers = coBorrowers
        val group = binding.jointCreditLayout.jointUserRadioGroup
        group.removeAllViews()
        coBorrowers.forEachIndexed { index, invitation ->
            val button = RadioButton(this)
            // Ids run 0 to n-1 in list order: three invitations get ids 0, 1 and 2.
            button.id = index
            button.text = invitation?.fullName
            group.addView(button)
        }
        // A negative index leaves nothing checked; check() fires the group's listener, which
        // forwards that co-borrower to the presenter.
        if (selectedIndex >= 0) {
            group.check(selectedIndex)
        }
    }

    override fun showErrorMessage(error: Throwable) {
        super.showErrorMessage(error)
    }

    override fun setEditable(editable: Boolean) {
        val visibility = if (editable) View.VISIBLE else View.GONE
        binding.loanPurposeTextView.visibility = visibility
        binding.loanPurposeRadioGroup.visibility = visibility
        for (button in purposeButtons().values) {
            button.visibility = visibility
        }
    }

    override fun setAccountsVisible(visible: Boolean) {
        binding.jointCreditLayout.root.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setFlowType(state: InviteMode?) {
        flowType = state
        Logger.tag(TAG).debug("flow type $state")
    }

    override fun setNewAccountVisible(visible: Boolean) {
        binding.continueWithLqbLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setLastName(lastName: String?) {
        binding.lastNameField.setInputText(lastName ?: "")
    }

    override fun setRoles(roles: List<UserRole>, currentRole: UserRole?) {
        // Stored before the adapter is built so spinner positions and this list stay aligned.
        this.roles = roles
        val labels = roles.map { it.getRoleString(this) }
        val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, labels)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.roleSpinner.adapter = adapter
        binding.roleTextView.visibility = View.VISIBLE
        binding.roleSpinner.visibility = View.VISIBLE
        // Set after the adapter; the selected position is mapped back to a role through
        // this.roles.
        binding.roleSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Qualified because inside the object expression this is the listener.
                presenter?.setRole(this@NewContactActivity.roles[position])
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        // A role not in the list leaves the spinner on its default item.
        setSelectedRole(currentRole)
    }

    override fun setSelectedRole(role: UserRole?) {
        // indexOf returns -1 for null or an absent role, and then nothing changes.
        val index = roles.indexOf(role)
        if (index >= 0) {
            binding.roleSpinner.setSelection(index)
        }
    }

    override fun setInviteChecked(invite: Boolean) {
        binding.inviteCheckBox.isChecked = invite
    }

    override fun setStatusSelected(status: Item?, selected: Boolean) {
        binding.lenderTextView.text = status?.itemName
        binding.rightArrowImageView.visibility = if (selected) View.VISIBLE else View.GONE
        // The frame is clickable only when a status is selected.
        binding.selectedLenderFrame.isEnabled = selected
    }

    override fun setLosAccounts(purpose: LoanPurpose) {
        // Only syncs the buttons; unlike a click it does not call onAccountSelected.
        checkPurpose(purpose)
    }

    override fun setEmail(email: String?) {
        binding.emailField.setInputText(email ?: "")
    }

    override fun setSelectedAccount(type: String?) {
        binding.linkingTextView.text = type
    }

    /**
     * Removing is offered only for a co-borrower other than the lead's owner.
     */
    override fun setInputEnabled(enabled: Boolean) {
        binding.deleteBorrowerLayout.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    override fun setAddEnabled(enabled: Boolean) {
        binding.addNewLeadImage.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    override fun setAddLinkVisible(visible: Boolean) {
        binding.linkingTextView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setButtonText(text: Int) {
        binding.sendInvitationButton.setText(text)
    }

    override fun setFirstName(firstName: String?) {
        binding.firstNameField.setInputText(firstName ?: "")
    }

    override fun setHeader(title: Int, info: Int) {
        setTitle(title)
        binding.headerTextView.setText(info)
    }

    override fun showErrorDialog(message: String) {
        super.showErrorDialog(message)
    }

    override fun setProgressVisible(visible: Boolean) {
        binding.clarificationTextView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setLenderVisible(visible: Boolean) {
        binding.selectedLenderFrame.visibility = if (visible) View.VISIBLE else View.GONE
        binding.lenderTextView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * The contact or lead was created: the invitation options for it open in place of this form.
     */
    override fun showBorrower(borrower: User2?, borrowerMode: Boolean, inviteChecked: Boolean, confirmEnabled: Boolean) {
        // Opens the invitation options for the created person; finish removes this form from the
        // back stack.
        startActivity(
            InvitationOptionsActivity.createIntent(
                this, borrower, ContactDialogType.CONTACT_ADDED_TYPE,
                false, false, borrowerMode, inviteChecked
            )
        )
        finish()
    }

    override fun setRemoveEnabled(enabled: Boolean) {
        binding.reaDescriptionTextView.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    override fun setContinueEnabled(enabled: Boolean) {
        binding.sendInvitationButton.isEnabled = enabled
    }

    companion object {
        private val TAG = NewContactActivity::class.java.simpleName
        private const val EXTRA_MODE = "EXTRA_MODE"
        private const val EXTRA_INVITATION = "EXTRA_INVITATION"
        private const val EXTRA_LOAN = "EXTRA_LOAN"
        private const val EXTRA_NEW_LOAN = "EXTRA_NEW_LOAN"
        private const val EXTRA_PRESENTER_STATE = "EXTRA_PRESENTER_STATE"
        /**
         * Matched in onActivityResult to tell the lender-position result apart.
         */
        private const val REQUEST_LENDER_POSITION = 2051

        /**
         * Builds the intent every start() uses; null invitation and loan are put as null.
         */
        fun createIntent(context: Context, invitation: Invitation?, renneRo: RenneRo?, mode: InviteMode, newLoan: Boolean): Intent {
            val intent = Intent(context, NewContactActivity::class.java)
            intent.putExtra(EXTRA_MODE, mode.value)
            intent.putExtra(EXTRA_INVITATION, invitation)
            intent.putExtra(EXTRA_LOAN, renneRo)
            intent.putExtra(EXTRA_NEW_LOAN, newLoan)
            return intent
        }

        /**
         * A new contact or a new lead, with an empty form.
         */
        fun start(context: Context, mode: InviteMode) {
            context.startActivity(createIntent(context, null, null, mode, true))
        }

        /**
         * A form filled from an invitation; newLoan tells whether a new loan is made for it.
         */
        fun start(context: Context, invitation: Invitation?, mode: InviteMode, newLoan: Boolean) {
            context.startActivity(createIntent(context, invitation, null, mode, newLoan))
        }

        /**
         * A co-borrower of a lead: added (invitation null) or edited.
         */
        fun start(context: Context, invitation: Invitation?, renneRo: RenneRo?, mode: InviteMode) {
            // newLoan is true exactly when no loan is given.
            context.startActivity(createIntent(context, invitation, renneRo, mode, renneRo == null))
        }
    }
}

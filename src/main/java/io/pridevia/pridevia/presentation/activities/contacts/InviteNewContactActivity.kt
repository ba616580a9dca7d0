/*
 * Collects a new borrower's name and email, checks whether a user with that email already exists,
 * and returns either that user or a newly invited borrower to the caller. Each field's validator
 * calls onStatusChanged, which re-runs isFormValid to enable or disable the send button. A click
 * runs lookupBorrower. Its result goes to handleLookupResult, which returns a found borrower,
 * shows a role error, or chains into inviteBorrower. Every request shows a blocking loading
 * indicator that its success or error handler removes. The chosen user goes back through setResult
 * under EXTRA_USER before finish.
 */
package io.pridevia.pridevia.presentation.activities.contacts

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.Button
import app.binding.InviteNewContactBinding
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.views.ValidatedInputView
import java.util.regex.Pattern
import logging.Logger
import app.repository.LoanRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import app.user.LoanApplication
import app.user.NotificationType
import app.user.Participant
import app.user.User2 as User

class InviteNewContactActivity : BaseActivity(), ValidatedInputView.StatusChangeListener, View.OnClickListener {
    private var binding: InviteNewContactBinding? = null

    /**
     * Read from EXTRA_MODE at start (-1 when absent) and kept across recreation, but here it is
     * only logged and changes no view.
     */
    private var mode = 0

    /**
     * Searches by the entered email and observes on the main thread so the handlers can touch
     * views; the disposable is kept in the inherited pendingRequests collection.
     */
    private fun lookupBorrower() {
        showLoading()
        val disposable = LoanRepository.getUsersByRole(binding!!.emailField.inputText)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result -> handleLookupResult(result) },
                { e -> handleLookupError(e) })
        pendingRequests.add(disposable)
    }

    /**
     * Returns false at the first failing check. First name, last name and email must be valid, and
     * the role spinner's current item text must be non-empty even though setupViews hides the role
     * row.
     */
    private fun isFormValid(): Boolean {
        if (!binding!!.firstNameField.isValid) {
            return false
        }
        if (!binding!!.lastNameField.isValid) {
            return false
        }
        // Company and phone are optional, but must be valid once filled in
        if (!binding!!.companyField.inputText!!.isEmpty()) {
            if (!binding!!.companyField.isValid) {
                return false
            }
        }
        if (!binding!!.emailField.isValid) {
            return false
        }
        // As with company, an empty phone passes and a filled one must be valid; inputText!!
        // throws if the view reports null text.
        if (!binding!!.phoneField.inputText!!.isEmpty()) {
            if (!binding!!.phoneField.isValid) {
                return false
            }
        }
        return !binding!!.roleSpinner.selectedItem.toString().isEmpty()
    }

    /**
     * Only first name, last name and email go into the Participant; company and phone are
     * validated but not sent.
     */
    private fun inviteBorrower() {
        showLoading()
        val firstName = binding!!.firstNameField.inputText
        val lastName = binding!!.lastNameField.inputText
        val email = binding!!.emailField.inputText
        val participant = Participant()
        participant.type = Participant.ParticipantType.BORROWER
        participant.firstName = firstName
        participant.lastName = lastName
        participant.email = email
        Logger.forTag(TAG).debug("inviteBorrower... " + participant.fullName + " email: " + email)
        val disposable =
            LoanRepository.inviteUser(participant, NotificationType.EMAIL)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { invitedUser: User -> handleInviteSuccess(invitedUser) },
                    { e: Throwable -> handleInviteError(e) })
        pendingRequests.add(disposable)
    }

    /**
     * Touches stay blocked until hideLoading unblocks them, so the form cannot be edited while a
     * request runs.
     */
    private fun showLoading() {
        hideKeyboard()
        showLoadingIndicator(getString(R.string.please_wait), getString(R.string.loading))
        blockTouchEvents()
    }

    private fun hideLoading() {
        dismissProgressDialog()
        unblockTouchEvents()
    }

    private fun refreshUi() {
        Logger.forTag(TAG).debug("refreshUi mode: $mode")
        binding!!.updateTitleTextView.setText(R.string.send_invitation_to_borrower)
        updateSendButton()
    }

    /**
     * The caller receives the user as a Parcelable under EXTRA_USER, with RESULT_OK, for request
     * code 0 from start.
     */
    private fun returnResult(user: User) {
        val bundle = Bundle()
        bundle.putParcelable("EXTRA_USER", user)
        val intent = Intent()
        intent.putExtras(bundle)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Shows the update-style header and sendInvitationButton, hides the create-style ones and the
     * role row. Both buttons still get this activity as click listener, so either one starts a
     * lookup.
     */
    private fun setupViews() {
        binding!!.headerCreateLayout.visibility = View.GONE
        binding!!.headerUpdateLayout.visibility = View.VISIBLE
        binding!!.sendInviteButton.visibility = View.GONE
        binding!!.sendInvitationButton.visibility = View.VISIBLE
        val adapter = ArrayAdapter(
            this, android.R.layout.simple_spinner_item,
            resources.getStringArray(R.array.contact_roles_with_borrower)
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding!!.roleSpinner.adapter = adapter
        // Matches any text with at least one non-whitespace character, so "  " fails while " Ann "
        // passes.
        binding!!.firstNameField.validatonPattern = Pattern.compile("(.*\\S.*)")
        binding!!.firstNameField.setOnStatusChangeListener(this)
        binding!!.firstNameField.isIndicationEnabled = true
        binding!!.lastNameField.validatonPattern = Pattern.compile("(.*\\S.*)")
        binding!!.lastNameField.setOnStatusChangeListener(this)
        binding!!.lastNameField.isIndicationEnabled = true
        binding!!.companyField.validatonPattern = Pattern.compile("(.*\\S.*)")
        binding!!.companyField.setOnStatusChangeListener(this)
        binding!!.companyField.isIndicationEnabled = true
        binding!!.emailField.validatonPattern = Patterns.EMAIL_ADDRESS
        binding!!.emailField.setOnStatusChangeListener(this)
        binding!!.emailField.isIndicationEnabled = true
        binding!!.phoneField.validatonPattern = Patterns.PHONE
        binding!!.phoneField.setOnStatusChangeListener(this)
        binding!!.phoneField.isIndicationEnabled = true
        binding!!.phoneField.setPhoneMode(false)
        binding!!.phoneField.imeOptions = EditorInfo.IME_ACTION_DONE
        binding!!.roleLayout.visibility = View.GONE

        binding!!.sendInvitationButton.setOnClickListener(this)
        binding!!.sendInviteButton.setOnClickListener(this)
    }

    private val sendInvitationButton: Button
        get() = binding!!.sendInvitationButton

    /**
     * Called on every field status change and once from refreshUi at startup, so the button state
     * matches the form before any edits.
     */
    private fun updateSendButton() {
        val button = sendInvitationButton
        button.isEnabled = isFormValid()
    }

    override fun onStatusChanged() {
        updateSendButton()
    }

    /**
     * Gives focus to closeKeyboardView so that no input field keeps focus after the keyboard
     * closes.
     */
    override fun onKeyboardHidden() {
        binding!!.closeKeyboardView.requestFocus()
    }

    override fun onClick(v: View) {
        lookupBorrower()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = InviteNewContactBinding.inflate(layoutInflater)
        setTitle(R.string.invite_new_contact_title)
        setContentView(binding!!.root)
        mode = intent.getIntExtra("EXTRA_MODE", -1)
        setupViews()
        refreshUi()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // getInt yields 0 when the key is missing, unlike the -1 default used for the intent
        // extra.
        mode = savedInstanceState.getInt("EXTRA_MODE")
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        savedInstanceState.putInt("EXTRA_MODE", mode)
        super.onSaveInstanceState(savedInstanceState)
    }

    /**
     * Only the first entry is checked. A BORROWER is returned as is, and any other role or a null
     * entry gets an error dialog. A null or empty list means no user has this email, so an
     * invitation is sent, and inviteBorrower shows the loading indicator again.
     */
    private fun handleLookupResult(contacts: List<User?>?) {
        hideLoading()
        if (contacts != null && !contacts.isEmpty()) {
            val contact = contacts[0]
            if (contact != null && contact.role == User.UserRole.BORROWER) {
                returnResult(contact)
            } else {
                showErrorDialog(getString(R.string.user_with_another_role_error_message))
            }
        } else {
            inviteBorrower()
        }
    }

    private fun handleLookupError(e: Throwable) {
        hideLoading()
        showErrorMessage(e)
    }

    private fun handleInviteSuccess(invitedUser: User) {
        hideLoading()
        Logger.forTag(TAG).debug("inviteBorrower [SUCCESS], invited user with id = " + invitedUser.userId)
        // This cast throws if the service returns a User that is not a LoanApplication.
        val borrower = invitedUser as LoanApplication
        // The activity finishes only from the dialog's callback, which returns the cast borrower.
        showSingleButtonDialog(
            getString(
                R.string.your_invitation_to_user_has_been_sent,
                borrower.fullName
            ), R.string.ok, false
        ) { finishWithUser(borrower) }
    }

    private fun finishWithUser(user: User) {
        returnResult(user)
    }

    private fun handleInviteError(e: Throwable) {
        hideLoading()
        Logger.forTag(TAG).error("inviteBorrower [FAILURE], error: " + e.message, e)
        showErrorMessage(e)
    }

    companion object {
        private val TAG = InviteNewContactActivity::class.java.simpleName

        /**
         * The result comes back to the caller's onActivityResult with request code 0.
         */
        fun start(activity: Activity, mode: Int) {
            Logger.forTag(TAG).debug("Start $TAG")
            val starter = Intent(activity, InviteNewContactActivity::class.java)
            starter.putExtra("EXTRA_MODE", mode)
            activity.startActivityForResult(starter, 0)
        }
    }
}

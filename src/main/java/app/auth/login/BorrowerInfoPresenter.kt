package app.auth.login

import android.util.Patterns
import app.loan2.ValidationPatterns
import io.pridevia.lionecapital.R

/**
 * Presenter for the borrower name and email step. Continue depends on validity only, and consent
 * is sent along as given.
 */
class BorrowerInfoPresenter(
    private val view: LoanFormView,
    private var firstName: String?,
    private var lastName: String?,
    private var email: String?
) : LoanFormPresenter {

    /**
     * Consent defaults to false and does not affect Continue.
     */
    private var consentGiven = false
    private var firstNameValid = false
    private var lastNameValid = false
    private var emailValid = false

    private fun showForm() {
        val appName = view.ctx!!.getString(R.string.app_name)
        view.showMessage(view.ctx!!.getString(R.string.join_app, appName))
        view.setActionEnabled(true)
        view.setFieldsEnabled(true)
        // Names use cap-words input and the shared safe-name pattern. Email is checked with
        // Android's standard address pattern.
        view.showFirstField(
            view.ctx!!.getString(R.string.new_borrower_first_name),
            firstName,
            ValidationPatterns.getSAFE_NAME(),
            android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_FLAG_CAP_WORDS,
            false
        )
        view.showSecondField(
            view.ctx!!.getString(R.string.new_borrower_last_name),
            lastName,
            ValidationPatterns.getSAFE_NAME(),
            android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_FLAG_CAP_WORDS,
            false
        )
        view.showThirdField(
            view.ctx!!.getString(R.string.contact_email),
            email,
            Patterns.EMAIL_ADDRESS,
            android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
            false
        )
    }

    private fun updateContinueEnabled() {
        val canContinue = firstNameValid && lastNameValid && emailValid
        view.setContinueEnabled(canContinue)
    }

    override fun onBackPressed() {
        view.showProgress()
    }

    override fun onStart() {
        showForm()
    }

    /**
     * An invalid value keeps the previously accepted email, so a later submit still sends that
     * value.
     */
    override fun setThirdField(value: String?, valid: Boolean) {
        emailValid = valid
        if (valid) email = value
        updateContinueEnabled()
    }

    override fun onSubmit() {
        // Step 0 marks this form, and the fourth value is always empty.
        view.submitForm(0, firstName, lastName, email, "", true, consentGiven)
    }

    override fun setSecondField(value: String?, valid: Boolean) {
        lastNameValid = valid
        if (valid) lastName = value
        updateContinueEnabled()
    }

    override fun setNotes(value: String?, valid: Boolean) {
        // No-op for borrower info form
    }

    override fun showOptions(option: Int) {
        // No-op for borrower info form
    }

    override fun onCancel() {
        view.close()
    }

    override fun setConsent(consent: Boolean) {
        consentGiven = consent
    }

    override fun setFirstField(value: String?, valid: Boolean) {
        firstNameValid = valid
        if (valid) firstName = value
        updateContinueEnabled()
    }

    override fun onSubmitLater() {
        // This matches onSubmit except that submitNow is false.
        view.submitForm(0, firstName, lastName, email, "", false, consentGiven)
    }

    override fun onRetry() {
        view.goBack()
    }

    override fun onPause() {
        // No-op
    }
}

/*
 * Drives a four-field co-borrower form through LoanFormView: first name, last name, email and a
 * relationship note. On start it sets up each field with a label, a validation pattern and an
 * input type. The view then reports every edit through the set methods with a validity flag. A
 * value is stored only when it is valid, and each report recomputes whether continue is enabled.
 * Both submit paths send the stored values as step 2, and showOptions supplies pick lists by field
 * index.
 */
package app.auth.login

import android.text.InputType
import android.util.Patterns
import app.loan2.FeatureFlags
import app.loan2.ValidationPatterns
import app.models.Loan
import io.pridevia.lionecapital.R

class BorrowerFormPresenter(val view_: LoanFormView, initFirstName: String?, initLastName: String?, initEmail: String?, initNotes: String?) : LoanFormPresenter {

    /**
     * Validity flags start false, so continue stays disabled until each field has been reported
     * valid at least once, even when initial values are given.
     */
    private var firstName : String? = initFirstName
    private var firstValid : Boolean = false
    private var lastName : String? = initLastName
    private var lastValid : Boolean = false
    private var email : String? = initEmail
    private var emailValid : Boolean = false
    /**
     * Kept non-null, so a null initNotes becomes "".
     */
    private var notes : String = initNotes.orEmpty()
    private var notesValid : Boolean = false

    override fun onStart() {
        setupForm()
    }

    override fun onPause() {
    }

    private fun setupForm() {

        view_.showMessage(view_.ctx!!.getString(R.string.coborrower))
        // Action, fields and next are disabled, and progress is shown, before the fields are
        // described.
        view_.setActionEnabled(false)
        view_.setFieldsEnabled(false)
        view_.setNextEnabled(false)
        view_.setProgressVisible(true)
        view_.showFirstField(
            view_.ctx!!.getString(R.string.new_borrower_first_name),
            firstName,
            ValidationPatterns.safeNamePattern,
            InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_FLAG_CAP_WORDS,
            false
        )

        view_.showSecondField(
            view_.ctx!!.getString(R.string.new_borrower_last_name),
            lastName, ValidationPatterns.safeNamePattern,
            InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_FLAG_CAP_WORDS,
            false
        )
        view_.showThirdField(
            view_.ctx!!.getString(R.string.contact_email),
            email,
            Patterns.EMAIL_ADDRESS,
            InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
            false
        )

        view_.showFourthField(
            view_.ctx!!.getString(R.string.coborrower_relationship),
            notes,
                ValidationPatterns.NON_BLANK,
                InputType.TYPE_CLASS_TEXT,
                true)

        view_.setButtonText(view_.ctx!!.getString(R.string.continue_string) )
    }
    /**
     * Sends the last valid values, not the current text. After a valid email is followed by an
     * invalid edit, the earlier email is still sent. onSubmitLater differs only in passing false
     * as the first flag.
     */
    override fun onSubmit() {
        view_.submitForm(2,
            firstName,
            lastName,
            email,
            notes,
            true, true)
    }

    override fun onSubmitLater() {
        view_.submitForm(2,
            firstName,
            lastName,
            email,
            notes,
            false, true)
    }

    override fun onRetry() {
        view_.goBack()
    }

    override fun onCancel() {
        view_.close()
    }

    /**
     * Continue is enabled only when all four fields are currently valid.
     */
    private fun updateContinueState() {
        view_.setContinueEnabled(emailValid
            && firstValid
            && lastValid
            && notesValid)
    }

    override fun setFirstField(value: String?, valid: Boolean) {
        firstValid = valid
        // An invalid edit clears the flag but keeps the previous value.
        if (valid) firstName = value
        updateContinueState()
    }

    override fun setSecondField(value: String?, valid: Boolean) {
          lastValid = valid
          if (valid) lastName = value
          updateContinueState()
    }

    override fun setThirdField(value: String?, valid: Boolean) {
        emailValid  = valid
        if (valid) email = value
        updateContinueState()
    }

    override fun setNotes(value: String?, valid: Boolean) {
        notesValid = valid
        // A null value is also ignored, which keeps notes non-null.
        if (valid && value != null) notes = value
        updateContinueState()
    }

    override fun setConsent(value: Boolean) {
    }

    override fun onBackPressed() {
        view_.showProgress()
    }

    /**
     * Index 0 lists loan purposes, with HELOC added only when its feature flag is on. Index 1
     * navigates, index 3 lists relationships, and any other index does nothing.
     */
    override fun showOptions(index: Int) {
        when (index) {
            0 -> {
                val list = ArrayList<String>()
                val ctx = view_.ctx!!
                list.add(ctx.getString(R.string.new_home))
                list.add(ctx.getString(R.string.refinance))
                if (FeatureFlags.isEnabled(Loan.LoanPurpose.HOME_EQUITY)) list.add(ctx.getString(R.string.heloc))
                view_.showOptionList(list, index)
            }
            1 -> {
                view_.navigateToStep(index)
            }
            3 -> {
                val list = ArrayList<String>()
                list.add(view_.ctx!!.getString(R.string.spouse))
                list.add(view_.ctx!!.getString(R.string.relative))
                list.add(view_.ctx!!.getString(R.string.other_relationship))
                view_.showOptionList(list, index)
            }
        }
    }
}

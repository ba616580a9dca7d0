/*
 * Drives the loan details step, which collects a loan purpose, a state and an estimated amount
 * through a LoanFormView. onStart shows the three fields with a non-blank pattern and marks
 * purpose and state as selectable, and showOptions supplies the lists those selections choose
 * from. Edits come back through the set*Field methods, and continuing is enabled only when all
 * three are valid. Both submit calls send step 1 with consent false.
 */
package app.auth.login

import android.text.InputType
import app.loan2.FeatureFlags
import app.loan2.ValidationPatterns
import app.models.Loan
import io.pridevia.lionecapital.R

class LoanPurposePresenter(
    private val view: LoanFormView,
    private var purpose: String?,
    private var state: String?,
    private var amount: String?
) : LoanFormPresenter {

    private var purposeValid = false
    private var stateValid = false
    private var amountValid = false

    /**
     * Starts with the action button, the fields and next all disabled. Only the amount field uses
     * a numeric input type.
     */
    private fun showForm() {
        view.showMessage(view.ctx!!.getString(R.string.please_tell_some_details))
        view.setActionEnabled(false)
        view.setFieldsEnabled(false)
        view.setNextEnabled(false)

        val pattern = ValidationPatterns.NON_BLANK
        view.showFirstField(view.ctx!!.getString(R.string.loan_purpose), purpose, pattern, InputType.TYPE_CLASS_TEXT, true)
        view.showSecondField(view.ctx!!.getString(R.string.state_), state, pattern, InputType.TYPE_CLASS_TEXT, true)
        view.showThirdField(view.ctx!!.getString(R.string.estimated_loan_amount), amount, pattern, InputType.TYPE_CLASS_NUMBER, false)
        view.setButtonText(view.ctx!!.getString(R.string.continue_string))
    }

    private fun updateContinueEnabled() {
        val canContinue = purposeValid && stateValid && amountValid
        view.setContinueEnabled(canContinue)
    }

    override fun onBackPressed() {
        view.showProgress()
    }

    override fun onStart() {
        showForm()
    }

    /**
     * As with the other fields, an invalid entry clears amountValid but keeps the last valid
     * amount, and that stored amount is what onSubmit sends.
     */
    override fun setThirdField(value: String?, valid: Boolean) {
        amountValid = valid
        if (valid) amount = value
        updateContinueEnabled()
    }

    override fun onSubmit() {
        view.submitForm(1, purpose, state, amount, "", true, false)
    }

    override fun setSecondField(value: String?, valid: Boolean) {
        stateValid = valid
        if (valid) state = value
        updateContinueEnabled()
    }

    override fun setNotes(value: String?, valid: Boolean) {
        // No-op for loan purpose form
    }

    /**
     * Option 1 jumps to step 1, option 0 lists loan purposes, option 3 lists uses of funds, and
     * any other value does nothing. The option number is passed on unchanged as the list type.
     */
    override fun showOptions(option: Int) {
        when (option) {
            1 -> {
                view.navigateToStep(option)
            }
            0 -> {
                val purposes = mutableListOf<String>()
                // Outside the legacy and simplified flows, the list holds purchase, refinance and
                // cash-out refinance, plus HELOC when home equity is enabled, giving 3 or 4
                // entries. In either of those two flows it holds only purchase and refinance.
                if (!FeatureFlags.isLegacyFlow() && !FeatureFlags.isSimplifiedFlow()) {
                    purposes.add(view.ctx!!.getString(R.string.new_borrower_loan_purpose_radio_purchase))
                    purposes.add(view.ctx!!.getString(R.string.refinance))
                    purposes.add(view.ctx!!.getString(R.string.refinance_Cashout))
                    if (FeatureFlags.isLoanPurposeEnabled(Loan.LoanPurpose.HOME_EQUITY)) {
                        purposes.add(view.ctx!!.getString(R.string.heloc))
                    }
                } else {
                    purposes.add(view.ctx!!.getString(R.string.new_borrower_loan_purpose_radio_purchase))
                    purposes.add(view.ctx!!.getString(R.string.refinance))
                }
                view.showOptionList(purposes, option)
            }
            3 -> {
                val funds = mutableListOf<String>()
                funds.add(view.ctx!!.getString(R.string.new_home))
                funds.add(view.ctx!!.getString(R.string.refinance))
                view.showOptionList(funds, option)
            }
        }
    }

    override fun onCancel() {
        view.close()
    }

    override fun setConsent(consent: Boolean) {
        // No-op for loan purpose form
    }

    override fun setFirstField(value: String?, valid: Boolean) {
        purposeValid = valid
        if (valid) purpose = value
        updateContinueEnabled()
    }

    override fun onSubmitLater() {
        view.submitForm(1, purpose, state, amount, "", false, false)
    }

    override fun onRetry() {
        view.goBack()
    }

    override fun onPause() {
        // No-op
    }
}

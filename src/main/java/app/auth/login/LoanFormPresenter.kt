/*
 * Declares the user actions a loan form step handles, from field edits with validity flags to
 * submit, cancel and retry. The presenters' onStart and onPause overrides come through BaseView.
 */
package app.auth.login

import app.ui.callbacks.BaseView

interface LoanFormPresenter : BaseView {
    fun onBackPressed()
    fun setThirdField(value: String?, valid: Boolean)
    fun onSubmit()
    fun setSecondField(value: String?, valid: Boolean)
    fun setNotes(value: String?, valid: Boolean)
    fun showOptions(option: Int)
    fun onCancel()
    fun setConsent(consent: Boolean)
    fun setFirstField(value: String?, valid: Boolean)
    fun onSubmitLater()
    fun onRetry()
}

/*
 * Declares the callbacks a login screen implements on top of BaseView: credential and registration
 * forms, login errors and messages, progress, loan-officer offer items and details, an empty
 * state, and button enabling.
 */
package app.login

import app.models.Applicant
import app.ui.callbacks.BaseView

interface LoginView : BaseView {
    fun showCredentialsForm(email: String?, password: String?, error: String?, isRegistered: Boolean, isEditable: Boolean)
    fun showLoginError(email: String?, password: String?, error: String?, isSuccess: Boolean)
    fun hideProgress()
    fun showProgress()
    fun showRegistrationForm(email: String?, password: String?, error: String?, name: String?, isEditable: Boolean)
    fun showOfferItem(loanOfficer: Applicant.LoanOfficer?)
    fun showEmptyState()
    fun showOfferDetails(loanOfficer: Applicant.LoanOfficer?)
    fun showMessage(message: String?)
    fun setButtonEnabled(enable: Boolean)
    fun clearErrors()
    fun initDisposables()
}

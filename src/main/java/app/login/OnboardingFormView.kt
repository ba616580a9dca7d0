/*
 * Declares what a login form screen offers to the code that drives it: reading and validating
 * entered text, filling or clearing fields, and switching loading, progress, visibility and
 * messages.
 */
package app.login

import android.content.Context
import java.util.regex.Pattern

interface OnboardingFormView {
    fun showEmailError(message: String?)
    fun fillFormFields(name: String?, value: String?, code: String?, text: String?)
    fun setNextEnabled(locked: Boolean)
    fun clearForm()
    fun getEmailText(): String
    fun showKeyboard()
    fun isFormValid(): Boolean
    fun showException(exception: Exception?)
    fun setLoading(terms: Boolean)
    fun getContext(): Context?
    fun showMessage(msg: String?)
    fun setPasswordText(password: String?)
    fun setVisible(visible: Boolean)
    fun validateWith(pattern: Pattern?)
    fun isEmailValid(): Boolean
    fun showInfo(brief: String?)
    fun setProgress(show: Boolean)
    fun scrollToTop()
    /**
     * Unlike getEmailText, this returns a nullable value, so callers must handle a missing
     * password.
     */
    fun getPasswordText(): String?
}

/*
 * Declares what a loan form screen offers its presenter: up to four labelled input fields, each
 * with a validation pattern, an input type and a selectable flag. It also covers option lists,
 * progress and enable toggles, navigation and form submission. Presenters read string resources
 * through ctx with non-null assertions, so it must be set while they render.
 */
package app.auth.login

import android.content.Context
import java.util.regex.Pattern

interface LoanFormView {
    fun showSecondField(label: String?, value: String?, pattern: Pattern?, inputType: Int, selectable: Boolean)
    fun setActionEnabled(enabled: Boolean)
    fun close()
    fun setProgressVisible(visible: Boolean)
    fun setFieldsEnabled(enabled: Boolean)
    fun showProgress()
    fun showFourthField(label: String?, value: String?, pattern: Pattern?, inputType: Int, selectable: Boolean)
    fun setButtonText(text: String?)
    fun showOptionList(options: List<String>?, type: Int)
    fun submitForm(step: Int, first: String?, second: String?, third: String?, fourth: String?, submitNow: Boolean, consent: Boolean)
    fun showThirdField(label: String?, value: String?, pattern: Pattern?, inputType: Int, selectable: Boolean)
    fun showMessage(msg: String?)
    fun goBack()
    fun setNextEnabled(enabled: Boolean)
    fun navigateToStep(step: Int)
    val ctx: Context?
    fun setContinueEnabled(enabled: Boolean)
    fun showFirstField(label: String?, value: String?, pattern: Pattern?, inputType: Int, selectable: Boolean)
}

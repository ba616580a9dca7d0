/*
 * Lists what the contact-editing presenter needs from its screen: visibility and enablement of
 * each field and the save button, the regex each field is checked against, showing a user, email,
 * loading or error, and closing with a result code plus user. isFormValid reports whether input
 * passes; getCtx supplies a Context for error messages.
 */
package app.account

import android.content.Context
import app.user.User2
import java.util.regex.Pattern

interface EditContactView {
    fun finishWithResult(i: Int, user: User2?)

    fun setAddressPattern(pattern: Pattern)

    fun setAddressVisible(visible: Boolean)

    fun setCityPattern(pattern: Pattern)

    fun setCityVisible(visible: Boolean)

    fun setEmail(str: String?)

    fun setEmailPattern(pattern: Pattern)

    fun setEmailVisible(visible: Boolean)

    fun setFirstNameVisible(visible: Boolean)

    fun setLastNameValid(z: Boolean)

    fun setNamePattern(pattern: Pattern)

    fun setPhonePattern(pattern: Pattern)

    fun setPhoneVisible(visible: Boolean)

    fun setResult(i: Int)

    fun setSaveEnabled(enabled: Boolean)

    fun setSaveVisible(visible: Boolean)

    fun setStateEnabled(enabled: Boolean)

    fun setStatePattern(pattern: Pattern)

    fun setUser(user: User2?)

    fun setZipPattern(pattern: Pattern)

    fun setZipVisible(visible: Boolean)

    fun showError(str: String?)

    fun showLoading(shouldShow: Boolean)
    fun getCtx(): Context?

    fun isFormValid(): Boolean
}

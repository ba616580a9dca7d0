/*
 * Screen contract for the link form. The presenter reads the entered id and password and checks
 * that both are present. It then pushes loading state, the account, errors, the activity result
 * code, the input patterns and login-button state.
 */
package app.linkedaccounts

import android.content.Context
import app.models.Connection
import java.util.regex.Pattern

interface LinkLosAccountView {
    fun getContext(): Context?

    fun getId(): String?

    fun getPassword(): String?

    fun hasUsername(): Boolean

    fun hasPassword(): Boolean

    fun setLoading(loading: Boolean)

    fun showAccount(account: Connection?)

    fun showError(error: String?)

    fun setResultCode(resultCode: Int)

    fun onLinkSuccess()

    fun setLoginEnabled(loginEnabled: Boolean)

    fun setUsernamePattern(usernamePattern: Pattern)

    fun setPasswordPattern(passwordPattern: Pattern)
}

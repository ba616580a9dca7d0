/*
 * Screen operations that LinkAccountPresenter drives. It reads credentials, form validity and
 * agreement from here, and sends back source details, input filters, progress, loading, errors,
 * the linked account and the close request.
 */
package app.linkaccount

import android.content.Context
import app.models.Folder as Account
import app.models.DocSource
import java.util.regex.Pattern

interface LinkAccountView {

    fun showInitialState()

    fun setSource(source: DocSource?)

    fun setLinkedAccount(account: Account?)

    fun showProgress(show: Boolean)

    /**
     * The presenter uses this context for analytics and error messages; onLinkError requires it to
     * be non-null.
     */
    fun getContext(): Context?

    fun showError(error: String?)

    fun setSourceLabel(label: String?)

    fun setUserNameFilter(filter: Pattern?)

    fun setPasswordFilter(filter: Pattern?)

    fun isFormValid(): Boolean

    fun isAgreed(): Boolean

    fun setButtonEnabled(enabled: Boolean)

    fun setLoading(loading: Boolean)

    /**
     * Returns the user name that linkAccount sends with the password.
     */
    fun getId(): String?

    fun getPassword(): String?

    fun close()

}

/*
 * Screen contract for the connected-accounts list: it supplies a context and accepts loading,
 * list, error, empty-state and section-visibility updates plus navigation.
 */
package app.linkedaccounts

import android.content.Context
import app.models.Connection

interface ConnectedAccountsView {
    fun getContext(): Context?

    fun setLoading(loading: Boolean)

    fun showAccounts(accounts: List<Connection>)

    fun showError(error: String?)

    fun showEmptyState()

    fun setConnectedSectionVisible(visible: Boolean)

    fun openAccount(account: Connection?)

    fun openAddAccount()

    fun close()
}

/*
 * Declares what a connected-accounts screen can ask its presenter to do: go back, add an account,
 * open one, and filter by a search query.
 */
package app.linkedaccounts

import app.models.Connection
import app.ui.callbacks.BaseView

interface ConnectedAccountsPresenter : BaseView {
    fun onBackPressed()

    fun onAddAccountClick()

    fun onAccountSelected(selected: Connection?)

    fun setSearchQuery(searchQuery: String?)
}

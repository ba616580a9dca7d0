/*
 * Presenter contract for a contact list: user actions, a role-selection query, and saving and
 * restoring its state as a Bundle.
 */
package app.invite

import android.os.Bundle
import app.ui.callbacks.BaseView
import app.user.User2

interface ContactListPresenter : BaseView {

    fun onAddContactClicked()

    fun onContactSelected(contact: User2?)

    fun onSearchChanged(text: String?)

    fun restoreState(state: Bundle?)

    fun getState(): Bundle

    fun isSelectionEnabled(): Boolean

    fun onDoneClicked()
}

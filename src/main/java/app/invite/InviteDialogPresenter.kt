package app.invite

import android.os.Bundle
import app.ui.callbacks.BaseView
import app.user.User2

/**
 * Confirm/cancel dialog contract for one contact, with state kept in a Bundle.
 */
interface InviteDialogPresenter : BaseView {

    fun showDialog()
    fun dismissDialog()

    fun onConfirm()
    fun onCancel()

    fun onPhoneNumberEntered(error: String?)

    fun restoreState(state: Bundle?)

    fun getState(): Bundle

    fun setUser(user: User2?)

    fun refreshList()
}

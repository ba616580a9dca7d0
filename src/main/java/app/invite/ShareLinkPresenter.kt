/*
 * Presenter contract for one contact's actions: invite, remove, edit, show details, send a
 * referral link, open a related chat, and save and restore its state as a Bundle.
 */
package app.invite

import android.os.Bundle
import app.ui.callbacks.BaseView
import app.user.User2

interface ShareLinkPresenter : BaseView {

    fun inviteUser()

    fun removeUser()

    fun sendReferralLink()

    fun showUserDetail()

    fun editUser()

    fun openAssociatedChat()

    fun restoreState(state: Bundle?)

    fun getState(): Bundle

    fun setUser(user: User2?)
}

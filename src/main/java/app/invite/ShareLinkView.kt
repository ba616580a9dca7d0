/*
 * Display contract for one contact's screen: share and detail text, visibility of the primary,
 * message, link and edit controls, invite and awaiting flags fed by the presenter, and invite,
 * remove and edit dialogs.
 */
package app.invite

import android.content.Context
import app.user.User2

interface ShareLinkView {
    val context: Context?

    fun showShareText(text: String?)

    fun setPrimaryVisible(visible: Boolean)

    fun setDetailText(text: String?)

    fun setMessageVisible(visible: Boolean)

    fun updateUserActions(user: User2?, canInvite: Boolean, awaitingAccess: Boolean)

    fun setLinkEnabled(enabled: Boolean)

    fun showInviteDialog(user: User2?)

    fun showRemoveDialog(user: User2?)

    fun showEditDialog(user: User2?)

    fun setEditVisible(visible: Boolean)
}

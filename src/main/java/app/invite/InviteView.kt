/*
 * Screen contract for an invitation flow: it offers an optional Context and accepts titles, a
 * sender's invite message, contacts, a next label, the button's enabled state, loading and errors.
 */
package app.invite

import android.content.Context
import app.user.Invitation

interface InviteView {
    val context: Context?

    fun showInviteMessage(sender: String?, title: String?)

    fun showSubtitle(subtitle: String?)

    fun showNextLabel(label: String?)

    fun setButtonEnabled(enabled: Boolean)

    fun showTitle(title: String?)

    fun showContact(candidate: Invitation?)

    fun showContacts(contacts: List<Invitation>?)

    fun setLoading(loading: Boolean)

    fun showError(error: String?)
}

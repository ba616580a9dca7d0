/*
 * Callbacks an invite dialog implements: exposing its Activity and showing loading, a user, email
 * and phone choices, leads, a lead's details, errors, and closing.
 */
package app.invite

import android.app.Activity
import app.models.Contact
import app.user.User2 as User

interface InviteDialogView {
    val activity: Activity

    fun showLoading()

    fun showUser(user: User?)

    fun showEmails(emails: List<String>)

    fun showPhones(phones: List<String>)

    fun showLeads(leads: List<Contact?>)

    fun showLeadDetails(details: Contact?, address: String?, interval: String?)

    fun showError(error: String?)

    fun close()
}

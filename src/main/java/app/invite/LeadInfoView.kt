/*
 * Screen contract that LeadDetailsPresenterImpl drives: it lists a lead's contacts, shows the
 * owner and labels, and receives a lead to show, pick a member from, or submit.
 */
package app.invite

import android.content.Context
import app.models.RenneRo
import app.user.Invitation

interface LeadInfoView {
    fun showLead(lead: RenneRo?)

    fun showContact(contact: Invitation?)

    fun showNextLabel(label: String?)

    fun showContacts(contacts: List<Invitation>?)

    fun showSubtitle(subtitle: String?)

    fun selectContact(lead: RenneRo?, member: Invitation?)

    fun submitLead(lead: RenneRo?, documentId: String?)

    fun getContext(): Context?
}

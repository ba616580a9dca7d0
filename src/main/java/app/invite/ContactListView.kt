/*
 * Screen side of the contact list, driven by a presenter: it shows contacts with allowed roles and
 * a mode, loading, errors, pages, filter and search state, and opens details or an add-contact
 * screen for a loan.
 */
package app.invite

import android.content.Context
import app.models.Loan
import app.user.User2
import app.user.User2.UserRole

interface ContactListView {
    val ctx: Context?

    fun showContacts(
        contacts: List<User2>?,
        allowedRoles: Set<UserRole>,
        mode: Int,
    )

    fun setLoading(loading: Boolean)

    fun showError(message: String?)

    fun showPage(page: Int)

    fun setFilterEnabled(
        enabled: Boolean,
        visible: Boolean,
    )

    fun setSelectedRoles(
        selectedRoles: ArrayList<Int>?,
        mode: Int,
    )

    fun showSearchFilter(text: String?)

    fun showContactDetail(contact: User2?)

    fun openAddContact(
        contact: User2?,
        deal: Loan?,
    )

    fun showContactsUpdated()
}

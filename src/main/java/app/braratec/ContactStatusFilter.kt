/*
 * Keeps loans whose status text is in the given set and that pass the optional not-archived,
 * owner-invited and owner-active checks; null or empty input gives an empty list.
 */
package app.braratec

import android.content.Context
import app.models.Loan
import app.user.User2

/**
 * Filters loans by their status text and by the archived / invited / registered visibility flags.
 */
object ContactStatusFilter {

    @JvmStatic
    fun filterByStatus(context: Context?, loans: List<Loan>?, statuses: Set<String>,
                       shouldExcludeArchived: Boolean, shouldOnlyInvitedUsers: Boolean,
                       shouldOnlyRegisteredUsers: Boolean): List<Loan> {
        val filteredLoans = ArrayList<Loan>()
        if (loans == null || loans.isEmpty()) {
            return filteredLoans
        }
        for (loan in loans) {
            val userOwner = loan.owner
            // A loan with no owner counts as both invited and registered, so it passes either
            // owner check.
            val owned = userOwner == null || userOwner.status == User2.UserStatus.INVITED
            val registered = userOwner == null || userOwner.status == User2.UserStatus.ACTIVE
            // Needs a non-null context whenever the list holds any loan.
            if (statuses.contains(loan.getLosStatusText(context!!)) &&
                    (!shouldExcludeArchived || !loan.isArchived) &&
                    (!shouldOnlyInvitedUsers || owned) &&
                    (!shouldOnlyRegisteredUsers || registered)) {
                filteredLoans.add(loan)
            }
        }
        return filteredLoans
    }
}

/*
 * Handles an action on a contact, plus lender list click events.
 */
package app.ui.adapters

import app.user.User2

interface ContactActionListener
    :LenderListAdapter.LenderClickListener  {
    fun onContactAction(contact:User2)
}

/*
 * Actions a lead selection presenter handles: going back, reading the phone and lead, choosing or
 * updating a contact with email and SMS flags, submitting, and saving state.
 */
package app.invite

import android.os.Bundle
import app.models.RenneRo
import app.ui.callbacks.BaseView
import app.user.Invitation

interface LeadSelectionPresenterContract : BaseView {
    fun onBackClicked()

    fun getPhone(): String?

    fun getLead(): RenneRo?

    fun selectContact(contact: Invitation?, selectedEmail: Boolean, selectedSMS: Boolean)

    fun updateContact(contact: Invitation?, selectedEmail: Boolean, selectedSMS: Boolean, name: String?, manual: Boolean)

    fun onSubmit()

    fun getState(): Bundle
}

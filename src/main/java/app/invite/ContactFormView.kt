/*
 * Declares what a contact form screen shows (name, email, phone, saved status, a lead) and how it
 * saves and restores its state through a Bundle.
 */
package app.invite

import android.os.Bundle
import app.models.Contact
import app.ui.callbacks.BaseView

interface ContactFormView : BaseView {
    fun showName(name: String?)

    fun showEmail(email: String?)

    fun showPhone(phone: String?)

    fun showSaved()

    fun showLead(lead: Contact?)

    val state: Bundle

    fun restoreState(bundle: Bundle?)
}

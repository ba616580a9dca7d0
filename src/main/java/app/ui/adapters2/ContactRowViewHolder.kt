/*
 * Inflates a contact row through the shared Factory, then shows a contact and remembers it on each
 * bind. bind must run before a tap means anything. Until then the stored contact is null, and a
 * tap reports nothing to the listener.
 */
package app.ui.adapters2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ContactsToImportItemBinding
import app.models.Contact
import app.ui.adapters.ContactListAdapter
import app.util.AvatarLoader

/**
 * One device contact in the import list: name, first e-mail (or phone) and avatar; a tap reports
 * the contact to the listener.
 */
class ContactRowViewHolder private constructor(
    private val binding: ContactsToImportItemBinding,
    private val listener: ContactListAdapter.OnContactClickListener
) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

    private var contact: Contact? = null
    private var position = 0

    fun bind(contact: Contact, position: Int) {
        this.contact = contact
        this.position = position
        binding.fullNameTextView.text = contact.displayName
        val emails = contact.emails
        val phones = contact.phones
        // The first match wins. The account user's e-mail comes first when useAccountName is set
        // and a user exists, then the first e-mail, then the first phone. A contact with an empty
        // e-mail list and one phone shows that phone.
        binding.descriptionTextView.text = when {
            contact.useAccountName && contact.user != null -> contact.user!!.email
            emails != null && emails.isNotEmpty() -> emails[0]
            phones != null && phones.isNotEmpty() -> phones[0]
            else -> ""
        }
        // A contact with no user passes an empty string as the avatar URL.
        AvatarLoader.loadAvatarImage(contact.user?.avatarUrl ?: "", contact.firstName, contact.lastName, binding.avatarImageView)
        binding.root.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // The position is the one stored at bind time, not the holder's current adapter position.
        contact?.let { listener.onContactClick(it, position) }
    }

    class Factory internal constructor() {
        fun create(parent: ViewGroup, listener: ContactListAdapter.OnContactClickListener): ContactRowViewHolder {
            val binding = ContactsToImportItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ContactRowViewHolder(binding, listener)
        }
    }

    companion object {
        @JvmField
        val factory = Factory()
    }
}

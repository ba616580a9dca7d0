/*
 * Binds one User2 to a contact row and sends taps to three listeners fixed at construction, each
 * call carrying the user and the position given to bind. Two flags, also fixed for each holder,
 * decide what the line under the name shows and what a tap on that line does. Holders are made
 * through the shared Factory instance, which inflates the row layout.
 */
package app.ui.adapters2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ContactsToAddToTaskBinding
import app.ui.adapters.ContactsListAdapter
import app.user.User2
import app.util.AvatarLoader

/**
 * One contact in a grouped contact list: name, phone or e-mail under it, avatar and an info arrow.
 * A tap on the row, on the phone line or on the arrow goes to the matching listener.
 */
class ContactActionViewHolder private constructor(
    private val binding: ContactsToAddToTaskBinding,
    private val showPhone: Boolean,
    private val showEmail: Boolean,
    private val itemListener: ContactsListAdapter.OnUserActionListener,
    private val phoneListener: ContactsListAdapter.OnUserActionListener,
    private val infoListener: ContactsListAdapter.OnUserActionListener
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(user: User2?, position: Int) {
        binding.fullNameTextView.text = user?.fullName
        // The phone wins when it is enabled and present; otherwise the e-mail is shown if enabled;
        // otherwise nothing. With both flags on and an empty phone, the e-mail is shown.
        val description = when {
            showPhone && !user?.phone.isNullOrEmpty() -> user?.phone
            showEmail -> user?.email
            else -> null
        }
        binding.descriptionTextView.text = description ?: ""
        // A null or empty description hides the line entirely.
        binding.descriptionTextView.visibility = if (description.isNullOrEmpty()) View.GONE else View.VISIBLE
        AvatarLoader.loadAvatarImage(user?.avatarUrl, user?.firstName, user?.lastName, binding.avatarImageView)
        binding.itemLayout.setOnClickListener { itemListener.onUserAction(user, position) }
        binding.descriptionTextView.setOnClickListener {
            // This repeats the phone test from above, so a tap on a shown phone goes to
            // phoneListener, while a tap on an e-mail acts like a tap on the row.
            if (showPhone && !user?.phone.isNullOrEmpty()) phoneListener.onUserAction(user, position) else itemListener.onUserAction(user, position)
        }
        // The arrow always reports to infoListener, whatever the flags are.
        binding.imageViewArrow.setOnClickListener { infoListener.onUserAction(user, position) }
    }

    /**
     * The internal constructor stops other modules from creating factories, so callers outside the
     * module use the shared factory field.
     */
    class Factory internal constructor() {
        fun create(
            parent: ViewGroup, showPhone: Boolean, showEmail: Boolean,
            itemListener: ContactsListAdapter.OnUserActionListener,
            phoneListener: ContactsListAdapter.OnUserActionListener,
            infoListener: ContactsListAdapter.OnUserActionListener
        ): ContactActionViewHolder = ContactActionViewHolder(
            ContactsToAddToTaskBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            showPhone, showEmail, itemListener, phoneListener, infoListener
        )
    }

    companion object {
        /**
         * Exposed as a plain static field so Java callers can reach it directly.
         */
        @JvmField
        val factory = Factory()
    }
}

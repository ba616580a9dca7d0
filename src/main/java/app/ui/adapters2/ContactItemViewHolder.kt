package app.ui.adapters2

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.MemberItemBinding
import app.ui.adapters.ContactsListAdapter
import app.user.User2
import app.util.AvatarLoader

/**
 * One user of a short list (the users a new task goes to): avatar, name and e-mail. With
 * highlightSelected the name is bold. A tap reports the user and row to the listener.
 */
class ContactItemViewHolder private constructor(
    private val binding: MemberItemBinding,
    private val listener: ContactsListAdapter.OnUserActionListener
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(user: User2, position: Int, highlightSelected: Boolean) {
        binding.fullNameTextView.text = user.fullName
        binding.fullNameTextView.setTypeface(null, if (highlightSelected) Typeface.BOLD else Typeface.NORMAL)
        binding.descriptionTextView.text = user.email ?: ""
        binding.textViewEdit.visibility = View.GONE
        AvatarLoader.loadAvatarImage(user.avatarUrl, user.firstName, user.lastName, binding.avatarImageView)
        itemView.setOnClickListener { listener.onUserAction(user, position) }
    }

    companion object {
        fun create(parent: ViewGroup, listener: ContactsListAdapter.OnUserActionListener): ContactItemViewHolder =
            ContactItemViewHolder(MemberItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), listener)
    }
}

package app.ui.adapters2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ContactsToSelectItemBinding
import app.user.User2
import app.util.AvatarLoader

/**
 * One contact with a check mark, for choosing contacts (the borrowers a task goes to). A tap
 * reports the user, the flipped check state and the row position to the listener; the adapter
 * keeps the selection and rebinds.
 */
class ContactSelectViewHolder private constructor(private val binding: ContactsToSelectItemBinding) :
    RecyclerView.ViewHolder(binding.root), View.OnClickListener {

    interface ContactSelectListener {
        fun onCheckChanged(selectedUser: User2?, isChecked: Boolean, position: Int)
    }

    private var user: User2? = null
    private var checked = false
    private var position = 0
    private var listener: ContactSelectListener? = null

    fun bind(user: User2?, checked: Boolean, position: Int) {
        this.user = user
        this.checked = checked
        this.position = position
        binding.fullNameText.text = user?.fullName
        binding.descriptionText.text = user?.email ?: user?.phone ?: ""
        binding.checkmarkImage.visibility = if (checked) View.VISIBLE else View.INVISIBLE
        AvatarLoader.loadAvatarImage(user?.avatarUrl, user?.firstName, user?.lastName, binding.avatarImage)
        binding.itemLayout.setOnClickListener(this)
    }

    fun setListener(listener: ContactSelectListener?) {
        this.listener = listener
    }

    override fun onClick(v: View) {
        listener?.onCheckChanged(user, !checked, position)
    }

    companion object {
        fun create(parent: ViewGroup): ContactSelectViewHolder =
            ContactSelectViewHolder(ContactsToSelectItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }
}

/*
 * Binds one invitation to a member row: the full name, a line saying whether the credit is
 * individual or joint, and an avatar built from the first and last names. The constructor is
 * private, so holders come only from the shared factory. A tap on the edit text reaches the
 * listener from setListener with the invitation and position saved by the last bind.
 */
package app.ui.adapters2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.MemberItemBinding
import app.util.AvatarLoader
import io.pridevia.lionecapital.R

class CreditViewHolder private constructor(
    private val binding: MemberItemBinding
) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
    private var listener: CreditClickListener? = null
    private var credit: app.user.Invitation? = null
    private var position = 0

    /**
     * The invitation must be non-null, because the !! below throws otherwise. The position is kept
     * only to be reported on an edit click, so it is the value from the last bind.
     */
    fun bind(invitation: app.user.Invitation?, position: Int) {
        this.position = position
        credit = invitation
        binding.fullNameTextView.text = invitation!!.fullName

        val secondaryUser = invitation.secondaryUser
        // With no secondary user the plain individual string is used; otherwise the joint string
        // is formatted with that user's full name.
        val descriptionText = if (secondaryUser == null) {
            binding.descriptionTextView.context.getString(R.string.individual_credit)
        } else {
            binding.descriptionTextView.context.getString(
                R.string.joint_credit_with,
                secondaryUser.fullName
            )
        }
        binding.descriptionTextView.text = descriptionText

        AvatarLoader.loadAvatarImage(
            "", invitation.firstName,
            invitation.lastName, binding.avatarImageView
        )

        binding.textViewEdit.setOnClickListener(this)
    }

    fun setListener(listener: CreditClickListener?) {
        this.listener = listener
    }

    override fun onClick(v: View) {
        if (v.id == R.id.textViewEdit) {
            notifyItemClicked()
        }
    }

    private fun notifyItemClicked() {
        // With no listener set, the click does nothing.
        listener?.onItemClick(credit, position)
    }

    interface CreditClickListener {
        fun onItemClick(credit: app.user.Invitation?, position: Int)
    }

    class CreditFactory internal constructor() {
        fun create(parent: ViewGroup): CreditViewHolder {
            val binding = MemberItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return CreditViewHolder(binding)
        }
    }

    companion object {
        @JvmField
        val factory = CreditFactory()
    }
}

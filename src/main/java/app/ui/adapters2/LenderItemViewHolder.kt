/*
 * Fills a lender row from a LenderUser with the full name, a role label shown in capitals and the
 * avatar loaded through AvatarLoader; create inflates the binding for a new holder.
 */
package app.ui.adapters2

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ViewLenderItemBinding
import app.user.LenderUser
import app.util.AvatarLoader

class LenderItemViewHolder private constructor(private val binding: ViewLenderItemBinding) : RecyclerView.ViewHolder(binding.rootView) {

    @SuppressLint("SetTextI18n")
    fun bind(lender: LenderUser, position: Int) {
        binding.fullNameTextView.text = lender.fullName
        // The role label is resolved with the text view's own context, and isAllCaps only changes
        // how the label is displayed, not the stored text.
        with(binding.descriptionTextView) {
            isAllCaps = true
            text = lender.getRoleLabel(context)
        }

        AvatarLoader.loadAvatar(lender, binding.avatarImageView)
    }

    companion object Factory {

        fun create(parent: ViewGroup): LenderItemViewHolder {
            val binding = ViewLenderItemBinding.inflate(LayoutInflater.from(parent.context))
            return LenderItemViewHolder(binding)
        }
    }
}

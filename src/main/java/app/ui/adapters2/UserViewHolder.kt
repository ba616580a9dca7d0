/*
 * Shows a User2 in an invitation list with name, status label and avatar, and exposes the views
 * SelectionHelper needs to treat the row as selectable and swipeable. The foreground view and both
 * swipe backgrounds all resolve to the same background layout. bind only stores the selected flag,
 * which isSelected reads back; bind does not restyle the row for it.
 */
package app.ui.adapters2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.RenneRoInvitationUserItemBinding
import app.selection.SelectionHelper
import app.user.User2
import app.util.AvatarLoader

class UserViewHolder private constructor(private val binding: RenneRoInvitationUserItemBinding) : RecyclerView.ViewHolder(binding.root), SelectionHelper.Selectable {
    private var selected: Boolean = false
    private var background: RelativeLayout? = null

    fun bind(user: User2, selected: Boolean) {
        binding.fullNameTextView.text = user.fullName
        binding.descriptionTextView.text = user.getStatusLabel(itemView.context)
        AvatarLoader.loadAvatar(user, binding.avatarImageView)

        // The remove button is shown but disabled, so it appears on the row without reacting to
        // taps.
        binding.removeImageButton.visibility = View.VISIBLE
        binding.removeImageButton.isEnabled = false

        this.selected = selected
    }

    override val foregroundView: View
        get() = binding.backgroundLayout

    override val backgroundLeftView: View
        get() = getSwipeBackgroundView()

    override val backgroundRightView: View
        get() = getSwipeBackgroundView()

    /**
     * Every row reports itself as swipeable, whatever user is bound.
     */
    override val isSwipeable: Boolean
        get() = true

    fun getSwipeBackgroundView(): View {
        return binding.backgroundLayout
    }

    /**
     * Falls back to the row background layout when no separate background is set.
     */
    fun getSelectableView(): View {
        return background ?: binding.backgroundLayout
    }

    fun isSelected(): Boolean {
        return selected
    }

    companion object {

        fun create(parent: ViewGroup): UserViewHolder {
            val binding = RenneRoInvitationUserItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return UserViewHolder(binding)
        }
    }
}

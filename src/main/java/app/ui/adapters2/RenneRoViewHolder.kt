/*
 * Holds a Loan and its position for a folder row and turns taps on the item, new-messages and
 * invite-to-app views into calls on the adapter's OnFolderActionListener. bind looks up the
 * regular and semibold fonts, stores the loan and position, then runs updateData. A tap on new
 * messages depends on isJoined: when the owner is present and not INVITED it calls onSortChanged;
 * otherwise it is reported as onFolderDelete, the same as a plain item tap.
 */
package app.ui.adapters2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.models.Loan
import app.ui.adapters.RenneRoAdapter
import app.user.User2
import app.util.AppFonts
import io.pridevia.lionecapital.R

class RenneRoViewHolder protected constructor(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    private var renneRo: Loan? = null
    private var listener: RenneRoAdapter.OnFolderActionListener? = null
    private var position: Int = 0

    fun bind(renneRo: Loan, position: Int, sortOrder: RenneRoAdapter.SortOrder?) {
        AppFonts.getOpenSansRegular(itemView.context)
        AppFonts.getOpenSansSemibold(itemView.context)

        this.renneRo = renneRo
        this.position = position

        updateData()
    }

    private fun updateData() {
        // No date view is bound in this holder, so updating always fails here.
        throw NullPointerException()
    }

    /**
     * Needs a bound loan; a null owner counts as not joined, and so does an owner whose status is
     * INVITED.
     */
    private fun isJoined(): Boolean {
        return renneRo!!.owner != null && renneRo!!.owner!!.status != User2.UserStatus.INVITED
    }

    override fun onClick(v: View) {
        // Ids not listed here are ignored, and each notify method does nothing when no listener is
        // present.
        when (v.id) {
            R.id.itemLayout -> notifyItemClick()
            R.id.newMessagesLayout -> notifyNewMessagesClick()
            R.id.inviteToAppLayout -> notifyInviteClick()
        }
    }

    private fun notifyInviteClick() {
        if (listener != null) {
            listener!!.onFolderMenuClick(renneRo, position)
        }
    }

    private fun notifyItemClick() {
        if (listener != null) {
            listener!!.onFolderDelete(renneRo, position)
        }
    }

    private fun notifyNewMessagesClick() {
        if (listener != null) {
            if (isJoined()) {
                listener!!.onSortChanged(position)
            } else {
                listener!!.onFolderDelete(renneRo, position)
            }
        }
    }

    companion object
}

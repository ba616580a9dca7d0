/*
 * Shows a flat list of invitations in a single view type, binding each one through a
 * CreditViewHolder that receives the shared click listener.
 */
package app.ui.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapters2.CreditViewHolder
import app.user.Invitation as UserWithInvitationOptions

class UserInvitationAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = mutableListOf<UserWithInvitationOptions>()
    private var listener : CreditViewHolder.CreditClickListener? = null

    /**
     * Replaces all items. The list must be non-null: the cast throws on null after the old items
     * have already been cleared.
     */
    fun setItems( list : List<UserWithInvitationOptions>?){
        items.clear()
        items.addAll(list as Collection<UserWithInvitationOptions>)
        notifyDataSetChanged()
    }

    fun setListener( listener : CreditViewHolder.CreditClickListener?) {
        this.listener = listener
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val invite = items[position]

        (holder as CreditViewHolder).bind(invite, position)
        // The listener is set on every bind, so a later setListener reaches each row only when it
        // is bound again.
        holder.setListener(listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CreditViewHolder.factory.create(parent)
    }

    override fun getItemViewType(position: Int): Int = 0
}

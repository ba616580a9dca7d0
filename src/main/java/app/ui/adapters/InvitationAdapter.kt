/*
 * Lists invitations in one row type, each bound by BorrowerViewHolder. A single selectable flag
 * applies to every row, and the optional action listener is handed to each holder as it binds.
 */
package app.ui.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.ui.adapters2.BorrowerViewHolder
import app.user.Invitation

class InvitationAdapter : RecyclerView.Adapter<ViewHolder>() {
    private var users = mutableListOf<Invitation?>()
    private var listener: BorrowerViewHolder.BorrowerActionListener? = null
    /**
     * Shared by all rows; setSelectable redraws the list so each row rebinds with the new flag.
     */
    private var selectable = false

    fun setSelectable(selectable: Boolean) {
        this.selectable = selectable
        notifyDataSetChanged()
    }

    fun setUsers(invitations: List<Invitation?>?) {
        users.clear()
        // Replaces the whole list; a null argument throws on the !!.
        users.addAll(invitations!!)
        notifyDataSetChanged()
    }

    fun setListener(listener: BorrowerViewHolder.BorrowerActionListener?) {
        // Does not redraw; rows pick up the new listener as they bind again.
        this.listener = listener
    }

    override fun getItemCount(): Int {
        return users.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val viewHolder = holder as BorrowerViewHolder
        viewHolder.bind(users[position], selectable, position)
        // Passes null until setListener has been called.
        viewHolder.setListener(listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return BorrowerViewHolder.factory.create(parent)
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    companion object
}

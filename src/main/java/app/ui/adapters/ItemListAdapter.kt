/*
 * Shows User2 contacts with ContactItemViewHolder, giving every holder the same listener and the
 * current highlightSelected flag. setItems replaces the list with a copy and requests a full
 * rebind.
 */
package app.ui.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapters2.ContactItemViewHolder
import app.user.User2

class ItemListAdapter(private val listener: ContactsListAdapter.OnUserActionListener)
    : RecyclerView.Adapter<ContactItemViewHolder>() {

    private var items: List<User2> = arrayListOf()
    private var highlightSelected = false

    override fun onBindViewHolder(holder: ContactItemViewHolder, position: Int) {
        holder.bind(items[position], position, highlightSelected)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactItemViewHolder =
        ContactItemViewHolder.create(parent, listener)

    fun setItems(items: List<User2>?, highlightSelected: Boolean) {
        // A null list throws; the copy keeps later changes to the caller's list out of the
        // adapter.
        this.items = ArrayList(items!!)
        notifyDataSetChanged()
        // This is set after notifyDataSetChanged, and any row bound afterwards reads the new
        // value.
        this.highlightSelected = highlightSelected
    }

    override fun getItemCount(): Int = items.size
}

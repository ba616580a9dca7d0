/*
 * Wraps each notification with a selection flag for a RecyclerView and carries at most one
 * selection across reloads. Every change notice goes through a Handler, so the list data changes
 * at once but the RecyclerView hears of it on a later turn of the message loop. Holders get the
 * wrapper and the listener at bind time, and the adapter itself at creation.
 */
package app.ui.adapters

import android.content.Context
import android.os.Handler
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.models.Notification
import app.ui.adapters2.NotificationViewHolder
import app.util.DateFormatter
import org.joda.time.DateTime

class NotificationAdapter : RecyclerView.Adapter<NotificationViewHolder>() {
    /**
     * Handler() uses the Looper of the creating thread, so the adapter must be created on a thread
     * that has one, usually the main thread.
     */
    private val handler = Handler()
    private fun postDataChanged() {
        handler.post { notifyDataSetChanged() }
    }

    private fun postItemChanged(position: Int) {
        handler.post { notifyItemChanged(position) }
    }

    private fun postItemRemoved(position: Int) {
        handler.post { notifyItemRemoved(position) }
    }

    class NotificationItem(notificationItem: Notification) {
        var item: Notification = notificationItem
            private set

        var isSelected = false

        /**
         * Returns an empty string for a null time; a null context with a non-null time throws.
         */
        companion object TimeFormatter {
            fun formatTime(context: Context?, time: DateTime?): String {
                return if (time == null) "" else DateFormatter.formatSmartDateTime(context!!, time)
            }
        }
    }

    private val items_ = ArrayList<NotificationItem>()
    private var listener: NotificationClickListener? = null

    interface NotificationClickListener {
        fun onItemClick(notification: Notification?)
        fun onItemAction(notification: Notification?)
    }

    /**
     * Scans in order and returns the first match, or -1 when the id is not present.
     */
    private fun indexOfId(id: String): Int {
        for (i in items_.indices) {
            if (items_[i].item.id == id) {
                return i
            }
        }
        return -1
    }

    /**
     * An unknown id is ignored.
     */
    fun removeItem(itemId: String) {
        val position = indexOfId(itemId)
        if (position != -1) {
            items_.removeAt(position)
            postItemRemoved(position)
        }
    }

    override fun getItemCount(): Int {
        return items_.size
    }

    fun clearSelection() {
        var update = false
        for (i in items_.indices) {
            if (items_[i].isSelected) {
                items_[i].isSelected = false
                update = true
            }
        }
        if (update) postDataChanged()
    }

    /**
     * Clears every selected item other than itemId and notifies only those rows. The itemId row
     * keeps its current state.
     */
    fun deselectOthers(itemId: String) {
        for (i in items_.indices) {
            if (items_[i].isSelected) {
                if (items_[i].item.id != itemId) {
                    items_[i].isSelected = false
                    postItemChanged(i)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        holder.bind(items_[position], listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {
        return NotificationViewHolder.create(parent, this)
    }

    /**
     * Keeps the selection by id. The first selected old item whose id is in the new list gives the
     * new index. Example: old [a, b*] and new [c, b] give selection 1, so b stays selected. The
     * inner break ends only the inner loop, and the outer check stops the search.
     */
    fun setItems(items: List<Notification>) {
        var selection = -1
        for (i in items_.indices) {
            val item1 = items_[i]
            for (m in items.indices) {
                val item = items[m]
                if (item1.item.id == item.id) {
                    if (item1.isSelected) {
                        selection = m
                        break
                    }
                }
            }
            if (selection > -1) break
        }
        // All wrappers are created fresh, so any selection other than the one carried over is
        // dropped.
        items_.clear()
        val newItems1: MutableList<NotificationItem> = ArrayList()
        for (n in items) newItems1.add(NotificationItem(n))
        items_.addAll(newItems1)
        if (selection > -1) items_[selection].isSelected = true
        postDataChanged()
    }

    fun setOnItemClickListener(onItemClickListener: NotificationClickListener) {
        this.listener = onItemClickListener
    }
}

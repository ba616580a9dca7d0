package app.ui.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.models.Message3
import org.joda.time.LocalDate
import java.util.Collections

/**
 * Activity feed list: the messages newest first, each day's messages under a header row with
 * that day's date (MessageViewHolder shows only the time of day).
 */
class MessageListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** Rows in display order: a LocalDate for a day header, a Message3 for a message. */
    private val rows: MutableList<Any> = ArrayList()

    /**
     * The caller's list is copied before sorting, so it is never reordered. Every message needs
     * its createdAt, which the ordering compares.
     */
    fun setMessages(messages: List<Message3>) {
        val sorted = ArrayList(messages)
        Collections.sort(sorted, Collections.reverseOrder())
        rows.clear()
        var day: LocalDate? = null
        for (message in sorted) {
            val messageDay = message.createdAt!!.toLocalDate()
            if (messageDay != day) {
                rows.add(messageDay)
                day = messageDay
            }
            rows.add(message)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return rows.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (rows[position] is LocalDate) TYPE_DATE else TYPE_MESSAGE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_DATE) DateViewHolder.create(parent) else MessageViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = rows[position]
        if (holder is DateViewHolder) {
            holder.bindDate(row as LocalDate)
        } else {
            (holder as MessageViewHolder).bind(row as Message3)
        }
    }

    companion object {
        private const val TYPE_DATE = 0
        private const val TYPE_MESSAGE = 1
    }
}

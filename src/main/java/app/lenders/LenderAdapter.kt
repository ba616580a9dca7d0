/*
 * Shows one row per LenderUser, followed by a final chat row. getItemCount adds one to the list
 * size, and getItemViewType marks every position past the last lender as the chat row.
 * onCreateViewHolder picks the holder by that type. onBindViewHolder tells the two apart by holder
 * class and routes clicks to the listener set through setLenderListener.
 */
package app.lenders

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapters2.LenderItemViewHolder
import app.user.LenderUser
import io.pridevia.lionecapital.R

/**
 * The loan officers of a loan folder, one row each, followed by a row that opens the folder's
 * chat. A positive itemWidth gives every row that width (for a horizontal strip).
 */
class LenderAdapter(private val lenders: List<LenderUser>, private val itemWidth: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface LenderListener {
        fun onLenderClicked(lender: LenderUser, position: Int)
        fun onChatClicked()
    }

    /**
     * Stays null until it is set. Until then, clicks on any row do nothing.
     */
    private var listener: LenderListener? = null

    fun setLenderListener(listener: LenderListener?) {
        this.listener = listener
    }

    /**
     * An empty list still shows the chat row: the count is 1, and position 0 is chat.
     */
    override fun getItemCount(): Int = lenders.size + 1

    override fun getItemViewType(position: Int): Int = if (position < lenders.size) TYPE_LENDER else TYPE_CHAT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder = if (viewType == TYPE_LENDER) {
            LenderItemViewHolder.create(parent)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
            // The chat row is the platform's one-line text item, whose root is a TextView. That is
            // why binding can cast itemView.
            object : RecyclerView.ViewHolder(view) {}
        }
        // A width of zero or less leaves the parameters from inflation in place.
        if (itemWidth > 0) {
            holder.itemView.layoutParams = RecyclerView.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is LenderItemViewHolder) {
            val lender = lenders[position]
            holder.bind(lender, position)
            // The click reports the lender and the position captured when the row was bound.
            holder.itemView.setOnClickListener { listener?.onLenderClicked(lender, position) }
        } else {
            (holder.itemView as TextView).setText(R.string.chats)
            holder.itemView.setOnClickListener { listener?.onChatClicked() }
        }
    }

    companion object {
        private const val TYPE_LENDER = 0
        private const val TYPE_CHAT = 1
    }
}

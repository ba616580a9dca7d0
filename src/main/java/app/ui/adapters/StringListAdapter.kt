/*
 * Shows a fixed list of strings in a selection sheet and highlights the row equal to selectedItem.
 * Both the list and selectedItem are required: a null for either throws at construction. Each row
 * passes its bind-time position and text to the optional listener. The list is copied once and
 * never changes afterwards.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import io.pridevia.lionecapital.R

class StringListAdapter(
        list: List<String>?,
        private val listener: OnItemClickListener?,
        selectedItem: String?
) : RecyclerView.Adapter<StringListAdapter.StringViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(position: Int, item: String)
    }

    private val items = ArrayList(list!!)
    /**
     * Rows are compared with this by equality, so every row whose text matches is highlighted,
     * duplicates included.
     */
    private val selectedItem: String = selectedItem!!

    override fun onBindViewHolder(holder: StringViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item, selectedItem)
        // The position is captured at bind time; a null listener makes clicks do nothing.
        holder.itemView.setOnClickListener { listener?.onItemClick(position, item) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StringViewHolder {
        return StringViewHolder.create(parent)
    }

    override fun getItemCount(): Int = items.size

    class StringViewHolder(view: View?) : RecyclerView.ViewHolder(view!!) {

        /**
         * Read once when the holder is created, before any bind changes the container's
         * background.
         */
        private val defaultBackground = itemView.findViewById<LinearLayout>(R.id.itemContainer).background

        fun bind(item: String?, selectedItem: String?) {
            // A null item throws here.
            itemView.findViewById<TextView>(R.id.itemText).text = item!!
            // The highlight is applied to the selected row and the layout's own background is
            // restored on any other row, so a recycled holder does not keep it.
            if (item == selectedItem) {
                val color = ContextCompat.getColor(itemView.context, R.color.darkSkyBlue_CardOC)
                itemView.findViewById<LinearLayout>(R.id.itemContainer).setBackgroundColor(color)
            } else {
                itemView.findViewById<LinearLayout>(R.id.itemContainer).background = defaultBackground
            }
        }

        companion object Factory {
            fun create(parent: ViewGroup): StringViewHolder {
                // The row comes from item_simple_selection_sheet, which must contain the
                // itemContainer and itemText ids that bind looks up.
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_simple_selection_sheet, parent, false)
                return StringViewHolder(itemView)
            }
        }
    }
}

/*
 * Lists document sources in one row type through SourceViewHolder. setItems replaces the list and
 * redraws it, and each holder gets the click listener from the constructor when it is created.
 */
package app.ui.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.models.DocSource
import app.ui.adapters2.SourceViewHolder

class SourceAdapter(
    private val onClickItemListener: SourceViewHolder.OnSourceClickListener
) :
    RecyclerView.Adapter<ViewHolder>() {
    private enum class ViewType(val value: Int) {
        SOURCE(0)
    }

    private val items = mutableListOf<DocSource>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SourceViewHolder {
        return if (viewType == ViewType.SOURCE.value) {
            // The holder gets the click listener when created, so binding only supplies the source
            // and position; a null result throws on the !!.
            SourceViewHolder.Creator.create(
                parent,
                onClickItemListener
            )!!
        } else {
            SourceViewHolder.Creator.create(null, null)!!
        }
    }

    fun setItems(list: List<DocSource>?) {
        items.clear()
        // Replaces the contents; a null list throws on the !!.
        items.addAll(list!!)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return ViewType.SOURCE.value
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder is SourceViewHolder) {
            val source = items[position]
            // The position is passed along with the source to the holder.
            holder.bind(source, position)
        }
    }

    companion object {
        /**
         * Equals 1, the single SOURCE type.
         */
        val VIEW_TYPE_COUNT = ViewType.values().size
    }
}

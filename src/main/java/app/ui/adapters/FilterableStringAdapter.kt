/*
 * Lists strings in a RecyclerView with case-insensitive substring filtering and section letters
 * for fast scrolling. originalItems keeps a copy of the constructor list. The Filter builds each
 * result from that copy, and publishResults swaps the result into filteredItems. rebuildSections
 * then sorts filteredItems and collects its distinct uppercase first letters, which getSections
 * and getSectionForPosition read. Because the init block runs rebuildSections, the initial list is
 * shown sorted. A row click reports its position in the filtered list along with the item.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.SectionIndexer
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.text.contains
import java.util.Collections
import java.util.Locale

class FilterableStringAdapter(
        list: List<String>?,
        private val listener: OnItemClickListener?)
    : RecyclerView.Adapter<FilterableStringAdapter.StringViewHolder>(), Filterable, SectionIndexer {

    interface OnItemClickListener {
        fun onItemClick(position: Int, item: String?)
    }

    /**
     * A null list throws here; copying keeps later changes to the caller's list out of filtering.
     */
    private val originalItems = ArrayList(list!!)
    /**
     * A separate copy that rebuildSections sorts in place, leaving originalItems in the caller's
     * order.
     */
    private var filteredItems: List<String> = ArrayList(list)
    /**
     * Distinct uppercase first letters, in the order they first appear in the sorted
     * filteredItems.
     */
    private val sectionLetters = mutableListOf<String>()

    init {
        rebuildSections()
    }

    /**
     * The query must already be lowercase; each item is lowercased with the default locale and
     * kept, in original order, when the infix contains from app.text matches.
     */
    private fun collectMatches(query: String): List<String> {
        val matches = mutableListOf<String>()
        for (item in originalItems) {
            val itemLower = item.lowercase(Locale.getDefault())
            if (itemLower contains query) {
                matches.add(item)
            }
        }
        return matches
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence): FilterResults {
                // An empty constraint returns a copy of every item, which clears the filter.
                val matches = if (constraint.isNotEmpty()) {
                    val constraintLower = constraint.toString().lowercase(Locale.getDefault())
                    collectMatches(constraintLower)
                } else {
                    ArrayList(originalItems)
                }
                val result = FilterResults()
                result.values = matches
                return result
            }

            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                // values is the List built in performFiltering; sections are rebuilt before the
                // rebind so rows and sections agree.
                filteredItems = filterResults.values as List<String>
                rebuildSections()
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount(): Int = filteredItems.size

    override fun getSectionForPosition(position: Int): Int {
        if (filteredItems.isEmpty()) return 0
        // Positions past the end clamp to the last item, e.g. size 5 and position 9 use index 4;
        // an empty item falls back to "A", and indexOf gives -1 when that letter is absent.
        val charPosition = if (position < filteredItems.size) position else filteredItems.size - 1
        val character = filteredItems[charPosition]?.takeIf { it.isNotEmpty() }?.substring(0, 1)?.uppercase(Locale.getDefault()) ?: "A"
        return sectionLetters.indexOf(character)
    }

    /**
     * Every section maps to position 0.
     */
    override fun getPositionForSection(sectionIndex: Int): Int = 0

    override fun getSections(): Array<Any> {
        return if (sectionLetters.isNotEmpty()) {
            sectionLetters.toTypedArray()
        } else {
            // With no letters, a one-element array holding an empty string is returned instead of
            // an empty array.
            arrayOf("")
        }
    }

    /**
     * Sorts filteredItems and then appends first letters not yet seen. sectionLetters is
     * cleared first, so only letters of the current items remain.
     */
    fun rebuildSections() {
        // nulls sort first
        Collections.sort(filteredItems, Comparator<String?> { o1, o2 ->
            if (o1 == null) return@Comparator -1
            if (o2 == null) return@Comparator 1
            o1.compareTo(o2)
        })
        sectionLetters.clear()
        // compareTo is case-sensitive, so ["apple", "Banana", "avocado"] sorts to Banana, apple,
        // avocado, and the letters become B then A.
        for (item in filteredItems) {
            item?.takeIf { it.isNotEmpty() }?.substring(0, 1)?.uppercase(Locale.getDefault())?.let {
                if (sectionLetters.indexOf(it) < 0) sectionLetters.add(it)
            }
        }
    }

    override fun onBindViewHolder(holder: StringViewHolder, position: Int) {
        val item = filteredItems[position]
        holder.bind(item)
        holder.itemView.setOnClickListener {
            // The position is captured at bind time and refers to filteredItems.
            listener?.onItemClick(position, item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StringViewHolder {
        return StringViewHolder.create(parent)
    }

    class StringViewHolder(view: View?) : RecyclerView.ViewHolder(view!!) {
        private var textView: TextView? = null

        fun bind(item: String?) {
            // The root of android's simple_list_item_1 layout is a TextView, so the item view
            // itself is the text view.
            textView = itemView as TextView?
            textView!!.text = item
        }

        companion object Factory {
            fun create(parent: ViewGroup): StringViewHolder {
                val itemView = LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
                return StringViewHolder(itemView)
            }
        }
    }
}

/*
 * Shows Connection rows sorted by description, with a first-letter index for fast scrolling
 * through SectionIndexer. setItems copies and sorts the list, then gathers the distinct uppercase
 * first letters into sectionTitles in sorted order; getSections and getSectionForPosition both
 * read that list. The current mode picks the row layout, and getItemViewType returns the mode's
 * value, so a mode change makes RecyclerView build new holders. Until setItems runs, the item list
 * is empty, so getSectionForPosition returns 0 before it touches the still-null sectionTitles.
 */
package app.ui.adapters

import android.view.ViewGroup
import android.widget.SectionIndexer
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.models.Connection
import app.ui.adapters2.AccountViewHolder
import io.pridevia.lionecapital.R
import java.util.ArrayList
import java.util.Collections
import java.util.Locale

class AccountAdapter(
    private var mode: AccountMode,
    private val onClickItemListener: AccountViewHolder.ClickListener
) :
    RecyclerView.Adapter<ViewHolder>(), SectionIndexer {
    /**
     * May hold null entries; these sort first and add no section.
     */
    private var items = mutableListOf<Connection?>()
    /**
     * Distinct uppercase first letters in the order they first appear in the sorted list; null
     * until setItems runs.
     */
    private var sectionTitles: MutableList<String>? = null

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only builds AccountViewHolder instances.
        val viewHolder = holder as AccountViewHolder
        viewHolder.bind(items[position], position)
        // Recycled holders get the listener again on every bind; all rows share the one listener.
        viewHolder.setClickListener(onClickItemListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // viewType is ignored here; the current mode alone picks the layout.
        return when (mode) {
            AccountMode.SHORT -> {
                AccountViewHolder.create(parent, R.layout.view_los_accounts_simple_item)
            }
            AccountMode.FULL -> {
                AccountViewHolder.create(parent, R.layout.view_los_accounts_full_item)
            }
        }
    }

    /**
     * Nulls and null descriptions sort first: a null on the left gives -1, a null only on the
     * right gives 1. Two null entries compare equal. Names compare ignoring case.
     */
    private fun compareByName(q: Connection?, q1: Connection?): Int {
        return if (q != null && q.description != null) {
            if (q1 != null && q1.description != null) {
                q.description!!.compareTo(q1.description!!, ignoreCase = true)
            } else 1
        } else if (q1 != null && q1.description != null) -1 else 0
    }

    fun setItems(list: List<Connection?>?) {
        // Keeps its own copy of the list, so sorting leaves the caller's list alone; a null list
        // throws on the !!.
        items = ArrayList(list!!)
        sectionTitles = ArrayList()
        // Sorting must come before the section pass so that sectionTitles ends up alphabetical:
        // descriptions "beta", "Alpha", "bravo" sort to Alpha, beta, bravo and give sections A, B.
        Collections.sort(
            items
        ) { q1: Connection?, q3: Connection? ->
            compareByName(
                q1,
                q3
            )
        }
        for (q in items) {
            if (q != null) {
                val description: String? = q.description
                if (description != null && description.isNotEmpty()) {
                    // The compare ignores case and the letter is uppercased, so "apple" and
                    // "Apple" share section "A".
                    val section = description.substring(0, 1).toUpperCase(Locale.getDefault())
                    // indexOf keeps each letter only once.
                    if (sectionTitles!!.indexOf(section) < 0) {
                        sectionTitles!!.add(section)
                    }
                }
            }
        }
        notifyDataSetChanged()
    }

    fun setMode(mode: AccountMode) {
        this.mode = mode
        // The view type follows the mode, so holders are created again with the new layout.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // 0 for SHORT and 1 for FULL.
        return mode.value
    }

    override fun getSectionForPosition(position: Int): Int {
        if (items.isEmpty()) {
            return 0
        }
        // Positions past the end are clamped to the last row.
        var index = position
        if (position >= items.size) {
            index = items.size - 1
        }
        val q = items[index]
        // A null row becomes "" and so falls back to section "A" below.
        val description: String? = q?.description ?: ""
        var section = "A"
        if (description != null && description.length > 0) {
            section = description.substring(0, 1).toUpperCase(Locale.getDefault())
        }
        // Gives -1 when the letter is not in sectionTitles, for example the "A" fallback when no
        // description starts with A.
        return sectionTitles!!.indexOf(section)
    }

    override fun getPositionForSection(section: Int): Int {
        return 0
    }

    override fun getSections(): Array<Any?> {
        // With no sections yet, a single empty title is returned instead of an empty array.
        return if (sectionTitles == null || sectionTitles!!.isEmpty()) {
            arrayOf("")
        } else sectionTitles!!.toTypedArray()
    }

    /**
     * value is what getItemViewType reports for the mode.
     */
    enum class AccountMode(val value: Int) {
        SHORT(0), FULL(1)
    }
}

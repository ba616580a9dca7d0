/*
 * Lists contacts in a RecyclerView sorted by name, filters them by name, email or phone, and
 * supplies a first-letter section index for fast scrolling. setContacts fills allContacts under
 * its lock, sorts it and copies it into visibleContacts, which alone backs the rows. The filter
 * takes a snapshot of allContacts under the same lock and replaces visibleContacts when results
 * are published. Every change to visibleContacts is followed by buildSectionIndex, so
 * sectionTitles matches the rows before the list is redrawn. Rows are bound by
 * ContactRowViewHolder with the click listener passed to the constructor.
 */
package app.ui.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.SectionIndexer
import androidx.recyclerview.widget.RecyclerView
import app.models.Contact
import app.ui.adapters2.ContactRowViewHolder
import java.util.Locale

/**
 * Contact adapter for RecyclerView with filtering and an alphabetical section index.
 */
class ContactListAdapter(context: Context?, private val clickListener: OnContactClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable, SectionIndexer {

    /**
     * Guarded by synchronizing on itself, because Filter.performFiltering runs on a background
     * thread while setContacts runs on the caller's thread.
     */
    private val allContacts = mutableListOf<Contact>()
    /**
     * Rows shown. Only setContacts and publishResults change this list.
     */
    private val visibleContacts = mutableListOf<Contact>()

    init {
        // Stable ids come from getItemId, which hashes the whole contact.
        setHasStableIds(true)
    }

    /**
     * First letters of visible display names, in order of first appearance. buildSectionIndex
     * rebuilds it.
     */
    private var sectionTitles: MutableList<String>? = null

    interface OnContactClickListener {
        fun onContactClick(contact: Contact, position: Int)
    }

    companion object {

        private val itemTypeCount: Int = ItemType.values().size

        /**
         * Compare two contacts by display name ignoring case; a missing contact or name sorts first
         */
        private fun compareByName(a: Contact?, b: Contact?): Int {
            // A null contact or name sorts first; two of them compare as equal.
            return if (a?.displayName == null) {
                if (b?.displayName == null) 0 else -1
            } else if (b?.displayName == null) {
                1
            } else {
                // Both names are lowercased with the default locale, so "bob" and "Bob" compare
                // equal and "alice" sorts before "Bob".
                a.displayName.toLowerCase(Locale.getDefault())
                    .compareTo(b.displayName.toLowerCase(Locale.getDefault()))
            }
        }
    }

    /**
     * Matches if the lowercased display name contains the query. Otherwise, when useAccountName is
     * set, only the linked user's email and phone are checked; when it is not set, each of the
     * contact's own emails and phones is checked. A contact with useAccountName set but no user
     * matches on name only.
     */
    private fun Contact.matchesContact(query: String): Boolean {
        if (this.displayName.lowercase(Locale.getDefault()).contains(query)) return true
        if (this.useAccountName) {
            this.user?.let {
                return it.email?.lowercase(Locale.getDefault())?.contains(query) ?: false || it.phone?.lowercase(Locale.getDefault())
                    ?.contains(query) ?: false
            }
        } else {
            if (this.emails != null) {
                for (email in this.emails!!) {
                    if (email.lowercase(Locale.getDefault()).contains(query)) return true
                }
            }
            if (this.phones != null) {
                for (phone in this.phones!!) {
                    if (phone.lowercase(Locale.getDefault()).contains(query)) return true
                }
            }
        }
        return false
    }

    /**
     * Because visibleContacts is sorted by name, titles come out in name order. For example,
     * "anna", "bea" and "Ben" give ["A", "B"]. Contacts with empty names add no title.
     */
    private fun buildSectionIndex() {

        if (sectionTitles != null) {
            sectionTitles?.clear()
        } else {
            sectionTitles = mutableListOf()
        }

        for (i in visibleContacts.indices) {
            if (visibleContacts[i] != null) {
                val c = visibleContacts[i]
                if (c.displayName.isNotEmpty()) {
                    val value = c.displayName.substring(0, 1).uppercase(Locale.getDefault())
                    if (sectionTitles!!.indexOf(value) < 0) {
                        sectionTitles!!.add(value)
                    }
                }
            }
        }
    }

    override fun getFilter(): Filter {

        return object : Filter() {

            private fun filterContacts(query: String): MutableList<Contact> {
                // Copies the list under the lock, so filtering iterates a snapshot rather than a
                // list that setContacts may be changing.
                return synchronized(allContacts) { allContacts.toList() }.filter {
                    it.matchesContact(query = query)
                }.toMutableList()
            }

            override fun performFiltering(constraint: CharSequence): FilterResults {
                val filterList = if (constraint.isEmpty()) {
                    synchronized(allContacts) { allContacts.toMutableList() }
                } else {
                    val query = constraint.toString().lowercase(Locale.getDefault())
                    filterContacts(query)
                }

                return FilterResults().apply {
                    values = filterList
                    count = filterList.size
                }
            }

            @SuppressLint("NotifyDataSetChanged")
            override fun publishResults(constraint: CharSequence, results: FilterResults) {
                visibleContacts.clear()
                // A zero count leaves visibleContacts empty.
                if (results.count > 0 && results.values != null) {
                    visibleContacts.addAll(results.values as Collection<Contact>)
                }
                // Section titles are rebuilt before notifying, so the index matches the new rows.
                buildSectionIndex()
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount(): Int {
        return visibleContacts.size
    }

    /**
     * The stable id is the contact's hash, so equal contacts share an id.
     */
    override fun getItemId(position: Int): Long {
        return visibleContacts[position].hashCode().toLong()
    }

    /**
     * Every row uses the USER type, and onCreateViewHolder ignores the type.
     */
    override fun getItemViewType(position: Int): Int {
        return ItemType.USER.value
    }

    /**
     * Returns 0 for an empty list and clamps positions past the end to the last row. The result is
     * the index of the row's first letter in sectionTitles, with "A" used for an empty name.
     */
    override fun getSectionForPosition(position: Int): Int {

        if (!visibleContacts.iterator().hasNext()) {
            return 0
        }

        var energySectionIndex = position
        if (position >= visibleContacts.size) {
            energySectionIndex = visibleContacts.size - 1
        }

        val contact = visibleContacts[energySectionIndex]
        val name = contact.displayName
        val sectionName = if (name.isNotEmpty()) {
            name.substring(0, 1).uppercase(Locale.getDefault())
        } else {
            "A"
        }
        return sectionTitles!!.indexOf(sectionName)
    }

    override fun getPositionForSection(sectionIndex: Int): Int {
        return 0
    }

    /**
     * Falls back to a single empty title when nothing is indexed.
     */
    override fun getSections(): Array<Any> {
        return if (sectionTitles != null && sectionTitles!!.isNotEmpty()) {
            sectionTitles!!.toTypedArray()
        } else {
            arrayOf("")
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setContacts(contacts: MutableList<Contact>?) {
        // Replacing and sorting happen under the lock, so a running filter never sees a
        // half-filled list.
        synchronized(allContacts) {
        allContacts.clear()
        allContacts.addAll(contacts as Collection<Contact>)
        sectionTitles = mutableListOf()
        allContacts.sortWith { a, b ->
            compareByName(
                a,
                b
            )
        }
        }

        // visibleContacts starts again as the full sorted list, dropping any earlier filter
        // result.
        visibleContacts.clear()
        visibleContacts.addAll(allContacts)

        buildSectionIndex()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ContactRowViewHolder).bind(visibleContacts[position], position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return ContactRowViewHolder.factory.create(parent, clickListener)
    }

    private enum class ItemType(val value: Int) {
        HEADER(0),
        USER(1),
    }
}

/*
 * Shows a selectable contact list split into role groups, each preceded by a header row, and
 * tracks which user ids are checked. updateContacts stores the main borrower id and the selection
 * mode. buildElements then groups users by role, sorts each group by first name, puts a header in
 * front of each group and orders the groups by role number. The result replaces elements on the
 * main thread. Header titles are read from resources once, in init, so they exist before any
 * grouping reads them. Row taps go through a listener set in onBindViewHolder, which edits
 * selectedIds and forwards the new state to OnContactSelectedListener.
 */
package app.ui.adapters

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapters2.ContactSelectViewHolder
import app.ui.adapters2.TextViewHolder
import app.user.User2
import app.ui.elements.ContactElement
import app.ui.elements.HeaderElement
import app.ui.elements.ListElement
import io.pridevia.lionecapital.R
import logging.Logger

class ContactsAdapter constructor(
        context: Context,
        private var listener: OnContactSelectedListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Flat display list of HeaderElement and ContactElement entries, in row order.
     */
    private val elements = ArrayList<ListElement?>()
    /**
     * Checked user ids; this holds null when updateContacts gets a null main borrower id.
     */
    private val selectedIds: MutableSet<String?> = HashSet()
    private var singleSelect = false
    private val headerTitles = HashMap<Int, String?>()
    private var mainBorrowerId: String? = null

    /**
     * Skips a leading header and uses the first ContactElement that has a user; a list with none
     * counts as USER_ROLE.
     */
    private fun roleOfFirstContact(list: List<ListElement?>): Int {
        for (element in list) {
            if (element is ContactElement) {
                if (element.getUser() != null) {
                    return roleOf(element.getUser())
                }
            }
        }
        return USER_ROLE
    }

    /**
     * A userId equal to mainBorrowerId wins over the BORROWER role, so the main borrower is never
     * placed among co-borrowers. A null userId skips that check and falls through to the role
     * test.
     */
    private fun roleOf(user: User2?): Int {
        return if (user != null) {
            if (user.userId != null && user.userId == mainBorrowerId) {
                MAIN_BORROWER_ROLE
            } else if (user.role === User2.UserRole.BORROWER) {
                COBORROWER_ROLE
            } else USER_ROLE
        } else USER_ROLE
    }

    private fun headerTitle(context: Context, role: Int): String {
        return when (role) {
            MAIN_BORROWER_ROLE -> context.getString(R.string.main_borrower)
            COBORROWER_ROLE -> context.getString(R.string.coborrowers)
            else -> context.getString(R.string.other_team_members)
        }
    }

    /**
     * Fills a title for all three role numbers, which withHeader relies on when it reads
     * headerTitles[role]!!.
     */
    private fun buildHeaders(context: Context) {
        headerTitles.clear()
        headerTitles[MAIN_BORROWER_ROLE] = headerTitle(context, MAIN_BORROWER_ROLE)
        headerTitles[COBORROWER_ROLE] = headerTitle(context, COBORROWER_ROLE)
        headerTitles[USER_ROLE] = headerTitle(context, USER_ROLE)
    }

    /**
     * Subtracts role numbers, so lower roles sort first: the main borrower group (1) against other
     * members (3) gives 1 - 3 = -2.
     */
    private fun compareByRole(list: List<ListElement?>, list2: List<ListElement?>): Int {
        val role1 = roleOfFirstContact(list)
        val role2 = roleOfFirstContact(list2)
        return role1 - role2
    }

    /**
     * The header comes from the first contact's role only, since buildElements gives each list a
     * single role. A null or empty list yields an empty list, and a first contact with no user
     * gets its rows without a header.
     */
    private fun withHeader(list: List<ContactElement?>?): MutableList<ListElement?> {
        val elements = ArrayList<ListElement?>()
        if (list != null && list.isNotEmpty()) {
            val contact = list[0]
            if (contact != null && contact.getUser() != null) {
                val role = roleOf(contact.getUser())
                val title = headerTitles[role]
                elements.add(HeaderElement(title!!))
            }
            elements.addAll(list)
        }
        return elements
    }

    /**
     * Every user must be non-null for ContactElement(user!!) and must have a non-null firstName.
     * Names compare with case-sensitive String.compareTo, so "Zoe" sorts before "adam". The
     * HashMap's group order is replaced by the role sort. The inner steps call blockingGet, so all
     * the work runs on the subscribing thread.
     */
    private fun buildElements(contacts: List<User2?>): io.reactivex.Single<List<ListElement?>> {
        return io.reactivex.Flowable.fromIterable(contacts)
                .map { user -> ContactElement(user!!) }
                .toList()
                .map { contactsAdapterContactElements: List<ContactElement> ->
                    val elements: MutableMap<Int?, MutableList<ContactElement>> = HashMap()
                    for (contact in contactsAdapterContactElements) {
                        if (contact.getUser() != null) {
                            val role = roleOf(contact.getUser())

                            var list = elements[role]
                            if (list == null) {
                                list = ArrayList()
                                elements[role] = list
                            }
                            list.add(contact)
                        }
                    }

                    io.reactivex.Flowable.fromIterable(elements.values)
                            .map { list: List<ContactElement> ->
                                io.reactivex.Flowable.fromIterable(list)
                                        .toSortedList { contact1: ContactElement, contact2: ContactElement -> contact1.getUser().firstName!!.compareTo(contact2.getUser().firstName!!) }
                                        .blockingGet()
                            }
                            .map { list: List<ContactElement> -> withHeader(list) }
                            .toSortedList { list, list2 -> this.compareByRole(list!!, list2!!) }
                            .flattenAsFlowable { list -> list }
                            .flatMap { list -> io.reactivex.Flowable.fromIterable(list) }
                            .toList()
                            .blockingGet()
                }
    }

    /**
     * Adds the main borrower id to the selection; in single-select mode the old selection is
     * cleared first. Nothing changes when the id is already selected. Errors from the rebuild are
     * only logged.
     */
    fun updateContacts(contacts: List<User2?>, mainBorrowerId: String?, singleSelect: Boolean) {
        elements.clear()
        this.singleSelect = singleSelect
        this.mainBorrowerId = mainBorrowerId
        if (!selectedIds.contains(mainBorrowerId)) {
            if (singleSelect) {
                selectedIds.clear()
            }
            selectedIds.add(mainBorrowerId)
        }
        // No subscribeOn is applied, so grouping and sorting run on the calling thread; only
        // delivery of the result goes through the main-thread scheduler.
        buildElements(contacts)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ contactsAdapterElements: List<ListElement?> ->
                    Logger.forTag(TAG).info("contactsAdapterElements " + contactsAdapterElements.size)
                    elements.clear()
                    elements.addAll(contactsAdapterElements)
                    notifyDataSetChanged()
                }) { error: Throwable? ->
                    Logger.forTag(TAG).error("Error processing contacts", error)
                }
        // Runs right after subscribe, while elements is still the cleared list, so the view can
        // show no rows until the result is delivered.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return elements.size
    }

    /**
     * Elements that are neither header nor contact get -1, which onCreateViewHolder treats like a
     * contact row.
     */
    override fun getItemViewType(position: Int): Int {
        val element = elements[position]
        return if (element is HeaderElement) ViewType.HEADER.value
        else if (element is ContactElement) ViewType.USER.value
        else -1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ContactSelectViewHolder) {
            val contact = elements[position] as ContactElement
            val user = contact.getUser()
            // The checked state comes from selectedIds, so it survives rebinding; a fresh listener
            // replaces the old one on every bind.
            holder.bind(user, selectedIds.contains(user.userId), position)
            holder.setListener(object : ContactSelectViewHolder.ContactSelectListener {
                // The new state is worked out from selectedIds, not from the isChecked argument.
                // Only a check triggers a full refresh, which in single-select mode unchecks the
                // previously chosen row. Example: with single select and A selected, checking B
                // clears the set, adds B and reports (B, true).
                override fun onCheckChanged(selectedUser: User2?, isChecked: Boolean, position: Int) {
                    val wasChecked = selectedIds.contains(selectedUser!!.userId)
                    if (wasChecked) {
                        selectedIds.remove(selectedUser.userId)
                    } else {
                        if (singleSelect) {
                            selectedIds.clear()
                        }

                        selectedIds.add(selectedUser.userId)
                        notifyDataSetChanged()
                    }

                    listener?.onSelectionChanged(selectedUser, !wasChecked, position)
                }
            })
        } else if (holder is TextViewHolder) {
            val item = elements[position] as HeaderElement
            holder.bindText(item.title)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ViewType.HEADER.value) TextViewHolder.factory.create(parent)
        else ContactSelectViewHolder.create(parent)
    }

    private enum class ViewType(val value: Int) {
        HEADER(0), USER(1)
    }

    interface OnContactSelectedListener {
        fun onSelectionChanged(user: User2?, isSelected: Boolean, position: Int)
    }

    companion object {
        private val TAG = ContactsAdapter::class.java.simpleName
        /**
         * These numbers double as sort keys for the groups: 1 comes before 2, and 2 before 3.
         */
        private const val MAIN_BORROWER_ROLE = 1
        private const val COBORROWER_ROLE = 2
        private const val USER_ROLE = 3
    }

    /**
     * Runs after the property initializers above it, so headerTitles already exists when
     * buildHeaders fills it.
     */
    init {
        buildHeaders(context)
    }
}

/*
 * Builds a contact list with an add-user row first, then a role label before each role's users,
 * and decides for each user row whether it can be selected. loadContacts clears the items, groups
 * the contacts by role with RxJava, orders the groups by the role's value, and flattens each group
 * into a label String followed by its users, which onContactsLoaded appends after the add-user
 * row. No scheduler is set, so the chain runs on the calling thread. getItemViewType tells the
 * rows apart by the class of each entry, and onCreateViewHolder and onBindViewHolder map that
 * class to one of three holder kinds.
 */
package app.ui.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.models.Loan
import app.session.AuthSession
import app.ui.adapters2.SimpleTextViewHolder
import app.ui.adapters2.TextViewHolder2
import app.ui.adapters2.UserViewHolder
import app.user.User2
import io.pridevia.lionecapital.R

class ContactAdapter(private val listener: Listener) : RecyclerView.Adapter<ViewHolder>() {
    /**
     * value is the number RecyclerView receives as the view type; getItemViewType gives -1 for any
     * other kind of entry.
     */
    private enum class ViewType(val value: Int) {
        ADD_USER(0), HEADER(1), USER(2);
    }

    /**
     * Loan whose owner cannot be selected by a borrower.
     */
    private var currentUser: Loan? = null
    /**
     * Mixed entries: a TextItem for the add-user row, a String per role label and a User2 per
     * contact.
     */
    private val items = mutableListOf<Any?>()

    interface Listener {
        fun onAddUser()

        fun onUserClick(user: User2, position: Int)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return if (item is SimpleTextViewHolder.TextItem) {
            ViewType.ADD_USER.value
        } else if (item is String) {
            ViewType.HEADER.value
        } else if (item is User2) {
            ViewType.USER.value
        } else {
            -1
        }
    }

    /**
     * Returns null for the add-user row and for labels.
     */
    fun getUser(position: Int): User2? {
        val item = items[position]
        return if (item is User2) item else null
    }

    fun loadContacts(context: Context, currentUser: Loan?, contacts: List<User2>?) {
        this.currentUser = currentUser
        items.clear()
        // Group contacts by role, order the groups by role value and prefix each group with its label
        io.reactivex.Observable.fromIterable(contacts)
            .groupBy { user -> user!!.role }
            .toSortedList { first: io.reactivex.observables.GroupedObservable<User2.UserRole?, User2?>, second: io.reactivex.observables.GroupedObservable<User2.UserRole?, User2?> ->
                first.key!!.value - second.key!!.value
            }
            .map({ groups: List<io.reactivex.observables.GroupedObservable<User2.UserRole?, User2?>> ->
                val contactList =
                    mutableListOf<Any?>()
                // Groups arrive already sorted by role value, so labels come out in that order.
                for (group in groups) {
                    // Collects this role's users into a list before the label and users are
                    // appended.
                    val groupContacts: List<User2?>? =
                        group.toList().blockingGet()
                    if (groupContacts != null && !groupContacts.isEmpty()) {
                        // The label goes in front of its users, so header and members stay next to
                        // each other.
                        contactList.add(getRoleLabel(context, group.key))
                        contactList.addAll(groupContacts)
                    }
                }
                // Flat list of labels and users that subscribe hands to onContactsLoaded.
                contactList
            })
            .subscribe(
                { contactList -> onContactsLoaded(contactList) }) { throwable ->
                logging.Logger.tag(
                    TAG
                ).error("Error processing contacts", throwable)
                // On error nothing is appended, so after the clear above the list redraws empty,
                // without even the add-user row.
                notifyDataSetChanged()
            }
    }

    /**
     * Roles not listed here get an empty label.
     */
    private fun getRoleLabel(context: Context, role: User2.UserRole?): String {
        return when (role) {
            User2.UserRole.BORROWER -> context.getString(R.string.contact_list_borrowers)
            User2.UserRole.LENDER, User2.UserRole.LENDER_ADMIN -> context.getString(R.string.contact_list_lending_team)
            User2.UserRole.THIRD_PARTY_PROFESSIONAL -> context.getString(R.string.contact_list_third_party_agents)
            User2.UserRole.REAL_ESTATE_AGENT -> context.getString(R.string.real_estate_agents)
            else -> ""
        }
    }

    private fun onContactsLoaded(contactList: List<Any?>?) {
        // Appends rather than replaces; loadContacts is what clears the list first. The add-user
        // row leads the list.
        items.add(SimpleTextViewHolder.TextItem())
        items.addAll(contactList!!)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder is SimpleTextViewHolder) {
            // Casts hold because each holder kind is created only for the matching entry class.
            val current = items[position] as SimpleTextViewHolder.TextItem
            holder.itemView.setOnClickListener { v: View -> onAddUserClick(v) }
            holder.bind(current)
        } else if (holder is TextViewHolder2) {
            val current = items[position] as String
            holder.setText(current)
        } else if (holder is UserViewHolder) {
            val current = items[position] as User2
            var selectable = true
            // Requires a signed-in user, or binding throws.
            val player = AuthSession.getAuthorizedUser()!!
            // Only borrowers may select contacts, excluding the loan owner and the lending team
            if (player.role == User2.UserRole.BORROWER && current.userId == currentUser?.owner?.userId) {
                // A borrower cannot select the loan owner.
                selectable = false
            } else if (player.role != User2.UserRole.BORROWER ||
                current.role == User2.UserRole.LENDER ||
                current.role == User2.UserRole.LENDER_ADMIN
            ) {
                // Any non-borrower viewer gets no selectable rows, and a borrower cannot select
                // lenders or lender admins; for example, a borrower can select a third-party
                // professional but not a lender.
                selectable = false
            }
            // The click reports the position captured at bind time.
            holder.itemView.setOnClickListener { v: View -> onUserItemClick(current, position, v) }
            holder.bind(current, selectable)
        }
    }

    private fun onUserItemClick(user: User2, position: Int, view: View) {
        listener.onUserClick(user, position)
    }

    private fun onAddUserClick(view: View) {
        listener.onAddUser()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return if (viewType == ViewType.ADD_USER.value) {
            SimpleTextViewHolder.create(parent)
        } else if (viewType == ViewType.HEADER.value) {
            TextViewHolder2.create(parent)
        } else if (viewType == ViewType.USER.value) {
            UserViewHolder.create(parent)
        } else {
            // Unknown view types also get a user holder.
            UserViewHolder.create(parent)
        }
    }

    companion object {
        private val TAG = ContactAdapter::class.java.simpleName
        /**
         * Three, one per ViewType entry.
         */
        private val viewTypeCount: Int = ViewType.values().size
    }
}

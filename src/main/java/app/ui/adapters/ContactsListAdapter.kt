/*
 * Shows a filterable contact list in a RecyclerView made of header rows and contact rows. setUsers
 * or setUsersWithRoles copy the users, set the role filter and sort mode, then call rebuildItems,
 * which runs an RxJava chain and delivers the finished list to onItemsLoaded on the Android main
 * thread. With async sort, contacts are grouped by role, each group is sorted by the sort mode and
 * topped with a localized role header, and groups are ordered by role value. Otherwise the
 * selected contacts are listed flat, with no headers. The Filter narrows users by full name and
 * rebuilds through the same path.
 */
package app.ui.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapters2.ContactActionViewHolder
import app.ui.adapters2.TextViewHolder
import app.ui.elements.ContactElement
import app.ui.elements.HeaderElement
import app.ui.elements.ListElement
import app.user.User2
import app.user.User2.UserRole
import io.reactivex.Flowable
import io.pridevia.lionecapital.R
import java.util.Locale

class ContactsListAdapter constructor(private val showPhone:Boolean, private val showEmail:Boolean,
private val useAsyncSort:Boolean,
                                      private val itemListener:OnUserActionListener, private val phoneListener:OnUserActionListener,
                                      private val infoListener:OnUserActionListener,
                                      context: Context):RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {
  /**
   * This is null until one of the setters runs, and isRoleSelected dereferences it with !!, so a
   * setter must run before any rebuild.
   */
  private var roleFilter:Set<UserRole>?= null
  private val roleLabels = HashMap<UserRole, String>()
  /**
   * -1 means no sort mode, and compareContacts then returns 1 for every pair; setUsers resets it
   * to -1.
   */
  private var sortMode=-1
  private fun roleLabel(context: Context,role: UserRole): String {
    // LENDER and LENDER_ADMIN use the same string, so their groups get identical header text while
    // staying separate groups.
    return when (role) {
      UserRole.BORROWER -> context.getString(R.string.contact_list_borrowers)

      UserRole.LENDER -> context.getString(R.string.contact_list_lending_team)

      UserRole.LENDER_ADMIN -> context.getString(R.string.contact_list_lending_team)
        UserRole.THIRD_PARTY_PROFESSIONAL -> context.getString(R.string.contact_list_third_party_agents)
        UserRole.REAL_ESTATE_AGENT -> context.getString(R.string.real_estate_agents)

    }
  }


  init {

    // Labels are resolved only here, from the constructor's context.
    buildRoleLabels(context)
  }
  private fun buildRoleLabels(context: Context)
  {
    roleLabels.clear()
    for(role in UserRole.values())
    {
      roleLabels[role]=roleLabel(context,role)
    }
  }
  @SuppressLint("CheckResult")
  private fun rebuildItems(users: List<User2>)
  {
    // Cleared at once and shown empty until the async result arrives and refills it.
    displayItems.clear()
    notifyDataSetChanged()
    (if(useAsyncSort) buildGroupedSingle(users)
    else
        Flowable.fromIterable(users)
            .observeOn(io.reactivex.schedulers.Schedulers.computation())
            .filter { isRoleSelected(it) }
            .map { wrapContact(it) }
            .toList()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe({onItemsLoaded(it)},{onLoadError(it)})
  }
  private fun onItemsLoaded(list:List<ListElement>)
  {
    logging.Logger.tag(TAG).debug("contactsAdapterElements "+list.size)
    // The loaded list replaces the display items wholesale.
    displayItems.clear()
    displayItems.addAll(list)
    notifyDataSetChanged()
  }
  private fun onLoadError(err:Throwable)
  {
    // Errors are only logged, so the list stays empty after the clear in rebuildItems.
    logging.Logger.tag(TAG).error("Error processing contacts",err)
  }

  private val displayItems:MutableList<ListElement> =ArrayList()
  /**
   * Guarded by a lock on itself because the Filter copies it from a background thread.
   */
  private val users:MutableList<User2> = ArrayList()
  fun setUsers(users:List<User2>?)
  {
    synchronized(this.users) {
    this.users.clear()
    this.users.addAll(users as Collection<User2>)
    }
    // Every role is enabled, so nothing is filtered out by role.
    this.roleFilter=UserRole.values().toHashSet()
    this.sortMode=-1
    rebuildItems(this.users)
  }

  private fun isRoleSelected(user:User2):Boolean=roleFilter!!.contains(user.role)
  private fun compareRoles(group1:List<ListElement>,group2:List<ListElement>):Int
      =headerRole(group1).value-headerRole(group2).value
  private fun wrapUser(user: User2)= ContactElement(user)
  private fun wrapContact(contact:User2)=ContactElement(contact)
  private fun buildGroupedSingle(users:List<User2>)
      =Flowable.fromIterable(users)
      .filter {isRoleSelected(it)}
      .map { wrapUser(it)}
      .toList()
      .map {groupByRole(it)}

  /**
   * Contacts are bucketed by role, and contacts with a null contact are skipped; a contact whose
   * role is null reaches role!! and throws. The chain then sorts each bucket, adds its header,
   * orders buckets by role and flattens them; blockingGet returns synchronously inside the
   * caller's chain.
   */
  private fun groupByRole(contacts:List<ContactElement>):List<ListElement>
  {
    val groups= HashMap<UserRole,MutableList<ContactElement>>()
    for(contact in contacts)
    {
      if(contact.contact!=null)
      {
        var group=groups[contact.contact?.role]
        if(group==null)
        {
          group=ArrayList()
          groups[contact.contact!!.role!!] = group
        }
        group.add(contact)
      }
    }
    return Flowable.fromIterable(groups.values)
        .map { sortGroup(it) }
        .map { sortGroupElements(it) }
        .toSortedList {l1, l2 -> compareGroups(l1,l2) }
        .flattenAsFlowable { it }
        .flatMap { toObservableList(it) }
        .toList()
        .blockingGet()
  }
  private fun toObservable(list:List<ListElement>)= Flowable.fromIterable(list)
  private fun toObservableList(list:List<ListElement>) = Flowable.fromIterable(list)

  private fun sortGroup(group:MutableList<ContactElement>): List<ContactElement> =
      Flowable.fromIterable(group)
          .toSortedList {elem1, elem2 ->compareByElement(elem1,elem2) }
          .blockingGet()
  private fun compareByElement(user1: ContactElement, user2: ContactElement): Int=compareContacts(user1,user2)
  private fun sortGroupElements(group:List<ContactElement>):List<ListElement> =
      addHeaders(group)

  private fun compareGroups(group1: List<ListElement>, group2: List<ListElement>):Int
      =compareRoles(group1,group2)
  // Role of the first contact in the group, real estate agents when the group has none
  private fun headerRole(group:List<ListElement>):UserRole
  {
    for(element in group)
    {
      // A group holds one header and then contacts of a single role, so the first contact gives
      // the group's role.
      if(element is ContactElement && element.contact!=null)
      {
        return element.contact!!.role!!
      }
    }
    return UserRole.REAL_ESTATE_AGENT
  }
  // Sort modes: 0 first name, 1 last name, 2 status
  private fun compareContacts(contact1:ContactElement, contact2:ContactElement):Int
  {
    // Names are compared case-insensitively by lowercasing, so "anna" sorts before "Bob"; a null
    // contact, name or status throws.
    return when(sortMode)
    {
      0 -> contact1.contact!!.firstName!!.toLowerCase().compareTo(contact2.contact!!.firstName!!.toLowerCase())
      1 -> contact1.contact!!.lastName!!.toLowerCase().compareTo(contact2.contact!!.lastName!!.toLowerCase())
      2 -> contact1.contact!!.status!!.compareTo(contact2.contact!!.status!!)
      else -> 1
    }
  }
  private fun addHeaders(users:List<ContactElement>):List<ListElement>
  {
    val result=ArrayList<ListElement>()
    // An empty group yields an empty list with no header; if the first element has no contact, the
    // users are added without a header.
    if(users.isNotEmpty())
    {
      val user=users[0]
      user.contact?.run {
        result.add(
            HeaderElement(
                roleLabels[role]!!
            )
        );
      }
      result.addAll(users);

    }
    return result
  }
  /**
   * The roles given limit which contacts are shown, and sortMode selects the comparison in
   * compareContacts.
   */
  fun setUsersWithRoles(users:List<User2>?,roles:Set<UserRole>?,sortMode:Int)
  {
    synchronized(this.users) {
    this.users.clear()
    this.users.addAll(users as Collection<User2>)
    }
    this.roleFilter= HashSet(roles)
    this.sortMode=sortMode
    rebuildItems(this.users)

  }

  override fun getFilter(): Filter {
    return object :Filter()
    {
      // Users whose lower-case full name matches the filter text
      private fun filterUsers(filter:String):List<User2>
      {
        val list=ArrayList<User2>()
        // The scan works on a copy taken under the lock, so it does not see a setter's
        // clear-and-add halfway through.
        for(user in synchronized(users) { ArrayList(users) })
        {
          if(user.fullName.toLowerCase(Locale.getDefault()).contains(filter))
          {
            list.add(user)
          }
        }
        return list
      }

      override fun performFiltering(constraint: CharSequence): FilterResults {
        val list=
            if(constraint.isEmpty())users else
              filterUsers(constraint.toString().toLowerCase(Locale.getDefault()))
        val result=FilterResults()
        result.values=list
        return result
      }

      override fun publishResults(constraint: CharSequence, results: FilterResults) {
          // The rebuild keeps the current role filter and sort mode; the stored users are not
          // changed, so clearing the text brings every user back.
          rebuildItems(results.values as List<User2>)
      }
    }
  }

  override fun getItemCount(): Int {
   return displayItems.size
  }
  override fun getItemViewType(position: Int): Int {
   return when(displayItems[position])
   {
    is HeaderElement -> ListItemType.HEADER.value
    is ContactElement -> ListItemType.USER.value
    else -> -1
    }
  }
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
   // The cast relies on onCreateViewHolder having matched the holder class to the element type at
   // this position.
   when(holder)
   {
    is TextViewHolder -> {
      val text=(displayItems[position] as HeaderElement).title
     holder.bindText(text)
    }
    is ContactActionViewHolder->{
      val contact=(displayItems[position] as ContactElement).contact
     holder.bind(contact,position)
    }
   }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return when(viewType)
    {
      ListItemType.HEADER.value->TextViewHolder.factory.create(parent)
      else->ContactActionViewHolder.factory.create(parent,showPhone,showEmail,itemListener,phoneListener,infoListener)
     }
  }
companion object{
  private val itemTypeCount=ListItemType.values().size
  private val TAG=ContactsListAdapter::class.java.simpleName
}
  /**
   * The three instances passed to the constructor are given to each contact holder.
   */
  interface OnUserActionListener{
    fun onUserAction(user:User2?,pos:Int)
  }

  private enum class ListItemType(val value: Int)
  {
    HEADER(0),USER(1)
  }
}

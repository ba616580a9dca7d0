/*
 * Lets the user pick a device contact to invite and settles which email and phone to use for it.
 * Device contacts arrive through a LoaderManager loader started by showSaved, and app users
 * through the first LoanRepository.getCompanies emission. Whenever both lists are available,
 * matchContacts links each device contact to a matching user on a computation thread and hands the
 * list to the view. Picking a contact either shows the linked user or walks through chooseEmail
 * and choosePhone, and showName and showPhone resume that walk after the view asks the user to
 * choose. onStart must run before any loading, because it creates the CompositeDisposable that
 * onStop disposes.
 */
package app.invite

import android.app.LoaderManager
import android.content.Loader
import android.os.Bundle
import android.provider.ContactsContract
import app.models.Contact
import app.repository.LoanRepository
import app.user.User2
import app.util.ContactsLoader
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

internal class ContactPickerPresenter(private val view: InviteDialogView) : ContactFormView,
  LoaderManager.LoaderCallbacks<List<Contact>> {
  /**
   * Contact being walked through the email and phone choice; it is read when showLeadDetails is
   * finally called.
   */
  private var selectedContact: Contact? = null
  private lateinit var disposables: CompositeDisposable
  /**
   * Email settled by chooseEmail or showName, or an empty string when the contact had none.
   */
  private var selectedEmail: String? = null
  /**
   * Passed to view.showError after every match and replaced by showEmail; it is saved across
   * recreation.
   */
  private var query: String? = ""
  /**
   * Both lists are cleared and refilled in place, except by restoreState, which swaps in the saved
   * lists.
   */
  private var deviceContacts: MutableList<Contact>? = ArrayList()
  private var appContacts: MutableList<User2>? = ArrayList()

  constructor(view: InviteDialogView, savedInstanceState: Bundle?) : this(view) {
    restoreState(savedInstanceState)
  }

  /**
   * True when any of the contact's emails equals the user's email; false when either side has no
   * email data.
   */
  private fun hasMatchingPhone(user: User2, contact: Contact): Boolean {
    if (user.email != null && contact.emails != null) {
      for (email in contact.emails!!) {
        if (email == user.email) {
          return true
        }
      }
    }
    return false
  }

  /**
   * True when any of the contact's phones equals the user's phone; false when either side has no
   * phone data.
   */
  private fun hasMatchingEmail(user: User2, contact: Contact): Boolean {
    if (user.phone != null && contact.phones != null) {
      for (phone in contact.phones!!) {
        if (phone == user.phone) {
          return true
        }
      }
    }
    return false
  }

  /**
   * Takes only the first emission of the repository stream. On success the user list replaces
   * appContacts; on failure the earlier appContacts are kept. Either way, matching runs only if
   * device contacts are already loaded, so whichever of the two loads finishes last triggers the
   * pairing.
   */
  private fun loadAppContacts() {
    logging.Logger.tag(TAG).info("getContacts...")
    val disposable = LoanRepository.getCompanies()
      .take(1.toLong())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(
        { list: List<User2>? ->
          logging.Logger.tag(TAG).info("getContacts [SUCCESS], loaded " + list?.size + " contacts")
          if (appContacts != null) {
            appContacts!!.clear()
            appContacts!!.addAll(list as Collection<User2>)
          }
          if (deviceContacts != null && deviceContacts!!.isNotEmpty()) {
            matchContacts()
          }
        }
      ) { throwable: Throwable ->
        logging.Logger.tag(TAG).error("getContacts [FAILURE], error: " + throwable.message, throwable)
        if (deviceContacts != null && deviceContacts!!.isNotEmpty()) {
          matchContacts()
        }
      }
    disposables.add(disposable)
  }

  // links device contacts to existing app users with the same email or phone
  private fun matchContacts() {
    // Snapshot of the users, so later changes to appContacts don't touch the matching in flight;
    // it is null only when appContacts is null, and then contacts pass through unlinked.
    val users = appContacts?.let { ArrayList(it) }
    // Iterates the live deviceContacts list and mutates its Contact objects, so links also stay on
    // the stored contacts.
    val disposable = Flowable.fromIterable(deviceContacts)
      .observeOn(Schedulers.computation())
      .map { contact: Contact ->
        if (users != null) {
          for (user in users) {
            // An email match ends the search at once, while a phone match is recorded and the loop
            // goes on, so a later user can overwrite it. Example: user A matching by phone and
            // then user B matching by email leaves the contact linked to B.
            if (hasMatchingPhone(user, contact)) {
              contact.user = user
              contact.useAccountName = true
              return@map contact
            } else if (hasMatchingEmail(user, contact)) {
              contact.user = user
              contact.useAccountName = true
            }
          }
        }
        contact
      }
      .toList()
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(
        { list: List<Contact?> ->
          view.showLeads(list)
          view.showError(query)
        }) { throwable: Throwable? ->
        logging.Logger.tag(TAG).error(throwable)
      }
    disposables.add(disposable)
  }

  private fun chooseEmail(newLead: Contact?) {
    val emails = newLead!!.emails
    // With two or more emails the view asks the user and showName resumes the flow. With one email
    // it is taken directly, with none an empty string is used, and the phone step follows.
    if (emails != null && emails.size > 1) {
      // more than one email was imported, let the user pick one
      view.showPhones(emails)
    } else {
      selectedEmail = if (emails != null && emails.isNotEmpty()) emails[0] else ""
      choosePhone(newLead)
    }
  }

  private fun choosePhone(newLead: Contact?) {
    val phones = newLead!!.phones
    if (phones != null && phones.size > 1) {
      // more than one phone number was imported, let the user pick one
      view.showEmails(phones)
    } else {
      // Same rule as for emails: two or more phones go to the view and showPhone finishes.
      // Otherwise the single number, or an empty string, is sent back with the contact and email,
      // and the dialog closes.
      val number = if (phones != null && phones.isNotEmpty()) phones[0]!! else ""
      // went through enter contact flow, sending back to parent view
      view.showLeadDetails(selectedContact, number, selectedEmail)
      view.close()
    }
  }

  override fun restoreState(savedInstanceState: Bundle?) {
    // A null Bundle leaves the fields at their defaults; otherwise all three are replaced, and a
    // missing key yields null.
    if (savedInstanceState != null) {
      appContacts = savedInstanceState.getParcelableArrayList("EXTRA_APP_CONTACTS")
      deviceContacts = savedInstanceState.getParcelableArrayList("EXTRA_DEVICE_CONTACTS")
      query = savedInstanceState.getString("EXTRA_QUERY")
    }
  }

  override fun showPhone(phone: String?) {
    // returned from the "choose phone" flow
    view.showLeadDetails(selectedContact, phone, selectedEmail)
    view.close()
  }

  override fun showEmail(email: String?) {
    // Stored so that the next matchContacts reports it again.
    query = email
    view.showError(email)
  }

  override fun onStart() {
    // A fresh container on each start, since a disposed CompositeDisposable would immediately
    // dispose anything added to it later.
    disposables = CompositeDisposable()
    view.showLoading()
    // Restored device contacts are matched straight away, without waiting for the loader.
    if (deviceContacts != null && deviceContacts!!.isNotEmpty()) {
      matchContacts()
    }
  }

  override val state: Bundle
    get() {
      val savedInstanceState = Bundle()
      // Copies into new ArrayLists because putParcelableArrayList takes that type.
      savedInstanceState.putParcelableArrayList("EXTRA_APP_CONTACTS", ArrayList(appContacts!!))
      savedInstanceState.putParcelableArrayList("EXTRA_DEVICE_CONTACTS", ArrayList(deviceContacts!!))
      savedInstanceState.putString("EXTRA_QUERY", query)
      return savedInstanceState
    }

  override fun showName(newName: String?) {
    // an email was picked for the selected contact, continue with the phone
    selectedEmail = newName
    choosePhone(selectedContact)
  }

  override fun showLead(newLead: Contact?) {
    // Contacts linked by matchContacts show the app user; all others enter the email and phone
    // choice.
    if (newLead!!.useAccountName) {
      // existing account, show user details
      view.showUser(newLead.user)
    } else {
      selectedContact = newLead
      chooseEmail(newLead)
    }
  }

  override fun onCreateLoader(id: Int, args: Bundle): Loader<List<Contact>> {
    return ContactsLoader(
      view.activity, ContactsContract.Data.CONTENT_URI,
      null, null, null) as Loader<List<Contact>>
  }

  override fun onLoadFinished(loader: Loader<List<Contact>>, data: List<Contact>) {
    logging.Logger.tag(TAG).info("onLoadFinished... " + data.size)
    // Data is taken only while deviceContacts is empty, so restored contacts or an earlier
    // delivery win over later loader results. An empty delivery still triggers matching and shows
    // an empty list.
    if (deviceContacts!!.isEmpty()) {
      deviceContacts!!.clear()
      deviceContacts!!.addAll(data)
      matchContacts()
    }
  }

  override fun onLoaderReset(loader: Loader<List<Contact>>) {}
  override fun showSaved() {
    val loaderManager = view.activity!!.loaderManager
    // initLoader runs unless a loader with this id already exists and is started.
    if (loaderManager.getLoader<Any>(CONTACTS_LOADER_ID) != null
      && view.activity!!.loaderManager.getLoader<Any>(CONTACTS_LOADER_ID).isStarted) {
    } else {
      view.activity!!.loaderManager.initLoader(CONTACTS_LOADER_ID, Bundle(), this)
    }
    // App users are fetched only when none are held yet.
    if (appContacts != null && appContacts!!.isNotEmpty()) {
    } else {
      loadAppContacts()
    }
  }

  override fun onStop() {
    // Cancels pending loads and matches; onStart must run again before any new one.
    disposables.dispose()
  }

  companion object {
    private val TAG = ContactPickerPresenter::class.java.simpleName
    /**
     * The same id is used for the lookup and for initLoader in showSaved.
     */
    private const val CONTACTS_LOADER_ID = 10
  }
}

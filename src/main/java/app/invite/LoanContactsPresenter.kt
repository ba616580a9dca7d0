package app.invite

import android.content.Context
import android.os.Bundle
import app.models.Loan
import app.repository.LoanRepository
import app.session.Session
import app.user.User2
import app.user.User2.UserRole
import app.util.CurrencyFormatter
import app.util.ListUtils
import io.reactivex.disposables.CompositeDisposable
import logging.Logger
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Implementation of {@link ContactListPresenter}, used to choose contacts that are not yet
 * assigned to the deal folder
 *
 */
class LoanContactsPresenter : ContactListPresenter {
    /**
     * View showing the contact list
     */
    private var view: ContactListView
    /**
     * Loaded contacts
     */
    private var contacts: MutableList<User2>? = mutableListOf()
    /**
     * Deal folder
     */
    private var renneRo: Loan? = null
    /**
     * Use to combine the disposables
     */
    private var disposables: CompositeDisposable? = null
    /**
     * Mode passed to the view along with the contacts
     */
    private var mode = 0

    companion object {
        private val TAG = LoanContactsPresenter::class.java.simpleName
    }

    /**
     * Fresh start: contacts begin empty and are filled by loadContacts.
     */
    constructor(view: ContactListView, renneRo: Loan?) {
        this.view = view
        this.renneRo = renneRo
    }

    /**
     * Recreation path; contacts and loan folder come from the Bundle, and mode stays 0.
     */
    constructor(view: ContactListView, savedState: Bundle) {
        this.view = view
        restoreState(savedState)
    }

    override fun restoreState(state: Bundle?) {
        if (null != state) {
            contacts = state.getParcelableArrayList<User2>("EXTRA_CONTACTS")
            // The key spelling "EXTRA_LOAN_FODER" must match getState exactly or the folder is
            // lost.
            renneRo = state.getParcelable<Loan>("EXTRA_LOAN_FODER")
        }
    }

    override fun onContactSelected(user: User2?) {
        view.openAddContact(user, renneRo)
    }

    /**
     * Called when contacts received success filtered by {@link #isNotAdded(User2)}
     *
     * @param contacts The loaded {@link List<User2>}
     */
    private fun onContactsLoaded(contacts: List<User2>) {
        // contacts can be null after a restore without "EXTRA_CONTACTS"; then only the view is
        // updated.
        if (this.contacts != null) {
            this.contacts!!.clear()
            this.contacts!!.addAll(contacts)
        }
        view.setLoading(false)
        // Only real estate agents are offered as addable contacts here.
        val roles: MutableSet<UserRole> = HashSet()
        roles.add(UserRole.REAL_ESTATE_AGENT)
        view.showContacts(contacts, roles, mode)
        Logger.tag(TAG).info("getContacts [SUCCESS], loaded " + contacts.size + " contacts")
    }

    /**
     * Called when loading the contacts fails
     *
     * @param error The error received
     */
    private fun onContactsLoadError(error: Throwable) {
        view.setLoading(false)
        Logger.tag(TAG).error("getContacts [FAILURE], error: " + error.message, error)
        // Throws if the view has no context when the error arrives.
        val context: Context = view.ctx!!
        view.showError(CurrencyFormatter.getErrorMessage(context, error))
    }

    /**
     *
     * @param contact The contact to check
     * @return true if contact is not assigned for the loan
     */
    private fun isNotAdded(contact: User2): Boolean {
        // Throws if the loan folder or its members are null; a contact is kept only when absent
        // from members.
        val members = renneRo!!.members!!
        return !ListUtils.contains(members, contact)
    }

    /**
     * Helper method used to emit the received contacts one by one
     *
     * @param users The {@link List<User2>} to emit
     * @return     The stream of the single contacts
     */
    private fun mapContacts(users: List<User2>?): Flowable<User2> {
        return Flowable.fromIterable(users)
    }

    private fun loadContacts() {
        view.setLoading(true)
        Logger.tag(TAG).info("getContacts...")
        // take(1) uses only the first emission; each list is flattened, contacts already on the
        // loan are dropped, and the rest are regathered as one list delivered on the main thread.
        val subscriptionContacts = LoanRepository
            .getCompanies().take(1)
            .flatMap({ mapContacts(it) }).filter({ isNotAdded(it) }).toList()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onContactsLoaded(it) }) { onContactsLoadError(it) }
        // Tracked so onDetach cancels a load still in flight.
        disposables!!.add(subscriptionContacts)
    }

    override fun onSearchChanged(query: String?) {
        view.showSearchFilter(query)
    }

    override fun onAddContactClicked() {
    }

    override fun getState(): Bundle {
        val state = Bundle()
        // Throws if contacts is null. Mode 2 lets ContactPresenterFactory.restore rebuild this
        // presenter type.
        state.putParcelableArrayList("EXTRA_CONTACTS", ArrayList<User2>(contacts!!))
        state.putParcelable("EXTRA_LOAN_FODER", renneRo)
        state.putInt("EXTRA_MODE", 2)
        return state
    }

    override fun onDoneClicked() {
    }

    override fun isSelectionEnabled(): Boolean {
        return false
    }

    override fun onAttach() {
        disposables = CompositeDisposable()
        // Role filtering is neither enabled nor shown in this mode.
        view.setFilterEnabled(false, false)
        loadContacts()
        // reset contacts flag and notify the view when contacts were updated
        resetContactsFlag()
    }

    /**
     * Resets the contacts updated flag of the session and notifies the view
     */
    private fun resetContactsFlag() {
        // The flag is cleared before notifying, so one update is reported once.
        if (Session.getInstance()!!.isContactsUpdated()) {
            Session.getInstance()!!.setContactsUpdated(false)
            // notify view
            view.showContactsUpdated()
        }
    }

    override fun onDetach() {
        disposables!!.dispose()
    }
}

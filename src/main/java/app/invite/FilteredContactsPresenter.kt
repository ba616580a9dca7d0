/*
 * Presents every loaded contact together with the roles chosen in a stored contacts filter.
 * onAttach must run first: it creates the disposable container, reads the sort order into mode,
 * fills selectedRoles, sets the filter button and starts one load, and onDetach disposes that
 * subscription. Loaded contacts are copied into the contacts list and handed to the view with
 * selectedRoles and mode, and the presenter itself never drops a contact by role. Saved state
 * records only the mode number 1, which ContactPresenterFactory.restore maps back to this class.
 */
package app.invite

import android.content.Context
import android.os.Bundle
import app.loan2.FeatureFlags
import app.loan2.LoanModeManager
import app.repository.LoanRepository
import app.session.FilterPreferences
import app.user.User2
import app.user.User2.UserRole
import app.util.CurrencyFormatter
import io.reactivex.disposables.CompositeDisposable
import java.util.Arrays
import logging.Logger
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Implementation of {@link ContactListPresenter}, used to show all contacts filtered by the
 * selected roles
 *
 */
class FilteredContactsPresenter : ContactListPresenter {
        /**
     * View showing the contact list
     */
    private var view: ContactListView

        /**
     * Loaded contacts
     */
    private var contacts: MutableList<User2>? = null

        /**
     * Use to combine the disposables
     */
    private var disposables: CompositeDisposable? = null

        /**
     * Roles selected in the filter
     */
    private val selectedRoles: MutableSet<UserRole> = HashSet<UserRole>()

        /**
     * Mode read from the filter settings
     */
    private var mode = 0

        /**
     * Filter for contact
     */
    private val contactsFilter: FilterPreferences = FilterPreferences("KEY_CONTACTS_FILTERING")

    companion object {
        private val TAG = FilteredContactsPresenter::class.java.simpleName
    }

    /**
     * Creates the presenter with an empty contact list.
     */
    constructor(view: ContactListView) : super() {
        // Starting with an empty, non-null list lets onContactsLoaded copy results into it; if the
        // list were null, that copy would be skipped.
        this.contacts = mutableListOf()
        this.view = view
    }

    constructor(view: ContactListView, savedState: Bundle) : super() {
        this.view = view
        restoreState(savedState)
        this.contacts = mutableListOf()
    }

    /**
     * The Bundle's content is not read; a non-null state only re-sends the current contacts, roles
     * and mode to the view.
     */
    override fun restoreState(state: Bundle?) {
        if (null != state) {
            view.showContacts(contacts, selectedRoles, mode)
        }
    }

    /**
     * Loads roles selected from {@link FilterPreferences}
     */
    private fun loadSelectedRoles() {
        // Cleared first so that a repeated attach does not keep roles from an earlier filter.
        selectedRoles.clear()
        // With no filter applied, every UserRole value counts as selected; with one applied, only
        // the stored status keys, turned into roles, are selected.
        if (isSelectionEnabled()) {
            val statuses = contactsFilter.getFilterStatuses(true)
            for (key in statuses) {
                // Being a set, selectedRoles keeps one entry when two keys map to the same role.
                selectedRoles.add(UserRole.fromStringValue(key))
                Logger.tag(TAG).debug(
                    " rolesSelected add " + UserRole.fromStringValue(
                        key
                    ) + " " + key
                )
            }
        } else {
            selectedRoles.addAll(Arrays.asList(*UserRole.values()))
        }
        Logger.tag(TAG).debug("SelectedRoles " + selectedRoles.size)
    }

    override fun onAddContactClicked() {
        view.showPage(4)
    }

    override fun onContactSelected(user: User2?) {
        view.showContactDetail(user)
    }

    private fun onContactsLoaded(contacts: List<User2>?) {
        // Loaded data is stored in contacts and shown in the view.
        if (this.contacts != null) {
            // The member list is refilled in place rather than reassigned.
            this.contacts!!.clear()
            this.contacts!!.addAll(contacts!!)
        }
        view.setLoading(false)
        // The view gets the incoming list rather than the copy, along with the roles and mode read
        // in onAttach.
        view.showContacts(contacts, selectedRoles, mode)
        Logger.tag(TAG).info("getContacts [SUCCESS], loaded " + contacts?.size + " contacts")
    }

    /**
     * Loading is switched off before the error is reported, so the spinner stops on failure as
     * well; the message text comes from CurrencyFormatter using the view's context.
     */
    private fun onContactsLoadError(error: Throwable) {
        view.setLoading(false)
        Logger.tag(TAG).error("getContacts [FAILURE], error: " + error.message, error)
        // The view must still have a context here, or the !! throws.
        val context: Context = view.ctx!!
        view.showError(CurrencyFormatter.getErrorMessage(context, error))
    }

    override fun onSearchChanged(text: String?) {
        view.showSearchFilter(text)
    }

    override fun getState(): Bundle {
        val state = Bundle()
        // Only the mode number is saved; contacts and roles are read again on the next onAttach.
        state.putInt("EXTRA_MODE", 1)
        return state
    }

    private fun isRoleFilterAllowed(): Boolean {
        // The role filter button is enabled only in lender mode with the contacts-filter feature
        // flag on; any other mode disables it.
        return LoanModeManager.getCurrentMode() == LoanModeManager.LoanMode.MODE_LENDER && FeatureFlags.isContactsFilterEnabled()
    }

    override fun onDoneClicked() {
        val roles = ArrayList<Int>()
        if (contacts != null) {
            // Collects the role of every loaded contact, duplicates included; a contact with no
            // role is skipped.
            for (contact in contacts!!) {
                contact.role?.let { roles.add(it.value) }
            }
        }
        // Passes the collected role values with the current mode; with no loaded contacts, the
        // list is empty.
        view.setSelectedRoles(roles, mode)
    }

    override fun isSelectionEnabled(): Boolean {
        return contactsFilter.isFilterApplied()
    }

    override fun onAttach() {
        // Recreated on every attach because a disposed CompositeDisposable disposes anything added
        // to it later, and loadContacts needs a live container.
        disposables = CompositeDisposable()
        // get filter settings
        mode = contactsFilter.getSortOrder()
        // load selected roles
        loadSelectedRoles()
        // update filter button
        view.setFilterEnabled(isRoleFilterAllowed(), true)
        // Runs last so that mode and selectedRoles are set before any result reaches the view.
        loadContacts()
    }

    override fun onDetach() {
        // Disposing stops a pending load from calling a detached view; the container is null
        // before the first onAttach.
        disposables!!.dispose()
    }

    private fun loadContacts() {
        view.setLoading(true)
        Logger.tag(TAG).info("getContacts...")
        // take(1) keeps only the first emission of the repository stream and then completes, and
        // observeOn delivers the result on the Android main thread, where the view calls are made.
        val subscriptionContacts = LoanRepository
            .getCompanies().take(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onContactsLoaded(it) }) { onContactsLoadError(it) }
        disposables!!.add(subscriptionContacts)
    }
}

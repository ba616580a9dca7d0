/*
 * Lists the user's contacts in a RecyclerView and hands every user action to a
 * ContactListPresenter, which drives the screen back through the ContactListView callbacks. The
 * presenter is built from the intent's mode and loan extras on first launch, or rebuilt from the
 * bundle saved in onSaveInstanceState after recreation. It is attached in onStart and detached in
 * onStop. The filter menu item's state is kept in two fields that onCreateOptionsMenu applies each
 * time the menu is rebuilt. Picking a contact for a loan ends the screen with the contact and loan
 * as its result.
 */
package io.pridevia.pridevia.presentation.activities.contacts

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ContactListBinding
import app.invite.ContactListPresenter
import app.invite.ContactListView
import app.invite.ContactPresenterFactory
import app.invite2.InviteMode
import app.models.Loan
import app.ui.adapters.ContactsListAdapter
import app.user.User2
import app.user.User2.UserRole
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.activities.contacts.new_contact.NewContactActivity
import io.pridevia.pridevia.presentation.activities.filter.SortAndFilterActivity
import logging.Logger

/**
 * The contacts list. Mode 1: every contact, grouped by role, filtered by the roles chosen on the
 * filter screen (FilteredContactsPresenter). Mode 2: the contacts not yet on a loan folder, one of
 * which is picked and handed back to the caller (LoanContactsPresenter). Search filters by name.
 */
class ContactsActivity : BaseActivity(), ContactListView, ContactsListAdapter.OnUserActionListener {

    /**
     * Inflated in onCreate before any listener or callback can touch it.
     */
    private lateinit var binding: ContactListBinding
    private lateinit var adapter: ContactsListAdapter
    /**
     * Null until onCreate builds it, so every call goes through ?. and events that arrive earlier
     * are dropped.
     */
    private var presenter: ContactListPresenter? = null
    /**
     * Kept here because the menu is built after the presenter reports filter state;
     * onCreateOptionsMenu reads both flags.
     */
    private var filterEnabled = false
    private var filterVisible = false

    override val ctx: Context?
        get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ContactListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setTitle(R.string.contacts)
        setupActionBar()

        // The activity itself is passed as context and as the listeners; row actions come back
        // through onUserAction.
        adapter = ContactsListAdapter(true, true, true, this, this, this, this)
        binding.contactRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.contactRecyclerView.adapter = adapter
        // The click can only fire after onCreate returns, by which time the presenter below is
        // set.
        binding.addContactLayout.setOnClickListener { presenter?.onAddContactClicked() }

        // Present only when the activity is recreated; it is the bundle stored under the same key
        // in onSaveInstanceState.
        val state = savedInstanceState?.getBundle(EXTRA_PRESENTER_STATE)
        presenter = if (state != null) {
            ContactPresenterFactory.restore(this, state)
        } else {
            // Without extras the mode is 1 and the loan is null, which is what start() produces
            // because it puts only the mode.
            ContactPresenterFactory.create(this, intent.getIntExtra(EXTRA_MODE, 1), intent.getParcelableExtra(EXTRA_LOAN))
        }
        // Adding a contact is offered on the full list only.
        binding.addContactLayout.visibility = if (intent.getIntExtra(EXTRA_MODE, 1) == 2) View.GONE else View.VISIBLE
    }

    override fun onStart() {
        super.onStart()
        // Paired with onDetach in onStop, so the presenter is attached only between start and
        // stop.
        presenter?.onAttach()
    }

    override fun onStop() {
        presenter?.onDetach()
        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The presenter's own state is nested under one key so onCreate can hand it back to
        // ContactPresenterFactory.restore.
        presenter?.let { outState.putBundle(EXTRA_PRESENTER_STATE, it.getState()) }
        super.onSaveInstanceState(outState)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.contacts_menu, menu)
        // Every change of the search text is forwarded; the presenter answers through
        // showSearchFilter.
        setupSearchView(menu) { query -> presenter?.onSearchChanged(query) }
        val filter = menu.findItem(R.id.action_filter)
        // Both flags come from setFilterEnabled; until it is called the item is hidden and
        // disabled.
        filter.isVisible = filterVisible
        filter.isEnabled = filterEnabled
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_filter) {
            presenter?.onDoneClicked()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onUserAction(user: User2?, pos: Int) {
        // The row position is not used; only the user is passed on.
        presenter?.onContactSelected(user)
    }

    override fun showContacts(contacts: List<User2>?, allowedRoles: Set<UserRole>, mode: Int) {
        // A null list is shown as an empty one.
        adapter.setUsersWithRoles(contacts ?: emptyList(), allowedRoles, mode)
    }

    override fun setLoading(loading: Boolean) {
        if (loading) {
            showLoadingIndicator(getString(R.string.please_wait), getString(R.string.loading))
        } else {
            dismissProgressDialog()
        }
    }

    override fun showError(message: String?) {
        showErrorDialog(message)
    }

    /**
     * Page 4 is the new-contact form.
     */
    override fun showPage(page: Int) {
        // Any other page value is ignored.
        if (page == 4) {
            NewContactActivity.start(this, InviteMode.CONTACT)
        }
    }

    override fun setFilterEnabled(enabled: Boolean, visible: Boolean) {
        filterEnabled = enabled
        filterVisible = visible
        // Makes the system call onCreateOptionsMenu again, which applies the two new flags to the
        // filter item.
        invalidateOptionsMenu()
    }

    /**
     * Opens the filter screen with the roles of the listed contacts and the sort mode.
     */
    override fun setSelectedRoles(selectedRoles: ArrayList<Int>?, mode: Int) {
        SortAndFilterActivity.startForContacts(this, selectedRoles, mode)
    }

    override fun showSearchFilter(text: String?) {
        // Null text is filtered as an empty string.
        adapter.filter.filter(text ?: "")
    }

    override fun showContactDetail(contact: User2?) {
        ContactDetailsActivity.start(this, contact)
    }

    /**
     * Hands the chosen contact back to the caller (the loan folder it is added to).
     */
    override fun openAddContact(contact: User2?, deal: Loan?) {
        val data = Intent()
        data.putExtra(EXTRA_USER, contact)
        data.putExtra(EXTRA_LOAN, deal)
        // The caller reads the contact under EXTRA_USER and the loan under EXTRA_LOAN; finish
        // returns control to it.
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun showContactsUpdated() {
        Logger.tag(TAG).info("contacts were updated")
        // Redraws every row from the adapter's current data.
        adapter.notifyDataSetChanged()
    }

    companion object {
        private val TAG = ContactsActivity::class.java.simpleName
        /**
         * Public so the caller can read the picked contact from the result intent.
         */
        const val EXTRA_USER = "EXTRA_USER"
        private const val EXTRA_MODE = "EXTRA_MODE"
        private const val EXTRA_LOAN = "EXTRA_LOAN"
        private const val EXTRA_PRESENTER_STATE = "EXTRA_PRESENTER_STATE"

        /**
         * mode 1: all contacts; mode 2: contacts to add to a loan folder.
         */
        fun start(context: Context, mode: Int) {
            val intent = Intent(context, ContactsActivity::class.java)
            intent.putExtra(EXTRA_MODE, mode)
            context.startActivity(intent)
        }

    }
}

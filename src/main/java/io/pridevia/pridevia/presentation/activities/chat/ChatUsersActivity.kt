/*
 * Lists the contacts handed to start and lets the user dial one or open its details. The list
 * travels as a parcelable ArrayList under EXTRA_CONTACTS. It is read into contacts in onCreate,
 * saved and restored under the same key, and pushed to the adapter in each onStart. Clicks come
 * back through three listeners given to ContactsListAdapter. The selection listener stores
 * pendingContact and dials it, while the details listener and the activity itself open
 * ContactDetailsActivity.
 */
package io.pridevia.pridevia.presentation.activities.chat

import app.ui.adapters.ContactsListAdapter
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ContactListBinding
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.activities.contacts.ContactDetailsActivity
import logging.Logger
import app.user.User2

class ChatUsersActivity : BaseActivity(), ContactsListAdapter.OnUserActionListener {
    /**
     * Binding and adapter are set in onCreate and used with !! afterwards, so every later method
     * assumes onCreate has run.
     */
    private var binding: ContactListBinding? = null
    private var adapter: ContactsListAdapter? = null

    private var contacts: List<User2>? = null
    /**
     * The contact waiting to be dialled: the selection listener sets it, and dialContact clears it
     * after starting the dialer.
     */
    private var pendingContact: User2? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ContactListBinding.inflate(layoutInflater)

        setTitle(R.string.contact_list_title)
        setContentView(binding!!.root)

        setupActionBar()

        contacts = intent.getParcelableArrayListExtra(EXTRA_CONTACTS)
        // selectionListener and detailsListener are declared further down, but property
        // initializers run during construction, so both are non-null by the time onCreate passes
        // them here.
        adapter =
            ContactsListAdapter(true, false, false, this, selectionListener, detailsListener, this)
        binding!!.addContactLayout.visibility = View.GONE

        val layoutManager = LinearLayoutManager(this)
        binding!!.contactRecyclerView.layoutManager = layoutManager
        val animator = DefaultItemAnimator()
        binding!!.contactRecyclerView.itemAnimator = animator

        binding!!.contactRecyclerView.adapter = adapter
    }

    public override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Dial the pending contact once the requested permission is granted
        if (requestCode == 102) {
            // Only the first grant result is checked, and an empty array, as when the request is
            // interrupted, dials nothing.
            if (grantResults.isNotEmpty()) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    dialContact()
                }
            }
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // onRestoreInstanceState runs after onStart, so the restored list reaches the adapter at
        // the next onStart.
        contacts = savedInstanceState.getParcelableArrayList(EXTRA_CONTACTS)
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        // The list is copied into an ArrayList because the Bundle stores parcelable lists only in
        // that form, and contacts must be non-null at this point.
        savedInstanceState.putParcelableArrayList(
            EXTRA_CONTACTS,
            ArrayList(
                contacts!!
            )
        )
        super.onSaveInstanceState(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        refreshContacts()
    }

    private fun dialContact() {
        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user; pendingContact must be set before this runs.
        val dialIntent = Intent(Intent.ACTION_DIAL)

        dialIntent.data = Uri.parse("tel:" + pendingContact!!.phone)
        startActivity(dialIntent)
        pendingContact = null
    }

    override fun onUserAction(user: User2?, position: Int) {
        ContactDetailsActivity.start(this, user)
    }

    private fun refreshContacts() {
        adapter!!.setUsers(contacts)
    }

    private val selectionListener: ContactsListAdapter.OnUserActionListener = object : ContactsListAdapter.OnUserActionListener {

        override fun onUserAction(user: User2?, position: Int) {
            pendingContact = user
            dialContact()
        }
    }

    private val detailsListener: ContactsListAdapter.OnUserActionListener =
        object : ContactsListAdapter.OnUserActionListener {
            override fun onUserAction(user: User2?, position: Int) {
                ContactDetailsActivity.start(this@ChatUsersActivity, user)
            }
        }

    companion object {
        private const val EXTRA_CONTACTS = "EXTRA_CONTACTS"

        private val TAG: String = ChatUsersActivity::class.java!!.getSimpleName()

        fun start(context: Context, contacts: List<User2>?) {
            Logger.withTag(TAG).info("Start $TAG")
            val intent = Intent(context, ChatUsersActivity::class.java)
            // The list is copied into the ArrayList the extra requires, so contacts must be
            // non-null, and its User2 elements are parceled.
            intent.putParcelableArrayListExtra(
                EXTRA_CONTACTS,
                ArrayList(contacts!!)
            )
            context.startActivity(intent)
        }
    }
}

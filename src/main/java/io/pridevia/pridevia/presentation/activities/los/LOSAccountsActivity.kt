/*
 * Shows LOS connections in a RecyclerView and leaves what to show, and what taps do, to a
 * ConnectedAccountsPresenterImpl. The display mode comes from the intent. It picks the adapter's
 * SHORT or FULL rows and is given to the presenter. The presenter runs between onStart and onStop
 * and calls back through ConnectedAccountsView. It sets loading, the rows, the empty text and the
 * linked-systems section. It also asks to open one account in LinkLOSAccountActivity, to open
 * another instance of this screen in MODE_SHOW_AVAILABLE_SYSTEMS, or to close. Row taps, the add
 * button and back are all forwarded to it.
 */
package io.pridevia.pridevia.presentation.activities.los

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.linkedaccounts.ConnectedAccountsPresenter
import app.linkedaccounts.ConnectedAccountsPresenterImpl
import app.linkedaccounts.ConnectedAccountsView
import app.linkedaccounts.SystemDisplayMode
import app.models.Connection
import app.ui.adapters.AccountAdapter
import app.ui.adapters2.AccountViewHolder
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import logging.Logger

/**
 * The loan origination systems (LOS) of the user's company. In MODE_SHOW_AVAILABLE_SYSTEMS it
 * lists the systems not yet linked, to pick one to link; otherwise the linked ones too, with
 * their state, and a button that opens the available ones.
 */
class LOSAccountsActivity : BaseActivity(), ConnectedAccountsView, AccountViewHolder.ClickListener,
    View.OnClickListener {

    private lateinit var presenter: ConnectedAccountsPresenter
    private lateinit var adapter: AccountAdapter
    private lateinit var connectedTitle: TextView
    private lateinit var progressBar: ProgressBar
    private lateinit var emptyView: TextView
    private lateinit var addButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_los_accounts)
        setupActionBar()
        setTitle(R.string.los_accounts_title)

        // An absent extra means MODE_SHOW_CONNECTED_IF_PRESENT.
        val mode = SystemDisplayMode.fromValue(
            intent.getIntExtra(EXTRA_MODE, SystemDisplayMode.MODE_SHOW_CONNECTED_IF_PRESENT.value))

        // The !! makes a layout without these views fail here in onCreate instead of at first use.
        connectedTitle = findViewById<TextView>(R.id.connectedSystemsTextView)!!
        progressBar = findViewById<ProgressBar>(R.id.losAccountsProgressBar)!!
        emptyView = findViewById<TextView>(R.id.losAccountsEmptyTextView)!!
        addButton = findViewById<Button>(R.id.addLosAccountButton)!!
        addButton.setOnClickListener(this)

        // The available systems are a plain list to pick from; linked ones show their state.
        adapter = AccountAdapter(
            if (mode == SystemDisplayMode.MODE_SHOW_AVAILABLE_SYSTEMS) AccountAdapter.AccountMode.SHORT
            else AccountAdapter.AccountMode.FULL, this)
        val recyclerView = findViewById<RecyclerView>(R.id.losAccountsRecyclerView)!!
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter

        // Built here but not started until onStart.
        presenter = ConnectedAccountsPresenterImpl(this, mode)
    }

    override fun onStart() {
        super.onStart()
        // start runs again each time the screen comes back, such as from LinkLOSAccountActivity or
        // from the available-systems instance. stop pairs with it in onStop.
        presenter.start()
    }

    override fun onStop() {
        presenter.stop()
        super.onStop()
    }

    override fun getContext(): Context? {
        return this
    }

    override fun setLoading(loading: Boolean) {
        progressBar.visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun showAccounts(accounts: List<Connection>) {
        // An empty list shows the empty text and a non-empty one hides it, before the adapter gets
        // the rows.
        emptyView.visibility = if (accounts.isEmpty()) View.VISIBLE else View.GONE
        adapter.setItems(accounts)
    }

    override fun showError(error: String?) {
        showErrorDialog(error)
    }

    override fun showEmptyState() {
        // This only shows the text. A later showAccounts with items is what hides it again.
        emptyView.visibility = View.VISIBLE
    }

    override fun setConnectedSectionVisible(visible: Boolean) {
        // The section title and the add button appear and disappear together.
        connectedTitle.visibility = if (visible) View.VISIBLE else View.GONE
        addButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun openAccount(account: Connection?) {
        LinkLOSAccountActivity.start(this, account)
    }

    override fun openAddAccount() {
        // Opens a new instance of this activity on top, in the other mode, and does not switch
        // this one.
        start(this, SystemDisplayMode.MODE_SHOW_AVAILABLE_SYSTEMS)
    }

    override fun close() {
        finish()
    }

    override fun onItemClick(item: Connection?, position: Int) {
        presenter.onAccountSelected(item)
    }

    override fun onClick(v: View) {
        if (v.id == R.id.addLosAccountButton) {
            presenter.onAddAccountClick()
        }
    }

    override fun onBackPressed() {
        // super is not called, so back leaves the screen only when the presenter calls close().
        presenter.onBackPressed()
    }

    companion object {
        private val TAG = LOSAccountsActivity::class.java.simpleName
        private const val EXTRA_MODE = "EXTRA_MODE"

        fun getIntent(context: Context, mode: SystemDisplayMode): Intent {
            val intent = Intent(context, LOSAccountsActivity::class.java)
            // Stored as the Int value, and onCreate reads it back with fromValue.
            intent.putExtra(EXTRA_MODE, mode.value)
            return intent
        }

        fun start(context: Context, mode: SystemDisplayMode) {
            Logger.tag(TAG).info("Start $TAG")
            context.startActivity(getIntent(context, mode))
        }
    }
}

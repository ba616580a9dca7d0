/*
 * Shows a list of lender positions that can be searched, with the logic in a LenderSearchPresenter
 * created in onCreate and given this activity as its view. Every change to the search text goes to
 * searchLenders, and a tapped row goes to selectLender. The presenter answers through showLenders,
 * setSearchText and setSelectedLenderId. Start, stop and saved state are forwarded under the
 * "presenterState" key.
 */
package io.pridevia.pridevia.presentation.activities.lender_positions

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.LenderPositionsBinding
import app.lender.search.LenderListView
import app.lender.search.LenderSearchPresenter
import app.lender.search.LenderSearchView
import app.models.Item as LenderPosition
import app.ui.adapters.UserListAdapter
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import logging.Logger

class LenderPositionsActivity : BaseActivity(), LenderListView {

    private var presenter: LenderSearchView? = null
    private var adapter: UserListAdapter? = null
    /**
     * Set true in both onPause and onStop, and cleared only in onResume. It is readable from
     * outside but set only here.
     */
    var isPaused: Boolean = false
        private set

    private var binding: LenderPositionsBinding? = null

    private fun onSearchIconClicked(view: View) {
        binding!!.searchView.isIconified = false
    }

    override fun showLoading() {
        showLoadingIndicator(getString(R.string.please_wait), getString(R.string.loading))
    }

    fun setPresenter(presenter: LenderSearchPresenter?) {
        this.presenter = presenter
    }

    /**
     * Uses binding!!, so it must run after onCreate has inflated the layout.
     */
    override fun initViews() {
        setupActionBar()
        setTitle(R.string.activity_lender_positions_title)

        binding!!.recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = UserListAdapter()
        binding!!.recyclerView.adapter = adapter

        adapter!!.listener = object : UserListAdapter.OnUserClickListener {
            override fun onUserClick(user: LenderPosition?) {
                // The tapped item, possibly null, is passed unchanged to the presenter.
                presenter!!.selectLender(user)
            }
        }

        // Associate searchable configuration with the SearchView
        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
        binding!!.searchView.setSearchableInfo(searchManager.getSearchableInfo(componentName))
        binding!!.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false leaves the submit to SearchView's default handling, which uses the
            // searchable info set above to send a search intent.
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Runs on every keystroke, and also when setQuery changes the text
                // programmatically.
                presenter!!.searchLenders(newText)
                return true
            }
        })
        binding!!.searchView.setOnClickListener {
            // Expands the iconified SearchView so a tap anywhere on it opens the text field.
            onSearchIconClicked(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LenderPositionsBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        setPresenter(LenderSearchPresenter(this))
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Get the intent, verify the action and get the query
        if (Intent.ACTION_SEARCH == intent.action) {
            val searchQuery = intent.getStringExtra(SearchManager.QUERY)
            // Passing false only fills the field without submitting, but the change still reaches
            // onQueryTextChange and starts a new search.
            binding!!.searchView.setQuery(searchQuery, false)
        }
    }

    override fun onPause() {
        super.onPause()
        // isPaused is true only between onPause and onResume; onStop keeps it set.
        isPaused = true
        // Hides any loading indicator opened by showLoading so that it does not outlive the
        // visible screen.
        dismissProgressDialog()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // getBundle returns null if nothing was saved, and that null goes to the presenter as is.
        presenter!!.restoreState(savedInstanceState.getBundle("presenterState"))
    }

    override fun onResume() {
        super.onResume()
        isPaused = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        if (presenter != null) outState.putBundle("presenterState", presenter!!.getState())
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        presenter!!.onViewStarted()
    }

    override fun onStop() {
        super.onStop()
        isPaused = true
        presenter!!.onViewStopped()
    }

    override fun showLenders(users: MutableList<LenderPosition>?) {
        // A null list fails the cast and throws.
        adapter!!.setUsers(users as MutableList<LenderPosition>)
    }

    override fun setSearchText(text: String?) {
        binding!!.searchView.setQuery(text, false)
    }

    override fun setSelectedLenderId(id: String?) {
        // The selected id is stored on the adapter as its query value.
        adapter!!.query = id
    }

    companion object {

        private val TAG = LenderPositionsActivity::class.java.simpleName

        /**
         * Starts the screen with no extras, which fits since onCreate reads none.
         */
        fun start(context: Context) {
            Logger.tag(TAG).log("Start for result$TAG")
            val intent = Intent(context, LenderPositionsActivity::class.java)
            context.startActivity(intent)
        }
    }
}

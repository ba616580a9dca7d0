/*
 * Runs a sort-and-filter screen whose logic sits in a FilterContract presenter, built from intent
 * extras on first launch or from a saved "presenterState" bundle after recreation. The presenter
 * pushes titles, sort options and option rows in through the FilterView methods. The activity
 * inflates one switch row per option and reports each toggle back by position. Each switch's tag
 * holds its list index, which the two index setters use to sync checked state. The presenter must
 * be set in onCreate, because the lifecycle callbacks dereference it with !!.
 */
package io.pridevia.pridevia.presentation.activities.filter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import android.widget.Switch
import android.widget.TextView
import app.binding.StatusesFilterBinding
import app.braratec.FilterContract
import app.braratec.FilterMode
import app.braratec.FilterPresenterFactory
import app.braratec.FilterView
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import logging.Logger

class SortAndFilterActivity : BaseActivity(), FilterView, View.OnClickListener {

    /**
     * Null until onCreate sets it; most callbacks use !! and so assume onCreate has run first.
     */
    private var presenter: FilterContract? = null
    private var binding: StatusesFilterBinding? = null

    /**
     * Filled by setRoleNames, and folderSwitches by setFilterOptions. Rows are only appended, so
     * each call adds another full set of rows.
     */
    private val statusSwitches = mutableListOf<Switch>()
    private val folderSwitches = mutableListOf<Switch>()

    private fun onStatusSwitchChanged(position: Int, buttonView: CompoundButton, isChecked: Boolean) {
        presenter?.setFilterSelected(position, isChecked)
    }

    /**
     * A folder switch ends up checked exactly when its tag is in indexes. A CompoundButton
     * notifies its listener only when the state really changes, so syncing a row to a new state
     * also calls presenter.onItemChanged for that row. A null set throws as soon as one folder
     * switch exists.
     */
    override fun setFilterIndexes(indexes: MutableSet<Int>?) {
        folderSwitches.forEach {
            val i = it.tag as Int
            if (indexes!!.contains(i)) it.isChecked = true
            else it.isChecked = false
        }
    }

    override fun setResultsText(text: String?) {
        binding!!.amountButton.text = text
    }

    /**
     * The folder section's title and container are shown or hidden together, so the folder options
     * are hidden whenever apply is disabled.
     */
    override fun setApplyEnabled(enabled: Boolean) {
        binding!!.filterSection2TitleTextView.visibility = if (enabled) View.VISIBLE else View.GONE
        binding!!.section2Container.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    private fun onFolderSwitchChanged(position: Int, buttonView: CompoundButton, isChecked: Boolean) {
        presenter?.onItemChanged(position, isChecked)
    }

    /**
     * For ["A", "B"] this adds two rows tagged 0 and 1, and turning on "B" calls
     * setFilterSelected(1, true). A null list throws here, unlike in setFilterOptions.
     */
    override fun setRoleNames(roleNames: MutableList<String>?) {
        Logger.tag(TAG).log("initStatusesViews $TAG")
        for (i in 0 until roleNames!!.size) {
            val roleName = roleNames[i]
            val view = layoutInflater.inflate(R.layout.activity_statuses_filter_item, null)
            val labelView: TextView = view.findViewById(R.id.activityStatusesFilterItemLabelTextView)
            labelView.text = roleName
            val switch: Switch = view.findViewById(R.id.activityStatusesFilterItemSwitch)
            // The tag is read back as an Int by setSelectedFilterIndexes to match rows against
            // presenter indexes.
            switch.tag = i
            statusSwitches.add(switch)
            // The lambda captures this row's i, so each switch reports its own position.
            switch.setOnCheckedChangeListener { buttonView, isChecked ->
                onStatusSwitchChanged(i, buttonView, isChecked)
            }
            binding!!.section1Container.addView(view)
        }
    }

    override val context: Context
        get() = baseContext

    /**
     * Builds folder rows in the same way as setRoleNames, but into section2Container and reporting
     * through onItemChanged. A null list adds nothing.
     */
    override fun setFilterOptions(roleNames: MutableList<String>?) {
        roleNames?.let {
            for (i in 0 until roleNames.size) {
                val roleName = roleNames[i]
                val view = layoutInflater.inflate(R.layout.activity_statuses_filter_item, null)
                val labelView: TextView = view.findViewById(R.id.activityStatusesFilterItemLabelTextView)
                labelView.text = roleName
                val switch: Switch = view.findViewById(R.id.activityStatusesFilterItemSwitch)
                switch.tag = i
                folderSwitches.add(switch)
                switch.setOnCheckedChangeListener { buttonView, isChecked ->
                    onFolderSwitchChanged(i, buttonView, isChecked)
                }

                binding!!.section2Container.addView(view)
            }
        }
    }

    /**
     * Same sync rule as setFilterIndexes, applied to the status switches; a status row that
     * changes state notifies setFilterSelected.
     */
    override fun setSelectedFilterIndexes(indexes: MutableSet<Int>?) {
        statusSwitches.forEach {
            val i = it.tag as Int
            it.isChecked = indexes!!.contains(i)
        }
    }

    /**
     * The selected position goes straight to presenter.setSortIndex. When the presenter calls
     * setSortIndex on this view, setSelection can fire onItemSelected, which sends the index back
     * to the presenter.
     */
    override fun setSortOptions(sortOptions: MutableList<String>?) {
        Logger.tag(TAG).log("initSortSpinner $TAG")
        // Apply the adapter to the spinner
        val adapter = ArrayAdapter(this, R.layout.spinner_sort_statuses_filter_item, sortOptions!!)
        adapter.setDropDownViewResource(R.layout.spinner_sort_dropdown_item)
        binding!!.sortSpinner.adapter = adapter
        binding!!.sortSpinner.onItemSelectedListener = (object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
                presenter!!.setSortIndex(position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        })
    }

    fun setPresenter(presenter: FilterContract?) {
        this.presenter = presenter
    }

    override fun setSortLabel(sortLabel: String?) {
        binding!!.sortSectionTitleTextView.text = sortLabel
    }

    override fun setSubtitle(subtitle: String?) {
        binding!!.toggleAllTextView.text = subtitle
    }

    /**
     * Both click targets are registered in onCreate. The amount id asks the presenter to close,
     * and the toggle-all id asks it to flip every selection; other ids are ignored.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.activityStatusesFilterBottomAmountTextView -> {
                presenter!!.close()
            }
            R.id.activityStatusesFilterBottomToggleAllTextView -> {
                presenter!!.toggleSelectAll()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.tag(TAG).log("onCreate $TAG")
        super.onCreate(savedInstanceState)
        binding = StatusesFilterBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        setupActionBar()
        binding!!.amountButton.setOnClickListener(this)
        binding!!.toggleAllTextView.setOnClickListener(this)
        // A null bundle means a fresh launch, so the presenter is built from the extras written by
        // the companion starters. Extras for the other mode are simply absent and come back null.
        // Launching with no extras at all throws.
        if (savedInstanceState == null) {
            val mode = FilterMode.fromValue(intent.extras!!.getInt("mode"))
            val sortingMode = intent.extras!!.getInt("sortMode")
            val loanFolders = intent.extras!!.getStringArrayList("loanFolders")
            val loanFoldersArchived = intent.extras!!.getSerializable("loanFoldersArchived") as ArrayList<Boolean>?
            val loanFoldersPending = intent.extras!!.getSerializable("loanFoldersPending") as ArrayList<Boolean>?
            val loanFoldersRegistered = intent.extras!!.getSerializable("loanFoldersRegistered") as ArrayList<Boolean>?
            val contacts = intent.extras!!.getIntegerArrayList("contacts")
            setPresenter(
                FilterPresenterFactory.createPresenterForMode(
                    this, mode, sortingMode,
                    loanFolders, loanFoldersArchived, loanFoldersPending, loanFoldersRegistered, contacts
                )
            )
        } else {
            // The bundle exists only if a presenter was present when onSaveInstanceState ran.
            // Otherwise state!! throws.
            val state = savedInstanceState.getBundle("presenterState")
            setPresenter(FilterPresenterFactory.createPresenter(this, state!!))
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // The presenter was already created from this bundle in onCreate, so here the same state
        // is applied a second time.
        presenter!!.restoreState(savedInstanceState.getBundle("presenterState")!!)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // State is saved before super so the bundle is complete when the framework stores it.
        if (presenter != null) outState.putBundle("presenterState", presenter!!.getState())
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        presenter!!.onStart()
    }

    override fun onStop() {
        super.onStop()
        presenter!!.onStop()
    }

    override fun setSortIndex(index: Int) {
        binding!!.sortSpinner.setSelection(index)
    }

    /**
     * The passed title is ignored; the screen always shows the fixed string resource.
     */
    override fun showTitle(title: String?) {
        setTitle(R.string.activity_statuses_filter_title)
    }

    override fun setRoleTitle(roleTitle: String?) {
        binding!!.filterSection1TitleTextView.text = roleTitle
    }

    override fun setHint(title: String?) {
        binding!!.filterSection2TitleTextView.text = title
    }

    override fun dismiss() {
        finish()
    }

    companion object {

        private val TAG = SortAndFilterActivity::class.java.simpleName

        /**
         * Sets mode CONTACTS, so onCreate reads only "contacts" and "sortMode" for the factory.
         */
        fun startForContacts(context: Context, contacts: ArrayList<Int>?, sortMode: Int) {
            Logger.tag(TAG).log("Start $TAG")
            val intent = Intent(context, SortAndFilterActivity::class.java)
            intent.putIntegerArrayListExtra("contacts", contacts)
            intent.putExtra("sortMode", sortMode)
            intent.putExtra("mode", FilterMode.CONTACTS.value)
            context.startActivity(intent)
        }

        /**
         * The three Boolean lists travel as Serializable extras, and onCreate casts them back to
         * ArrayList<Boolean>.
         */
        fun startForLoanFolders(
            context: Context, loanFolders: ArrayList<String>?,
            loanFoldersArchived: ArrayList<Boolean>?, loanFoldersPending: ArrayList<Boolean>?,
            loanFoldersRegistered: ArrayList<Boolean>?, sortMode: Int
        ) {
            Logger.tag(TAG).log("Start $TAG")
            val intent = Intent(context, SortAndFilterActivity::class.java)
            intent.putStringArrayListExtra("loanFolders", loanFolders)
            intent.putExtra("loanFoldersArchived", loanFoldersArchived)
            intent.putExtra("loanFoldersPending", loanFoldersPending)
            intent.putExtra("loanFoldersRegistered", loanFoldersRegistered)
            intent.putExtra("sortMode", sortMode)
            intent.putExtra("mode", FilterMode.LOAN_FOLDERS.value)
            context.startActivity(intent)
        }
    }
}

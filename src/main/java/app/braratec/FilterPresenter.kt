/*
 * Base presenter for a filter dialog: it holds the selected sort index, the sort option labels and
 * the selected filter indexes, and pushes them to a FilterView. Subclasses supply texts and role
 * names and persist each selection change through applyFilterSelection. State round-trips through
 * a Bundle with getState and restoreState.
 */
package app.braratec

import android.os.Bundle

abstract class FilterPresenter : FilterContract {

    protected var selectedSortIndex: Int = 0

    private var sortOptions: List<String>? = null
    protected lateinit var selectedFilterIndexes: MutableSet<Int>
    protected val view: FilterView

    constructor(view: FilterView, selectedSortIndex: Int) {
        this.view = view
        this.selectedSortIndex = selectedSortIndex
        // Calls the subclass override during construction, before subclass fields are initialized,
        // so the override may only rely on view.
        sortOptions = getSortOptionsList()
    }

    constructor(view: FilterView, savedState: Bundle) {
        this.view = view
        // Dispatches to the subclass override of restoreState.
        restoreState(savedState)
    }

    override fun close() {
        view.dismiss()
    }

    override fun restoreState(state: Bundle) {
        selectedSortIndex = state.getInt("EXTRA_SORT_OPTION_SELECTED_INDEX")
        sortOptions = state.getStringArrayList("EXTRA_SORT_OPTIONS")
        selectedFilterIndexes = HashSet()
        val statuses = state.getIntegerArrayList("EXTRA_FILTER_OPTIONS_SELECTED_INDEXES")
        // With no stored index list the selection stays empty.
        statuses?.apply { selectedFilterIndexes.addAll(this) }
    }

    override fun getState(): Bundle {
        val state = Bundle()
        state.putInt("EXTRA_SORT_OPTION_SELECTED_INDEX", selectedSortIndex)
        // Throws if sortOptions is null, as happens after restoring a bundle without sort options.
        state.putStringArrayList("EXTRA_SORT_OPTIONS", ArrayList(sortOptions!!))
        state.putIntegerArrayList("EXTRA_FILTER_OPTIONS_SELECTED_INDEXES", ArrayList(selectedFilterIndexes))
        return state
    }

    override fun setFilterSelected(index: Int, isChecked: Boolean) {
        if (isChecked) {
            selectedFilterIndexes.add(index)
        } else {
            selectedFilterIndexes.remove(index)
        }
        // The set changes before the subclass stores the status and the count text is rebuilt, so
        // both see the new selection.
        applyFilterSelection(index, isChecked)
        view.setResultsText(getResultsCountText())
    }

    override fun setSortIndex(index: Int) {
        selectedSortIndex = index
    }

    protected open fun updateView() {
        view.showTitle(getFilterTitle())
        view.setSortLabel(getSortByLabel())
        view.setRoleTitle(getRoleTitle())
        view.setSortOptions(sortOptions?.toMutableList())
        view.setSortIndex(selectedSortIndex)
        view.setRoleNames(getRoleNames().toMutableList())
        view.setSelectedFilterIndexes(selectedFilterIndexes)
        view.setResultsText(getResultsCountText())
        // Every full refresh leaves the apply button disabled.
        view.setApplyEnabled(false)
    }

    abstract fun getSortByLabel(): String

    abstract fun getRoleTitle(): String

    abstract fun getFilterTitle(): String

    abstract fun getRoleNames(): List<String>

    // The names as a property for the subclasses; its getter needs another JVM name than getRoleNames
    protected val roleNames: List<String>
        @JvmName("getRoleNameList") get() = getRoleNames()

    abstract fun getResultsCountText(): String

    abstract fun getSortOptionsList(): List<String>

    abstract fun applyFilterSelection(index: Int, isChecked: Boolean)

    override fun onStart() {
    }

    override fun onStop() {
    }

    companion object {
        private val TAG = FilterPresenter::class.java.simpleName
    }
}

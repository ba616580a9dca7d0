/*
 * Filters contacts by user role and keeps each role's on/off status in FilterPreferences. Indexes
 * in selectedFilterIndexes point into roleValues, which holds the UserRole values in enum order,
 * while stored statuses are role values as strings. Both constructors run initSelection and then
 * updateView. Later view events update the set, store the status, refresh the applied flag and
 * recount matching contacts.
 */
package app.braratec

import android.os.Bundle
import app.session.FilterPreferences
import app.user.User2
import io.pridevia.lionecapital.R
import java.util.Arrays

class ContactsFilterPresenter : FilterPresenter {

    private var contactRoles: List<Int>? = null
    private var roleValues: List<Int>? = null
    private var filterStore: FilterPreferences? = null

    /**
     * Throws NullPointerException if view or roles is null.
     */
    constructor(view: FilterView?, roles: List<Int>?, selectedSortIndex: Int) : super(view!!, selectedSortIndex) {
        contactRoles = ArrayList(roles!!)
        filterStore = FilterPreferences("KEY_CONTACTS_FILTERING")
        initSelection()
        updateView()
    }

    constructor(view: FilterView?, savedState: Bundle) : super(view!!, savedState) {
        // The base constructor already called restoreState, but this class's field initializers
        // run after it and reset contactRoles to null, so the list is read from the bundle again
        // here.
        restoreState(savedState)
        filterStore = FilterPreferences("KEY_CONTACTS_FILTERING")
        initSelection()
        updateView()
    }

    // Syncs the stored statuses with the current role values.
    private fun saveSelection() {
        // Stored roles that are no longer in roleValues are removed, and roles not yet stored are
        // added as selected; a stored key that is not a number makes parseInt throw.
        val existing = filterStore!!.getFilterStatuses(false)
        var removed: MutableSet<String> = HashSet()
        for (status in existing) {
            if (!roleValues!!.contains(Integer.parseInt(status))) {
                removed.add(status)
            }
        }

        var added: MutableSet<String> = HashSet()
        for (value in roleValues!!) {
            if (!existing.contains(value.toString())) {
                added.add(value.toString())
            }
        }
        filterStore!!.setStatuses(added, true)
        filterStore!!.removeStatuses(removed)
    }

    /**
     * True when every role index is in the set, and also when roleValues is empty.
     */
    private fun isAllSelected(): Boolean {
        for (i in roleValues!!.indices) {
            if (!selectedFilterIndexes.contains(i)) {
                return false
            }
        }
        return true
    }

    private fun updateApplyingStatus() {
        logging.Logger.tag(TAG)
                .debug("processApplyingStatus: " + (roleValues!!.size != selectedFilterIndexes.size))
        // The filter counts as applied whenever not every role is selected, for example 3 of 5
        // roles.
        filterStore!!.setFilterApplied(roleValues!!.size != selectedFilterIndexes.size)
    }

    private fun setAllSelected(isSelected: Boolean) {
        if (isSelected) {
            for (i in roleValues!!.indices) {
                if (!selectedFilterIndexes.contains(i)) {
                    selectedFilterIndexes.add(i)
                }
            }
        } else {
            selectedFilterIndexes.clear()
        }
    }

    /**
     * Any indexes restored from the bundle are replaced here by those read from the store.
     */
    private fun initSelection() {
        selectedFilterIndexes = HashSet()
        val values = User2.UserRole.values()
        roleValues = io.reactivex.Flowable.fromIterable(Arrays.asList(*values))
                .map { role -> role.value }
                .toList()
                .blockingGet()


        // Right after login every role is selected and stored, and the flag is cleared so that
        // later starts take the stored path.
        if (filterStore!!.isFirstStartAfterLogin()) {
            setAllSelected(true)
            persistSelection()
            filterStore!!.setFirstStartAfterLogin(false)
        } else {
            saveSelection()
            val statuses = filterStore!!.getFilterStatuses(true)
            for (status in statuses) {
                // Each stored value maps to its position in roleValues; a value not found there
                // would add -1.
                selectedFilterIndexes.add(roleValues!!.indexOf(Integer.parseInt(status)))
            }
        }
    }

    /**
     * Names follow roleValues order, so list position i matches selection index i.
     */
    override fun getRoleNames(): List<String> {
        val names = ArrayList<String>()
        for (role in roleValues!!) {
            val current = User2.UserRole.fromValue(role)
            names.add(current.getRoleString(view.context!!))
        }
        return names
    }

    /**
     * Writes one status per role, true exactly when its index is selected.
     */
    fun persistSelection() {
        for (i in roleValues!!.indices) {
            filterStore!!.setStatus(roleValues!![i].toString(), selectedFilterIndexes.contains(i))
        }
    }

    override fun getRoleTitle(): String {
        return view.context!!.getString(R.string.role)
    }

    override fun getFilterTitle(): String {
        return view.context!!.getString(R.string.activity_statuses_filter_title)
    }

    override fun getResultsCountText(): String {
        val resultsCount = resultsCount

        return view.context!!.resources
                .getQuantityString(R.plurals.see_n_contacts, resultsCount, resultsCount)
    }

    /**
     * With 4 roles and 2 selected this selects all 4; only when all are already selected does it
     * clear them.
     */
    override fun toggleSelectAll() {
        setAllSelected(!isAllSelected())
        persistSelection()
        updateApplyingStatus()
        view.setResultsText(getResultsCountText())
        view.setSelectedFilterIndexes(selectedFilterIndexes)
    }

    override fun getSortOptionsList(): List<String> {
        return Arrays.asList(*view.context!!.resources.getStringArray(R.array.contacts_sort_by_array))
    }

    override fun restoreState(state: Bundle) {
        contactRoles = state.getIntegerArrayList("EXTRA_CONTACT_ROLES_LIST")
        super.restoreState(state)
    }

    override fun getSortByLabel(): String {
        return view.context!!.getString(R.string.activity_statuses_filter_label_sort_by)
    }

    override fun getState(): Bundle {
        val state = super.getState()
        state.putIntegerArrayList("EXTRA_CONTACT_ROLES_LIST", ArrayList(contactRoles!!))
        state.putInt("EXTRA_MODE", FilterMode.CONTACTS.value)
        return state
    }

    override fun setFilterSelected(index: Int, isChecked: Boolean) {
        super.setFilterSelected(index, isChecked)
        updateApplyingStatus()
    }

    override fun setSortIndex(index: Int) {
        super.setSortIndex(index)
        filterStore!!.setSortOrder(selectedSortIndex)
    }

    /**
     * The index must lie within roleValues, otherwise get throws.
     */
    override fun applyFilterSelection(index: Int, isChecked: Boolean) {
        filterStore!!.setStatus(roleValues!![index].toString(), isChecked)
    }

    /**
     * Counts contacts whose role is selected. For example, roles [1, 1, 2] with only value 1
     * selected give 2. A role missing from roleValues maps to -1, so it is not counted. The Long
     * count is narrowed to Int.
     */
    val resultsCount: Int
        get() = (io.reactivex.Flowable.fromIterable(contactRoles)
                .filter { integer -> selectedFilterIndexes.contains(roleValues!!.indexOf(integer)) }
                .count()
                .blockingGet() as Number).toInt()

    override fun onItemChanged(index: Int, checked: Boolean) {
    }

    companion object {
        private val TAG = ContactsFilterPresenter::class.java.simpleName
    }
}

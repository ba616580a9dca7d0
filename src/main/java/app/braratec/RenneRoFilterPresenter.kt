/*
 * Runs the loan status filter screen. It holds a list of loan statuses with parallel archived,
 * pending-invite and registered flag lists, keeps status checkboxes in FilterPreferences and the
 * three visibility toggles in Session, and pushes options, checked indexes and a result count to
 * FilterView. Both constructors fill the lists first, then call restoreSelection to rebuild
 * selectedFilterIndexes from stored statuses, then call updateView to reload the toggles and
 * redraw. Each user action writes its change to storage and recomputes the applied flag or the
 * count text. The count runs every list index through buildLoanInfo and matchesLoanInfo.
 */
package app.braratec

import android.content.Context
import android.os.Bundle
import app.loan2.LoanModeManager
import app.loan2.LoanModeManager.LoanMode
import app.session.FilterPreferences
import app.session.Session
import app.util.AppFlags
import io.pridevia.lionecapital.R

class RenneRoFilterPresenter : FilterPresenter{

    companion object {
        private val tag = RenneRoFilterPresenter::class.java.simpleName
    }

    /**
     * Distinct statuses in first-seen order; positions in this list are the checkbox indexes held
     * in selectedFilterIndexes.
     */
    lateinit private var statusNames: List<String>

    /**
     * One entry per loan; archivedFlags, pendingFlags and registeredFlags are read at the same
     * index.
     */
    private var loanStatuses: List<String>? = null

    private var archivedFlags: List<Boolean>? = null

    private var pendingFlags: List<Boolean>? = null

    private var registeredFlags: List<Boolean>? = null

    /**
     * These defaults hold only until updateView, which both constructors call and which reloads
     * all three from Session.
     */
    private var showArchived = true
    private var showPending = true
    private var showRegistered = false
    lateinit private var filterStore: FilterPreferences
    private var settingsStore: Session? = null

    constructor(view: FilterView, loanStatuses: List<String>?, archivedFlags: List<Boolean>?, pendingFlags: List<Boolean>?, registeredFlags: List<Boolean>?, sortIndex: Int) : super(view, sortIndex) {
        // Each list is copied, so later changes to the caller's lists do not change the count;
        // loanStatuses must be non-null, but the flag lists may be null.
        this.loanStatuses = ArrayList(loanStatuses!!)
        this.archivedFlags = if (archivedFlags != null) ArrayList(archivedFlags) else null
        this.pendingFlags = if (pendingFlags != null) ArrayList(pendingFlags) else null
        this.registeredFlags = if (registeredFlags != null) ArrayList(registeredFlags) else null
        this.filterStore = FilterPreferences("KEY_LOAN_FOLDER_FILTERING")
        this.settingsStore = Session(view.context!!)
        restoreSelection()
        updateView()
    }

    constructor(filterView: FilterView?, savedState: Bundle) : super(filterView!!, savedState) {
        // Must run first: restoreSelection builds statusNames from the loanStatuses restored here.
        restoreState(savedState)
        this.filterStore = FilterPreferences("KEY_LOAN_FOLDER_FILTERING")
        this.settingsStore = Session(view.context!!)
        restoreSelection()
        updateView()
    }

    /**
     * On the first start after login, every status is selected and saved. Otherwise the stored
     * statuses are first reconciled with the current ones, and each status stored as selected
     * becomes a checked index.
     */
    private fun restoreSelection() {
        this.selectedFilterIndexes = HashSet()
        // Distinct loan statuses, sorted
        statusNames = io.reactivex.Flowable.fromIterable(loanStatuses).distinct().toList().blockingGet()
        if (filterStore.isFirstStartAfterLogin()) {
            setAllSelected(true)
            pushFilterState()
            filterStore.setFirstStartAfterLogin(false)
        } else {
            saveSelectionDiff()
            for (status in filterStore.getFilterStatuses(true)) {
                selectedFilterIndexes!!.add(roleNames.indexOf(status))
            }
        }
    }

    /**
     * Reconciles stored statuses with roleNames: stored statuses no longer present are removed,
     * and current ones not yet stored are added as selected. For example, stored {Open, Closed}
     * with roleNames [Closed, Funded] removes Open and adds Funded as selected.
     */
    private fun saveSelectionDiff() {
        val statuses = filterStore.getFilterStatuses(false)
        val toRemove = HashSet<String>()
        for (status in statuses) {
            if (!roleNames.contains(status)) {
                toRemove.add(status)
            }
        }
        val toAdd = HashSet<String>()
        for (roleName in roleNames) {
            if (!statuses.contains(roleName)) {
                toAdd.add(roleName)
            }
        }
        filterStore.setStatuses(toAdd, true)
        filterStore.removeStatuses(toRemove)
    }

    /**
     * The filter counts as applied when any status is unchecked or the pending or registered
     * toggle is on; the archived toggle does not affect it.
     */
    private fun refreshDirtyState() {
        val allStatusesSelected = roleNames.size == selectedFilterIndexes!!.size
        this.filterStore.setFilterApplied(!allStatusesSelected || this.showRegistered || this.showPending)
    }

    private fun setAllSelected(isAllSelected: Boolean) {
        if (isAllSelected) {
            for (i in 0..roleNames.size - 1) {
                if (!selectedFilterIndexes!!.contains(i)) {
                    selectedFilterIndexes!!.add(i)
                }
            }
        } else {
            selectedFilterIndexes!!.clear()
        }
    }

    /**
     * Lightweight struct to capture loan visibility flags for filtering.
     */
    private inner class ShortLoanInfo(internal val status: String, internal val isArchived: Boolean, internal val isInvitePending: Boolean, internal val isUserRegistered: Boolean)

    /**
     * Helper to build a ShortLoanInfo, safely checking all lists for null/bounds.
     */
    private fun buildLoanInfo(i: Int): ShortLoanInfo {
        /**
         * A null list, an out-of-range index or a flag list shorter than loanStatuses all read as
         * false.
         */
        val isArchived = archivedFlags != null && i >= 0 && i < archivedFlags!!.size && archivedFlags!![i]
        val isPending  = pendingFlags  != null && i >= 0 && i < pendingFlags!!.size  && pendingFlags!![i]
        val isRegistered = registeredFlags != null && i >= 0 && i < registeredFlags!!.size && registeredFlags!![i]
        return ShortLoanInfo(loanStatuses!![i], isArchived, isPending, isRegistered)
    }

    /**
     * Check if a loan matches all current visibility filters.
     */
    private fun matchesLoanInfo(loanInfo: ShortLoanInfo): Boolean {
        // Archived loans are hidden only in lender mode, only when archived flags exist, and only
        // while showArchived is off.
        val viewArchivedAllowed = LoanModeManager.getCurrentMode() != LoanMode.MODE_LENDER ||
                archivedFlags == null || showArchived || !loanInfo.isArchived
        // When on, the pending and registered toggles keep only loans with that flag set; without
        // a flag list they never filter.
        val pendingAllowed = pendingFlags == null || !showPending || loanInfo.isInvitePending
        val registeredAllowed = registeredFlags == null || !showRegistered || loanInfo.isUserRegistered
        // The status test finds the loan's status position in roleNames and checks whether that
        // position is selected.
        return selectedFilterIndexes!!.contains(roleNames.indexOf(loanInfo.status)) &&
                viewArchivedAllowed && pendingAllowed && registeredAllowed
    }

    /**
     * Push current visibility preferences back to the view checkbox list.
     */
    private fun applyVisibilityFlags() {
        // Checkbox positions depend on the mode: lender uses 0 archived, 1 pending and 2
        // registered, while real estate agent uses 0 pending and 1 registered. Other modes leave
        // the view unchanged. onItemChanged and updateView use the same positions.
        val mode = LoanModeManager.getCurrentMode()
        if (mode == LoanMode.MODE_LENDER) {
            val state = HashSet<Int>()
            if (showArchived)  state.add(0)
            if (showPending)   state.add(1)
            if (showRegistered) state.add(2)
            view.setFilterIndexes(state)
        } else if (LoanModeManager.getCurrentMode() == LoanMode.MODE_REAL_ESTATE_AGENT) {
            val state = HashSet<Int>()
            if (showPending)   state.add(0)
            if (showRegistered) state.add(1)
            view.setFilterIndexes(state)
        }
    }

    override fun getRoleNames(): List<String> = statusNames

    /**
     * Persist the current status checkbox state into FilterPreferences.
     */
    fun pushFilterState() {
        // Writes every status, checked or not, so unchecked statuses are stored as deselected
        // rather than left as they were.
        for (i in 0..roleNames.size - 1) {
            filterStore.setStatus(roleNames[i], selectedFilterIndexes!!.contains(i))
        }
    }

    override fun getRoleTitle(): String = view.context!!.getString(R.string.activity_statuses_filter_label_loan_status)

    override fun getFilterTitle(): String = view.context!!.getString(R.string.activity_statuses_filter_title)

    override fun getResultsCountText(): String {
        val ctx = view.context!!
        // While archived loans are shown and more loans can still be fetched, a prompt replaces
        // the count, because the count covers only the statuses held here.
        return if (showArchived && !AppFlags.isAllLoansLoaded() && AppFlags.hasMoreLoans()) {
            ctx.getString(R.string.activity_statuses_filter_bottom_see_more_loans)
        } else {
            ctx.getString(R.string.activity_statuses_filter_bottom_see_amount_loans, countMatchingLoans())
        }
    }

    /**
     * Selects every status and turns all three toggles off, so hide-archived is stored as true.
     * With everything selected and neither pending nor registered on, refreshDirtyState then
     * stores the filter as not applied.
     */
    override fun toggleSelectAll() {
        setAllSelected(true)
        showPending = false
        showRegistered = false
        showArchived = false
        settingsStore!!.setHideArchivedLoans(!showArchived)
        settingsStore!!.setShowOnlyPendingInvitations(showPending)
        settingsStore!!.setShowOnlyRegisteredUsers(showRegistered)
        pushFilterState()
        refreshDirtyState()
        applyVisibilityFlags()
        view.setResultsText(getResultsCountText())
        view.setSelectedFilterIndexes(selectedFilterIndexes)
    }

    override fun getSortOptionsList(): List<String> {
        val res = view.context!!.resources
        val arrayId =
            if (LoanModeManager.getCurrentMode() == LoanMode.MODE_LENDER)
                R.array.activity_statuses_filter_sort_by_array
            else
                R.array.activity_statuses_filter_sort_by_array_for_rea
        return res.getStringArray(arrayId).asList()
    }

    override fun restoreState(savedInstanceState: Bundle) {
        // Only statuses and archived flags are restored, so pendingFlags and registeredFlags stay
        // null after a restore and their toggles stop narrowing the count. If archived flags are
        // absent, the current value is kept.
        loanStatuses = savedInstanceState!!
            .getStringArrayList("EXTRA_LOAN_STATUSES_LIST")
        val archivedArray = savedInstanceState
            .getSerializable("EXTRA_LOAN_ARCHIVED_FLAGS") as Array<Boolean>?
        if (archivedArray != null) {
            this.archivedFlags = ArrayList(archivedArray.toList())
        }
        super.restoreState(savedInstanceState)
    }

    override fun getSortByLabel(): String = view.context!!.getString(R.string.activity_statuses_filter_label_sort_by)

    override fun getState(): Bundle {
        val bundle = super.getState()
        bundle!!.putStringArrayList("EXTRA_LOAN_STATUSES_LIST", ArrayList(loanStatuses!!))
        // Null if archivedFlags is null, which the first constructor allows and a restore
        // without archived flags leaves in place.
        val archivedArray = archivedFlags?.toTypedArray()
        bundle.putSerializable("EXTRA_LOAN_ARCHIVED_FLAGS", archivedArray)
        // Tags the bundle so FilterPresenterFactory.createPresenter rebuilds this presenter type
        // from it.
        bundle.putInt("EXTRA_MODE", FilterMode.LOAN_FOLDERS.value)
        return bundle
    }

    override fun setFilterSelected(index: Int, selected: Boolean) {
        super.setFilterSelected(index, selected)
        // Keeps the stored applied flag in step with each status checkbox change.
        refreshDirtyState()
    }

    override fun onItemChanged(pos: Int, isChecked: Boolean) {
        // Each toggle is saved to Session at once and the result text is recomputed. Positions
        // follow the per-mode layout in applyVisibilityFlags; modes other than lender and agent
        // ignore changes.
        when (LoanModeManager.getCurrentMode()) {
            LoanMode.MODE_LENDER -> {
                                when (pos) {
                    0 -> {
                        showArchived = isChecked
                        // Session stores the inverse, hide-archived, so the value is negated.
                        settingsStore!!.setHideArchivedLoans(!showArchived)
                        view.setResultsText(getResultsCountText())
                    }
                    1 -> {
                        showPending = isChecked
                        settingsStore!!.setShowOnlyPendingInvitations(showPending)
                        view.setResultsText(getResultsCountText())
                    }
                    2 -> {
                        showRegistered = isChecked
                        settingsStore!!.setShowOnlyRegisteredUsers(showRegistered)
                        view.setResultsText(getResultsCountText())
                    }
                }
                refreshDirtyState()
            }
            LoanMode.MODE_REAL_ESTATE_AGENT -> {
                                when (pos) {
                    0 -> {
                        showPending = isChecked
                        settingsStore!!.setShowOnlyPendingInvitations(showPending)
                        view.setResultsText(getResultsCountText())
                    }
                    1 -> {
                        showRegistered = isChecked
                        settingsStore!!.setShowOnlyRegisteredUsers(showRegistered)
                        view.setResultsText(getResultsCountText())
                    }
                }
                refreshDirtyState()
            }
            else -> { }
        }
    }

    override fun setSortIndex(index: Int) {
        super.setSortIndex(index)
        // Persists the index after super has stored it in selectedSortIndex.
        this.filterStore.setSortOrder(selectedSortIndex)
    }

    override fun updateView() {
        super.updateView()
        val ctx: Context = view.context!!
        // Session decides the toggles: the field values are overwritten on every refresh, and
        // showArchived is the inverse of the hide setting.
        showArchived  = !settingsStore!!.isHideArchivedLoans()
        showPending   = settingsStore!!.isShowOnlyPendingInvitations()
        showRegistered = settingsStore!!.isShowOnlyRegisteredUsers()
        view.setSubtitle(ctx.getString(R.string.reset))
        when (LoanModeManager.getCurrentMode()) {
            LoanMode.MODE_LENDER -> {
                view.setApplyEnabled(true)
                view.setHint(ctx.getString(R.string.loan_visibility_settings))
                val state = HashSet<Int>()
                val options = ArrayList<String>()
                // Every option label is added even when unchecked, so option positions match the
                // indexes in state.
                if (showArchived) state.add(0)
                options.add(ctx.getString(R.string.show_archived_loans))
                if (showPending) state.add(1)
                options.add(ctx.getString(R.string.show_only_pending_invitations))
                if (showRegistered) state.add(2)
                options.add(ctx.getString(R.string.show_only_registered_users))
                view.setFilterOptions(options)
                view.setFilterIndexes(state)
            }
            LoanMode.MODE_REAL_ESTATE_AGENT -> {
                view.setApplyEnabled(true)
                view.setHint(ctx.getString(R.string.loan_visibility_settings))
                val state = HashSet<Int>()
                val options = ArrayList<String>()
                if (showPending) state.add(0)
                options.add(ctx.getString(R.string.show_only_pending_invitations))
                if (showRegistered) state.add(1)
                options.add(ctx.getString(R.string.show_only_registered_users))
                view.setFilterOptions(options)
                view.setFilterIndexes(state)
            }
            LoanMode.MODE_BORROWER, LoanMode.MODE_THIRD_PARTY_AGENT,
            LoanMode.MODE_UNDEFINED -> {
                // Modes without visibility toggles disable apply and leave the option list unset.
                view.setApplyEnabled(false)
            }
            else -> {
                view.setApplyEnabled(false)
            }
        }
        view.setResultsText(getResultsCountText())
    }

    override fun applyFilterSelection(position: Int, isChecked: Boolean) {
        // Persists one status right away; selectedFilterIndexes is not changed here.
        filterStore.setStatus(roleNames[position], isChecked)
    }

    /**
     * Count loans matching all current filters.
     */
    fun countMatchingLoans(): Int {
        // Runs each index of loanStatuses through buildLoanInfo and matchesLoanInfo and counts the
        // matches, blocking until done. For example, with statuses [Open, Closed, Open], archived
        // flags [false, false, true], lender mode, showArchived off, pending and registered off,
        // and only Open selected: index 0 matches, index 1 fails the status test, and index 2 is
        // hidden as archived, giving 1.
        return io.reactivex.Flowable.range(0, loanStatuses!!.size)
                .map { buildLoanInfo(it) }
                .filter { matchesLoanInfo(it) }
                .count()
                .blockingGet().toInt()
    }
}

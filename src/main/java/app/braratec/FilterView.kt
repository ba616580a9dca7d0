package app.braratec

import android.content.Context

interface FilterView {

    fun setFilterOptions(options: List<String>)

    fun setSelectedFilterIndexes(indexes: Set<Int>)

    /**
     * Nullable, but the presenters force it non-null, so it must be available while they build
     * strings.
     */
    fun getContext(): Context?

    fun setSortOptions(options: List<String>?)

    fun setSortLabel(label: String)

    fun setSubtitle(label: String)

    fun setSortIndex(index: Int)

    /**
     * Receives the filter title in updateView.
     */
    fun setTitle4(title: String)

    fun setRoleTitle(roleTitle: String)

    fun setHint(label: String)

    fun dismiss()

    fun setRoleNames(names: List<String>)

    fun setResultsText(text: String)

    fun setApplyEnabled(enabled: Boolean)

    fun setFilterIndexes(selectedIndexes: Set<Int>)
}

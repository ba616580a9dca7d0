/*
 * Declares the UI that a filter presenter drives: titles, labels, sort options and index, role
 * names, selected indexes, results text, the apply button, dismissal, and a Context for loading
 * resources.
 */
package app.braratec

import android.content.Context

interface FilterView {

    fun setFilterOptions(roleNames: MutableList<String>?)

    fun setSelectedFilterIndexes(indexes: MutableSet<Int>?)

    val context: Context?

    fun setSortOptions(sortOptions: MutableList<String>?)

    fun setSortLabel(sortLabel: String?)

    fun setSubtitle(subtitle: String?)

    fun setSortIndex(index: Int)

    fun showTitle(title: String?)

    fun setRoleTitle(roleTitle: String?)

    fun setHint(title: String?)

    fun dismiss()

    fun setRoleNames(roleNames: MutableList<String>?)

    fun setResultsText(text: String?)

    fun setApplyEnabled(enabled: Boolean)

    fun setFilterIndexes(indexes: MutableSet<Int>?)
}

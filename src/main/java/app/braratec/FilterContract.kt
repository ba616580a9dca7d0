/*
 * Declares the presenter actions for a filter dialog, including saving and restoring state through
 * a Bundle.
 */
package app.braratec

import android.os.Bundle
import app.ui.callbacks.BaseView

interface FilterContract : BaseView {
    fun close()
    fun toggleSelectAll()
    fun restoreState(state: Bundle)
    fun getState(): Bundle

    fun setFilterSelected(index: Int, isChecked: Boolean)
    fun onItemChanged(index: Int, checked: Boolean)
    fun setSortIndex(index: Int)
}

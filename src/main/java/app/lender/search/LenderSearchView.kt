package app.lender.search

import android.os.Bundle
import app.models.Item
import app.ui.callbacks.BaseView

/**
 * Presenter side of the lender picker, including search state save and restore.
 */
interface LenderSearchView : BaseView {

    fun selectLender(item: Item?)
    fun searchLenders(text: String?)

    fun restoreState(savedInstanceState: Bundle?)
    fun getState(): Bundle
    /** The screen has started: load the positions and show the saved search. */
    fun onViewStarted()
    /** The screen has stopped: drop the pending request. */
    fun onViewStopped()
}

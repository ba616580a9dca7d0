/*
 * Builds the filter presenter for a FilterMode, either from fresh lists or from a saved Bundle;
 * loan folders get RenneRoFilterPresenter and contacts get ContactsFilterPresenter.
 */
package app.braratec

import android.os.Bundle

object FilterPresenterFactory {

    fun createPresenterForMode(
            filterView : FilterView?,
            mode : FilterMode?,
            sortMode : Int,
            loanStatuses : List<String>?,
            archivedFlags : List<Boolean>?,
            pendingFlags : List<Boolean>?,
            registeredFlags : List<Boolean>?,
            contactStatuses : List<Int>?
    ) : FilterContract? {
        // A null mode, or one not handled here, gives null instead of a presenter.
        return when (mode) {
            FilterMode.LOAN_FOLDERS -> return RenneRoFilterPresenter(filterView!!, loanStatuses as List<String>, archivedFlags as List<Boolean>, pendingFlags as List<Boolean>, registeredFlags as List<Boolean>, sortMode)
            FilterMode.CONTACTS     -> return ContactsFilterPresenter(filterView, contactStatuses as List<Int>, sortMode)
            else -> null
        }
    }

    fun createPresenter(filterView : FilterView?, bundle : Bundle): FilterContract {
        // The mode comes from EXTRA_MODE, which RenneRoFilterPresenter.getState writes as
        // LOAN_FOLDERS, so bundles it saves rebuild the same presenter type.
        return when (FilterMode.fromValue(bundle.getInt("EXTRA_MODE"))) {
            FilterMode.LOAN_FOLDERS -> return RenneRoFilterPresenter(filterView, bundle)
            FilterMode.CONTACTS     -> return ContactsFilterPresenter(filterView, bundle)
        }
    }
}

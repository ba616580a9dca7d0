package app.invite

import android.os.Bundle
import app.models.Loan

/**
 * Factory creates instances of {@link ContactListPresenter} by
 * instance state {@link Bundle} or always {@link FilteredContactsPresenter}
 * return default
 *
 */
object ContactPresenterFactory {
        /**
     *
     * @param view ContactListView
     * @param state saved instance state
     * @return {@link FilteredContactsPresenter} or {@link LoanContactsPresenter}
     */

    fun restore(view: ContactListView?, state: Bundle): ContactListPresenter {
        // A missing key reads as 0 and falls to the filtered presenter, as does any unknown value.
        return when (state.getInt("EXTRA_MODE")) {
            // 1 and 2 must match the EXTRA_MODE values each presenter writes in getState.
            1 -> FilteredContactsPresenter(view!!, state)
            2 -> LoanContactsPresenter(view!!, state)
            else -> FilteredContactsPresenter(view!!, state)
        }
    }

        /**
     * Creates the presenter for the given mode
     *
     * @param view ContactListView
     * @param mode mode
     * @param loan loan folder
     * @return {@link FilteredContactsPresenter} or {@link LoanContactsPresenter}
     */

    fun create(view: ContactListView?, mode: Int, loan: Loan?): ContactListPresenter {
        // Same codes as restore; any unknown mode gets the filtered presenter. Throws on a null
        // view.
        return when (mode) {
            1 -> FilteredContactsPresenter(view!!)
            2 -> LoanContactsPresenter(view!!, loan)
            else -> FilteredContactsPresenter(view!!)
        }
    }
}

/*
 * Builds RenneRoFilterPresenter over three fixed folders with a recording FilterView. It checks
 * which sort options the view is given for each user role, and how deselecting a status row
 * changes the count of matching loans. presenterFor sets the user's role and makes that user the
 * authorized user in AuthSession before it constructs the presenter. The view fields are read
 * straight after construction, so the constructor itself fills them. signOut clears the global
 * user after each test so that one test's role does not carry into the next.
 */
package app.braratec

import android.content.Context
import app.session.AuthSession
import app.user.LenderUser
import app.user.PositionUser
import app.user.User2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The sort and filter screen's presenter for loan folders, in lender and in agent mode. */
@RunWith(RobolectricTestRunner::class)
class RenneRoFilterPresenterTest {

    /**
     * Stores only the sort options, the status rows and the results text that the presenter
     * pushes. Every other view call is accepted and ignored.
     */
    private class ScreenRecorder(override val context: Context) : FilterView {
        var shownSortOptions: List<String>? = null
        var statusRows: List<String>? = null
        var results: String? = null
        override fun setFilterOptions(roleNames: MutableList<String>?) {}
        override fun setSelectedFilterIndexes(indexes: MutableSet<Int>?) {}
        override fun setSortOptions(sortOptions: MutableList<String>?) { shownSortOptions = sortOptions }
        override fun setSortLabel(sortLabel: String?) {}
        override fun setSubtitle(subtitle: String?) {}
        override fun setSortIndex(index: Int) {}
        override fun showTitle(title: String?) {}
        override fun setRoleTitle(roleTitle: String?) {}
        override fun setHint(title: String?) {}
        override fun dismiss() {}
        override fun setRoleNames(roleNames: MutableList<String>?) { statusRows = roleNames }
        override fun setResultsText(text: String?) { results = text }
        override fun setApplyEnabled(enabled: Boolean) {}
        override fun setFilterIndexes(indexes: MutableSet<Int>?) {}
    }

    private val context = RuntimeEnvironment.getApplication()

    /**
     * The role is set and the session user is installed first because the sort options are read
     * from the view right after the constructor returns.
     */
    private fun presenterFor(user: User2, role: User2.UserRole, view: ScreenRecorder): RenneRoFilterPresenter {
        user.role = role
        AuthSession.setAuthorizedUser(user)
        // Three folders: two "Processing" (one archived), one "Closed"
        return RenneRoFilterPresenter(view, listOf("Processing", "Closed", "Processing"),
            listOf(false, false, true), listOf(false, false, false), listOf(true, true, true), 0)
    }

    @After
    fun signOut() = AuthSession.setAuthorizedUser(null)

    @Test
    fun lendersSortByAmountTooAgentsDoNot() {
        val lenderView = ScreenRecorder(context)
        // A lender is given the general sort array, while an agent is given the array for
        // real-estate agents. Both are compared with the string resources rather than literals.
        presenterFor(LenderUser(), User2.UserRole.LENDER, lenderView)
        assertEquals(context.resources.getStringArray(io.pridevia.lionecapital.R.array.activity_statuses_filter_sort_by_array).toList(), lenderView.shownSortOptions)

        val agentView = ScreenRecorder(context)
        presenterFor(PositionUser(), User2.UserRole.REAL_ESTATE_AGENT, agentView)
        assertEquals(context.resources.getStringArray(io.pridevia.lionecapital.R.array.activity_statuses_filter_sort_by_array_for_rea).toList(), agentView.shownSortOptions)
    }

    @Test
    fun statusRowsAreTheDistinctStatusesAndUnselectingOneLowersTheCount() {
        val view = ScreenRecorder(context)
        val presenter = presenterFor(LenderUser(), User2.UserRole.LENDER, view)
        // The two "Processing" folders make a single row, and the rows keep the order in which
        // each status first appears.
        assertEquals(listOf("Processing", "Closed"), view.statusRows)
        val before = presenter.countMatchingLoans()
        // Index 1 is the "Closed" row, and only one folder has that status, so deselecting it is
        // expected to lower the count by exactly one.
        presenter.setFilterSelected(1, false)
        assertEquals(before - 1, presenter.countMatchingLoans())
    }
}

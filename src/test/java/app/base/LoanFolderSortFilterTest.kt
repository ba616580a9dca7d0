/*
 * Checks, without a server, how the book of business orders loan folders and which folders the
 * status filter keeps. Folders are built from JSON with Gson; their owners' names and status are
 * then set directly. The folders go to the folder list query for sorting and to the status filter
 * for filtering. The three fixed folders differ in sum, creation date, status, archived flag and
 * owner status, so each order and each filter option gives a different result.
 */
package app.base

import android.app.Application
import app.braratec.ContactStatusFilter
import app.models.Loan
import app.ui.adapters.RenneRoAdapter
import app.user.User2
import com.google.gson.GsonBuilder
import io.pridevia.pridevia.data.models.deserializers.DateDeserializer
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The book of business's sort orders and its status / archived / invited / registered filter. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoanFolderSortFilterTest {

    // Folders as the API sends them (the model's fields are read-only outside JSON)
    private val gson = GsonBuilder().registerTypeAdapter(DateTime::class.java, DateDeserializer()).create()

    private fun folder(id: String, first: String, last: String, sum: Long, created: String,
                       losStatus: String = "Processing", archived: Boolean = false,
                       ownerStatus: User2.UserStatus = User2.UserStatus.ACTIVE): Loan {
        // The owner is an empty JSON object so that it exists and can be filled in below.
        val loan = gson.fromJson("{\"id\":\"$id\",\"sum\":$sum,\"createdDate\":\"$created\"," +
            "\"isArchived\":$archived,\"los\":{\"losStatus\":\"$losStatus\"},\"owner\":{}}", Loan::class.java)
        loan.owner!!.apply { firstName = first; lastName = last; status = ownerStatus }
        return loan
    }

    /**
     * The lowercase ann and young check that name orders ignore case: ann sorts before Bob, and
     * Adams comes before young, which comes before Zimmer.
     */
    private val ann = folder("1", "ann", "Zimmer", 300_000, "2024-04-28")
    private val bob = folder("2", "Bob", "young", 900_000, "2024-04-30", losStatus = "Closed", archived = true)
    private val cid = folder("3", "Cid", "Adams", 100_000, "2024-04-29", ownerStatus = User2.UserStatus.INVITED)

    private fun sorted(order: RenneRoAdapter.SortOrder) =
        RenneRoListQuery().setFolders(listOf(cid, ann, bob)).setSortOrder(order).buildSortedFolders().map { it.loanId }

    @Test
    fun sortOrdersOfTheBookOfBusiness() {
        // Price puts the highest sum first; last activity puts the newest creation date first:
        // 04-30, 04-29, 04-28.
        assertEquals(listOf("2", "1", "3"), sorted(RenneRoAdapter.SortOrder.BY_PRICE))
        assertEquals(listOf("1", "2", "3"), sorted(RenneRoAdapter.SortOrder.BY_FIRST_NAME))
        assertEquals(listOf("3", "2", "1"), sorted(RenneRoAdapter.SortOrder.BY_LAST_NAME))
        assertEquals(listOf("2", "3", "1"), sorted(RenneRoAdapter.SortOrder.BY_LAST_ACTIVITY))
    }

    @Test
    fun filterKeepsChosenStatusesAndHonoursTheVisibilityOptions() {
        val context = RuntimeEnvironment.getApplication()
        val all = listOf(ann, bob, cid)
        fun ids(statuses: Set<String>, noArchived: Boolean, invited: Boolean, registered: Boolean) =
            ContactStatusFilter.filterByStatus(context, all, statuses, noArchived, invited, registered).map { it.loanId }

        // Only bob is Closed. Leaving out archived drops bob, invited keeps only cid's invited
        // owner, and registered keeps the two active owners.
        assertEquals(listOf("1", "3"), ids(setOf("Processing"), false, false, false))
        assertEquals(listOf("1", "2", "3"), ids(setOf("Processing", "Closed"), false, false, false))
        assertEquals(listOf("1", "3"), ids(setOf("Processing", "Closed"), true, false, false))
        assertEquals(listOf("3"), ids(setOf("Processing", "Closed"), false, true, false))
        assertEquals(listOf("1", "2"), ids(setOf("Processing", "Closed"), false, false, true))
    }
}

package app.milestone

import android.app.Application
import app.user.User2
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The milestone list of a loan's task screen: the current milestone is the first one still
 * holding an unfinished task, and a closed milestone can be edited (shows its due-date row).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MilestoneStateRulesTest {
    private val gson = Gson()

    private fun milestone(id: String, status: String, vararg progress: String): Milestone {
        val m = gson.fromJson("""{"id":"$id","status":"$status"}""", Milestone::class.java)
        m.tasks = progress.map { gson.fromJson("""{"type":"Document","checklistProgress":$it}""", DocumentTask::class.java) }
        return m
    }

    @Test
    fun theFirstMilestoneWithAnUnfinishedTaskIsCurrent() {
        val done = milestone("m1", "closed", """{"totalCount":1,"approvedCount":1}""")
        val open = milestone("m2", "open", """{"totalCount":2}""", """{"totalCount":1,"approvedCount":1}""")
        val later = milestone("m3", "open", """{"totalCount":1}""")

        val states = MilestoneState.buildStates(listOf(done, open, later), User2().apply { userId = "u1" })

        assertEquals(listOf(false, true, false), states.map { it.isCurrent })
        assertTrue(states[0].isEditable)
        assertFalse(states[1].isEditable)
        assertTrue(states[0].first && states[2].isLast)
    }
}

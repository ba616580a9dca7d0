/*
 * Checks the rules Task and its subclasses derive from their fields, each task built from JSON
 * through Gson. documentTask fixes the id t1 and lets a caller append extra fields after the
 * checklist progress. The tests cover how a document task's status follows its checklist counts,
 * approval state and due date, and how a smart form's status follows its survey. They also cover a
 * Parcel round trip that keeps the subclass, equality for set and list lookups, day counting to
 * the due date, and which task a milestone alerts its responsible user about.
 */
package app.milestone

import android.app.Application
import android.os.Parcel
import app.user.User2
import com.google.gson.Gson
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TaskRulesTest {
    private val gson = Gson()

    /**
     * extra is spliced in right after the progress object, so it has to begin with a comma.
     */
    private fun documentTask(progress: String, extra: String = "") =
        gson.fromJson("""{"id":"t1","type":"Document","checklistProgress":$progress$extra}""", DocumentTask::class.java)

    @Test
    fun documentTaskStatusFollowsItsFiles() {
        // With 2 files: none uploaded is START, one uploaded is LENDER_REVIEWING, one approved and
        // one disapproved is ISSUE, and both approved is COMPLETE.
        assertEquals(Task.TaskStatus.START, documentTask("""{"totalCount":2}""").status)
        assertEquals(Task.TaskStatus.LENDER_REVIEWING, documentTask("""{"totalCount":2,"uploadedCount":1}""").status)
        assertEquals(Task.TaskStatus.ISSUE, documentTask("""{"totalCount":2,"approvedCount":1,"disapprovedCount":1}""").status)
        assertEquals(Task.TaskStatus.COMPLETE, documentTask("""{"totalCount":2,"approvedCount":2}""").status)
        // A manual approval gives COMPLETE even though no file is approved.
        assertEquals(Task.TaskStatus.COMPLETE, documentTask("""{"totalCount":2}""", ""","approvalState":"manuallyApproved"""").status)
        // A due date 3 days ahead turns the otherwise START task into DUE_IN.
        assertEquals(Task.TaskStatus.DUE_IN, documentTask("""{"totalCount":2}""").apply { dueDate = DateTime.now().plusDays(3) }.status)
        assertTrue(documentTask("""{"totalCount":1,"uploadedCount":1}""").isCompletedOrReviewing())
    }

    @Test
    fun smartFormTaskIsAnIssueWithoutSurveyAndCompleteWhenFinished() {
        assertEquals(Task.TaskStatus.ISSUE, SmartFormTask().status)
        val finished = gson.fromJson("""{"type":"SmartForm","survey":{"status":"complete"}}""", SmartFormTask::class.java)
        assertEquals(Task.TaskStatus.COMPLETE, finished.status)
    }

    @Test
    fun taskKeepsItsKindAndChecklistThroughAParcel() {
        val task = documentTask("""{"totalCount":3,"uploadedCount":2}""")
        val parcel = Parcel.obtain()
        task.writeToParcel(parcel, 0)
        // The parcel must be rewound to 0 before reading back what writeToParcel just wrote.
        parcel.setDataPosition(0)
        // Task.CREATOR is expected to rebuild the DocumentTask subclass, otherwise this cast
        // fails.
        val copy = Task.CREATOR.createFromParcel(parcel) as DocumentTask
        parcel.recycle()
        assertEquals("t1", copy.taskId)
        assertEquals(Task.TaskType.DOCUMENT, copy.type)
        assertEquals(2, copy.checklistProgress.uploadedCount)
        assertEquals(3, copy.checklistProgress.totalCount)
    }

    @Test
    fun aRefreshedCopyOfATaskIsFoundInAHashSet() {
        val refreshed = documentTask("{}", ""","title":"Pay stubs (2 months)"""")
        // The two tasks share id t1 but differ in title, and the set still finds one from the
        // other, so equality and hash code here go by the id and not the title.
        assertTrue(hashSetOf<Task>(documentTask("{}", ""","title":"Pay stubs"""")).contains(refreshed))
    }

    @Test
    fun aNewTaskWithoutIdIsFoundInAListAndRemovedFromIt() {
        val drafted = Task()
        // Neither task has an id, yet remove must find one and leave exactly one behind.
        val tasks = arrayListOf(Task(), drafted)
        assertTrue(tasks.remove(drafted))
        assertEquals(1, tasks.size)
    }

    @Test
    fun daysUntilDueCountsCalendarDaysAndNoDateIsToday() {
        val task = Task()
        // No due date gives 0; yesterday gives -1 and four days ahead gives 4.
        assertEquals(0, Task.daysUntilDue(task))
        task.dueDate = DateTime.now().minusDays(1)
        assertEquals(-1, Task.daysUntilDue(task))
        task.dueDate = DateTime.now().plusDays(4)
        assertEquals(4, Task.daysUntilDue(task))
    }

    @Test
    fun milestoneAlertsTheUserOfAnIssueBeforeADueTaskAndSkipsDrafts() {
        val me = User2().apply { userId = "u1" }
        fun task(json: String) = gson.fromJson(json, DocumentTask::class.java).apply { responsibleUser = me }
        val due = task("""{"checklistProgress":{"totalCount":1}}""").apply { dueDate = DateTime.now().plusDays(2) }
        val issue = task("""{"checklistProgress":{"totalCount":1,"disapprovedCount":1}}""")
        val draftIssue = task("""{"checklistProgress":{"totalCount":1,"disapprovedCount":1},"taskState":"DRAFT"}""")
        val milestone = Milestone()
        milestone.tasks = listOf(due, issue)
        // ISSUE wins over DUE_IN even though the due task comes first in the list.
        assertEquals(Task.TaskStatus.ISSUE, milestone.getUserAlertState(me))
        milestone.tasks = listOf(draftIssue, due)
        // The DRAFT issue is skipped, so the due task decides.
        assertEquals(Task.TaskStatus.DUE_IN, milestone.getUserAlertState(me))
        milestone.tasks = listOf(due)
        // A user who is responsible for none of the tasks gets no alert.
        assertNull(milestone.getUserAlertState(User2().apply { userId = "u2" }))
    }
}

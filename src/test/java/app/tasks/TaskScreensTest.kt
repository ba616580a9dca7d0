package app.tasks

import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import app.milestone.DocumentTask
import app.milestone.SmartFormTask
import app.repository.LoanRepository
import app.repository.LoanRepository2
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.App
import io.pridevia.pridevia.presentation.activities.tasks.AddNewTaskActivity
import io.pridevia.pridevia.presentation.activities.tasks.EditTaskActivity
import io.pridevia.pridevia.presentation.activities.tasks.MilestonesActivity
import io.pridevia.pridevia.presentation.activities.tasks.NewTaskTypeActivity
import io.pridevia.pridevia.presentation.activities.tasks.TasksAccountsActivity
import io.pridevia.pridevia.presentation.views.ValidatedInputView
import io.pridevia.pridevia.start.AppRunner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import stubserver.openForApp
import stubserver.signInForApp

/** Issue 9's jobs through their screens, signed in as the seeded lender, against the stub server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class TaskScreensTest {
    private lateinit var server: StubServer
    private lateinit var app: AppRunner
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = openForApp()
        signInForApp("lender@example.com", "Lender#2026")
        app = AppRunner(server.url())
    }

    @After
    fun tearDown() = server.close()

    private fun loan() = LoanRepository.getRenneRoWithTasksAndFiles("lf-1").blockingFirst().first

    private fun task(id: String) = LoanRepository.getTasks("lf-1").blockingFirst().single { it.taskId == id }

    /** The add-task screen: a name and an open milestone, then Next. */
    private fun nameTheTask(name: String) {
        app.current.findViewById<ValidatedInputView>(R.id.nameNeonField).inputText = name
        (app.current.findViewById<RadioGroup>(R.id.milestonesRadioGroup).getChildAt(0) as RadioButton).isChecked = true
        app.click(R.id.actionBottomButton)
    }

    @Test
    fun aLoansMilestonesShowWithTheChosenOnesDescription() {
        app.openFrom { MilestonesActivity.start(it, loan().milestones!!, 1) }

        assertTrue(app.texts().containsAll(listOf("Application", "Processing", "Closing", "Documents and verification")))
    }

    @Test
    fun aDocumentTaskGoesToTheChosenBorrowerWithItsDueDate() {
        app.openFrom { NewTaskTypeActivity.start(it, loan()) }
        app.click(R.id.documentTaskLayout)
        nameTheTask("Tax returns")
        app.clickText("Ben Borrower")
        app.click(R.id.actionBottomButton)
        val summary = app.current
        app.click(R.id.dueDateTitleTextView)
        val picker = app.current
        app.click(R.id.fieldClickArea)
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        dialog.updateDate(2027, 0, 15)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        app.settle()
        app.click(R.id.actionBottomButton)
        val request = shadowOf(summary).nextStartedActivityForResult
        shadowOf(summary).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        summary.findViewById<View>(R.id.actionBottomButton).performClick()
        app.settle()

        val task = LoanRepository.getTasks("lf-1").blockingFirst()
            .single { it.title == "Tax returns" && it.responsibleUser!!.userId == "u-borrower-1" }
        assertTrue(task is DocumentTask)
        assertEquals("ms-2", task.milestoneId)
        assertEquals("2027-01-15", task.dueDate!!.toLocalDate().toString())
    }

    @Test
    fun aSmartFormTaskFromATemplate() {
        app.openFrom { NewTaskTypeActivity.start(it, loan()) }
        app.click(R.id.smartFormTaskLayout)
        app.clickText("Loan application")
        nameTheTask("Loan application")
        app.click(R.id.actionBottomButton)
        app.click(R.id.actionBottomButton)

        val task = LoanRepository.getTasks("lf-1").blockingFirst().filter { it.title == "Loan application" }
        assertTrue(task.isNotEmpty())
        assertEquals("st-1", (task[0] as SmartFormTask).survey!!.templateId)
    }

    @Test
    fun aTaskIsRenamed() {
        app.openFrom { EditTaskActivity.start(it, task("t-3"), true) }
        app.current.findViewById<ValidatedInputView>(R.id.nameNeonField).inputText = "Bank statements (3 months)"
        shadowOf(app.current).clickMenuItem(R.id.action_save)
        app.settle()

        assertEquals("Bank statements (3 months)", task("t-3").title)
    }

    @Test
    fun aTasksAccountShowsItsFiles() {
        LoanRepository2.linkFilesToTask(listOf("f-1"), "acc-1", 1, "t-2").blockingFirst()
        val loan = loan()
        val tasks = loan.milestones!!.flatMap { it.tasks!! }
        app.openFrom { TasksAccountsActivity.startTasksAccounts(it, tasks.single { t -> t.taskId == "t-2" }, tasks, "u-borrower-1", loan, false) }

        assertTrue(app.texts().containsAll(listOf("Last two pay stubs", "1 of 2 files uploaded", "paystub-october.txt")))
    }

    @Test
    fun aTaskWithoutANameIsRefused() {
        val type = app.openFrom { NewTaskTypeActivity.start(it, loan()) }
        app.click(R.id.documentTaskLayout)
        val next = app.current.findViewById<View>(R.id.actionBottomButton)
        (app.current.findViewById<RadioGroup>(R.id.milestonesRadioGroup).getChildAt(0) as RadioButton).isChecked = true
        app.current.findViewById<ValidatedInputView>(R.id.nameNeonField).inputText = "  "
        assertFalse(next.isEnabled)
        app.current.findViewById<ValidatedInputView>(R.id.nameNeonField).inputText = "Gift letter"
        assertTrue(next.isEnabled)
    }
}

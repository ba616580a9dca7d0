/*
 * Drives the app's screens through AppRunner, signed in as the seeded lender against the stub
 * server. Each test opens the first loan folder on the main screen through openTheLoanFolder,
 * which also replaces the runner built in setUp. The helpers find milestone rows and task rows by
 * their shown text, and fill in the add-task form. Outcomes are checked both on the server through
 * LoanRepository and on screen. Lists that reload asynchronously are polled with settleUntil
 * before the final assertion.
 */
package app.tasks

import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.milestone.DocumentTask
import app.milestone.SmartFormTask
import app.repository.LoanRepository
import app.repository.LoanRepository2
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.App
import io.pridevia.pridevia.presentation.views.ValidatedInputView
import io.pridevia.pridevia.start.AppRunner
import io.pridevia.pridevia.start.rowShowing
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import stubserver.addNewTask
import stubserver.openForApp
import stubserver.signInForApp
import stubserver.signInFromLauncher

/**
 * The task jobs, signed in as the seeded lender, from the loan folder's Task tab as the main screen
 * opens it, against the stub server.
 */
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

    /**
     * single() throws unless exactly one task of "lf-1" has this id.
     */
    private fun task(id: String) = LoanRepository.getTasks("lf-1").blockingFirst().single { it.taskId == id }

    /** Signs in from the launcher and opens the seed's loan folder from the lender's main screen, on its Task tab. */
    private fun openTheLoanFolder() {
        app = server.signInFromLauncher("lender@example.com", "Lender#2026")
        // Taps the open-folder control of the list's first row, so the tests depend on the seeded
        // folder being listed first.
        app.tap(app.current.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0).findViewById<View>(R.id.openFolder))
    }

    /** The Task tab's milestone row that shows [name]. */
    private fun milestone(name: String) =
        (app.current.findViewById<ViewGroup>(R.id.tabcontent).getChildAt(0) as RecyclerView).rowShowing(name)

    /** Waits for the folder, which reloads as it comes back, to list [task] under [name]. */
    private fun assertListed(name: String, task: String) {
        // runCatching turns rowShowing's throw into false, so settleUntil keeps settling while the
        // row is missing.
        app.settleUntil { runCatching { milestone(name).findViewById<RecyclerView>(R.id.rvTasks).rowShowing(task) }.isSuccess }
        // Called again outside runCatching, so a row still missing after the wait fails the test
        // with rowShowing's own error.
        milestone(name).findViewById<RecyclerView>(R.id.rvTasks).rowShowing(task)
    }

    /** The add-task screen: a name and an open milestone, then Next. */
    private fun nameTheTask(name: String) {
        app.current.findViewById<ValidatedInputView>(R.id.nameNeonField).inputText = name
        (app.current.findViewById<RadioGroup>(R.id.milestonesRadioGroup).getChildAt(0) as RadioButton).isChecked = true
        app.click(R.id.actionBottomButton)
    }

    @Test
    fun aLoansMilestonesShowWithTheChosenOnesDescription() {
        openTheLoanFolder()
        // Opens the Processing milestone's step action, after which its description is shown with
        // the milestone names.
        app.tap(milestone("Processing").findViewById<View>(R.id.ivStepAction))

        assertTrue(app.texts().containsAll(listOf("Application", "Processing", "Closing", "Documents and verification")))
    }

    @Test
    fun aDocumentTaskGoesToTheChosenBorrowerWithItsDueDate() {
        openTheLoanFolder()
        // The Pricing tab hides the button; the Task tab shows it again
        app.clickText("Pricing")
        app.clickText("Task")
        // addNewTask opens the new-task menu and picks the option with this id.
        app.addNewTask(R.id.optionNewDocument)
        nameTheTask("Tax returns")
        // The folder's borrower is chosen already
        assertTrue(app.texts().contains("Ben Borrower"))
        app.click(R.id.actionBottomButton)
        // The summary and the picked date outlive a turn of the device
        app.rotate()
        app.click(R.id.dueDateTitleTextView)
        app.click(R.id.fieldClickArea)
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePicker months start at 0, so (2027, 0, 15) is 15 January 2027, which the server
        // check reads as "2027-01-15".
        dialog.updateDate(2027, 0, 15)
        app.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE))
        // A second rotation after picking, so the picked date must survive it too.
        app.rotate()
        app.click(R.id.actionBottomButton)
        app.click(R.id.actionBottomButton)

        val task = LoanRepository.getTasks("lf-1").blockingFirst()
            .single { it.title == "Tax returns" && it.responsibleUser!!.userId == "u-borrower-1" }
        assertTrue(task is DocumentTask)
        assertEquals("ms-2", task.milestoneId)
        assertEquals("2027-01-15", task.dueDate!!.toLocalDate().toString())
        // The success dialog's OK goes back to the folder, which lists the new task
        app.tap((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        assertListed("Processing", "Tax returns")
    }

    @Test
    fun thePricingStepsMissingInformationToggleTurnsNextOffAndOn() {
        openTheLoanFolder()
        app.clickText("Pricing")
        // loadPrograms is the Next button of the pricing step; the toggle is tested after it is
        // pressed once.
        app.click(R.id.loadPrograms)
        val missing = app.current.findViewById<CheckedTextView>(R.id.btnMissing)
        val next = app.current.findViewById<View>(R.id.loadPrograms)
        app.tap(missing)
        // Checking "missing information" turns Next on, and unchecking turns both off.
        assertTrue(missing.isChecked && next.isEnabled)
        app.tap(missing)
        assertFalse(missing.isChecked || next.isEnabled)
    }

    @Test
    fun aSmartFormTaskFromATemplate() {
        openTheLoanFolder()
        app.addNewTask(R.id.optionSmartForm)
        // Picks the template row with this text; the same text then names the task.
        app.clickText("Loan application")
        nameTheTask("Loan application")
        app.click(R.id.actionBottomButton)
        app.click(R.id.actionBottomButton)

        val task = LoanRepository.getTasks("lf-1").blockingFirst().filter { it.title == "Loan application" }
        assertTrue(task.isNotEmpty())
        // The saved smart-form task points at template "st-1".
        assertEquals("st-1", (task[0] as SmartFormTask).survey!!.templateId)
    }

    @Test
    fun aTaskIsRenamed() {
        openTheLoanFolder()
        // A swipe to the left uncovers the row's menu, whose Edit opens the task
        val row = milestone("Processing").findViewById<RecyclerView>(R.id.rvTasks).rowShowing("Bank statements (2 months)")
        // Scrolls the row fully into view, so the touches below land on it.
        row.requestRectangleOnScreen(Rect(0, 0, row.width, row.height), true)
        app.touch(MotionEvent.ACTION_DOWN, row)
        app.touch(MotionEvent.ACTION_MOVE, row, 20f)
        app.touch(MotionEvent.ACTION_MOVE, row, row.width / 2f)
        app.touch(MotionEvent.ACTION_UP, row, row.width / 2f)
        // A touch down on edit_task, shown once the row slides aside, opens the task's edit
        // screen.
        app.touch(MotionEvent.ACTION_DOWN, row.findViewById(R.id.edit_task))
        // A name of spaces alone can't be saved
        app.current.findViewById<ValidatedInputView>(R.id.nameNeonField).inputText = "   "
        // Lets the input's validation run before Save is read.
        app.settle()
        assertFalse(app.current.findViewById<View>(R.id.action_save).isEnabled)
        app.current.findViewById<ValidatedInputView>(R.id.nameNeonField).inputText = "Bank statements (3 months)"
        app.click(R.id.action_save)

        // The server now holds the new name for task "t-3".
        assertEquals("Bank statements (3 months)", task("t-3").title)
        // Back on the folder, the list shows the new name
        assertListed("Processing", "Bank statements (3 months)")
    }

    @Test
    fun aDeletedTaskLeavesTheFolder() {
        openTheLoanFolder()
        app.clickText("Last two pay stubs")
        app.click(R.id.action_edit)
        app.click(R.id.deleteTaskButton)
        // Confirms the delete dialog; the task should leave the server and the folder.
        app.tap((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))

        assertTrue(LoanRepository.getTasks("lf-1").blockingFirst().none { it.taskId == "t-2" })
        // The folder reloads asynchronously, so this waits for the deleted title to disappear
        // before the final check.
        app.settleUntil { "Last two pay stubs" !in app.texts() }
        // The texts shown are the failure message; the other task must still be listed.
        assertTrue(app.texts().toString(), "Bank statements (2 months)" in app.texts() && "Last two pay stubs" !in app.texts())
    }

    @Test
    fun aTasksAccountShowsItsFiles() {
        // Linked before the folder opens, so the task screen loads with the file already on its
        // account.
        LoanRepository2.linkFilesToTask(listOf("f-1"), "acc-1", 1, "t-2").blockingFirst()
        openTheLoanFolder()
        app.clickText("Last two pay stubs")

        // The screen shows the task, its progress line for the account, and the linked file's
        // name.
        assertTrue(app.texts().containsAll(listOf("Last two pay stubs", "1 of 2 files uploaded", "paystub-october.pdf")))
    }

    @Test
    fun aTaskWithoutANameIsRefused() {
        openTheLoanFolder()
        app.addNewTask(R.id.optionNewDocument)
        val next = app.current.findViewById<View>(R.id.actionBottomButton)
        (app.current.findViewById<RadioGroup>(R.id.milestonesRadioGroup).getChildAt(0) as RadioButton).isChecked = true
        app.current.findViewById<ValidatedInputView>(R.id.nameNeonField).inputText = "  "
        // Read with no settle in between: Next turns off for a name of spaces and on again for a
        // real name.
        assertFalse(next.isEnabled)
        app.current.findViewById<ValidatedInputView>(R.id.nameNeonField).inputText = "Gift letter"
        assertTrue(next.isEnabled)
    }
}

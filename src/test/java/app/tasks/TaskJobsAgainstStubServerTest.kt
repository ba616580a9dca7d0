package app.tasks

import android.content.Context
import app.milestone.DocumentTask
import app.milestone.Milestone
import app.milestone.Task
import app.models.Loan
import app.repository.AuthRepository
import app.repository.LoanRepository
import app.repository.LoanRepository2
import app.session.Session
import app.taskform.TaskFormPresenterImpl
import app.taskform.TaskFormView
import app.user.User2
import com.google.gson.Gson
import io.pridevia.pridevia.App
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubserver.StubServer
import stubserver.openForApp
import template.TaskTemplate

/**
 * The task jobs through the app's own code against the stub server: add a task and find it in the
 * loan's list (also through the summary screen's presenter, which refuses an empty name), mark one
 * done, see a task's accounts.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class TaskJobsAgainstStubServerTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = openForApp()
        signIn("lender@example.com", "Lender#2026")
    }

    @After
    fun tearDown() {
        server.close()
    }

    private fun signIn(email: String, password: String) {
        val result = AuthRepository.login(email, password, RuntimeEnvironment.getApplication()).blockingFirst()
        Session.getInstance().setSessionToken(result.token)
    }

    private fun documentTask(title: String): DocumentTask {
        val task = DocumentTask()
        task.title = title
        task.milestoneId = "ms-2"
        task.template = TaskTemplate().apply { id = "4" }
        return task
    }

    private val borrower = User2().apply { userId = "u-borrower-1" }

    @Test
    fun anAddedTaskIsInTheLoansTaskList() {
        val created = LoanRepository.createTask(documentTask("W-2 forms"), "lf-1", borrower, false).blockingFirst()

        val tasks = LoanRepository.getTasks("lf-1").blockingFirst()
        val found = tasks.single { it.taskId == created.taskId }
        assertEquals("W-2 forms", found.title)
        assertEquals("ms-2", found.milestoneId)
        assertEquals("u-borrower-1", found.responsibleUser!!.userId)
    }

    /** The summary screen's side of TaskFormView: what the presenter shows. */
    private class FormView : TaskFormView {
        var submitEnabled: Boolean? = null
        var savedCount = -1
        var error: String? = null
        val finished = CountDownLatch(1)
        override fun showTitle(label: String?) {}
        override fun setTaskName(label: String?) {}
        override fun getNameInput(): String = ""
        override fun showError(message: String?) { error = message; finished.countDown() }
        override fun setStarred(isStarred: Boolean?) {}
        override fun setMilestoneName(name: String?) {}
        override fun setDueDateLabel(label: String?) {}
        override fun setDueDateText(label: String?) {}
        override fun setRepeat(taskType: Task.TaskType?) {}
        override fun setNameValid(isValid: Boolean) {}
        override fun setEditable(editable: Boolean?, documentTask: Boolean) {}
        override fun setLoading(loading: Boolean) {}
        override fun setPriority(priority: Int) {}
        override fun setMilestones(data: List<Milestone?>?, defaultSelection: Int) {}
        override fun setResponsibleUsers(dataModel: List<User2>?, showPlusIcon: Boolean) {}
        override fun setSubmitEnabled(enabled: Boolean) { submitEnabled = enabled }
        override fun setSubmitLabel(label: String?) {}
        override fun openUserSelection(renneRo: Loan?, task: Task?, selectedUsers: List<User2>?) {}
        override fun openDueDatePicker(initialDate: DateTime?) {}
        override fun showDueDateOptions() {}
        override fun showDraftDialog(renneRo: Loan?, task: Task?, users: List<User2>?, editing: Boolean) {}
        override fun showSaveComplete(userCount: Int, editing: Boolean) { savedCount = userCount; finished.countDown() }
        override fun getContext(): Context? = RuntimeEnvironment.getApplication()
    }

    @Test
    fun theSummaryScreenRefusesAnEmptyNameAndCreatesTheTaskForItsBorrower() {
        val loan = Gson().fromJson("""{"id":"lf-1"}""", Loan::class.java)
        loan.milestones = listOf(Milestone("ms-2", "Processing", emptyList()))
        val view = FormView()
        val presenter = TaskFormPresenterImpl(view, loan, documentTask("Gift letter"), listOf(borrower), false)

        presenter.onNameChanged("")
        assertEquals(false, view.submitEnabled)
        presenter.onNameChanged("Gift letter")
        assertEquals(true, view.submitEnabled)

        presenter.onSubmit()
        assertTrue(view.finished.await(20, TimeUnit.SECONDS))
        assertEquals(null, view.error)
        assertEquals(1, view.savedCount)
        assertTrue(LoanRepository.getTasks("lf-1").blockingFirst().any { it.title == "Gift letter" })
    }

    @Test
    fun approvingATaskMarksItDone() {
        val done = LoanRepository.updateTaskApproval("lf-1", "t-2", "Looks good", Task.ApprovalState.MANUALLY_APPROVED).blockingFirst()
        assertTrue(done.isManuallyApproved())
        assertEquals(Task.TaskStatus.COMPLETE, done.status)
        val again = LoanRepository.getTasks("lf-1").blockingFirst().single { it.taskId == "t-2" }
        assertEquals(Task.TaskStatus.COMPLETE, again.status)
    }

    @Test
    fun filesLinkedToATaskShowItsAccount() {
        LoanRepository2.linkFilesToTask(listOf("f-1"), "acc-1", 1, "t-2").blockingFirst()

        val accounts = LoanRepository2.getAccountList("t-2").blockingFirst()
        assertEquals(listOf("acc-1"), accounts.map { it.id })
        assertEquals(listOf("f-1"), accounts[0].files!!.map { it!!.id })

        // Deleting the last file of a default account takes the task off the account.
        assertEquals(true, LoanRepository2.unlinkAccount("acc-1", "t-2").blockingFirst())
        assertEquals(emptyList<String>(), LoanRepository2.getAccountList("t-2").blockingFirst().map { it.id })
    }
}

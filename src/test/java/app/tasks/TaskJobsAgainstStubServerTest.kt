/*
 * Runs task calls from LoanRepository and LoanRepository2 against the stub server, signed in as
 * the seeded lender in setUp. One test approves a task and then reads it back through getTasks, to
 * check the completed status persists on the server. The other links a file to an account of a
 * task, lists the accounts, then unlinks the account and expects an empty list.
 */
package app.tasks

import app.milestone.Task
import app.repository.AuthRepository
import app.repository.LoanRepository
import app.repository.LoanRepository2
import app.session.Session
import io.pridevia.pridevia.App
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

/**
 * Task jobs through the app's own code against the stub server: mark one done, see a task's
 * accounts and take it off one (adding tasks: TaskScreensTest).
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

    /**
     * Stores the sign-in token in the Session, so the repository calls below are made as that
     * user.
     */
    private fun signIn(email: String, password: String) {
        val result = AuthRepository.login(email, password, RuntimeEnvironment.getApplication()).blockingFirst()
        Session.getInstance().setSessionToken(result.token)
    }

    @Test
    fun approvingATaskMarksItDone() {
        // The returned task already carries the new state: manually approved and COMPLETE.
        val done = LoanRepository.updateTaskApproval("lf-1", "t-2", "Last two pay stubs", Task.ApprovalState.MANUALLY_APPROVED).blockingFirst()
        assertTrue(done.isManuallyApproved())
        assertEquals(Task.TaskStatus.COMPLETE, done.status)
        // single() fails unless exactly one task has id "t-2"; reading it again shows the status
        // was stored.
        val again = LoanRepository.getTasks("lf-1").blockingFirst().single { it.taskId == "t-2" }
        assertEquals(Task.TaskStatus.COMPLETE, again.status)
    }

    @Test
    fun filesLinkedToATaskShowItsAccount() {
        // Links file "f-1" to account "acc-1" for task "t-2"; the reply is waited for but not
        // checked.
        LoanRepository2.linkFilesToTask(listOf("f-1"), "acc-1", 1, "t-2").blockingFirst()

        val accounts = LoanRepository2.getAccountList("t-2").blockingFirst()
        assertEquals(listOf("acc-1"), accounts.map { it.id })
        assertEquals(listOf("f-1"), accounts[0].files!!.map { it!!.id })

        // Deleting the last file of a default account takes the task off the account.
        assertEquals(true, LoanRepository2.unlinkAccount("acc-1", "t-2").blockingFirst())
        // After the unlink, "t-2" lists no accounts at all.
        assertEquals(emptyList<String>(), LoanRepository2.getAccountList("t-2").blockingFirst().map { it.id })
    }
}

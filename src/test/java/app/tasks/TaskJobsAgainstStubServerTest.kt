package app.tasks

import app.repository.AuthRepository
import app.repository.LoanRepository2
import app.repository.NetworkManager
import app.session.Session
import io.pridevia.pridevia.App
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubserver.StubServer

/**
 * The task jobs through the app's repositories against the stub server: a task's files and the
 * accounts they are in (the tasks-by-account screen's list).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class TaskJobsAgainstStubServerTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = StubServer.open()
        Session.getInstance().setBaseUrl(server.url())
        NetworkManager.setBaseUrl(server.url())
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

/*
 * Signs in through AuthRepository against a stub server that is opened before each test and closed
 * after it. It then uses LoanRepository2 to create an account, upload a PDF to it, list it and
 * clear it. The token returned by login is stored on Session before any repository call. Every
 * call is read with blockingFirst, so each step completes before the next one starts.
 */
package app.files

import app.models.Folder
import app.repository.AuthRepository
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
import java.io.File
import org.robolectric.annotation.Config
import stubserver.StubServer
import stubserver.openForApp

/**
 * The file jobs through the app's presenters and repositories against the stub server: a
 * borrower's accounts and their files, and picking a document type for a loan folder's file.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class FileJobsAgainstStubServerTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = openForApp()
    }

    @After
    fun tearDown() {
        server.close()
    }

    private fun signIn(email: String, password: String) {
        // blockingFirst waits for the first login result, and its token becomes the session token
        // that later calls use.
        val result = AuthRepository.login(email, password, RuntimeEnvironment.getApplication()).blockingFirst()
        Session.getInstance().setSessionToken(result.token)
    }

    @Test
    fun anAccountIsCreatedGetsAnUploadedPdfAndIsDeleted() {
        signIn("lender@example.com", "Lender#2026")
        val folder = Folder()
        folder.name = "Tax returns"
        // The id of the created account is what the upload, the lookup and the deletion check all
        // key on.
        val account = LoanRepository2.createAccount(folder).blockingFirst()

        val pdf = File(RuntimeEnvironment.getApplication().cacheDir, "scan.pdf")
        // Writes a minimal PDF: just the header and end marker.
        pdf.writeText("%PDF-1.4\n%%EOF\n")
        LoanRepository2.uploadPdfToAccount(account.id, pdf, "Return 2025").blockingFirst()

        val listed = LoanRepository2.getAccounts().blockingFirst().single { it.id == account.id }
        assertEquals("Tax returns", listed.name)
        assertEquals(1, listed.getFileIds().size)
        // Only the start of the stored name is checked against the title given to the upload.
        assertTrue(listed.files!!.single()!!.fileName!!.startsWith("Return 2025"))

        assertTrue(LoanRepository2.clearAccount(listed).blockingFirst())
        // After clearing, no listed account may still have that id.
        assertTrue(LoanRepository2.getAccounts().blockingFirst().none { it.id == account.id })
    }
}

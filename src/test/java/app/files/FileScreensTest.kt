package app.files

import android.Manifest
import android.app.Activity
import android.hardware.Camera
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.models.FileInfo
import app.models.Loan
import com.google.gson.Gson
import app.repository.LoanRepository
import app.repository.LoanRepository2
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.App
import io.pridevia.pridevia.presentation.activities.accounts.AccountAddFileActivity
import io.pridevia.pridevia.presentation.activities.accounts.AccountsActivity
import io.pridevia.pridevia.presentation.activities.base.MultiPageCameraActivity
import io.pridevia.pridevia.presentation.activities.file.ApproveFileActivity
import io.pridevia.pridevia.presentation.activities.file.CyviNorActivity
import io.pridevia.pridevia.start.AppRunner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import stubserver.openForApp
import stubserver.signInForApp
import java.io.File

/** The file jobs (issue 11) through their screens, the lender signed in against the stub server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class FileScreensTest {

    private lateinit var server: StubServer
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = openForApp()
        signInForApp("lender@example.com", "Lender#2026")
    }

    @After
    fun tearDown() {
        ShadowCamera.clearCameraInfo()
        server.close()
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Clicks the row of [list] that shows [text]. */
    private fun clickRow(list: RecyclerView, text: String) {
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        val row = rows.firstOrNull { texts(it).any { t -> t.contains(text) } } ?: throw AssertionError(rows.map { texts(it) }.toString())
        (row.findViewById<View>(R.id.rootLayout) ?: row).performClick()
    }

    /** Hands [from]'s result back to [to], which started it for a result. */
    private fun returnResult(from: Activity, to: Activity) {
        shadowOf(to).receiveResult(from.intent, shadowOf(from).resultCode, shadowOf(from).resultIntent)
    }

    /** The loan folder's file named [name], as the app reads it back. */
    private fun loanFile(name: String) =
        LoanRepository2.getLoans("lf-1").blockingFirst().flatMap { it.files!!.filterNotNull() }
            .let { files -> files.firstOrNull { it.fileName!!.startsWith(name) } ?: throw AssertionError(files.map { it.fileName }.toString()) }

    @Test
    fun theAccountsListOpensAnAccountsFiles() {
        val app = AppRunner(server.url()).open(Intent(context, AccountsActivity::class.java))
        clickRow(app.current.findViewById(R.id.accountRecyclerView), "Lender documents")
        app.settle()
        assertEquals("AccountFilesActivity", app.current.javaClass.simpleName)
        assertTrue(app.texts().contains("rate-sheet-november.txt"))
    }

    @Test
    fun aPickedImageIsNamedAndAddedToTheAccount() {
        val account = LoanRepository2.getAccounts().blockingFirst().single { it.id == "acc-2" }
        val task = LoanRepository.getTasks("lf-1").blockingFirst().single { it.taskId == "t-2" }
        val intent = Intent(context, AccountAddFileActivity::class.java)
            .putExtra("EXTRA_ACCOUNT", account).putExtra("EXTRA_TASK", task)
        val app = AppRunner(server.url()).open(intent)
        val screen = app.current
        screen.findViewById<View>(R.id.selectFromGalleryLayout).performClick()
        val pick = shadowOf(screen).nextStartedActivityForResult

        val photo = File(context.cacheDir, "picked.jpg")
        photo.outputStream().use { Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        app.settle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Last two pay stubs", dialog.findViewById<EditText>(R.id.inputEditText)!!.text.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        app.settle()

        assertTrue(screen.isFinishing)
        val added = shadowOf(screen).resultIntent.getSerializableExtra("EXTRA_ADDED_FILE_IDS") as Set<*>
        val files = LoanRepository2.getAccounts().blockingFirst().single { it.id == "acc-2" }.getFileIds()
        assertEquals(setOf("f-2") + added, files)
    }

    @Test
    fun aFileForATaskGetsItsDocumentTypeAndIsApproved() {
        val task = LoanRepository.getTasks("lf-1").blockingFirst().single { it.taskId == "t-3" }
        val pdf = File(context.cacheDir, "statement.pdf").apply { writeText("%PDF-1.4\n%%EOF\n") }
        val app = AppRunner(server.url())
            .open(ApproveFileActivity.createTaskIntent(context, task, pdf.path, null, "u-borrower-1", "Processing"))
        val approve = app.current
        approve.findViewById<View>(R.id.fileTypeClickArea).performClick()
        app.settle()
        assertEquals("SelectDocumentTypeActivity", app.current.javaClass.simpleName)
        clickRow(app.current.findViewById(R.id.accountRecyclerView), "Bank statement")
        returnResult(app.current, approve)
        shadowOf(Looper.getMainLooper()).idle()
        approve.findViewById<View>(R.id.approveButton).performClick()
        // Approved, the screen goes back to the task (TasksAccountsActivity, not followed here).
        val end = System.currentTimeMillis() + 10_000
        while (!approve.isFinishing && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }

        val file = loanFile("Bank")
        assertEquals(FileInfo.ApprovalStatus.APPROVED, file.approvalStatus)
        assertEquals("dt-2", file.documentType?.id)
    }

    @Test
    fun aFileIsSeenInTheInboxAndRejectedWithAReason() {
        LoanRepository2.linkFilesToTask(listOf("f-1"), "acc-1", 1, "t-2").blockingFirst()
        val files: List<FileInfo> = LoanRepository2.getLoans("lf-1").blockingFirst().flatMap { it.files!!.filterNotNull() }
        val loan = Gson().fromJson("""{"id": "lf-1", "owner": {"id": "u-borrower-1"}}""", Loan::class.java)
        loan.milestones = emptyList()
        val intent = Intent(context, CyviNorActivity::class.java)
            .putParcelableArrayListExtra("EXTRA_FILES", ArrayList(files)).putExtra("EXTRA_RENNERO", loan)
        val app = AppRunner(server.url()).open(intent)
        assertEquals("paystub-october.txt", app.current.title)

        app.current.findViewById<View>(R.id.disapproveButton).performClick()
        app.current.findViewById<EditText>(R.id.reasonEditText).setText("Page 2 is missing")
        app.current.findViewById<View>(R.id.sendImageButton).performClick()
        app.settle()

        assertEquals(FileInfo.ApprovalStatus.DISAPPROVED, loanFile("paystub-october").approvalStatus)
    }

}

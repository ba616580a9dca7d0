/*
 * Drives the app's file screens end to end under Robolectric against a stub server. Three shadows
 * supply what Robolectric lacks: PageCamera returns a white-page JPEG, PagesPdfDocument writes a
 * minimal PDF with one page per finished page, and CountingPdfRenderer reads the page count back
 * from such a PDF. FileScreensTest opens the server and signs the lender in before each test, and
 * clears camera info and closes the server after it. Helpers open a borrower's task, open its
 * add-file menu, deliver a picked file as the picker's result and name the upload in its dialog.
 * Assertions check both the texts on screen and the files that the repositories read back from the
 * server.
 */
package app.files

import android.Manifest
import android.app.Activity
import android.hardware.Camera
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.PdfDocument
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import java.io.FileInputStream
import java.io.IOException
import org.robolectric.annotation.RealObject
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import app.session.Session
import java.io.OutputStream
import java.net.URL
import io.pridevia.pridevia.presentation.activities.tasks.TasksAccountsActivity
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.ByteArrayOutputStream
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.models.FileInfo
import com.github.barteksc.pdfviewer.PDFView
import app.repository.LoanRepository
import app.repository.LoanRepository2
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.App
import io.pridevia.pridevia.presentation.activities.accounts.AccountAddFileActivity
import io.pridevia.pridevia.presentation.activities.accounts.AccountsActivity
import io.pridevia.pridevia.presentation.activities.base.MultiPageCameraActivity
import io.pridevia.pridevia.presentation.activities.file.ApproveFileActivity
import io.pridevia.pridevia.presentation.activities.file.CyviNorActivity
import io.pridevia.pridevia.presentation.views.ValidatedInputView
import io.pridevia.pridevia.start.AppRunner
import io.pridevia.pridevia.start.photo
import io.pridevia.pridevia.start.rowShowing
import io.pridevia.pridevia.start.tapItem
import io.pridevia.pridevia.start.texts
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
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import stubserver.answersTo
import stubserver.openForApp
import stubserver.signInForApp
import stubserver.signInFromLauncher
import java.io.File

/** The device's camera: Robolectric's hands back no bytes, this one a JPEG of a white page. */
@Implements(Camera::class)
class PageCamera : ShadowCamera() {
    /**
     * Only the JPEG callback is called, with a 600×800 white bitmap compressed at quality 90. The
     * shutter and raw callbacks are skipped, a null camera is passed, and a null jpeg callback
     * makes the !! throw.
     */
    @Implementation
    override fun takePicture(shutter: Camera.ShutterCallback?, raw: Camera.PictureCallback?, jpeg: Camera.PictureCallback?) {
        val page = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        jpeg!!.onPictureTaken(ByteArrayOutputStream().also { page.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray(), null)
    }
}

/** Android writes PDFs natively, which Robolectric lacks: this writes a blank page for each page finished. */
@Implements(PdfDocument::class)
class PagesPdfDocument {
    /**
     * Counts the finished pages, and writeTo uses this for both /Count and the list of page
     * objects.
     */
    private var pages = 0
    private var closed = false

    @Implementation
    fun startPage(info: PdfDocument.PageInfo): PdfDocument.Page {
        // Starting a page after close throws IllegalStateException.
        check(!closed) { "document is closed!" }
        // The Page constructor is not public, so it is reached through reflection. Its canvas
        // draws on a bitmap of the requested page size.
        val page = PdfDocument.Page::class.java.getDeclaredConstructor(Canvas::class.java, PdfDocument.PageInfo::class.java)
        page.isAccessible = true
        return page.newInstance(Canvas(Bitmap.createBitmap(info.pageWidth, info.pageHeight, Bitmap.Config.ARGB_8888)), info)
    }

    /**
     * Only finishing a page raises the count, so a page that is started but never finished does
     * not appear in the output.
     */
    @Implementation
    fun finishPage(page: PdfDocument.Page) { pages++ }

    @Implementation
    fun writeTo(out: OutputStream) {
        // The catalog is object 1, the page tree is object 2, and pages are numbered from 3. Two
        // pages give Kids "3 0 R 4 0 R".
        val kids = (0 until pages).joinToString(" ") { "${it + 3} 0 R" }
        val pageObjects = (0 until pages).joinToString("") { "${it + 3} 0 obj <</Type /Page /Parent 2 0 R /MediaBox [0 0 612 792]>> endobj\n" }
        // No cross-reference table is written. CountingPdfRenderer reads only the %PDF header and
        // the first /Count value.
        out.write("%PDF-1.4\n1 0 obj <</Type /Catalog /Pages 2 0 R>> endobj\n2 0 obj <</Type /Pages /Count $pages /Kids [$kids]>> endobj\n$pageObjects trailer <</Root 1 0 R>>\n%%EOF\n".toByteArray())
    }

    /**
     * This only sets the flag that startPage checks.
     */
    @Implementation
    fun close() { closed = true }
}

/** Android reads PDFs natively, which Robolectric lacks: this refuses what is no PDF and counts the pages of what is; each page is blank. */
@Implements(PdfRenderer::class)
class CountingPdfRenderer {
    /**
     * The real renderer is kept so that openPage can pass it to the Page constructor.
     */
    @RealObject private lateinit var renderer: PdfRenderer
    private var pages = 0

    @Implementation
    fun __constructor__(input: ParcelFileDescriptor) {
        // ISO-8859-1 maps each byte to one character, so non-text bytes cannot upset the regex
        // search.
        val pdf = FileInputStream(input.fileDescriptor).readBytes().toString(Charsets.ISO_8859_1)
        // The first "/Count n" becomes the page count. A file that does not start with %PDF or has
        // no /Count throws IOException. For example, the header-only "%PDF-1.4\n%%EOF\n" has no
        // /Count and is refused.
        pages = Regex("/Count (\\d+)").find(pdf)?.takeIf { pdf.startsWith("%PDF") }?.groupValues?.get(1)?.toInt()
            ?: throw IOException("file not in PDF format or corrupted")
    }

    @Implementation
    fun getPageCount() = pages

    /**
     * Builds the page through its constructor with this renderer and the index, and BlankPage
     * below fills in that constructor.
     */
    @Implementation
    fun openPage(index: Int): PdfRenderer.Page = ReflectionHelpers.callConstructor(PdfRenderer.Page::class.java,
        ClassParameter.from(PdfRenderer::class.java, renderer), ClassParameter.from(Int::class.java, index))

    @Implementation
    fun close() {}

    /**
     * Every page reports 612 by 792, the same box that PagesPdfDocument writes. render draws
     * nothing, so the bitmap is left as it was.
     */
    @Implements(PdfRenderer.Page::class)
    class BlankPage {
        @Implementation fun __constructor__(renderer: PdfRenderer, index: Int) {}
        @Implementation fun getWidth() = 612
        @Implementation fun getHeight() = 792
        @Implementation fun render(bitmap: Bitmap, clip: Rect?, transform: Matrix?, mode: Int) {}
        @Implementation fun close() {}
    }
}

/** The file jobs through their screens, the lender signed in against the stub server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class FileScreensTest {

    private lateinit var server: StubServer
    /**
     * A getter, so each use reads the application of the test that is currently running.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // The server is opened first because signing in goes through it.
        server = openForApp()
        signInForApp("lender@example.com", "Lender#2026")
    }

    @After
    fun tearDown() {
        // Camera info is static in ShadowCamera, and the scanning test adds a camera. Clearing it
        // here starts every test without that camera.
        ShadowCamera.clearCameraInfo()
        server.close()
    }

    /** Clicks the row of [list] that shows [text]. */
    private fun AppRunner.clickRow(list: RecyclerView, text: String) {
        // Taps the row's rootLayout when the row has one, and otherwise the row itself.
        val row = list.rowShowing(text)
        tap(row.findViewById<View>(R.id.rootLayout) ?: row)
    }

    /** The loan folder's files, as the app reads them back. */
    private fun loanFiles() = LoanRepository2.getLoans("lf-1").blockingFirst().flatMap { it.files!!.filterNotNull() }

    /** The loan folder's file named [name], as the app reads it back. */
    private fun loanFile(name: String) =
        loanFiles().let { files -> files.firstOrNull { it.fileName!!.startsWith(name) } ?: throw AssertionError(files.map { it.fileName }.toString()) }

    /** The borrower signs in from the launcher and taps the task [title] on the home screen's list. */
    private fun openTaskAsBorrower(title: String): AppRunner {
        val app = server.signInFromLauncher("borrower@example.com", "Borrower#2026", "+15555550101")
        app.click(R.id.startTasks)
        // The tap goes on the row's contentView, and the check that follows confirms the task
        // screen opened.
        app.tap(app.current.findViewById<RecyclerView>(R.id.tasksRecyclerView).rowShowing(title).findViewById<View>(R.id.contentView))
        assertEquals(TasksAccountsActivity::class.java, app.current.javaClass)
        return app
    }

    /** Names the chosen file [name] in the dialog that asks for it, which uploads it for the task. */
    private fun nameTheUpload(app: AppRunner, name: String) {
        // Earlier dialogs stay in the shown list, so the newest AlertDialog that is still showing
        // is the name dialog.
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().last { it.isShowing }
        dialog.findViewById<EditText>(R.id.inputEditText)!!.setText(name)
        app.tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE))
    }

    /** On a task's screen: opens the add-file menu with its add button, unless it is open, and taps [option]. */
    private fun AppRunner.addFile(option: Int) {
        // An option is only shown once the add button has opened the menu. A menu already open
        // from an earlier add is used as it is.
        if (!current.findViewById<View>(option).isShown) click(R.id.floatingActionButtonAdd)
        click(option)
    }

    /** Hands [file] to the task screen as its picker's result. */
    private fun pick(app: AppRunner, file: File) {
        val task = shadowOf(app.current)
        // The result answers the intent that the task screen last started for a result, with the
        // file's Uri as data. settle then lets the resulting work and dialogs run.
        task.receiveResult(task.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        app.settle()
    }

    /** Hands [file] to the task screen as its picker's result, then names it [name]. */
    private fun pickAndName(app: AppRunner, file: File, name: String) {
        pick(app, file)
        nameTheUpload(app, name)
    }

    @Test
    fun aPickedImageGoesUpForTheBorrowersTaskAndIsCounted() {
        // The borrower's task "Last two pay stubs" has two files to upload, and the tests below
        // expect one of them to be counted.
        val app = openTaskAsBorrower("Last two pay stubs")
        app.addFile(R.id.newPhotoLayout)
        // For the photo option, the dialog's negative button leads to the picker, while the
        // scanning test's positive button opens the camera.
        app.tap((ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE))
        val photo = photo("IMG_2041.jpg")
        pickAndName(app, photo, "October pay stub")

        // Spaces in the name become hyphens and the upload ends in .pdf, so "October pay stub"
        // shows as October-pay-stub.pdf.
        assertTrue(app.texts().toString(), app.texts().containsAll(listOf("October-pay-stub.pdf", "1 of 2 files uploaded")))
        assertEquals("t-2", loanFile("October-pay-stub").taskId)
    }

    @Test
    fun aPdfFromTheDocumentPickerGoesUpForTheBorrowersTaskAndIsCounted() {
        val app = openTaskAsBorrower("Last two pay stubs")
        app.addFile(R.id.importFromCloudLayout)
        pickAndName(app, File(context.cacheDir, "november.pdf").apply { writeText("%PDF-1.4\n%%EOF\n") }, "November pay stub")

        assertTrue(app.texts().toString(), app.texts().containsAll(listOf("November-pay-stub.pdf", "1 of 2 files uploaded")))
        val file = loanFile("November-pay-stub")
        assertEquals("t-2", file.taskId)
        // The file's link, opened with the session token as access_token, returns exactly the
        // bytes that the picker handed over.
        assertEquals("%PDF-1.4\n%%EOF\n", URL(file.link + "&access_token=" + Session.getInstance().sessionToken).readText())
    }

    @Test
    @Config(shadows = [CountingPdfRenderer::class, CountingPdfRenderer.BlankPage::class])
    fun anExistingFileChosenForATaskIsLinkedWhenItsScreenIsLeft() {
        // The renderer shadows are configured because the file opened at the end renders as a PDF.
        val app = openTaskAsBorrower("Last two pay stubs")
        app.addFile(R.id.selectFromFilesLayout)
        app.clickText("paystub-october.pdf")
        // The chosen file is linked only when the screen is left, so both back presses come before
        // any check.
        app.back()
        app.back()

        assertEquals(TasksAccountsActivity::class.java, app.current.javaClass)
        assertTrue(app.texts().toString(), app.texts().containsAll(listOf("paystub-october.pdf", "1 of 2 files uploaded")))
        // No dialog shown during the flow may contain the internal-error text.
        assertFalse(ShadowDialog.getShownDialogs().any { it.window!!.decorView.texts().contains(context.getString(R.string.internal_error)) })
        assertEquals("t-2", loanFile("paystub-october").taskId)
        // The document opens on the task.
        app.clickText("paystub-october.pdf")
        assertEquals("FileViewActivity", app.current.javaClass.simpleName)
        // "Page 1 of 1" comes from the page count that CountingPdfRenderer read from the file.
        assertTrue(app.texts().toString(), app.texts().contains("Page 1 of 1"))
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
        app.back()
    }

    /** From the task's add-file menu, links the institution [name] with an online id and passcode. */
    private fun linkInstitution(app: AppRunner, name: String) {
        app.addFile(R.id.linkFromInstLayout)
        app.clickText(name)
        // Each field is tapped before its text is set.
        for ((id, text) in listOf(R.id.onlineIdNeonField to "ben.borrower", R.id.passCodeNeonField to "Bank#2026")) {
            val field = app.current.findViewById<ValidatedInputView>(id)
            app.tap(field.inputEditText) // in a finger's reach
            field.inputText = text
        }
        // This is the only dismissal step, and it runs only when a success dialog is showing. An
        // institution that asks a question instead leaves its questions screen open.
        app.click(R.id.linkAccountButton)
        // A linked account's success is shown until its OK closes the linking screen.
        ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().lastOrNull { it.isShowing }
            ?.let { app.tap(it.getButton(AlertDialog.BUTTON_POSITIVE)) }
    }

    @Test
    fun anInstitutionLinksAnAccountWhoseStatementGoesToTheTask() {
        val app = openTaskAsBorrower("Bank statements (2 months)")
        linkInstitution(app, "First National Bank")

        assertTrue(app.texts().toString(), app.texts().containsAll(listOf("first-national-bank-statement.pdf", "1 of 2 files uploaded")))
        assertEquals("t-3", loanFile("first-national-bank-statement").taskId)
    }

    @Test
    fun anInstitutionsQuestionIsAnsweredAndTheTasksOtherStatementStays() {
        val app = openTaskAsBorrower("Bank statements (2 months)")
        // Linking Payroll Co ends on a questions screen, not on the task.
        linkInstitution(app, "First National Bank")
        linkInstitution(app, "Payroll Co")

        assertEquals("AccountInteractionsActivity", app.current.javaClass.simpleName)
        assertTrue(app.texts().containsAll(listOf("Payroll Co", "Mother's maiden name")))
        // The answer field is the third child of interactionsLayout and is expected to mask its
        // input as a password.
        val answer = app.current.findViewById<ViewGroup>(R.id.interactionsLayout).getChildAt(2) as EditText
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD, answer.inputType)
        answer.setText("Okonkwo")
        app.clickText("Submit")

        assertEquals(TasksAccountsActivity::class.java, app.current.javaClass)
        // The stub server records the submitted answer under source src-2, keeping the
        // interaction's id and version and the part's id.
        assertEquals("""[{"id":"int-1","version":"1","parts":[{"id":"p-2","value":"Okonkwo"}]}]""", server.answersTo("src-2").toString())
        assertEquals("t-3", loanFile("first-national-bank-statement").taskId)
        // The statement the answer lets the institution fetch goes to the task too.
        assertEquals("t-3", loanFile("payroll-co-statement").taskId)
        assertTrue(app.texts().toString(), app.texts().contains("2 of 2 files uploaded"))
    }

    @Test
    fun theBorrowerDeletesAnOwnFileFromTheFilesTab() {
        val app = openTaskAsBorrower("Last two pay stubs")
        // Two files are uploaded so that, after the deletion, the remaining one shows that only
        // the chosen row went.
        for (name in listOf("Lease page one Ferreira", "Lease page two Ferreira")) {
            app.addFile(R.id.importFromCloudLayout)
            pickAndName(app, File(context.cacheDir, "lease.pdf").apply { writeText("%PDF-1.4\n%%EOF\n") }, name)
        }
        app.back()
        app.click(R.id.lenderFilesTabLayout)
        val files = app.current.findViewById<RecyclerView>(R.id.rvRenneRoTeamFiles)
        // Opens the row's menu, chooses Delete and answers the confirmation with the given button.
        fun delete(answer: Int) {
            app.tap(files.rowShowing("Lease-page-one-Ferreira.pdf").findViewById(R.id.menuImageButton))
            app.tapItem((ShadowDialog.getLatestDialog() as AlertDialog).listView, "Delete")
            app.tap((ShadowDialog.getLatestDialog() as AlertDialog).getButton(answer))
        }
        delete(AlertDialog.BUTTON_NEGATIVE)
        // After the deletion is declined the file must still exist; otherwise loanFile throws an
        // AssertionError that lists the names it found.
        loanFile("Lease-page-one-Ferreira")
        delete(AlertDialog.BUTTON_POSITIVE)

        val names = loanFiles().map { it.fileName }
        assertFalse(names.toString(), names.contains("Lease-page-one-Ferreira.pdf"))
        assertTrue(app.texts().toString(), app.texts().contains("Lease-page-two-Ferreira.pdf") && !app.texts().contains("Lease-page-one-Ferreira.pdf"))
    }

    @Test
    fun theAccountsListOpensAnAccountsFiles() {
        // The screen is opened directly by intent, relying on the lender signed in during setUp.
        val app = AppRunner(server.url()).open(Intent(context, AccountsActivity::class.java))
        app.clickRow(app.current.findViewById(R.id.accountRecyclerView), "Lender documents")
        assertEquals("AccountFilesActivity", app.current.javaClass.simpleName)
        assertTrue(app.texts().contains("rate-sheet-november.pdf"))
    }

    @Test
    fun aPickedImageIsNamedAndAddedToTheAccount() {
        // The account and the task are read from the server so they can be passed to the screen as
        // its extras.
        val account = LoanRepository2.getAccounts().blockingFirst().single { it.id == "acc-2" }
        val task = LoanRepository.getTasks("lf-1").blockingFirst().single { it.taskId == "t-2" }
        val intent = Intent(context, AccountAddFileActivity::class.java)
            .putExtra("EXTRA_ACCOUNT", account).putExtra("EXTRA_TASK", task)
        val app = AppRunner(server.url()).open(intent)
        val screen = app.current
        app.tap(screen.findViewById<View>(R.id.selectFromGalleryLayout))
        val pick = shadowOf(screen).nextStartedActivityForResult

        val photo = photo("picked.jpg")
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        app.settle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The name dialog starts out filled with the task's title.
        assertEquals("Last two pay stubs", dialog.findViewById<EditText>(R.id.inputEditText)!!.text.toString())
        app.tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE))

        assertTrue(screen.isFinishing)
        // The screen returns the ids of the files it added, and the account is expected to hold
        // f-2 plus exactly those.
        val added = shadowOf(screen).resultIntent.getSerializableExtra("EXTRA_ADDED_FILE_IDS") as Set<*>
        val files = LoanRepository2.getAccounts().blockingFirst().single { it.id == "acc-2" }.getFileIds()
        assertEquals(setOf("f-2") + added, files)
    }

    @Test
    @Config(shadows = [CountingPdfRenderer::class, CountingPdfRenderer.BlankPage::class, PagesPdfDocument::class])
    fun aFileForATaskGetsItsDocumentTypeAndIsApproved() {
        // The lender picks a photo for the borrower's task in the loan folder, which goes to the approve screen
        val app = server.signInFromLauncher("lender@example.com", "Lender#2026")
        // The openFolder button of the first folder row opens the loan folder.
        app.tap(app.current.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0).findViewById<View>(R.id.openFolder))
        app.clickText("Bank statements (2 months)")
        app.addFile(R.id.newPhotoLayout)
        app.tap((ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE))
        val photo = photo("statement.jpg")
        pick(app, photo)
        // For the lender, a picked photo goes to the approve screen and not to a name dialog.
        assertEquals(ApproveFileActivity::class.java, app.current.javaClass)
        // The file checklist the app ships opens from it
        app.click(R.id.viewPdfLayout)
        assertEquals(1, app.current.findViewById<PDFView>(R.id.pdfView).pageCount)
        app.back()
        // The type field's click area lies over the whole field
        assertEquals(app.current.findViewById<View>(R.id.fileTypeNeonField).height, app.current.findViewById<View>(R.id.fileTypeClickArea).height)
        // The type is chosen on its own screen, and choosing a row returns to the approve screen.
        app.click(R.id.fileTypeClickArea)
        assertEquals("SelectDocumentTypeActivity", app.current.javaClass.simpleName)
        app.clickRow(app.current.findViewById(R.id.accountRecyclerView), "Bank statement")
        app.click(R.id.approveButton)
        // Approved, the screen goes back to the task.
        assertEquals(TasksAccountsActivity::class.java, app.current.javaClass)
        // The approved file is found by the start of its name, "Bank".
        val file = loanFile("Bank")
        assertEquals(FileInfo.ApprovalStatus.APPROVED, file.approvalStatus)
        assertEquals("dt-2", file.documentType?.id)
        // The task shows the approved file, also when it is opened again from the folder
        assertTrue(app.texts().toString(), app.texts().contains(file.fileName))
        app.back()
        app.clickText("Bank statements (2 months)")
        assertTrue(app.texts().toString(), app.texts().contains(file.fileName))
        // Its row opens the file's page in the viewer.
        app.clickText(file.fileName!!)
        // The file's row opens in CyviNorActivity, and no dialog may still be showing there.
        assertEquals(CyviNorActivity::class.java, app.current.javaClass)
        assertEquals(1, app.current.findViewById<PDFView>(R.id.pdfView).pageCount)
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
    }

    @Test
    @Config(shadows = [CountingPdfRenderer::class, CountingPdfRenderer.BlankPage::class, PagesPdfDocument::class])
    fun aFileIsSeenInTheInboxAndRejectedWithAReason() {
        // The borrower sends two statements for the task
        var app = openTaskAsBorrower("Bank statements (2 months)")
        for (name in listOf("September statement", "October statement")) {
            // For each photo, the negative button leads to the picker, and the file is then named
            // for the upload.
            app.addFile(R.id.newPhotoLayout)
            app.tap((ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE))
            pickAndName(app, photo("$name.jpg"), name)
        }
        // Closes the borrower's screens so that the lender's run starts from the launcher alone.
        AppRunner.closeScreensLeftOpen()
        // The lender opens the first from the task's list and rejects it with a reason
        app = server.signInFromLauncher("lender@example.com", "Lender#2026")
        app.tap(app.current.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0).findViewById<View>(R.id.openFolder))
        app.clickText("Bank statements (2 months)")
        app.clickText("September-statement.pdf")
        assertEquals(CyviNorActivity::class.java, app.current.javaClass)
        // Rejecting opens a reason field, and the send button submits the rejection with that
        // reason.
        app.click(R.id.disapproveButton)
        app.current.findViewById<EditText>(R.id.reasonEditText).setText("Statement cut off after page 1")
        app.click(R.id.sendImageButton)

        val rejected = loanFile("September-statement")
        assertEquals(FileInfo.ApprovalStatus.DISAPPROVED, rejected.approvalStatus)
        assertEquals("Statement cut off after page 1", rejected.comment)
        // The inbox goes on to the other file, which is approved
        assertEquals("October-statement.pdf", app.current.title)
        // Approval needs a document type. The first approve leads to the type field, a type is
        // chosen, and approving again is confirmed in a dialog.
        app.click(R.id.approveButton)
        app.click(R.id.fileTypeClickArea)
        app.clickRow(app.current.findViewById(R.id.accountRecyclerView), "Bank statement")
        app.click(R.id.approveButton)
        app.tap((ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE))
        assertEquals(FileInfo.ApprovalStatus.APPROVED, loanFile("October-statement").approvalStatus)
        // Back on the task, each file's row shows its answer
        val files = app.current.findViewById<RecyclerView>(R.id.accountsRecyclerView)
        // Reads the drawable resource from which each row's reaction thumbnail was created.
        fun thumb(name: String) = shadowOf(files.rowShowing(name).findViewById<ImageView>(R.id.imageViewReactionThumb).drawable).createdFromResId
        assertEquals(R.drawable.downthum, thumb("September-statement.pdf"))
        assertEquals(R.drawable.upthumb, thumb("October-statement.pdf"))
    }

    @Test
    @Config(shadows = [PageCamera::class, PagesPdfDocument::class])
    fun pagesScannedWithTheCameraForATaskGoUpAsOnePdf() {
        // One camera is registered and the camera permission is granted so the camera screen can
        // open.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo())
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA)
        val app = openTaskAsBorrower("Bank statements (2 months)")
        val taskScreen = app.current
        app.addFile(R.id.newPhotoLayout)
        // The positive button of the photo dialog opens the camera rather than the picker.
        app.tap((ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE))
        val camera = app.current
        assertEquals(MultiPageCameraActivity::class.java, camera.javaClass)
        val (preview, shutter) = camera.findViewById<View>(R.id.cameraView) to camera.findViewById<View>(R.id.takePhotoButton)
        // The camera view takes the room above the shutter, which is on screen; the capture frame lies over the camera view.
        assertTrue("${preview.top}-${preview.bottom}, ${shutter.top}-${shutter.bottom} of ${camera.window.decorView.height}",
            preview.height > 0 && preview.bottom <= shutter.top && shutter.bottom in shutter.top + 1..(shutter.parent as View).height)
        assertEquals(preview.top to preview.bottom, camera.findViewById<View>(R.id.captureLayerView).let { it.top to it.bottom })
        // Each of the two rounds takes a shot, rotates it and confirms it, which makes two pages.
        repeat(2) {
            // The screen is drawn, which places the capture frame, before each shot.
            camera.window.decorView.draw(Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)))
            app.click(R.id.takePhotoButton)
            app.click(R.id.buttonRotate)
            app.click(R.id.buttonDone)
        }
        // The thumbnails lie in the spot that previews the last page, above the shutter, and a tap there opens that page.
        val thumbnail = camera.findViewById<View>(R.id.imagePreviewFrontImageView)
        val frame = thumbnail.parent as View
        assertTrue(thumbnail.isShown && thumbnail.height > 0 && frame.bottom <= shutter.top)
        assertEquals(R.id.previewLayout, frame.id)
        // Tapping the preview opens the last page, so the title becomes "Page 2".
        app.click(R.id.previewLayout)
        assertEquals("Page 2", camera.title)
        app.click(R.id.buttonDone)
        // A shot after the review is a new page
        camera.window.decorView.draw(Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)))
        app.click(R.id.takePhotoButton)
        app.click(R.id.buttonDone)
        // The third shot adds a page, and finish builds all the pages into one PDF.
        app.click(R.id.finishButton)
        nameTheUpload(app, "Scanned statement")

        assertEquals(taskScreen, app.current)
        assertTrue(app.texts().toString(), app.texts().containsAll(listOf("Scanned-statement.pdf", "1 of 2 files uploaded")))
        val file = loanFile("Scanned-statement")
        assertEquals("t-3", file.taskId)
        val pdf = URL(file.link + "&access_token=" + Session.getInstance().sessionToken).readText()
        // Three pages are expected, so PagesPdfDocument writes "/Count 3" followed by a space,
        // which keeps it from matching a larger count such as 30.
        assertTrue(pdf, pdf.startsWith("%PDF") && pdf.contains("/Count 3 "))
    }

}

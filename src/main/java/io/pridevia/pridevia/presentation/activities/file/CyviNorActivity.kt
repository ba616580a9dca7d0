/*
 * Walks a loan's list of files one at a time so each can be approved or rejected, driven by a
 * CyviNorPresenterImpl built from the files, starting position and loan in the intent. Each file
 * is shown through a DocumentUploadFragment hosted in the file container. Approving goes through
 * the approval screen, whose OK result reaches presenter.setApproval; rejecting opens a reason
 * panel whose send button passes the reason on. After each decision presenter.onNextOrClose moves
 * to the next file or closes.
 */
package io.pridevia.pridevia.presentation.activities.file

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.base.DocumentUploadFragment
import app.binding.CyviNorBinding
import app.cyvinor.CyviNorPresenter
import app.cyvinor.CyviNorPresenterImpl
import app.cyvinor.CyviNorView
import app.models.FileInfo
import app.models.Loan
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.base.BaseActivity

/**
 * The file inbox of a loan: steps through its files, showing each one, to approve or reject it
 * with a reason.
 */
class CyviNorActivity : BaseActivity(), CyviNorView {
    private lateinit var binding: CyviNorBinding
    private var presenter: CyviNorPresenter? = null
    private var fragment: DocumentUploadFragment? = null
    /**
     * The last file given by prepareFile, kept so onStart can show it again.
     */
    private var pendingFile: FileInfo? = null

    override val context: Context?
        get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CyviNorBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        setupActionBar()
        // A missing list becomes empty.
        val files: ArrayList<FileInfo> = intent.getParcelableArrayListExtra(EXTRA_FILES) ?: ArrayList()
        // Without a loan the screen finishes before the fragment and presenter are made, leaving
        // presenter null.
        val renneRo: Loan = intent.getParcelableExtra(EXTRA_RENNERO) ?: run { finish(); return }
        // commitNow attaches the fragment at once, before presenter.onCreate below can call
        // prepareFile.
        fragment = DocumentUploadFragment.newInstance().also {
            supportFragmentManager.beginTransaction().replace(R.id.fileViewContainer, it).commitNow()
        }
        // The reason panel stays hidden until the reject button is pressed.
        binding.rejectLinearLayout.visibility = View.GONE
        binding.approveButton.setOnClickListener { presenter?.onFileChecked(true) }
        binding.disapproveButton.setOnClickListener { binding.rejectLinearLayout.visibility = View.VISIBLE }
        binding.sendImageButton.setOnClickListener {
            val reason = binding.reasonEditText.text.toString()
            // The same text is reported as a comment and used as the rejection reason, even when
            // empty.
            presenter?.onCommentEntered(reason)
            presenter?.rejectFile(reason)
        }
        // Starts at position 0 when none is given.
        presenter = CyviNorPresenterImpl(this, files, intent.getIntExtra(EXTRA_POSITION, 0), renneRo)
        presenter!!.onCreate()
    }

    override fun onStart() {
        super.onStart()
        // Shows the pending file again on each start, such as on returning from the approval or
        // preview screens.
        pendingFile?.let { fragment?.notifyDocumentPicked(it, DocumentUploadFragment.DocumentSource.SOURCE_BUNDLE) }
    }

    override fun onDestroy() {
        // Null here when onCreate finished early for a missing loan.
        presenter?.onDestroy()
        super.onDestroy()
    }

    override fun showApprovalDialog(username: String?, hasNext: Boolean) {
        AlertDialog.Builder(this@CyviNorActivity)
            .setMessage(getString(R.string.file_approved_message, username))
            .setPositiveButton(if (hasNext) R.string.next else R.string.ok) { _, _ -> presenter?.onNextOrClose() }
            .setCancelable(false)
            .show()
    }

    override fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            showLoadingIndicator(getString(R.string.please_wait), getString(R.string.loading))
        } else {
            dismissProgressDialog()
        }
    }

    override fun setSubmitting(isSubmitting: Boolean) {
        binding.sendImageButton.isEnabled = !isSubmitting
    }

    override fun showFileDetails(file: FileInfo) {
        AlertDialog.Builder(this@CyviNorActivity)
            .setTitle(file.fileName)
            .setMessage(listOfNotNull(file.displayName, file.createdDate?.toString("MM/dd/yyyy"), file.description).joinToString("\n"))
            .setPositiveButton(R.string.ok, null)
            .show()
    }

    override fun showError(error: String?) {
        showErrorDialog(error)
    }

    override fun onFileUpdated() {
        // Sets OK with no data.
        setResult(Activity.RESULT_OK)
    }

    override fun showRejectedFile(fileId: String?, hasNext: Boolean) {
        // Resets the reason panel and send button before moving to the next file or closing.
        binding.reasonEditText.setText("")
        binding.rejectLinearLayout.visibility = View.GONE
        setSubmitting(false)
        presenter?.onNextOrClose()
    }

    override fun showRejectionError(message: String?) {
        // Re-enables sending so the user can try again.
        setSubmitting(false)
        showErrorDialog(message)
    }

    /**
     * The approval screen sends the approval; when it comes back approved, the inbox marks the
     * file and offers the next one.
     */
    override fun openFileApproval(fileInfo: FileInfo, loanId: String?, borrowerId: String?) {
        startActivityForResult(ApproveFileActivity.createFileIntent(this, fileInfo, loanId, borrowerId), REQUEST_APPROVE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_APPROVE && resultCode == Activity.RESULT_OK) {
            // Only an OK result counts as approved; a cancel leaves the file as it was.
            presenter?.setApproval(true)
        }
    }

    override fun openFilePreview(fileInfo: FileInfo, loanId: String?) {
        FileViewActivity.start(this, fileInfo, DocumentUploadFragment.DocumentSource.SOURCE_BUNDLE)
    }

    override fun showFileApproved() {
        showErrorDialog(getString(R.string.file_already_approved))
    }

    override fun setHasNextFile(nextFile: Boolean) {
        binding.dividerView.visibility = if (nextFile) View.VISIBLE else View.GONE
    }

    override fun prepareFile(file: FileInfo) {
        // The screen title follows the file being shown.
        title = file.fileName
        binding.rejectLinearLayout.visibility = View.GONE
        pendingFile = file
        // Delivered now only if the fragment is attached; otherwise onStart delivers pendingFile.
        if (fragment?.isAdded == true) {
            fragment?.notifyDocumentPicked(file, DocumentUploadFragment.DocumentSource.SOURCE_BUNDLE)
        }
    }

    override fun updateProgress(total: Int, remaining: Int) {
        // The string takes the remaining count first, then the total.
        supportActionBar?.subtitle = getString(R.string.page_from, remaining, total)
    }

    override fun close() {
        finish()
    }

    companion object {
        private const val EXTRA_FILES = "EXTRA_FILES"
        private const val EXTRA_POSITION = "EXTRA_POSITION"
        private const val EXTRA_RENNERO = "EXTRA_RENNERO"
        /**
         * Matched in onActivityResult to recognise the approval screen's result.
         */
        private const val REQUEST_APPROVE = 2032

        @JvmStatic
        fun start(context: Context, files: List<FileInfo?>?, position: Int, renneRo: Loan?) {
            val intent = Intent(context, CyviNorActivity::class.java)
            // A null list becomes empty and null entries are dropped: [a, null, b] is sent as [a,
            // b].
            intent.putParcelableArrayListExtra(EXTRA_FILES, ArrayList(files?.filterNotNull() ?: emptyList()))
            intent.putExtra(EXTRA_POSITION, position)
            intent.putExtra(EXTRA_RENNERO, renneRo)
            context.startActivity(intent)
        }
    }
}

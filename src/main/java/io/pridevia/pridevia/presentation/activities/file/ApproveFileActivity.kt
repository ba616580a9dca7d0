/*
 * Lets the user either approve one or more existing files or upload a new file for a task and then
 * approve it; the EXTRA_MODE extra picks the path, with 1 meaning approve and any other value
 * meaning upload. onCreate reads the extras for the chosen mode, and initViews runs on every
 * onStart to fill the form from the shared fields. The approve button calls approveFiles directly
 * in mode 1, or calls submitUpload, which on success replaces files with the uploaded file and
 * then calls approveFiles. The document type comes back from a picker opened with request code
 * 2031, is stored in documentType and is copied into every file. Both network paths send failures
 * through handleError.
 */
package io.pridevia.pridevia.presentation.activities.file

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.binding.ApproveFileBinding
import app.deeplink.ApiException
import app.linkedaccounts.SystemDisplayMode
import app.milestone.Task
import app.models.FileInfo
import app.models.Reference
import app.repository.LoanRepository
import app.repository.LoanRepository2
import app.util.CurrencyFormatter
import io.pridevia.lionecapital.R
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.activities.los.LOSAccountsActivity
import io.pridevia.pridevia.presentation.activities.tasks.TasksAccountsActivity
import io.pridevia.pridevia.presentation.views.ValidatedInputView
import java.io.File

class ApproveFileActivity : BaseActivity(), View.OnClickListener {
    /**
     * Files to approve; read from the intent in mode 1, and in other modes set only after a
     * successful upload, as a one-element list holding the uploaded file.
     */
    private var files: MutableList<FileInfo>? = null

    private var renneRoId: String? = null
    private var ownerId: String? = null
    private var documentType: Reference? = null
    /**
     * 1 means approve existing files; any other value means upload for a task. onCreate uses 1
     * when the extra is absent.
     */
    private var mode = 0

    // For file upload
    private var task: Task? = null
    private var filePath: String? = null
    /**
     * submitUpload uses filePath first, then this URI; if both are null, the upload fails with an
     * ApiException.
     */
    private var documentUri: Uri? = null

    private lateinit var binding: ApproveFileBinding

    // FileInfo naming
    private var documentTypeText: String? = ""
    private var milestoneName: String? = ""
    /**
     * Kept apart from pendingRequests so that onDestroy can dispose this upload directly.
     */
    private var uploadRequest: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Portrait is forced only below API 26.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        binding = ApproveFileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        mode = intent.getIntExtra("EXTRA_MODE", 1)

        if (mode == 1) {
            files = intent.getParcelableArrayListExtra("EXTRA_FILES")
            renneRoId = intent.getStringExtra("EXTRA_LOAN_FOLDER_ID")
            ownerId = intent.getStringExtra("EXTRA_OWNER_ID")
        } else {
            task = intent.getParcelableExtra("EXTRA_TASK")
            filePath = intent.getStringExtra("EXTRA_FILE_PATH")
            documentUri = intent.getParcelableExtra("EXTRA_DOCUMENT_URI")
            // In upload mode the task extra must be present, or this line throws; the milestone
            // name extra is required the same way.
            renneRoId = task!!.renneRoId
            ownerId = intent.getStringExtra("EXTRA_OWNER_ID")

            milestoneName = intent.getStringExtra("EXTRA_MILESTONE_NAME")!!
        }
        // Starts hidden; a tap on questionImageView toggles it.
        binding.bubbleLayout.visibility = View.GONE
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, including the return from the type picker, so the fields are
        // rebuilt from documentType and documentTypeText each time.
        initViews()
    }

    private fun initViews() {
        binding.categoryField.isEnabled = false
        binding.categoryField.isEditable = false

        binding.fileTypeField.isEditable = false
        binding.fileTypeField.setOnTextChangeListener(object : ValidatedInputView.TextChangeListener {
            override fun onTextChange(input: ValidatedInputView?) {
                // The button is enabled only while a document type is chosen, and this is checked
                // again each time the type field reports a text change.
                binding.approveButton.isEnabled = documentType != null
            }
        })

        if (mode == 1) {
            // An empty list matches neither branch and leaves the name, category and type fields
            // unset; a null list throws here.
            if (files!!.size == 1) {
                // Only one file to approve
                val file = files!![0]

                binding.fileNameField.isEnabled = false
                binding.fileNameField.isEditable = false
                binding.approveButton.setText(R.string.approve_file)

                if (file != null) {
                    binding.fileNameField.inputText = file.name

                    if (file.task != null) {
                        binding.categoryField.inputText = file.categoryCode
                    }

                    val type = file.documentType
                    // A type without an id counts as no type, so documentType stays null and the
                    // approve button stays disabled.
                    if (type != null && type.id != null) {
                        documentType = type
                        binding.fileTypeField.inputText = type.name
                    } else {
                        binding.fileTypeField.inputText = getString(R.string.empty_type)
                        documentType = null
                    }
                }

                // Title
                binding.titleTextView.setText(R.string.approve_file)

            } else if (files!!.size > 1) {
                binding.fileNameField.isEnabled = false
                binding.fileNameField.isEditable = false
                binding.fileNameField.inputText = getString(R.string.multiple)

                // Takes the first non-null category code; for codes [null, "A", "B"] this gives
                // "A", and if all codes are null it gives "".
                val category =
                    files!!.firstOrNull { fileInfo -> fileInfo.categoryCode != null }?.categoryCode ?: ""
                binding.categoryField.inputText = category

                // Only the first file with a non-null type is used; if that type has a null id, it
                // is cleared below without looking at later files.
                for (file in files!!) {
                    if (file.documentType != null) {
                        documentType = file.documentType
                        break
                    }
                }

                if (documentType == null || documentType!!.id == null) {
                    binding.fileTypeField.inputText = getString(R.string.empty_type)
                    documentType = null
                } else {
                    binding.fileTypeField.inputText = documentType!!.name
                }
            }

        } else {
            binding.approveImageView.setImageResource(R.drawable.ic_lqb)

            binding.fileNameField.isEnabled = true
            binding.fileNameField.isEditable = true
            binding.approveButton.setText(R.string.upload_file)

            // documentTypeText is non-empty only after a return from the picker, so the name the
            // user typed wins over the sanitized task title.
            if (!documentTypeText.isNullOrEmpty()) {
                binding.fileNameField.inputText = documentTypeText!!
            } else {
                if (!CurrencyFormatter.isDefaultPhotoName(task!!.title)) {
                    binding.fileNameField.inputText =
                        CurrencyFormatter.sanitizeFileName(task!!.title!!)
                } else {
                    binding.fileNameField.inputText = getString(R.string.default_photo_name)
                }
            }

            // Category
            binding.categoryField.inputText = this.milestoneName

            // Document type
            binding.fileTypeField.inputText = getString(R.string.empty_type)
            // documentType survives across onStart, so a type picked earlier is shown here.
            if (documentType != null) {
                binding.fileTypeField.inputText = documentType!!.name
            } else {
                binding.fileTypeField.inputText = getString(R.string.empty_type)
            }


            // Title
            binding.titleTextView.setText(R.string.upload_to_los)
        }

        // Moves the cursor to the end of the prefilled name.
        binding.fileNameField.inputEditText
            .setSelection(
                binding
                    .fileNameField
                    .inputEditText
                    .text
                    .length
            )

        binding.approveButton.setOnClickListener(this)
        binding.viewPdfLayout.setOnClickListener(this)
        binding.cancelTextView.setOnClickListener(this)
        binding.fileTypeClickArea.setOnClickListener(this)
        binding.questionImageView.setOnClickListener(this)
    }

    /**
     * filesToApprove holds the same objects as files, so marking them approved, clearing
     * needsUpdate and setting the current documentType also changes files, which is what is
     * returned to the caller on success.
     */
    private fun approveFiles() {
        val filesToApprove = ArrayList<FileInfo>()
        for (file in files!!) {
            file.approvalStatus = FileInfo.ApprovalStatus.APPROVED
            file.needsUpdate = false
            file.documentType = documentType
            filesToApprove.add(file)
        }

        blockTouchEvents()
        showLoadingIndicator(getString(R.string.please_wait), getString(R.string.loading))

        pendingRequests.add(
            Flowable.just(filesToApprove)
                .flatMap { userFiles: ArrayList<FileInfo>? ->
                    if (userFiles != null && userFiles.size == 1) {
                        // A single file uses the one-file call, turned into a list so that both
                        // branches emit the same type; an empty or longer list goes to the batch
                        // call.
                        return@flatMap LoanRepository.updateFileApproval(
                            renneRoId,
                            files!![0]
                        ).toList()
                            .toFlowable()
                    } else {
                        return@flatMap LoanRepository.updateFilesApproval(
                            renneRoId,
                            files!!
                        )
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        logging.Logger.tag(TAG)
                            .debug("Approve success")

                        unblockTouchEvents()
                        dismissProgressDialog()

                        // In mode 1 the updated files go back to the caller as the result; after
                        // an upload, control returns to the task screen with the flag set to true
                        // instead. The activity finishes in both cases.
                        if (mode == 1) {
                            val intent = Intent()
                            intent.putExtra("EXTRA_FILES", ArrayList(files!!))
                            setResult(RESULT_OK, intent)

                        } else {
                            TasksAccountsActivity.returnToTaskWithFlag(this, task, true)
                        }

                        finish()
                    },
                    { e: Throwable ->
                        unblockTouchEvents()
                        dismissProgressDialog()

                        logging.Logger.tag(TAG).error("Error", e)

                        handleError(e)
                    })
        )
    }

    /**
     * Starts from "", and in mode 1 the last file whose task has a responsible user id wins. A
     * file with a task but a null responsibleUser throws. Outside mode 1, the task's responsible
     * user id replaces this value.
     */
    private fun resolveOwnerId(): String? {
        var ownerId: String? = ""

        if (files != null) {
            for (file in files!!) {
                if (file.task != null && file.task!!.responsibleUser!!.userId != null) {
                    ownerId = file.task!!.responsibleUser!!.userId!!
                }
            }
        }

        if (mode != 1) {
            ownerId = task!!.responsibleUser!!.userId
        }

        return ownerId
    }

    private fun handleError(error: Throwable) {
        if (error is ApiException) {
            val apiError = error.error
            // API errors of type 1 open the login dialog, which offers a way to fix the linked
            // account; all other errors use the generic message.
            if (apiError != null && apiError.errorType == 1) {
                showLoginErrorDialog(apiError.message)
            } else {
                showErrorMessage(error)
            }
        } else {
            showErrorMessage(error)
        }
    }

    @SuppressLint("CheckResult")
    private fun submitUpload() {
        blockTouchEvents()
        showLoadingIndicator(getString(R.string.please_wait), getString(R.string.loading))

        // The user id and file name are read on the main thread before the stream starts.
        val userId = task!!.responsibleUser!!.userId
        val fileName = binding.fileNameField.inputText

        // Flowable.just(1) only triggers the flatMap, so the exception thrown when neither a path
        // nor a URI is set reaches the error consumer instead of escaping submitUpload.
        uploadRequest = Flowable.just(1)
            .flatMap<FileInfo> { integer: Int? ->
                if (filePath != null) {
                    return@flatMap LoanRepository2.uploadPdf(
                        userId, File(filePath), fileName!!, "",
                        task!!.taskId
                    )
                } else if (documentUri != null) {
                    return@flatMap LoanRepository2.uploadFile(
                        this,
                        userId, documentUri!!, fileName!!, "", task!!.taskId
                    )
                } else {
                    throw ApiException("FileInfo not found")
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { fileInfo: FileInfo ->
                    unblockTouchEvents()
                    dismissProgressDialog()
                    logging.Logger.tag(TAG).debug("uploadFileByLender [SUCCESS]")
                    // The uploaded file becomes the only element of files, so approveFiles
                    // approves exactly this file and then returns to the task screen because the
                    // mode is not 1.
                    fileInfo.taskId = task!!.taskId
                    files = ArrayList()
                    files!!.add(fileInfo)
                    approveFiles()
                },
                { e: Throwable ->
                    unblockTouchEvents()
                    dismissProgressDialog()
                    logging.Logger.tag(TAG).error("uploadFileByLender [FAILURE], error: " + e.message, e)
                    handleError(e)
                }
            )
    }

    override fun onDestroy() {
        uploadRequest?.dispose()
        super.onDestroy()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.approveButton -> {
                if (mode == 1) {
                    approveFiles()
                } else {
                    submitUpload()
                }
            }

            R.id.cancelTextView -> {
                setResult(RESULT_CANCELED)
                finish()
            }

            R.id.viewPdfLayout ->                 // Open file checklist
                FileViewActivity.start(this, "files/file_checklist.pdf")

            R.id.fileTypeClickArea -> {
                // Saves the typed name before leaving, because initViews would otherwise overwrite
                // it when this screen starts again.
                documentTypeText = binding.fileNameField.inputText

                // The request code must match the check in onActivityResult. The flag tells the
                // picker whether the resolved owner equals the owner id passed in the intent.
                startActivityForResult(
                    SelectDocumentTypeActivity.createIntent(
                        this,
                        renneRoId,
                        resolveOwnerId() == ownerId
                    ),
                    2031
                )
            }

            R.id.questionImageView -> {
                if (binding.bubbleLayout.visibility == View.VISIBLE) {
                    binding.bubbleLayout.visibility = View.GONE
                    binding.questionImageView.setImageResource(R.drawable.tooltip_unchecked)
                } else {
                    binding.bubbleLayout.visibility = View.VISIBLE
                    binding.questionImageView.setImageResource(R.drawable.tooltip_unchecked)
                }
            }

            else -> {
            }
        }
    }

    /**
     * Pressing OK closes the dialog and also finishes the activity.
     */
    override fun showErrorDialog(message: String) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.error)
        builder.setMessage(message)
        builder.setCancelable(true)
        builder.setPositiveButton(
            getString(R.string.ok)
        ) { dialog: DialogInterface, id: Int ->
            dialog.cancel()
            finish()
        }

        val alertDialog: Dialog = builder.create()
        alertDialog.show()
    }

    fun showLoginErrorDialog(message: String?) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.los_login_unsuccessful)
        builder.setMessage(message)
        // The dialog cannot be dismissed by back or an outside tap; Ignore only closes it, and Fix
        // opens the LOS accounts screen in the mode that shows connected accounts if any exist.
        builder.setCancelable(false)
        builder.setNegativeButton(R.string.ignore) { dialogInterface: DialogInterface, which: Int -> dialogInterface.cancel() }
        builder.setNeutralButton(R.string.fix) { dialog: DialogInterface?, which: Int ->
            LOSAccountsActivity.start(
                this,
                SystemDisplayMode.MODE_SHOW_CONNECTED_IF_PRESENT
            )
        }

        val alertDialog: Dialog = builder.create()
        alertDialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful picker result is handled; data and its document type extra must then
        // be present, or this code throws.
        if (requestCode == 2031 && resultCode == RESULT_OK) {
            documentType = data!!.getParcelableExtra("EXTRA_DOCUMENT_TYPE")

            // Copies the chosen type into each file, so that an approval keeps it even though
            // approveFiles sets it again.
            if (files != null) {
                for (file in files!!) {
                    file.documentType = documentType
                }
            }

            binding.fileTypeField.inputText = documentType!!.name
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        private val TAG: String = ApproveFileActivity::class.java.simpleName

        /**
         * Copies the list into an ArrayList for the extra; files must not be null.
         */
        fun createFilesIntent(
            context: Context?, files: List<FileInfo>?, renneRoId: String?,
            ownerId: String?
        ): Intent {
            val intent = Intent(context, ApproveFileActivity::class.java)
            intent.putExtra("EXTRA_FILES", ArrayList(files!!))
            intent.putExtra("EXTRA_LOAN_FOLDER_ID", renneRoId)
            intent.putExtra("EXTRA_OWNER_ID", ownerId)
            intent.putExtra("EXTRA_MODE", 1)
            return intent
        }

        /**
         * Wraps one file in a list and sets the same extras as createFilesIntent, so onCreate
         * handles both intents the same way.
         */
        fun createFileIntent(
            context: Context?, fileInfo: FileInfo, renneRoId: String?,
            ownerId: String?
        ): Intent {
            val files = ArrayList<FileInfo>()
            files.add(fileInfo)

            val intent = Intent(context, ApproveFileActivity::class.java)
            intent.putExtra("EXTRA_FILES", files)
            intent.putExtra("EXTRA_LOAN_FOLDER_ID", renneRoId)
            intent.putExtra("EXTRA_OWNER_ID", ownerId)
            intent.putExtra("EXTRA_MODE", 1)
            return intent
        }

        /**
         * No loan folder id is passed; onCreate takes renneRoId from the task instead.
         */
        fun createTaskIntent(
            context: Context?,
            task: Task?,
            filePath: String?,
            documentUri: Uri?,
            ownerId: String?,
            milestoneName: String?
        ): Intent {
            val intent = Intent(context, ApproveFileActivity::class.java)
            intent.putExtra("EXTRA_TASK", task)
            intent.putExtra("EXTRA_FILE_PATH", filePath)
            intent.putExtra("EXTRA_DOCUMENT_URI", documentUri)
            intent.putExtra("EXTRA_MODE", 2)
            intent.putExtra("EXTRA_OWNER_ID", ownerId)
            intent.putExtra("EXTRA_MILESTONE_NAME", milestoneName)
            return intent
        }

        /**
         * Starts the activity without asking for a result, so only the task-return path in
         * approveFiles leads back from this screen.
         */
        fun start(
            context: Context, task: Task?, filePath: String?, documentUri: Uri?,
            ownerId: String?, milestoneName: String?
        ) {
            logging.Logger.tag(TAG).debug("Start $TAG")
            context.startActivity(
                createTaskIntent(context, task, filePath, documentUri, ownerId, milestoneName)
            )
        }
    }
}

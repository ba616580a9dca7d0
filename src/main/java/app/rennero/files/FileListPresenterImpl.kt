/*
 * Backs a loan folder's file list. start creates the subscription container and loads the files;
 * stop disposes it. Adding a file runs in steps: an activity request, onActivityResult, loading or
 * processing the picked content, then the rename dialog, whose name triggers the upload through
 * renameFile. pendingPath and pendingRequest carry that flow across dialogs and permission
 * prompts, and getState and restoreState keep them, with selectedFile, across recreation.
 */
package app.rennero.files

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.media.ImageProcessor
import app.media.PdfLoader
import app.models.FileInfo
import app.models.Loan
import app.repository.LoanRepository2
import io.pridevia.pridevia.presentation.activities.base.MultiPageCameraActivity
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import logging.Logger
import java.io.File

/**
 * The files of a loan folder: loads them, adds one from the camera (a scanned PDF), a PDF file or
 * a library picture, and renames, opens or deletes one.
 */
class FileListPresenterImpl(
    private val view: FileListView,
    private val renneRo: Loan
) : FileListPresenter {
    /**
     * Set by start and nulled by stop; after stop, new subscriptions are not added to any
     * container.
     */
    private var disposables: CompositeDisposable? = null
    private var selectedFile: FileInfo? = null
    /**
     * Path of a new file waiting for its name; while it is set, the next renameFile uploads
     * instead of renaming.
     */
    private var pendingPath: String? = null
    /**
     * One of the REQUEST_ codes deferred until onPageSelected, or 0 for none.
     */
    private var pendingRequest: Int = 0

    override fun start() {
        disposables = CompositeDisposable()
        loadFiles()
    }

    override fun stop() {
        disposables?.dispose()
        disposables = null
    }

    /**
     * The request's items are ignored. Only completion dismisses the loading state and runs
     * onSuccess, usually a reload, and an error is logged and shown instead.
     */
    private fun add(request: Flowable<*>, onSuccess: () -> Unit) {
        view.showLoading()
        val disposable = request
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ }, { error ->
                view.dismissLoading()
                Logger.tag(TAG).error("files [FAILURE]", error)
                view.showError(error)
            }, {
                view.dismissLoading()
                onSuccess()
            })
        disposables?.add(disposable)
    }

    private fun loadFiles() {
        view.showLoading()
        val disposable = LoanRepository2.getAgents(renneRo.loanId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ files ->
                view.dismissLoading()
                view.showFiles(files)
            }, { error ->
                view.dismissLoading()
                Logger.tag(TAG).error("get files [FAILURE]", error)
                view.showError(error)
            })
        disposables?.add(disposable)
    }

    /** The add row: offers the ways to add a file. */
    override fun onTakePictureClicked() {
        view.onAddFileClicked()
    }

    /** A file's menu button. */
    override fun onItemAction(fileInfo: FileInfo?, i: Int) {
        selectedFile = fileInfo
        view.showFileOptions(fileInfo)
    }

    /** A tap on a file opens it. */
    override fun onDeleteRequested(fileInfo: FileInfo?) {
        view.openFile(fileInfo)
    }

    /** The file menu, in the order of the file_in_loan_folder array: view, rename, delete. */
    override fun onFileMenuAction(fileInfo: FileInfo?, i: Int) {
        selectedFile = fileInfo
        // Clears any new file still waiting for a name, so a rename chosen from this menu renames
        // the selected file.
        pendingPath = null
        when (i) {
            0 -> view.openFile(fileInfo)
            1 -> view.showRenameDialog()
            2 -> view.confirmDeleteFile(fileInfo)
        }
    }

    override fun deleteFile(fileInfo: FileInfo?) {
        val file = fileInfo ?: return
        add(LoanRepository2.deleteFile(file.id, file.accountId)) {
            view.scrollToTop()
            loadFiles()
        }
    }

    /**
     * The name typed in the rename dialog: it names the new file waiting to be uploaded, or else
     * renames the chosen file.
     */
    override fun renameFile(destinationFilePath: String) {
        val path = pendingPath
        if (path != null) {
            // Cleared before the upload starts, so a later dialog result renames a file rather
            // than uploading the same path again.
            pendingPath = null
            // The typed name becomes the uploaded file's name.
            add(LoanRepository2.uploadPdfList(renneRo.loanId, File(path), destinationFilePath)) {
                view.scrollToTop()
                loadFiles()
            }
        } else {
            val file = selectedFile ?: return
            add(LoanRepository2.renameFile(file.id, destinationFilePath)) { loadFiles() }
        }
    }

    /** Take a picture with the multi-page camera. */
    override fun setLoading(loading: Boolean) {
        if (!view.isAttached()) {
            pendingRequest = REQUEST_CAMERA
            return
        }
        view.startActivityForResult(MultiPageCameraActivity.createIntent(view.getCtx()), REQUEST_CAMERA)
    }

    /** Pick a PDF file. */
    override fun onRetry() {
        if (!view.isLoading()) {
            pendingRequest = REQUEST_FILE
            return
        }
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("application/pdf").addCategory(Intent.CATEGORY_OPENABLE)
        view.startActivityForResult(intent, REQUEST_FILE)
    }

    /** Pick a picture from the library. */
    override fun setEnabled(enabled: Boolean) {
        if (!view.isLoading()) {
            pendingRequest = REQUEST_LIBRARY
            return
        }
        val intent = Intent(Intent.ACTION_PICK).setType("image/*")
        view.startActivityForResult(intent, REQUEST_LIBRARY)
    }

    /** A permission was granted: the action that waited for it runs now. */
    override fun onPageSelected(position: Int) {
        // The request is read and cleared before dispatch, because the called method may defer
        // again and store its code anew.
        val request = pendingRequest
        pendingRequest = 0
        when (request) {
            REQUEST_CAMERA -> setLoading(true)
            REQUEST_FILE -> onRetry()
            REQUEST_LIBRARY -> setEnabled(true)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled pick, or one that returns no Intent, is ignored.
        if (resultCode != Activity.RESULT_OK || data == null) return
        when (requestCode) {
            // The camera hands back a file path in the "Filename" extra, which then goes to the
            // naming step. The other two requests return a content URI that is loaded before
            // processing.
            REQUEST_CAMERA -> data.getStringExtra("Filename")?.let { onImageSelected(it) }
            REQUEST_FILE -> data.data?.let { process(PdfLoader.loadPdf(view.getCtx(), it)) }
            REQUEST_LIBRARY -> data.data?.let { onImageCaptured(it) }
        }
    }

    override fun onImageCaptured(uri: Uri?) {
        val picture = uri ?: return
        // Passes MAX_SIZE, 2048, as both of the size bounds for the loaded image.
        process(ImageProcessor.loadGalleryImage(view.getCtx(), picture, MAX_SIZE, MAX_SIZE, true))
    }

    /**
     * Unlike add, results go to showResult and errors to onError, with no reload afterwards.
     */
    private fun process(request: Flowable<ImageProcessor.Result>) {
        view.showLoading()
        val disposable = request
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result -> view.showResult(result) }, { error -> view.onError(error) })
        disposables?.add(disposable)
    }

    /** A new file is ready: it is named before it is uploaded. */
    override fun onImageSelected(path: String) {
        pendingPath = path
        view.showRenameDialog()
    }

    /**
     * The view keeps this Bundle across recreation, so a pending name or deferred request survives
     * it.
     */
    override fun getState(): Bundle {
        val state = Bundle()
        state.putParcelable(STATE_SELECTED_FILE, selectedFile)
        state.putString(STATE_PENDING_PATH, pendingPath)
        state.putInt(STATE_PENDING_REQUEST, pendingRequest)
        return state
    }

    override fun restoreState(state: Bundle?) {
        if (state == null) return
        selectedFile = state.getParcelable(STATE_SELECTED_FILE)
        pendingPath = state.getString(STATE_PENDING_PATH)
        // A Bundle without this key gives 0, meaning no deferred request.
        pendingRequest = state.getInt(STATE_PENDING_REQUEST)
    }

    companion object {
        private val TAG = FileListPresenterImpl::class.java.simpleName
        /**
         * The three codes differ so onActivityResult and onPageSelected can tell the requests
         * apart.
         */
        private const val REQUEST_CAMERA = 3101
        private const val REQUEST_FILE = 3102
        private const val REQUEST_LIBRARY = 3103
        private const val MAX_SIZE = 2048
        private const val STATE_SELECTED_FILE = "selected_file"
        private const val STATE_PENDING_PATH = "pending_path"
        private const val STATE_PENDING_REQUEST = "pending_request"
    }
}

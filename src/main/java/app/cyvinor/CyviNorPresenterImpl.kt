/*
 * Takes a reviewer through a list of files one at a time, approving or rejecting each one and
 * saving the result through LoanRepository. currentIndex is the shared cursor: onCreate shows the
 * starting file, and openNextFile moves to another file still in INITIAL status, searching forward
 * and then wrapping to the start. A rejection is saved behind a loading indicator and then goes
 * through setApproval(false). Files flagged needsUpdate are saved without a loading indicator when
 * they are shown. onCreate must run before anything that saves, because it creates the disposable
 * container.
 */
package app.cyvinor

import app.deeplink.ApiException
import app.models.FileInfo
import app.models.FileInfo.ApprovalStatus
import app.models.FileInfo.SyncStatus
import app.models.Loan
import app.repository.LoanRepository
import app.util.CurrencyFormatter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import logging.Logger

class CyviNorPresenterImpl(
    private val view: CyviNorView,
    private val files: List<FileInfo>,
    private var currentIndex: Int,
    private val renneRo: Loan
) : CyviNorPresenter {
    /**
     * Created in onCreate and disposed in onDestroy; each subscribing method dereferences it with
     * !!, so it throws if called before onCreate.
     */
    private var disposables: CompositeDisposable? = null

    /**
     * find approver's name in a loan by matching taskId
     */
    private fun findApproverName(loan: Loan, fileInfo: FileInfo): String? {
        // Returns the name of the first milestone that holds a task with this file's taskId. A
        // file with no taskId gets null, and the loan's milestones list must be non-null.
        val taskId = fileInfo.taskId ?: return null
        loan.milestones!!.forEach { milestone ->
            milestone?.tasks?.forEach { task ->
                if (taskId == task.taskId)
                    return milestone.name
            }
        }
        return null
    }

    private fun onUpdateSuccess(success: Boolean?) {
    }

    private fun onUpdateError(throwable: Throwable) {
        Logger.tag(TAG).error("update fileInfo info [FAILURE], error: " +
                throwable.message, throwable)
        view.showError(CurrencyFormatter.formatError(view.context!!, throwable))
    }

    private fun updateFileInfo(fileInfo: FileInfo) {
        // The flag is cleared before subscribing, so applyFileChange will not send this file again
        // even if this request fails.
        fileInfo.needsUpdate = false
        // retry(1) resubscribes once, so onUpdateError sees only the second failure; results are
        // observed on the main thread because the callbacks touch the view.
        val disposable = LoanRepository.updateFileApproval(renneRo.loanId, fileInfo)
                .retry(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUpdateSuccess, this::onUpdateError)
        disposables!!.add(disposable)
    }

    /**
     * Example with five files and currentIndex 2: indices 3 and 4 are checked, then 0 and 1. The
     * current file is never checked, and -1 means no other file is still INITIAL.
     */
    private fun findNextPendingIndex(): Int {
        for (index in currentIndex + 1 until files.size)
            if (files[index]?.approvalStatus == ApprovalStatus.INITIAL)
                return index
        for (index in 0 until currentIndex)
            if (files[index]?.approvalStatus == ApprovalStatus.INITIAL)
                return index
        return -1
    }

    /**
     * After the server accepts the rejection, setApproval(false) shows the rejected-file state
     * along with whether another pending file remains.
     */
    private fun onRejectSuccess(success: Boolean?) {
        view.setLoading(false)
        view.onFileUpdated()
        setApproval(false)
    }

    private fun onRejectError(throwable: Throwable) {
        view.setLoading(false)
        Logger.tag(TAG).error("reject fileInfo [FAILURE], error: " +
                throwable.message, throwable)
        if (throwable is ApiException) {
            val error = throwable.error
            // An API error of type 1 shows the server's own message as a rejection error; any
            // other failure gets the generic formatted error.
            if (error != null && error.errorType == 1)
                view.showRejectionError(error.message)
            else view.showError(CurrencyFormatter.formatError(view.context!!, throwable))
        } else view.showError(CurrencyFormatter.formatError(view.context!!, throwable))
    }

    private fun applyFileChange(fileInfo: FileInfo) {
        view.prepareFile(fileInfo)
        // needsUpdate must be non-null here or the !! throws.
        if (fileInfo.needsUpdate!!)
            updateFileInfo(fileInfo)
    }

    override fun openNextFile() {
        val nextIndex = findNextPendingIndex()
        if (nextIndex >= 0) {
            applyFileChange(files[nextIndex])
            currentIndex = nextIndex
            // Passes the total and the one-based position; for example, 5 and 2 when currentIndex
            // is 1.
            view.updateProgress(files.size, currentIndex + 1)
        }
        // Recomputed after the move, since the search now starts from the new currentIndex.
        view.setHasNextFile(findNextPendingIndex() >= 0)
    }

    override fun onFileChecked(isChecked: Boolean) {
        if (currentIndex >= 0 && currentIndex < files.size) {
            val fileInfo = files[currentIndex]
            fileInfo.approverName = findApproverName(renneRo, fileInfo)
            if (isChecked) {
                // A file that is already approved and synced only gets a notice. Otherwise the
                // approval screen opens, and unchecking opens a preview instead.
                if (fileInfo.approvalStatus == ApprovalStatus.APPROVED && fileInfo.syncStatus == SyncStatus.SUCCESS)
                    view.showFileApproved()
                else view.openFileApproval(fileInfo, renneRo.loanId, renneRo.owner!!.userId)
            } else view.openFilePreview(fileInfo, renneRo.loanId)
        }
    }

    override fun setApproval(isApproved: Boolean) {
        if (currentIndex >= 0 && currentIndex < files.size) {
            val fileInfo = files[currentIndex]
            fileInfo.approvalStatus = if (isApproved) ApprovalStatus.APPROVED else ApprovalStatus.DISAPPROVED

            if (isApproved)
                view.showApprovalDialog(renneRo.owner!!.fullName, findNextPendingIndex() >= 0)
            else view.showRejectedFile(fileInfo.fileId, findNextPendingIndex() >= 0)
        }
    }

    override fun rejectFile(comment: String?) {
        if (currentIndex < 0 || currentIndex >= files.size)
            return
        val fileInfo = files[currentIndex]
        // Status and comment are set locally before the request, and needsUpdate is cleared so
        // that applyFileChange does not resend the file.
        fileInfo.approvalStatus = ApprovalStatus.DISAPPROVED
        fileInfo.needsUpdate = false
        fileInfo.comment = comment
        view.setLoading(true)
        val disposable = LoanRepository.updateFileApproval(renneRo.loanId, fileInfo)
                .retry(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRejectSuccess, this::onRejectError)
        disposables!!.add(disposable)
    }

    override fun showFileActions() {
        val fileInfo = files[currentIndex]
        view.openFileApproval(fileInfo, renneRo.loanId, renneRo.owner!!.userId)
    }

    override fun onCreate() {
        disposables = CompositeDisposable()
        if (currentIndex >= 0 && currentIndex < files.size) {
            applyFileChange(files[currentIndex])
            view.updateProgress(files.size, currentIndex + 1)
        }
        view.setHasNextFile(findNextPendingIndex() >= 0)
    }

    override fun onNextOrClose() {
        if (findNextPendingIndex() >= 0)
            openNextFile()
        else view.close()
    }

    override fun onCommentEntered(comment: String?) {
        view.setSubmitting(true)
    }

    override fun openFileDetails() {
        if (currentIndex >= 0 && currentIndex < files.size) {
            val fileInfo = files[currentIndex]
            view.showFileDetails(fileInfo)
        }
    }

    override fun onDestroy() {
        disposables!!.dispose()
    }

    companion object {
        private val TAG = CyviNorPresenterImpl::class.java.simpleName
    }
}

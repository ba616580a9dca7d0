/*
 * Lists what the file review presenter asks its screen to do: show files, dialogs, errors, loading
 * states, progress and navigation. The presenter reads context to format error messages, so it
 * must be non-null whenever an error is shown.
 */
package app.cyvinor

import android.content.Context
import app.models.FileInfo

interface CyviNorView {
    val context: Context?

    fun showApprovalDialog(username: String?, hasNext: Boolean)

    fun setLoading(isLoading: Boolean)

    fun setSubmitting(isSubmitting: Boolean)

    fun showFileDetails(file: FileInfo)

    fun showError(error: String?)

    fun onFileUpdated()

    fun showRejectedFile(fileId: String?, hasNext: Boolean)

    fun showRejectionError(message: String?)

    fun openFileApproval(fileInfo: FileInfo, loanId: String?, borrowerId: String?)

    fun openFilePreview(fileInfo: FileInfo, loanId: String?)

    fun showFileApproved()

    fun setHasNextFile(nextFile: Boolean)

    fun prepareFile(file: FileInfo)

    fun updateProgress(total: Int, remaining: Int)

    fun close()
}

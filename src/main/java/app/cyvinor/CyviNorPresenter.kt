/*
 * Declares the actions the file review screen forwards to its presenter, in addition to the
 * BaseView lifecycle callbacks.
 */
package app.cyvinor

import app.ui.callbacks.BaseView

interface CyviNorPresenter : BaseView {
    fun openNextFile()

    fun rejectFile(comment: String?)

    fun openFileDetails()

    fun onCommentEntered(comment: String?)

    fun setApproval(isApproved: Boolean)

    fun showFileActions()

    fun onFileChecked(isChecked: Boolean)

    fun onNextOrClose()
}

/*
 * Declares the presenter callbacks that the upload fragment calls with page and picking events.
 */
package app.base

import app.models.FileInfo
import app.ui.callbacks.BaseView

interface DocumentUploadView : BaseView {
    fun onPageSelected(page: Int)
    fun onPageChanged(page: Int, pageCount: Int)
    fun onDocumentPicked(file: FileInfo?, source: DocumentUploadFragment.DocumentSource?)
    fun onDocumentNameEntered(name: String?)
}

/*
 * Declares the display operations a presenter can call on the upload screen, plus a way to get its
 * Context.
 */
package app.base

import android.content.Context
import java.io.File

interface FileUploadView {
    fun showStatus(status: String?)
    fun showMessage(msg: String?)
    fun showPreview(file: File?)
    fun showFile(file: File?)
    fun setTitle(text: String?)
    fun setCaption(text: String?)
    fun setPlaceholderVisible(isVisible: Boolean)
    fun setLoading(isInProgress: Boolean)
    fun setProgressVisible(isVisible: Boolean)
    fun showErrorDialog(msg: String?)
    fun getCtx(): Context?
}

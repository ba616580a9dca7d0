/*
 * Lists the screen operations the presenter calls on the fragment: dialogs, loading, errors,
 * scrolling, showing the file list and opening a file.
 */
package app.rennero.files

import app.models.FileInfo
import app.ui.callbacks.ScreenView

interface FileListView : ScreenView<FileListPresenter> {
    fun dismissDialog()
    fun showRenameDialog()
    fun showError(e: Throwable?)
    fun onAddFileClicked()
    fun dismissLoading()
    fun showLoading()
    fun scrollToTop()
    fun showFileOptions(fileInfo: FileInfo?)
    fun showFiles(fileInfo: List<FileInfo>?)
    fun confirmDeleteFile(fileInfo: FileInfo?)
    fun openFile(fileInfo: FileInfo?)
}

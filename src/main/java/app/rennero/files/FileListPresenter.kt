/*
 * Defines the actions the fragment forwards: deleting, renaming, choosing from the file menu, and
 * receiving captured or selected images. It also saves and restores state as a Bundle and gets
 * activity callbacks through ActivityCallbacks.
 */
package app.rennero.files

import android.net.Uri
import android.os.Bundle
import app.models.FileInfo
import app.ui.callbacks.ActivityCallbacks

interface FileListPresenter : ActivityCallbacks {
    fun deleteFile(fileInfo: FileInfo?)
    fun renameFile(destinationFilePath: String)
    fun restoreState(state: Bundle?)
    fun onTakePictureClicked()
    fun onFileMenuAction(fileInfo: FileInfo?, i: Int)
    fun getState(): Bundle
    fun onItemAction(fileInfo: FileInfo?, i: Int)
    fun onImageCaptured(uri: Uri?)
    fun onImageSelected(path: String)
    fun onDeleteRequested(fileInfo: FileInfo?)
}

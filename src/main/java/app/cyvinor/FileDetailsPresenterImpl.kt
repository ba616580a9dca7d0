/*
 * Shows the given file once in onCreate; it holds no other state and needs no cleanup.
 */
package app.cyvinor

import app.models.FileInfo

class FileDetailsPresenterImpl(
    private val view: FileDetailsView,
    private val fileInfo: FileInfo
) : FileDetailsPresenter {

    override fun onCreate() {
        view.showFileInfo(fileInfo)
    }

    override fun onDestroy() {
    }
}

/*
 * Keeps one selection flag for a single file and mirrors every change to the view, both as the
 * all-selected state and as that file's selection.
 */
package app.cyvinor

import app.models.FileInfo
import io.pridevia.lionecapital.R

class SelectFilePresenterImpl(
    private val view: SelectFileView,
    private val fileInfo: FileInfo,
    private var selected: Boolean
) : SelectFilePresenter {

    override fun toggleSelection() {
        selected = !selected
        view.setAllSelected(selected)
        view.updateFileSelection(fileInfo, selected)
    }

    override fun onCreate() {
        view.showFile(fileInfo)
        view.setAllSelected(selected)
        // The view context must be non-null to load the title string.
        view.setTitle(view.context!!.getString(R.string.select_files))
    }

    override fun onDestroy() {
    }

    companion object {
        private val TAG = SelectFilePresenterImpl::class.java.simpleName
    }
}

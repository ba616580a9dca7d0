package app.rennero

import android.content.Context
import app.milestone.Task
import app.models.Loan

/**
 * View side of the loan folder screen, driven by RenneRoPresenterImpl.
 */
interface RenneRoView {
    fun showFolderList(folders: List<Task>?, selectedIndex: Int)
    /**
     * Shows the list and passes the folder along so the view can open the selected entry.
     */
    fun showFolderListAt(folders: List<Task>?, selectedIndex: Int, renneRo: Loan?)
    fun navigateToFolder(renneRo: Loan?)
    fun setLoading(loading: Boolean)
    fun setTitle(title: String?)
    fun setButtonText(text: String?)
    /**
     * May return null; the presenter dereferences it with !!, so it must be non-null while
     * started.
     */
    fun getContext(): Context?
}

/*
 * Loads a loan's tasks once, keeps those collected for the signed-in user as the folder list,
 * marks the one whose taskId matches folderId, and labels the button next or finish accordingly.
 * onStart creates the CompositeDisposable and posts the first load, delayed 1000 ms when animate
 * is set and 0 otherwise; updateFolder stores a new loan and folder id and posts another load the
 * same way only while started. openSelectedFolder and proceedToNext act on the last loaded state,
 * and onStop disposes subscriptions and clears started.
 */
package app.rennero

import android.os.Handler
import android.util.Pair
import logging.Logger
import app.milestone.Task
import app.models.Loan
import app.repository.LoanRepository
import app.session.AuthSession
import app.user.User2
import app.util.TaskChainUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.pridevia.lionecapital.R

class RenneRoPresenterImpl(
    view_: RenneRoView,
    private var renneRo: Loan?,
    private var folderId: String?,
    private var animate: Boolean,
) : RenneRoContract {

    private val view: RenneRoView = view_

    private var userSession: User2? = null

    private var disposables: CompositeDisposable? = null

    /**
     * True between onStart and onStop; updateFolder posts a reload only while it is true,
     * otherwise onStart loads the stored values later.
     */
    private var started = false

    private var folders: List<Task>? = null

    /**
     * -1 means folderId matched no folder or nothing has loaded yet.
     */
    private var selectedIndex = -1

    init {
        userSession = AuthSession.getAuthorizedUser()
    }

    private fun loadFolders() {
        view.setLoading(true)
        // renneRo must be set before onStart; take(1) keeps only the first emission, so later
        // repository updates are ignored.
        val disposable: Disposable = LoanRepository.getRenneRoByIdWithTasks(renneRo!!.loanId)
            .take(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { renneRo -> onFoldersLoaded(renneRo) },
                { e -> onLoadError(e) }
            )
        disposables!!.add(disposable)
    }

    private fun reloadFolders() {
        loadFolders()
    }

    private fun scheduleLoad() {
        loadFolders()
    }

    private fun onFoldersLoaded(renneRo: Pair<Loan, List<Task>>) {
        view.setLoading(false)
        this.renneRo = renneRo.first
        // Keeps only the tasks TaskChainUtils collects for the session user, with nulls removed;
        // userSession and its userId must be non-null or the !! throws.
        folders = TaskChainUtils.collectUserTasks(userSession!!.userId!!, renneRo.first!!).filterNotNull()
        val selectedIndex = findFolderIndex(folders, folderId)
        this.selectedIndex = selectedIndex
        view.showFolderList(folders, selectedIndex)
        // Example: three folders with folderId matching the second gives index 1 and the next
        // label; no match gives -1 and the finish label.
        if (selectedIndex >= 0 && selectedIndex < folders!!.size) {
            view.setButtonText(view.getContext()!!.getString(R.string.next))
        } else {
            view.setButtonText(view.getContext()!!.getString(R.string.button_finish))
        }
    }

    private fun findFolderIndex(folders: List<Task>?, folderId: String?): Int {
        var index = -1
        if (folderId != null && folders != null) {
            for (i in folders.indices) {
                val folder = folders[i]
                // The first folder whose taskId equals folderId wins; a null folderId or list
                // returns -1.
                if (folderId == folder.taskId) {
                    index = i
                    break
                }
            }
        }
        return index
    }

    private fun onLoadError(e: Throwable) {
        view.setLoading(false)
        Logger.e(TAG).error("onError", e)
    }

    override fun updateFolder(renneRo: Loan, folderId: String?, animate: Boolean) {
        this.renneRo = renneRo
        this.folderId = folderId
        // The signed-in user is read again here, since init captured it only once.
        userSession = AuthSession.getAuthorizedUser()
        this.animate = animate
        if (started) {
            Handler().postDelayed({ this.scheduleLoad() }, if (animate) 1000 else 0.toLong())
        }
    }

    override fun onStart() {
        disposables = CompositeDisposable()
        view.setTitle(view.getContext()!!.getString(R.string.application))
        // Handler() posts to the calling thread's Looper; animate delays the load by 1000 ms.
        Handler().postDelayed({ this.reloadFolders() }, if (animate) 1000 else 0.toLong())
        started = true
    }

    override fun openSelectedFolder() {
        view.navigateToFolder(renneRo)
    }

    override fun proceedToNext() {
        val selectedIndex = this.selectedIndex
        // The !! throws if no load has finished yet.
        if (selectedIndex >= 0 && selectedIndex < folders!!.size) {
            view.showFolderListAt(folders, this.selectedIndex, renneRo)
        } else {
            view.navigateToFolder(renneRo)
        }
    }

    override fun onStop() {

        // The ?. lets onStop run without a prior onStart.
        disposables?.dispose()
        started = false
    }

    companion object {
        private val TAG: String = RenneRoPresenterImpl::class.java.simpleName
    }
}

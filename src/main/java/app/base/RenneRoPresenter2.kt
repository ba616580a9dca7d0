/*
 * Drives a RenneRoView from the single Loan held in renneRo, turning RenneRoPresenter callbacks
 * into view updates and LoanRepository calls. bindRenneRo pushes the loan and the flags that
 * depend on mode and role to the view. It runs on onStart, after restoreState and after a reload.
 * Delete, reload and property image upload each observe on the main thread and add their
 * Disposable to the inherited disposables. Each then reports back through a private success or
 * error handler.
 */
package app.base

import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.util.Pair
import androidx.appcompat.app.AlertDialog
import chat.ChatManager
import app.loan2.LoanModeManager
import app.models.Attachment
import app.models.Loan
import io.reactivex.android.schedulers.AndroidSchedulers
import app.repository.LoanRepository
import app.session.AuthSession
import app.ui.adapters2.BasePresenter
import app.user.User2
import io.pridevia.lionecapital.R
import java.io.File

/**
 * Presenter that shows a Loan in the view and runs its delete, reload and property image
 * upload. The folder may be null at construction, and bindRenneRo then does nothing, but most
 * other members dereference it with !! and throw if it is still null.
 */
class RenneRoPresenter2(
    private val view: RenneRoView,
    private var renneRo: Loan?
) : BasePresenter(view), RenneRoPresenter {

    companion object {
        private val TAG: String = RenneRoPresenter2::class.java.simpleName
    }

    /**
     * Read fresh on each access, so a mode change takes effect at the next bindRenneRo.
     */
    private val isBorrowerMode: Boolean
        get() = LoanModeManager.currentMode() == LoanModeManager.LoanMode.MODE_BORROWER

    override fun showContent() {
        view.hideProgress()
    }

    override fun showEmptyState() {
        // Shows nothing when the loan has no primary loan officer.
        val loanOfficer = renneRo!!.primaryLoanOfficer
        if (loanOfficer != null) {
            view.showUser(loanOfficer)
        }
    }

    /**
     * Asks before deleting: OK runs deleteLoan and Cancel does nothing.
     */
    override fun showRetry() {
        val ctx = view.getCtx()
        val builder = AlertDialog.Builder(ctx)
        builder.setTitle(null)
        builder.setMessage(ctx.getString(R.string.delete_confirmation))
        builder.setPositiveButton(R.string.ok) { dialog, which -> deleteLoan(dialog, which) }
        builder.setNegativeButton(R.string.cancel) { dialog, which -> ignoreDialogClick(dialog, which) }
        val dialog = builder.create()
        dialog.show()
    }

    private fun ignoreDialogClick(dialog: DialogInterface, which: Int) {

    }

    private fun deleteLoan(dialog: DialogInterface, which: Int) {
        view.setLoading(true)
        // Loading stays on until onDeleteSuccess or onDeleteError turns it off.
        val disposable = LoanRepository.deleteRenneRo(renneRo!!.loanId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onDeleteSuccess(it) }, { onDeleteError(it) })
        disposables!!.add(disposable)
    }

    /**
     * The emitted Boolean is not checked, so any success emission shows the no-folders state.
     */
    private fun onDeleteSuccess(done: Boolean) {
        view.setLoading(false)
        view.showNoFolders()
    }

    private fun onDeleteError(error: Throwable) {
        view.setLoading(false)
        view.showError(error)
        logging.Logger.tag(TAG).error("Error deleting loan ", error)
    }

    override fun onStart() {
        bindRenneRo()
        // The qualified call picks RenneRoPresenter's onStart, so BasePresenter's onStart is not
        // run from here.
        super<RenneRoPresenter>.onStart()
    }

    override fun showPicker() {
        logging.Logger.tag(TAG).debug("Go to Tutorials")
    }

    override fun uploadFile(uri: Uri?) {

    }

    private fun loadPropertyPhoto() {
        val propertyImageUrl = renneRo!!.customPropertyImageUrl
        // A non-empty custom URL wins. Otherwise defaultImage picks a bundled drawable, and an
        // unknown or null key leaves the image unchanged.
        if (propertyImageUrl != null && !propertyImageUrl.isEmpty()) {
            view.showFolderTitle(propertyImageUrl)
        } else {
            val propertyImage = renneRo!!.defaultImage
            if (propertyImage != null) when (propertyImage) {
                "townHouse" -> view.setTabIndex(R.drawable.property_photo_townhouse)
                "woodHouse" -> view.setTabIndex(R.drawable.property_photo_woodshouse)
                "skyHouse" -> view.setTabIndex(R.drawable.property_photo_flat)
            }
        }
    }

    private fun bindRenneRo() {
        if (null == renneRo) {
            return
        }

        val isLenderMode = LoanModeManager.currentMode() ==
                LoanModeManager.LoanMode.MODE_LENDER
        val user = AuthSession.getAuthorizedUser()
        // The empty view is shown only for a signed-in LENDER_ADMIN, while lender mode turns on
        // refreshing and the details view.
        val isLenderAdmin = null != user && User2.UserRole.LENDER_ADMIN == user.role
        view.setRefreshing(isLenderMode)
        if (isLenderMode) {
            view.showFolderDetails(renneRo)
        }

        view.showRenneRo(renneRo)
        view.showFolderHistory(renneRo)
        // Requires unreadMessagesCount to be non-null.
        view.showBadgeCount(renneRo!!.unreadMessagesCount!!)
        view.setFabVisible(false)
        view.setEmptyVisible(isLenderAdmin)

        // Submit is enabled unless the loan is editable: a lender viewing an archived loan gets
        // canEdit true, so submit is disabled.
        val canEdit = isEditable
        view.setSubmitEnabled(!canEdit)

        // Reminder, list and buttons are shown only in borrower mode.
        val showLoanActions = isBorrowerMode
        view.setReminderEnabled(showLoanActions)
        view.setListVisible(showLoanActions)
        view.setButtonsVisible(showLoanActions)

        loadPropertyPhoto()
    }

    private val isEditable: Boolean
        get() = LoanModeManager.currentMode() ==
                LoanModeManager.LoanMode.MODE_LENDER &&
                renneRo!!.isArchived

    /**
     * The message is treated as a file path: it is shown as the subtitle and then uploaded as the
     * property image.
     */
    override fun showMessage(message: String?) {
        view.showSubtitle(message)
        uploadPropertyImage(message)
    }

    override fun showUploadSuccess() {
        view.showFolderStatus(renneRo)
    }

    override fun showUploadError() {
        val owner = renneRo!!.owner
        if (owner != null) {
            view.showUser(owner)
        }
    }

    override fun restoreState(state: Bundle?) {
        if (null != state) {
            // Uses the same key as getState; a Bundle without it sets renneRo to null, so
            // bindRenneRo returns early. A null Bundle leaves everything untouched.
            renneRo = state.getParcelable("EXTRA_LOAN_FOLDER")
            bindRenneRo()
        }
    }

    override fun getState(): Bundle {
        val state = Bundle()
        state.putParcelable("EXTRA_LOAN_FOLDER", renneRo)
        return state
    }

    override fun showLoading() {
        view.setLoading(true)
        // Fetches the loan again with its tasks and files, and onRenneRoLoaded takes the loan from
        // the pair's first element.
        val disposable = LoanRepository.getRenneRoWithTasksAndFiles(renneRo!!.loanId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onRenneRoLoaded(it) }, { onRenneRoError(it) })
        disposables!!.add(disposable)
    }

    override fun hideLoading() {
        reloadFolder()
    }

    private fun reloadFolder() {
        val folder = renneRo!!
        // Clears the unread count on the held loan only, with no repository call, then shows the
        // chat for this loanId if ChatManager finds one.
        folder.unreadMessagesCount = 0
        view.showFolderSummary(renneRo)
        val chat = ChatManager.findByLoanId(renneRo!!.loanId)
        if (chat != null) {
            view.showChat(chat)
        }
    }

    private fun onRenneRoLoaded(renneRo: Pair<*, *>) {
        this.renneRo = renneRo.first!! as Loan?
        if (this.renneRo != null) {
            bindRenneRo()
        }
        view.setLoading(false)
    }

    private fun onRenneRoError(error: Throwable) {
        view.setLoading(false)
        logging.Logger.tag(TAG).error("onError", error)
    }

    // Uploads the picked image and stores it as the folder's custom property image
    private fun uploadPropertyImage(filename: String?) {
        val file = File(filename)
        // map reduces the uploaded Attachment to its id and flatMap chains the loan update, so
        // onUploadSuccess receives the updated Loan.
        val disposable = LoanRepository.uploadImage(file)
            .map(Attachment::id)
            .flatMap({ this.createUploadRequest(it) })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onUploadSuccess(it) }, { onUploadError(it) })
        disposables!!.add(disposable)
    }

    private fun createUploadRequest(loanId: String): org.reactivestreams.Publisher<Loan> {
        val file = Attachment()
        file.id = loanId
        // The held loan gets the new Attachment before the update is sent, so it keeps it locally
        // even if the update fails.
        renneRo!!.customPropertyImage = file
        return LoanRepository.updateRenneRo(renneRo!!)
    }

    private fun onUploadSuccess(updatedFolder: Loan?) {
        logging.Logger.tag(TAG).debug("Upload success")
        // Copies the returned image back; a null updatedFolder clears it.
        renneRo!!.customPropertyImage = updatedFolder?.customPropertyImage
        view.showFolderFiles(updatedFolder)
    }

    private fun onUploadError(error: Throwable) {
        view.showError(error)
    }

}

/*
 * Implemented by RenneRoFragment, which applies each call to its presenter-mode binding or starts
 * another screen; the setters take plain flags and the show methods take models or strings.
 */
package app.base

import app.models.Conversation
import app.models.Loan
import app.ui.callbacks.ScreenView
import app.user.User2

/**
 * Display operations driven by RenneRoPresenter. Several of them accept a null Loan or string.
 */
interface RenneRoView : ScreenView<RenneRoPresenter> {
    fun setFabVisible(visible: Boolean)
    fun setListVisible(visible: Boolean)
    /**
     * RenneRoFragment treats true as showing its loading indicator and false as hiding it.
     */
    fun setLoading(visible: Boolean)
    fun setEmptyVisible(visible: Boolean)
    fun setSubmitEnabled(enabled: Boolean)
    fun setButtonsVisible(visible: Boolean)
    /**
     * RenneRoFragment uses the index as a drawable resource ID.
     */
    fun setTabIndex(index: Int)
    fun setReminderEnabled(enabled: Boolean)
    fun setRefreshing(refreshing: Boolean)
    fun showChat(conversation: Conversation)
    fun showNoFolders()
    fun showError(error: Throwable)
    fun showUser(user: User2?)
    fun showBadgeCount(count: Int)
    fun showFolderDetails(loan: Loan?)
    fun showRenneRo(loan: Loan?)
    fun showFolderSummary(folder: Loan?)
    fun showFolderStatus(status: Loan?)
    fun showFolderFiles(files: Loan?)
    fun showFolderHistory(history: Loan?)
    fun showFolderTitle(title: String?)
    fun showSubtitle(subtitle: String?)
}

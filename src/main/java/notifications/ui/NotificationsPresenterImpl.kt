/*
 * Keeps the latest notifications from NotificationRepository and pushes a title-filtered copy to
 * the view. onViewStart restores the saved search query, prepares the view and subscribes to
 * repository updates; onViewStop saves the query and cancels that subscription. Deleting pauses
 * updates, calls LoanRepository, and on success removes the item, resets the repository and
 * resubscribes. Opening routes the item's universal link through DeepLinkRouter.
 */
package notifications.ui

import android.net.Uri
import android.text.TextUtils
import app.deeplink.DeepLinkRouter
import app.deeplink.NotificationRepository
import app.models.Notification
import app.repository.LoanRepository
import app.session.Session
import logging.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.ArrayList
import java.util.Locale

/**
 * Notifications Screen Presenter
 */
class NotificationsPresenterImpl(private val view: NotificationsView?) : NotificationsPresenter {

    /**
     * Holds only the live repository subscription, which subscribeUpdates and disposeUpdates
     * replace or cancel; one-off requests go into disposables instead.
     */
    private var updateDisposable: Disposable? = null
    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Starts empty and is replaced by each repository emission; applyFilter always reads from it.
     */
    private var notifications: List<Notification>? = ArrayList()
    private var searchQuery: String? = ""

    /**
     * While the delete runs, no repository emissions reach the view. On success updates restart
     * after the reset; on error they stay paused until the next subscribeUpdates.
     */
    override fun deleteNotification(notification: Notification?) {
        view!!.showLoading()
        disposeUpdates()

        val disposable = LoanRepository.deleteTask(notification!!.id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    Logger.forTag(TAG).debug("delete onNext")

                    view.removeNotification(notification.id)
                    NotificationRepository.reset()
                    subscribeUpdates()
                    view.dismissLoading()
                }, { error ->
                    Logger.forTag(TAG).error("delete onError", error)
                    view.dismissLoading()
                    view.showError(error)
                })

        disposables.add(disposable)
    }

    /**
     * Filters the current list right away; there is no new repository request.
     */
    override fun setSearchQuery(searchQuery: String?) {
        this.searchQuery = searchQuery

        view!!.collapseItems()
        applyFilter()
    }

    override fun closeSwipe() {
        view!!.collapseItems()
    }

    /**
     * Only notifications with a universalLink do anything. The link is stored as pending, then
     * getPendingIntent resolves it. Loading is dismissed on success, error or completion.
     */
    override fun openNotification(notification: Notification?) {
        view!!.collapseItems()

        val universalLink = notification!!.universalLink
        if (universalLink != null) {
            DeepLinkRouter.setPendingUri(Uri.parse(universalLink))

            view.showLoading()
            // Requires the view to still have a Context when the link is opened.
            val ctx = view.getCtx()!!
            val d = DeepLinkRouter.getPendingIntent(ctx)
                    .subscribe({ intent ->
                        view.dismissLoading()
                        view.getCtx()?.startActivity(intent)
                    }, { throwable ->
                        view.dismissLoading()
                        Logger.forTag(TAG).error("Error opening link", throwable)
                    }, {
                        view.dismissLoading()
                    })
            disposables.add(d)
        }
    }

    private fun disposeUpdates() {
        if (updateDisposable != null) {
            updateDisposable!!.dispose()
        }
    }

    private fun refreshFilter() {
        applyFilter()
    }

    /**
     * The empty state is judged from the full list, so a query with no matches shows an empty list
     * rather than the empty view. A null or empty query passes everything. Otherwise matching is a
     * case-insensitive substring on the title: query "LOAN" matches "Loan approved". Each title
     * must be non-null when a query is set.
     */
    private fun applyFilter() {
        if (notifications != null && view != null) {

            updateEmptyState(notifications!!.isEmpty())

            val filteredList: MutableList<Notification> = ArrayList()
            if (TextUtils.isEmpty(searchQuery)) {
                filteredList.addAll(notifications!!)
            }
            else {
                for (n in notifications!!) {
                    val lowerCaseTitle = n.title!!.lowercase(Locale.getDefault())
                    val lowerCaseQuery = searchQuery!!.lowercase(Locale.getDefault())
                    if (lowerCaseTitle.contains(lowerCaseQuery)) {
                        filteredList.add(n)
                    }
                }
            }

            view.showNotifications(filteredList)
        }
    }

    private fun updateEmptyState(isEmpty: Boolean) {
        if (isEmpty) {
            view!!.setEmptyVisible(true)
            view.setListVisible(false)
        }
        else {
            view!!.setEmptyVisible(false)
            view.setListVisible(true)
        }
    }

    override fun onViewStart() {
        // Requires a Session instance to exist.
        val session = Session.getInstance()!!
        searchQuery = session.getSavedFilter()

        view!!.initViews()
        view.showTitle(searchQuery)
        refreshFilter()

        NotificationRepository.reset()
        subscribeUpdates()

        // On the fragment, this calls MainActivity.unsubscribeNotifications while the screen is
        // visible; showNotificationsScreen in onViewStop subscribes again.
        view.showWelcome()
    }

    override fun onViewStop() {
        val session = Session.getInstance()!!
        // A null query is stored as an empty string.
        session.saveFilter(searchQuery ?: "")

        view!!.showFilterDialog()
        disposeUpdates()
        view.showNotificationsScreen()
    }

    /**
     * Disposing first keeps at most one live subscription. Errors are only logged, so after an
     * error no updates arrive until the next resubscribe.
     */
    private fun subscribeUpdates() {
        disposeUpdates()

        updateDisposable = NotificationRepository.observeNotifications()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ loanFolders ->
                    notifications = loanFolders
                    applyFilter()
                }, { throwable: Throwable ->
                    Logger.forTag(TAG).warn("subscribeUpdates onError" + throwable)
                })
    }

    companion object {
        private val TAG = NotificationsPresenterImpl::class.java.simpleName
    }
}

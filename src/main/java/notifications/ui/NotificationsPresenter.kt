/*
 * Declares the calls the notifications screen makes on its presenter: delete, search, close
 * swipes, open an item, and start and stop.
 */
package notifications.ui

import app.models.Notification
import app.ui.callbacks.BaseView

/**
 * Presenter for Notifications Screen Contract
 */
interface NotificationsPresenter : BaseView {

    fun deleteNotification(notification: Notification?)

    fun setSearchQuery(searchQuery: String?)

    fun closeSwipe()

    fun openNotification(notification: Notification?)

    fun onViewStart()

    fun onViewStop()
}

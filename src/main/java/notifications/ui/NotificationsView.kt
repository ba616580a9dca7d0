/*
 * Defines what the notifications presenter can ask of its screen: list and empty-state visibility,
 * loading, errors, collapsing selections, a Context, and hooks run on start and stop.
 */
package notifications.ui

import android.content.Context
import app.models.Notification

/**
 * Notifications Screen Contract
 */
interface NotificationsView {
    fun showLoading()

    fun dismissLoading()

    fun showNotifications(notifications: List<Notification>?)

    fun setListVisible(show: Boolean)

    fun setEmptyVisible(show: Boolean)

    fun collapseItems()

    fun removeNotification(id: String?)

    fun showError(error: Throwable?)

    fun showFilterDialog()

    fun showTitle(title: String?)

    fun getCtx(): Context?

    fun initViews()

    fun showNotificationsScreen()

    fun showWelcome()
}

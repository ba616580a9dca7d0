package app.server

import android.os.Bundle
import app.ui.callbacks.BaseView

/**
 * Presenter side of the server settings screen, driven by UI events.
 */
interface ServerSettingsView : BaseView {

    // UI Events

    /**
     * Adds the custom URL to the local database
     * and inserts into the list of Servers
     */
    fun addServer()

    /**
     * Used for restoring Dialog visibility on configuration change (rotate, etc)
     *
     * @param restore
     */
    fun setAddServerDialogVisible(restore: Boolean)

    /**
     * Sets the selected base url and refreshes the server list
     *
     * @param url
     */
    fun setBaseUrl(url: String?)

    /**
     * Saves currently set base url to shared preferences and makes active
     */
    fun saveBaseUrl()

    /**
     * Proceed to the next activity
     */
    fun proceed()

    /**
     * Permanently removes url from local database
     *
     * @param url
     */
    fun removeServer(url: String?)

    /**
     * Reset the state depending on whether there are saved entries
     */
    fun restoreState(savedInstanceState: Bundle?)

    /**
     * Restores Dialog state depending on whether it's restored from saved state or default
     */
    fun restoreAddServerDialog()

    /**
     * Saves the state to bundle
     */
    val state: Bundle

    /**
     * Hide add server dialog.
     */
    fun hideAddServerDialog()

    /**
     * Sends Email, starting Intent
     */
    fun openBrowser()

    /**
     * Passes the given server url on to the view
     *
     * @param baseUrl
     */
    fun selectServer(baseUrl: String?)

    /**
     * Used for restoring Dialog value on configuration change (rotate, etc)
     *
     * @param url
     */
    fun setAddServerDialogText(url: String?)

    /**
     * Handle no server selected
     */
    fun onNoServerSelected()
}

package app.server

import android.os.Bundle
import android.text.TextUtils
import app.repository.NetworkManager
import app.repository.ServerConfig
import app.session.Session
import app.util.CurrencyFormatter
import app.util.LogUtils

/**
 * Keeps the pending selection in baseUrl until saveBaseUrl applies it to NetworkManager and
 * Session.
 */
class ServerSettingsPresenter(private val view: ServerListView) : ServerSettingsView {

    private var baseUrl: String? = null
    private var addServerDialogVisible: Boolean = false
    private var addServerDialogText: String? = null
    private var servers: MutableSet<String?> = HashSet()
    private var loggedIn: Boolean = false

    init {
        // Works on the Session's added-server set directly, so adds and removes also change that
        // set; the cast throws if the Session has none.
        servers = Session.getInstance()?.addedServers as MutableSet<String?>
        loggedIn = Session.getInstance()?.sessionToken != null
        view.initServerList(ServerConfig.getServers(), servers, NetworkManager.currentBaseUrl(),
            !loggedIn)
    }

    /**
     * Adds the custom URL to the local database
     * and inserts into the list of Servers
     */
    override fun addServer() {
        // Throws if the dialog text was never set.
        if (CurrencyFormatter.isValidUrl(addServerDialogText!!)) {
            servers.add(addServerDialogText)
            Session.getInstance()?.setServerUrl(addServerDialogText!!)
            view.onServerAdded(addServerDialogText)
        } else {
            view.showInvalidUrl()
        }
    }

    override fun onDestroy() {
    }

    /**
     * Used for restoring Dialog visibility on configuration change (rotate, etc)
     *
     * @param restore
     */
    override fun setAddServerDialogVisible(restore: Boolean) {
        this.addServerDialogVisible = restore
    }

    /**
     * Sets the selected base url and refreshes the server list
     *
     * @param url
     */
    override fun setBaseUrl(url: String?) {
        baseUrl = url
        view.showServers(ServerConfig.getServers(), servers, url, NetworkManager.currentBaseUrl())
    }

    /**
     * Saves currently set base url to shared preferences and makes active
     */
    override fun saveBaseUrl() {
        // Saving with nothing selected fails loudly rather than storing an empty base URL.
        if (TextUtils.isEmpty(baseUrl)) {
            throw RuntimeException("The URL is empty")
        }
        NetworkManager.setBaseUrl(baseUrl!!)
        Session.getInstance()?.setBaseUrl(baseUrl)
    }

    /**
     * Proceed to the next activity
     */
    override fun proceed() {
        // Proceeds only when a session token exists; otherwise the view shows the no-server
        // message.
        val logged = Session.getInstance()?.sessionToken != null
        if (logged) {
            view.navigateNext()
        } else {
            view.showNoServerSelected()
        }
    }

    /**
     * Permanently removes url from local database
     *
     * @param url
     */
    override fun removeServer(url: String?) {
        // The server in use cannot be removed; the comparison is made on the normalized URL.
        if (CurrencyFormatter.normalize(url) == NetworkManager.currentBaseUrl()) {
            view.showCannotRemoveCurrent()
        } else {
            servers.remove(url)
            Session.getInstance()?.removeServerUrl(url!!)
            view.onServerRemoved(url)
            // If the removed URL was the pending choice, the selection falls back to the active
            // server.
            if (CurrencyFormatter.normalize(url) == baseUrl) {
                val currentBaseUrl = NetworkManager.currentBaseUrl()
                baseUrl = currentBaseUrl
                view.displayBaseUrl(currentBaseUrl)
            }
        }
    }

    /**
     * Reset the state depending on whether there are saved entries
     */
    override fun restoreState(savedInstanceState: Bundle?) {
        // The keys must match those written in state, including the "addServerDialogTExt"
        // spelling; a null bundle throws.
        baseUrl = savedInstanceState!!.getString("selectedBaseUrl")
        addServerDialogVisible = savedInstanceState.getBoolean("addServerDialogVisible")
        addServerDialogText = savedInstanceState.getString("addServerDialogTExt")
        view.showServers(ServerConfig.getServers(), servers, baseUrl, NetworkManager.currentBaseUrl())
        if (addServerDialogVisible) {
            view.showAddServerDialog(addServerDialogText)
        }
    }

    /**
     * Refreshes the list of servers
     */
    override fun onResume() {
        view.showServers(ServerConfig.getServers(), servers, baseUrl, NetworkManager.currentBaseUrl())
    }

    /**
     * Restores Dialog state depending on whether it's restored from saved state or default
     */
    override fun restoreAddServerDialog() {
        view.showAddServerDialog(addServerDialogText)
    }

    /**
     * Saves the state to bundle
     */
    override val state: Bundle
        get() {
            val outState = Bundle()
            outState.putString("selectedBaseUrl", baseUrl)
            outState.putBoolean("addServerDialogVisible", addServerDialogVisible)
            // Same key as the one read in restoreState.
            outState.putString("addServerDialogTExt", addServerDialogText)
            return outState
        }

    override fun hideAddServerDialog() {
        view.showAddServerDialog("")
    }

    /**
     * Sends Email, starting Intent
     */
    override fun openBrowser() {
        LogUtils.sendLogsByEmail(view.getActivity()!!)
    }

    override fun selectServer(baseUrl: String?) {
        // Passes the URL on as the error message text.
        view.showServerError(baseUrl)
    }

    override fun setAddServerDialogText(text: String?) {
        addServerDialogText = text
    }

    override fun onNoServerSelected() {
        view.showNoServerSelected()
    }

    companion object
}

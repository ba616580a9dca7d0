package app.server

import android.app.Activity
import app.repository.ServerConfig

/**
 * Screen the presenter renders into; URLs may be null where they come from saved state.
 */
interface ServerListView {

    /**
     * Displays the selected URL between options
     *
     * @param baseUrl Default server url
     */
    fun displayBaseUrl(baseUrl: String?)
    /**
     * used to display message that custom url is invalid
     */
    fun showInvalidUrl()
    /**
     * Used to save entered server
     *
     * @param url
     */
    fun onServerAdded(url: String?)
    /**
     * Manages server removal
     *
     * @param url Removed url
     */
    fun onServerRemoved(url: String?)
    /**
     * Shows the error message with specified text
     */
    fun showServerError(message: String?)
    /**
     * Used to display an error message when trying to remove the current selected url
     */
    fun showCannotRemoveCurrent()
    /**
     * Navigates to next screen
     */
    fun navigateNext()

    /**
     * Displays the Dialog for adding a server, sets saved value of the EditText
     */
    fun showAddServerDialog(text: String?)

    /**
     * Populates list of preset servers
     *
     * @param servers       List of preinstalled servers
     * @param addedUrls     List of saved in storage urls
     * @param currentBase   Current active server
     */
    fun showServers(servers: List<ServerConfig.ServerEntry?>?, addedUrls: Set<String?>?,
                    selected: String?, currentBase: String?)
    /**
     * Used to inform user that
     * no server was selected on modal
     */
    fun showNoServerSelected()

    /**
     * Initializes list and marks selected server
     *
     * @param servers       List of preinstalled servers
     * @param addedUrls     List of saved custom urls
     * @param selectedServer Default initialized base url
     * @param showMessage   If true - shows a message
     */
    fun initServerList(servers: List<ServerConfig.ServerEntry?>?, addedUrls: Set<String?>?,
                       selectedServer: String?, showMessage: Boolean)

    /**
     * Used to start the log-sending email intent; it must be non-null at that point.
     */
    fun getActivity(): Activity?
}

/*
 * Holds the list of selectable servers and the default base URL, both chosen from the build
 * flavor. init fills the list once with a dev entry and a stage entry, and getBaseUrl also
 * consults the production flag. currentServerNameRes matches NetworkManager's current base URL
 * against the list to find its display name.
 */
package app.repository

import io.pridevia.lionecapital.BuildConfig
import io.pridevia.lionecapital.R
import app.session.Session
import app.loan2.FeatureFlags

object ServerConfig {
    private val servers: MutableList<ServerEntry> = ArrayList()

    @JvmStatic
    val currentServerNameRes: Int
        get() {
            // The match uses exact string equality, so a custom URL that differs only by a missing
            // trailing slash falls through to the custom_server name.
            val currentUrl = NetworkManager.currentBaseUrl()
            for (entry in servers) {
                if (entry.getServerUrl() == currentUrl) {
                    return entry.getNameResId()
                }
            }
            return R.string.custom_server
        }

    @JvmStatic
    fun getServers(): List<ServerEntry> = servers

    init {
        // Either branch adds exactly two entries, dev first and stage second, and getServers hands
        // out this same list.
        if (BuildConfig.FLAVOR == "opencloseDemo" || BuildConfig.FLAVOR == "opencloseFull") {
            servers.add(
                ServerEntry(
                    R.string.dev_server_name,
                    "https://ocdapp.pridevia.io/"
                )
            )
            servers.add(
                ServerEntry(
                    R.string.stage_server_name,
                    "https://ma-staging.openclose.com/"
                )
            )
        } else {
            servers.add(
                ServerEntry(
                    R.string.dev_server_name,
                    "https://gdapp.pridevia.io/"
                )
            )
            servers.add(
                ServerEntry(
                    R.string.stage_server_name,
                    "https://gsapp.pridevia.io/"
                )
            )
        }
    }

    @JvmStatic
    fun getBaseUrl(): String {
        // Outside production, the two flavors named in the second condition default to their stage
        // entry's URL and all others default to their dev entry's URL. In production, the flavor
        // checked first gets its own dev entry's URL, so currentServerNameRes shows the dev name.
        // Every other flavor gets a URL that is not in the list, so it shows custom_server.
        if (FeatureFlags.isProduction()) {
            return if (BuildConfig.FLAVOR == "opencloseFull")
                "https://ocdapp.pridevia.io/"
            else
                "https://app.pridevia.io/"
        }

        return if (BuildConfig.FLAVOR == "opencloseDemo" || BuildConfig.FLAVOR == "opencloseFull") {
                  "https://ma-staging.openclose.com/"
        } else "https://gdapp.pridevia.io/"
    }

    @JvmStatic
    fun getAuthToken(): String {
        // Throws a NullPointerException when there is no session or its auth token is null.
        return Session.getInstance()?.getAuthToken()!!
    }

    class ServerEntry (private val nameResId: Int, private val serverUrl : String) {

        fun getNameResId(): Int {
            return nameResId
        }

        fun getServerUrl(): String {
            return serverUrl
        }

    }
}

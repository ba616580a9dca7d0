/*
 * On each broadcast, reads the current network status from NetworkMonitor, stores it back there,
 * and logs it under the "Network" tag.
 */
package app.deeplink

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import logging.Logger

class NetworkStateReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val status = NetworkMonitor.getNetworkStatus(context)
        NetworkMonitor.updateNetworkStatus(status)
        Logger.tag("Network").log("Network status updated: $status")

    }
}

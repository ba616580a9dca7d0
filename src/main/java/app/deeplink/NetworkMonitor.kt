package app.deeplink

import android.content.Context
import android.net.ConnectivityManager

/**
 * Whether the device is online, as NetworkStateReceiver last found it.
 */
object NetworkMonitor {

    enum class NetworkStatus { CONNECTED, DISCONNECTED }

    /** The status the last broadcast left; connected until one says otherwise. */
    @Volatile
    var status: NetworkStatus = NetworkStatus.CONNECTED
        private set

    @Suppress("DEPRECATION")
    fun getNetworkStatus(context: Context): NetworkStatus {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = manager.activeNetworkInfo
        return if (info != null && info.isConnected) NetworkStatus.CONNECTED else NetworkStatus.DISCONNECTED
    }

    fun updateNetworkStatus(status: NetworkStatus) {
        this.status = status
    }
}

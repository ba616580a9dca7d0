/*
 * Sets the active network on the shadow ConnectivityManager, sends the connectivity-change
 * broadcast and checks the NetworkMonitor status that the receiver updates. networkChanges idles
 * the main looper before returning, so the broadcast has been delivered before the global status
 * is read. Disconnecting first and then connecting checks both transitions in one run.
 */
package app.deeplink

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkInfo

/**
 * The receiver the manifest registers for connectivity changes: the app notices the network go
 * and come back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NetworkStateReceiverTest {

    @Suppress("DEPRECATION")
    private fun networkChanges(connected: Boolean) {
        val context = RuntimeEnvironment.getApplication()
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val state = if (connected) NetworkInfo.State.CONNECTED else NetworkInfo.State.DISCONNECTED
        // The arguments are a null detailed state, the Wi-Fi type, subtype 0, available set to
        // true, and the chosen connection state.
        shadowOf(manager).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, state))
        context.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        // Broadcasts are delivered on the main looper, so without idling it the status would still
        // hold its previous value.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theAppNoticesTheNetworkGoAndComeBack() {
        networkChanges(false)
        assertEquals(NetworkMonitor.NetworkStatus.DISCONNECTED, NetworkMonitor.status)

        networkChanges(true)
        assertEquals(NetworkMonitor.NetworkStatus.CONNECTED, NetworkMonitor.status)
    }
}

package io.pridevia.pridevia.start

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.repository.NetworkManager
import app.session.Session
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.io.File
import java.io.FileOutputStream
import java.security.KeyStore
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory

/**
 * Runs the app as Android does, under Robolectric: the Application class the manifest names is
 * already created by the runner; this points the app at the stub server through its custom-server
 * setting, starts the manifest's launcher activity and follows the activities each screen starts
 * until the app settles. Used by the start command (README) and the start tests. It plays the
 * device: one with an ANDROID_ID, that trusts the stub server's certificate as a device trusts a
 * server's (the links the stub sends are opened over https).
 */
class AppRunner(private val serverUrl: String) {

    init {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "5f2b9c4e8a7d1036")
        val trusted = KeyStore.getInstance(KeyStore.getDefaultType()).apply { load(null); setCertificateEntry("stubserver", StubServer.certificate()) }
        val trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(trusted) }
        HttpsURLConnection.setDefaultSSLSocketFactory(SSLContext.getInstance("TLS").apply { init(null, trust.trustManagers, null) }.socketFactory)
    }

    /** The activity on screen once the app has settled. */
    lateinit var current: Activity
        private set

    /** The screens started so far, so an intent with CLEAR_TOP and SINGLE_TOP goes back to its screen. */
    private val started = ArrayList<ActivityController<out Activity>>()

    fun launch(): AppRunner {
        Session.getInstance().setBaseUrl(serverUrl)
        NetworkManager.setBaseUrl(serverUrl)
        val context = RuntimeEnvironment.getApplication()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: throw IllegalStateException("the manifest names no launcher activity")
        current = start(launch)
        settle()
        return this
    }

    /** Opens [intent]'s screen as a start from inside the app would, and settles. */
    fun open(intent: Intent): AppRunner {
        current = start(intent)
        settle()
        return this
    }

    /** Opens the screen that [start] (a screen's launcher) starts, as the app would. */
    fun openFrom(start: (Context) -> Unit): Activity {
        var started: Intent? = null
        start(object : ContextWrapper(RuntimeEnvironment.getApplication()) {
            override fun startActivity(intent: Intent) { started = intent }
        })
        return open(started!!).current
    }

    fun click(id: Int) {
        current.findViewById<View>(id).performClick()
        settle()
    }

    /** Clicks the row that shows [text]. */
    fun clickText(text: String) {
        var view: View? = find(current.window.decorView, text) ?: throw AssertionError("no \"$text\" on screen")
        while (view != null && !view.hasOnClickListeners() && view.parent !is AdapterView<*>) view = view.parent as? View
        val list = view!!.parent as? AdapterView<*>
        if (list != null) list.performItemClick(view, list.getPositionForView(view), 0) else view.performClick()
        settle()
    }

    private fun find(view: View, text: String): View? {
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), text)?.let { return it }
        return null
    }

    /**
     * Presses back on the screen on top, unless it has finished already; each screen that finishes
     * gives way to the one under it, which comes back through onRestart and onStart.
     */
    fun back() {
        if (!current.isFinishing) current.onBackPressed()
        settle()
        while (current.isFinishing) {
            current = (started.lastOrNull { !it.get().isFinishing } ?: return).pause().stop().restart().resume().get()
            settle()
        }
    }

    /** Lets the main looper and the app's background work run, following started activities. */
    fun settle(timeoutMillis: Long = 15_000) {
        val end = System.currentTimeMillis() + timeoutMillis
        var quiet = 0
        while (System.currentTimeMillis() < end && quiet < 10) {
            shadowOf(Looper.getMainLooper()).idle()
            val next = shadowOf(current).nextStartedActivity
            if (next != null && next.component != null) {
                current = start(next)
                quiet = 0
            } else {
                quiet++
                Thread.sleep(100)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun start(intent: Intent): Activity {
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val top = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        val back = started.lastOrNull { it.get().javaClass == type && !it.get().isFinishing }
        // Covered by the screens above it, the screen was stopped: it comes back through onRestart and onStart.
        if (back != null && intent.flags and top == top) return back.pause().stop().newIntent(intent).restart().resume().get()
        return Robolectric.buildActivity(type, intent).setup().also { started.add(it); open.add(it) }.get()
    }

    companion object {
        /** Every screen the runners started, until a test closes them. */
        private val open = ArrayList<ActivityController<out Activity>>()

        /** Destroys the screens earlier tests left open, so none of them redraws in this one. */
        fun closeScreensLeftOpen() {
            open.forEach { runCatching { it.pause().stop().destroy() } }
            open.clear()
        }
    }

    /** The texts on screen, in layout order. */
    fun texts(): List<String> {
        val out = ArrayList<String>()
        collect(current.window.decorView, out)
        return out
    }

    private fun collect(view: View, out: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && !view.text.isNullOrBlank()) out.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
    }

    /** Draws the screen into a PNG. */
    fun savePng(file: File): File {
        val root = current.window.decorView
        val width = if (root.width > 0) root.width else 1080
        val height = if (root.height > 0) root.height else 1920
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}

/** Every text under this view, hidden ones too. */
fun View.texts(): List<String> = when (this) {
    is TextView -> listOf(text.toString())
    is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}

/** The row of this list that shows [text]. */
fun RecyclerView.rowShowing(text: String): View {
    val rows = (0 until childCount).map { getChildAt(it) }
    return rows.firstOrNull { row -> row.texts().any { it.contains(text) } } ?: throw AssertionError(rows.map { it.texts() }.toString())
}

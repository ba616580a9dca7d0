package io.pridevia.pridevia.start

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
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

    /** What the app asked of the system and other apps (a chooser, a picker), in order. */
    val startedOutside = ArrayList<Intent>()

    /** The screens started so far, in the order they stand: the one on top last. */
    private val started = ArrayList<ActivityController<out Activity>>()

    /** Each screen started for a result: the screen that started it, and its request code. */
    private val resultTo = HashMap<Activity, Pair<Activity, Int>>()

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
        shadowOf(Looper.getMainLooper()).idle()
        tap(current.findViewById(id) ?: throw AssertionError("no ${current.resources.getResourceEntryName(id)} on screen"))
    }

    /** Clicks the row that shows [text]. */
    fun clickText(text: String) {
        shadowOf(Looper.getMainLooper()).idle()
        var view: View? = find(current.window.decorView, text) ?: throw AssertionError("no \"$text\" on screen")
        while (view != null && !view.hasOnClickListeners() && view.parent !is AdapterView<*>) view = view.parent as? View
        tap(view!!)
    }

    /**
     * Taps [view] as a finger would, in whatever window it is (a screen, a dialog, a sheet): the
     * screen is scrolled to it first, and a view that is not shown or not enabled, has no width or
     * height, or lies outside its window is refused; a row of a list is tapped as the list's item.
     */
    fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idle()
        val name = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault("${view.id}") else view.javaClass.simpleName
        if (!view.isShown) throw AssertionError("$name is not shown")
        if (!view.isEnabled) throw AssertionError("$name is not enabled")
        if (view.width == 0 || view.height == 0) throw AssertionError("$name has no size (${view.width}x${view.height})")
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        shadowOf(Looper.getMainLooper()).idle()
        if (!view.getGlobalVisibleRect(Rect())) throw AssertionError("$name lies outside the window")
        val list = view.parent as? AdapterView<*>
        if (list != null) list.performItemClick(view, list.getPositionForView(view), 0) else view.performClick()
        settle()
    }

    /** A finger on the screen at [view]'s centre, or [dx] left of it. */
    fun touch(action: Int, view: View, dx: Float = 0f) {
        val at = Rect().also { view.getGlobalVisibleRect(it) }
        val time = SystemClock.uptimeMillis()
        current.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, at.exactCenterX() - dx, at.exactCenterY(), 0))
        settle(500)
    }

    private fun find(view: View, text: String): View? {
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) for (child in shown(view)) find(child, text)?.let { return it }
        return null
    }

    /** The children of [group] a user can see: in a frame, an image laid over the whole frame hides those under it. */
    private fun shown(group: ViewGroup): List<View> {
        val children = (0 until group.childCount).map { group.getChildAt(it) }
        val cover = children.indexOfLast {
            group is FrameLayout && it.visibility == View.VISIBLE && it is ImageView && it.drawable != null
                && it.layoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT && it.layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT
        }
        return children.drop(maxOf(cover, 0))
    }

    /** Settles until [done] holds, for at most [timeoutMillis]: for what the app loads or polls in the background. */
    fun settleUntil(timeoutMillis: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (!done() && System.currentTimeMillis() < end) settle(500)
    }

    /** Presses back on the screen on top, unless it has finished already, and settles. */
    fun back() {
        if (!current.isFinishing) current.onBackPressed()
        settle()
    }

    /** Turns the device: the screen on top is made again from the state it saved, as Android does on a rotation. */
    fun rotate() {
        val old = current
        current = started.last { it.get() === old }.recreate().get()
        resultTo.remove(old)?.let { resultTo[current] = it }
        resultTo.replaceAll { _, (caller, code) -> (if (caller === old) current else caller) to code }
        settle()
    }

    /**
     * Lets the main looper and the app's background work run, following the screens the app
     * starts, and, when the screen on top finishes, going back to the one under it.
     */
    fun settle(timeoutMillis: Long = 15_000) {
        val end = System.currentTimeMillis() + timeoutMillis
        var quiet = 0
        while (System.currentTimeMillis() < end && quiet < 10) {
            shadowOf(Looper.getMainLooper()).idle()
            val next = shadowOf(current).nextStartedActivity
            if (next != null && next.component != null) {
                val forResult = shadowOf(current).peekNextStartedActivityForResult()
                current = start(next, if (forResult?.intent === next) shadowOf(current).nextStartedActivityForResult.requestCode else -1)
                quiet = 0
            } else if (next != null) {
                startedOutside.add(next)
            } else if (current.isFinishing && returnFromFinished()) {
                quiet = 0
            } else {
                quiet++
                Thread.sleep(100)
            }
        }
    }

    /**
     * As Android does when the screen on top finishes: the screen under it comes back through
     * onRestart and onStart, gets the finished screen's result through onActivityResult if it
     * started it for one, and resumes; the finished screen is stopped and destroyed.
     */
    private fun returnFromFinished(): Boolean {
        val finished = started.lastOrNull { it.get() === current } ?: return false
        val under = started.lastOrNull { it !== finished && !it.get().isFinishing } ?: return false
        finished.pause()
        under.restart()
        resultTo.remove(current)?.let { (caller, requestCode) ->
            if (caller === under.get() && requestCode >= 0)
                shadowOf(caller).callOnActivityResult(requestCode, shadowOf(current).resultCode, shadowOf(current).resultIntent)
        }
        under.resume()
        close(finished)
        current = under.get()
        return true
    }

    /**
     * Starts [intent]'s screen over the one on top, as Android does: the covered screen is paused
     * and stopped (destroyed if it has finished); with CLEAR_TOP and SINGLE_TOP, the screens over
     * an open one of its kind finish and it comes back through onRestart, onStart and then onNewIntent;
     * with CLEAR_TASK, every open screen finishes.
     */
    @Suppress("UNCHECKED_CAST")
    private fun start(intent: Intent, requestCode: Int = -1): Activity {
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val top = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        val back = started.lastOrNull { it.get().javaClass == type && !it.get().isFinishing }
        val caller = if (::current.isInitialized) current else null
        val covered = started.lastOrNull { it.get() === caller }?.pause()
        if (back != null && intent.flags and top == top) {
            started.subList(started.indexOf(back) + 1, started.size).toList().forEach { close(it) }
            if (back.get() !== caller) back.restart()
            return back.newIntent(intent).resume().get()
        }
        val screen = Robolectric.buildActivity(type, intent).setup()
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) started.toList().forEach { close(it) }
        if (covered != null && covered in started) if (covered.get().isFinishing) close(covered) else covered.stop()
        if (caller != null && requestCode >= 0) resultTo[screen.get()] = caller to requestCode
        started.add(screen)
        open.add(screen)
        return screen.get()
    }

    /** Stops and destroys [screen], from whatever state it is in, and forgets it. */
    private fun close(screen: ActivityController<out Activity>) {
        screen.down()
        started.remove(screen)
    }

    companion object {
        /** Every screen the runners started, until a test closes them. */
        private val open = ArrayList<ActivityController<out Activity>>()

        /** Destroys the screens earlier tests left open, so none of them redraws in this one. */
        fun closeScreensLeftOpen() {
            open.forEach { runCatching { it.down() } }
            open.clear()
        }

        /** Takes the screen down through the lifecycle steps it has not been through yet, to destroyed. */
        private fun ActivityController<out Activity>.down() {
            val state = (get() as LifecycleOwner).lifecycle.currentState
            if (state == Lifecycle.State.DESTROYED) return
            if (state.isAtLeast(Lifecycle.State.RESUMED)) pause()
            if (state.isAtLeast(Lifecycle.State.STARTED)) stop()
            destroy()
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
        if (view is ViewGroup) for (child in shown(view)) collect(child, out)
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

/** A photo named [name], as a gallery hands it on: a JPEG in the cache. */
fun photo(name: String) = File(RuntimeEnvironment.getApplication().cacheDir, name).apply {
    outputStream().use { Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
}

/** Taps the row of [list] (a dialog's list) that holds [item]. */
fun AppRunner.tapItem(list: ListView, item: Any) =
    tap(list.getChildAt((0 until list.count).first { list.getItemAtPosition(it) == item } - list.firstVisiblePosition))

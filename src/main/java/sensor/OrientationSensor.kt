/*
 * start stores the listener, reports the current rotation at once and enables the sensor. Each
 * later reading re-reads the display rotation and notifies only when it differs from the last one
 * reported. disable stops the sensor and drops the listener.
 */
package sensor

import android.content.Context
import android.view.OrientationEventListener
import android.view.Surface
import android.view.WindowManager

/**
 * Follows the screen's rotation while the camera runs, telling the listener each time it turns to
 * another quarter.
 */
class OrientationSensor(private val context: Context) {
    private var listener: ((Int) -> Unit)? = null
    /**
     * -1 is never a rotation, so the first check after start always notifies.
     */
    private var lastDegrees = -1

    private val eventListener = object : OrientationEventListener(context) {
        override fun onOrientationChanged(orientation: Int) {
            // The sensor angle itself is unused; it only triggers a fresh read of the display
            // rotation.
            if (orientation != ORIENTATION_UNKNOWN) {
                notifyIfChanged()
            }
        }
    }

    /**
     * The screen's rotation in degrees: 0, 90, 180 or 270.
     */
    fun screenRotationDegrees(): Int {
        @Suppress("DEPRECATION")
        val rotation = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.rotation
        return when (rotation) {
            Surface.ROTATION_90 -> 90
            Surface.ROTATION_180 -> 180
            Surface.ROTATION_270 -> 270
            else -> 0
        }
    }

    fun start(listener: (Int) -> Unit) {
        this.listener = listener
        lastDegrees = -1
        notifyIfChanged()
        // Without orientation detection, the listener gets only the initial value.
        if (eventListener.canDetectOrientation()) {
            eventListener.enable()
        }
    }

    fun disable() {
        eventListener.disable()
        listener = null
    }

    private fun notifyIfChanged() {
        val degrees = screenRotationDegrees()
        if (degrees != lastDegrees) {
            lastDegrees = degrees
            listener?.invoke(degrees)
        }
    }
}

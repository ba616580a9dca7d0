package app.display

import android.content.Context
import android.view.Surface
import app.orientation.Orientation

/**
 * DisplayRotation maps the current display rotation to an [Orientation].
 */
open class DisplayRotation
/**
 * Constructor
 *
 * @param context The current Context.
 */
(context: Context) {
    // The display is captured once at construction, so every later rotation query reads this same
    // default display.
    private val display = DisplayHelper.getDefaultDisplay(context)

    /**
     * Get the current rotation of the display.
     *
     * @return The rotation that the display is currently in.
     */
    open fun getRotationType(): Orientation {
        return when (display.rotation) {
            Surface.ROTATION_0 -> Orientation.Portrait.Upright
            Surface.ROTATION_90 -> Orientation.Landscape.Rotated90
            Surface.ROTATION_180 -> Orientation.Portrait.UpsideDown
            Surface.ROTATION_270 -> Orientation.Landscape.Rotated270
            else -> Orientation.Portrait.Upright
        }
    }
}

package app.display

import android.content.Context
import android.view.Display
import android.view.WindowManager

/**
 * Helper class for getting the default display from the window manager service.
 */
object DisplayHelper {
    /**
     * Get the default display from the system service.
     *
     * @param context The current context.
     * @return The default display of the window service.
     */
    fun getDefaultDisplay(context: Context): Display = fetchDisplay(context)

    private fun fetchDisplay(context: Context): Display {
        // The cast throws if the service is absent, because the result is not checked for null
        // before use.
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // Reads the display each call; nothing here caches it.
        return wm.defaultDisplay
    }
}

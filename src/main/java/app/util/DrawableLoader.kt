/*
 * Loads a drawable by resource name, resolved in the app's own package, with no theme applied.
 */
package app.util

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat

object DrawableLoader {
    fun getDrawableByName(context: Context, name: String?): Drawable? {
        // An unknown name yields id 0, and getDrawable then throws Resources.NotFoundException.
        val resourceId = context.resources.getIdentifier(
                name, "drawable", context.packageName
        )
        return ResourcesCompat.getDrawable(context.resources, resourceId, null)
    }
}

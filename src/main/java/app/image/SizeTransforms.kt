/*
 * Supplies a size transform that returns its input, so PhotoResizer keeps the original dimensions.
 */
package app.image

import io.fotoapparat.parameter.Resolution

object SizeTransforms {
    @JvmStatic
    fun identity(): (Resolution) -> Resolution {
        return { it }
    }
}

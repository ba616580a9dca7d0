/*
 * Each selector returns its side when the offered positions include it, else null, so they can be
 * chained with firstAvailable.
 */
package selectors

import app.camera2.LensPosition

/**
 * Selectors of the side a camera faces.
 */
object LensSelectors {
    @JvmStatic
    fun back(): (Iterable<LensPosition>) -> LensPosition? = single(LensPosition.BACK)

    @JvmStatic
    fun front(): (Iterable<LensPosition>) -> LensPosition? = single(LensPosition.FRONT)

    @JvmStatic
    fun external(): (Iterable<LensPosition>) -> LensPosition? = single(LensPosition.EXTERNAL)
}

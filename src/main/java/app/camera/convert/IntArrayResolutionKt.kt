/*
 * Builds an fps range from the first two array elements; the array needs at least two, and any
 * extra ones are ignored.
 */
package app.camera.convert

import io.fotoapparat.parameter.FpsRange

internal fun IntArray.toFpsRange(): FpsRange {
    return FpsRange(this[0], this[1])
}

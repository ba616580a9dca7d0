package app.util2

import io.fotoapparat.parameter.FpsRange

/**
 * Sorts by f() first, and uses e() only to break ties.
 */
object FpsRangeComparator : Comparator<FpsRange> {
    override fun compare(fpsRange1: FpsRange, fpsRange2: FpsRange): Int {
        val result = fpsRange1.f() compareTo fpsRange2.f()
        return if (result == 0) {
            fpsRange1.e() compareTo fpsRange2.e()
        } else result
    }
}

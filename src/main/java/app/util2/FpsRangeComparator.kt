package app.util2

import io.fotoapparat.parameter.FpsRange

/**
 * Sorts by min first, and uses max only to break ties.
 */
object FpsRangeComparator : Comparator<FpsRange> {
    override fun compare(fpsRange1: FpsRange, fpsRange2: FpsRange): Int {
        val result = fpsRange1.min compareTo fpsRange2.min
        return if (result == 0) {
            fpsRange1.max compareTo fpsRange2.max
        } else result
    }
}

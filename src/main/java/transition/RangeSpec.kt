/*
 * Holds ranges for alpha and duration instead of single values, each null until set inside.
 */
package transition

import util.RangePair

class RangeSpec protected constructor() : TransitionSpec() {
    var alphaRange: RangePair<Float, Float>? = null
        private set
    var durationRange: RangePair<Int, Int>? = null
        private set
}

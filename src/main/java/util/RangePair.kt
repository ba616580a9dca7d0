package util

/**
 * The two ends of a range, such as the lowest and highest alpha of a transition.
 */
data class RangePair<L, U>(val lower: L, val upper: U)

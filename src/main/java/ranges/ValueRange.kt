package ranges

/**
 * A closed range of whole values a camera offers, such as its JPEG quality or exposure
 * compensation steps.
 */
typealias ValueRange = IntRange

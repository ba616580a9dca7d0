package selectors

import io.fotoapparat.parameter.Resolution
import kotlin.math.abs

/**
 * Tries each selector in turn and gives the first value one of them picks, or null when none
 * picks anything.
 */
fun <T> firstAvailable(vararg selectors: (Iterable<T>) -> T?): (Iterable<T>) -> T? = { items ->
    selectors.asSequence()
        .mapNotNull { it(items) }
        .firstOrNull()
}

/**
 * Runs the selector over the items that pass the predicate only.
 */
fun <T> filtered(selector: (Iterable<T>) -> T?, predicate: (T) -> Boolean): (Iterable<T>) -> T? = { items ->
    selector(items.filter(predicate))
}

/**
 * Runs the selector over the resolutions whose aspect ratio is within the tolerance of the given
 * one.
 */
fun aspectRatio(
    aspectRatio: Float,
    selector: (Iterable<Resolution>) -> Resolution?,
    tolerance: Float = 0f
): (Iterable<Resolution>) -> Resolution? = filtered(selector) { resolution ->
    abs(resolution.aspectRatio - aspectRatio) <= tolerance
}

/**
 * Picks the given value when it is among the items.
 */
fun <T> single(value: T): (Iterable<T>) -> T? = { items ->
    items.firstOrNull { it == value }
}

/**
 * Picks the resolution with the most pixels.
 */
fun highestResolution(): (Iterable<Resolution>) -> Resolution? = { items ->
    items.maxByOrNull { it.area }
}

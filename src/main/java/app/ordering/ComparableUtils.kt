/*
 * A null-aware comparison that sorts null first, plus a typed accessor for the shared
 * natural-order comparator.
 */
package app.ordering

fun <T : Comparable<*>> compareNullable(a: T?, b: T?) = when {
    a === b -> 0
    a == null -> -1
    b == null -> 1
    else -> (a as Comparable<T>).compareTo(b)
}

@Suppress("UNCHECKED_CAST")
fun <T: Comparable<T>> naturalOrder(): Comparator<T> {
    return NaturalOrderComparator as Comparator<T>
}

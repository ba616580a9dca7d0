/*
 * A singleton comparator that uses each value's compareTo. Its reversed() returns the
 * ReverseOrderComparator singleton rather than allocating a new one.
 */
package app.ordering

internal object NaturalOrderComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int {
        return a.compareTo(b)
    }

    override fun reversed(): Comparator<Comparable<Any>> {
        return ReverseOrderComparator
    }
}

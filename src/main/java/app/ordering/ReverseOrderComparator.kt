/*
 * A singleton comparator that swaps its arguments to sort in descending order. Its reversed()
 * hands back NaturalOrderComparator.
 */
package app.ordering

internal object ReverseOrderComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int {
        return b.compareTo(a)
    }

    override fun reversed(): Comparator<Comparable<Any>> {
        return NaturalOrderComparator
    }
}

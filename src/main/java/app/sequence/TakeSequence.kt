/*
 * Skips the first count elements of the wrapped sequence lazily: each iterator discards them on
 * its first hasNext or next call. drop folds extra skipping into one wrapper by summing counts,
 * unless the sum overflows Int, when it wraps this instance instead.
 */
package app.sequence

internal class TakeSequence<T>(
    private val sequence: Sequence<T>,
    private val count: Int
) : Sequence<T>, DroppableSequence<T> {
    init {
        require(count >= 0) { "count must be non-negative, but was $count." }
    }

    override fun drop(n_: Int): Sequence<T> {
        // Example: count 3 and drop(2) give one wrapper skipping 5.
        val n = count + n_
        return if (n < 0) TakeSequence(this, n_) else TakeSequence(sequence, n)
    }

    override fun iterator(): Iterator<T> = object : Iterator<T> {
        private val iter: Iterator<T> = sequence.iterator()
        private var remaining: Int = count

        private fun skipDropped() {
            while (remaining > 0 && iter.hasNext()) {
                iter.next()
                remaining--
            }
        }

        override fun next(): T {
            skipDropped()
            return iter.next()
        }

        override fun hasNext(): Boolean {
            skipDropped()
            return iter.hasNext()
        }
    }
}

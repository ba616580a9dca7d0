/*
 * Lazily maps each element through transformer as next is called; hasNext only delegates, so the
 * transformer runs once per element taken.
 */
package app.sequence

internal class TransformingSequence<T, R>
constructor(private val sequence: Sequence<T>, private val transformer: (T) -> R) : Sequence<R> {

    override fun iterator(): Iterator<R> = object : Iterator<R> {
        val iter = sequence.iterator()
        override fun hasNext(): Boolean {
            return iter.hasNext()
        }

        override fun next(): R {
            return transformer(iter.next())
        }
    }
}

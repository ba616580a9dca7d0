/*
 * Lets a wrapped sequence be iterated once: getAndSet hands the inner iterator to one caller, then
 * iterator throws IllegalStateException.
 */
package app.sequence

import java.util.concurrent.atomic.AtomicReference

internal class ConsumeOnceSequence<T>(sequence: Sequence<T>) : Sequence<T> {
    private val sequence = AtomicReference<Sequence<T>?>(sequence)
    override fun iterator(): Iterator<T> {
        return sequence.getAndSet(null)?.iterator() ?: error("This sequence can be consumed only once.")
    }
}

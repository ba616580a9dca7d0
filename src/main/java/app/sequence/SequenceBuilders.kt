/*
 * Helpers that restrict sequences, including iterator-backed ones, to a single pass.
 */
package app.sequence

fun <T> Sequence<T>.constrainOnce(): Sequence<T> {
    return if (this is ConsumeOnceSequence<T>) this else ConsumeOnceSequence(this)
}

fun <T> Iterator<T>.asSequence(): Sequence<T> = Sequence { this }.constrainOnce()

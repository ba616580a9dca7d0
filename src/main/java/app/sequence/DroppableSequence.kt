package app.sequence

/**
 * A sequence that can skip further elements by folding the skip into itself instead of
 * wrapping itself in another layer.
 */
internal interface DroppableSequence<T> : Sequence<T> {
    fun drop(n_: Int): Sequence<T>
}

package transition

/** The base type for animation specifications */
sealed class TransitionSpec() {}

package selectors

/**
 * Combines selectors of any kind of camera value.
 */
object CameraSelectors {
    /**
     * The first of the selectors that picks a value decides.
     */
    @JvmStatic
    fun <T> anyOf(vararg selectors: (Iterable<T>) -> T?): (Iterable<T>) -> T? = firstAvailable(*selectors)
}

package app.util

/**
 * Small list helpers.
 */
object ListUtils {

    /**
     * Whether [list] holds an element equal to [item] (User2 compares by its own equals).
     */
    @JvmStatic
    fun <T> contains(list: List<T>, item: T): Boolean = list.contains(item)

    @JvmStatic
    fun <T> listOf(vararg items: T): ArrayList<T> = arrayListOf(*items)
}

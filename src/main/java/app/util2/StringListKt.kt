/*
 * Parses each string as an Int after trimming and drops the ones that fail, so ["1", " 2 ", "x"]
 * gives [1, 2].
 */
package app.util2

fun List<String>.parseIntegers(): List<Int> {
    val result = mutableListOf<Int>()
    for (value in this) {
        val parsed = try {
            value.trim().toInt()
        } catch (e: NumberFormatException) {
            null
        }

        parsed?.let {
            result += parsed
        }
    }
    return result
}

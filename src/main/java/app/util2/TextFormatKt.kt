/*
 * Formats values for text output, tab-indented and ended with the platform line separator.
 */
package app.util2

val lineSeparator = System.getProperty("line.separator")

fun Any?.indentValue(): String = "\t\t${this ?: "null"}$lineSeparator"

fun Set<Any>.formatSet(): String = buildString {
    append(map { "$lineSeparator\t\t$it" }).append(lineSeparator)
}

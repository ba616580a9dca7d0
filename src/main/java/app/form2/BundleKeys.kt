/*
 * Argument keys that newInstance writes and onCreate reads back.
 */
package app.form2

val ARG_PRODUCT = "product"
val ARG_PROGRAM = "program"

/*
 * Creates loggers: one writing to Android's log, one discarding messages.
 */
package app.logging

fun androidLogger(): Logger = AndroidLogger()
fun noOpLogger(): Logger = NoOpLogger()

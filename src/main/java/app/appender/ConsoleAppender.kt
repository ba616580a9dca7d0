/*
 * Passes each message to Log.println with its level as the priority, adding the error's stack
 * trace after a newline.
 */
package app.appender

import android.util.Log
import logging.Logger

/**
 * Writes log messages to Logcat.
 */
class ConsoleAppender : Logger.Appender {
    override fun append(level: Int, tag: String, message: String, error: Throwable?) {
        val text = if (error == null) message else message + '\n' + Log.getStackTraceString(error)
        Log.println(level, tag, text)
    }
}

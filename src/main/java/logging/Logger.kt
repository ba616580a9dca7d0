/*
 * Callers get a Tagged handle by tag, and every level method ends in write, which drops messages
 * below minLevel and hands the rest to each appender in list order. init replaces both the level
 * and the whole appender list. Both fields are volatile, so a thread logging after init sees the
 * new values.
 */
package logging

import android.util.Log
import app.appender.ConsoleAppender
import app.file.FileConfig
import app.logger.LogConfig

/**
 * The app's logger: a message goes out under a tag, at a level, to every appender that init
 * installed (Logcat and/or the log file that LogUtils mails). Before init, messages go to Logcat.
 */
object Logger {

    /** Receives every message at or above the configured level. */
    interface Appender {
        fun append(level: Int, tag: String, message: String, error: Throwable?)
    }

    /**
     * Log.VERBOSE is Android's lowest priority, so by default nothing is filtered.
     */
    @Volatile private var minLevel: Int = Log.VERBOSE

    /** The lowest level written. */
    val level: Int
        get() = minLevel
    /**
     * Replaced as a whole by init, never changed in place.
     */
    @Volatile private var appenders: List<Appender> = listOf(ConsoleAppender())

    /**
     * Empty targets leave no appenders, so every message is dropped.
     */
    @JvmStatic
    fun init(config: LogConfig, vararg targets: Any) {
        minLevel = config.logLevel
        appenders = targets.map {
            when (it) {
                is Appender -> it
                is FileConfig -> it.createAppender()
                else -> throw IllegalArgumentException("Not a log target: $it")
            }
        }
    }

    /**
     * A null tag becomes the empty string.
     */
    @JvmStatic fun tag(tag: String?): Tagged = Tagged(tag ?: "")
    @JvmStatic fun forTag(tag: String?): Tagged = tag(tag)
    @JvmStatic fun withTag(tag: String?): Tagged = tag(tag)
    @JvmStatic fun tagged(tag: String?): Tagged = tag(tag)
    @JvmStatic fun getLogger(tag: String?): Tagged = tag(tag)
    /**
     * Like the others above, e() only returns a Tagged and logs nothing itself.
     */
    @JvmStatic fun e(tag: String?): Tagged = tag(tag)

    @JvmStatic
    fun log(tag: String?, message: String?) {
        // Writes at DEBUG level.
        tag(tag).debug(message)
    }

    internal fun write(level: Int, tag: String, message: String?, error: Throwable?) {
        // Example: with minLevel WARN, debug (DEBUG is below WARN) is dropped and error is
        // written.
        if (level < minLevel) return
        for (appender in appenders) {
            // A null message is written as the text "null".
            appender.append(level, tag, message ?: "null", error)
        }
    }

    /** A logger bound to one tag. */
    class Tagged internal constructor(val tag: String) {
        fun verbose(message: String?) = write(Log.VERBOSE, tag, message, null)
        /**
         * The given tag overrides the bound one for this call only; null falls back to it.
         */
        fun verbose(tag: String?, message: String?) = write(Log.VERBOSE, tag ?: this.tag, message, null)
        fun debug(message: String?) = write(Log.DEBUG, tag, message, null)
        fun debug(message: String?, error: Throwable?) = write(Log.DEBUG, tag, message, error)
        /**
         * log goes to debug, and exception and logError go to error.
         */
        fun log(message: String?) = debug(message)
        fun log(message: String?, error: Throwable?) = debug(message, error)
        fun info(message: String?) = write(Log.INFO, tag, message, null)
        fun info(message: String?, error: Throwable?) = write(Log.INFO, tag, message, error)
        fun warn(message: String?) = write(Log.WARN, tag, message, null)
        fun warn(message: String?, error: Throwable?) = write(Log.WARN, tag, message, error)
        fun error(message: String?) = write(Log.ERROR, tag, message, null)
        fun error(message: String?, error: Throwable?) = write(Log.ERROR, tag, message, error)
        /**
         * Uses the throwable's own message, which write turns into "null" when there is none.
         */
        fun error(error: Throwable?) = write(Log.ERROR, tag, error?.message, error)
        fun exception(message: String?, error: Throwable?) = error(message, error)
        fun logError(message: String?, error: Throwable?) = error(message, error)
    }
}

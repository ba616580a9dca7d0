package app.logger

/**
 * Settings for logging.Logger.init: the lowest android.util.Log level that is written.
 */
class LogConfig private constructor(val logLevel: Int) {

    companion object {
        /** The lowest level logging.Logger writes now; 0 when logging is off. */
        @JvmStatic
        fun level(): Int = logging.Logger.level
    }

    class Builder {
        private var logLevel = android.util.Log.VERBOSE

        fun logLevel(logLevel: Int): Builder {
            this.logLevel = logLevel
            return this
        }

        fun build(): LogConfig = LogConfig(logLevel)
    }
}

package app.logger

/**
 * Settings for logging.Logger.init: the lowest android.util.Log level that is written.
 */
class LogConfig private constructor(val logLevel: Int) {

    class Builder {
        private var logLevel = android.util.Log.VERBOSE

        fun logLevel(logLevel: Int): Builder {
            this.logLevel = logLevel
            return this
        }

        fun build(): LogConfig = LogConfig(logLevel)
    }
}

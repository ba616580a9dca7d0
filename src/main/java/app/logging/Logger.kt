package app.logging

interface Logger {
    fun logCaller()
    fun log(message: String)

    object LogHelper {
        // Frame 0 is this method, frame 1 the logger's logCaller, frame 2 its caller.
        fun logCaller(logger: Logger) {
            // Index 2 holds only while logCaller is reached through exactly one override, so
            // adding a wrapper shifts the frame.
            val stackTrace = Exception().stackTrace
            val className = stackTrace[2].className.split('.').last()
            val method = stackTrace[2].methodName
            logger.log("$className: $method")
        }
    }
}

/*
 * Works out its caller like other loggers, then drops every message.
 */
package app.logging

class NoOpLogger : Logger {

    override fun logCaller() {
        Logger.LogHelper.logCaller(this)
    }

    override fun log(message: String) {}
}

/*
 * Writes log messages to Android's debug log, all under one fixed tag.
 */
package app.logging

import android.util.Log

class AndroidLogger : Logger {

    override fun logCaller() {
        Logger.LogHelper.logCaller(this)
    }

    override fun log(message: String) {
        Log.d("Fotoapparat", message)
    }
}

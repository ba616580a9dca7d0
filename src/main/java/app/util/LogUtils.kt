/*
 * Sets up the logging library to write to log.txt in the app's files directory, and lets the user
 * share that file through an email chooser. sendLogsByEmail and getLogFile rebuild the same
 * directory and file name that initLogger passes to FileConfig, so all three must stay in step if
 * the name changes.
 */
package app.util

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import app.appender.ConsoleAppender
import app.file.FileConfig
import app.format.PatternFormatter
import app.logger.LogConfig
import logging.Logger
import app.naming.FileName
import app.policy.SizePolicy
import java.io.File

object LogUtils {
    @JvmStatic
    fun initLogger(context: Context) {
        val config = LogConfig.Builder()
                .logLevel(2)
                .build()
        val appender = ConsoleAppender()
        val fileConfig = FileConfig.Builder(context.filesDir.toString())
                .fileName(FileName("log.txt"))
                .sizePolicy(SizePolicy((10 * 1024 * 1024).toLong()))
                .formatter(PatternFormatter("{d yyyy-MM-dd HH:mm:ss.SSS} {l}/{t}: {m}"))
                .build()
        // console output is only added for the demo flavor
        if ("full" == "demo")
            Logger.init(config, appender, fileConfig)
        else
            Logger.init(config, fileConfig)
    }

    @JvmStatic
    fun sendLogsByEmail(context: Context) {
        val logFile = File(context.filesDir.toString(), "log.txt")
        // FileProvider hands out a content Uri only when this authority matches a provider
        // declared in the manifest whose paths cover the files directory. Otherwise getUriForFile
        // throws.
        val uri = FileProvider.getUriForFile(context, "io.pridevia.lionecapital", logFile)
        val actionSend = Intent(Intent.ACTION_SEND).apply {
            type = ContentResolver.CURSOR_DIR_BASE_TYPE + "/email"
            putExtra(Intent.EXTRA_EMAIL, arrayOf("support@exampleapp.example"))
            putExtra(Intent.EXTRA_STREAM, uri)
            putExtra(Intent.EXTRA_SUBJECT, "ExampleApp logs")
        }
        context.startActivity(Intent.createChooser(actionSend, "Send email..."))
    }

    fun getLogFile(context: Context) = File(context.filesDir.toString(), "log.txt")
}

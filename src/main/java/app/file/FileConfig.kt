/*
 * Gathers a folder, a file name, an optional size policy and a formatter into a fixed config;
 * createAppender turns that config into a Logger appender. Each append rolls the file by the
 * policy, makes the folder if it is missing, and adds the formatted message, with timestamp, level
 * and tag, as one line at the end of the file.
 */
package app.file

import android.util.Log
import app.format.PatternFormatter
import app.naming.FileName
import app.policy.SizePolicy
import logging.Logger
import java.io.File
import java.io.FileWriter

/**
 * Where and how logging.Logger writes its log file.
 */
class FileConfig private constructor(
    val folder: String,
    val fileName: FileName,
    val sizePolicy: SizePolicy?,
    val formatter: PatternFormatter
) {

    fun createAppender(): Logger.Appender = FileAppender(this)

    class Builder(private val folder: String) {
        private var fileName = FileName("log.txt")
        private var sizePolicy: SizePolicy? = null
        private var formatter = PatternFormatter("{d yyyy-MM-dd HH:mm:ss.SSS} {l}/{t}: {m}")

        fun fileName(fileName: FileName): Builder {
            this.fileName = fileName
            return this
        }

        fun sizePolicy(sizePolicy: SizePolicy): Builder {
            this.sizePolicy = sizePolicy
            return this
        }

        fun formatter(formatter: PatternFormatter): Builder {
            this.formatter = formatter
            return this
        }

        fun build(): FileConfig = FileConfig(folder, fileName, sizePolicy, formatter)
    }

    private class FileAppender(private val config: FileConfig) : Logger.Appender {
        /**
         * Locks only this appender; each createAppender call makes a new one, and two of them
         * writing to one file are not serialized.
         */
        @Synchronized
        override fun append(level: Int, tag: String, message: String, error: Throwable?) {
            val file = File(config.folder, config.fileName.name)
            config.sizePolicy?.roll(file)
            file.parentFile?.mkdirs()
            val text = if (error == null) message else message + '\n' + Log.getStackTraceString(error)
            // Opened in append mode and closed after each line, so every message is written out
            // before append returns.
            FileWriter(file, true).use {
                it.append(config.formatter.format(System.currentTimeMillis(), level, tag, text)).append('\n')
            }
        }
    }
}

package app.policy

import java.io.File

/**
 * Keeps the log file under maxSize bytes: a file that has reached it is moved aside to
 * "<name>.bak" (replacing the previous one) and a new file is started.
 */
class SizePolicy(val maxSize: Long) {
    fun roll(file: File) {
        if (file.length() >= maxSize) {
            val backup = File(file.path + ".bak")
            backup.delete()
            file.renameTo(backup)
        }
    }
}

/*
 * Receives the single file that the details presenter displays.
 */
package app.cyvinor

import app.models.FileInfo

interface FileDetailsView {
    fun showFileInfo(fileInfo: FileInfo)
}

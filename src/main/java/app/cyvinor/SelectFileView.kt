/*
 * Screen contract for file selection; context supplies the title string and must be non-null in
 * onCreate.
 */
package app.cyvinor

import android.content.Context
import app.models.FileInfo

interface SelectFileView {
    val context: Context?

    fun showFile(fileInfo: FileInfo)

    fun updateFileSelection(fileInfo: FileInfo, selected: Boolean)

    fun setAllSelected(isSelected: Boolean)

    fun setTitle(title: String)
}

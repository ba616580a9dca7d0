/*
 * Classifies files and Uris by type. The image and PDF checks compare the lowercased name's ending
 * against small extension lists. The extension and MIME lookups ask the ContentResolver for
 * content Uris and MimeTypeMap for all other schemes. For a Uri, isImageUri first resolves a
 * display name, taking the provider's DISPLAY_NAME column when it is available and falling back to
 * the Uri path otherwise.
 */
package app.util

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import java.io.File
import java.util.Locale

object FileUtils {
    private val IMAGE_EXTENSIONS = arrayOf("jpg", "png", "gif", "jpeg")
    private val PDF_EXTENSIONS = arrayOf("pdf")

    /**
     * Falls back to the path when the scheme is not content, the cursor is empty or the column
     * value is null. A Uri with no path then throws at the !!.
     */
    private fun getDisplayName(context: Context, uri: Uri): String? {
        var fileName: String? = null
        if (uri.scheme == "content") {
            val cursor = context.contentResolver.query(uri, null, null, null, null)
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    fileName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                }
            } finally {
                cursor?.close()
            }
        }
        if (fileName == null) {
            fileName = uri.path!!
            // Only the part after the first slash is kept, so a path of /docs/a.pdf yields
            // docs/a.pdf, which still ends with the extension the checks below look at.
            val cut = fileName!!.indexOf('/')
            if (cut != -1) {
                fileName = fileName!!.substring(cut + 1)
            }
        }
        return fileName
    }

    @JvmStatic
    fun isImageUri(context: Context, uri: Uri): Boolean {
        val name = getDisplayName(context, uri)
        return isImageName(name)
    }

    @JvmStatic
    fun isImageFile(file: File): Boolean {
        for (extension in IMAGE_EXTENSIONS) {
            if (file.getName().lowercase(Locale.getDefault()).endsWith(extension)) {
                return true
            }
        }
        return false
    }

    @JvmStatic
    fun isImageName(name: String?): Boolean {
        for (extension in IMAGE_EXTENSIONS) {
            if (name!!.lowercase(Locale.getDefault()).endsWith(extension)) {
                return true
            }
        }
        return false
    }

    @JvmStatic
    fun isPdfFile(file: File): Boolean {
        for (extension in PDF_EXTENSIONS) {
            if (file.getName().lowercase(Locale.getDefault()).endsWith(extension)) {
                return true
            }
        }
        return false
    }

    @JvmStatic
    fun isPdfName(name: String?): Boolean {
        for (extension in PDF_EXTENSIONS) {
            if (name!!.lowercase(Locale.getDefault()).endsWith(extension)) {
                return true
            }
        }
        return false
    }

    fun getExtension(context: Context, uri: Uri): String? {
        var extension: String?

        extension = if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            //If scheme is a content
            val mime = MimeTypeMap.getSingleton()
            mime.getExtensionFromMimeType(context.contentResolver.getType(uri))
        } else {
            //If scheme is a File
            //This will replace white spaces with %20 and also other special characters.
            MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(File(uri.path)).toString())
        }
        return extension
    }

    fun getMimeType(context: Context, uri: Uri): String {
        val mimeType: String?
        if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            val cr = context.contentResolver
            mimeType = cr.getType(uri)
        } else {
            val fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri
                    .toString())
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    fileExtension.lowercase(Locale.getDefault()))
        }
        // Returns an empty string instead of null when neither the resolver nor the extension
        // table knows the type.
        return mimeType ?: ""
    }
}

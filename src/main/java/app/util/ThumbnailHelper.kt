/*
 * Crops and scales a bitmap to a thumbnail box, and turns it by the photo's rotation when that
 * rotation is a quarter turn; other angles, 180 included, are not applied.
 */
package app.util

import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.ThumbnailUtils

object ThumbnailHelper {
    @JvmStatic
    fun isQuarterTurn(degrees: Int): Boolean {
        // Angles fold into range regardless of sign and extra turns: -90 and 450 give 90, and -270
        // gives 270.
        val normalizedRotation = Math.abs(degrees % 360)
        val rotatingIn90s = normalizedRotation == 90 ||
                normalizedRotation == 270

        return rotatingIn90s
    }

    @JvmStatic
    fun extractThumbnail(bitmap: Bitmap?, rotation: Int, width: Int, height: Int): Bitmap {
        val extractThumbnail =
                if (isQuarterTurn(rotation)) {
                    // Width and height swap before cropping so the turned thumbnail ends up width
                    // by height.
                    rotate(ThumbnailUtils.extractThumbnail(bitmap, height, width), rotation)
                } else {
                    ThumbnailUtils.extractThumbnail(bitmap, width, height)
                }

        return extractThumbnail
    }

    fun rotate(source: Bitmap, rotation: Int): Bitmap {
        val matrix = Matrix().apply { postRotate(rotation.toFloat()) }
        return Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
    }
}

package app.photo

import android.graphics.Bitmap

/**
 * A captured page decoded to a bitmap, with the rotation taken over from its [PhotoResult].
 */
class PageScanResult(
    val bitmap: Bitmap,
    val rotation: Int
)

/*
 * Reads a photo's encoded size, turns the current and desired sizes into one shrink ratio, and
 * decodes a subsampled bitmap at that ratio.
 */
package app.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.photo.PhotoResult
import io.fotoapparat.parameter.Resolution
import kotlin.math.min

internal object BitmapDecoder {
    fun getImageSize(photoResult: PhotoResult): Resolution {
        // Bounds-only decoding fills outWidth and outHeight without allocating pixels, and sets
        // them to -1 when the bytes cannot be decoded.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeByteArray(photoResult.bytes, 0, photoResult.bytes.size, options)

        return Resolution(options.outWidth, options.outHeight)
    }

    fun calculateScale(currentSize: Resolution, desiredSize: Resolution): Float {
        val widthScale = currentSize.width.toFloat() / desiredSize.width
        val heightScale = currentSize.height.toFloat() / desiredSize.height
        // The smaller ratio keeps both sides at or above the target: 4000x3000 to 1000x1000 gives
        // min(4.0, 3.0) = 3.0.
        return min(widthScale, heightScale)
    }

    fun decodeSampled(photoResult: PhotoResult, scale: Float): Bitmap? {
        // toInt truncates, and BitmapFactory rounds inSampleSize down to a power of two, so 3.0
        // decodes at half size.
        val options = BitmapFactory.Options().apply { inSampleSize = scale.toInt() }
        return BitmapFactory.decodeByteArray(photoResult.bytes, 0, photoResult.bytes.size, options)
    }
}

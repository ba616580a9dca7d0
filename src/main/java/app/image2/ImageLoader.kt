package app.image2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import java.io.IOException
import kotlin.math.min

/**
 * Decodes pictures at a bounded size: scaled down to fit the given box, never up, keeping their
 * aspect ratio, and turned upright from their Exif orientation.
 */
object ImageLoader {

    /**
     * Decodes the picture at the URI and fits it into maxWidth x maxHeight.
     */
    @JvmStatic
    fun loadScaledBitmap(context: Context, uri: Uri, maxWidth: Int, maxHeight: Int): Bitmap {
        val resolver = context.contentResolver
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        resolver.openInputStream(uri).use { BitmapFactory.decodeStream(it, null, bounds) }
        // Sampling by powers of two first keeps a large photo out of memory; 4000x3000 into
        // 1000x1000 samples by 2.
        var sample = 1
        while (bounds.outWidth / (sample * 2) >= maxWidth && bounds.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2
        }
        val options = BitmapFactory.Options().apply { inSampleSize = sample }
        val bitmap = resolver.openInputStream(uri).use { BitmapFactory.decodeStream(it, null, options) }
            ?: throw IOException("The picture at $uri could not be decoded.")
        val orientation = resolver.openInputStream(uri).use { stream ->
            androidx.exifinterface.media.ExifInterface(stream!!)
                .getAttributeInt(androidx.exifinterface.media.ExifInterface.TAG_ORIENTATION, 1)
        }
        return scaleBitmap(bitmap, maxWidth, maxHeight, orientation)
    }

    /**
     * Fits the bitmap into maxWidth x maxHeight and turns it by its Exif orientation (3 is half a
     * turn, 6 a quarter turn clockwise, 8 a quarter turn anticlockwise; other values leave it).
     * For example 4000x3000 into 1000x1000 gives 1000x750.
     */
    @JvmStatic
    fun scaleBitmap(bitmap: Bitmap, maxWidth: Int, maxHeight: Int, orientation: Int): Bitmap {
        val turned = orientation == 6 || orientation == 8
        val width = if (turned) bitmap.height else bitmap.width
        val height = if (turned) bitmap.width else bitmap.height
        val scale = min(1f, min(maxWidth.toFloat() / width, maxHeight.toFloat() / height))
        val matrix = Matrix()
        matrix.postScale(scale, scale)
        when (orientation) {
            3 -> matrix.postRotate(180f)
            6 -> matrix.postRotate(90f)
            8 -> matrix.postRotate(270f)
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }
}

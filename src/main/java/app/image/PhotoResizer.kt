/*
 * Resizes a captured photo to the size sizeTransformer picks for it. It decodes with coarse
 * subsampling first, then scales exactly to the target only when the sampled bitmap still differs,
 * and keeps the photo's rotation as it was.
 */
package app.image

import android.graphics.Bitmap
import app.exception.BitmapDecodeException
import app.photo.PageScanResult
import app.photo.PhotoResult
import io.fotoapparat.parameter.Resolution

class PhotoResizer(
        private val sizeTransformer: (Resolution) -> Resolution
) : (PhotoResult) -> PageScanResult {
    override fun invoke(input: PhotoResult): PageScanResult {
        val originalSize = BitmapDecoder.getImageSize(input)

        val desiredSize = sizeTransformer(originalSize)
        val scaleToDesiredSize = BitmapDecoder.calculateScale(originalSize, desiredSize)

        // Undecodable bytes give null here, which becomes BitmapDecodeException.
        val bitmap = BitmapDecoder.decodeSampled(input, scaleToDesiredSize) ?: throw BitmapDecodeException()

        // Subsampling reaches only power-of-two fractions, so this filtered scale usually finishes
        // the job.
        val finalBitmap = if (bitmap.isDifferentSize(desiredSize)) {
            Bitmap.createScaledBitmap(bitmap, desiredSize.width, desiredSize.height, true)
        } else {
            bitmap
        }

        return PageScanResult(finalBitmap, input.rotation)
    }

    private fun Bitmap.isDifferentSize(other: Resolution): Boolean {
        return width != other.width || height != other.height
    }

}

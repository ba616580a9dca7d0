package capture

import app.image.PhotoResizer
import app.image.SizeTransforms
import app.photo.PageScanResult
import app.photo.PhotoResult

/**
 * Turns captured photos into scanned pages.
 */
object ScanRequests {
    /**
     * Decodes the captured photo into a page bitmap at its full size.
     */
    @JvmStatic
    fun scan(captureRequest: CaptureRequest<PhotoResult>): CaptureRequest<PageScanResult> =
        captureRequest.map(PhotoResizer(SizeTransforms.identity()))
}

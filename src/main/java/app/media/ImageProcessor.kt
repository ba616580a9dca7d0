package app.media

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import app.image2.ImageLoader
import app.pdf.PdfExporter
import app.util.FileUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

/**
 * ImageProcessor decodes, scales, rotates and saves images on an IO
 * worker thread and returns a Flowable that emits the resulting
 * file path.
 */
object ImageProcessor {

    private val TAG: String = ImageProcessor::class.java.simpleName

    /**
     * Result emitted by every processing function.
     */
    class Result(val path: String)

    // ------------------------------------------------------------------
    // Helpers
    // ------------------------------------------------------------------

    // Reads the Exif orientation tag, defaulting to 1 (normal).
    private fun readOrientation(context: Context, uri: Uri): Int {
        var inputStream: InputStream? = null
        try {
            inputStream = context.contentResolver.openInputStream(uri)
            // A null stream from openInputStream fails the !! with a NullPointerException, which
            // the IOException handler does not catch and so escapes this method.
            val exif = androidx.exifinterface.media.ExifInterface(inputStream!!)
            return exif.getAttributeInt("Orientation", 1)
        } catch (e: IOException) {
            logging.Logger.tag(TAG).error("get orientation error", e)
        } finally {
            try {
                inputStream?.close()
            } catch (e: IOException) {
                // ignored
            }
        }
        /**
         * Reached only after an IOException, so callers get the normal orientation instead of an
         * error.
         */
        return 1
    }

    // ------------------------------------------------------------------
    // Camera image
    // ------------------------------------------------------------------

    /**
     * Decode, scale and save a camera-captured image on a background thread.
     *
     * @param context    Application / activity context.
     * @param imageUri   URI of the captured image; resolved to its file path before decoding.
     * @param maxWidth   Maximum output width in pixels.
     * @param maxHeight  Maximum output height in pixels.
     * @param preferPdf  Whether to save as PDF (true) or JPEG (false).
     * @return           Flowable emitting a [Result] with the saved file path.
     */
    @JvmStatic
    fun loadCameraImage(
        context: Context,
        imageUri: Uri,
        maxWidth: Int,
        maxHeight: Int,
        preferPdf: Boolean
    ): io.reactivex.Flowable<Result> {
        // Resolution runs inside the Flowable on the subscribing scheduler, so a failed lookup
        // reaches onError.
        // The LATEST strategy keeps only the newest unconsumed item; work runs when subscribed on
        // the scheduler passed to Z.
        return io.reactivex.Flowable.create<Result>(
            { subscriber -> emitCameraImage(context, resolveFileUri(context, imageUri), maxWidth, maxHeight, preferPdf, subscriber) },
            io.reactivex.BackpressureStrategy.LATEST
        ).subscribeOn(io.reactivex.schedulers.Schedulers.io())
    }

    private fun emitCameraImage(
        context: Context,
        realUri: Uri,
        maxWidth: Int,
        maxHeight: Int,
        preferPdf: Boolean,
        subscriber: io.reactivex.FlowableEmitter<Result>
    ) {
        try {
            val image = ImageLoader.loadScaledBitmap(context, realUri, maxWidth, maxHeight)
            // Both save helpers log their own write errors and rethrow them, so a failed write
            // reaches onError.
            val file = if (preferPdf) savePdf(context, image) else saveJpeg(context, image)
            // Exactly one Result is emitted, followed by completion; any exception before this
            // goes to onError with nothing emitted.
            subscriber.onNext(Result(file.path))
            subscriber.onComplete()
        } catch (e: Exception) {
            logging.Logger.tag(TAG).error("processCameraImageResult error: ", e)
            subscriber.onError(e)
        }
    }

    // ------------------------------------------------------------------
    // Image file from the file-picker
    // ------------------------------------------------------------------

    /**
     * Process an arbitrary content URI.
     * If the URI refers to an image it is decoded, scaled and saved as PDF;
     * otherwise the returned Flowable completes without emitting.
     *
     * @param context   Application / activity context.
     * @param uri       URI to process.
     * @param maxWidth  Maximum output width in pixels.
     * @param maxHeight Maximum output height in pixels.
     * @return          Flowable emitting a [Result] with the saved file path.
     */
    @JvmStatic
    fun loadImage(
        context: Context,
        uri: Uri,
        maxWidth: Int,
        maxHeight: Int
    ): io.reactivex.Flowable<Result> {
        // Images are always saved as PDF here; non-images produce a Flowable that completes with
        // no item.
        return if (FileUtils.isImageUri(context, uri)) {
            // It is an image – decode, scale and save as PDF
            loadGalleryImage(context, uri, maxWidth, maxHeight, true)
        } else {
            // Not an image; complete without emitting a result
            io.reactivex.Flowable.create<Result>(
                { subscriber -> emitFileResult(subscriber) },
                io.reactivex.BackpressureStrategy.LATEST
            ).subscribeOn(io.reactivex.schedulers.Schedulers.io())
        }
    }

    // Completes the subscriber without emitting a result.
    private fun emitFileResult(subscriber: io.reactivex.FlowableEmitter<Result>) {
        try {
            // Completion is the only signal, so subscribers must treat an empty stream as the
            // non-image case.
            subscriber.onComplete()
        } catch (e: Exception) {
            logging.Logger.tag(TAG).error("processFileResult error: ", e)
            subscriber.onError(e)
        }
    }

    // ------------------------------------------------------------------
    // Gallery / file-picker image (content:// URI pointing to an image)
    // ------------------------------------------------------------------

    /**
     * Decode, scale and save a gallery-selected image on a background thread.
     */
    @JvmStatic
    fun loadGalleryImage(
        context: Context,
        imageUri: Uri,
        maxWidth: Int,
        maxHeight: Int,
        preferPdf: Boolean
    ): io.reactivex.Flowable<Result> = io.reactivex.Flowable.create<Result>(
        { subscriber ->
            emitGalleryImage(context, imageUri, maxWidth, maxHeight, preferPdf, subscriber)
        },
        io.reactivex.BackpressureStrategy.LATEST
    ).subscribeOn(io.reactivex.schedulers.Schedulers.io())

    private fun emitGalleryImage(
        context: Context,
        imageUri: Uri,
        maxWidth: Int,
        maxHeight: Int,
        preferPdf: Boolean,
        subscriber: io.reactivex.FlowableEmitter<Result>
    ) {
        try {
            // Orientation is read through a second stream opened on the same URI, separate from
            // the bitmap decode.
            val image = ImageLoader.scaleBitmap(
                MediaStore.Images.Media.getBitmap(context.contentResolver, imageUri),
                maxWidth,
                maxHeight,
                readOrientation(context, imageUri)
            )
            val file = if (preferPdf) savePdf(context, image) else saveJpeg(context, image)
            subscriber.onNext(Result(file.path))
            subscriber.onComplete()
        } catch (e: Exception) {
            logging.Logger.tag(TAG).error("processGalleryImageResult error: ", e)
            subscriber.onError(e)
        }
    }

    // ------------------------------------------------------------------
    // Private helpers
    // ------------------------------------------------------------------

    /** Resolve a content:// URI to its underlying file:// URI. */
    private fun resolveFileUri(context: Context, uri: Uri): Uri {
        var cursor: android.database.Cursor? = null
        try {
            val proj = arrayOf(MediaStore.Images.Media.DATA)
            cursor = context.contentResolver.query(uri, proj, null, null, null)
            // A null cursor fails the !! and the missing-column case throws, both before the
            // finally closes anything.
            val index = cursor!!.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            // The result of moveToFirst is ignored, so an empty cursor fails in getString instead
            // of returning a default.
            cursor.moveToFirst()
            val path = cursor.getString(index)
            return Uri.fromFile(File(path))
        } finally {
            cursor?.close()
        }
    }

    /** Save a bitmap as JPEG in the app cache dir. */
    private fun saveJpeg(context: Context, img: Bitmap?): File {
        // Names use the current millisecond time, so two saves in the same millisecond target one
        // file.
        val photo = File(context.cacheDir, "${System.currentTimeMillis()}.jpg")
        try {
            // Quality 90 of 100; a null bitmap throws here and is logged and rethrown, and the
            // stream is closed on every path.
            FileOutputStream(photo).use { fos ->
                img!!.compress(Bitmap.CompressFormat.JPEG, 90, fos)
            }
        } catch (e: Exception) {
            logging.Logger.tag(TAG).error("saveImage error: ", e)
            throw e
        }
        return photo
    }

    /** Save a bitmap as PDF in the app cache dir. */
    private fun savePdf(context: Context, img: Bitmap): File {
        // Same millisecond naming as the JPEG path, with a .pdf extension.
        val pdf = File(context.cacheDir, "${System.currentTimeMillis()}.pdf")
        try {
            PdfExporter.export(img, pdf)
        } catch (e: IOException) {
            // Only IOException is caught; other failures from the PDF writer reach the caller's
            // onError.
            logging.Logger.tag(TAG).error("saveImageToPdf error: ", e)
            throw e
        }
        return pdf
    }
}

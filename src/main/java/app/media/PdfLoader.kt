package app.media

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.FileOutputStream

/**
 * PdfLoader copies a PDF to the app cache directory on an IO
 * worker thread and returns a Flowable that emits the file path.
 */
object PdfLoader {

    private val TAG: String = PdfLoader::class.java.simpleName

    @JvmStatic
    fun loadPdf(context: Context, fileUri: Uri): io.reactivex.Flowable<ImageProcessor.Result> = io.reactivex.Flowable.create<ImageProcessor.Result>(
        { subscriber -> emitPdf(context, fileUri, subscriber) },
        io.reactivex.BackpressureStrategy.LATEST
    ).subscribeOn(io.reactivex.schedulers.Schedulers.io())

    /**
     * Same single-item contract as the image paths: one Result then completion, or onError.
     */
    private fun emitPdf(context: Context, fileUri: Uri, subscriber: io.reactivex.FlowableEmitter<ImageProcessor.Result>) {
        try {
            val file = copyPdfToCache(context, fileUri)
            subscriber.onNext(ImageProcessor.Result(file.path))
            subscriber.onComplete()
        } catch (e: Exception) {
            logging.Logger.tag(TAG).error("processCameraImageResult error: ", e)
            subscriber.onError(e)
        }
    }

    private fun copyPdfToCache(context: Context, uri: Uri): File {
        // Any copy failure is logged and rethrown, so a missing or truncated file is not
        // emitted.
        val file = File(context.cacheDir, "${System.currentTimeMillis()}.pdf")
        try {
            context.contentResolver.openInputStream(uri).use { `is` ->
                FileOutputStream(file).use { os ->
                    // available() may report 0, so keep a minimum buffer size
                    val bytes = ByteArray(Math.max(Math.min(`is`!!.available(), 1024 * 1024), 8192))
                    var count: Int
                    while (`is`.read(bytes).also { count = it } != -1) {
                        os.write(bytes, 0, count)
                    }
                    // Both streams are closed whether the copy succeeds or fails.
                }
            }
        } catch (e: Exception) {
            logging.Logger.tag(TAG).error("saveImage error: ", e)
            throw e
        }
        return file
    }
}

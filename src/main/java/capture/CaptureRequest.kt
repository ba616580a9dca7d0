package capture

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.FutureTask

/**
 * A camera result that is still being made on a background thread.
 */
class CaptureRequest<T> internal constructor(private val future: Future<T>) {

    /**
     * A request for the result turned by the transform, run on a background thread.
     */
    fun <R> map(transform: (T) -> R): CaptureRequest<R> {
        val task = FutureTask { transform(future.get()) }
        WORKER.execute(task)
        return CaptureRequest(task)
    }

    /**
     * Waits for the result; throws the error that kept it from being made.
     */
    fun await(): T {
        try {
            return future.get()
        } catch (e: ExecutionException) {
            throw e.cause ?: e
        }
    }

    /**
     * Hands the result to the callback on the main thread, or null when it could not be made.
     */
    fun subscribe(callback: (T?) -> Unit) {
        WORKER.execute {
            val result = try {
                future.get()
            } catch (e: ExecutionException) {
                logging.Logger.tag(TAG).error("capture [FAILURE]", e.cause ?: e)
                null
            } catch (e: InterruptedException) {
                null
            }
            MAIN.post { callback(result) }
        }
    }

    companion object {
        private const val TAG = "CaptureRequest"
        private val WORKER = Executors.newCachedThreadPool()
        private val MAIN = Handler(Looper.getMainLooper())
    }
}

/*
 * Wraps a camera-error callback so it always runs on the Android main thread: directly when
 * already there, otherwise posted through the RxAndroid main scheduler.
 */
package app.camera3

import android.os.Looper
import app.camera4.CameraException
import io.reactivex.android.schedulers.AndroidSchedulers

object CameraCallbacks {
    @JvmStatic
    fun wrapOnMainThread(block: (CameraException) -> Unit): (CameraException) -> Unit = { cameraException ->
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block.invoke(cameraException)
        } else {
            AndroidSchedulers.mainThread().scheduleDirect { block.invoke(cameraException) }
        }
    }
}

package app.camera3

import android.os.Looper
import app.camera4.CameraException
import app.threading.MainThread

object CameraCallbacks {
    @JvmStatic
    fun wrapOnMainThread(block: (CameraException) -> Unit): (CameraException) -> Unit = { cameraException ->
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block.invoke(cameraException)
        } else {
            MainThread.post { block.invoke(cameraException) }
        }
    }
}

/*
 * Takes one photo while blocking the calling thread in runBlocking until take() supplies a camera.
 * The camera's output is converted to a PhotoResult, and the camera is stopped in a finally block
 * even if conversion throws, with any CameraException from stop swallowed.
 */
package photo

import device.Camera2
import device.PhotoTaker
import app.photo.PhotoResult
import app.camera4.CameraException
import kotlinx.coroutines.runBlocking

fun PhotoTaker.takePhoto(): PhotoResult = runBlocking {
    val camera: Camera2 = take()
    val photoResult = try {
        camera.toPhotoResult()
    } finally {
        camera.stopSafely()
    }
    photoResult
}

fun Camera2.stopSafely() {
    stopIgnoringErrors()
}

private fun Camera2.stopIgnoringErrors() {
    try {
        stop()
    } catch (e: CameraException) {
    }
}

package device

import android.graphics.PointF
import app.camera2.Characteristics
import app.camera2.LensPosition
import app.logging.Logger
import app.camera4.NoCameraException
import camera.params.createParameters
import config.CameraSetup
import parameters.ResolvedCameraParameters

/**
 * Picks a camera of the device and holds the one in use, with the set-up its parameters are
 * resolved from.
 */
class PhotoTaker(
    private val cameras: List<Camera2>,
    private val lensPosition: (Iterable<LensPosition>) -> LensPosition?,
    private val lensSelector: (Iterable<Characteristics>) -> Characteristics?,
    private val cameraSetup: CameraSetup,
    private val logger: Logger
) {
    private var selectedCamera: Camera2? = null

    /**
     * Chooses the side first, then one camera of that side.
     */
    fun selectCamera(): Camera2 {
        logger.logCaller()
        val position = lensPosition(cameras.map { it.characteristics.lensPosition }.distinct())
            ?: throw NoCameraException()
        val candidates = cameras.filter { it.characteristics.lensPosition == position }
        val chosen = lensSelector(candidates.map { it.characteristics })
        val camera = candidates.firstOrNull { it.characteristics == chosen } ?: candidates.first()
        selectedCamera = camera
        return camera
    }

    fun hasSelectedCamera(): Boolean = selectedCamera != null

    fun getSelectedCamera(): Camera2 = selectedCamera ?: throw NoCameraException()

    fun clearSelectedCamera() {
        selectedCamera = null
    }

    /**
     * The camera in use, for a capture.
     */
    fun take(): Camera2 = getSelectedCamera()

    fun getCameraParameters(cameraDevice: Camera2): ResolvedCameraParameters =
        createParameters(cameraDevice.getCapabilities(), cameraSetup)

    fun getFrameProcessor(): ((ByteArray) -> Unit)? = cameraSetup.frameProcessor()

    /**
     * The app's camera screen has no tap-to-focus, so there is no focal point selector.
     */
    fun getFocalPointSelector(): FocalPointSelector? = null
}

/**
 * Tells the camera where the user asked it to focus.
 */
interface FocalPointSelector {
    fun setFocalPointListener(listener: (PointF) -> Unit)
}

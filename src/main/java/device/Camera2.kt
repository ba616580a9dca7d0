/*
 * Drives one android.hardware.Camera by its id. open() must come before any other call, because
 * every other call goes through openCamera, which throws while no camera is held; close() releases
 * the camera so it can be opened again. getCapabilities maps the supported values into
 * CameraCapabilities, and updateParameters writes a ResolvedCameraParameters back in one
 * assignment. setDisplayRotation stores the screen rotation, which toPhotoResult later uses to
 * turn the photo.
 */
@file:Suppress("DEPRECATION")

package device

import android.hardware.Camera
import android.view.SurfaceHolder
import app.camera.convert.toAntibanding
import app.camera.convert.toCode
import app.camera.convert.toFlash
import app.camera.convert.toFpsRange
import app.camera.convert.toResolution
import app.camera2.Characteristics
import app.camera2.getCharacteristics
import app.camera4.CameraException
import app.photo.PhotoResult
import capability.CameraCapabilities
import io.fotoapparat.parameter.FocusMode
import parameters.ResolvedCameraParameters
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * One camera of the device, driven through android.hardware.Camera. Calls block and are made from
 * the camera thread of [PhotoTaker].
 */
class Camera2(val characteristics: Characteristics) {

    /**
     * Null while closed; set by open() and cleared by close().
     */
    private var camera: Camera? = null
    /**
     * Screen rotation in degrees from the last setDisplayRotation call, 0 until then.
     */
    private var displayRotation: Int = 0

    /**
     * Using the camera while it is closed fails here with a CameraException naming the camera id.
     */
    private val openCamera: Camera
        get() = camera ?: throw CameraException("Camera ${characteristics.cameraId} is not open.")

    fun open() {
        try {
            camera = Camera.open(characteristics.cameraId)
        } catch (e: RuntimeException) {
            // Camera.open throws a RuntimeException when the camera cannot be opened; it is
            // rethrown as a CameraException that keeps the cause.
            throw CameraException("Camera ${characteristics.cameraId} could not be opened.", e)
        }
    }

    fun close() {
        // Does nothing when the camera is already closed.
        camera?.release()
        camera = null
    }

    fun getCapabilities(): CameraCapabilities {
        val parameters = openCamera.parameters
        val exposureRange = parameters.minExposureCompensation..parameters.maxExposureCompensation
        // When the camera reports no list, flash falls back to off only, focus to fixed and
        // anti-banding to off, while fps ranges and sizes fall back to empty. Modes the converters
        // do not know are dropped by mapNotNull. For example, exposure min -12 and max 12 give
        // -12..12.
        return CameraCapabilities(
            flashModes = (parameters.supportedFlashModes ?: listOf(Camera.Parameters.FLASH_MODE_OFF))
                .mapNotNull { it.toFlash() }.toSet(),
            focusModes = (parameters.supportedFocusModes ?: listOf(Camera.Parameters.FOCUS_MODE_FIXED))
                .mapNotNull { it.toFocusMode() }.toSet(),
            jpegQualityRange = 0..100,
            exposureCompensationRange = exposureRange,
            previewFpsRanges = (parameters.supportedPreviewFpsRange ?: emptyList<IntArray>())
                .map { it.toFpsRange() }.toSet(),
            antiBandingModes = (parameters.supportedAntibanding ?: listOf(Camera.Parameters.ANTIBANDING_OFF))
                .mapNotNull { it.toAntibanding() }.toSet(),
            sensorSensitivities = emptySet(),
            pictureResolutions = (parameters.supportedPictureSizes ?: emptyList<Camera.Size>())
                .map { it.toResolution() }.toSet(),
            previewResolutions = (parameters.supportedPreviewSizes ?: emptyList<Camera.Size>())
                .map { it.toResolution() }.toSet()
        )
    }

    fun updateParameters(cameraParameters: ResolvedCameraParameters) {
        val parameters = openCamera.parameters
        parameters.flashMode = cameraParameters.flashMode.toCode()
        parameters.focusMode = cameraParameters.focusMode.toCode()
        parameters.jpegQuality = cameraParameters.jpegQuality
        parameters.exposureCompensation = cameraParameters.exposureCompensation
        parameters.setPreviewFpsRange(cameraParameters.previewFpsRange.min, cameraParameters.previewFpsRange.max)
        parameters.antibanding = cameraParameters.antiBandingMode.toCode()
        // The iso key is written only when a sensitivity was resolved.
        cameraParameters.sensorSensitivity?.let { parameters.set("iso", it) }
        parameters.setPictureSize(cameraParameters.pictureResolution.width, cameraParameters.pictureResolution.height)
        parameters.setPreviewSize(cameraParameters.previewResolution.width, cameraParameters.previewResolution.height)
        // The edits take effect only when the parameters object is assigned back to the camera.
        openCamera.parameters = parameters
    }

    /**
     * Null removes the preview callback; otherwise every preview frame's bytes go to the
     * processor.
     */
    fun setFrameProcessor(frameProcessor: ((ByteArray) -> Unit)?) {
        if (frameProcessor == null) {
            openCamera.setPreviewCallback(null)
        } else {
            openCamera.setPreviewCallback { data, _ -> frameProcessor(data) }
        }
    }

    /**
     * Turns the preview and the pictures to the screen, given the screen's rotation in degrees.
     */
    fun setDisplayRotation(degrees: Int) {
        displayRotation = degrees
        val cameraDegrees = characteristics.cameraOrientation.degrees
        // Mirrored example: camera 270 and screen 90 give (270+90)%360 = 0, then 360-0 = 360, and
        // the outer %360 makes it 0. Unmirrored example: camera 90 and screen 0 give 90.
        val previewDegrees = if (characteristics.isMirrored) {
            (360 - (cameraDegrees + degrees) % 360) % 360
        } else {
            (cameraDegrees - degrees + 360) % 360
        }
        openCamera.setDisplayOrientation(previewDegrees)
    }

    fun setDisplaySurface(holder: SurfaceHolder) {
        openCamera.setPreviewDisplay(holder)
    }

    fun startPreview() {
        openCamera.startPreview()
    }

    fun stopPreview() {
        openCamera.stopPreview()
    }

    /**
     * Ends a capture. A camera stops its preview to take a picture, so the preview is started
     * again for the next one.
     */
    fun stop() {
        try {
            // Preview restart failures are rethrown as CameraException with the cause kept.
            openCamera.startPreview()
        } catch (e: RuntimeException) {
            throw CameraException("The preview could not be started again.", e)
        }
    }

    /**
     * Takes a picture and waits for its JPEG bytes.
     */
    fun toPhotoResult(): PhotoResult {
        // The latch blocks the calling thread until the JPEG callback counts it down.
        val latch = CountDownLatch(1)
        var bytes: ByteArray? = null
        // There is no shutter or raw callback; only the JPEG callback is given.
        openCamera.takePicture(null, null) { data, _ ->
            bytes = data
            latch.countDown()
        }
        // Waits at most 10 seconds, then fails with CameraException.
        if (!latch.await(10, TimeUnit.SECONDS)) {
            throw CameraException("The camera gave no picture.")
        }
        val cameraDegrees = characteristics.cameraOrientation.degrees
        // The photo's rotation. In the mirrored case it differs from the preview formula: camera
        // 270 and screen 90 give 0, while unmirrored camera 90 and screen 90 also give 0.
        val rotation = if (characteristics.isMirrored) {
            (cameraDegrees + displayRotation) % 360
        } else {
            (cameraDegrees - displayRotation + 360) % 360
        }
        // Null data from the callback becomes an empty array.
        return PhotoResult(bytes ?: ByteArray(0), rotation)
    }

    companion object {
        /**
         * Every camera the device has, in the order it lists them.
         */
        fun availableCameras(): List<Camera2> =
            (0 until Camera.getNumberOfCameras()).map { Camera2(getCharacteristics(it)) }
    }
}

/**
 * Unknown mode strings give null, so getCapabilities leaves them out.
 */
private fun String.toFocusMode(): FocusMode? = when (this) {
    Camera.Parameters.FOCUS_MODE_FIXED -> FocusMode.Fixed
    Camera.Parameters.FOCUS_MODE_INFINITY -> FocusMode.Infinity
    Camera.Parameters.FOCUS_MODE_MACRO -> FocusMode.Macro
    Camera.Parameters.FOCUS_MODE_AUTO -> FocusMode.Auto
    Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE -> FocusMode.ContinuousFocusPicture
    Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO -> FocusMode.ContinuousFocusVideo
    Camera.Parameters.FOCUS_MODE_EDOF -> FocusMode.Edof
    else -> null
}

/**
 * Has no else branch, so any new FocusMode value needs a branch here before this compiles.
 */
private fun FocusMode.toCode(): String = when (this) {
    FocusMode.Fixed -> Camera.Parameters.FOCUS_MODE_FIXED
    FocusMode.Infinity -> Camera.Parameters.FOCUS_MODE_INFINITY
    FocusMode.Macro -> Camera.Parameters.FOCUS_MODE_MACRO
    FocusMode.Auto -> Camera.Parameters.FOCUS_MODE_AUTO
    FocusMode.ContinuousFocusPicture -> Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
    FocusMode.ContinuousFocusVideo -> Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO
    FocusMode.Edof -> Camera.Parameters.FOCUS_MODE_EDOF
}

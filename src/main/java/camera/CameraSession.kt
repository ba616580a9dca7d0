/*
 * Runs a camera preview inside a CameraView and takes photos through a PhotoTaker. Every camera
 * call, including surface attachment, rotation changes and captures, is queued on one
 * single-thread executor, so they run in submission order. The preview SurfaceView can appear
 * before or after start opens the camera; whichever comes second attaches it. Once the preview
 * runs, its resolution is posted to the UI thread to size the SurfaceView for the chosen scale
 * type. Instances come only from configure(context), whose Builder needs a CameraView before
 * build.
 */
package camera

import android.content.Context
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.ViewGroup
import android.widget.FrameLayout
import app.camera.startSession
import app.camera.updateCameraConfiguration
import app.camera2.Characteristics
import app.camera2.LensPosition
import app.camera4.CameraException
import app.logging.Logger
import app.logging.noOpLogger
import app.photo.PhotoResult
import capture.CaptureRequest
import config.CameraSetup
import device.Camera2
import device.PhotoTaker
import io.fotoapparat.parameter.FocusMode
import io.fotoapparat.parameter.Resolution
import io.fotoapparat.parameter.ScaleType
import io.fotoapparat.view.CameraView
import photo.takePhoto
import sensor.OrientationSensor
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import kotlin.math.max
import kotlin.math.min

/**
 * The camera of the scan screen: shows the preview in a [CameraView] and takes pictures. All
 * camera calls run one after another on a camera thread.
 */
class CameraSession private constructor(
    private val cameraView: CameraView,
    private val scaleType: ScaleType,
    private val photoTaker: PhotoTaker,
    private val orientationSensor: OrientationSensor,
    private val logger: Logger
) {
    /**
     * One thread so camera calls never overlap and a capture waits behind a queued start.
     */
    private val executor = Executors.newSingleThreadExecutor()
    /**
     * Added in init to fill the camera view; fitPreview later replaces its layout params.
     */
    private val surfaceView = SurfaceView(cameraView.context)
    /**
     * Written by the surface callbacks on the main thread and read on the executor; null while no
     * surface exists.
     */
    private var surfaceHolder: SurfaceHolder? = null

    init {
        cameraView.addView(surfaceView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        surfaceView.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                surfaceHolder = holder
                // Attaches the surface if start has already selected a camera; otherwise start
                // attaches it when it runs.
                executor.execute { if (photoTaker.hasSelectedCamera()) attachPreview(photoTaker.getSelectedCamera(), holder) }
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                surfaceHolder = null
            }
        })
    }

    /**
     * Opens the chosen camera, applies its parameters and starts the preview.
     */
    fun start() {
        logger.logCaller()
        executor.execute {
            try {
                // Order matters: the camera is opened and configured, and its rotation and surface
                // are set, before the preview starts.
                val camera = photoTaker.selectCamera()
                camera.open()
                photoTaker.updateCameraConfiguration(camera)
                camera.setDisplayRotation(orientationSensor.screenRotationDegrees())
                surfaceHolder?.let { attachPreview(camera, it) }
                camera.startPreview()
                // Read after configuration so it is the size actually chosen; layout params must
                // be set on the UI thread, hence the post.
                val preview = photoTaker.getCameraParameters(camera).previewResolution
                cameraView.post { fitPreview(preview) }
            } catch (e: CameraException) {
                logger.log("Camera could not start: ${e.message}")
                if (photoTaker.hasSelectedCamera()) {
                    photoTaker.getSelectedCamera().close()
                    photoTaker.clearSelectedCamera()
                }
            }
        }
        // The sensor is started on the calling thread; each rotation change is queued behind the
        // camera work already pending.
        orientationSensor.start { degrees ->
            executor.execute {
                if (photoTaker.hasSelectedCamera()) photoTaker.getSelectedCamera().setDisplayRotation(degrees)
            }
        }
    }

    /**
     * Stops the preview and lets the camera go.
     */
    fun stop() {
        logger.logCaller()
        executor.execute {
            // When no camera is selected, only the orientation sensor is disabled; otherwise the
            // work goes to startSession with the sensor.
            if (photoTaker.hasSelectedCamera()) {
                photoTaker.startSession(orientationSensor)
            } else {
                orientationSensor.disable()
            }
        }
    }

    /**
     * Takes a picture with the camera in use.
     */
    fun capture(): CaptureRequest<PhotoResult> {
        logger.logCaller()
        // Queued on the camera thread, so the photo is taken only after any pending start or
        // rotation task.
        return CaptureRequest(executor.submit(Callable { photoTaker.takePhoto() }))
    }

    private fun attachPreview(camera: Camera2, holder: SurfaceHolder) {
        // Failures are logged and not thrown, so start still starts the preview, which may then
        // show nothing.
        try {
            camera.setDisplaySurface(holder)
        } catch (e: Exception) {
            logger.log("Preview surface could not be set: ${e.message}")
        }
    }

    /**
     * Sizes the preview in the camera view: CenterCrop fills the view and crops the overflow,
     * CenterInside shows the whole preview inside the view.
     */
    private fun fitPreview(preview: Resolution) {
        val viewWidth = cameraView.width
        val viewHeight = cameraView.height
        // Skips until the view has been laid out and the preview has an area, which also keeps the
        // scales free of division by zero.
        if (viewWidth == 0 || viewHeight == 0 || preview.area == 0) return
        // The camera reports its sizes in landscape; the portrait screen shows them turned.
        val previewWidth = min(preview.width, preview.height).toFloat()
        val previewHeight = max(preview.width, preview.height).toFloat()
        // View 1080 by 2160 and preview 1440 by 1080 give 1080 by 1440 turned, so scales of 1.0
        // and 1.5. CenterCrop takes 1.5, giving 1620 by 2160 with 270 cut off each side;
        // CenterInside takes 1.0, giving 1080 by 1440 with bands above and below.
        val widthScale = viewWidth / previewWidth
        val heightScale = viewHeight / previewHeight
        val scale = if (scaleType == ScaleType.CenterCrop) max(widthScale, heightScale) else min(widthScale, heightScale)
        val params = FrameLayout.LayoutParams((previewWidth * scale).toInt(), (previewHeight * scale).toInt())
        // Centring makes any crop or band equal on both sides.
        params.gravity = android.view.Gravity.CENTER
        surfaceView.layoutParams = params
    }

    /**
     * Defaults are a no-op logger and CenterCrop, with the first lens position and the first
     * camera taken. Focus and sensor choices stay unset until given.
     */
    class Builder internal constructor(private val context: Context) {
        private var cameraView: CameraView? = null
        private var logger: Logger = noOpLogger()
        private var scaleType: ScaleType = ScaleType.CenterCrop
        private var sensorSensitivity: ((Iterable<Int>) -> Int?)? = null
        private var focusMode: ((Iterable<FocusMode>) -> FocusMode?)? = null
        private var lensPosition: (Iterable<LensPosition>) -> LensPosition? = { it.firstOrNull() }
        private var lensSelector: (Iterable<Characteristics>) -> Characteristics? = { it.firstOrNull() }

        fun cameraView(cameraView: CameraView) = apply { this.cameraView = cameraView }

        fun logger(logger: Logger) = apply { this.logger = logger }

        fun scaleType(scaleType: ScaleType) = apply { this.scaleType = scaleType }

        fun sensor(selector: (Iterable<Int>) -> Int?) = apply { this.sensorSensitivity = selector }

        fun focusMode(selector: (Iterable<FocusMode>) -> FocusMode?) = apply { this.focusMode = selector }

        /**
         * Chooses the side of the device the camera faces.
         */
        fun lensPosition(selector: (Iterable<LensPosition>) -> LensPosition?) = apply { this.lensPosition = selector }

        /**
         * Chooses one camera among those facing the chosen side.
         */
        fun lensSelector(selector: (Iterable<Characteristics>) -> Characteristics?) = apply { this.lensSelector = selector }

        fun build(): CameraSession {
            // The view is the only required setting; build fails without it.
            val view = cameraView ?: throw IllegalStateException("A camera view is needed.")
            val defaults = CameraSetup()
            // Focus falls back to CameraSetup's default, while sensor sensitivity is passed on as
            // given, null included.
            val setup = CameraSetup(
                focusMode = focusMode ?: defaults.focusMode(),
                sensorSensitivity = sensorSensitivity
            )
            // The list of cameras is read at build time, not when start runs.
            val photoTaker = PhotoTaker(Camera2.availableCameras(), lensPosition, lensSelector, setup, logger)
            return CameraSession(view, scaleType, photoTaker, OrientationSensor(context), logger)
        }
    }

    companion object {
        /**
         * The only way to create a Builder from outside, since its constructor is internal.
         */
        @JvmStatic
        fun configure(context: Context): Builder = Builder(context)
    }
}

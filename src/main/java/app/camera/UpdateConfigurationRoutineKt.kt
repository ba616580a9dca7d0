package app.camera

import device.Camera2
import device.PhotoTaker
import kotlinx.coroutines.runBlocking

/*
*
 * Applies the camera parameters and the frame processor to the camera, blocking until done
 */
fun PhotoTaker.updateCameraConfiguration(cameraDevice: Camera2){
    // Blocks the calling thread until the parameters and the frame processor are both applied. The
    // parameters are applied before the processor is attached.
    runBlocking {
        val cameraParameters = getCameraParameters(cameraDevice)
        val frameProcessor = getFrameProcessor()
        cameraDevice.updateParameters(cameraParameters)
        cameraDevice.setFrameProcessor(frameProcessor)
    }

}

package app.camera

import device.Camera2
import device.PhotoTaker
import orientation.stop
import sensor.OrientationSensor

/**
 * Order matters here. Updates from the focal point selector are muted first, then the orientation
 * sensor is stopped, and only then is the selected camera released.
 */
fun PhotoTaker.startSession(orientationSensor: OrientationSensor) {
    // replace the focal point listener with one that ignores updates
    getFocalPointSelector()?.setFocalPointListener { }
    orientationSensor.stop()
    stopSession(getSelectedCamera())
}
fun PhotoTaker.stopSession(cameraDevice: Camera2) {
    // The preview stops before close, and the selection is cleared only after the device is
    // closed.
    cameraDevice.stopPreview()
    cameraDevice.close()
    clearSelectedCamera()
}

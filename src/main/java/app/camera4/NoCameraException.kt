package app.camera4

/**
 * Thrown when the device has no camera for the requested lens position(s).
 */
class NoCameraException : CameraException("Device has no camera for the desired lens position(s).")

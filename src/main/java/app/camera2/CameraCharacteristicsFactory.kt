/*
 * Reads a camera's info through the deprecated Camera API and converts its facing and orientation
 * into a Characteristics value.
 */
package app.camera2

/**
 * Returns a [Characteristics] object for the given camera.
 */
@Suppress("DEPRECATION")
fun getCharacteristics(cameraId: Int): Characteristics {
    val info = android.hardware.Camera.CameraInfo()
    android.hardware.Camera.getCameraInfo(cameraId, info)
    val lensPosition = LensPositionMapper.fromFacing(info.facing)
    // Only a front lens is marked mirrored.
    return Characteristics(
        cameraId,
        lensPosition,
        CameraOrientation.fromDegrees(info.orientation),
        lensPosition == LensPosition.FRONT
    )
}

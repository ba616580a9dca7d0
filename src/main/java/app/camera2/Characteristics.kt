package app.camera2

/**
 * A collection of basic characteristics.
 */
data class Characteristics(
    val cameraId: Int,
    val lensPosition: LensPosition,
    val cameraOrientation: CameraOrientation,
    val isMirrored: Boolean
)

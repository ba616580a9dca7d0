package app.camera2

/**
 * Which way a camera faces. EXTERNAL is any camera the device reports as neither front nor back.
 */
enum class LensPosition {
    BACK,
    FRONT,
    EXTERNAL
}

/**
 * Maps the facing constants of android.hardware.Camera.CameraInfo to a [LensPosition].
 */
object LensPositionMapper {
    @Suppress("DEPRECATION")
    fun fromFacing(facing: Int): LensPosition = when (facing) {
        android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK -> LensPosition.BACK
        android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT -> LensPosition.FRONT
        else -> LensPosition.EXTERNAL
    }
}

/**
 * How far the camera sensor is turned from the device's natural orientation, in quarter turns.
 */
enum class CameraOrientation(val degrees: Int) {
    DEG_0(0),
    DEG_90(90),
    DEG_180(180),
    DEG_270(270);

    companion object {
        /**
         * Rounds to the nearest quarter turn, so 350 gives DEG_0 and -90 gives DEG_270.
         */
        fun fromDegrees(degrees: Int): CameraOrientation {
            val normalized = ((Math.round(degrees / 90f) * 90) % 360 + 360) % 360
            return values().first { it.degrees == normalized }
        }
    }
}

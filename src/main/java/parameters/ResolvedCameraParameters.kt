package parameters

import io.fotoapparat.parameter.AntiBandingMode
import io.fotoapparat.parameter.Flash
import io.fotoapparat.parameter.FocusMode
import io.fotoapparat.parameter.FpsRange
import io.fotoapparat.parameter.Resolution

/**
 * The values picked for one camera from what it offers, ready to apply. A null sensor
 * sensitivity leaves the camera's own.
 */
data class ResolvedCameraParameters(
    val flashMode: Flash,
    val focusMode: FocusMode,
    val jpegQuality: Int,
    val exposureCompensation: Int,
    val previewFpsRange: FpsRange,
    val antiBandingMode: AntiBandingMode,
    val sensorSensitivity: Int?,
    val pictureResolution: Resolution,
    val previewResolution: Resolution
)

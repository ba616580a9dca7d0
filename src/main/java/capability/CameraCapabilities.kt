/*
 * Holds what one camera supports: flash, focus and anti-banding modes, sensor sensitivities,
 * frame-rate ranges, JPEG quality and exposure compensation ranges, and picture and preview sizes.
 * Each value is fixed at construction and returned as is by its accessor, with no checks or
 * filtering.
 */
package capability

import io.fotoapparat.parameter.AntiBandingMode
import io.fotoapparat.parameter.Flash
import io.fotoapparat.parameter.FocusMode
import io.fotoapparat.parameter.FpsRange
import io.fotoapparat.parameter.Resolution
import ranges.ValueRange

/**
 * What one camera offers.
 */
class CameraCapabilities(
    private val flashModes: Set<Flash>,
    private val focusModes: Set<FocusMode>,
    private val jpegQualityRange: ValueRange,
    private val exposureCompensationRange: ValueRange,
    private val previewFpsRanges: Set<FpsRange>,
    private val antiBandingModes: Set<AntiBandingMode>,
    private val sensorSensitivities: Set<Int>,
    private val pictureResolutions: Set<Resolution>,
    private val previewResolutions: Set<Resolution>
) {
    /**
     * The accessors return the very references given at construction; nothing here copies them.
     */
    fun flashModes(): Set<Flash> = flashModes
    fun focusModes(): Set<FocusMode> = focusModes
    fun jpegQualityRange(): ValueRange = jpegQualityRange
    fun exposureCompensationRange(): ValueRange = exposureCompensationRange
    fun previewFpsRanges(): Set<FpsRange> = previewFpsRanges
    fun antiBandingModes(): Set<AntiBandingMode> = antiBandingModes
    fun sensorSensitivities(): Set<Int> = sensorSensitivities
    fun pictureResolutions(): Set<Resolution> = pictureResolutions
    fun previewResolutions(): Set<Resolution> = previewResolutions
}

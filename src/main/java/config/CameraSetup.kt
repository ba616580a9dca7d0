/*
 * Holds one selector function for each camera parameter, plus an optional preview frame processor.
 * Each selector takes what the camera offers, either a list of options or a ValueRange, and
 * returns its choice or null. PhotoTaker passes this set-up with a camera's capabilities to
 * createParameters, which applies the selectors. The default flash selector falls back to the
 * first offered mode when Off is missing. Anti-banding tries Auto, 50 Hz, 60 Hz and None in that
 * order. JPEG quality 90 and exposure 0 are clamped into the offered range, so exposure -3..3
 * gives 0.
 */
package config

import io.fotoapparat.parameter.AntiBandingMode
import io.fotoapparat.parameter.Flash
import io.fotoapparat.parameter.FocusMode
import io.fotoapparat.parameter.FpsRange
import io.fotoapparat.parameter.Resolution
import ranges.ValueRange
import selectors.firstAvailable
import selectors.highestResolution
import selectors.single

/**
 * The selectors that pick each camera parameter from what the camera offers, and the processor
 * that receives preview frames. The defaults take the flash off, the largest pictures, JPEG
 * quality 90 and no exposure compensation.
 */
class CameraSetup(
    private val flashMode: (Iterable<Flash>) -> Flash? = firstAvailable(single(Flash.Off), { it.firstOrNull() }),
    private val focusMode: (Iterable<FocusMode>) -> FocusMode? = { it.firstOrNull() },
    private val jpegQuality: (ValueRange) -> Int? = { range -> 90.coerceIn(range) },
    private val exposureCompensation: (ValueRange) -> Int? = { range -> 0.coerceIn(range) },
    private val previewFpsRange: (Iterable<FpsRange>) -> FpsRange? = { ranges -> ranges.maxByOrNull { it.max } },
    private val antiBandingMode: (Iterable<AntiBandingMode>) -> AntiBandingMode? = firstAvailable(
        single(AntiBandingMode.Auto), single(AntiBandingMode.HZ50), single(AntiBandingMode.HZ60), single(AntiBandingMode.None)
    ),
    private val sensorSensitivity: ((Iterable<Int>) -> Int?)? = null,
    private val pictureResolution: (Iterable<Resolution>) -> Resolution? = highestResolution(),
    private val previewResolution: (Iterable<Resolution>) -> Resolution? = highestResolution(),
    private val frameProcessor: ((ByteArray) -> Unit)? = null
) {
    // Each accessor returns the constructor's function itself, not its result; the caller applies
    // it to the offered values.
    fun flashMode() = flashMode
    fun focusMode() = focusMode
    fun jpegQuality() = jpegQuality
    fun exposureCompensation() = exposureCompensation
    fun previewFpsRange() = previewFpsRange
    fun antiBandingMode() = antiBandingMode
    // Null unless a selector was passed to the constructor.
    fun sensorSensitivity() = sensorSensitivity
    fun pictureResolution() = pictureResolution
    fun previewResolution() = previewResolution
    fun frameProcessor() = frameProcessor
}

@file:JvmName("CameraParametersFactory")

package camera.params

import app.camera4.ParameterNotFoundException
import app.camera4.ParameterNotSupportedException
import capability.CameraCapabilities
import config.CameraSetup
import io.fotoapparat.parameter.a_2
import io.fotoapparat.parameter.b_2
import io.fotoapparat.parameter.c_2
import io.fotoapparat.parameter.d_2
import io.fotoapparat.parameter.f_2
import parameters.ResolvedCameraParameters
import ranges.ValueRange
import selectors.aspectRatio
import selectors.filtered
import selectors.firstAvailable

/**
 * Resolves each configured selector against the device capabilities. Throws when a required
 * selector picks nothing or picks a value the device does not offer.
 */
fun createParameters(capabilities: CameraCapabilities, cameraConfiguration: CameraSetup): ResolvedCameraParameters {
    // The pick from pictureResolutions is resolved first because the preview selector below is
    // narrowed by it.
    val flashMode = getOrThrow(cameraConfiguration.pictureResolution(), capabilities.pictureResolutions(), f_2::class.java)
    // Preview candidates are kept only when they share the picture's aspect ratio and their b() is
    // no greater than the picture's.
    val fallbackFlash = fallbackUpTo(flashMode, cameraConfiguration.previewResolution())
    val parameters: ResolvedCameraParameters = ResolvedCameraParameters(
        getOrThrow(cameraConfiguration.flashMode(), capabilities.flashModes(), b_2::class.java),
        getOrThrow(cameraConfiguration.focusMode(), capabilities.focusModes(), c_2::class.java),
        getJpegQualityOrThrow(cameraConfiguration.jpegQuality(), capabilities.jpegQualityRange()),
        getJpegQualityOrThrow(cameraConfiguration.exposureCompensation(), capabilities.exposureCompensationRange()),
        getOrThrow(cameraConfiguration.previewFpsRange(), capabilities.previewFpsRanges(), d_2::class.java),
        getOrThrow(cameraConfiguration.antiBandingMode(), capabilities.antiBandingModes(), a_2::class.java),
        getOptional(cameraConfiguration.sensorSensitivity(), capabilities.sensorSensitivities()),
        flashMode,
        getOrThrow(fallbackFlash, capabilities.previewResolutions(), f_2::class.java)
    )
    return parameters
}

/**
 * Used for both jpeg quality and exposure compensation. The value must lie inside the given
 * capability range.
 */
private fun getJpegQualityOrThrow(function: Function1<ValueRange, Int?>, range: ValueRange): Int {
    val jpegQuality = function.invoke(range) ?: throw ParameterNotFoundException("Jpeg quality", range)
    if (!range.contains(jpegQuality)) {
        throw ParameterNotSupportedException(jpegQuality, Int::class.javaObjectType, range)
    }
    return jpegQuality
}

private fun <T> getOptional(function: Function1<Collection<T>, T?>?, list: Set<T>): T? {
    return function?.invoke(list)
}

/**
 * A selector may return any value, so both a null pick and a pick outside the offered set are
 * rejected.
 */
private fun <T> getOrThrow(function: Function1<Set<T>, T?>, list: Set<T>, clazz: Class<T>): T {
    val item = function.invoke(list)
            ?: throw ParameterNotFoundException(clazz, list)
    if (!list.contains(item)) {
        throw ParameterNotSupportedException(item, clazz, list)
    }
    return item
}

/**
 * The narrowed selector is listed first in firstAvailable and the plain selector second.
 */
private fun fallbackUpTo(flashMode: f_2, selector: Function1<Iterable<f_2>, f_2?>): Function1<Iterable<f_2>, f_2?> {
    return firstAvailable(
        filtered(aspectRatio(flashMode.c(), selector), { result: f_2 -> result.b() <= flashMode.b() }),
        selector
    )
}

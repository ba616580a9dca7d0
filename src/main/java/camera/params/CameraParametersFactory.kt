/*
 * Resolves a camera setup's selector functions against a device's capabilities into a single
 * ResolvedCameraParameters. Each required selector runs on the matching supported set or range. A
 * null pick raises ParameterNotFoundException, and a pick outside the supported values raises
 * ParameterNotSupportedException. The picture resolution is resolved first, because the preview
 * selector is wrapped by fallbackUpTo using that resolution's aspect ratio and area. Sensor
 * sensitivity is the only optional value: a missing selector yields null instead of an exception.
 */
@file:JvmName("CameraParametersFactory")

package camera.params

import app.camera4.ParameterNotFoundException
import app.camera4.ParameterNotSupportedException
import capability.CameraCapabilities
import config.CameraSetup
import io.fotoapparat.parameter.AntiBandingMode
import io.fotoapparat.parameter.Flash
import io.fotoapparat.parameter.FocusMode
import io.fotoapparat.parameter.FpsRange
import io.fotoapparat.parameter.Resolution
import parameters.ResolvedCameraParameters
import ranges.ValueRange
import selectors.aspectRatio
import selectors.filtered
import selectors.firstAvailable

fun createParameters(capabilities: CameraCapabilities, cameraConfiguration: CameraSetup): ResolvedCameraParameters {
    // Despite its name, flashMode holds the picture resolution chosen from the supported picture
    // resolutions. It is used twice: to build the preview fallback and as the picture-resolution
    // argument below.
    val flashMode = getOrThrow(cameraConfiguration.pictureResolution(), capabilities.pictureResolutions(), Resolution::class.java)
    // Preview candidates are kept only when they share the picture's aspect ratio and their area is
    // no greater than the picture's.
    val fallbackFlash = fallbackUpTo(flashMode, cameraConfiguration.previewResolution())
    val parameters: ResolvedCameraParameters = ResolvedCameraParameters(
        getOrThrow(cameraConfiguration.flashMode(), capabilities.flashModes(), Flash::class.java),
        getOrThrow(cameraConfiguration.focusMode(), capabilities.focusModes(), FocusMode::class.java),
        getJpegQualityOrThrow(cameraConfiguration.jpegQuality(), capabilities.jpegQualityRange()),
        getJpegQualityOrThrow(cameraConfiguration.exposureCompensation(), capabilities.exposureCompensationRange()),
        getOrThrow(cameraConfiguration.previewFpsRange(), capabilities.previewFpsRanges(), FpsRange::class.java),
        getOrThrow(cameraConfiguration.antiBandingMode(), capabilities.antiBandingModes(), AntiBandingMode::class.java),
        getOptional(cameraConfiguration.sensorSensitivity(), capabilities.sensorSensitivities()),
        flashMode,
        getOrThrow(fallbackFlash, capabilities.previewResolutions(), Resolution::class.java)
    )
    return parameters
}

/**
 * Runs the selector on the range and rejects a result outside it. Both JPEG quality and exposure
 * compensation go through here, so both report the "Jpeg quality" label when their selector
 * returns null.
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
 * Membership is checked against the same set the selector was given, so a selector that returns a
 * value not drawn from that set is rejected rather than passed on.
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
 * The filtered selector and the plain selector are combined through firstAvailable. Example: with
 * a 4000x3000 picture (area 12,000,000), a 4096x3072 preview (area 12,582,912) fails the area
 * test.
 */
private fun fallbackUpTo(flashMode: Resolution, selector: Function1<Iterable<Resolution>, Resolution?>): Function1<Iterable<Resolution>, Resolution?> {
    return firstAvailable(
        filtered(aspectRatio(flashMode.aspectRatio, selector), { result: Resolution -> result.area <= flashMode.area }),
        selector
    )
}

/*
 * Maps flash modes to their string codes and back; AutoRedEye uses the code "red-eye".
 */
package app.camera.convert

import io.fotoapparat.parameter.Flash

internal fun Flash.toCode(): String = when (this) {
    Flash.On -> "on"
    Flash.Off -> "off"
    Flash.Auto -> "auto"
    Flash.Torch -> "torch"
    Flash.AutoRedEye -> "red-eye"
}

/**
 * Unknown strings give null rather than throwing, so callers must handle an unsupported code.
 */
internal fun String.toFlash(): Flash? = when (this) {
    "on" -> Flash.On
    "off" -> Flash.Off
    "auto" -> Flash.Auto
    "torch" -> Flash.Torch
    "red-eye" -> Flash.AutoRedEye
    else -> null
}

/*
 * Maps antibanding modes to their string codes and back; for the four known codes the two
 * functions undo each other.
 */
package app.camera.convert

import io.fotoapparat.parameter.AntiBandingMode

internal fun AntiBandingMode.toCode(): String = when (this) {
    AntiBandingMode.Auto -> "auto"
    AntiBandingMode.HZ50 -> "50hz"
    AntiBandingMode.HZ60 -> "60hz"
    AntiBandingMode.None -> "off"
}

/**
 * Returns null for any other string, including different casing such as "Auto", since matching is
 * exact.
 */
internal fun String.toAntibanding(): AntiBandingMode? {
    return when (this) {
        "auto" -> AntiBandingMode.Auto
        "50hz" -> AntiBandingMode.HZ50
        "60hz" -> AntiBandingMode.HZ60
        "off" -> AntiBandingMode.None
        else -> null
    }
}

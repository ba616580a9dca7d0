/*
 * Converts an Android camera size into a resolution with the same width and height.
 */
package app.camera.convert

import android.hardware.Camera
import io.fotoapparat.parameter.Resolution

internal fun Camera.Size.toResolution() = Resolution(width = width, height = height)

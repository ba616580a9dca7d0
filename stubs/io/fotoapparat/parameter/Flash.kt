// Stand-in for io.fotoapparat.parameter.Flash (io.fotoapparat:fotoapparat, not served): the flash
// modes a camera offers.
package io.fotoapparat.parameter

sealed class Flash {
    object Off : Flash()
    object On : Flash()
    object Auto : Flash()
    object AutoRedEye : Flash()
    object Torch : Flash()
}

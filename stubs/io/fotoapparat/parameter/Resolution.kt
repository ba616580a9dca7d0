// Stand-in for io.fotoapparat.parameter.Resolution (io.fotoapparat:fotoapparat, which no registry
// here serves): a picture or preview size in pixels, with the members the app's camera code calls.
package io.fotoapparat.parameter

data class Resolution(val width: Int, val height: Int) {

    /** Number of pixels. */
    val area: Int
        get() = width * height

    /** Width divided by height; 0 for an empty size. */
    val aspectRatio: Float
        get() = if (width == 0 || height == 0) 0f else width.toFloat() / height
}

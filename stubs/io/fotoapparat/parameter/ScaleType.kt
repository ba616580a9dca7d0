// Stand-in for io.fotoapparat.parameter.ScaleType (io.fotoapparat:fotoapparat, not served): how the
// preview fills the camera view.
package io.fotoapparat.parameter

enum class ScaleType {
    CenterCrop,
    CenterInside
}

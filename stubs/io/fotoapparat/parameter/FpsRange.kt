// Stand-in for io.fotoapparat.parameter.FpsRange (io.fotoapparat:fotoapparat, not served): a preview
// frame-rate range as the device reports it (frames per second times 1000).
package io.fotoapparat.parameter

data class FpsRange(val min: Int, val max: Int)

// Stand-in for io.fotoapparat.parameter.FocusMode (io.fotoapparat:fotoapparat, not served): the
// focus modes a camera offers.
package io.fotoapparat.parameter

sealed class FocusMode {
    object Fixed : FocusMode()
    object Infinity : FocusMode()
    object Macro : FocusMode()
    object Auto : FocusMode()
    object ContinuousFocusPicture : FocusMode()
    object ContinuousFocusVideo : FocusMode()
    object Edof : FocusMode()
}

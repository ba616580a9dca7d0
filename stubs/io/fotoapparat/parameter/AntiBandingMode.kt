// Stand-in for io.fotoapparat.parameter.AntiBandingMode (io.fotoapparat:fotoapparat, not served):
// the anti-banding (mains flicker) modes a camera offers.
package io.fotoapparat.parameter

sealed class AntiBandingMode {
    object Auto : AntiBandingMode()
    object HZ50 : AntiBandingMode()
    object HZ60 : AntiBandingMode()
    object None : AntiBandingMode()
}

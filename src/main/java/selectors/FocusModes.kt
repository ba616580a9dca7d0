package selectors

import io.fotoapparat.parameter.FocusMode

/**
 * Selectors of the focus mode.
 */
object FocusModes {
    /**
     * Auto focus where the camera has it, else continuous focus for pictures, else a fixed focus.
     */
    @JvmStatic
    fun autoFocus(): (Iterable<FocusMode>) -> FocusMode? = firstAvailable(
        single(FocusMode.Auto),
        single(FocusMode.ContinuousFocusPicture),
        single(FocusMode.Fixed),
        { modes -> modes.firstOrNull() }
    )
}

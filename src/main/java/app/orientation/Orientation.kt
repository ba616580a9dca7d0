package app.orientation

/**
 * Which way up the display is, as DisplayRotation reads it from the display's rotation.
 */
sealed class Orientation {

    sealed class Portrait : Orientation() {
        object Upright : Portrait()
        object UpsideDown : Portrait()
    }

    sealed class Landscape : Orientation() {
        object Rotated90 : Landscape()
        object Rotated270 : Landscape()
    }
}

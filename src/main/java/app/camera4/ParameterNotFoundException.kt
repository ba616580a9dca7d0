package app.camera4

/**
 * Thrown when a selector of the camera set-up picks nothing from what the camera offers.
 */
class ParameterNotFoundException : CameraException {
    constructor(name: String, range: IntRange) : super("No $name was selected from the range $range.")
    constructor(type: Class<*>, offered: Collection<*>) : super("No ${type.simpleName} was selected from $offered.")
}

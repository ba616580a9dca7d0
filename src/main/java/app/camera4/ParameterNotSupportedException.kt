package app.camera4

/**
 * Thrown when a selector of the camera set-up picks a value the camera does not offer.
 */
class ParameterNotSupportedException(value: Any, type: Class<*>, offered: Any) :
    CameraException("${type.simpleName} $value is not supported by the camera, which offers $offered.")

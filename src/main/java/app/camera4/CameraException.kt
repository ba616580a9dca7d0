package app.camera4

/**
 * Parent class for camera exceptions.
 */
open class CameraException
/**
 * The constructor is internal, so only this module can create these; other code can only catch
 * them.
 */
internal constructor(message: String, cause: Throwable? = null) : RuntimeException(message, cause)

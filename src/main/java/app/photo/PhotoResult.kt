package app.photo

/**
 * A photo as the camera hands it over: the JPEG bytes, and the clockwise turn in degrees the
 * image needs to appear upright.
 */
class PhotoResult(
    val bytes: ByteArray,
    val rotation: Int
)

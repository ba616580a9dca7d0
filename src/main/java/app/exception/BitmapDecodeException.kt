package app.exception

/**
 * Thrown when a captured photo's bytes cannot be decoded into a bitmap.
 */
class BitmapDecodeException : RuntimeException("The photo could not be decoded into a bitmap.")

package app.naming

/**
 * The name of the log file inside the log folder.
 */
class FileName(val name: String)

/*
 * Holds a fade's alpha and its duration in milliseconds, both null until set inside the class.
 */
package transition

class FadeSpec protected constructor() : TransitionSpec() {
    var alpha: Float? = null
        private set
    var durationMs: Int? = null
        private set
}

/*
 * Lists the two kinds of transition, NONE and FADE, with no data attached.
 */
package transition

enum class TransitionType() { NONE, FADE }

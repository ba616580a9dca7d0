/*
 * A single shared spec instance that carries no settings at all.
 */
package transition

object NoTransition: TransitionSpec() {}

/*
 * Declares two parameterless callbacks that an implementer receives for a primary and a secondary
 * action.
 */
package app.util

interface ActionCallback {
    fun onPrimaryAction()
    fun onSecondaryAction()
}

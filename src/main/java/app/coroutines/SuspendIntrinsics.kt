/*
 * Re-exports the standard library marker a suspend function returns when it suspends.
 */
package app.coroutines

public val COROUTINE_SUSPENDED: Any
    get() = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

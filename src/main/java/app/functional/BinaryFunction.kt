/*
 * A Kotlin Function type that is called with two arguments through the invoke operator.
 */
package app.functional

import kotlin.Function

interface BinaryFunction<in P1, in P2, out R> : Function<R> {
    operator fun invoke(param1: P1, param2: P2): R
}

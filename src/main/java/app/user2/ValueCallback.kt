/*
 * Single-method consumer: accept takes one item of type T.
 */
package app.user2

interface ValueCallback<T> {
    fun accept(item: T)
}

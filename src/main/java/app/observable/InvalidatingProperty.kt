/*
 * A delegated property that stores a value and calls the invalidator only when an assignment
 * changes that value by equality.
 */
package app.observable

import kotlin.reflect.KProperty

class InvalidatingProperty<T>(private var value: T, private val invalidator: () -> Unit) {
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T = value

    operator fun setValue(thisRef: Any?, property: KProperty<*>, newValue: T) {
        if (value != newValue) {
            value = newValue
            invalidator()
        }
    }
}

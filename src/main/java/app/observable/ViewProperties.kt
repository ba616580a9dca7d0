/*
 * Creates an InvalidatingProperty whose changes redraw this View through invalidate.
 */
package app.observable

import android.view.View

fun <T> View.invalidatingProperty(value: T) = InvalidatingProperty(value,
        { this.invalidate() })

/*
 * Implements PropertyTypeContract with no behavior: both lifecycle methods are empty and the view
 * is only stored.
 */
package app.quotes

import app.dashboard.PropertyTypeContract
import app.dashboard.PropertyTypeView

class ScreenPresenter(private val view_: PropertyTypeView) : PropertyTypeContract {

    private val TAG = ScreenPresenter::class.java.simpleName

    override fun onStart() {

    }

    override fun onStop() {

    }
}

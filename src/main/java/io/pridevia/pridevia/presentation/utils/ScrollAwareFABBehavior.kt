package io.pridevia.pridevia.presentation.utils

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat

import com.google.android.material.floatingactionbutton.FloatingActionButton

class ScrollAwareFABBehavior(context: Context?, attrs: AttributeSet?) :
    FloatingActionButton.Behavior() {


    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: FloatingActionButton, directTargetChild: View, target: View, axes: Int): Boolean {
        // Accepts every vertical nested scroll so onNestedScroll is delivered, and otherwise
        // defers to the base behavior.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes)
    }

    override fun onNestedScroll(coordinatorLayout: CoordinatorLayout, child: FloatingActionButton, target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed)

        // Only consumed scroll counts: positive dy hides, negative dy shows, and a disabled FAB is
        // never toggled either way.
        if (dyConsumed > 0 && child.visibility == View.VISIBLE && child.isEnabled) {
            // User scrolled down and the FAB is currently visible -> hide the FAB
            val fabHideListener = FabHideListener()
            child.hide(fabHideListener)
        } else if (dyConsumed < 0 && child.visibility != View.VISIBLE && child.isEnabled) {
            // User scrolled up and the FAB is currently not visible -> show the FAB
            child.show()
        }
    }

    /**
     * Sets INVISIBLE after the hide callback so the button stays hidden and the != VISIBLE check
     * above can show it again.
     */
    class FabHideListener : FloatingActionButton.OnVisibilityChangedListener() {
        override fun onHidden(fab: FloatingActionButton) {
            super.onHidden(fab)
            fab.visibility = View.INVISIBLE
        }

    }
}

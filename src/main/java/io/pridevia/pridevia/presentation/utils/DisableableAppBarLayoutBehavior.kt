package io.pridevia.pridevia.presentation.utils

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.appbar.AppBarLayout

/**
 * Allow developers to disable scrolling event if it supports nested scrolling
 */
class DisableableAppBarLayoutBehavior : AppBarLayout.Behavior {

    /**
     * Starts false, so the app bar ignores nested scrolls until setScrollEnabled(true) is called.
     */
    private var scrollEnabled: Boolean = false

    constructor() : super()
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    /**
     * While disabled, returning false refuses the nested scroll, so the bar neither collapses nor
     * expands with the scrolling child.
     */
    override fun onStartNestedScroll(
        parent: CoordinatorLayout,
        child: AppBarLayout,
        directTargetChild: View,
        target: View,
        nestedScrollAxes: Int,
    ): Boolean = scrollEnabled && super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes)

    fun setScrollEnabled(scrollEnabled: Boolean) { this.scrollEnabled = scrollEnabled }
}

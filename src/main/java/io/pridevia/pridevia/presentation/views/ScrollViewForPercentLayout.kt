package io.pridevia.pridevia.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView

/**
 * A ScrollView whose child may be a PercentRelativeLayout: the child is measured with the scroll
 * view's own height (still unbounded), so percent heights and margins have a height to take their
 * share of, while the content can still grow past it and scroll.
 */
class ScrollViewForPercentLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ScrollView(context, attrs) {

    override fun measureChildWithMargins(
        child: View,
        parentWidthMeasureSpec: Int,
        widthUsed: Int,
        parentHeightMeasureSpec: Int,
        heightUsed: Int
    ) {
        val params = child.layoutParams as ViewGroup.MarginLayoutParams
        val childWidthMeasureSpec = ViewGroup.getChildMeasureSpec(
            parentWidthMeasureSpec,
            paddingLeft + paddingRight + params.leftMargin + params.rightMargin + widthUsed,
            params.width
        )
        val available = MeasureSpec.getSize(parentHeightMeasureSpec) - paddingTop - paddingBottom -
            params.topMargin - params.bottomMargin - heightUsed
        val childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.max(0, available), MeasureSpec.UNSPECIFIED)
        child.measure(childWidthMeasureSpec, childHeightMeasureSpec)
    }
}

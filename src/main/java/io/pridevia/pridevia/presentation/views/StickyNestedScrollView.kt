/*
 * Collects the tagged descendants on each layout, then on every layout and scroll change works out
 * which one is pinned and how far it is pushed up, storing both in currentSticky and stickyOffset.
 * dispatchDraw paints that view again at the top of the visible area, and dispatchTouchEvent sends
 * a gesture that starts over it to that view.
 */
package io.pridevia.pridevia.presentation.views

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView

/**
 * A NestedScrollView whose descendants tagged "sticky" (android:tag="sticky") stay pinned at its
 * top once scrolled past, until the next sticky view pushes them up. The pinned view is drawn over
 * the content and gets the touches that land on it.
 */
class StickyNestedScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    NestedScrollView(context, attrs) {

    /**
     * Refilled on every layout; the search stops at a tagged view, so sticky views inside a sticky
     * view are not collected.
     */
    private val stickyViews = ArrayList<View>()
    private var currentSticky: View? = null
    /**
     * Zero or negative: how many pixels the pinned view is shifted up by the next sticky view.
     */
    private var stickyOffset = 0
    /**
     * Decided on ACTION_DOWN and kept for the whole gesture, so its later events keep going to the
     * same target.
     */
    private var touchingSticky = false

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Cleared first so that views removed since the last layout are not kept.
        stickyViews.clear()
        if (childCount > 0) {
            collectStickyViews(getChildAt(0))
        }
        updateSticky()
    }

    private fun collectStickyViews(view: View) {
        if (view.tag == STICKY_TAG) {
            stickyViews.add(view)
            return
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                collectStickyViews(view.getChildAt(i))
            }
        }
    }

    /** The view's top within the scrolled content. */
    private fun topInContent(view: View): Int {
        var top = view.top
        var parent = view.parent
        // Adds each ancestor's top until this scroll view is reached, giving a position in content
        // coordinates that compares directly with scrollY.
        while (parent is View && parent !== this) {
            top += parent.top
            parent = parent.parent
        }
        return top
    }

    private fun leftInContent(view: View): Int {
        var left = view.left
        var parent = view.parent
        while (parent is View && parent !== this) {
            left += parent.left
            parent = parent.parent
        }
        return left
    }

    private fun updateSticky() {
        var sticky: View? = null
        var next: View? = null
        // Sorted by position, since tree order need not match top-to-bottom order. Example: sticky
        // views at 0 and 300, the first 50 high, scrollY 270: the first is pinned, the second is
        // next, offset = min(0, 300 - 270 - 50) = -20.
        for (view in stickyViews.sortedBy { topInContent(it) }) {
            // Hidden views neither pin nor push.
            if (view.visibility != View.VISIBLE) {
                continue
            }
            if (topInContent(view) <= scrollY) {
                sticky = view
            } else {
                next = view
                break
            }
        }
        currentSticky = sticky
        // The next sticky view pushes the pinned one up as it arrives at the top.
        stickyOffset = if (sticky != null && next != null) {
            Math.min(0, topInContent(next) - scrollY - sticky.height)
        } else {
            0
        }
        // Repaints so that dispatchDraw shows the new pinned view and offset.
        invalidate()
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        updateSticky()
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        val sticky = currentSticky ?: return
        canvas.save()
        // The canvas is in content coordinates, so translating by scrollY puts the copy at the
        // visible top.
        canvas.translate(leftInContent(sticky).toFloat(), (scrollY + stickyOffset).toFloat())
        // Clips to the view's own bounds so the copy paints nothing beyond them.
        canvas.clipRect(0, 0, sticky.width, sticky.height)
        sticky.draw(canvas)
        canvas.restore()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val sticky = currentSticky
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            // Event coordinates are relative to this view, so the test uses the pinned view's
            // drawn position: its bottom edge at height + stickyOffset and its left/right span.
            touchingSticky = sticky != null && ev.y <= sticky.height + stickyOffset &&
                ev.x >= leftInContent(sticky) && ev.x <= leftInContent(sticky) + sticky.width
        }
        if (touchingSticky && sticky != null) {
            val event = MotionEvent.obtain(ev)
            // Shifts the copied event into the pinned view's own coordinates.
            event.offsetLocation(-leftInContent(sticky).toFloat(), -stickyOffset.toFloat())
            val handled = sticky.dispatchTouchEvent(event)
            event.recycle()
            // Cleared only after UP or CANCEL has been forwarded, so the view sees the gesture
            // end.
            if (ev.actionMasked == MotionEvent.ACTION_UP || ev.actionMasked == MotionEvent.ACTION_CANCEL) {
                touchingSticky = false
            }
            return handled
        }
        return super.dispatchTouchEvent(ev)
    }

    companion object {
        const val STICKY_TAG = "sticky"
    }
}

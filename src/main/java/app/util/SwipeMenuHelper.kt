/*
 * Adds swipe-to-reveal menus to the rows of a RecyclerView by registering as its item touch
 * listener. On each ACTION_DOWN, onInterceptTouchEvent records the raw start point and the touched
 * row's foreground, runs a tap on the open row's menu, or closes the open row. A mostly horizontal
 * move past the touch slop claims the gesture. onTouchEvent then drags the foreground left, no
 * further than the menu width, and on release snaps it open or back. At most one row is open,
 * tracked by openForeground and openPosition. The chained setters must supply the view ids before
 * touches do anything useful.
 */
package app.util

import android.app.Activity
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView

/**
 * Swipe-to-reveal for the rows of a RecyclerView: dragging a row's foreground view (rowFG) to the
 * left uncovers its background view (rowBG) with the menu items; a tap on a menu item reports its
 * id and the row position, and a tap anywhere else closes the open row.
 */
class SwipeMenuHelper(private val activity: Activity, private val recyclerView: RecyclerView) :
    RecyclerView.OnItemTouchListener {

    interface SwipeCallback {
        fun onSwipeStarted(position: Int)
        fun onSwipeCompleted(position: Int, direction: Int)
    }

    interface MenuActionListener {
        fun onMenuItemClick(menuItemId: Int, position: Int)
    }

    private var swipeCallback: SwipeCallback? = null
    private var menuActionListener: MenuActionListener? = null
    /**
     * Ids looked up inside the row background; their visible widths add up to how far a row can
     * slide.
     */
    private var menuItemIds: IntArray = IntArray(0)
    private var foregroundId = 0
    private var backgroundId = 0

    /**
     * The least finger travel, in pixels, before a drag counts as a swipe.
     */
    private val touchSlop = ViewConfiguration.get(activity).scaledTouchSlop
    /**
     * Raw screen coordinates, matching rawX/rawY in later events and the rects from
     * getGlobalVisibleRect in hit.
     */
    private var downX = 0f
    private var downY = 0f
    private var touchedPosition = RecyclerView.NO_POSITION
    private var touchedForeground: View? = null
    private var swiping = false
    /**
     * The foreground left slid open, kept so the next touch elsewhere can slide it back.
     */
    private var openForeground: View? = null
    private var openPosition = RecyclerView.NO_POSITION

    fun setSwipeCallback(callback: SwipeCallback?): SwipeMenuHelper {
        swipeCallback = callback
        return this
    }

    fun setMenuItems(vararg ids: Int): SwipeMenuHelper {
        menuItemIds = ids
        return this
    }

    fun setRowsAndListener(foregroundId: Int, backgroundId: Int, listener: MenuActionListener?): SwipeMenuHelper {
        this.foregroundId = foregroundId
        this.backgroundId = backgroundId
        this.menuActionListener = listener
        return this
    }

    /** Slides the open row back over its menu. */
    fun closeOpenRow() {
        // The state is cleared at once, not when the 150 ms slide ends, so a new touch never sees
        // the closing row as open.
        openForeground?.animate()?.translationX(0f)?.setDuration(150)?.start()
        openForeground = null
        openPosition = RecyclerView.NO_POSITION
    }

    /**
     * Sums the widths of the visible menu items: items 80 and 120 wide give 200. With none found
     * it falls back to half the background, so a 600 wide background gives 300. A row without the
     * background view gives 0 and cannot slide.
     */
    private fun menuWidth(row: View): Float {
        val background = row.findViewById<View>(backgroundId) ?: return 0f
        var width = 0
        for (id in menuItemIds) {
            val item = background.findViewById<View>(id)
            if (item != null && item.visibility == View.VISIBLE) width += item.width
        }
        return (if (width > 0) width else background.width / 2).toFloat()
    }

    /**
     * Both sides are screen coordinates, so the test holds however the list is scrolled.
     */
    private fun hit(view: View, x: Float, y: Float): Boolean {
        val rect = Rect()
        view.getGlobalVisibleRect(rect)
        return rect.contains(x.toInt(), y.toInt())
    }

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = e.rawX
                downY = e.rawY
                swiping = false
                // findChildViewUnder needs the RecyclerView-local x and y, while the menu hit test
                // uses raw ones.
                val row = rv.findChildViewUnder(e.x, e.y)
                touchedPosition = if (row == null) RecyclerView.NO_POSITION else rv.getChildAdapterPosition(row)
                touchedForeground = row?.findViewById(foregroundId)
                val open = openForeground
                // The listener is told after the row closes, so it never sees the row as still
                // open; returning true keeps the tap from reaching the row beneath.
                if (open != null && touchedPosition == openPosition && row != null) {
                    // A tap on a menu item of the open row.
                    for (id in menuItemIds) {
                        val item = row.findViewById<View>(id)
                        if (item != null && item.visibility == View.VISIBLE && hit(item, e.rawX, e.rawY)) {
                            val position = openPosition
                            closeOpenRow()
                            menuActionListener?.onMenuItemClick(id, position)
                            return true
                        }
                    }
                }
                // A touch on another row, or on no row at all, only closes the open row. Once the
                // down is intercepted, later events of that gesture go to onTouchEvent, where
                // swiping stays false, so that touch cannot start a swipe. A touch on the open row
                // outside its items falls through uncaught.
                if (open != null && touchedPosition != openPosition) {
                    closeOpenRow()
                    return true
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = e.rawX - downX
                val dy = e.rawY - downY
                // Horizontal travel must pass the slop and beat vertical travel. With a slop of 8,
                // dx -20 and dy 5 start a swipe; dx -20 and dy 30 do not, leaving the scroll to
                // the list.
                if (!swiping && touchedForeground != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    swiping = true
                    swipeCallback?.onSwipeStarted(touchedPosition)
                    // Keeps a scrolling parent from taking the gesture once the swipe has begun.
                    rv.parent?.requestDisallowInterceptTouchEvent(true)
                    // Claiming the gesture sends its remaining events to onTouchEvent.
                    return true
                }
            }
        }
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        val foreground = touchedForeground ?: return
        // The foreground's parent is taken as the row, so the background must be found within that
        // same parent.
        val row = foreground.parent as? View ?: return
        val maxShift = menuWidth(row)
        when (e.actionMasked) {
            MotionEvent.ACTION_MOVE -> if (swiping) {
                val dx = e.rawX - downX
                // Clamped to between -maxShift and 0, so right drags leave the row shut: maxShift
                // 200 and dx -260 give -200.
                foreground.translationX = Math.max(-maxShift, Math.min(0f, dx))
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (swiping) {
                swiping = false
                // The row opens once dragged past half its menu: with maxShift 200, -120 opens it
                // and -80 slides it back.
                if (-foreground.translationX > maxShift / 2) {
                    foreground.animate().translationX(-maxShift).setDuration(150).start()
                    openForeground = foreground
                    openPosition = touchedPosition
                    swipeCallback?.onSwipeCompleted(touchedPosition, ItemTouchDirections.LEFT)
                } else {
                    foreground.animate().translationX(0f).setDuration(150).start()
                }
            }
        }
    }

    /**
     * Nothing is kept per request, so there is nothing to do here.
     */
    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

    /**
     * Reuses ItemTouchHelper's LEFT flag as the direction passed to onSwipeCompleted.
     */
    private object ItemTouchDirections {
        const val LEFT = androidx.recyclerview.widget.ItemTouchHelper.LEFT
    }
}

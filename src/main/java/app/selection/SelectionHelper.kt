package app.selection

import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Swipe handling for list rows: the row's foreground slides with the finger over the background
 * of the swipe's side, and a completed swipe is reported to the listener with the row's position.
 * Rows that are not Selectable, or not swipeable, cannot be swiped.
 */
class SelectionHelper(dragDirs: Int, swipeDirs: Int, private val listener: Listener) :
    ItemTouchHelper.SimpleCallback(dragDirs, swipeDirs) {

    interface Listener {
        fun onSelected(viewHolder: RecyclerView.ViewHolder, direction: Int, position: Int)
    }

    interface Selectable {
        val foregroundView: View
        val backgroundLeftView: View
        val backgroundRightView: View
        val isSwipeable: Boolean
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        return false
    }

    override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        if (viewHolder !is Selectable || !viewHolder.isSwipeable) {
            return 0
        }
        return super.getSwipeDirs(recyclerView, viewHolder)
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        listener.onSelected(viewHolder, direction, viewHolder.adapterPosition)
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        if (viewHolder is Selectable) {
            getDefaultUIUtil().onSelected(viewHolder.foregroundView)
        }
    }

    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                             dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        if (viewHolder !is Selectable) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
            return
        }
        // A swipe to the right uncovers the left background, a swipe to the left the right one.
        viewHolder.backgroundLeftView.visibility = if (dX > 0) View.VISIBLE else View.INVISIBLE
        viewHolder.backgroundRightView.visibility = if (dX < 0) View.VISIBLE else View.INVISIBLE
        getDefaultUIUtil().onDraw(c, recyclerView, viewHolder.foregroundView, dX, dY, actionState, isCurrentlyActive)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        if (viewHolder is Selectable) {
            getDefaultUIUtil().clearView(viewHolder.foregroundView)
        } else {
            super.clearView(recyclerView, viewHolder)
        }
    }
}

/*
 * Wraps another PagerAdapter so that a ViewPager can scroll past either end. With infiniteLoop on,
 * the count gains two virtual pages, one before the first real item and one after the last, and
 * toRealPosition maps positions back to real ones. Every other PagerAdapter call is passed
 * straight to the wrapped adapter. When cacheEdges is on, destroying the first or last real item
 * is deferred into pendingItems, and the same object is returned when that virtual position is
 * instantiated again.
 */
package app.util

import android.os.Parcelable
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter

class InfinitePagerAdapter(val wrappedAdapter: PagerAdapter?) : PagerAdapter() {
    private val pendingItems = SparseArray<CachedItem>()

    var cacheEdges = true

    var infiniteLoop = true

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        val virtualFirstIndex = prependCount
        val virtualLastIndex = lastPosition

        // FragmentStatePagerAdapter adapters receive the virtual position unchanged, others the real one.
        val index = if (wrappedAdapter is FragmentStatePagerAdapter) position else toRealPosition(position)

        // With three real items and looping on, the edges are virtual positions 1 and 3, and items
        // at those positions are kept instead of destroyed.
        if (cacheEdges && (position == virtualFirstIndex || position == virtualLastIndex)) {
            pendingItems.put(position, CachedItem(container, index, obj))
        } else {
            wrappedAdapter!!.destroyItem(container, index, obj)
        }
    }

    override fun finishUpdate(container: ViewGroup) {
        wrappedAdapter!!.finishUpdate(container)
    }

    override fun getCount(): Int {
        val count = realCount
        // Three real items give five pages, while an empty wrapped adapter stays at zero so that
        // no virtual pages appear.
        return if (infiniteLoop && count > 0) count + NUM_CACHED else count
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val index = if (wrappedAdapter is FragmentStatePagerAdapter) position else toRealPosition(position)

        if (cacheEdges) {
            // Cached items are keyed by virtual position, so an object is reused only when it is
            // re-instantiated at the exact position whose destruction was deferred.
            val item = pendingItems.get(position)
            if (item != null) {
                pendingItems.remove(position)
                return item.getItem()
            }
        }

        return wrappedAdapter!!.instantiateItem(container, index)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return wrappedAdapter!!.isViewFromObject(view, `object`)
    }

    override fun restoreState(bundle: Parcelable?, classLoader: ClassLoader?) {
        wrappedAdapter!!.restoreState(bundle, classLoader)
    }

    override fun saveState(): Parcelable? {
        return wrappedAdapter!!.saveState()
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        wrappedAdapter!!.setPrimaryItem(container, position, obj)
    }

    override fun startUpdate(container: ViewGroup) {
        wrappedAdapter!!.startUpdate(container)
    }

    /**
     * Deferred [PagerAdapter.destroyItem] call.
     */
    class CachedItem(
            private val container: ViewGroup,
            private val position: Int,
            private val item: Any
    ) {

        fun getItem(): Any {
            return item
        }
    }

    fun getVirtualPosition(position: Int): Int {
        // Inverse of toRealPosition for in-range real positions when looping, so real 0 maps to
        // virtual 1.
        return if (infiniteLoop) position + 1 else position
    }

    fun toRealPosition(position: Int): Int {
        val count = realCount
        if (count == 0) {
            return 0
        }

        var realPosition = position
        if (infiniteLoop) {
            // With three items, virtual 0 gives -1, and -1 % 3 is -1 in Kotlin, so adding the
            // count gives real 2. Virtual 4 gives 3 % 3 = 0.
            realPosition -= 1
            realPosition %= count
            if (realPosition < 0) {
                realPosition += count
            }
        }
        return realPosition
    }

    val realCount: Int
        get() = wrappedAdapter!!.count

    /**
     * Virtual position of the first real item.
     */
    private val prependCount: Int
        get() = if (infiniteLoop) 1 else 0

    /**
     * Virtual position of the last real item.
     */
    private val lastPosition: Int
        get() = realCount - 1 + prependCount

    companion object {
        private const val NUM_CACHED = 2
    }
}

package io.pridevia.pridevia.presentation.utils

import android.content.Context
import android.database.DataSetObserver
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager that pages round in a loop: its adapter is wrapped with a copy of the last page before
 * the first and of the first after the last, and on settling on a copy LoopPageChangeListener jumps
 * to the real page without animation. Callers see only real positions: getAdapter, getCurrentItem,
 * setCurrentItem and the page change listeners all speak in the real adapter's positions.
 */
class LoopViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {

    private var wrappedAdapter: LoopPagerAdapterWrapper? = null
    private var pageChangeListeners: MutableList<OnPageChangeListener?>? = null

    init {
        super.addOnPageChangeListener(LoopPageChangeListener(this))
    }

    override fun setAdapter(adapter: PagerAdapter?) {
        wrappedAdapter = adapter?.let { LoopPagerAdapterWrapper(it) }
        super.setAdapter(wrappedAdapter)
        setCurrentItem(0, false)
    }

    override fun getAdapter(): PagerAdapter? = wrappedAdapter?.realAdapter

    override fun getCurrentItem(): Int {
        val wrapper = wrappedAdapter ?: return 0
        return wrapper.toRealPosition(super.getCurrentItem())
    }

    override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        val wrapper = wrappedAdapter
        super.setCurrentItem(wrapper?.toInnerPosition(item) ?: item, smoothScroll)
    }

    override fun setCurrentItem(item: Int) {
        setCurrentItem(item, true)
    }

    override fun addOnPageChangeListener(listener: OnPageChangeListener) {
        val listeners = pageChangeListeners ?: ArrayList<OnPageChangeListener?>().also { pageChangeListeners = it }
        listeners.add(listener)
    }

    override fun removeOnPageChangeListener(listener: OnPageChangeListener) {
        pageChangeListeners?.remove(listener)
    }

    override fun clearOnPageChangeListeners() {
        pageChangeListeners?.clear()
    }

    /**
     * Wraps an adapter with a copy of its last page at position 0 and of its first page at the end,
     * when it has more than one page.
     */
    class LoopPagerAdapterWrapper(val realAdapter: PagerAdapter) : PagerAdapter() {

        init {
            realAdapter.registerDataSetObserver(object : DataSetObserver() {
                override fun onChanged() {
                    notifyDataSetChanged()
                }
            })
        }

        val realCount: Int
            get() = realAdapter.count

        private val looping: Boolean
            get() = realCount > 1

        override fun getCount(): Int = if (looping) realCount + 2 else realCount

        fun toRealPosition(position: Int): Int = if (looping) toRealPosition(position, realCount) else position

        /** Real page -1 and realCount are the two copies, so a step past either end still scrolls. */
        fun toInnerPosition(realPosition: Int): Int = if (looping) realPosition + 1 else realPosition

        private fun isCopy(position: Int): Boolean = looping && (position == 0 || position == count - 1)

        override fun instantiateItem(container: ViewGroup, position: Int): Any =
            realAdapter.instantiateItem(container, toRealPosition(position))

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            // A fragment adapter hands out one fragment per real page, which the copy shares with
            // the real page, so a copy going away must not take the fragment with it.
            if (isCopy(position) && (realAdapter is FragmentPagerAdapter || realAdapter is FragmentStatePagerAdapter)) {
                return
            }
            realAdapter.destroyItem(container, toRealPosition(position), obj)
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean = realAdapter.isViewFromObject(view, obj)

        override fun startUpdate(container: ViewGroup) = realAdapter.startUpdate(container)

        override fun finishUpdate(container: ViewGroup) = realAdapter.finishUpdate(container)

        override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) =
            realAdapter.setPrimaryItem(container, toRealPosition(position), obj)

        override fun getItemPosition(obj: Any): Int {
            val position = realAdapter.getItemPosition(obj)
            return if (position < 0) position else toInnerPosition(position)
        }

        override fun getPageTitle(position: Int): CharSequence? = realAdapter.getPageTitle(toRealPosition(position))

        override fun saveState(): Parcelable? = realAdapter.saveState()

        override fun restoreState(state: Parcelable?, loader: ClassLoader?) = realAdapter.restoreState(state, loader)
    }

    companion object {

        /** Position 0 is the copy of the last page and count + 1 the copy of the first. */
        @JvmStatic
        fun toRealPosition(position: Int, count: Int): Int {
            if (count <= 0) {
                return 0
            }
            return ((position - 1) % count + count) % count
        }

        internal fun getWrappedAdapter(pager: LoopViewPager): LoopPagerAdapterWrapper? = pager.wrappedAdapter

        internal fun getRawCurrentItem(pager: LoopViewPager): Int = pager.rawCurrentItem

        internal fun getPageChangeListeners(pager: LoopViewPager): List<OnPageChangeListener?>? = pager.pageChangeListeners
    }

    private val rawCurrentItem: Int
        get() = super.getCurrentItem()
}

/*
 * Makes a ViewPager loop when its adapter has one extra page at each end: index 0 as header and
 * the last index as footer. Construction moves to index 1 without animation, and registering this
 * listener on the pager is left to the caller. Each selection schedules a jump from an end page to
 * its matching real page, and every callback reaches the optional delegate with its position
 * lowered by one.
 */
package app.util

import androidx.viewpager.widget.ViewPager

class LoopPageChangeListener(private val mViewPager: ViewPager) : ViewPager.OnPageChangeListener {

    init {
        mViewPager.setCurrentItem(1, false)
    }

    private var delegate: ViewPager.OnPageChangeListener? = null

    fun setDelegate(listener: ViewPager.OnPageChangeListener?) {
        delegate = listener
    }

    private fun scheduleDelayedCheck(position: Int) {
        // The check runs 300 ms later with the position captured at selection, not with the
        // pager's current item.
        mViewPager.postDelayed({ checkPositionForFooter(position) }, 300)
    }

    private fun onSelected(position: Int) {
        delegate?.onPageSelected(position)
    }

    private fun onScrollStateChanged(state: Int) {
        delegate?.onPageScrollStateChanged(state)
    }

    private fun onScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        delegate?.onPageScrolled(
            position,
            positionOffset,
            positionOffsetPixels
        )
    }

    override fun onPageSelected(position: Int) {
        scheduleDelayedCheck(position)
        // With 3 real pages the adapter has 5. Reaching the footer at 4 reports 3 to the delegate,
        // and the later jump to 1 reports 0.
        onSelected(position - 1)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        onScrolled(position - 1, positionOffset, positionOffsetPixels)
    }

    override fun onPageScrollStateChanged(state: Int) {
        onScrollStateChanged(state)
    }

    private fun checkPositionForFooter(position: Int) {
        // The first page (header) jumps to the last real page,
        // the last page (footer) jumps to the first real page
        val currentAdapter = mViewPager.adapter
        // A null adapter throws here. With a count of 5, position 0 jumps to 3 and position 4
        // jumps to 1.
        val lastPosition = currentAdapter!!.count - 1
        if (position == 0) {
            mViewPager.setCurrentItem(lastPosition - 1, false)
        } else if (position == lastPosition) {
            mViewPager.setCurrentItem(1, false)
        }
    }

    companion object
}

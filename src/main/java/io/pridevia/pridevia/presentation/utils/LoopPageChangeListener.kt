package io.pridevia.pridevia.presentation.utils

import androidx.viewpager.widget.ViewPager

internal class LoopPageChangeListener(private val pager: LoopViewPager) : ViewPager.OnPageChangeListener {
    /**
     * -1 matches no real page, so the first selection is always passed on.
     */
    private var lastPosition = -1.0f
    private var lastPositionOffset = -1.0f

    override fun onPageScrollStateChanged(state: Int) {
        if (LoopViewPager.getWrappedAdapter(pager) != null) {
            val position = LoopViewPager.getRawCurrentItem(pager)
            val realPosition = checkNotNull(LoopViewPager.getWrappedAdapter(pager)).toRealPosition(position)

            // On settling at an edge position, the pager jumps without animation to the matching
            // real page, which keeps the loop going.
            if (state == androidx.viewpager.widget.ViewPager.SCROLL_STATE_IDLE) {
                // Edge positions are the first and last raw items of the wrapped adapter.
                if (position == 0 || position == checkNotNull(LoopViewPager.getWrappedAdapter(pager)).count - 1) {
                    pager.setCurrentItem(realPosition, false)
                }
            }
        }

        if (LoopViewPager.getPageChangeListeners(pager) != null) {
            var i = 0
            val z = checkNotNull(LoopViewPager.getPageChangeListeners(pager)).size
            while (i < z) {
                val listener = checkNotNull(LoopViewPager.getPageChangeListeners(pager)).get(i)
                listener?.onPageScrollStateChanged(state)
                i++
            }
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        var position = position
        if (LoopViewPager.getWrappedAdapter(pager) != null) {
            val realPosition = checkNotNull(LoopViewPager.getWrappedAdapter(pager)).toRealPosition(position)

            // Both this offset and the previous one must be 0 before the jump, so it happens only
            // once the page has fully settled on an edge.
            if (positionOffset == 0f && lastPositionOffset == 0f
                && (position == 0 || position == checkNotNull(LoopViewPager.getWrappedAdapter(pager)).count - 1)
            ) {
                pager.setCurrentItem(realPosition, false)
                position = realPosition
            } else {
                position = realPosition
            }
        }

        // With no wrapped adapter, listeners get no scroll events and lastPositionOffset is not
        // updated.
        if (LoopViewPager.getWrappedAdapter(pager) == null) {
            return
        }
        lastPositionOffset = positionOffset
        var i = 0
        if (LoopViewPager.getPageChangeListeners(pager) != null) {
            val z = checkNotNull(LoopViewPager.getPageChangeListeners(pager)).size
            while (i < z) {
                val listener = checkNotNull(LoopViewPager.getPageChangeListeners(pager)).get(i)
                if (listener != null) {
                    // On the last real page, scrolling onward passes an offset of 0 instead: past
                    // halfway it reports page 0, otherwise the last page, so listeners never see
                    // an offset that runs past the end.
                    if (position != checkNotNull(LoopViewPager.getWrappedAdapter(pager)).realCount - 1) {
                        listener.onPageScrolled(position, positionOffset, positionOffsetPixels)
                    } else if (positionOffset > .5) {
                        listener.onPageScrolled(0, 0f, 0)
                    } else {
                        listener.onPageScrolled(position, 0f, 0)
                    }
                }
                i++
            }
        }
    }

    override fun onPageSelected(position: Int) {
        val realPosition = checkNotNull(LoopViewPager.getWrappedAdapter(pager)).toRealPosition(position)
        // The same real page can be selected again when the pager jumps from an edge copy, so
        // repeats are dropped.
        if (lastPosition == realPosition.toFloat()) {
            return
        }
        lastPosition = realPosition.toFloat()
        if (LoopViewPager.getPageChangeListeners(pager) != null) {
            var i = 0
            val z = checkNotNull(LoopViewPager.getPageChangeListeners(pager)).size
            while (i < z) {
                val listener = checkNotNull(LoopViewPager.getPageChangeListeners(pager)).get(i)
                listener?.onPageSelected(realPosition)
                i++
            }
        }
    }
}

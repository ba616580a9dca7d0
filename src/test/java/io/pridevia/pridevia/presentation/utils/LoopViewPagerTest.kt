/*
 * Checks that LoopViewPager, holding a three-page adapter, wraps the index past both ends and
 * hands listeners only real page positions.
 */
package io.pridevia.pridevia.presentation.utils

import android.app.Activity
import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoopViewPagerTest {

    @Test
    fun steppingPastEitherEndWrapsRoundAndListenersSeeRealPages() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val pager = LoopViewPager(activity)
        // Each page is a TextView added to the container and used as its own key, so
        // isViewFromObject compares identity.
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = 3
            override fun isViewFromObject(view: View, obj: Any) = view === obj
            override fun instantiateItem(container: ViewGroup, position: Int): Any =
                TextView(activity).apply { text = "page $position"; container.addView(this) }
            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)
        }
        activity.setContentView(pager)
        val selected = ArrayList<Int>()
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                selected.add(position)
            }
        })

        // Jumps to the last page without animation; the listener records 2.
        pager.setCurrentItem(2, false)
        // Index 3 is one past the end and must wrap to 0. The idle lets anything the pager posted
        // run before the check.
        pager.currentItem = pager.currentItem + 1
        ShadowLooper.idleMainLooper()
        assertEquals(0, pager.currentItem)

        // Index -1 is one before the start and must wrap to 2.
        pager.setCurrentItem(-1, false)
        assertEquals(2, pager.currentItem)
        // The listener saw 2, 0, 2 and never the raw 3 or -1.
        assertEquals(listOf(2, 0, 2), selected)
    }
}

/*
 * Pages status fragments built from (text, drawable id) pairs plus one shared footer text. getItem
 * maps a pager position to an item through LoopViewPager.toRealPosition and a modulo. An empty
 * list yields one placeholder page. setItems and setFooterText only store values; the pager picks
 * them up after notifyDataSetChanged.
 */
package app.ui.adapters

import android.util.Pair
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.base.StatusItemFragment
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.utils.LoopViewPager

class StatusPagerAdapter(fragmentManager: FragmentManager?) : FragmentStatePagerAdapter(fragmentManager!!) {
    private var items = ArrayList<Pair<String, Int?>?>()
    private var footerText: String? = null
    override fun getCount(): Int {
        // With loopMultiplier at 1, three items give a count of 3. An empty list still reports 1,
        // so the placeholder page shows.
        return if (items.isNotEmpty()) items.size * loopMultiplier else 1
    }

    override fun getItem(position: Int): Fragment {
        val realPosition = LoopViewPager.toRealPosition(position, getCount())
        if (items.isNotEmpty()) {
            // The modulo keeps the index within 0 until items.size, whatever toRealPosition
            // returns.
            val itemIndex = realPosition % items.size
            val item = items[itemIndex]
            // Each pair needs a non-null drawable id in second, or the !! throws.
            return StatusItemFragment.newInstance(item!!.first, item.second!!, footerText)
        } else {
            return StatusItemFragment.newInstance("", R.drawable.doors, "")
        }
    }

    fun setItems(items: ArrayList<Pair<String, Int?>?>?) {
        this.items = ArrayList(items!!)
    }

    fun setFooterText(text: String?) {
        footerText = text
    }

    // every page is reported as changed so it is recreated on data updates
    override fun getItemPosition(obj: Any): Int {
        // -2 is the value of PagerAdapter.POSITION_NONE.
        return -2
    }

    companion object {
        private const val loopMultiplier = 1
    }
}

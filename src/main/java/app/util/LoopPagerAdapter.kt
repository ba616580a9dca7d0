/*
 * Makes a fragment pager wrap around by adding a copy of the last item before the first and a copy
 * of the first after the last; subclasses build each page in createFragment.
 */
package app.util

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

abstract class LoopPagerAdapter<Item>(
        fragmentManager: FragmentManager?,
        private val items: List<Item>
) : FragmentStatePagerAdapter(fragmentManager!!) {
    override fun getCount(): Int {
        val baseCount = items.size
        // Two or more items get both copies: three items give count 5, with positions 0 to 4
        // showing items 2, 0, 1, 2, 0.
        if (baseCount > 1) {
            return baseCount + 2
        }
        // One item or none gets no copies; a single item still maps from position 0 through the
        // first branch of getItem.
        return baseCount
    }

    override fun getItem(i: Int): Fragment {
        val baseIndex = items.size
        return when (i) {
            0 -> createFragment(items[baseIndex - 1])
            baseIndex + 1 -> createFragment(items[0])
            else -> createFragment(items[i - 1])
        }
    }

    protected abstract fun createFragment(item: Item): Fragment
}

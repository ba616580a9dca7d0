/*
 * Supplies intro pages to LoopPagerAdapter, which receives the item list at construction; that
 * list must be non-null. createFragment turns one IntroItem into an IntroFragment using the
 * context kept from construction. The intro items themselves come from the companion getter.
 */
package app.ui.adapters

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.base.IntroFragment
import app.util.LoopPagerAdapter
import io.pridevia.lionecapital.R

class IntroPagerAdapter constructor(
        private val context: Context,
        fragmentManager: FragmentManager?,
        items: List<IntroItem>?
) : LoopPagerAdapter<IntroPagerAdapter.IntroItem?>(fragmentManager, items!!) {

    override fun createFragment(item: IntroItem?): Fragment {
        return IntroFragment.newInstance(context, item!!)
    }

    /**
     * Holds three resource ids per page: a background drawable, a logo drawable and a text string.
     */
    class IntroItem(val backgroundRes: Int, val logoRes: Int, val textRes: Int) {

        companion object {
            /**
             * Builds a new four-item list on each access, in page order 1 to 4, so callers never
             * share one list instance.
             */
            val introItems: List<IntroItem>
                get() {
                    val items = ArrayList<IntroItem>()
                    items.add(IntroItem(R.drawable.intro_screen_1_background, R.drawable.intro_screen_1_logo, R.string.intro_text_1))
                    items.add(IntroItem(R.drawable.intro_screen_2_background, R.drawable.intro_screen_2_logo, R.string.intro_text_2))
                    items.add(IntroItem(R.drawable.intro_screen_3_background, R.drawable.intro_screen_3_logo, R.string.intro_text_3))
                    items.add(IntroItem(R.drawable.intro_screen_4_background, R.drawable.intro_screen_4_logo, R.string.intro_text_4))
                    return items
                }
        }
    }
}

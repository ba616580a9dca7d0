/*
 * Checks SteppedSlider: how configure sets its range and value, how the plus and minus buttons
 * step and clamp, which changes the listener reports as user actions, how a scaled slider steps
 * and formats its value, and how the range labels are laid out. One slider and one list of
 * listener flags are shared within each test.
 */
package io.pridevia.pridevia.presentation.views

import android.app.Application
import android.view.ContextThemeWrapper
import android.widget.TextView
import io.pridevia.lionecapital.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SteppedSliderTest {
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    private val slider = SteppedSlider(context)
    /**
     * Keeps the isOnUserAction flag of every change the slider reports, in order.
     */
    private val userActions = ArrayList<Boolean>()

    init {
        slider.setOnChangeListener(object : SteppedSlider.ValueChangeListener {
            override fun onValueChanged(slider: SteppedSlider, isOnUserAction: Boolean) {
                userActions.add(isOnUserAction)
            }
        })
    }

    @Test
    fun plusAndMinusStepWithinTheRangeAndCountAsUserActions() {
        // Range 0..100, step 10, start at 95; the first argument is 5, which the labels test shows
        // yields three inner labels. Configuring reports a single change that is not a user
        // action.
        slider.configure(5, 0, 100, 10, 95)
        assertEquals(listOf(false), userActions)

        // 95 + 10 = 105 is clamped to 100. The second click, already at the maximum, leaves the
        // value unchanged.
        slider.plusImageButton!!.performClick()
        assertEquals(100, slider.currentValue)
        slider.plusImageButton!!.performClick()
        assertEquals(100, slider.currentValue)

        // 5 - 10 = -5 is clamped to the minimum, 0.
        slider.configure(5, 0, 100, 10, 5)
        slider.minusImageButton!!.performClick()
        assertEquals(0, slider.currentValue)
        // Only four entries: the click made at the maximum reported no change.
        assertEquals(listOf(false, true, false, true), userActions)
    }

    @Test
    fun scaledSliderStepsInShownUnits() {
        // The calculator's home price: 25..5000 thousands, stepping by 1000 dollars.
        slider.configureFully(0, 25, 5000, 1000, 315000, 1000f, true, "", false, false)
        // The value is held in dollars while the range is in thousands, so 315000 sits within
        // 25..5000 at a scale of 1000.
        assertEquals(315000, slider.currentValue)
        slider.plusImageButton!!.performClick()
        // One step adds 1000 dollars, and the shown value carries a grouping separator.
        assertEquals(316000, slider.currentValue)
        assertEquals("316,000", slider.currentValueTextView!!.text.toString())
    }

    @Test
    fun labelsSplitTheRangeEvenlyBetweenMinAndMax() {
        // With 5 over 0..100, the ends go in their own min and max views, and the layout holds the
        // three quarter marks.
        slider.configure(5, 0, 100, 10, 0)
        val labels = (0 until slider.valuesLinearLayout!!.childCount)
            .map { slider.valuesLinearLayout!!.getChildAt(it) }
            .filterIsInstance<TextView>().map { it.text.toString() }
        assertEquals(listOf("25", "50", "75"), labels)
        assertEquals("0", slider.minValueTextView!!.text.toString())
        assertEquals("100", slider.maxValueTextView!!.text.toString())
    }
}

/*
 * Builds a label and a stepped slider for a NumberElement when constructed, enabling the slider
 * only when enabled is true. The slider starts at the saved value rounded to a whole number, or at
 * the element's min when the value is null or cannot be parsed. Every slider change is reported to
 * the ElementChangedListener as the current value in string form, together with the page index.
 */
package app.form

import android.content.Context
import app.form.BaseFormLayout.ElementChangedListener
import app.form3.NumberElement
import logging.Logger
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.views.SteppedSlider
import java.math.BigDecimal
import java.math.RoundingMode

class SliderView @JvmOverloads constructor(
    context: Context?, element: NumberElement, value: String?,
    index: Int, enabled: Boolean, elementChangedListener: ElementChangedListener
) :
    BaseFormLayout(context) {

    init {
        addSlider(element, value, index, enabled, elementChangedListener)
    }

    protected fun addSlider(
        element: NumberElement,
        value: String?,
        index: Int,
        enabled: Boolean,
        elementChangedListener: ElementChangedListener
    ) {
        addLabel(this, element.label)

        //------------------------------------------------
        // Create and configure a Slider
        val sliderView = SteppedSlider(context)
        sliderView.isEnabled = enabled
        val max = element.max
        var min = element.min
        var start = min
        try {
            // Half-up rounding turns "12.5" into 13. A NumberFormatException, for example from
            // "abc", is caught and logged, and start then stays at min.
            if (value != null) start = BigDecimal(value).setScale(0, RoundingMode.HALF_UP).intValueExact()
        } catch (nfe: NumberFormatException) {
            Logger.tag(TAG).log("Wrong number value: $value")
        }
        sliderView.configure(2, min, max, 1, start)
        sliderView.setOnChangeListener(
            SliderChangeListener(
                elementChangedListener,
                index
            )
        )
        applyMargins(sliderView, R.dimen.element_small_margin)
        addView(sliderView)
    }

    //------------------------------------------------
    // Listeners
    internal class SliderChangeListener(
        private val elementChangedListener: ElementChangedListener,
        private val index: Int
    ) : SteppedSlider.ValueChangeListener {
        override fun onValueChanged(slider: SteppedSlider, userInitiated: Boolean) {
            // userInitiated is ignored, so changes made in code are reported the same way as user
            // drags, always with true as the third argument.
            elementChangedListener.onValueChanged(slider!!.currentValue.toString(), index, true)
        }
    }

    companion object {
        private val TAG = SliderView::class.java.simpleName
    }
}

/*
 * Slider with minus and plus buttons and evenly spaced value labels for picking a number in a
 * range. The seek bar holds a progress from zero to maxValue minus minValue. currentValue turns
 * that progress into a shown value by adding minValue and multiplying by scale. One of the
 * configure methods must run before the value is read or set, because they store the scale and the
 * seek bar range; the shorter ones pass fixed defaults to configureFully. Each progress change
 * rewrites the value text and, if a listener is set, reports whether a drag or a button caused it.
 */
package io.pridevia.pridevia.presentation.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import io.pridevia.lionecapital.R
import app.util.CurrencyFormatter

class SteppedSlider(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs), View.OnClickListener {
    var currentValueTextView: TextView? = null
    var minValueTextView: TextView? = null
    var maxValueTextView: TextView? = null
    var valuesLinearLayout: LinearLayout? = null
    var plusImageButton: ImageButton? = null
    var minusImageButton: ImageButton? = null
    var sliderSeekBar: SeekBar? = null

    /**
     * minValue and maxValue are in raw seek-bar units before scaling, while step is added to
     * currentValue and so is in scaled units.
     */
    private var valueCount: Int = 0
    private var minValue: Int = 0
    private var maxValue: Int = 0
    private var step: Int = 0
    private var scale: Float = 0f
    private var usesDecimals: Boolean = false
    private var unitSuffix: String? = null

    // Set when the value is changed by the plus/minus buttons, reported to the listener as a user action
    private var userInitiated: Boolean = false

    private var changeListener: ValueChangeListener? = null

    // Seek bar progress is offset by minValue and multiplied by scale
    var currentValue: Int
        get() = Math.round((sliderSeekBar!!.progress + minValue) * scale)
        set(value) {
            // This is the inverse of the getter, rounded to the nearest progress. With minValue 10
            // and scale 0.5, a value of 8 gives 8 / 0.5 - 10 = 6, and reading it back gives (6 +
            // 10) * 0.5 = 8.
            sliderSeekBar!!.progress = Math.round((value / scale) - minValue)
        }

    /**
     * isOnUserAction is true for a drag on the seek bar or a plus or minus tap, and false when
     * currentValue is set from code.
     */
    interface ValueChangeListener {
        fun onValueChanged(slider: SteppedSlider, isOnUserAction: Boolean)
    }

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.view_stepped_slider, this, true)
        bindViews()

        sliderSeekBar!!.setOnSeekBarChangeListener(object :
                                                     SeekBar.OnSeekBarChangeListener {
            // The seek bar calls this for each progress change, whether it comes from a drag, a
            // button or code.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                val current = currentValue
                currentValueTextView!!.text = if (usesDecimals) CurrencyFormatter.formatDecimal(current) else current.toString()

                if (changeListener != null) {
                    // The flag is cleared only after the listener has been told, so a button press
                    // is reported as a user action on the change it caused.
                    changeListener!!.onValueChanged(this@SteppedSlider, fromUser || userInitiated)
                    userInitiated = false
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    /**
     * It steps only while the shown value is above the scaled minimum. With scale 1, minValue 0,
     * step 5 and a value of 3, it sets 3 - 5 = -2, and the seek bar keeps that at its lower end.
     */
    private fun stepDown() {
        val prev: Int = currentValue
        if (currentValue > minValue * scale) {
            userInitiated = true
            currentValue = prev - step
        }
    }

    /**
     * This mirrors stepDown against the scaled maximum. The flag is set before the assignment so
     * that the progress callback it triggers sees it.
     */
    private fun stepUp() {
        val prev: Int = currentValue
        if (currentValue < maxValue * scale) {
            userInitiated = true
            currentValue = prev + step
        }
    }

    @SuppressLint("InflateParams")
    private fun buildValueLabels() {
        // Only the max label carries the unit suffix; the min label and the interior labels show
        // bare numbers.
        val lastText: String = Math.round(maxValue * scale).toString() + (unitSuffix ?: "")
        maxValueTextView!!.text = lastText
        maxValueTextView!!.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        val viewWidth = maxValueTextView!!.measuredWidth
        val firstText: String = Math.round(minValue * scale).toString()
        minValueTextView!!.width = viewWidth
        minValueTextView!!.text = firstText

        valuesLinearLayout!!.removeAllViews()
        val labelParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1.0f)
        val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val space1 = View(context)
        space1.setLayoutParams(labelParams)
        valuesLinearLayout!!.addView(space1)
        // Interior labels only, so i runs from 1 to valueCount - 2. With valueCount 5, minValue 0,
        // maxValue 10 and scale 1, integer division gives 10*1/4 = 2, then 5 and 7. With
        // valueCount 2 or less the row holds only the first spacer.
        for (i in 1 until valueCount - 1) {
            val label: TextView = inflater.inflate(R.layout.view_stepped_slider_value, null) as TextView
            val valueText: String = Math.round((minValue + (maxValue - minValue) * i / (valueCount - 1)) * scale).toString()
            label.width = viewWidth
            label.text = valueText
            valuesLinearLayout!!.addView(label)
            if (i != valueCount - 1) {
                val space = View(context)
                space.setLayoutParams(labelParams)
                valuesLinearLayout!!.addView(space)
            }
        }
    }

    /**
     * Must run before anything below touches the views, because they are used through !!.
     */
    fun bindViews() {
        sliderSeekBar = findViewById(R.id.sliderSeekBar)
        minValueTextView = findViewById(R.id.minValueTextView)
        maxValueTextView = findViewById(R.id.maxValueTextView)
        valuesLinearLayout = findViewById(R.id.valuesLinearLayout)
        currentValueTextView = findViewById(R.id.currentValueTextView)
        minusImageButton = findViewById(R.id.minusImageButton)
        plusImageButton = findViewById(R.id.plusImageButton)
        minusImageButton!!.setOnClickListener(this)
        plusImageButton!!.setOnClickListener(this)
    }

    /**
     * Shorthand that uses scale 1, whole-number text and an empty unit suffix, with the current
     * value and min/max labels shown.
     */
    fun configure(valueCount: Int, minValue: Int, maxValue: Int, step: Int, initialValue: Int) {
        configureWithUnit(valueCount, minValue, maxValue, step, initialValue, 1F, false, "")
    }

    fun configureWithUnit(
        valueCount: Int,
        minValue: Int,
        maxValue: Int,
        step: Int,
        initialValue: Int,
        scale: Float,
        usesDecimals: Boolean,
        unitSuffix: String?
    ) {
        configureFully(
            valueCount,
            minValue,
            maxValue,
            step,
            initialValue,
            scale,
            usesDecimals,
            unitSuffix,
            true,
            true
        )
    }

    /**
     * scale is stored before currentValue is assigned, because the setter divides by it. The seek
     * bar max is set first so the initial progress is not clamped to an older, smaller range.
     */
    fun configureFully(
        valueCount: Int,
        minValue: Int,
        maxValue: Int,
        step: Int,
        initialValue: Int,
        scale: Float,
        usesDecimals: Boolean,
        unitSuffix: String?,
        showCurrentValue: Boolean,
        showMinAndMaxValues: Boolean
    ) {
        this.valueCount = valueCount
        this.minValue = minValue
        this.maxValue = maxValue
        this.step = step
        this.scale = scale
        this.usesDecimals = usesDecimals
        this.unitSuffix = unitSuffix
        sliderSeekBar!!.max = maxValue - minValue
        currentValue = initialValue
        val current = currentValue
        // The text is also set here because the progress callback updates it only when the
        // progress actually changes.
        currentValueTextView!!.text = if (usesDecimals) CurrencyFormatter.formatDecimal(current) else current.toString()
        currentValueTextView!!.visibility = if (showCurrentValue) View.VISIBLE else View.GONE
        minValueTextView!!.visibility = if (showMinAndMaxValues) View.VISIBLE else View.GONE
        maxValueTextView!!.visibility = if (showMinAndMaxValues) View.VISIBLE else View.GONE

        buildValueLabels()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.minusImageButton -> stepDown()
            R.id.plusImageButton -> stepUp()
        }
    }

    /**
     * The buttons and seek bar are set one by one, because enabling a layout does not enable its
     * children.
     */
    override fun setEnabled(enabled: Boolean) {
        minusImageButton!!.isEnabled = enabled
        plusImageButton!!.isEnabled = enabled
        sliderSeekBar!!.isEnabled = enabled

        super.setEnabled(enabled)
    }

    fun setOnChangeListener(listener: ValueChangeListener?) {
        changeListener = listener
    }
}

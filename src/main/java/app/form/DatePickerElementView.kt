/*
 * Shows a date form element as a labelled field that opens a spinner date dialog. The stored value
 * is parsed once into the date field using the "yyyy-MM-dd HH:mm:ss" pattern. Picking a date sets
 * that field to midnight of the chosen day and writes it to the input in the element's mask. The
 * input's text-change listener then reports the date back in the storage pattern. init must assign
 * date before setup, because createView reads it for the initial text and the dialog's default.
 */
package app.form

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder
import app.form3.MaskedInputElement
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.views.SelectWithDialogField
import io.pridevia.pridevia.presentation.views.ValidatedInputView
import org.joda.time.DateTime
import app.util.DateFormatter
import java.util.Locale

class DatePickerElementView(
    context: Context?,
    element: MaskedInputElement,
    value: String?,
    index: Int,
    enabled: Boolean,
    elementChangedListener: BaseFormLayout.ElementChangedListener
) : BaseFormLayout(context) {
    /**
     * The one selected date, shared by the dialog callback, which writes it, and
     * DateTextChangeListener, which reads it when reporting.
     */
    private var date: DateTime?

    init {
        // A missing value is parsed as an empty string.
        date = DateFormatter.parse(value ?: "", "yyyy-MM-dd HH:mm:ss")
        setup(element, value, index, enabled, elementChangedListener)
    }

    private fun createView(element: MaskedInputElement, value: String?, index: Int, enabled: Boolean, elementChangedListener: BaseFormLayout.ElementChangedListener?): View {
        val datePickerView = SelectWithDialogField(getContext())
        datePickerView.setIndicationEnabled(true)

        val placeholder = element.placeholder
        // The hint is set only for a non-null, non-empty placeholder.
        if (placeholder != null && !placeholder.isEmpty()) {
            datePickerView.inputField!!.inputEditText.setHint(placeholder)
        }

        val resources = getResources()
        // Height and margins are read as pixel dimensions, already scaled by density.
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.survey_spinner_height))
        val zeroMargin = resources.getDimensionPixelSize(R.dimen.zero)
        val elementSmallestMargin = resources.getDimensionPixelSize(R.dimen.element_smallest_margin)
        params.setMargins(zeroMargin, elementSmallestMargin, zeroMargin, zeroMargin)
        datePickerView.setLayoutParams(params)
        // The default locale is switched to US English for the whole process
        Locale.setDefault(Locale("en", "US"))

        // Disabled fields get no click listener, so the dialog never opens, though an existing
        // date is still shown.
        if (enabled) {
            datePickerView.setOnClickListener({ v ->
                val dateSelected: DateTime = if (date != null) date!! else DateTime()
                val mask = element.mask
                // The day spinner appears only if the mask contains a lowercase "d"; for example,
                // "MM/yyyy" shows only month and year.
                val showsDay = mask != null && mask.contains("d", false)
                SpinnerDatePickerDialogBuilder().context(getContext()).spinnerTheme(R.style.NumberPickerStyle)
                    .callback({ view, selectedYear, selectedMonth, selectedDay ->
                        date = DateTime(selectedYear, selectedMonth + 1, selectedDay, 0, 0, 0)
                        datePickerView.setInputText(DateFormatter.formatWithPattern(date!!, mask ?: ""))
                    }).showTitle(true).showDaySpinner(showsDay)
                    .defaultDate(dateSelected.getYear(), dateSelected.getMonthOfYear() - 1, if (showsDay) dateSelected.getDayOfMonth() else 1).build().show()
            })
        }
        datePickerView.setOnTextChangeListener(DatePickerElementView.DateTextChangeListener(elementChangedListener, this, index))

        if (date != null) {
            // A null mask is formatted as an empty pattern.
            datePickerView.setInputText(DateFormatter.formatWithPattern(date!!, element.mask ?: ""))
        }
        return datePickerView
    }

    private fun setup(element: MaskedInputElement, value: String?, index: Int, enabled: Boolean, elementChangedListener: BaseFormLayout.ElementChangedListener?) {
        addLabel(this, element.label)
        addView(createView(element, value, index, enabled, elementChangedListener))
        // The tag joins name and index; for example, name "dob" with index 2 gives "dob2".
        setTag(element.name + index)
    }

    internal class DateTextChangeListener(
        private val elementChangedListener: BaseFormLayout.ElementChangedListener?,
        private val view: DatePickerElementView?,
        private val index: Int
    ) : ValidatedInputView.TextChangeListener {

        override fun onTextChange(input: ValidatedInputView?) {
            if (elementChangedListener != null) {
                // The value is reported in the fixed storage pattern, whatever display mask the
                // element uses.
                elementChangedListener.onValueChanged(DateFormatter.formatWithPattern(view!!.date!!, "yyyy-MM-dd HH:mm:ss"), index, true)
            }
        }
    }

    companion object
}

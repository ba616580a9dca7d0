/*
 * Builds one labelled form field for a choice question. bindElement adds the label and, when the
 * element has choices, a single choice view. With twelve or fewer choices that view is a Spinner
 * of choice labels; otherwise it is a TextView that, when clicked, asks the ActivityLaunchListener
 * to launch SelectChoiceActivity with the choices. Both views map the shown label back to a choice
 * value, validate that value, switch the background between the regular and error drawables, and
 * report the value through the ElementChangedListener. choices, useSpinner and choiceView are set
 * during construction and read by every later callback and by setElementValue.
 */
package app.form

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import app.form3.ActionElement
import app.form3.RadioElement.Choice
import logging.Logger
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.survey.SelectChoiceActivity

class ChoiceElementView(
        context: Context,
        element: ActionElement,
        value: String?,
        index: Int,
        enabled: Boolean,
        elementChangedListener: BaseFormLayout.ElementChangedListener,
        elementRequiredInteractionListener: ActivityLaunchListener
) : BaseFormLayout(context) {

    /**
     * Copy of the element's choices, used for every label and value lookup; when null or empty, no
     * choice view is built.
     */
    private var choices: List<Choice>? = null
    /**
     * Chooses which tag setElementValue searches for, so it must match the kind of view actually
     * built.
     */
    private var useSpinner: Boolean = true
    /**
     * The single spinner or text view under the label; it is assigned only when the element has
     * choices.
     */
    private var choiceView: View? = null
    /**
     * Kept so the text watcher reports the same index the spinner path gets as a parameter.
     */
    private var elementIndex: Int = 0

    /**
     * Each state maps to one background drawable in setBorderState.
     */
    enum class BorderState {
        REGULAR,
        ERROR
    }

    init {
        bindElement(
                element = element,
                value = value,
                index = index,
                enabled = enabled,
                listener = elementChangedListener,
                requiredInteractionListener = elementRequiredInteractionListener)
    }

    private fun createElementView (
            currentElement: ActionElement,
            value: String?,
            index: Int,
            enabled: Boolean,
            listener: ElementChangedListener?,
            requiredInteractionListener: ActivityLaunchListener?
    ): View {
        // Long choice lists open a separate selection screen instead of a spinner
        useSpinner = currentElement.choices!!.count() <= 12
        elementIndex = index
        return if (useSpinner) {
            createSpinner(currentElement, value, index, enabled, listener)
        } else {
            createTextView(currentElement, value, enabled, requiredInteractionListener, listener)
        }
    }

    /**
     * Builds the text view with the same height, margins and background as the spinner, so both
     * kinds of view look alike.
     */
    private fun createTextView(
            currentElement: ActionElement,
            value: String?,
            enabled: Boolean,
            requiredInteractionListener: ActivityLaunchListener?,
            listener: ElementChangedListener?
    ): View {
        val customDropDownView = TextView(context)
        val res = resources
        val dropDownViewHeight = context.resources.getDimensionPixelSize(R.dimen.survey_spinner_height)
        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dropDownViewHeight)
        // Both values are read as dimension pixels, already scaled by density.
        val zero = res.getDimensionPixelSize(R.dimen.zero)
        val margin = res.getDimensionPixelSize(R.dimen.element_smallest_margin)
        layoutParams.setMargins(zero, margin, zero, zero)
        customDropDownView.layoutParams = layoutParams
        customDropDownView.setPadding(margin, zero, margin, zero)
        customDropDownView.gravity = Gravity.CENTER_VERTICAL
        customDropDownView.setBackgroundResource(R.drawable.selector_neon_inline_state_regular_background)
        customDropDownView.isEnabled = enabled
        // The initial text is set before the watcher is attached, so showing the starting value
        // reports no change.
        setTextValue(customDropDownView, value)
        customDropDownView.setOnClickListener {
            onChoiceClicked(
                requiredInteractionListener,
                this,
                currentElement,
                it
            )
        }
        customDropDownView.addTextChangedListener(object: TextWatcher {
            // Reports the form index and passes the matching choice's value, as the spinner path
            // does. No callback fires if no label matches the new text.
            override fun afterTextChanged(editable: Editable) {
                // An unmatched text gives "" from getValueForCurrentChoice, and that empty value
                // is what gets validated.
                setBorderState(if (currentElement.validate(getValueForCurrentChoice()!!)) BorderState.REGULAR else BorderState.ERROR)
                // Labels are in choice order, so i indexes choices directly. If two choices share
                // the new label, onValueChanged fires once for each.
                extractLabels(currentElement.choices).forEachIndexed{
                    i, label ->
                    if(label == editable.toString()) listener!!.onValueChanged(currentElement.choices!![i].value, elementIndex, true)
                }
            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) { }
        })
        // setElementValue finds this view again by this tag.
        customDropDownView.tag = "TEXT_ELEMENT_TAG"
        return customDropDownView
    }

    /**
     * Only launches the selection screen. When the listener is null the click does nothing, and
     * the chosen value comes back later through setElementValue.
     */
    private fun onChoiceClicked(
            requiredInteractionListener: ActivityLaunchListener?,
            view: ChoiceElementView,
            currentElement: ActionElement,
            v: View
    ) {
        run {
            requiredInteractionListener?.launch(SelectChoiceActivity.createIntent(view.context, currentElement.choices))
        }
    }

    private fun createSpinner(
            currentElement: ActionElement,
            value: String?,
            index: Int,
            enabled: Boolean,
            listener: ElementChangedListener?
    ): View {
        val spinner = Spinner(context)
        val res = resources
        val dropDownViewHeight = context.resources.getDimensionPixelSize(R.dimen.survey_spinner_height)
        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dropDownViewHeight)
        val zero = res.getDimensionPixelSize(R.dimen.zero)
        val margin = res.getDimensionPixelSize(R.dimen.element_smallest_margin)
        layoutParams.setMargins(zero, margin, zero, zero)
        spinner.setPadding(margin,zero,margin,zero)
        spinner.layoutParams = layoutParams
        spinner.setBackgroundResource(R.drawable.selector_neon_inline_state_regular_background)
        spinner.isEnabled = enabled
        // Adapter positions line up with the choices list because labels are extracted in the same
        // order, with null labels kept as "".
        val choicesLabels = extractLabels(currentElement.choices)
        val dropDownAdapter = ArrayAdapter<String>(
                context,
            R.layout.spinner_item_single_line_regular,
            choicesLabels
        )
        // The closed spinner uses the app's row layout, and the open list uses the platform's
        // dropdown row.
        dropDownAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner.adapter = dropDownAdapter
        spinner.onItemSelectedListener = object: AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) { }

            override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
                setBorderState(if (currentElement.validate(getValueForCurrentChoice()!!)) BorderState.REGULAR else BorderState.ERROR)
                listener?.onValueChanged(currentElement.choices!![position].value, index, true)
            }
        }
        spinner.onItemSelectedListener = object: AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) { }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                setBorderState(if (currentElement.validate(getValueForCurrentChoice()!!)) BorderState.REGULAR else BorderState.ERROR)
                // position indexes choices directly because the adapter was built from the same
                // list.
                listener?.onValueChanged(currentElement.choices!![position].value, index, true)
            }
        }
        // With a null value the spinner keeps its first item.
        selectValue(spinner, value)
        // setElementValue looks up the spinner by this tag.
        spinner.tag = "SPINNER_ELEMENT_TAG"
        return spinner
    }

    private fun bindElement(
            element: ActionElement,
            value: String?,
            index: Int,
            enabled: Boolean,
            listener: ElementChangedListener?,
            requiredInteractionListener: ActivityLaunchListener?
    ) {
        // The label is added before the choice view, so it is the first child in the layout.
        addLabel(this, element.label)
        choices = element.choices
        if (!choices.isNullOrEmpty()) {
            choiceView = createElementView(element, value, index, enabled, listener, requiredInteractionListener)
            addView(choiceView)
            // For example, name "city" at index 2 gives the tag "city2". An element without
            // choices gets a label but no tag.
            tag = element.name + index
        }
    }

    private fun extractLabels(choices: List<Choice>?): List<String> {
        val list = ArrayList<String>()
        // A missing label becomes "" instead of being skipped, which keeps positions aligned with
        // choices.
        choices!!.forEach { choice -> list.add(choice.label ?: "") }
        return list
    }

    private fun labelForValue(choices: List<Choice>?, value: String?): String {
        // Returns the label of the first choice whose value matches. No match, or a null label,
        // gives "".
        return choices!!.find { it.value == value }?.label ?: ""
    }

    /**
     * Each choice whose value matches calls setSelection, so when values repeat the last call
     * wins.
     */
    private fun selectValue (spinner: Spinner, value: String?) {
        if (value == null) {
            return
        }
        choices?.forEach{
            if (value == it.value) {
                spinner.setSelection(choices!!.indexOf(it))
            }
        }
    }

    private fun setTextValue(textView : TextView, value: String?) {
        textView.text = labelForValue(choices, value)
    }

    /**
     * A null state leaves the background as it is.
     */
    fun setBorderState(borderState: BorderState?) {
        when (borderState) {
            BorderState.REGULAR -> choiceView!!.setBackgroundResource(R.drawable.selector_neon_inline_state_regular_background)
            BorderState.ERROR -> choiceView!!.setBackgroundResource(R.drawable.selector_neon_inline_state_error_background)
            else -> {}
        }
    }

    /**
     * Reverse lookup: it reads the label currently shown and returns the value of the first choice
     * with that label. For choices [("a", "Yes")] and shown text "Yes" it returns "a"; when no
     * label matches it returns "".
     */
    private fun getValueForCurrentChoice(): String? {
        val targetLabel: String = when(choiceView) {
            is Spinner -> (choiceView as Spinner).selectedItem.toString()
            is TextView -> (choiceView as TextView).text.toString()
            else -> {
                Logger.withTag(TAG).log("getValueForCurrentChoice: dropDownView_ is unknown object")
                throw IllegalStateException("dropDownView_ is unknown object")
            }
        }
        choices!!.forEach{
            if(it.label == targetLabel) return it.value
        }
        return ""
    }

    /**
     * For the text view, setting the text fires the watcher, which validates the value and reports
     * it. For the spinner, selectValue only moves the selection when a choice's value matches.
     */
    override fun setElementValue(value: String?) {
        super.setElementValue(value)

        if (useSpinner) {
            val spinner = findViewWithTag<Spinner>("SPINNER_ELEMENT_TAG")
            selectValue(spinner, value)
        } else {
            val textView = findViewWithTag<TextView>("TEXT_ELEMENT_TAG")
            setTextValue(textView, value)
        }
    }

    /**
     * Lets the host start the selection screen, so this view never starts activities itself.
     */
    interface ActivityLaunchListener {
        fun launch(intent: Intent)
    }

    /**
     * Tag for the Logger call in getValueForCurrentChoice.
     */
    companion object {
        private val TAG = TextElementView::class.java.simpleName
    }
}

/*
 * Builds one checkbox form element. The label template gets the user's name and the current date
 * filled in. The stored string value sets the initial checked state. Each toggle then reports "1"
 * or "0" back through the listener. Construction runs bind once from init. If the filled-in label
 * is empty, nothing is added and no changes are ever reported.
 */
package app.form

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.view.Gravity
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import app.form3.CheckboxElement
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.data.models.deserializers.BooleanDeserializer
import org.joda.time.DateTime
import app.session.AuthSession
import app.util.DateFormatter
import java.lang.reflect.Type

class CheckBoxElementView(
    context: Context?,
    element: CheckboxElement,
    value: String?,
    index: Int,
    enabled: Boolean,
    time: DateTime?,
    username: String?,
    elementChangedListener: BaseFormLayout.ElementChangedListener
) : BaseFormLayout(context) {
    init {
        bind(element, value, index, enabled, time, username, elementChangedListener)
    }

    protected fun bind(
        element: CheckboxElement,
        value: String?,
        index: Int,
        enabled: Boolean,
        time: DateTime?,
        username: String?,
        elementChangedListener: BaseFormLayout.ElementChangedListener
    ) {
        val rawLabel = element.label
        // When no username is passed, the full name of the authorized session user is used; a null
        // session user throws here.
        val user = username ?: AuthSession.getAuthorizedUser()!!.fullName

        // A missing time falls back to the current moment before formatting.
        val parsedDateText = DateFormatter.formatUsDate(time ?: DateTime())
        // A null label throws; placeholder matching is case-sensitive because ignoreCase is false.
        val label = rawLabel!!
            .replace("%username%", user, false)
            .replace("%currentdate%", parsedDateText, false)

        // An empty label after substitution means the element renders nothing at all.
        if (label.isNotEmpty()) {
            val checkBox = CheckBox(getContext())
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val resources = getResources()
            // The dimensions are read in pixels, already scaled by density.
            val zeroMargin = resources.getDimensionPixelSize(R.dimen.zero)
            val bottomMargin = resources.getDimensionPixelSize(R.dimen.text_input_bottom_margin)
            val mediumMargin = resources.getDimensionPixelSize(R.dimen.element_medium_margin)
            // Only the bottom margin is nonzero; mediumMargin is used later as left padding
            // between the button drawable and the text.
            params.setMargins(zeroMargin, zeroMargin, zeroMargin, bottomMargin)
            params.gravity = Gravity.START
            checkBox.setLayoutParams(params)
            checkBox.setText(label)
            checkBox.setEnabled(enabled)
            var checked = false
            try {
                // The stored value is parsed as a JSON boolean; a JsonParseException or no value
                // leaves the box unchecked.
                checked = BooleanDeserializer().deserialize(JsonPrimitive(value ?: ""), null as Type?, null)
            } catch (e: JsonParseException) {
            }
            checkBox.setChecked(checked)
            checkBox.setTextAppearance(getContext(), R.style.textSmallBoldDarkStyle)
            // Set after setTextAppearance so this bold italic typeface overrides whatever typeface
            // the style applies.
            checkBox.setTypeface(null, Typeface.BOLD_ITALIC)
            checkBox.setButtonDrawable(R.drawable.selector_add_new_task_check_box_background)
            // Disabled boxes keep the drawable's own colours, because no tint is applied to them.
            if (enabled) {
                checkBox.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.colorPrimary)))
            }
            checkBox.setPadding(mediumMargin, zeroMargin, zeroMargin, zeroMargin)
            addView(checkBox)
            // Attached after setChecked, so restoring the stored state does not fire a change;
            // index tells the listener which element changed.
            checkBox.setOnCheckedChangeListener({ buttonView, isChecked -> elementChangedListener.onValueChanged(if (isChecked) "1" else "0", index, true) })
        }
    }

    companion object
}

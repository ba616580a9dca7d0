/*
 * Checks NeonLabeledField's validation feedback: an invalid entry is flagged only when focus
 * leaves the field, a valid one is marked at once, an empty one is never an error, and a mask is
 * stripped before matching. Focus changes are delivered by calling onFocusChange directly. The
 * last test checks NeonInlinePhoneInputField's formatting as digits are typed and the full number
 * it reports.
 */
package io.pridevia.pridevia.presentation.views

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.ImageView
import io.pridevia.lionecapital.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.regex.Pattern

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ValidatedInputViewTest {
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    private val field = NeonLabeledField(context, null).apply {
        // Exactly five digits count as valid here.
        setValidatonPattern(Pattern.compile("\\d{5}"))
    }
    private val statusIcon = field.findViewById<ImageView>(R.id.statusImageView)!!
    private val border = field.findViewById<View>(R.id.containerLayout)!!

    /**
     * Gives the drawable resource of the status icon while it is visible and 0 when it is hidden,
     * so "no icon" compares as 0.
     */
    private fun shownIcon(): Int =
        if (statusIcon.visibility == View.VISIBLE) shadowOf(statusIcon.drawable).createdFromResId else 0

    @Test
    fun invalidTextIsFlaggedOnlyWhenTheFieldIsLeft() {
        field.onFocusChange(field.inputEditText, true)
        field.inputEditText.setText("12")
        // While the field has focus, the invalid "12" shows no icon yet.
        assertEquals(0, shownIcon())

        // Leaving the field flags the error through both the invalid icon and the error border.
        field.onFocusChange(field.inputEditText, false)
        assertEquals(R.drawable.neon_status_invalid_icon, shownIcon())
        assertEquals(R.drawable.selector_neon_labeled_state_error_background,
            shadowOf(border.background).createdFromResId)

        // Returning to the field hides the icon again. A valid value then shows the valid icon at
        // once, without leaving the field.
        field.onFocusChange(field.inputEditText, true)
        assertEquals(0, shownIcon())
        field.inputEditText.setText("12345")
        assertEquals(R.drawable.neon_status_valid_icon, shownIcon())
    }

    @Test
    fun leavingAnEmptyFieldIsNoErrorButItIsNotFilled() {
        field.onFocusChange(field.inputEditText, true)
        field.onFocusChange(field.inputEditText, false)
        // An empty field left behind keeps the regular border and shows no icon.
        assertEquals(0, shownIcon())
        assertEquals(R.drawable.selector_neon_labeled_state_regular_background,
            shadowOf(border.background).createdFromResId)
        assertTrue(field.isValidOrEmpty)
        assertFalse(field.isValidAndFilled)
    }

    @Test
    fun theMaskIsStrippedBeforeTheTextIsValidated() {
        // Requires ten digits, so the match can only pass once the mask's brackets, space and dash
        // are removed.
        field.setValidatonPattern(Pattern.compile("\\d{10}"))
        field.setMask("(###) ###-####")
        field.inputEditText.setText("2025550143")
        assertEquals("(202) 555-0143", field.getInputText())
        assertEquals("2025550143", field.unmaskedInputText)
        assertTrue(field.isValid)
    }

    @Test
    fun phoneFieldFormatsAsTypedAndAcceptsOnlyARealNumber() {
        val phone = NeonInlinePhoneInputField(context)
        // Six digits are shown as "202-555" and are not yet a valid number.
        phone.inputEditText.setText("202555")
        assertEquals("202-555", phone.getNotFormattedText())
        assertFalse(phone.isValid)

        phone.inputEditText.setText("2025550143")
        assertEquals("(202) 555-0143", phone.getNotFormattedText())
        assertTrue(phone.isValid)
        // The full ten digits are shown in bracket form, while the input text is the number with a
        // leading +1.
        assertEquals("+12025550143", phone.getInputText())
    }
}

/*
 * Checks MaskingTextWatcher, which lays typed digits into a "#" mask on the EditText it watches,
 * and PasswordMaskTransformation, which hides placeholder positions while keeping literals.
 */
package io.pridevia.pridevia.presentation.views

import android.app.Application
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MaskingTest {
    /**
     * The watcher rewrites the same EditText it listens to; each test gets a fresh field.
     */
    private val editText = EditText(RuntimeEnvironment.getApplication()).apply {
        addTextChangedListener(MaskingTextWatcher(this, "(###) ###-####"))
    }

    @Test
    fun typedDigitsAreLaidIntoTheMaskAndExtraOnesDropped() {
        // Twelve digits meet ten placeholders, so the last two, "99", are dropped.
        editText.setText("202555014399")
        assertEquals("(202) 555-0143", editText.text.toString())
    }

    @Test
    fun aLiteralIsWrittenOnlyBeforeADigitSoDeletingPastItWorks() {
        editText.setText("2025")
        assertEquals("(202) 5", editText.text.toString())
        // Removing the "5" at index 6 leaves no digit after ") ", so those literals go too and
        // "(202" remains.
        editText.text.delete(6, 7)
        assertEquals("(202", editText.text.toString())
    }

    @Test
    fun passwordMaskHidesPlaceholderPositionsAndShowsLiterals() {
        // Every "#" position becomes a bullet and each "-" stays. The result is read character by
        // character because it is a CharSequence.
        val shown = PasswordMaskTransformation("###-##-####").getTransformation("123-45-6789", editText)
        assertEquals("•••-••-••••", (0 until shown.length).map { shown[it] }.joinToString(""))
    }
}

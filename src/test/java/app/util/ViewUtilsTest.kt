/*
 * Checks two view helpers. configureSearchView gives a SearchView's text field a Done key, and
 * findEditText walks a view tree for its first EditText. The first test also uses findEditText to
 * reach the field inside the SearchView.
 */
package app.util

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import org.robolectric.RuntimeEnvironment
import io.pridevia.lionecapital.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ViewUtilsTest {
    /**
     * The appcompat SearchView inflates its layout from theme attributes, so the application is
     * wrapped in the app's theme.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

    @Test
    fun searchViewGetsDoneKeyOnItsOwnEditText() {
        val searchView = SearchView(context)
        ViewUtils.configureSearchView(searchView)
        val editText = ViewUtils.findEditText(context, searchView)!!
        // Masking with IME_MASK_ACTION compares only the action and ignores any IME flags set
        // alongside it.
        assertEquals(EditorInfo.IME_ACTION_DONE, editText.imeOptions and EditorInfo.IME_MASK_ACTION)
    }

    @Test
    fun findEditTextTakesTheFirstInChildOrderAndNullWithoutOne() {
        val root = LinearLayout(context)
        val inner = LinearLayout(context)
        val first = EditText(context)
        inner.addView(TextView(context))
        inner.addView(first)
        root.addView(inner)
        root.addView(EditText(context))
        // The search goes depth first in child order, so the EditText inside the first child wins
        // over the root's later EditText.
        assertSame(first, ViewUtils.findEditText(context, root))
        // A view that is neither a group nor an EditText gives null.
        assertNull(ViewUtils.findEditText(context, TextView(context)))
    }
}

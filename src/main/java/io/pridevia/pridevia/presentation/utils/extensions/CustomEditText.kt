package io.pridevia.pridevia.presentation.utils.extensions

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import androidx.appcompat.widget.AppCompatEditText

class CustomEditText(
    context: Context?, attrs: AttributeSet?
) : AppCompatEditText(context!!, attrs) {

    /**
     * Any cursor move or range selection snaps back to the end, so editing happens only at the
     * tail.
     */
    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        Log.i("A","a")
        // Keep the cursor pinned to the end of the text
        setSelection(length())
    }

}

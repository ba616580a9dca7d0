package io.pridevia.pridevia.presentation.views

import android.text.method.PasswordTransformationMethod
import android.view.View

class PasswordMaskTransformation(format: String) : PasswordTransformationMethod() {

    init {
        // format lives in the companion, so it is shared by every instance; the latest one
        // constructed sets it for all.
        Companion.format = format
    }

    override fun getTransformation(source: CharSequence, view: View): CharSequence {
        return MaskedCharSequence(source)
    }

    private class MaskedCharSequence(private val source: CharSequence?) : CharSequence {

        // Characters at placeholder positions of the format are masked, the others are shown as typed
        private fun maskCharAt(index: Int): Char {
            val c = source!![index]
            // Positions past the end of format, or any position when format is null, are masked.
            if (format != null && (format?.length ?: 0) > index && !InputFormatter.isPlaceholder(format!![index])) {
                return c
            }
            return '•'
        }

        override val length: Int
            get() = source!!.length

        override fun get(index: Int): Char {
            return maskCharAt(index)
        }

        override fun subSequence(startIndex: Int, endIndex: Int): CharSequence {
            // subSequence returns the unmasked source text, unlike get().
            return source!!.subSequence(startIndex, endIndex)
        }
    }

    companion object {

        private var format: String? = null
    }
}

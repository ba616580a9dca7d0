package io.pridevia.pridevia.presentation.views

import android.text.method.PasswordTransformationMethod
import android.view.View

class PasswordMaskTransformation(private val format: String) : PasswordTransformationMethod() {

    init {
        // The companion keeps the format of the latest instance constructed; each instance
        // masks with its own format.
        Companion.format = format
    }

    override fun getTransformation(source: CharSequence, view: View): CharSequence {
        return MaskedCharSequence(source, format)
    }

    private class MaskedCharSequence(private val source: CharSequence?, private val format: String?) : CharSequence {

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
            // subSequence returns the masked characters, like get().
            val sb = StringBuilder()
            for (i in startIndex until endIndex) sb.append(maskCharAt(i))
            return sb.toString()
        }
    }

    companion object {

        private var format: String? = null
    }
}

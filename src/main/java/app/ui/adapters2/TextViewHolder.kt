/*
 * Holds a single header text row. The constructor is private, so holders come only from the shared
 * factory, and bindText puts the given text into the header view.
 */
package app.ui.adapters2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ViewItemHeaderBigBinding

class TextViewHolder private constructor(
    private val binding: ViewItemHeaderBigBinding
) : RecyclerView.ViewHolder(binding.rootView) {

    fun bindText(text: String?) {
        binding.headerTextView.text = text
    }

   class TextFactory internal constructor() {
       fun create(parent: ViewGroup): TextViewHolder {
            val binding =
                ViewItemHeaderBigBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return TextViewHolder(binding)
        }
    }

    companion object {
        val factory = TextFactory()
    }
}

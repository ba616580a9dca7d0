/*
 * Holds a header row that shows one string in headerTextView; create inflates the header layout
 * without a parent, and setText replaces the text.
 */
package app.ui.adapters2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ViewItemHeaderBinding

class TextViewHolder2 private constructor(private val binding: ViewItemHeaderBinding) : RecyclerView.ViewHolder(binding.getRoot()) {
    fun setText(text: String?) {
        binding.headerTextView.setText(text)
    }

    companion object {
        fun create(parent: ViewGroup): TextViewHolder2 {
            val headerBinding = ViewItemHeaderBinding.inflate(LayoutInflater.from(parent.getContext()))
            return TextViewHolder2(headerBinding)
        }
    }
}

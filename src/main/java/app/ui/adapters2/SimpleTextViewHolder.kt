/*
 * Shows a single line of text from a TextItem in a title view; create inflates the row against the
 * parent without attaching it.
 */
package app.ui.adapters2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.RenneRoInvitationAddUserItemBinding

class SimpleTextViewHolder private constructor(private val binding: RenneRoInvitationAddUserItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: TextItem) {
        // A null text leaves the TextView showing empty text.
        binding.titleTextView.text = item.text
    }

    class TextItem {

        val text: String? = null
    }

    companion object {

        fun create(parent: ViewGroup): SimpleTextViewHolder {
            val binding = RenneRoInvitationAddUserItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return SimpleTextViewHolder(binding)
        }
    }
}

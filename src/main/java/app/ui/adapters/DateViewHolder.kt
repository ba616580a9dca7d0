/*
 * Holds a header row that shows a date as text built by DateFormatter.formatRelativeDate with the
 * item view's context.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ViewItemHeaderBinding
import app.util.DateFormatter
import org.joda.time.LocalDate

class DateViewHolder private constructor(private val binding: ViewItemHeaderBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bindDate(date: LocalDate?) {
        binding.headerTextView.text = DateFormatter.formatRelativeDate(itemView.context, date)
    }

    companion object Factory {
        fun create(parent: ViewGroup): DateViewHolder {
            // The binding is inflated with the parent so it gets layout params, but it is not
            // attached; RecyclerView attaches it itself.
            return DateViewHolder(ViewItemHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }
}

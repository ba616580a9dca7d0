/*
 * Shows a document source's name and logo in a row and reports taps on the row to a listener fixed
 * at creation. The creator returns null when no listener is given, so callers must handle a
 * missing holder. bind stores the source and position, loads the logo URL into the image with
 * Glide, and registers the holder itself as the click handler. onClick then forwards only clicks
 * from the itemLayout view.
 */
package app.ui.adapters2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import app.binding.ViewSourceBinding
import app.models.DocSource
import io.pridevia.lionecapital.R

class SourceViewHolder private constructor(private val binding: ViewSourceBinding, listener: OnSourceClickListener?) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
    private val listener: OnSourceClickListener? = listener
    private var source: DocSource? = null
    private var position: Int = 0

    interface OnSourceClickListener {
        fun onSourceClick(source: DocSource?, position: Int)
    }

    private fun notifyClick() {
        listener?.let {
            it.onSourceClick(source, position)
        }
    }

    fun bind(source: DocSource, position: Int) {
        this.source = source
        this.position = position

        binding.nameTextView.text = source.name

        Glide.with(itemView.context).load(source.logoUrl).into(binding.logoImageView)

        // The listener is on the layout view, the row's root, whose id is itemLayout.
        binding.layout.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.itemLayout -> notifyClick()
        }
    }

    companion object Creator {
        fun create(group: ViewGroup?, listener: OnSourceClickListener?): SourceViewHolder? {
            val binding = ViewSourceBinding.inflate(LayoutInflater.from(group?.context), group, false)
            // A null listener gives no holder at all, rather than a holder that ignores taps.
            listener?.let {
                return SourceViewHolder(binding, it)
            } ?: run {
                return null
            }
        }
    }
}

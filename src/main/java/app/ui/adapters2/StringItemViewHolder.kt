/*
 * Shows a nullable string in a one-line platform list row and reports only the position of the
 * tapped row. bind captures the position it was given inside the click lambda. The reported value
 * is therefore the one from the latest bind, not the adapter's current position.
 */
package app.ui.adapters2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class StringItemViewHolder private constructor(view: View) : RecyclerView.ViewHolder(view) {
    private var textView: TextView? = null
    private var listener: OnPositionClickListener? = null

    fun bind(text: String?, position: Int) {
        textView = itemView as TextView
        textView!!.text = text

        itemView.setOnClickListener { notifyClick(position, it) }
    }

    interface OnPositionClickListener {
        fun onPositionClick(position: Int)
    }

    fun setListener(listener: OnPositionClickListener?) {
        this.listener = listener
    }

    private fun notifyClick(position: Int, view: View) {
        // A listener must be set before the first tap, because the !! call throws on null.
        listener!!.onPositionClick(position)
    }

    companion object Creator {
        fun create(parent: ViewGroup): StringItemViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
            return StringItemViewHolder(view)
        }
    }
}

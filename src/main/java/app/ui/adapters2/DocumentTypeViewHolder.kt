/*
 * Shows one Reference as a single line of text in a RecyclerView row and reports taps on it. The
 * creator inflates the platform's one-line list layout, whose root is a TextView. bind stores the
 * item and its position and sets the click handler, and a tap passes both to the listener given to
 * setListener.
 */
package app.ui.adapters2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.models.Reference

class DocumentTypeViewHolder(view: View?) : RecyclerView.ViewHolder(view!!) {
    private var documentType: Reference? = null
    private var listener: OnItemClickListener? = null
    private var position: Int = 0
    private var textView: TextView? = null

    fun bind(documentType: Reference, position: Int) {
        this.documentType = documentType
        this.position = position

        textView = itemView as TextView
        textView!!.text = documentType.name

        itemView.setOnClickListener { notifyClick(it) }
    }

    interface OnItemClickListener {
        fun onItemClick(row: Reference?, position: Int)
    }

    fun setListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    private fun notifyClick(view: View) {
        // A listener must be set through setListener before the first tap, because the !! call
        // throws on null.
        listener!!.onItemClick(documentType, position)
    }

    companion object Creator {
        fun create(parent: ViewGroup): DocumentTypeViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
            return DocumentTypeViewHolder(view)
        }
    }
}

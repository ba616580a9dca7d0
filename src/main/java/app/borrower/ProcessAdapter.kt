/*
 * Lists process names as plain text rows and reports the tapped row's string and index to a single
 * listener. The adapter holds the listener and copies it into each holder on every bind.
 * setClickListener must be called before the first bind, because both the adapter and the holder
 * dereference the listener with !!.
 */
package app.borrower

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.ViewOriginationItemBinding
import io.pridevia.lionecapital.R

class ProcessAdapter(private val process: List<String>) : RecyclerView.Adapter<ProcessAdapter.ProcessViewHolder>() {

    private var clickListener: ProcessClickListener? = null

    override fun getItemCount(): Int {
        return process.size
    }

    override fun onBindViewHolder(viewHolder: ProcessViewHolder, position: Int) {

        val item = process[position]
        viewHolder.setClickListener(clickListener!!)
        viewHolder.bindItem(item, position)

    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ProcessViewHolder {

        val binding = ViewOriginationItemBinding.inflate(LayoutInflater.from(viewGroup.context))
        return ProcessViewHolder(binding.root)
    }

    fun setClickListener(onClickListener: ProcessClickListener) {
        this.clickListener = onClickListener
    }

    class ProcessViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var clickListener: ProcessClickListener? = null
        fun bindItem(item: String, position: Int) {
            itemView.findViewById<TextView>(R.id.processTextView).text = item

            // The click closure captures the position passed at bind time, so it reports the index
            // the row had when it was last bound.
            itemView.setOnClickListener {
                clickListener!!.onItemSelected(item, position)
            }
        }

        fun setClickListener(onClickListener: ProcessClickListener) {
            this.clickListener = onClickListener
        }
    }

    interface ProcessClickListener {
        fun onItemSelected(s: String, position: Int)
    }
}

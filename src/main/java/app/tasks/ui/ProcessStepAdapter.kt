/*
 * Lists process step labels as tappable chips with one highlighted. The chip at selectedIndex gets
 * the primary tint and white text; the others get a white-tinted rounded selector and black text.
 * setSelectedIndex moves the highlight by rebinding every row. Tapping a chip sends its label and
 * position to the listener, if one is set.
 */
package app.tasks.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.LoanProcessItemBinding
import io.pridevia.lionecapital.R

class ProcessStepAdapter(private val processSteps: List<String>) :
    RecyclerView.Adapter<ProcessStepAdapter.ProcessStepViewHolder>() {
    private var clickListener: OnStepClickListener? = null
    /**
     * Starts at 1, so the second step is highlighted until setSelectedIndex is called. An index
     * outside the list highlights nothing.
     */
    private var selectedIndex = 1

    override fun onBindViewHolder(holder: ProcessStepViewHolder, position: Int) {
        holder.bindStep(processSteps[position], position, selectedIndex, clickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProcessStepViewHolder {
        val binding =
            LoanProcessItemBinding.inflate(LayoutInflater.from(parent.context))
        val view = binding.root
        return ProcessStepViewHolder(view)
    }

    fun setOnClickItemListener(listener: OnStepClickListener) {
        clickListener = listener
    }

    /**
     * Both the old and the new highlighted rows need rebinding, so all rows are refreshed.
     */
    fun setSelectedIndex(index: Int) {
        selectedIndex = index
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return processSteps.size
    }

    class ProcessStepViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * With no listener the tap is ignored. Selection is not changed here, so the host must
         * call setSelectedIndex.
         */
        private fun onStepClick(
            listener: OnStepClickListener?,
            item: String,
            position: Int,
            view: View
        ) {
            listener?.onStepSelected(item, position)
        }

        fun bindStep(item: String, position: Int, selected: Int, listener: OnStepClickListener?) {
            itemView.findViewById<TextView>(R.id.processStepText).text = item

            // mutate() gives this view its own drawable state, so the tint does not spread to
            // other views that share the background.
            if (position == selected) {
                DrawableCompat.setTint(
                    itemView.findViewById<TextView>(R.id.processStepText).background.mutate(),
                    ContextCompat.getColor(itemView.context, R.color.colorPrimary)
                )
                itemView.findViewById<TextView>(R.id.processStepText).setTextColor(
                    ContextCompat.getColor(itemView.context, R.color.white)
                )
            } else {
                DrawableCompat.setTint(
                    itemView.findViewById<TextView>(R.id.processStepText).background.mutate(),
                    ContextCompat.getColor(itemView.context, R.color.white)
                )
                itemView.findViewById<TextView>(R.id.processStepText)
                    .setBackgroundResource(R.drawable.selector_rounded_textview)

                itemView.findViewById<TextView>(R.id.processStepText).setTextColor(
                    ContextCompat.getColor(itemView.context, R.color.black)
                )
            }

            itemView.findViewById<TextView>(R.id.processStepText).setOnClickListener { v: View ->
                onStepClick(
                    listener,
                    item,
                    position,
                    v
                )
            }
        }
    }

    /**
     * Called with the tapped step's label and adapter position.
     */
    interface OnStepClickListener {
        fun onStepSelected(step: String, position: Int)
    }
}

/*
 * Draws a sequence of milestone steps, styling each one by whether its position is at or before
 * the active index or after it. bindStep does all styling on every bind and looks up each view by
 * id as it goes. It hides the left connector on the first step, and on the last step it shows the
 * completion icon and separator and hides the right connector. setOnClickItemListener must be
 * called before any row binds, because onBindViewHolder unwraps the listener with !!. Each row
 * click reports its milestone and position.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.RenneRoStepItemBinding
import app.milestone.Milestone
import io.pridevia.lionecapital.R

/**
 * active is an index: with active 2 and 5 steps, positions 0 to 2 get active styling and positions
 * 3 and 4 get inactive styling.
 */
class StepsAdapter(private val steps: List<Milestone>,
                   private val status: String,
                   private val enabled: Boolean,
                   private val active: Int) : RecyclerView.Adapter<StepsAdapter.StepViewHolder>() {


    interface OnStepClickListener {
        fun onClick(item: Milestone, position: Int)
    }

    /**
     * Null until setOnClickItemListener is called; binding a row before then throws in
     * onBindViewHolder.
     */
    private var clickListener: OnStepClickListener? = null


    fun setOnClickItemListener(onClickItemListener: OnStepClickListener) {
        clickListener = onClickItemListener
    }

    class StepViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * count is the total number of steps and is used only to detect the last position.
         */
        fun bindStep(item: Milestone, position: Int, count: Int, status: String, active: Int, onClickListener: OnStepClickListener) {
            // The first step has no predecessor, so its left connector is hidden; every other
            // position shows it.
            if (position == 0) {
                itemView.findViewById<View>(R.id.leftSeparator).visibility = View.GONE
            } else {
                itemView.findViewById<View>(R.id.leftSeparator).visibility = View.VISIBLE
            }
            itemView.findViewById<TextView>(R.id.stepName).text = item.name
            // Steps after active get gray text and button_separator-colored connectors and icon
            // tint.
            if (position > active) {
                itemView.findViewById<TextView>(R.id.stepName).background = ContextCompat.getDrawable(itemView.context, R.drawable.step_background_inactive)
                itemView.findViewById<AppCompatImageView>(R.id.ivCompleted).background = ContextCompat.getDrawable(itemView.context, R.drawable.step_background_inactive)
                itemView.findViewById<View>(R.id.completedSeparator).setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.button_separator))
                itemView.findViewById<AppCompatImageView>(R.id.ivCompleted).setColorFilter(itemView.context.resources.getColor(R.color.button_separator))
                itemView.findViewById<TextView>(R.id.stepName).setTextColor(ContextCompat.getColor(itemView.context, R.color.gray))
                itemView.findViewById<View>(R.id.rightSeparator).setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.button_separator))
                itemView.findViewById<View>(R.id.leftSeparator).setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.button_separator))
            } else {
                itemView.findViewById<View>(R.id.stepName).background = ContextCompat.getDrawable(itemView.context, R.drawable.step_background_active)
                itemView.findViewById<AppCompatImageView>(R.id.ivCompleted).background = ContextCompat.getDrawable(itemView.context, R.drawable.step_background_active)
                itemView.findViewById<AppCompatImageView>(R.id.ivCompleted).setColorFilter(itemView.context.resources.getColor(R.color.white))
                itemView.findViewById<TextView>(R.id.stepName).setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
                itemView.findViewById<View>(R.id.leftSeparator).setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.colorPrimary))
                itemView.findViewById<View>(R.id.rightSeparator).setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.colorPrimary))
                itemView.findViewById<View>(R.id.completedSeparator).setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.colorPrimary))
            }

            // With 4 steps only position 3 shows the completion views; with a single step,
            // position 0 is also last, so this re-shows the leftSeparator hidden above.
            if (position == count - 1) {
                itemView.findViewById<View>(R.id.completedSeparator).visibility = View.VISIBLE
                itemView.findViewById<AppCompatImageView>(R.id.ivCompleted).visibility = View.VISIBLE
                itemView.findViewById<View>(R.id.leftSeparator).visibility = View.VISIBLE
                itemView.findViewById<View>(R.id.rightSeparator).visibility = View.GONE
            } else {
                // Non-last steps hide the completion views, so a recycled holder that was last
                // does not keep them.
                itemView.findViewById<View>(R.id.completedSeparator).visibility = View.GONE
                itemView.findViewById<AppCompatImageView>(R.id.ivCompleted).visibility = View.GONE
                itemView.findViewById<View>(R.id.rightSeparator).visibility = View.VISIBLE
            }
            // The listener is replaced on each bind, so the reported position matches the current
            // binding.
            itemView.setOnClickListener { onClickListener.onClick(item, position) }
        }
    }

    override fun onBindViewHolder(holder: StepViewHolder, position: Int) {
        val item: Milestone = steps[position]
        // Throws if no click listener has been set yet.
        holder.bindStep(item, position, steps.size, status, active, clickListener!!)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StepViewHolder =
            StepViewHolder(RenneRoStepItemBinding.inflate(LayoutInflater.from(parent.context)).root)


    override fun getItemCount(): Int {
        return steps.size
    }
}

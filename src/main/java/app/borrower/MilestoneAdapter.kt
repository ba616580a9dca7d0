/*
 * Draws a horizontal strip of milestone markers, one row per string in the list, and colors each
 * one by whether its index is below a fixed progress count. The adapter only passes each position,
 * the shared progress value and the list size to the view holder, which does all the styling from
 * those numbers. Every bind sets both the highlighted and the unhighlighted look and every
 * visibility flag, so a recycled row keeps nothing from its last position.
 */
package app.borrower

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.MilestoneBookItemBinding
import io.pridevia.lionecapital.R

/**
 * progress counts how many leading milestones are done: with progress 3 the items at positions 0,
 * 1 and 2 are highlighted, and progress 0 highlights none.
 */
class MilestoneAdapter(private val milestones: MutableList<String>, private val progress: Int) : RecyclerView.Adapter<MilestoneAdapter.MilestoneViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MilestoneViewHolder {
        val binding = MilestoneBookItemBinding.inflate(LayoutInflater.from(parent.context))
        return MilestoneViewHolder(binding.rootView)
    }

    override fun onBindViewHolder(holder: MilestoneAdapter.MilestoneViewHolder, position: Int) {
        holder.bindMilestone(milestones[position], progress, position, milestones.size)
    }

    override fun getItemCount() = milestones.size


    class MilestoneViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bindMilestone(item: String, progress: Int, position: Int, milestonesSize: Int) {
            // Milestones before the current progress step are highlighted
            if (position < progress) {
                itemView.findViewById<ImageView>(R.id.milestoneIcon).setColorFilter(itemView.context.getColor(R.color.colorSecondary))
                // mutate() gives this view its own copy of the background drawable, so tinting one
                // connector does not recolor other views that share the same drawable.
                DrawableCompat.setTint(itemView.findViewById<View>(R.id.lineBefore).background.mutate(), ContextCompat.getColor(itemView.context, R.color.colorSecondary))
                DrawableCompat.setTint(itemView.findViewById<View>(R.id.lineAfter).background.mutate(), ContextCompat.getColor(itemView.context, R.color.colorSecondary))

            } else {
                itemView.findViewById<ImageView>(R.id.milestoneIcon).setColorFilter(itemView.context.getColor(R.color.gray_e))
                DrawableCompat.setTint(itemView.findViewById<View>(R.id.lineBefore).background.mutate(), ContextCompat.getColor(itemView.context, R.color.gray_e))
                DrawableCompat.setTint(itemView.findViewById<View>(R.id.lineAfter).background.mutate(), ContextCompat.getColor(itemView.context, R.color.gray_e))
            }
            // The last marker shows the finish icon and always takes the dark gray icon color,
            // which replaces the progress color set above; it also has no connector after it.
            if (position == milestonesSize - 1) {
                itemView.findViewById<ImageView>(R.id.finishIcon).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.milestoneIcon).setColorFilter(itemView.context.getColor(R.color.dark_gray_text))
                // Views hidden here are restored in the other branches, so a recycled
                // view shows them again in a later position.
                itemView.findViewById<View>(R.id.lineAfter).visibility = View.GONE
            } else {
                itemView.findViewById<ImageView>(R.id.finishIcon).visibility = View.GONE
                itemView.findViewById<View>(R.id.lineAfter).visibility = View.VISIBLE
            }
            // The first marker has no connector before it, so a one-item list hides both
            // connectors.
            if (position == 0) {
                itemView.findViewById<View>(R.id.lineBefore).visibility = View.GONE
            } else {
                itemView.findViewById<View>(R.id.lineBefore).visibility = View.VISIBLE
            }
        }
    }
}

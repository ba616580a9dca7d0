package app.ui.adapters2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.ClosedMilestoneItemBinding
import app.ui.adapters.MilestoneTaskAdapter
import app.util.DateFormatter
import io.pridevia.lionecapital.R

/**
 * The due-date row under an editable (closed) milestone: shows the milestone's date, and a tap
 * on the current-milestone link asks the adapter to scroll back to the opened milestone.
 */
class ClosedMilestoneViewHolder(private val binding: ClosedMilestoneItemBinding) :
    RecyclerView.ViewHolder(binding.root), View.OnClickListener {

    interface MilestoneClickListener {
        fun onMilestoneClick()
    }

    private var listener: MilestoneClickListener? = null

    fun bind(item: MilestoneTaskAdapter.DueDateItem) {
        val date = item.dueDate
        binding.completedTextView.text = if (date == null) "" else
            itemView.context.getString(R.string.milestone_completed_on, DateFormatter.formatMediumDate(date))
        binding.currentMilestoneTextView.setText(R.string.go_to_current_milestone)
        binding.currentMilestoneLayout.setOnClickListener(this)
        binding.currentMilestoneTextView.setOnClickListener(this)
    }

    fun setListener(listener: MilestoneClickListener?) {
        this.listener = listener
    }

    override fun onClick(v: View) {
        listener?.onMilestoneClick()
    }
}

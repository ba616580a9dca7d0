/*
 * Draws one milestone row from a MilestoneState: the title color and status icon, a bold title for
 * the current milestone, the arrow and info icon for the locked state, and connector rods above
 * and below. bind also stores the milestone id, which a tap on the info icon hands to the listener
 * from setListener. setListener must be called before the info icon can be tapped, because the
 * click asserts that the listener is non-null.
 */
package app.ui.adapters2

import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.TaskGroupItemBinding
import app.milestone.MilestoneState
import app.milestone.Task
import app.ui.adapters.MilestoneTaskAdapter
import app.util.AppFonts
import io.pridevia.lionecapital.R

class MilestoneViewHolder(
    private val binding: TaskGroupItemBinding
) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
    private var listener: MilestoneTaskAdapter.ItemActionListener? = null
    private var milestoneId: String? = null

    fun bind(milestoneState: MilestoneState) {
        // Retrieve typeface styles
        val normal = AppFonts.getOpenSansRegular(binding.milestoneTitleTextView.context)
        val bold = AppFonts.getOpenSansBold(binding.milestoneTitleTextView.context)

        // 1. Set the milestone title according to its state
        val milestone = milestoneState.milestone
        // A null milestone leaves both the stored id and the title null.
        milestoneId = milestone?.id
        binding.milestoneTitleTextView.text = milestone?.name

        // Also set its status icon image
        binding.progressImageView.imageTintList = null
        // The tint was cleared just above, so only the reviewable branch leaves one. The checks
        // run in order and the first match wins. For example, an editable milestone whose
        // taskState is ISSUE still gets the finished shape and a black title.
        if (milestoneState.editable) {
            binding.progressImageView.setImageResource(R.drawable.shape_task_group_finished)
            binding.milestoneTitleTextView.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.black
                )
            )
        } else if (milestoneState.taskState === Task.TaskStatus.ISSUE) {
            // red milestone title
            binding.progressImageView.setImageResource(R.drawable.exclimation)
            binding.milestoneTitleTextView.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.red2
                )
            )
        } else if (milestoneState.taskState === Task.TaskStatus.DUE_IN) {
            // red milestone title
            binding.progressImageView.setImageResource(R.drawable.clockicon)
            binding.milestoneTitleTextView.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.red2
                )
            )
        } else if (milestoneState.reviewable) {
            // in-progress icon tinted with the primary color, black milestone title
            binding.progressImageView.setImageResource(R.drawable.inprogressicon)
            binding.progressImageView.setImageTintList(
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        binding.progressImageView.context,
                        R.color.colorPrimary
                    )
                )
            )
            binding.milestoneTitleTextView.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.black
                )
            )
        } else {
            // black milestone title
            binding.progressImageView.setImageResource(R.drawable.shape_task_group_unfinished)
            binding.milestoneTitleTextView.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.black
                )
            )
        }

        // The current milestone gets a bold title
        if (milestoneState.current)
            // Both branches set a typeface because a recycled row keeps whichever one it had last.
            binding.milestoneTitleTextView.typeface = bold
        else binding.milestoneTitleTextView.typeface = normal

        // 2. Up or down arrow might be visible when expended or not
        binding.dropDownImageView.setImageResource(
            if (milestoneState.locked)
                R.drawable.up_arrow
            else R.drawable.down_arrow
        )

        // 3. The info image view is only visible when the milestone is expended/displayed
        binding.infoImageView.visibility = if (milestoneState.locked)
            // A locked milestone shows the up arrow and the info icon; an unlocked one shows the
            // down arrow and hides the info icon.
            View.VISIBLE else View.GONE

        // 4. determinate the top and bottom views reside of milestone item
        binding.topConnector.visibility =
            if (milestoneState.first) View.GONE else View.VISIBLE
        // The first row hides its top rod and the last row its bottom rod, so a row that is both
        // first and last shows neither.
        binding.bottomConnector.visibility =
            if (milestoneState.last) View.GONE else View.VISIBLE

        // 5. The rod connecting the milestones is grey or blue
        binding.topConnector.setBackgroundColor(
            ContextCompat.getColor(
                binding.topConnector.context,
                if (milestoneState.hasPrevious)
                    R.color.task_item_primary_color
                else R.color.greyish
            )
        )
        // The top rod takes the task color when there is a previous milestone, and the bottom rod
        // when this one is editable; otherwise each is grey.
        binding.bottomConnector.setBackgroundColor(
            ContextCompat.getColor(
                binding.topConnector.context,
                if (milestoneState.editable)
                    R.color.task_item_primary_color
                else R.color.greyish
            )
        )

        // Set on every bind; onClick checks the id, so only the info icon reaches
        // notifyInfoClicked.
        binding.infoImageView.setOnClickListener(this)
    }

    fun setListener(listener: MilestoneTaskAdapter.ItemActionListener?) {
        this.listener = listener
    }

    override fun onClick(v: View) {
        if (v.id == R.id.infoImageView)
            notifyInfoClicked()
    }

    private fun notifyInfoClicked() {
        // Throws if setListener has not supplied a listener. The id sent is the one saved by the
        // last bind and may be null.
        listener!!.onMilestoneAction(milestoneId)
    }
}

/*
 * Renders the tasks of one step in one of two row layouts. SmartFormTask and DocumentTask use view
 * type 0; every other task uses type 1, the quotes layout. bindTask first sets the title and
 * divider, and then fills the views by task subtype. An ExternalQuoteTask gets attachment buttons
 * and an image loaded with Glide. Every other task gets the status block, with its label, colors,
 * guideline and a click on the action area. Rows are recycled, so each branch sets the visibility
 * and drawables it depends on. Clicks go to the TaskClickListener that was current when the row
 * was bound.
 */
package app.tasks.ui

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.RenneRoTaskBinding
import app.binding.RenneRoTaskQuotesBinding
import app.milestone.DocumentTask
import app.milestone.ExternalQuoteTask
import app.milestone.SmartFormTask
import app.milestone.Task
import com.bumptech.glide.Glide
import io.pridevia.lionecapital.R

/**
 * Positions given to the listener are indexes into folderTasks.
 */
class TaskAdapter(private val folderTasks: List<Task>) : RecyclerView.Adapter<TaskAdapter.ViewHolder>() {

    /**
     * This is captured at bind time, so setOnTaskClickListener must be called before rows bind for
     * them to report clicks.
     */
    private var onClickListener: TaskClickListener? = null

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val currentTask = folderTasks[position]
        // The list size is passed so the holder can tell whether it is binding the last row.
        holder.bindTask(currentTask, position, folderTasks.size, onClickListener)
    }

    /**
     * The viewType comes from getItemViewType. Every id that bindTask looks up for a task must
     * exist in the layout chosen here for that task's type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return if (viewType == 0) {
            val itemView = RenneRoTaskBinding.inflate(LayoutInflater.from(parent.context), parent, false).rootView
            ViewHolder(itemView)
        } else {
            val itemView = RenneRoTaskQuotesBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
            ViewHolder(itemView)
        }
    }

    fun setOnTaskClickListener(onClickTaskListener: TaskClickListener) {
        this.onClickListener = onClickTaskListener
    }

    override fun getItemCount(): Int {
        return folderTasks.size
    }

    /**
     * For example, a DocumentTask or SmartFormTask returns 0, and an ExternalQuoteTask or any
     * other Task subtype returns 1.
     */
    override fun getItemViewType(position: Int): Int {
        return if (folderTasks[position] is SmartFormTask || folderTasks[position] is DocumentTask) {
            0
        } else {
            1
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Fills one row from task and wires its clicks. The type checks and the status switch
         * decide which views are touched. Views outside the chosen branch keep what an earlier
         * bind of the recycled row left there.
         */
        fun bindTask(task: Task, position: Int, tasksCount: Int, listener: TaskClickListener?) {
            itemView.findViewById<TextView>(R.id.tvTaskTitle).text = task.title

            // With 3 tasks, only position 2 gets the white divider color.
            if(position == tasksCount - 1){
                itemView.findViewById<View>(R.id.taskDivider)
                    .setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.white))
            }
            if (task is DocumentTask) {
                itemView.findViewById<ImageView>(R.id.ivTaskType)
                    .setImageDrawable(itemView.context.getDrawable(R.drawable.document_task))

                // A missing checklistProgress counts as 0, which hides both checklist views.
                val  count  = task.checklistProgress?.count ?: 0
                // Views hidden in the else branch are made visible again when a count exists.
                if(count  > 0){
                itemView.findViewById<TextView>(R.id.tvChecklistCount)
                    .text = task.checklistProgress?.count.toString()
                itemView.findViewById<ImageView>(R.id.ivChecklistCount).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tvChecklistCount).visibility = View.VISIBLE
                }else {
                    itemView.findViewById<ImageView>(R.id.ivChecklistCount).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.tvChecklistCount).visibility = View.GONE
                }
            }
            else if (task is SmartFormTask) {
                // Form tasks never show a checklist count, so both count views are hidden on every
                // bind.
                itemView.findViewById<ImageView>(R.id.ivTaskType)
                    .setImageDrawable(itemView.context.getDrawable(R.drawable.form_task))
                itemView.findViewById<TextView>(R.id.tvChecklistCount).visibility = View.GONE
                itemView.findViewById<ImageView>(R.id.ivChecklistCount).visibility = View.GONE
            }

            // This check is separate from the DocumentTask or SmartFormTask chain above. Those two
            // types always fall through to the status block below; only an ExternalQuoteTask takes
            // this branch.
            if (task is ExternalQuoteTask) {

                itemView.findViewById<ImageView>(R.id.ivTaskType)
                    .setImageDrawable(itemView.context.getDrawable(R.drawable.external_quote_task))
                // setGuidelineEnd takes pixels, so 15 is a fixed pixel offset from the end of the
                // parent.
                val guideline: Guideline = itemView.findViewById(R.id.quoteButtonsGuideline)
                val count  = task.attachments?.size ?: 0
                // With 0 attachments both buttons are hidden. With 1, only the first is shown.
                // With 2 or more, both are shown, and any attachments after the second get no
                // button.
                if (count > 0) {
                    guideline.setGuidelineEnd(15)
                    itemView.findViewById<AppCompatButton>(R.id.btnFirstAttachment).text =
                        task.attachments?.get(0)?.label
                    itemView.findViewById<AppCompatButton>(R.id.btnFirstAttachment).visibility = View.VISIBLE
                    itemView.findViewById<AppCompatButton>(R.id.btnFirstAttachment).setOnClickListener {
                        onFirstAttachmentClick(
                            listener,
                            task,
                            it
                        )
                    }
                    if (task.attachments?.size ?: 0 > 1) {
                        itemView.findViewById<AppCompatButton>(R.id.btnSecondAttachment).text =
                            task.attachments?.get(1)?.label
                        itemView.findViewById<AppCompatButton>(R.id.btnSecondAttachment).visibility = View.VISIBLE
                        itemView.findViewById<AppCompatButton>(R.id.btnSecondAttachment).setOnClickListener {
                            onSecondAttachmentClick(
                                listener,
                                task,
                                it
                            )
                        }
                    } else {
                        itemView.findViewById<AppCompatButton>(R.id.btnSecondAttachment).visibility = View.GONE
                    }
                } else {

                    itemView.findViewById<AppCompatButton>(R.id.btnSecondAttachment).visibility = View.GONE
                    itemView.findViewById<AppCompatButton>(R.id.btnFirstAttachment).visibility = View.GONE
                }

                // Both "http" and "https" URLs pass the prefix check. On the fallback path, clear
                // cancels any Glide request still pending for this recycled ImageView, so an image
                // from an earlier bind cannot arrive later and replace the fallback drawable.
                if (task.imageUrl.isNullOrEmpty() || !task.imageUrl!!.startsWith("http")) {
                    Glide.with(itemView.findViewById<ImageView>(R.id.ivQuoteImage).context)
                        .clear(itemView.findViewById<ImageView>(R.id.ivQuoteImage))
                    itemView.findViewById<ImageView>(R.id.ivQuoteImage).background =
                        ContextCompat.getDrawable(itemView.context, R.drawable.progressive_home)
                } else {
                    Glide.with(itemView.findViewById<ImageView>(R.id.ivQuoteImage)
                        .context).load(task.imageUrl)
                        .placeholder(
                            ContextCompat.getDrawable(
                                itemView.findViewById<ImageView>(R.id.ivQuoteImage)
                                    .context,
                                R.drawable.progressive_home
                            )
                        )
                        .into(itemView.findViewById<ImageView>(R.id.ivQuoteImage))
                }
            } else {

                // The title flag and info views are reset first; complete and unknown states hide
                // the info views again.
                itemView.findViewById<TextView>(R.id.tvTaskTitle).paintFlags =
                    itemView.findViewById<TextView>(R.id.tvTaskTitle).paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                // All five info views are shown here first; the COMPLETE case and the else case
                // hide some of them again.
                itemView.findViewById<ImageView>(R.id.ivTaskInfo).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.ivTaskInfoSecond).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tvTaskInfo).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tvTaskInfoSecond).visibility = View.VISIBLE
                itemView.findViewById<RelativeLayout>(R.id.rlTaskInfo).visibility = View.VISIBLE
                // Each status sets its own label text. Only IN_PROGRESS changes the guideline;
                // COMPLETE, ISSUE and LENDER_REVIEWING write the current layout params back
                // unchanged.
                when (task.status) {

                    Task.TaskStatus.COMPLETE -> {
                        // The strike-through flag is added here and cleared before each bind.
                        itemView.findViewById<TextView>(R.id.tvTaskTitle).paintFlags =
                            itemView.findViewById<TextView>(R.id.tvTaskTitle).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        // This case does not set a clTaskAction background, so a recycled row
                        // keeps the background from its previous bind.
                        itemView.findViewById<AppCompatTextView>(R.id.tvTaskStatus)
                            .text = itemView.context.getString(R.string.complete)
                        itemView.findViewById<AppCompatImageView>(R.id.ivTaskStatus).setImageDrawable(
                            ContextCompat.getDrawable(
                                itemView.context,
                                R.drawable.select_file_icon
                            )
                        )
                        itemView.findViewById<AppCompatImageView>(R.id.ivTaskStatus)
                            .setColorFilter(itemView.context.resources.getColor(R.color.white))
                        // The params are read and set back without change, so the guideline keeps
                        // whatever percent it already had.
                        val params: ConstraintLayout.LayoutParams =
                            itemView.findViewById<Guideline>(R.id.statusGuideline).getLayoutParams() as ConstraintLayout.LayoutParams
                        itemView.findViewById<Guideline>(R.id.statusGuideline).setLayoutParams(params)
                        itemView.findViewById<ImageView>(R.id.ivTaskInfo).visibility = View.GONE
                        itemView.findViewById<ImageView>(R.id.ivTaskInfoSecond).visibility = View.GONE
                        itemView.findViewById<TextView>(R.id.tvTaskInfo).visibility = View.GONE
                        itemView.findViewById<TextView>(R.id.tvTaskInfoSecond).visibility = View.GONE
                        itemView.findViewById<RelativeLayout>(R.id.rlTaskInfo).visibility = View.GONE
                    }

                    Task.TaskStatus.IN_PROGRESS -> {
                        itemView.findViewById<AppCompatTextView>(R.id.tvTaskStatus)
                            .text = itemView.context.getString(R.string.in_progress)
                        itemView.findViewById<ConstraintLayout>(R.id.clTaskAction)
                            .setBackground(itemView.context.getDrawable(R.drawable.selector_action_taskprogress_button))
                        val params: ConstraintLayout.LayoutParams =
                            itemView.findViewById<Guideline>(R.id.statusGuideline).getLayoutParams() as ConstraintLayout.LayoutParams
                        // With 0.8f, the status guideline sits at 80% of the parent's width.
                        params.guidePercent = 0.8f
                        itemView.findViewById<Guideline>(R.id.statusGuideline).setLayoutParams(params)
                    }

                    Task.TaskStatus.ISSUE -> {
                        itemView.findViewById<AppCompatTextView>(R.id.tvTaskStatus)
                            .text = itemView.context.getString(R.string.issue)
                        itemView.findViewById<ConstraintLayout>(R.id.clTaskAction)
                            .setBackground(itemView.context.getDrawable(R.drawable.selector_action_button_background_issue))
                        itemView.findViewById<AppCompatImageView>(R.id.ivTaskStatus).setImageDrawable(
                            ContextCompat.getDrawable(itemView.context, R.drawable.exclimation)
                        )
                        itemView.findViewById<AppCompatImageView>(R.id.ivTaskStatus).setColorFilter(
                            itemView.context.resources.getColor(
                                R.color.almost_white
                            )
                        )
                        val params: ConstraintLayout.LayoutParams =
                            itemView.findViewById<Guideline>(R.id.statusGuideline).getLayoutParams() as ConstraintLayout.LayoutParams
                        itemView.findViewById<Guideline>(R.id.statusGuideline).setLayoutParams(params)
                    }

                    Task.TaskStatus.LENDER_REVIEWING -> {
                        itemView.findViewById<AppCompatTextView>(R.id.tvTaskStatus)
                            .text = itemView.context.getString(R.string.in_review)
                        itemView.findViewById<ConstraintLayout>(R.id.clTaskAction)
                            .setBackground(itemView.context.getDrawable(R.drawable.selector_action_task_review))
                        itemView.findViewById<AppCompatImageView>(R.id.ivTaskStatus)
                            .setImageDrawable(
                                ContextCompat.getDrawable(
                                    itemView.context,
                                    R.drawable.view_task
                                )
                            )
                        // As in the complete case, this flag is added here and cleared before each bind.
                        itemView.findViewById<TextView>(R.id.tvTaskTitle).paintFlags =
                            itemView.findViewById<TextView>(R.id.tvTaskTitle).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        itemView.findViewById<AppCompatImageView>(R.id.ivTaskStatus).setColorFilter(
                            itemView.context.resources.getColor(
                                R.color.transparent
                            )
                        )
                        val params: ConstraintLayout.LayoutParams =
                            itemView.findViewById<Guideline>(R.id.statusGuideline).getLayoutParams() as ConstraintLayout.LayoutParams
                        itemView.findViewById<Guideline>(R.id.statusGuideline).setLayoutParams(params)
                    }

                    else -> {
                        // This case covers every status not listed above. It hides only
                        // ivTaskInfo, tvTaskInfoSecond and rlTaskInfo; ivTaskInfoSecond and
                        // tvTaskInfo stay visible from the reset above.
                        itemView.findViewById<AppCompatImageView>(R.id.ivTaskStatus).setColorFilter(
                            itemView.context.resources.getColor(
                                R.color.white
                            )
                        )
                        itemView.findViewById<ImageView>(R.id.ivTaskInfo).visibility = View.GONE
                        itemView.findViewById<TextView>(R.id.tvTaskInfoSecond).visibility = View.GONE
                        itemView.findViewById<RelativeLayout>(R.id.rlTaskInfo).visibility = View.GONE
                    }
                }

                // The position is captured when the row is bound and is reported with the task
                // when the action area is tapped.
                itemView.findViewById<ConstraintLayout>(R.id.clTaskAction).setOnClickListener {
                    onTaskRowClick(
                        listener,
                        task,
                        position,
                        it
                    )
                }
            }
        }

        /**
         * This is only set as a click handler in the ExternalQuoteTask branch when at least one
         * attachment exists, so the cast and index 0 hold there.
         */
        private fun onFirstAttachmentClick(listener: TaskClickListener?, task: Task?, view: View?) {
            listener?.onAttachmentClick((task as ExternalQuoteTask).attachments?.get(0)?.url)
        }

        private fun onSecondAttachmentClick(
            listener: TaskClickListener?,
            task: Task,
            view: View
        ) {
            // This is only set as a click handler when the quote has more than one attachment, so
            // index 1 exists.
            listener?.onAttachmentClick((task as ExternalQuoteTask).attachments?.get(1)?.url)
        }

        private fun onTaskRowClick(listener: TaskClickListener?, task: Task, position: Int, view: View) {
            if (listener != null) {
                listener.onTaskClick(task, position)
            }
        }
    }
    /**
     * StepAdapter implements this interface for each step and forwards both events to its own
     * StepClickListener.
     */
    interface TaskClickListener {
        fun onAttachmentClick(url: String?)
        fun onTaskClick(task: Task, position: Int)
    }
}

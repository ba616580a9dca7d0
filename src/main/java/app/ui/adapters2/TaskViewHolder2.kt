/*
 * Binds one milestone task row: title styling, a status line built from text, text appearance,
 * typeface and icon, and lender-only swipe actions. Each status helper checks the current
 * LoanModeManager mode first. The two agent modes reduce status to complete, issue or anything
 * else; other modes check the draft state and then the detailed TaskStatus, with five days until
 * due as the shared threshold. bind must store the task before calling the helpers, because
 * several of them read the stored task. Taps are forwarded to the ItemActionListener.
 */
package app.ui.adapters2

import app.ui.adapters.MilestoneTaskAdapter
import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.TaskItemBinding
import io.pridevia.lionecapital.R
import app.loan2.LoanModeManager
import app.loan2.LoanModeManager.LoanMode
import app.milestone.DocumentTask
import app.milestone.SmartFormTask
import app.milestone.Task
import app.milestone.Task.TaskStatus
import app.util.AppFonts

class TaskViewHolder2(private val binding: TaskItemBinding) : RecyclerView.ViewHolder(binding.getRoot()), View.OnClickListener {
    private val normalTypeface = AppFonts.getOpenSansRegular(itemView.getContext())
    private val urgentTypeface = AppFonts.getOpenSansBold(itemView.getContext())
    private val draftTypeface = AppFonts.getOpenSansItalic(itemView.getContext())

    private var task: Task? = null
    private var listener: MilestoneTaskAdapter.ItemActionListener? = null
    private var position = 0

    /**
     * Picks the resource for the short line under the title: information_needed for a
     * SmartFormTask, file_needed for a DocumentTask, and 0 for any other Task type.
     */
    @StringRes
    private fun getIssueTextRes(task: Task): Int {
        if (task is SmartFormTask) {
            return R.string.information_needed
        } else if (task is DocumentTask) {
            return R.string.file_needed
        }
        return 0
    }

    private fun onActionClick(task: Task, position: Int, itemView: View) {
        if (listener != null) {
            listener!!.onTaskClick(task, position)
        }
    }

    /**
     * Agent modes only tell apart COMPLETE, ISSUE and everything else, and they ignore drafts.
     * Other modes show a draft icon before looking at status. For DUE_IN, 3 days left gives the
     * clock icon, while 7 days gives the same green arrow as START.
     */
    @DrawableRes
    private fun getStatusIcon(task: Task): Int {
        val status: TaskStatus = task.status
        val mode = LoanModeManager.currentMode()
        if (mode == LoanMode.MODE_REAL_ESTATE_AGENT || mode == LoanMode.MODE_THIRD_PARTY_AGENT) {
            if (status == TaskStatus.COMPLETE) {
                return R.drawable.checkmark
            } else if (status == TaskStatus.ISSUE) {
                return R.drawable.exclimation
            } else {
                return R.drawable.shape_task_unfinished
            }
        }
        if (task.taskState == Task.TaskState.DRAFT) {
            return R.drawable.arrow_in_grey_circle
        }
        when (status) {
            TaskStatus.ISSUE -> return R.drawable.exclimation
            TaskStatus.LENDER_REVIEWING -> return R.drawable.reviewing_circle
            TaskStatus.COMPLETE -> return R.drawable.checkmark
            TaskStatus.IN_PROGRESS -> return R.drawable.inprogressicon
            TaskStatus.DUE_IN -> {
                // Reads the stored task rather than the parameter, so bind must set this.task
                // first; in bind both are the same object.
                val days = Task.daysUntilDue(this.task!!)
                if (days < 5) {
                    return R.drawable.clockicon
                } else {
                    return R.drawable.arrow_in_green_circle
                }
            }

            TaskStatus.START -> return R.drawable.arrow_in_green_circle
            else -> return R.drawable.add_icon_default
        }
    }

    /**
     * Follows the same branch order as getStatusIcon. LENDER_REVIEWING shares the blue style with
     * COMPLETE. A DUE_IN task under five days turns red, and one five or more days out gets the
     * bold black style.
     */
    @StyleRes
    private fun getStatusStyle(task: Task): Int {
        val status: TaskStatus = task.status
        val mode = LoanModeManager.currentMode()
        if (mode == LoanMode.MODE_REAL_ESTATE_AGENT || mode == LoanMode.MODE_THIRD_PARTY_AGENT) {
            if (status == TaskStatus.COMPLETE) {
                return R.style.textBlueTaskStatus
            } else if (status == TaskStatus.ISSUE) {
                return R.style.textRedTaskStatus
            } else {
                return R.style.textGreyTaskStatus
            }
        }
        if (task.taskState == Task.TaskState.DRAFT) {
            return R.style.textGreyTaskStatus
        }
        when (status) {
            TaskStatus.ISSUE -> return R.style.textRedTaskStatus
            TaskStatus.LENDER_REVIEWING, TaskStatus.COMPLETE -> return R.style.textBlueTaskStatus
            TaskStatus.IN_PROGRESS -> return R.style.textGreenTaskStatus
            TaskStatus.DUE_IN -> {
                val days = Task.daysUntilDue(this.task!!)
                if (days < 5) {
                    return R.style.textRedTaskStatus
                } else {
                    return R.style.textBoldBlackTaskStatus
                }
            }

            else -> return R.style.textBoldBlackTaskStatus
        }
    }

    /**
     * Agent modes get complete, issue or incomplete text. Otherwise DUE_IN is spelled out by days:
     * 0 or fewer gives due today, 1 gives due tomorrow, and 3 gives due_days filled with 3. Five
     * or more days falls back to the start text, which matches the green arrow icon. Any status
     * not listed yields an empty string.
     */
    private fun getStatusText(context: Context, task: Task): String {
        val status: TaskStatus = task.status
        val mode = LoanModeManager.currentMode()
        if (mode == LoanMode.MODE_REAL_ESTATE_AGENT || mode == LoanMode.MODE_THIRD_PARTY_AGENT) {
            if (status == TaskStatus.COMPLETE) {
                return context.getString(R.string.complete)
            } else if (status == TaskStatus.ISSUE) {
                return context.getString(R.string.issue)
            } else {
                return context.getString(R.string.incomplete)
            }
        }
        if (task.taskState == Task.TaskState.DRAFT) {
            return context.getString(R.string.draft)
        }
        when (status) {
            TaskStatus.ISSUE -> return context.getString(R.string.issue)
            TaskStatus.LENDER_REVIEWING -> return context.getString(R.string.lender_reviewing)
            TaskStatus.COMPLETE -> return context.getString(R.string.complete)
            TaskStatus.IN_PROGRESS -> return context.getString(R.string.in_progress)
            TaskStatus.START -> return context.getString(R.string.start)
            TaskStatus.DUE_IN -> {
                val days = Task.daysUntilDue(task)
                if (days < 1) {
                    return context.getString(R.string.due_today)
                } else if (days == 1) {
                    return context.getString(R.string.due_tomorrow)
                } else if (days < 5) {
                    return context.getString(R.string.due_days, days)
                } else {
                    return context.getString(R.string.start)
                }
            }

            else -> return ""
        }
    }

    /**
     * Bold is used only for START, or for DUE_IN with five or more days, and only outside the
     * agent modes. Drafts, near-due tasks and all other statuses keep the regular face.
     */
    private fun getStatusTypeface(task: Task): Typeface? {
        if (task.taskState == Task.TaskState.DRAFT) {
            return normalTypeface
        }
        val status: TaskStatus = task.status
        when (status) {
            TaskStatus.DUE_IN -> {
                val days = Task.daysUntilDue(this.task!!)
                if (days < 5) {
                    return normalTypeface
                } else {
                    val mode = LoanModeManager.currentMode()
                    return (if ((mode == LoanMode.MODE_REAL_ESTATE_AGENT || mode == LoanMode.MODE_THIRD_PARTY_AGENT)) normalTypeface else urgentTypeface)
                }
            }

            TaskStatus.START -> {
                val mode = LoanModeManager.currentMode()
                return (if ((mode == LoanMode.MODE_REAL_ESTATE_AGENT || mode == LoanMode.MODE_THIRD_PARTY_AGENT)) normalTypeface else urgentTypeface)
            }

            else -> return normalTypeface
        }
    }

    /**
     * Approve and undo both report through onTaskSelected. In lender mode, bind shows undo only
     * for COMPLETE tasks and approve only for non-complete ones, so at most one of the two is
     * visible.
     */
    private fun approve() {
        if (listener != null) {
            listener!!.onTaskSelected(task, position)
        }
    }

    private fun edit() {
        if (listener != null) {
            listener!!.onTaskAction(task, position)
        }
    }

    private fun undo() {
        if (listener != null) {
            listener!!.onTaskSelected(task, position)
        }
    }

    /**
     * Decides the strike-through: agent modes count only COMPLETE as complete, while other modes
     * also count LENDER_REVIEWING.
     */
    private fun isComplete(status: TaskStatus): Boolean {
        val mode = LoanModeManager.currentMode()
        val complete: Boolean
        if (mode == LoanMode.MODE_REAL_ESTATE_AGENT || mode == LoanMode.MODE_THIRD_PARTY_AGENT) {
            complete = status == TaskStatus.COMPLETE
        } else {
            complete = (status == TaskStatus.COMPLETE) || (status == TaskStatus.LENDER_REVIEWING)
        }
        return complete
    }

    /**
     * Agent modes and drafts always show the action text. Otherwise it is hidden only for START
     * and for DUE_IN with five or more days. For example, in lender mode a DUE_IN task 7 days out
     * hides it, while one 3 days out shows it.
     */
    private fun isActionable(task: Task, mode: LoanMode?): Boolean {
        val status: TaskStatus = task.status
        return ((mode == LoanMode.MODE_REAL_ESTATE_AGENT) || (mode == LoanMode.MODE_THIRD_PARTY_AGENT)) || (task.taskState == Task.TaskState.DRAFT) || (!(status == TaskStatus.START || ((status == TaskStatus.DUE_IN) && (Task.daysUntilDue(task) >= 5))))
    }

    /**
     * A non-draft task that is neither COMPLETE nor LENDER_REVIEWING shows the issue line from
     * getIssueTextRes.
     */
    private fun isPending(task: Task): Boolean {
        return (task.taskState != Task.TaskState.DRAFT) && (task.status != TaskStatus.COMPLETE) && (task.status != TaskStatus.LENDER_REVIEWING)
    }


    fun bind(task: Task, position: Int, divider: Boolean, showGap: Boolean) {
        // Stored first because the status helpers and the click handlers read these fields.
        this.task = task
        this.position = position

        binding.taskTitleTextView.setText(task.title)
        if (task.taskState == Task.TaskState.DRAFT) {
            binding.taskTitleTextView.setTypeface(draftTypeface)
            binding.taskTitleTextView.setTextColor(ContextCompat.getColor(binding.taskTitleTextView.getContext(), R.color.greyish))
        } else {
            binding.taskTitleTextView.setTypeface(normalTypeface)
            binding.taskTitleTextView.setTextColor(ContextCompat.getColor(binding.taskTitleTextView.getContext(), R.color.dark_text))
        }

        val status: TaskStatus = task.status
        if (isComplete(status)) {
            // The flag is both set and cleared explicitly, because recycled views keep the paint
            // flags of the previous task.
            binding.taskTitleTextView.setPaintFlags(binding.taskTitleTextView.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
        } else {
            binding.taskTitleTextView.setPaintFlags(binding.taskTitleTextView.getPaintFlags() and Paint.STRIKE_THRU_TEXT_FLAG.inv())
        }

        if (isPending(task)) {
            binding.taskDescriptionTextView.setVisibility(View.VISIBLE)
            binding.taskDescriptionTextView.setText(getIssueTextRes(task))
        } else {
            binding.taskDescriptionTextView.setVisibility(View.GONE)
        }

        binding.taskStatusTextView.setText(getStatusText(binding.taskStatusTextView.getContext(), task))
        // setTextAppearance can apply a typeface from the style, so the typeface is set afterwards
        // for it to take effect.
        binding.taskStatusTextView.setTextAppearance(binding.taskStatusTextView.getContext(), getStatusStyle(task))

        binding.taskStatusTextView.setTypeface(getStatusTypeface(task))
        binding.taskStatusImageView.setImageResource(getStatusIcon(task))

        val mode = LoanModeManager.currentMode()


        binding.taskActionTextView.setVisibility(if (isActionable(task, mode)) View.VISIBLE else View.GONE)
        binding.fullDividerView.setVisibility(if (divider) View.VISIBLE else View.INVISIBLE)

        // Lender rows get swipe actions. Edit is dimmed to half alpha and disabled for
        // automatically closed tasks. Undo appears only for a manually approved COMPLETE task that
        // is neither locked nor automatically closed, and approve appears for non-complete,
        // non-draft tasks. Other modes turn swiping off.
        if (mode == LoanMode.MODE_LENDER) {
            binding.editLayout.setEnabled(!task.isAutomaticallyClosed())
            binding.editLayout.setAlpha(if (!task.isAutomaticallyClosed()) 1f else 0.5f)
            if (status == TaskStatus.COMPLETE) {
                if (task.isManuallyApproved() && !task.isLocked() && !task.isAutomaticallyClosed()) {
                    binding.approveLayout.setVisibility(View.GONE)
                    binding.undoLayout.setVisibility(View.VISIBLE)
                } else {
                    binding.approveLayout.setVisibility(View.GONE)
                    binding.undoLayout.setVisibility(View.GONE)
                }
            } else {
                binding.approveLayout.setVisibility(if (task.taskState == Task.TaskState.DRAFT) View.GONE else View.VISIBLE)
                binding.undoLayout.setVisibility(View.GONE)
            }
        } else {
            binding.swipeLayout.setSwipeEnabled(false)
        }

        // The row click uses the task and position passed to this bind, while the three layouts go
        // through onClick and use the stored fields.
        binding.contentView.setOnClickListener(View.OnClickListener { view -> onActionClick(task, position, view) })
        binding.editLayout.setOnClickListener(this)
        binding.approveLayout.setOnClickListener(this)
        binding.undoLayout.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.getId()) {
            R.id.approveLayout -> approve()
            R.id.editLayout -> edit()
            R.id.undoLayout -> undo()
        }
    }

    fun setListener(listener: MilestoneTaskAdapter.ItemActionListener?) {
        this.listener = listener
    }
}

/*
 * Lets the user name a task and attach it to one open milestone of a loan, then hands the edited
 * task on to ChooseBorrowersActivity. onCreate reads the loan, task and responsible users from the
 * intent and prefills the form from the task. onStart rebuilds the milestone radio buttons from
 * the loan's non-closed milestones each time the screen becomes visible. selectedMilestoneId is
 * shared between setupViews (seeded from the task), the radio listener (updated on each check) and
 * populateMilestones (re-checks the matching button after a rebuild). Next is enabled only while
 * the name has text and a milestone is checked, and onClick writes the form back into the task
 * before moving on.
 */
package io.pridevia.pridevia.presentation.activities.tasks

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import app.binding.AddNewTaskBinding
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.views.ValidatedInputView
import java.util.regex.Pattern
import app.milestone.ChecklistProgress
import app.milestone.DocumentTask
import app.milestone.Milestone
import app.milestone.SmartFormTask
import app.milestone.Task
import app.milestone.Task.TaskType
import app.models.Loan
import app.user.User2

class AddNewTaskActivity : BaseActivity(), View.OnClickListener {
    /**
     * Loan the task belongs to, read from the intent and also kept in the saved instance state;
     * its loanId and milestones feed the task and the radio group.
     */
    private var renneRo: Loan? = null
    /**
     * Copied from task.type in onCreate; it decides whether the document-count slider is shown and
     * which fields onClick writes.
     */
    private var taskType: TaskType? = null
    private var task: Task? = null
    /**
     * Passed on unchanged to the next screen; null when the caller gave no list, because start
     * only adds the extra for a non-null list.
     */
    private var responsibleUsers: List<User2>? = null
    /**
     * Kept apart from the radio group because populateMilestones clears every button, and with
     * them the checked state.
     */
    private var selectedMilestoneId: String? = null
    private var binding: AddNewTaskBinding? = null

    /**
     * The checked button's tag is its milestone id, set in populateMilestones; this expects a
     * checked button, since with none checked the id is -1 and no view is found.
     */
    private fun readCheckedMilestoneId() : String {
        val checkedId = binding!!.milestonesRadioGroup.checkedRadioButtonId
        val radioButton = binding!!.milestonesRadioGroup.findViewById<View>(checkedId)
        return radioButton.tag as String
    }

    private fun isFormValid() : Boolean {
        return binding!!.nameNeonField.inputText.toString().isNotEmpty() && hasMilestoneSelected()
    }

    /**
     * checkedRadioButtonId is -1 when nothing is checked, so findViewById returns null and this
     * reports no selection.
     */
    private fun hasMilestoneSelected() : Boolean {
        val checkedId = binding!!.milestonesRadioGroup.checkedRadioButtonId
        val radioButton = binding!!.milestonesRadioGroup.findViewById<View?>(checkedId)
        return radioButton != null
    }

    private fun populateMilestones(milestones: List<Milestone>) {
        // onStart calls this on every start, so the old buttons must go first or the list would
        // grow each time the screen returns.
        binding!!.milestonesRadioGroup.removeAllViews()
        for (milestone in milestones) {
            val radioButton = layoutInflater.inflate(R.layout.view_add_new_task_radio_button, null) as RadioButton
            radioButton.text = milestone.name
            radioButton.tag = milestone.id
            binding!!.milestonesRadioGroup.addView(radioButton)

            val selectedId = selectedMilestoneId
            // Example: with open milestones m1, m2 and m3 and selectedMilestoneId "m2", only the
            // second button is checked; if that milestone has since closed, nothing is checked and
            // Next stays disabled.
            if (selectedId != null && selectedId == milestone.id) {
                radioButton.isChecked = true
            }
        }
        binding!!.milestonesRadioGroup.requestLayout()
        // Re-checking can change whether a milestone is selected, so the button state is
        // recomputed after the rebuild.
        updateNextButton()
    }

    private fun setupViews() {
        binding!!.bottomButtons.nextButton.setText(R.string.next)

        // The pattern requires at least one non-whitespace character, so a name made only of
        // spaces fails validation.
        binding!!.nameNeonField.setValidatonPattern(Pattern.compile("(.*\\S.*)"))
        binding!!.nameNeonField.setOnStatusChangeListener(object : ValidatedInputView.StatusChangeListener {
            override fun onStatusChanged() {
                updateNextButton()
            }
        })
        // A non-empty task title wins; a smart-form task falls back to its survey title only when
        // the title is missing or empty.
        val existingTitle = task!!.title
        if (existingTitle != null && existingTitle.isNotEmpty()) {
            binding!!.nameNeonField.inputText = existingTitle
        }
        else if (task!!.type == TaskType.SMART_FORM) {
            val survey = (task as SmartFormTask?)!!.survey
            if (survey != null) {
                binding!!.nameNeonField.inputText = survey.title
            }
        }

        // Seeded before onStart builds the buttons, so reopening an existing task shows its
        // milestone already checked.
        val taskMilestoneId = task!!.milestoneId
        if (taskMilestoneId != null) {
            selectedMilestoneId = taskMilestoneId
        }

        binding!!.milestonesRadioGroup.setOnCheckedChangeListener { group, checkedId ->
            onMilestoneChecked(this, group, checkedId)
        }

        binding!!.documentCountSlider.configure(2, 1, 10, 1, 1)
        // The slider is configured for every type but shown only for DOCUMENT tasks, which also
        // prefill it from existing checklist progress.
        if (taskType == TaskType.DOCUMENT) {
            binding!!.documentCountSlider.visibility = View.VISIBLE
            binding!!.documentCountTitle.visibility = View.VISIBLE

            val checklistProgress = (task as DocumentTask?)!!.checklistProgress
            if (checklistProgress != null) {
                binding!!.documentCountSlider.currentValue = checklistProgress.currentValue
            }
        }
        else if (taskType == TaskType.SMART_FORM) {
            binding!!.documentCountSlider.visibility = View.GONE
            binding!!.documentCountTitle.visibility = View.GONE
        }

        binding!!.bottomButtons.nextButton.setOnClickListener(this)
    }

    private fun updateNextButton() {
        binding!!.bottomButtons.nextButton.isEnabled = isFormValid()
    }

    override fun onKeyboardHidden() {
        binding!!.closeKeyboardView.requestFocus()
    }

    override fun onClick(v: View) {
        if (v.id == R.id.actionBottomButton) {
            logging.Logger.tag(tag).debug("onClickCreateTaskButton!")
            // Both branches copy the name, the loan id and the checked milestone into the task; a
            // DOCUMENT task also gets a new ChecklistProgress holding the slider value, and other
            // types pass through unchanged.
            if (taskType == TaskType.DOCUMENT) {
                task!!.title = binding!!.nameNeonField.inputText
                task!!.renneRoId = renneRo!!.loanId
                task!!.milestoneId = readCheckedMilestoneId()
                val checklist = ChecklistProgress()
                checklist.currentValue = binding!!.documentCountSlider.currentValue
                (task as DocumentTask?)!!.checklistProgress = checklist
            }
            else if (taskType == TaskType.SMART_FORM) {
                task!!.title = binding!!.nameNeonField.inputText
                task!!.renneRoId = renneRo!!.loanId
                task!!.milestoneId = readCheckedMilestoneId()
            }
            ChooseBorrowersActivity.start(this, renneRo!!, task!!, responsibleUsers, false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AddNewTaskBinding.inflate(layoutInflater)
        setupActionBar()
        setTitle(R.string.add_new_task_title)
        setContentView(binding!!.root)

        // These keys must match the ones written by start.
        renneRo = intent.getParcelableExtra("EXTRA_LOAN_FOLDER")
        task = intent.getParcelableExtra("EXTRA_TASK")
        responsibleUsers = intent.getParcelableArrayListExtra("EXTRA_RESPONSIBLE_USERS")
        // A missing task extra throws here, because task is required.
        taskType = task!!.type

        setupViews()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        logging.Logger.tag(tag).debug("onRestoreInstanceState")

        renneRo = savedInstanceState.getParcelable("EXTRA_LOAN_FOLDER")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("EXTRA_LOAN_FOLDER", renneRo)
        logging.Logger.tag(tag).debug("onSaveInstanceState")

        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()

        // Runs synchronously through blockingGet and drops closed milestones, so a task can only
        // be attached to an open one.
        val milestones : List<Milestone> = io.reactivex.Flowable.fromIterable(renneRo!!.milestones).filter { milestone -> isNotClosed(milestone) }.toList().blockingGet()
        populateMilestones(milestones)
        logging.Logger.tag(tag).debug("milestones: " + milestones.size)
    }

    companion object {

        /**
         * Stores the newly checked button's tag as selectedMilestoneId so that a later rebuild
         * restores it, then refreshes Next.
         */
        private fun onMilestoneChecked(activity: AddNewTaskActivity, group: RadioGroup, checkedId: Int) {
            val checkedId = group.checkedRadioButtonId
            val radioButton = activity.binding!!.milestonesRadioGroup.findViewById<View>(checkedId)
            activity.selectedMilestoneId = radioButton.tag as String
            activity.updateNextButton()
        }

        private fun isNotClosed(milestone: Milestone) : Boolean {
            return milestone.status != Milestone.Status.CLOSED
        }

        private val tag = AddNewTaskActivity::class.java.simpleName

        /**
         * The users are copied into an ArrayList only when non-null, matching the
         * getParcelableArrayListExtra read in onCreate.
         */
        fun start(context: Context, renneRo: Loan?, task: Task?, responsibleUsers: List<User2>?) {
            logging.Logger.tag(tag).debug("Start $tag")
            val intent = Intent(context, AddNewTaskActivity::class.java)
            intent.putExtra("EXTRA_LOAN_FOLDER", renneRo)
            intent.putExtra("EXTRA_TASK", task)
            if (responsibleUsers != null) {
                intent.putExtra("EXTRA_RESPONSIBLE_USERS", ArrayList(responsibleUsers))
            }
            context.startActivity(intent)
        }
    }
}

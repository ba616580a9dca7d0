/*
 * Lets the user rename or delete a task passed in through the intent, then reports the outcome to
 * whoever started it. onCreate reads the task and a checklist flag, presets a cancelled result and
 * fills the name field; each edit rebuilds the options menu, so the save item follows isDataValid.
 * Save and delete each show a blocking loading dialog, call LoanRepository, and handle the reply
 * on the main thread through the companion's success and error handlers. On success the result
 * becomes RESULT_OK, LoanTabsFragment.needsRenneRoUpdate is set, and fromChecklist decides whether
 * the activity simply finishes or navigates elsewhere.
 */
package io.pridevia.pridevia.presentation.activities.tasks

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import app.binding.MortgageMath as EditTaskBinding
import logging.Logger
import app.milestone.Task
import app.repository.LoanRepository
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.MainActivity
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.views.ValidatedInputView
import java.util.regex.Pattern
import rennero.LoanTabsFragment

class EditTaskActivity : BaseActivity(), View.OnClickListener {

    /**
     * Decides after a successful save or delete whether to finish or navigate away; onCreate
     * defaults it to true when the extra is absent.
     */
    private var fromChecklist = false
    private var binding: EditTaskBinding? = null
    /**
     * Comes from the intent in onCreate and is saved and restored under the same "EXTRA_TASK" key;
     * setupViews runs only when it is non-null.
     */
    private var task: Task? = null

    // region private methods
    private fun deleteTask() {
        showLoading()
        // Results are moved to the main thread because both handlers dismiss dialogs and touch the
        // activity's views.
        disposables.add(
            LoanRepository.deleteFile(task!!.renneRoId, task!!.taskId)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ onDeleteSuccess(this) }, { onDeleteError(this, it) })
        )
    }

    /**
     * The save item is enabled only for a non-blank name that differs from the current title; a
     * name that only changes case still counts as different.
     */
    private fun isDataValid(): Boolean {
        // check new name (not blank and different from the current title)
        val newText: String = binding!!.nameNeonField.inputText.toString()
        Logger.tag(TAG).info("isDataValid newText: $newText ")
        // A name of only spaces fails here, and a name equal to the current title fails the next
        // check, so save stays disabled in both cases.
        if (newText.isNotBlank()) {
            if (newText != task!!.title) {
                return true
            }
        }
        return false
    }

    private fun showLoading() {
        hideKeyboard()
        showLoadingIndicator(getString(R.string.please_wait), getString(R.string.loading))
        // Touches stay blocked until hideLoading, so every success and error handler has to call
        // hideLoading or the screen remains frozen.
        blockTouchEvents()
    }

    private fun hideLoading() {
        dismissProgressDialog()
        unblockTouchEvents()
    }

    private fun setupViews() {
        // Accepts any text with at least one non-whitespace character, e.g. "  a " matches and "
        // " does not, the same rule as the blank check in isDataValid.
        binding!!.nameNeonField.setValidatonPattern(Pattern.compile("(.*\\S.*)"))
        // Both this listener and the text watcher below rebuild the menu, so the save item's
        // enabled state is recomputed after every change.
        binding!!.nameNeonField.setOnStatusChangeListener(object : ValidatedInputView.StatusChangeListener {
            override fun onStatusChanged() {
                invalidateOptions()
            }
        })
        binding!!.nameNeonField.inputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                invalidateOptions()
            }
        })
        // Filling in the current title leaves save disabled at first, because isDataValid needs a
        // name that differs from it.
        binding!!.nameNeonField.inputText = task!!.title
        // The publish button is shown only for tasks in the DRAFT state.
        binding!!.publishTaskButton.visibility =
            if (task!!.taskState == Task.TaskState.DRAFT) View.VISIBLE else View.GONE
        binding!!.deleteTaskButton.setOnClickListener(this)
        binding!!.publishTaskButton.setOnClickListener(this)
    }

    private fun invalidateOptions() {
        invalidateOptionsMenu()
    }

    private fun renameTask() {
        showLoading()
        // The name is captured before the request so the success handler writes exactly this text
        // into the returned task.
        val newTaskName = binding!!.nameNeonField.inputText.toString()
        disposables.add(
            LoanRepository.updateTaskApproval(
                task!!.renneRoId, task!!.taskId,
                newTaskName, task!!.approvalState ?: Task.ApprovalState.UNAPPROVED
            ).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ onRenameSuccess(this, newTaskName, it) }, { onRenameError(this, it) })
        )
    }

    private fun publishTask() {}
    // endregion

    // region lifecycle methods
    override fun onClick(v: View) {
        // Both buttons register this activity as their listener in setupViews, so clicks are told
        // apart by view id.
        when (v.id) {
            R.id.deleteTaskButton -> {
                Logger.tag(TAG).info("onClickDeleteTaskButton!")
                deleteTask()
            }

            R.id.publishTaskButton -> {
                Logger.tag(TAG).info("onClickPublishTaskButton!")
                publishTask()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = EditTaskBinding.inflate(layoutInflater)
        setupActionBar()
        setTitle(R.string.edit_task_title)
        setContentView(binding!!.root)
        this.task = intent.getParcelableExtra("EXTRA_TASK") as Task?
        fromChecklist = intent.getBooleanExtra("EXTRA_FOM_CHECKLIST", true)
        // Leaving without a successful save or delete reports RESULT_CANCELED; the success
        // handlers replace it with RESULT_OK.
        setResult(RESULT_CANCELED)

        if (task != null) {
            setupViews()
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Called after onCreate, so the views were already filled from the intent's task; this
        // only replaces the field.
        task = savedInstanceState.getParcelable("EXTRA_TASK")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("EXTRA_TASK", task)
        super.onSaveInstanceState(outState)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.save_menu, menu)
        val saveButton = menu.findItem(R.id.action_save)
        // Runs again on each invalidateOptionsMenu call, which is how typing enables or disables
        // save.
        saveButton.isEnabled = isDataValid()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_save -> {
                renameTask()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }
    // endregion

    companion object {
        private val TAG: String = EditTaskActivity::class.java.simpleName

        fun start(context: Context, task: Task?, fromChecklist: Boolean) {
            Logger.tag(Companion.TAG).info("Start " + Companion.TAG)
            val starter = Intent(context, EditTaskActivity::class.java)
            starter.putExtra("EXTRA_TASK", task)
            starter.putExtra("EXTRA_FOM_CHECKLIST", fromChecklist)
            context.startActivity(starter)
        }

        /**
         * Only this launcher lets the fragment receive the RESULT_OK data set by the success
         * handlers; start ignores the result.
         */
        fun startForResult(fragment: Fragment, task: Task?, fromChecklist: Boolean, reqCode: Int) {
            Logger.tag(Companion.TAG).info("Start " + Companion.TAG)
            val starter = Intent(fragment.activity, EditTaskActivity::class.java)
            starter.putExtra("EXTRA_TASK", task)
            starter.putExtra("EXTRA_FOM_CHECKLIST", fromChecklist)
            fragment.startActivityForResult(starter, reqCode)
        }

        private fun onRenameSuccess(
            activity: EditTaskActivity,
            newTaskName: String,
            updatedTask: Task?
        ) {

            activity.hideLoading()
            Logger.tag(Companion.TAG).info("rename Task [SUCCESS]")
            LoanTabsFragment.needsRenneRoUpdate = true
            // The returned task gets the typed name before it is sent back; if the repository
            // returned null, the result carries a null task.
            updatedTask?.title = newTaskName
            val data = Intent()
            data.putExtra("EXTRA_TASK", updatedTask)
            activity.setResult(RESULT_OK, data)
            // When not opened from the checklist, returnToTask is called with the updated task and
            // the activity is not finished here.
            if (!activity.fromChecklist) {
                TasksAccountsActivity.returnToTask(activity, updatedTask)
            } else {
                activity.finish()
            }
        }

        private fun onRenameError(activity: EditTaskActivity, e: Throwable) {
            activity.hideLoading()
            Logger.tag(Companion.TAG).error("rename Task [FAILURE], error: " + e.message, e)
            activity.showErrorMessage(e)
        }

        private fun onDeleteSuccess(activity: EditTaskActivity) {

            activity.hideLoading()
            Logger.tag(Companion.TAG).info("delete Task [SUCCESS]")
            LoanTabsFragment.needsRenneRoUpdate = true
            // Deletion returns an empty result intent, so the caller gets RESULT_OK with no task
            // attached.
            activity.setResult(RESULT_OK, Intent())
            if (!activity.fromChecklist) {
                val message =
                    activity.getString(R.string.tasks_deleted)
                // Pressing the dialog's button opens the main screen instead of just returning to
                // the caller.
                activity.showConfirmDialog(
                    activity.getString((R.string.success)),
                    message,
                    activity.getString(R.string.ok),
                    Runnable { EditTaskActivity.openMainScreen(activity) })
            } else {
                activity.finish()
            }
        }

        private fun openMainScreen(activity: EditTaskActivity) {
            MainActivity.start(activity)
        }

        private fun onDeleteError(activity: EditTaskActivity, e: Throwable) {
            activity.hideLoading()
            Logger.tag(Companion.TAG).error("delete Task [FAILURE], error: " + e.message, e)
            activity.showErrorMessage(e)
        }
    }
}

/*
 * Shows the summary form for a task being created or edited on a loan, acting as the view for a
 * `TaskFormPresenter`. `onCreate` builds the presenter in one of two ways: from the loan, task,
 * responsible users and editable flag in the intent extras, or, after recreation, from the bundle
 * saved under "presenterState". The presenter is started in `onStart` and stopped in `onStop`.
 * Clicks, the save menu item, the slider, the name field and the milestone spinner are forwarded
 * to it, and it drives the screen back through the `TaskFormView` setters. The due date picker
 * (10232) and borrower chooser (10223) return their results through `onActivityResult` to the
 * presenter.
 */
package io.pridevia.pridevia.presentation.activities.tasks

import app.ui.adapters.ContactsListAdapter
import app.ui.adapters.ItemListAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.NewTaskSummaryBinding
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.MainActivity
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.views.SteppedSlider
import io.pridevia.pridevia.presentation.views.TaskTypeLayout
import io.pridevia.pridevia.presentation.views.ValidatedInputView
import logging.Logger
import app.milestone.Milestone
import app.milestone.Task
import app.models.Loan
import org.joda.time.DateTime
import app.taskform.TaskFormPresenter
import app.taskform.TaskFormPresenterImpl
import app.taskform.TaskFormView
import app.user.User2 as User

/**
 * Implements `TaskFormView`, so every override below is a callback the presenter uses to update
 * this screen.
 */
class NewTaskSummaryActivity : BaseActivity(), TaskFormView, View.OnClickListener {

    /**
     * Null until `onCreate` inflates it, so each view access after that point uses `!!`.
     */
    private var binding: NewTaskSummaryBinding? = null
    /**
     * Replaced on recreation and in `onRestoreInstanceState`; every `!!` use assumes `onCreate`
     * has already set it.
     */
    private var presenter: TaskFormPresenter? = null
    private var adapter: ItemListAdapter? = null
    /**
     * Read by `onCreateOptionsMenu` and written by `setSubmitEnabled`, so the save item's state
     * survives menu rebuilds.
     */
    private var saveEnabled = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = NewTaskSummaryBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        setupActionBar()

        // Each `!!` throws if the caller left out the extra; the keys must match those written by
        // `start`, which also supplies the editable flag defaulted to false here.
        val renneRo = intent.getParcelableExtra<Loan>("EXTRA_LOAN_FOLDER")!!
        val task = intent.getParcelableExtra<Task>("EXTRA_TASK")!!
        val responsibleUsers = intent.getParcelableArrayListExtra<User>("EXTRA_RESPONSIBLE_USERS")!!
        val isEditable = intent.getBooleanExtra("EXTRA_IS_EDITABLE", false)

        // Any action on any list row just asks the presenter to save a draft; the user and
        // position are ignored.
        val listener = object: ContactsListAdapter.OnUserActionListener {
            override fun onUserAction(user: User?, position: Int) {
                presenter!!.onDraftSaveRequested()
            }
        }
        adapter = ItemListAdapter(listener)

        binding!!.coBorrowersRecyclerView.layoutManager = LinearLayoutManager(this)
        binding!!.coBorrowersRecyclerView.adapter = adapter

        // A null bundle means a fresh launch, so the presenter is built from the extras; otherwise
        // it is rebuilt from its own saved state.
        if (savedInstanceState == null) {
            val defaultPresenter = TaskFormPresenterImpl(
                this,
                renneRo,
                task,
                responsibleUsers,
                isEditable
            )

            setPresenter(defaultPresenter)
        } else {
            // Written by `onSaveInstanceState`; `!!` throws if no presenter existed when the state
            // was saved.
            val state = savedInstanceState.getBundle("presenterState")!!
            val defaultPresenter = TaskFormPresenterImpl(
                this,
                state
            )

            setPresenter(defaultPresenter)
        }

        // Clicks on these views are routed by view id in `onClick`.
        binding!!.buttonLayout.actionBottomButton.setOnClickListener(this)
        binding!!.dueDateTitleTextView.setOnClickListener(this)
        binding!!.editNumberOfDocsTextView.setOnClickListener(this)
    }

    /**
     * Hands the presenter the activity's base context rather than the activity itself.
     */
    override fun getContext(): Context {
        return baseContext
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.actionBottomButton -> presenter!!.onSubmit()
            R.id.dueDateTitleTextView -> presenter!!.onDueDateClicked()
            R.id.editNumberOfDocsTextView -> presenter!!.toggleFavorite()
            R.id.taskTypeLayout -> presenter!!.openUserSelection()
            else -> { }
        }
    }

    /**
     * Runs again after every `invalidateOptionsMenu`, so the save item always mirrors the latest
     * `saveEnabled`.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.save_menu, menu)

        val saveButton = menu.findItem(R.id.action_save)
        saveButton.isEnabled = saveEnabled

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_save) {
            presenter!!.onPublish()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Android calls this after `onStart`, so the presenter built in `onCreate` is already running.
     * It is stopped and replaced by one rebuilt from the same bundle, which is started by hand
     * because `onStart` will not run again before the next `onStop`.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        val state = savedInstanceState.getBundle("presenterState")!!
        val defaultPresenter = TaskFormPresenterImpl(
            this,
            state
        )
        presenter?.stop()
        setPresenter(defaultPresenter)
        defaultPresenter.start()
    }

    /**
     * Also reached for activities using persistable state, whose overload calls this one.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // Nothing is saved when no presenter exists; the key must match the reads in `onCreate`
        // and `onRestoreInstanceState`.
        presenter?.let {
            outState.putBundle("presenterState", it.getState())
        }

        super.onSaveInstanceState(outState)
    }

    /**
     * Paired with `onStop`; the presenter is only active while the activity is visible.
     */
    override fun onStart() {
        super.onStart()
        presenter!!.start()
    }

    override fun onStop() {
        super.onStop()
        presenter!!.stop()
    }

    override fun showDueDateOptions() {
        showTwoButtonDialog(
            getString(R.string.what_you_want_to_do_with_date),
            R.string.edit_due_date,
            { onEditDueDateClicked() },
            R.string.clear_due_date,
            { onClearDueDateClicked() }
        )
    }

    private fun onEditDueDateClicked() {
        presenter!!.onEditDueDate()
    }

    private fun onClearDueDateClicked() {
        presenter!!.clearDueDate()
    }

    /**
     * `invalidateOptionsMenu` makes Android call `onCreateOptionsMenu` again, which applies the
     * new flag.
     */
    override fun setSubmitEnabled(enabled: Boolean) {
        saveEnabled = enabled
        invalidateOptionsMenu()
    }

    override fun showError(message: String?) {
        showErrorDialog(message)
    }

    override fun openUserSelection(
        renneRo: Loan?,
        task: Task?,
        responsibleUsers: List<User>?
    ) {
        // The cast to a non-null list throws if the presenter passes null users.
        NewTaskTypeActivity.startWithTask(
            this,
            renneRo,
            task,
            responsibleUsers as List<User>
        )
    }

    /**
     * True blocks touches and shows the progress dialog; false undoes both, so calls should come
     * in pairs.
     */
    override fun setLoading(loading: Boolean) {
        if (loading) {
            blockTouchEvents()
            showLoadingIndicator(
                getString(R.string.please_wait),
                getString(R.string.loading)
            )
        } else {
            unblockTouchEvents()
            dismissProgressDialog()
        }
    }

    override fun showTitle(title: String?) {
        setTitle(title)
    }

    override fun setDueDateLabel(label: String?) {
        binding!!.dueDateTitleTextView.text = label
    }

    override fun setDueDateText(text: String?) {
        binding!!.dueDateTextView.text = text
    }

    /**
     * A positive priority is shown as a number and seeds the slider (range 1–10, step 1). For
     * example, 3 shows "3" and the slider starts at 3. Zero or less shows the "n/a" string and
     * leaves the slider as it was.
     */
    override fun setPriority(priority: Int) {
        binding!!.taskNumberOfDocsTextView.text =
            if (priority > 0) priority.toString() else getString(R.string.na_string)

        if (priority > 0) {
            binding!!.documentCountSlider.configure(
                valueCount = 2,
                minValue = 1,
                maxValue = 10,
                step = 1,
                initialValue = priority
            )

            binding!!.documentCountSlider.setOnChangeListener(object : SteppedSlider.ValueChangeListener {
                override fun onValueChanged(slider: SteppedSlider, userInitiated: Boolean) {
                    // Only changes made by the user are forwarded, so the programmatic `configure`
                    // above does not echo back into the presenter.
                    if (userInitiated) {
                        presenter!!.onPriorityChanged(slider!!.currentValue)
                    }
                }
            })
        }
    }

    override fun setStarred(starred: Boolean?) {
        // `!!` throws on null. True shows the slider and the `save_` label; false hides the slider
        // and shows `edit_small`.
        binding!!.documentCountSlider.visibility = if (starred!!) View.VISIBLE else View.GONE
        binding!!.editNumberOfDocsTextView.text =
            getString(if (starred) R.string.save_ else R.string.edit_small)
    }

    override fun setSubmitLabel(label: String?) {
        binding!!.buttonLayout.actionBottomButton.text = label
    }

    override fun setNameValid(valid: Boolean) {
        binding!!.buttonLayout.actionBottomButton.isEnabled = valid
    }

    /**
     * `editable` must be non-null. Edit mode swaps the static name for the input field and
     * disables and dims the task type row. Read-only mode reverses the visibility and restores
     * full alpha, but leaves the row's enabled state as it was.
     */
    override fun setEditable(editable: Boolean?, showSaveButton: Boolean) {
        if (editable!!) {
            binding!!.taskNameTextView.visibility = View.GONE
            binding!!.taskNameDivider.visibility = View.GONE
            binding!!.taskNameField.visibility = View.VISIBLE
            binding!!.editNumberOfDocsTextView.visibility =
                if (showSaveButton) View.VISIBLE else View.GONE

            binding!!.milestoneSpinner.visibility = View.VISIBLE
            binding!!.milestoneTextView.visibility = View.GONE
            binding!!.taskTypeLayout.isEnabled = false
            binding!!.taskTypeLayout.alpha = 0.5f

            // Each keystroke sends the current input, or "" when it is null, to the presenter.
            binding!!.taskNameField.setOnTextChangeListener(object: ValidatedInputView.TextChangeListener {
                override fun onTextChange(input: ValidatedInputView?) {
                    presenter!!.onNameChanged(binding!!.taskNameField.inputText ?: "")
                }
            })
        } else {
            binding!!.taskNameTextView.visibility = View.VISIBLE
            binding!!.taskNameDivider.visibility = View.VISIBLE
            binding!!.taskNameField.visibility = View.GONE
            binding!!.editNumberOfDocsTextView.visibility = View.GONE
            binding!!.documentCountSlider.visibility = View.GONE

            binding!!.milestoneSpinner.visibility = View.GONE
            binding!!.milestoneTextView.visibility = View.VISIBLE
            binding!!.taskTypeLayout.alpha = 1.0f
        }
    }

    override fun setMilestoneName(name: String?) {
        binding!!.milestoneTextView.text = name
    }

    /**
     * Writes both the static text and the input field, so the name is shown whichever one
     * `setEditable` made visible.
     */
    override fun setTaskName(name: String?) {
        binding!!.taskNameTextView.text = name
        binding!!.taskNameField.inputText = name
    }

    override fun openDueDatePicker(time: DateTime?) {
        // The request code must match the branch in `onActivityResult` that reads `EXTRA_DATE`.
        ChooseDueDateActivity.start(this, time, 10232)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled or failed results are ignored, leaving the presenter's state unchanged.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Due date picker result
                10232 -> {
                    // `data` must be present and `EXTRA_DATE` must hold a `DateTime`; otherwise
                    // the cast throws.
                    presenter!!.onDueDateChanged(data!!.getSerializableExtra("EXTRA_DATE") as DateTime)
                }

                // Co-borrower selection result
                10223 -> {
                    // Requested by `showDraftDialog` in its draft branch; the list extra is
                    // required.
                    val responsibleUsers = data!!.getParcelableArrayListExtra<User>("EXTRA_RESPONSIBLE_USERS")!!
                    presenter!!.setResponsibleUsers(responsibleUsers)
                }
            }
        }
    }

    override fun setResponsibleUsers(users: List<User>?, selected: Boolean) {
        // The cast throws if `users` is null.
        adapter!!.setItems(users as List<User>, selected)
    }

    /**
     * Labels keep the order of `milestones`, so a spinner position indexes the list directly; for
     * example, position 2 selects `milestones[2]`. A null list or null entry throws.
     */
    override fun setMilestones(milestones: List<Milestone?>?, selectedIndex: Int) {
        val labels = milestones!!.map { it!!.name }
        val layout = R.layout.spinner_item_single_line_regular
        val adapter = ArrayAdapter(this, layout, labels)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding!!.milestoneSpinner.adapter = adapter
        // The selection is applied before the listener is attached.
        binding!!.milestoneSpinner.setSelection(selectedIndex)
        binding!!.milestoneSpinner.onItemSelectedListener = object: AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) { }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                presenter!!.onMilestoneSelected(milestones[position]!!)
            }
        }
    }

    fun setPresenter(newPresenter: TaskFormPresenter?) {
        presenter = newPresenter
    }

    override fun setRepeat(taskType: Task.TaskType?) {
        // Every call appends another `TaskTypeLayout` child to `taskTypeLayout`; nothing is
        // removed first.
        val view = TaskTypeLayout(this)
        view.taskType = taskType
        view.setup()
        binding!!.taskTypeLayout.addView(view)
    }

    /**
     * A count above 1 picks the plural text, and when `finishOnClose` is set the message is blank.
     * Pressing OK either finishes this screen or opens the main screen.
     */
    override fun showSaveComplete(count: Int, finishOnClose: Boolean) {
        val message =
            if (count > 1) getString(R.string.tasks_created) else getString(R.string.task_created)

        showConfirmDialog(
            getString(R.string.success),
            if (finishOnClose) "" else message,
            getString(R.string.ok)
        ) { finishOrGoToMain(finishOnClose) }
    }

    override fun getNameInput(): String {
        return binding!!.taskNameField.inputText ?: ""
    }

    /**
     * A draft opens a single-selection chooser for result 10223, which comes back via
     * `onActivityResult`. Otherwise it opens a multi-selection chooser with no result. Both
     * branches throw if the loan, task or users are null.
     */
    override fun showDraftDialog(
        renneRo: Loan?,
        task: Task?,
        responsibleUsers: List<User>?,
        draft: Boolean
    ) {
        Logger.tag(TAG).log("showSelectCoBorrowersView forResult $draft")
        if (draft) {
            ChooseBorrowersActivity.startForResult(
                this,
                renneRo!!,
                task!!,
                responsibleUsers as List<User>,
                singleSelection = true,
                requestCode = 10223
            )
        } else {
            ChooseBorrowersActivity.start(
                this,
                renneRo!!,
                task!!,
                responsibleUsers as List<User>,
                singleSelection = false
            )
        }
    }

    private fun finishOrGoToMain(finishOnClose: Boolean) {
        if (finishOnClose) {
            finish()
        } else {
            MainActivity.start(this)
        }
    }

    companion object {
        private val TAG = NewTaskSummaryActivity::class.java.simpleName
        /**
         * The users are copied into an `ArrayList` because `putExtra` only accepts parcelable
         * lists in that form. The keys must match those read in `onCreate`.
         */
        fun start(
            context: Context,
            renneRo: Loan?,
            task: Task?,
            responsibleUsers: List<User?>,
            isEditMode: Boolean
        ) {
            Logger.tag(TAG).log("Start " + NewTaskSummaryActivity::class.java.simpleName)
            val intent = Intent(context, NewTaskSummaryActivity::class.java)
            intent.putExtra("EXTRA_LOAN_FOLDER", renneRo)
            intent.putExtra("EXTRA_TASK", task)
            intent.putExtra("EXTRA_RESPONSIBLE_USERS", ArrayList(responsibleUsers))
            intent.putExtra("EXTRA_IS_EDITABLE", isEditMode)
            context.startActivity(intent)
        }
    }
}

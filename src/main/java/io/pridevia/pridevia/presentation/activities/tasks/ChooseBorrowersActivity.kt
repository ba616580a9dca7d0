/*
 * Lists a loan's users and lets the user pick who is responsible for a task, with
 * SelectUsersPresenter holding the selection logic. The activity acts as the presenter's view: the
 * adapter reports each check change to the presenter, and the presenter calls back showBorrowers,
 * setDoneEnabled, openTaskForm, returnSelectedUsers and close. The presenter is built from the
 * intent on a fresh start, from its saved bundle after recreation, and reset in onNewIntent when a
 * single-top instance is reused. It is started and stopped in onStart and onStop. openTaskForm
 * moves on to NewTaskSummaryActivity, while returnSelectedUsers hands the choice back to a caller
 * that used startForResult.
 */
package io.pridevia.pridevia.presentation.activities.tasks

import app.ui.adapters.ContactsAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ChooseCoBorrowersBinding
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import app.milestone.Task
import app.models.Loan
import app.taskform.SelectUsersPresenter
import app.taskform.SelectUsersPresenterImpl
import app.taskform.SelectUsersView
import app.user.User2

class ChooseBorrowersActivity : BaseActivity(), SelectUsersView, View.OnClickListener {
    private var presenter: SelectUsersPresenter? = null
    private var adapter: ContactsAdapter? = null
    private var binding: ChooseCoBorrowersBinding? = null

    override fun openTaskForm(renneRo: Loan?, task: Task?, selectedUsers: List<User2>?) {
        // The selected users are copied into an ArrayList so they can travel as a parcelable list
        // extra.
        NewTaskSummaryActivity.start(this, renneRo!!, task!!, ArrayList(selectedUsers!!), false)
    }

    override fun setDoneEnabled(enabled: Boolean) {
        binding!!.buttonLayout.nextButton.isEnabled = enabled
    }

    override fun showBorrowers(coBorrowers: List<User2>?, loanName: String?, isEditing: Boolean) {
        // The cast expects a non-null list; the loan name and editing flag go to the adapter
        // unchanged.
        adapter!!.updateContacts(coBorrowers as List<User2>, loanName, isEditing)
    }

    override fun close() {
        finish()
    }

    override fun setPresenter(presenter: SelectUsersPresenter?) {
        this.presenter = presenter
    }

    /**
     * Only sets the result; ending the screen is left to close().
     */
    override fun returnSelectedUsers(selectedUsers: List<User2>?) {
        val data = Intent()
        data.putExtra("EXTRA_RESPONSIBLE_USERS", ArrayList(selectedUsers!!))
        // Uses the same key that AddNewTaskActivity and createIntent use for this list.
        setResult(RESULT_OK, data)
    }

    override fun onClick(v: View) {
        if (v.id == R.id.actionBottomButton) {
            // What confirming leads to is decided by the presenter.
            presenter!!.confirmSelection()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ChooseCoBorrowersBinding.inflate(layoutInflater)
        setTitle(R.string.add_new_task)
        setContentView(binding!!.root)

        setupActionBar()
        binding!!.buttonLayout.nextButton.setText(R.string.next)

        // Loan and task are required, and a missing extra throws; the users list may be absent and
        // then stays null.
        val renneRo = intent.getParcelableExtra<Loan>("EXTRA_LOAN_FOLDER")!!
        val task = intent.getParcelableExtra<Task>("EXTRA_TASK")!!
        val responsibleUsers = intent.getParcelableArrayListExtra<User2>("EXTRA_RESPONSIBLE_USERS")
        val singleSelection = intent.getBooleanExtra("EXTRA_SINGLE_SELECTION", false)
        logging.Logger.tag(tag).debug("singleSelection $singleSelection")
        val startedForResult = intent.getBooleanExtra("EXTRA_STARTED_FOR_RESULT", false)

        adapter = ContactsAdapter(this, object : ContactsAdapter.OnContactSelectedListener {
            // The list index is not used; only the contact and its new checked state reach the
            // presenter.
            override fun onSelectionChanged(contact: User2?, isSelected: Boolean, index: Int) {
                presenter!!.onUserCheckedChanged(contact!!, isSelected)
            }
        })

        val layoutManager = LinearLayoutManager(this)
        binding!!.coBorrowersRecyclerView.layoutManager = layoutManager
        binding!!.coBorrowersRecyclerView.isNestedScrollingEnabled = false
        binding!!.coBorrowersRecyclerView.adapter = adapter
        binding!!.buttonLayout.nextButton.setOnClickListener(this)

        // After recreation the intent values are not used; the presenter comes from its saved
        // bundle, so choices made before a rotation survive.
        if (savedInstanceState == null) {
            setPresenter(SelectUsersPresenterImpl(this, renneRo, task, responsibleUsers, singleSelection, startedForResult))
        }
        else {
            val presenterState = savedInstanceState.getBundle("presenterState")!!
            setPresenter(SelectUsersPresenterImpl(this, presenterState))
        }
        // Default outcome: leaving without confirming reports RESULT_CANCELED to a caller using
        // startForResult, and returnSelectedUsers replaces it with RESULT_OK.
        setResult(RESULT_CANCELED)
    }

    /**
     * Reached because of SINGLE_TOP: an already-open instance is reused and its presenter reset,
     * not replaced. As in onCreate, the users extra may be absent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val renneRo = intent.getParcelableExtra<Loan>("EXTRA_LOAN_FOLDER")!!
        val task = intent.getParcelableExtra<Task>("EXTRA_TASK")!!
        val responsibleUsers = intent.getParcelableArrayListExtra<User2>("EXTRA_RESPONSIBLE_USERS")
        val singleSelection = intent.getBooleanExtra("EXTRA_SINGLE_SELECTION", false)
        val startedForResult = intent.getBooleanExtra("EXTRA_STARTED_FOR_RESULT", false)

        // presenter is normally set by onCreate; the else branch covers the case where it is still
        // null.
        if (presenter != null) {
            presenter?.reset(renneRo, task, responsibleUsers, singleSelection, startedForResult)
        }
        else {
            setPresenter(SelectUsersPresenterImpl(this, renneRo, task, responsibleUsers, singleSelection, startedForResult))
        }
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        val _presenter = presenter
        if (_presenter != null) {
            // onCreate requires this bundle whenever savedInstanceState is non-null, because its
            // !! throws without it.
            savedInstanceState.putBundle("presenterState", _presenter.getState())
        }
        super.onSaveInstanceState(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // Pairs the presenter's work with visibility; stop runs in onStop.
        presenter!!.start()
    }

    override fun onStop() {
        super.onStop()
        presenter!!.stop()
    }

    companion object {
        private val tag = ChooseBorrowersActivity::class.java.simpleName

        private fun createIntent(context: Context, renneRo: Loan, task: Task, responsibleUsers: List<User2>?, singleSelection: Boolean, startedForResult:Boolean): Intent {
            val intent = Intent(context, ChooseBorrowersActivity::class.java)
            intent.putExtra("EXTRA_LOAN_FOLDER", renneRo)
            intent.putExtra("EXTRA_TASK", task)
            if (responsibleUsers != null) {
                intent.putExtra("EXTRA_RESPONSIBLE_USERS", ArrayList(responsibleUsers))
            }
            // With CLEAR_TOP and SINGLE_TOP, an existing instance has the activities above it
            // finished and receives onNewIntent instead of being recreated.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            intent.putExtra("EXTRA_SINGLE_SELECTION", singleSelection)
            intent.putExtra("EXTRA_STARTED_FOR_RESULT", startedForResult)
            return intent
        }

        fun start(context: Context, renneRo: Loan, task: Task, responsibleUsers: List<User2>?, singleSelection: Boolean) {
            logging.Logger.tag(tag).debug("Start $tag")
            // startedForResult is false here, so confirming is not expected to return a result.
            val intent = createIntent(context, renneRo, task, responsibleUsers, singleSelection, false)
            context.startActivity(intent)
        }

        fun startForResult(activity: Activity, renneRo: Loan, task: Task, responsibleUsers: List<User2>?, singleSelection: Boolean , requestCode: Int) {
            logging.Logger.tag(tag).debug("Start for result $tag")
            // startedForResult is true, telling the presenter a result is wanted; it arrives in
            // the caller's onActivityResult under requestCode.
            val intent = createIntent(activity, renneRo, task, responsibleUsers, singleSelection, true)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}

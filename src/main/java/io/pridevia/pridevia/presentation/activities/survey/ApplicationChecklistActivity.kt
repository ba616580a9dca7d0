/*
 * Shows a loan's checklist of tasks in a list and lets the user step through them, acting as the
 * view side of a presenter pair. start packs a Loan, the current task id and a last-task flag into
 * the intent, and onCreate or onNewIntent unpacks them and hands them to RenneRoPresenterImpl. The
 * presenter then drives the screen through showFolderList, setButtonText, setTitle, setLoading and
 * the two navigation callbacks. The bottom button and the exit menu item only forward to the
 * presenter, and onStart and onStop assume onCreate has already set it.
 */
package io.pridevia.pridevia.presentation.activities.survey

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ApplicationChecklistBinding
import app.rennero.RenneRoContract
import app.rennero.RenneRoPresenterImpl
import app.rennero.RenneRoView
import app.milestone.Task
import app.models.Loan
import app.ui.adapters.StepAdapter
import app.util.TaskChainUtils
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.MainActivity
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import logging.Logger

class ApplicationChecklistActivity : BaseActivity(), RenneRoView, View.OnClickListener {

    companion object {
        private val TAG = ApplicationChecklistActivity::class.java.simpleName

        /**
         * Passing a null renneRo here makes the receiving onCreate or onNewIntent throw, since
         * both unwrap the extra with !!.
         */
        fun start(context: Context, renneRo: Loan?, taskId: String?, lastTask: Boolean) {
            Logger.tagged(TAG).log("Start $TAG")
            val intent = Intent(context, ApplicationChecklistActivity::class.java)
            intent.putExtra("EXTRA_LOAN_FOLDER", renneRo)
            intent.putExtra("EXTRA_CURRENT_TASK_ID", taskId)
            intent.putExtra("EXTRA_IS_LAST_TASK", lastTask)
            // With CLEAR_TOP plus SINGLE_TOP, an existing instance in the task has the activities
            // above it finished and gets the intent through onNewIntent instead of a second
            // checklist being created.
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
            context.startActivity(intent)
        }
    }

    /**
     * Null until onCreate; the lifecycle and click handlers unwrap it with !!, so they must not
     * run before it is set.
     */
    private var presenter: RenneRoContract? = null
    private var adapter: StepAdapter? = null
    private var binding: ApplicationChecklistBinding? = null

    override fun showFolderList(folders: List<Task>?, progress: Int) {
        // Needs a non-null list and the adapter made in onCreate; a null list fails the cast.
        adapter!!.setSteps(folders as List<Task>, progress)
    }

    override fun setButtonText(buttonText: String?) {
        binding!!.buttonLayout.actionBottomButton.text = buttonText
    }

    override fun setTitle(title: String?) {
       // Delegates to the Activity's own title setter
       setTitle(title as CharSequence?)
    }

    override fun navigateToFolder(renneRo: Loan?) {
        MainActivity.openLoan(this, renneRo)
    }

    override fun showFolderListAt(folders: List<Task>?, progress: Int, renneRo: Loan?) {
        // Both the task list and the loan must be non-null here; the cast and !! throw otherwise.
        TaskChainUtils.openTaskAt(this, folders as List<Task>, progress, renneRo!!)
    }

    override fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            showLoadingIndicator(getString(R.string.please_wait), getString(R.string.loading))
        } else {
            dismissProgressDialog()
        }
    }

    /**
     * Gives the presenter the activity's base context, not the activity itself.
     */
    override fun getContext(): Context {
        return baseContext
    }

    fun setPresenter(presenter: RenneRoContract?) {
        this.presenter = presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ApplicationChecklistBinding.inflate(layoutInflater)

        setContentView(binding!!.root)

        val renneRo = intent.getParcelableExtra<Loan>("EXTRA_LOAN_FOLDER")!!
        val taskId = intent.getStringExtra("EXTRA_CURRENT_TASK_ID")
        val lastTask = intent.getBooleanExtra("EXTRA_IS_LAST_TASK", false)

        // The presenter gets this activity as its view, so its callbacks land in the overrides
        // above.
        setPresenter(RenneRoPresenterImpl(this, renneRo, taskId, lastTask))

        setupActionBar()

        adapter = StepAdapter()
        val layoutManager = LinearLayoutManager(this)
        binding!!.recyclerView.layoutManager = layoutManager
        binding!!.recyclerView.adapter = adapter

        // Starts as "next" until the presenter supplies its own text through setButtonText.
        binding!!.buttonLayout.actionBottomButton.setText(R.string.next)
        binding!!.buttonLayout.actionBottomButton.setOnClickListener(this)

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.survey_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onNewIntent(intent: Intent) {
        Logger.tagged("ApplicationChecklistActivity").log("onNewIntent")
        super.onNewIntent(intent)
        // Replaces the stored intent so later getIntent calls see these extras rather than the
        // ones the activity was created with.
        setIntent(intent)
        val renneRo = intent.getParcelableExtra<Loan>("EXTRA_LOAN_FOLDER")!!
        val taskId = intent.getStringExtra("EXTRA_CURRENT_TASK_ID")
        val isLastTask = intent.getBooleanExtra("EXTRA_IS_LAST_TASK", false)
        // An existing presenter is updated in place; a new one is built only when none exists yet.
        presenter?.updateFolder(renneRo, taskId, isLastTask) ?: run {
            setPresenter(RenneRoPresenterImpl(this, renneRo, taskId, isLastTask))
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_exit) {
            // Only the exit item is forwarded; super is still called for every item and its result
            // returned.
            presenter!!.openSelectedFolder()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        presenter!!.onStart()
    }

    override fun onStop() {
        super.onStop()
        presenter!!.onStop()
    }

    override fun onClick(view: View) {
        if (view.id == R.id.actionBottomButton) {
            presenter!!.proceedToNext()
        }
    }

}

/*
 * Shows a loan folder's onboarding tasks as a list and sends taps either to a document-task screen
 * or to a smart form opened through the presenter. onCreate inflates the binding, hands a
 * BorrowerOnboardingPresenter to setPresenter and calls loadRenneRo. The presenter later calls
 * back onRenneRoLoaded, which stores the folder and task list and only then builds the list
 * through initViews. The folder is also read from the "EXTRA_LOAN_FOLDER" extra and written back
 * into the saved state. The task-click handler and the chat button both read renneRo without null
 * checks, so it must be set before the user taps.
 */
package io.pridevia.pridevia.presentation.activities.borrower_onboarding

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.RenneRoBorrowerHomeBinding
import chat.ChatManager
import app.form3.Survey
import app.loan2.LoanModeManager
import app.milestone.SmartFormTask
import app.milestone.Task
import app.models.Loan as LoanFolder
import onboarding.BorrowerOnboardingPresenter
import onboarding.BorrowerOnboardingView
import onboarding.SmartFormPresenter
import app.session.AuthSession
import app.user.User2 as User
import app.ui.adapters.TaskListAdapter
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.activities.chat.ChatActivity
import io.pridevia.pridevia.presentation.activities.survey.SurveyActivity
import io.pridevia.pridevia.presentation.activities.tasks.TasksAccountsActivity
import logging.Logger

class BorrowerOnboardingActivity : BaseActivity(), View.OnClickListener,
    BorrowerOnboardingView {

    /**
     * Loan folder used for milestones, chat lookup and the survey screen. It is assigned both from
     * the intent extra in onCreate and from onRenneRoLoaded, and whichever assignment runs later
     * wins.
     */
    private var renneRo: LoanFolder? = null
    /**
     * Nothing in this class assigns this field, so it is still null when onCreate passes it to the
     * presenter constructor.
     */
    private var tasks: List<LoanFolder>? = null
    /**
     * Tasks shown in the list, set by onRenneRoLoaded. initViews dereferences it with !!, so
     * initViews must not run before that callback.
     */
    private  var sectionTasks: List<Task>? = null
    /**
     * Typed as SmartFormPresenter; this class calls loadRenneRo and openSmartForm on it and
     * assumes it is non-null.
     */
    private var presenter: SmartFormPresenter? = null
    private var binding: RenneRoBorrowerHomeBinding? = null
    private var adapter: TaskListAdapter? = null

    private fun initViews() {
        // With an empty task list the RecyclerView gets no layout manager or adapter, but the chat
        // button below is still wired.
        if (sectionTasks!!.size > 0) {
            val layoutManager = LinearLayoutManager(this)
            binding!!.rvTasks.layoutManager = layoutManager
            adapter = TaskListAdapter(sectionTasks!!)
            // The click listener is attached before the adapter is handed to the RecyclerView, so
            // taps on the first bound rows already reach itemClickListener.
            adapter!!.setOnClickListener(itemClickListener)
            binding!!.rvTasks.adapter = adapter
        }
        binding!!.openChat.setOnClickListener(this)
    }

    override fun setLoading(loading: Boolean) {
        if (loading) {
            showLoadingIndicator(getString(R.string.please_wait), getString(R.string.loading))
        } else {
            dismissProgressDialog()
        }
    }

    /**
     * Called by the presenter after loadRenneRo; replaces the folder read from the intent with
     * the loaded one.
     */
    override fun onRenneRoLoaded(renneRo: LoanFolder?, tasks: List<Task>?) {
        this.renneRo = renneRo
        // The cast to a non-nullable List<Task> throws if the presenter passes null.
        sectionTasks = tasks as List<Task>
        // The list is built on every callback, so a repeated load replaces the adapter with a new
        // one.
        initViews()
    }

    override fun openSurvey(survey: Survey?, task: Task?, readOnly: Boolean) {
        // The task must be non-null here; the current folder is passed along so the survey screen
        // receives it too.
        SurveyActivity.start(this, survey, task!!, readOnly, renneRo)
    }

    /**
     * Tasks of type NONE are ignored. DOCUMENT tasks go to TasksAccountsActivity, and any other
     * type is treated as a SmartFormTask.
     */
    private var itemClickListener: TaskListAdapter.TaskClickListener = object : TaskListAdapter.TaskClickListener {
        override fun onTaskClick(task: Task?, position: Int) {
            if (task!!.type != Task.TaskType.NONE) {
                val current: User? = AuthSession.getAuthorizedUser()
                if (task.type == Task.TaskType.DOCUMENT) {
                    // Flattens the tasks of every milestone in order, so milestones with 2 and 3
                    // tasks give a 5-item list. Null milestones or task lists throw.
                    val allTasks: MutableList<Task> = ArrayList()
                    for (milestone in renneRo!!.milestones!!) {
                        allTasks.addAll(milestone.tasks!!)
                    }
                    // The signed-in user must exist, because its userId is forced with !!.
                    TasksAccountsActivity.startTasksAccounts(applicationContext, task, allTasks,
                        current!!.userId, renneRo, false)
                    Logger.tag(TAG).info("onItemClick on Document")
                } else {
                    // Any task type other than NONE or DOCUMENT must be a SmartFormTask, otherwise
                    // this cast throws ClassCastException.
                    val smft = task as SmartFormTask
                    if(LoanModeManager.currentMode() == LoanModeManager.LoanMode.MODE_BORROWER) {
                        // In borrower mode, only the user named as responsible can open the form;
                        // for other users the tap does nothing.
                        if(smft.responsibleUserName == AuthSession.getAuthorizedUser()!!.userId) {
                            presenter!!.openSmartForm(smft)
                            Logger.tag(TAG).info("onItemClick on SmartForm")
                        }
                    } else if(LoanModeManager.currentMode() == LoanModeManager.LoanMode.MODE_LENDER) {
                        // In lender mode, only forms whose survey is completed open. In any other
                        // mode the tap is ignored.
                        if(smft.survey!!.isCompleted) {
                            presenter!!.openSmartForm(smft)
                            Logger.tag(TAG).info("onItemClick on SmartForm")
                        }
                    }

                }
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.openChat -> {
                // Looks up the chat by the folder's loanId. When no conversation exists, the click
                // does nothing.
                val conversation = ChatManager.findConversation(renneRo!!.loanId)
                if (conversation != null) {
                    ChatActivity.startWithFlags(this, conversation, true,
                        true, false)
                }
            }
            else -> {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = RenneRoBorrowerHomeBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        title = resources.getString(R.string.getting_started)

        // The presenter must be set before loadRenneRo is called on the next line, because
        // presenter is dereferenced with !!.
        setPresenter(BorrowerOnboardingPresenter(this, tasks))
        presenter!!.loadRenneRo()

        val extras = intent.extras
        if (extras != null) {
            // If the presenter has already called back, this overwrites the folder it delivered
            // with the one from the intent.
            renneRo = extras.getParcelable("EXTRA_LOAN_FOLDER")
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        Logger.tag(TAG).info("onRestoreInstanceState")
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        // Stored under the same key that onCreate reads from the intent extras.
        savedInstanceState.putParcelable("EXTRA_LOAN_FOLDER", renneRo)
        Logger.tag(TAG).info("onSaveInstanceState")
        super.onSaveInstanceState(savedInstanceState)
    }

    override fun onBackPressed() {
        // Back simply finishes this screen without any further handling.
        finish()
    }

    fun setPresenter(presenter: SmartFormPresenter?) {
        this.presenter = presenter
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1 with RESULT_OK is handled, and data must then be non-null.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                val result = data!!.getStringExtra("result")
            }
        }
    }

    companion object {
        private val TAG = BorrowerOnboardingActivity::class.java.simpleName

        /**
         * Launches without an "EXTRA_LOAN_FOLDER" extra, so on this path the folder comes only
         * from the presenter callback.
         */
        fun start(context: Context) {
            Logger.tag(TAG).info("Start $TAG")
            context.startActivity(Intent(context, BorrowerOnboardingActivity::class.java))
        }
    }
}

/*
 * Shows one loan's tasks for a selected user, split into open, review and closed tabs, along with
 * the loan's officers, and turns taps into task edits, approvals, file reviews, surveys, chat or
 * contact actions. The loan and user arrive as fragment arguments in onCreate, then onCreateView
 * builds a SolneRoPresenter around this view and draws the lists, and every onResume asks the
 * presenter to reload the loan. The presenter answers through the DashboardView callbacks such as
 * showRenneRo and showMilestones, which rebuild the milestone list. Approving a document task with
 * files goes through a task picker dialog, onActivityResult and loadTaskAccounts before the file
 * approval screen opens.
 */
package dashboard

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import app.base.BaseFragment
import app.base.RenneRoFragment2
import app.base.TaskPickerDialog
import app.binding.TasksByStatusBinding
import chat.ChatManager.findConversation
import app.dashboard.DashboardPresenter
import app.dashboard.DashboardView
import app.decorations.SpacingItemDecoration
import app.lenders.LenderAdapter
import app.loan2.LoanModeManager
import logging.Logger
import app.milestone.DocumentTask
import app.milestone.Milestone
import app.milestone.SmartFormTask
import app.milestone.Task
import app.models.FileInfo
import app.models.Loan
import app.quotes.SolneRoPresenter
import app.repository.LoanRepository
import app.repository.LoanRepository2
import app.session.AuthSession
import app.user.LenderUser
import app.user.User2
import app.form3.Survey
import app.tasks.ui.StepAdapter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.MainActivity
import io.pridevia.pridevia.presentation.activities.chat.ChatActivity
import io.pridevia.pridevia.presentation.activities.contacts.ContactDetailsActivity
import io.pridevia.pridevia.presentation.activities.file.ApproveFileActivity
import io.pridevia.pridevia.presentation.activities.survey.SurveyActivity
import io.pridevia.pridevia.presentation.activities.tasks.EditTaskActivity
import io.pridevia.pridevia.presentation.activities.tasks.NewTaskSummaryActivity
import io.pridevia.pridevia.presentation.activities.tasks.TasksAccountsActivity

class DashboardFragment : BaseFragment(), View.OnClickListener, DashboardView {

    /**
     * Created in onCreateView; every method that touches views assumes it is already set.
     */
    private var binding: TasksByStatusBinding? = null
    private var lenderAdapter: LenderAdapter? = null
    private var milestoneAdapter: StepAdapter? = null

    /**
     * Loan shown on this screen, first from the "loan_folder" argument and then replaced by
     * showRenneRo; most methods dereference it with !!, so it must be non-null before
     * onCreateView.
     */
    private var renneRo: Loan? = null
    /**
     * Tab index: 0 open, 1 review, 2 closed; it picks the empty-state text, the tinted tab and the
     * presenter filter.
     */
    private var selectedTab: Int = 0
    private var presenter: DashboardPresenter? = null
    /**
     * Last milestone description dialog, kept so onClick can dismiss it from its close and
     * continue buttons.
     */
    private var dialog: AlertDialog? = null
    private var selectedUser: User2? = null
    /**
     * While true, onCompleteTask ignores taps.
     */
    private var busy = false

    /**
     * A loan with exactly one officer gets a one-column grid with fixed size and no nested
     * scrolling; any other count, including zero, gets a horizontal scrolling row. loanOfficers
     * must be non-null.
     */
    private fun setupLendersList() {
        val loanOfficers = renneRo!!.loanOfficers
        if (loanOfficers!!.size == 1) {
            val layoutManager = GridLayoutManager(context, 1)
            binding!!.loanOfficersList.setHasFixedSize(true)
            binding!!.loanOfficersList.isNestedScrollingEnabled = false
            layoutManager.reverseLayout = false
            binding!!.loanOfficersList.layoutManager = layoutManager
        } else {
            val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            binding!!.loanOfficersList.layoutManager = linearLayoutManager
        }
        lenderAdapter = LenderAdapter(renneRo!!.loanOfficers!!, 0)
        lenderAdapter!!.setLenderListener(object : LenderAdapter.LenderListener {
            // Both adapter callbacks are routed back to this fragment so that the share intent and
            // chat launch use its activity and loan.
            override fun onLenderClicked(lender: LenderUser, position: Int) {
                handleContactClick(position, lender)
            }

            override fun onChatClicked() {
                openChat()
            }
        })
        binding!!.loanOfficersList.adapter = lenderAdapter
    }

    private fun handleContactClick(position: Int, lenderUser: LenderUser) {
        // Lenders and lender admins get their self-registration link shared as plain text; real
        // estate agents open a contact detail screen; any other role does nothing.
        if (lenderUser.role === User2.UserRole.LENDER || lenderUser.role === User2.UserRole.LENDER_ADMIN) {
            // send registration link
            var url = lenderUser.selfRegistrationLink
            if (!url!!.startsWith("http")) {
                url = "https://" + lenderUser.selfRegistrationLink
            }
            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.send_link_text, lenderUser.fullName,
                    lenderUser.companyName, url))
            sendIntent.type = "text/plain"
            // If no app can take the share chooser, the failure is only logged and the screen
            // stays as it was.
            try {
                startActivity(Intent.createChooser(sendIntent, resources.getText(R.string.send)))
            } catch (ex: android.content.ActivityNotFoundException) {
                Logger.withTag(TAG).warn("Error sending data")
            }

        } else if (lenderUser.role === User2.UserRole.REAL_ESTATE_AGENT) {
            // open user detail
            ContactDetailsActivity.start(activity!!, lenderUser)
        }
    }

    private fun openChat() {
        // Looks up the chat by loan id; with no conversation found the tap does nothing.
        val conversation = findConversation(renneRo!!.loanId)
        if (conversation != null) {
            ChatActivity.start(activity!!, conversation, true)
        }
    }

    /**
     * Called from initViews and from every showMilestones, so it must stay repeatable. The three
     * counters are counted over all milestones of the whole loan, keeping only tasks whose
     * responsibleUser equals selectedUser, while the adapter shows the list passed in.
     */
    private fun setupMilestones(milestones: List<Milestone>?) {
        val layoutManager = LinearLayoutManager(context)
        binding!!.milestonesList.layoutManager = layoutManager
        binding!!.milestonesList.isNestedScrollingEnabled = false
        val openTasks = ArrayList<Task>()
        val reviewTasks = ArrayList<Task>()
        val closedTasks = ArrayList<Task>()

        for (milestone in renneRo!!.milestones!!) {
            for (task in milestone.tasks!!) {
                // A task with a null responsibleUser throws here, so every task must have one.
                if (task.responsibleUser!! != selectedUser) {
                    continue
                }
                // START, ISSUE, IN_PROGRESS and DUE_IN count as open, LENDER_REVIEWING as review,
                // COMPLETE as closed; other statuses fall into no counter. Example: one
                // IN_PROGRESS task, two COMPLETE tasks and one LENDER_REVIEWING task give open 1,
                // closed 2 and review 1.
                if (task.status === Task.TaskStatus.START
                        || task.status === Task.TaskStatus.ISSUE
                        || task.status === Task.TaskStatus.IN_PROGRESS
                        || task.status === Task.TaskStatus.DUE_IN) {
                    openTasks.add(task)
                } else if (task.status === Task.TaskStatus.LENDER_REVIEWING) {
                    reviewTasks.add(task)
                } else if (task.status === Task.TaskStatus.COMPLETE) {
                    closedTasks.add(task)
                }
            }
        }
        binding!!.closeIndicatorText.text = closedTasks.size.toString()
        binding!!.openIndicatorText.text = openTasks.size.toString()
        binding!!.reviewIndicatorText.text = reviewTasks.size.toString()

        val margin = resources.getDimensionPixelSize(R.dimen.element_medium_margin)
        // The decoration is added only on the first call; since this method runs again on each
        // reload, adding it every time would stack the spacing.
        if (binding!!.milestonesList.itemDecorationCount == 0) {
            binding!!.milestonesList.addItemDecoration(SpacingItemDecoration(margin))
        }
        milestoneAdapter = StepAdapter(milestones!!, selectedTab)
        milestoneAdapter!!.setOnClickItemListener(object: StepAdapter.StepClickListener {
            override fun onStepClicked(milestone: Milestone, position: Int) {
                showMilestoneDescription(milestone)
            }

            override fun onEditTask(task: Task, position: Int) {
                // Drafts reopen the new-task summary with the task's responsible user as the only
                // receiver, and the parent is first marked to refresh the loan; other tasks open
                // the editor for result with request code 2042.
                if (task.taskState == Task.TaskState.DRAFT) {
                    val selectedReceivers = ArrayList<User2>()
                    selectedReceivers.add(task.responsibleUser!!)
                    notifyParentLoading(true)
                    NewTaskSummaryActivity.start(context!!, renneRo, task, selectedReceivers, true)
                } else {
                    EditTaskActivity.startForResult(this@DashboardFragment,
                            task, true, 2042)
                }
            }

            override fun onTaskSelected(task: Task, position: Int) {
                val currentUser = AuthSession.authorizedUser
                // In real estate agent mode task taps do nothing. A DOCUMENT task opens the
                // accounts screen with the tasks of every milestone in the loan; any other type is
                // cast to SmartFormTask, so a non-document task of another class would throw.
                if (LoanModeManager.currentMode != LoanModeManager.LoanMode.MODE_REAL_ESTATE_AGENT) {
                    if (task.type === Task.TaskType.DOCUMENT) {
                        val allTasks = ArrayList<Task>()
                        for (milestone in renneRo!!.milestones!!) {
                            allTasks.addAll(milestone.tasks!!)
                        }
                        TasksAccountsActivity.start(context!!, task, allTasks,
                                currentUser!!.userId, renneRo, false)

                        Logger.withTag(TAG).debug("onItemClick on Document")
                    } else {
                        val smartFormTask = task as SmartFormTask
                        // a borrower opens the forms assigned to them, a lender only forms not yet completed
                        if (!((LoanModeManager.currentMode === LoanModeManager.LoanMode.MODE_BORROWER
                                        && smartFormTask.responsibleUserName == AuthSession.authorizedUser!!.userId)
                                || ((LoanModeManager.currentMode === LoanModeManager.LoanMode.MODE_LENDER)
                                        && !smartFormTask.survey!!.isCompleted))) {
                            return
                        }
                        // The presenter fetches the survey and comes back through showSurvey,
                        // which starts SurveyActivity.
                        presenter!!.loadSurvey(smartFormTask)
                        Logger.withTag(TAG).debug("onItemClick on SmartForm")
                    }
                }
            }

            override fun onCompleteTask(task: Task, position: Int) {
                if (busy) {
                    return
                }
                // The tap toggles the state: a task not yet manually approved is about to be
                // approved, and an approved one is about to be unapproved.
                val approved = !task.isManuallyApproved()

                if (approved) {
                    // Approving a document task that has uploaded or reviewed files first opens
                    // TaskPickerDialog with this fragment as target, so its answer comes back
                    // through onActivityResult with REQ_PICK_TASK; tasks with no such files are
                    // approved at once.
                    if (hasProgress(task)) {
                        run {
                            this@DashboardFragment.activity!!.supportFragmentManager.beginTransaction()
                            TaskPickerDialog.newInstance("",
                                    "",
                                    renneRo!!,
                                    task).run {
                                setTargetFragment(this@DashboardFragment, REQ_PICK_TASK)
                                show(this@DashboardFragment.fragmentManager!!, "")
                            }
                        }
                    } else {
                        updateApprovalStatus(task, approved)
                    }
                } else {
                    // uncheck approval status
                    updateApprovalStatus(task, approved)
                }
            }

            private fun hasProgress(task: Task): Boolean {
                // Only DocumentTask can have progress here, and its progress must be non-null.
                return task is DocumentTask && (task.progress!!.uploadedFiles > 0
                        || task.progress!!.reviewedFiles > 0)
            }

            override fun onAttachmentClick(id: String?) {
                // The quote is fetched by attachment id together with the current loan id.
                presenter!!.fetchQuote(id, renneRo!!.loanId)
            }
        })

        binding!!.milestonesList.adapter = milestoneAdapter
        // suppressLayout(true) is applied after the adapter is attached, holding RecyclerView
        // layout and scroll calls on this list until suppression is turned off.
        binding!!.milestonesList.suppressLayout(true)
    }

    /**
     * Sends MANUALLY_APPROVED or UNAPPROVED for the task; on success the result is handled on the
     * main thread by starting MainActivity with the current loan, and the error callback does
     * nothing, so a failed update leaves the screen unchanged.
     */
    private fun updateApprovalStatus(task: Task, approved: Boolean) {
        val status = if (approved)
            Task.ApprovalState.MANUALLY_APPROVED
        else
            Task.ApprovalState.UNAPPROVED
        LoanRepository.updateTaskApproval(task.renneRoId, task.taskId, task.title, status)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ _ -> MainActivity.startWithRenneRo(context!!, renneRo)
                }, {})
    }

    override fun showMilestones(milestones: List<Milestone>) {
        // An empty list swaps the list for the no-tasks card with text for the current tab; the
        // list is still rebuilt through setupMilestones in both branches, and loading is ended
        // afterwards.
        if (milestones.size == 0) {
            when (selectedTab) {
                0 -> {
                    binding!!.noTaskTitle.text = getString(R.string.borrower_dashboard_no_task_open)
                    binding!!.openIndicatorText.text = "0"
                }
                1 -> {
                    binding!!.noTaskTitle.text = getString(R.string.borrower_dashboard_no_task_review)
                    binding!!.reviewIndicatorText.text = "0"
                }
                2 -> {
                    binding!!.noTaskTitle.text = getString(R.string.borrower_dashboard_no_task_closed)
                    binding!!.closeIndicatorText.text = "0"
                }
            }
            binding!!.noTasksCard.visibility = View.VISIBLE
            binding!!.milestonesList.visibility = View.GONE
            setupMilestones(milestones)
        } else {
            binding!!.noTasksCard.visibility = View.GONE
            binding!!.milestonesList.visibility = View.VISIBLE
            binding!!.milestonesList.scrollToPosition(0)
            setupMilestones(milestones)
        }
        setLoading(false)
    }

    /**
     * Loads the task's accounts, stamps each account's file count and each file's account id, task
     * and task value, then flattens all accounts into one list of files that still need a
     * decision.
     */
    private fun loadTaskAccounts(task: Task) {
        showLoading()
        val disposable = LoanRepository2.getAccountList(task.taskId)
                .map { accounts ->
                    for (account in accounts!!) {
                        // Accounts with null files count 0 and add nothing to the flattened list.
                        // Example: accounts with 3 files and with null files get filesLinked 3 and
                        // 0.
                        account.filesLinked = if (account.files != null) account.files!!.size else 0
                        if (account.files != null) {
                            for (file in account.files!!) {
                                file!!.accountId = account.id
                                file.task = task
                                file.taskValue = renneRo!!.findValueForTask(task)
                            }
                        }
                        val log = Logger.withTag(TAG)
                        log.debug(String.format("Task account name: %s id: %s", account.name, account.id))
                    }
                    accounts
                }
                .flatMap { io.reactivex.Flowable.fromIterable(it) }
                .flatMap { account -> io.reactivex.Flowable.fromIterable(account.files ?: emptyList()) }
                .filter { file ->
                    file!!.approvalStatus === FileInfo.ApprovalStatus.INITIAL ||
                            file.approvalStatus === FileInfo.ApprovalStatus.DISAPPROVED
                }
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { result ->
                            dismissLoading()
                            // Example of the filter above: of three files with statuses INITIAL,
                            // DISAPPROVED and any other status, the first two reach
                            // ApproveFileActivity, which is started with request code 2029.
                            val intent = ApproveFileActivity.createFilesIntent(context, result.filterNotNull(),
                                    renneRo!!.loanId,
                                    renneRo!!.owner!!.userId)
                            Logger.withTag(TAG).debug("Start Approve file activity")
                            startActivityForResult(intent, 2029)
                        }, { e ->
                    dismissLoading()
                    Logger.withTag(TAG).error("error approving file" + e.message, e)
                }
                )

        // The subscription is stored in pendingRequest, which must be non-null when this runs.
        pendingRequest!!.add(disposable)
    }

    /**
     * Must be called before updateTabSelection or any callback that uses presenter; onCreateView
     * does it first.
     */
    fun setPresenter(presenter: DashboardPresenter) {
        this.presenter = presenter
    }

    override fun setLoading(loading: Boolean) {
        if (loading) {
            showLoading()
        } else {
            dismissLoading()
        }
    }

    /**
     * Despite its name it shows a non-cancelable error dialog; pressing OK closes it and then
     * backs out of the screen through onBackPressed.
     */
    override fun showToast(message: String?) {
        val builder = AlertDialog.Builder(context!!)
        builder.setTitle(R.string.error)
        builder.setMessage(message).setCancelable(false).setPositiveButton(getString(R.string.ok)
        ) { dialog, _ ->
            dialog.cancel()
            activity!!.onBackPressed()
        }
        val alert = builder.create()
        alert.show()

    }

    override fun showSurvey(survey: Survey?, task: Task?, forReview: Boolean) {
        SurveyActivity.start(context!!, survey!!, task!!, forReview, renneRo)
    }

    override fun showError(url: String) {
        var url = url
        if (url.length == 0)
            return

        if (!url.startsWith("https://") &&
                !url.startsWith("http://")) {
            url = "http://$url"
        }

        val i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The view intent is first aimed at one browser package; if that package cannot take it, a
        // chooser over any app able to open the link is shown, and with no such app nothing
        // happens.
        i.setPackage("com.android.chrome")
        try {
            startActivity(i)
        } catch (ex: android.content.ActivityNotFoundException) {
            Log.d("Error", "unable to open chrome")
            // fall back to any app that can open the link
            val web = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            if (web.resolveActivity(activity!!.packageManager) != null) {
                startActivity(Intent.createChooser(web, "Browse with"))
            }
        }
    }

    /**
     * Only stores the loan; the lists are redrawn by the following showMilestones call.
     */
    override fun showRenneRo(renneRo: Loan) {
        this.renneRo = renneRo
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // task picker dialog
        if (requestCode == REQ_PICK_TASK) {
            if (resultCode == Activity.RESULT_OK) {
                val pickedTask = data!!.getParcelableExtra<Parcelable>("task") as Task
                loadTaskAccounts(pickedTask)
            } else if (resultCode == Activity.RESULT_CANCELED) {
                val task = data!!.getParcelableExtra<Parcelable>("task") as Task
                updateApprovalStatus(task, true)
            }
        }
    }

    /**
     * Tab taps change selectedTab; the dialog buttons only dismiss the description dialog.
     * updateTabSelection runs for every click, so even dismissing the dialog resends the current
     * filter to the presenter.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.openTasks -> selectedTab = 0
            R.id.reviewTasks -> selectedTab = 1
            R.id.closedTasks -> selectedTab = 2
            R.id.btnClose, R.id.btnContinue -> dialog!!.dismiss()
        }
        updateTabSelection()
    }

    /**
     * Builds a fresh dialog each time and stores it in dialog, so onClick dismisses the one most
     * recently shown.
     */
    private fun showMilestoneDescription(milestone: Milestone) {
        val builder = AlertDialog.Builder(context!!)
        val view = layoutInflater.inflate(R.layout.dialog_milestone_description, null)

        val tvTitle = view.findViewById<TextView>(R.id.tvMilestoneName)
        val tvDescription = view.findViewById<TextView>(R.id.tvMilestoneDescr)
        val btnContinue = view.findViewById<Button>(R.id.btnContinue)
        val btnClose = view.findViewById<ImageView>(R.id.btnClose)

        btnContinue.setOnClickListener(this)
        btnClose.setOnClickListener(this)
        tvTitle.text = milestone.name
        tvDescription.text = milestone.description
        builder.setView(view)

        dialog = builder.create()

        dialog!!.show()
    }

    /**
     * Keys must match those written by newInstance; a key stored with a null value leaves the
     * field null, and onCreateView then fails on renneRo!!.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (arguments!!.containsKey("loan_folder")) {
            renneRo = arguments!!.getParcelable("loan_folder")
        }
        if (arguments!!.containsKey("selected_user")) {
            selectedUser = arguments!!.getParcelable("selected_user")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        binding = TasksByStatusBinding.inflate(LayoutInflater.from(context))

        // The presenter is created before initViews because updateTabSelection calls
        // presenter.setFilter.
        setPresenter(SolneRoPresenter(this, renneRo, context))
        presenter!!.onStart()

        initViews()

        return binding!!.root
    }

    override fun onResume() {
        super.onResume()
        // Reloads on each resume, including the first, so data changed by the task, survey and
        // approval screens shows up on return.
        presenter!!.loadRenneRo(renneRo!!.loanId!!, selectedUser)
    }

    /**
     * Only a RenneRoFragment2 parent is flagged; any other parent, or none, gets nothing.
     */
    private fun notifyParentLoading(loading: Boolean) {
        // set refresh pending on the parent
        val parentFragment = parentFragment
        // Only a RenneRoFragment2 parent is told to refresh.
        if (parentFragment is RenneRoFragment2) {
            (parentFragment as RenneRoFragment2?)!!.setNeedUpdateRenneRo(loading)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun initViews() {
        // Milestones come from the loan as passed in arguments until the presenter's first
        // showMilestones.
        setupMilestones(renneRo!!.milestones)
        setupLendersList()
        binding!!.openTasksText.setOnClickListener(this)
        binding!!.reviewTasksText.setOnClickListener(this)
        binding!!.closedTasksText.setOnClickListener(this)
        updateTabSelection()
    }

    /**
     * Tints the chosen tab white and the other two medium gray, then applies the same index as the
     * presenter filter; an index outside 0 to 2 changes nothing.
     */
    private fun updateTabSelection() {
        when (selectedTab) {
            0 -> {
                DrawableCompat.setTint(binding!!.openTasksText.background,
                        ContextCompat.getColor(context!!, R.color.white))
                DrawableCompat.setTint(binding!!.reviewTasksText.background,
                        ContextCompat.getColor(context!!, R.color.medium_gray))
                DrawableCompat.setTint(binding!!.closedTasksText.background,
                        ContextCompat.getColor(context!!, R.color.medium_gray))
                presenter!!.setFilter(0)
            }
            1 -> {
                DrawableCompat.setTint(binding!!.openTasksText.background,
                        ContextCompat.getColor(context!!, R.color.medium_gray))
                DrawableCompat.setTint(binding!!.reviewTasksText.background,
                        ContextCompat.getColor(context!!, R.color.white))
                DrawableCompat.setTint(binding!!.closedTasksText.background,
                        ContextCompat.getColor(context!!, R.color.medium_gray))
                presenter!!.setFilter(1)
            }
            2 -> {
                DrawableCompat.setTint(binding!!.openTasksText.background,
                        ContextCompat.getColor(context!!, R.color.medium_gray))
                DrawableCompat.setTint(binding!!.reviewTasksText.background,
                        ContextCompat.getColor(context!!, R.color.medium_gray))
                DrawableCompat.setTint(binding!!.closedTasksText.background,
                        ContextCompat.getColor(context!!, R.color.white))
                presenter!!.setFilter(2)
            }
        }
    }

    companion object {
        /**
         * Request code that onActivityResult matches against TaskPickerDialog's result.
         */
        private const val REQ_PICK_TASK = 1
        private val TAG = DashboardFragment::class.java.simpleName

        /**
         * Both values may be null and are still put under the keys onCreate reads, but
         * onCreateView requires a non-null loan.
         */
        fun newInstance(renneRoLite: Loan?, selectedUser: User2?): DashboardFragment {
            val fragment = DashboardFragment()
            val b = Bundle()
            b.putParcelable("loan_folder", renneRoLite)
            b.putParcelable("selected_user", selectedUser)
            fragment.arguments = b
            return fragment
        }
    }
}

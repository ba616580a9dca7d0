/*
 * Shows a loan's milestones and tasks as a list for one chosen person, with a spinner to switch
 * between borrowers and other people who have tasks. The loan and starting user come from the
 * arguments set by newInstance. onCreateView picks a default user, and each onStart rebuilds the
 * list adapter before the spinner, because the spinner setup writes the current user and the saved
 * expanded milestones into that adapter. Row actions in the listener open task screens, fetch
 * quotes through the presenter, or toggle manual approval, which goes to the repository and
 * updates the adapter row. Several actions ask the parent RenneRoFragment2 to reload, remember the
 * user or scroll.
 */
package app.base

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.RenneRoChecklistBinding
import app.solnero.SolneRoPresenter
import app.solnero.SolneRoPresenterImpl
import app.solnero.SolneRoView
import app.loan2.LoanModeManager
import logging.Logger
import app.milestone.Milestone
import app.milestone.DocumentTask
import app.milestone.SmartFormTask
import app.milestone.Task
import app.models.FileInfo
import app.models.Loan
import app.repository.LoanRepository
import app.repository.LoanRepository2
import com.daimajia.swipe.util.Attributes
import app.session.AuthSession
import app.ui.adapters.MilestoneTaskAdapter
import app.ui.adapters.PairSpinnerAdapter
import app.user.User2
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.activities.file.ApproveFileActivity
import io.pridevia.pridevia.presentation.activities.loan_folder.templates.AddTemplateActivity
import io.pridevia.pridevia.presentation.activities.tasks.EditTaskActivity
import io.pridevia.pridevia.presentation.activities.tasks.MilestonesActivity
import io.pridevia.pridevia.presentation.activities.tasks.NewTaskSummaryActivity
import io.pridevia.pridevia.presentation.activities.tasks.NewTaskTypeActivity
import io.pridevia.pridevia.presentation.activities.tasks.TasksAccountsActivity
import io.pridevia.pridevia.presentation.utils.LinearLayoutManagerWrapper

class LoanTasksFragment : BaseFragment(), SolneRoView {

    private var binding: RenneRoChecklistBinding? = null
    private var renneRo: Loan? = null
    private var selectedUser: User2? = null
    private var borrowers: ArrayList<User2>? = null
    /**
     * Names of expanded milestones, saved in onPause and pushed back into the new adapter by
     * setupBorrowerSpinner; cleared when a different person is picked.
     */
    private var expandedMilestoneNames: List<String>? = null
    private var adapter: MilestoneTaskAdapter? = null

    /**
     * True while an approval update is in flight, so onTaskSelected ignores further toggles until
     * the repository answers.
     */
    private var approvalPending = false
    /**
     * Task waiting for the file approval screen to return; onActivityResult approves it on
     * RESULT_OK.
     */
    private var pendingTask: Task? = null
    private var presenter: SolneRoPresenter? = null

    private val listener: MilestoneTaskAdapter.ItemActionListener =
        object : MilestoneTaskAdapter.ItemActionListener {
            override fun onTaskClick(task: Task?, position: Int) {
                // Rows of type NONE do nothing; any other click first tells the parent to reload
                // and to keep the current user.
                if (task!!.type == Task.TaskType.NONE) {
                    return
                }
                this@LoanTasksFragment.setParentNeedUpdate(true)
                this@LoanTasksFragment.notifyParentUser(this@LoanTasksFragment.selectedUser)
                if (task.type == Task.TaskType.DOCUMENT) {
                    // The accounts screen gets every task of every milestone, not just the clicked
                    // one.
                    val tasks = ArrayList<Task>()
                    for (milestone in renneRo!!.milestones!!) {
                        tasks.addAll(milestone.tasks!!)
                    }
                    TasksAccountsActivity.startTasksAccounts(
                        context!!, task, tasks, selectedUser!!.userId, renneRo, false
                    )
                    Logger.forTag(TAG).debug("onItemClick on Document")
                    return
                }
                val smartFormTask = task as SmartFormTask
                val mode = LoanModeManager.currentMode()
                // A smart form opens for a borrower whose own userId is the task's
                // responsibleUserName, or for a lender once the survey is completed; all other
                // cases return here.
                val isOwnTask = mode == LoanModeManager.LoanMode.MODE_BORROWER &&
                        smartFormTask.responsibleUserName == AuthSession.authorizedUser!!.userId
                if (!isOwnTask && (mode != LoanModeManager.LoanMode.MODE_LENDER || !smartFormTask.survey!!.isCompleted)) {
                    return
                }
                val parent = this@LoanTasksFragment.parentFragment
                if (parent is RenneRoFragment2) {
                    parent.openSmartForm(smartFormTask)
                }
                Logger.forTag(TAG).debug("onItemClick on SmartForm")
            }

            override fun onMilestoneClick(milestoneId: String?) {
                presenter!!.fetchQuotes(milestoneId, renneRo!!.loanId)
            }

            override fun onScrollToPosition(position: Int) {
                if (position < 0) {
                    return
                }
                // Converts the row's top into a scroll offset in the parent by adding the list's
                // own top; rows not laid out yet give no view and are skipped.
                val layoutManager = binding!!.tasksRecyclerView.layoutManager as LinearLayoutManager?
                val view = layoutManager!!.findViewByPosition(position) ?: return
                val top = view.top
                val scrollY = top + binding!!.tasksRecyclerView.top
                val parent = this@LoanTasksFragment.parentFragment
                if (parent is RenneRoFragment2) {
                    parent.scrollTo(scrollY)
                }
            }

            override fun onTaskAction(task: Task?, position: Int) {
                // Draft tasks reopen the new-task summary with their responsible user; other tasks
                // open the editor, whose result comes back under EDIT_TASK_REQUEST.
                if (task!!.taskState == Task.TaskState.DRAFT) {
                    val tasks = ArrayList<User2?>()
                    tasks.add(task.responsibleUser)
                    this@LoanTasksFragment.setParentNeedUpdate(true)
                    NewTaskSummaryActivity.start(context!!, renneRo, task, tasks, true)
                } else {
                    EditTaskActivity.startForResult(this@LoanTasksFragment, task, true, EDIT_TASK_REQUEST)
                }
            }

            override fun onMilestoneAction(milestoneId: String?) {
                val milestones = renneRo!!.milestones
                // An unknown id gives -1 from indexOfFirst, the same as a null id, so the
                // milestones screen opens with no preselected position.
                val position = if (milestoneId != null) {
                    milestones!!.indexOfFirst { it!!.id == milestoneId }
                } else {
                    -1
                }
                MilestonesActivity.start(context!!, milestones!!, position)
            }

            override fun onScrollToBottom() {
                val parent = this@LoanTasksFragment.parentFragment
                if (parent is RenneRoFragment2) {
                    parent.scrollToBottomPosted()
                }
            }

            override fun onTaskSelected(task: Task?, position: Int) {
                if (!approvalPending) {
                    // Clicking toggles approval: a manually approved task becomes unapproved and
                    // the other way round.
                    val approve = !task!!.isManuallyApproved()
                    // Approving a document task that still has files waiting first offers to
                    // review all of them; the task is approved only after that screen returns
                    // RESULT_OK.
                    if (approve && hasUnapprovedFiles(task)) {
                        (this@LoanTasksFragment.activity as BaseActivity?)!!.showAlertDialog(
                            this@LoanTasksFragment.getString(R.string.task_has_not_approved_files),
                            this@LoanTasksFragment.getString(R.string.please_take_actions_on_these_files),
                            true,
                            R.string.approve_all,
                            { _, _ ->
                                Logger.forTag(TAG).debug("requestFilesAndShowApprove")
                                requestFilesAndShowApprove(task)
                            },
                            R.string.cancel,
                            { _, _ -> })
                    } else {
                        // The row is updated before the request so the switch reacts at once;
                        // updateTaskApproval reverts it if the request fails.
                        adapter!!.setTaskApproval(task, approve)
                        approvalPending = true
                        updateTaskApproval(task, approve)
                    }
                }
            }

            // A document task still has files waiting for a decision
            private fun hasUnapprovedFiles(task: Task): Boolean {
                // A checklist progress count above zero is treated as files still waiting.
                return task is DocumentTask && task.getChecklistProgress()?.count!! > 0
            }

            // Fetches the task's accounts, tags each file with its account, task and task value,
            // flattens all files and keeps only those with INITIAL status for the approval screen.
            private fun requestFilesAndShowApprove(task: Task) {
                this@LoanTasksFragment.showLoading()
                val disposable = LoanRepository2.getAccountList(task.taskId)
                    .map { list ->
                        for (account in list) {
                            // Number of files on the account, or 0 when it has no file list.
                            account.filesLinked = if (account.files != null) account.files!!.size else 0
                            if (account.files != null) {
                                for (file in account.files!!) {
                                    file!!.accountId = account.id
                                    file.task = task
                                    file.taskValue = this@LoanTasksFragment.renneRo!!.findValueForTask(task)
                                }
                            }
                            Logger.forTag(TAG).debug(String.format("Task account name: %s id: %s", account.name, account.id))
                        }
                        list
                    }
                    .flatMap { las -> Flowable.fromIterable(las) }
                    .flatMap { account -> Flowable.fromIterable(account.files ?: emptyList()) }
                    .filter { it!!.approvalStatus == FileInfo.ApprovalStatus.INITIAL }
                    .toList()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ files ->
                        this@LoanTasksFragment.dismissLoading()
                        // Stored before starting the screen so onActivityResult knows which task
                        // to approve.
                        pendingTask = task
                        val intent = createApproveIntent(
                            context,
                            files,
                            this@LoanTasksFragment.renneRo!!.loanId,
                            this@LoanTasksFragment.renneRo!!.owner!!.userId
                        )
                        Logger.forTag(TAG).debug("Start Approve file activity")
                        startActivityForResult(intent, APPROVE_FILES_REQUEST)
                    }, { e ->
                        this@LoanTasksFragment.dismissLoading()
                        Logger.forTag(TAG).error("error approving file" + e.message, e)
                    })
                pendingRequest!!.add(disposable)
            }

            // Mode 1 and the extras below are read by ApproveFileActivity; files are copied into
            // an ArrayList so they can be put into the intent.
            fun createApproveIntent(context: Context?, files: List<FileInfo?>?, renneRoId: String?, ownerId: String?): Intent {
                val intent = Intent(context, ApproveFileActivity::class.java)
                intent.putExtra("EXTRA_FILES", ArrayList(files!!))
                intent.putExtra("EXTRA_LOAN_FOLDER_ID", renneRoId)
                intent.putExtra("EXTRA_OWNER_ID", ownerId)
                intent.putExtra("EXTRA_MODE", 1)
                return intent
            }
        }

    /**
     * Members are added if they are borrowers or have tasks, skipping any userId already in the
     * list; loan officers are added only when they have tasks.
     */
    private fun loadBorrowers() {
        borrowers = ArrayList<User2>()
        for (borrower in renneRo!!.members!!) {
            if (!containsBorrower(borrower.userId) && (borrower.role === User2.UserRole.BORROWER || hasTasksFor(borrower))) {
                borrowers!!.add(borrower)
            }
        }
        for (loanOfficer in renneRo!!.loanOfficers!!) {
            if (hasTasksFor(loanOfficer)) {
                borrowers!!.add(loanOfficer)
            }
        }
    }

    private fun openNewTaskType() {
        setParentNeedUpdate(true)
        notifyParentUser(selectedUser)
        NewTaskTypeActivity.start(context!!, renneRo)
    }

    private fun openAddTemplate() {
        setParentNeedUpdate(true)
        notifyParentUser(selectedUser)
        AddTemplateActivity.start(context!!, renneRo)
    }

    /**
     * True when at least one milestone is not CLOSED; a loan with no milestone list gives false.
     */
    private fun hasOpenTasks(): Boolean {
        if (renneRo!!.milestones != null) {
            for (milestone in renneRo!!.milestones!!) {
                if (milestone.status != Milestone.Status.CLOSED) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Matches tasks by comparing the user's userId with responsibleUserName; lenders count draft
     * tasks too, other modes count only non-drafts. A user with no userId never has tasks.
     */
    private fun hasTasksFor(user: User2): Boolean {
        val userId = user.userId
        if (userId != null) {
            for (milestone in renneRo!!.milestones!!) {
                for (task in milestone.tasks!!) {
                    if (userId == task.responsibleUserName && (LoanModeManager.isLender() || !task.isDraft())) {
                        return true
                    }
                }
            }
        }
        return false
    }

    private fun containsBorrower(userId: String?): Boolean {
        for (user in borrowers!!) {
            if (user.userId == userId) {
                return true
            }
        }
        return false
    }

    private fun notifyParentUser(user: User2?) {
        val parent = this.parentFragment
        if (parent is RenneRoFragment2) {
            parent.setUser(user)
        }
    }

    private fun setParentNeedUpdate(needUpdate: Boolean) {
        val parent = this.parentFragment
        if (parent is RenneRoFragment2) {
            parent.setNeedUpdateRenneRo(needUpdate)
        }
    }

    private fun selectBorrower(user: User2?) {
        // Position comes from the borrowers list, which is the same order as the spinner items.
        val index = borrowers!!.indexOf(user)
        binding!!.borrowerSpinner.setSelection(index)
        setCurrentUser(user)
    }

    /**
     * Sends MANUALLY_APPROVED or UNAPPROVED; on success the row takes the state returned by the
     * server, on failure it goes back to the state before the click.
     */
    private fun updateTaskApproval(task: Task, approve: Boolean) {
        LoanRepository.updateTaskApproval(
            task.renneRoId, task.taskId, task.title,
            if (approve) Task.ApprovalState.MANUALLY_APPROVED else Task.ApprovalState.UNAPPROVED
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { task ->
                    adapter!!.setTaskApproval(task!!, task.isManuallyApproved())
                    approvalPending = false
                    pendingTask = null
                },
                { e ->
                    adapter!!.setTaskApproval(task, !approve)
                    Logger.forTag(TAG).error("error " + e.message, e)
                    approvalPending = false
                }
            )
    }

    private fun setCurrentUser(user: User2?) {
        selectedUser = user
        // The warning icon marks issues for someone other than the shown person. If the selected
        // user has an issue it is hidden; otherwise the loop leaves it visible when any other
        // borrower has an issue, else hidden.
        if (!hasIssueFor(user)) {
            for (borrower in borrowers!!) {
                if (borrower != user && hasIssueFor(borrower)) {
                    binding!!.exclamationImageView.visibility = View.VISIBLE
                    break
                }
                binding!!.exclamationImageView.visibility = View.GONE
            }
        } else {
            binding!!.exclamationImageView.visibility = View.GONE
        }
        // The adapter filters and marks rows for this user.
        adapter!!.setCurrentUser(user)
    }

    /**
     * Needs the adapter from initViews, since selectBorrower and the expanded-name restore both
     * write to it.
     */
    private fun setupBorrowerSpinner() {
        loadBorrowers()
        // Each spinner item is the person's full name plus a flag for whether they have an issue;
        // the Observable runs over an in-memory list, so blockingGet returns at once.
        val pairs = Observable.fromIterable<User2>(borrowers).map { user ->
            Pair(
                user.fullName, hasIssueFor(user)
            )
        }.toList().blockingGet()
        val spinnerAdapter = PairSpinnerAdapter(
            context!!,
            R.layout.spinner_item_single_line,
            pairs
        )
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_item_single_line)
        binding!!.borrowerSpinner.adapter = spinnerAdapter
        binding!!.borrowerSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The spinner also fires for the initial selection; the check skips that case when
                // the same person is already selected, so saved expanded milestones are kept.
                if (selectedUser == null || selectedUser!!.userId != borrowers!![position].userId) {
                    setCurrentUser(borrowers!![position])
                    expandedMilestoneNames = null
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        // Applies the user chosen in onCreateView or kept from earlier.
        selectBorrower(selectedUser)
        if (expandedMilestoneNames != null) {
            adapter!!.expandedMilestonesNameIndexed = expandedMilestoneNames!!
        }
    }

    private fun initViews() {
        val wrapper = LinearLayoutManagerWrapper(context)
        binding!!.tasksRecyclerView.layoutManager = wrapper
        adapter = MilestoneTaskAdapter()
        adapter!!.setMode(Attributes.Mode.Single)
        val mode = LoanModeManager.currentMode()
        // True only for a lender on an archived loan; then the add buttons and row listener are
        // left out, so rows do not react.
        val isCanEdit = mode == LoanModeManager.LoanMode.MODE_LENDER && renneRo!!.isArchived
        if (mode == LoanModeManager.LoanMode.MODE_LENDER && !isCanEdit) {
            adapter!!.setAddNewTaskClick { this.openNewTaskType() }
            adapter!!.setAddTemplateClick { this.openAddTemplate() }
        }
        // The second argument lets the adapter know whether the loan is still editable (not
        // archived).
        adapter!!.buildDataForAdapter(renneRo!!.milestones, !renneRo!!.isArchived, hasOpenTasks())
        if (!isCanEdit) {
            adapter!!.setListener(listener)
        }
        binding!!.tasksRecyclerView.adapter = adapter
    }

    /**
     * True when any milestone reports an ISSUE alert state for the user; no milestone list gives
     * false.
     */
    fun hasIssueFor(user: User2?): Boolean {
        if (renneRo!!.milestones != null) {
            for (milestone in renneRo!!.milestones!!) {
                if (milestone.getUserAlertState(user!!) == Task.TaskStatus.ISSUE) {
                    return true
                }
            }
        }
        return false
    }

    fun setPresenter(presenter: SolneRoPresenter) {
        this.presenter = presenter
    }

    override fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            showLoading()
        } else {
            dismissLoading()
        }
    }

    /**
     * The dialog cannot be dismissed without OK, and OK also leaves the screen by calling
     * onBackPressed on the activity.
     */
    override fun showErrorDialog(error: String?) {
        val builder = AlertDialog.Builder(context!!)
        builder.setTitle(R.string.error)
        builder.setMessage(error)
        builder.setCancelable(false)
        builder.setPositiveButton(getString(R.string.ok)) { dialog, _ -> dialogOkClicked(dialog) }
        val alertDialog = builder.create()
        alertDialog.show()
    }

    private fun dialogOkClicked(dialog: DialogInterface) {
        dialog.cancel()
        activity!!.onBackPressed()
    }

    override fun showQuote(url: String?) {
        if (url!!.isNotEmpty()) {
            val finalUrl = if (!url.startsWith("https://") && !url.startsWith("http://")) {
                "http://$url"
            } else {
                url
            }
            val openURL = Intent("android.intent.action.VIEW", Uri.parse(finalUrl))
            openURL.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Tries a fixed browser package first; if it is not installed, falls back to a chooser
            // of any app that can show the link, or does nothing when none can.
            openURL.setPackage("com.android.chrome")
            try {
                startActivity(openURL)
            } catch (e: ActivityNotFoundException) {
                Log.d("Error", "unable to open chrome")
                val openURLElse = Intent("android.intent.action.VIEW", Uri.parse(finalUrl))
                if (openURLElse.resolveActivity(activity!!.packageManager) != null) {
                    startActivity(Intent.createChooser(openURLElse, "Browse with"))
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Logger.forTag(TAG).debug("onActivityResult$resultCode")
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            APPROVE_FILES_REQUEST -> if (resultCode == Activity.RESULT_OK && pendingTask != null) {
                updateTaskApproval(pendingTask!!, true)
            }
            // A returned task updates its row in place; without one the parent is asked to reload
            // the loan.
            EDIT_TASK_REQUEST -> if (resultCode == Activity.RESULT_OK) {
                if (data!!.hasExtra("EXTRA_TASK")) {
                    val task = data.getParcelableExtra<Task>("EXTRA_TASK")
                    adapter!!.updateTaskStatus(task!!, task.title, task.taskState)
                } else {
                    setParentNeedUpdate(true)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments no presenter is set, and onCreateView would fail on presenter!!, so
        // the fragment must be built with newInstance.
        if (arguments != null) {
            renneRo = arguments!!.getParcelable("loan_folder")
            selectedUser = arguments!!.getParcelable("selected_user")
            setPresenter(SolneRoPresenterImpl(this, context))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RenneRoChecklistBinding.inflate(LayoutInflater.from(context))
        // Borrowers see their own tasks. In other modes the signed-in user is kept only if they
        // have tasks; otherwise the first member is shown, or the owner when there are no members.
        if (selectedUser == null) {
            var user = AuthSession.authorizedUser
            when (LoanModeManager.currentMode()) {
                LoanModeManager.LoanMode.MODE_BORROWER -> {
                }
                LoanModeManager.LoanMode.MODE_LENDER,
                LoanModeManager.LoanMode.MODE_THIRD_PARTY_AGENT,
                LoanModeManager.LoanMode.MODE_REAL_ESTATE_AGENT,
                LoanModeManager.LoanMode.MODE_UNDEFINED -> if (!hasTasksFor(user!!)) {
                    val candidates = renneRo!!.members
                    user = if (!candidates.isNullOrEmpty()) {
                        candidates[0]
                    } else {
                        renneRo!!.owner
                    }
                }
            }
            selectedUser = user
        }
        presenter!!.onCreate()
        return binding!!.root
    }

    override fun onPause() {
        // Saved here and restored on the next onStart, because that rebuilds the adapter.
        expandedMilestoneNames = adapter!!.expandedMilestonesNameIndexed
        super.onPause()
    }

    /**
     * Views are rebuilt on every start, so the list reflects the loan held in this fragment each
     * time it becomes visible.
     */
    override fun onStart() {
        super.onStart()
        initViews()
        setupBorrowerSpinner()
    }

    override fun onStop() {
        super.onStop()
        // Pairs with presenter.onCreate in onCreateView.
        presenter!!.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private val TAG = LoanTasksFragment::class.java.simpleName
        /**
         * Request codes that tell onActivityResult which screen has returned.
         */
        private const val APPROVE_FILES_REQUEST = 2029
        private const val EDIT_TASK_REQUEST = 2042

        /**
         * The bundle keys must match the ones read in onCreate.
         */
        fun newInstance(renneRo: Loan?, selectedUser: User2?): LoanTasksFragment {
            val fragment = LoanTasksFragment()
            val bundle = Bundle()
            bundle.putParcelable("loan_folder", renneRo)
            bundle.putParcelable("selected_user", selectedUser)
            fragment.arguments = bundle
            return fragment
        }
    }
}

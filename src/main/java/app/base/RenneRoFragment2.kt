/*
 * Shows one loan folder on a screen with three tabs (checklist, lender files and details), each
 * hosted as a child fragment in the tabcontent container and cached per tab until refreshTabs
 * clears the cache. The folder comes from saved state, from setRenneRo or from the "loan_folder"
 * argument. It is reloaded from LoanRepository in onResume whenever the companion flag
 * needUpdateRenneRo is set, and that flag is set before other screens (invitation, task,
 * onboarding) are opened, so the folder is refetched when the user comes back. For borrowers, a
 * fresh create also checks for incomplete and due tasks and may start onboarding, prompt the user
 * or show a banner. For lenders, an archived folder raises an unarchive dialog, and the invite tab
 * stays inactive until unarchiving succeeds. updateRenneRo, openSmartForm and updateLoan deliver
 * results on the main thread and add their disposables to pendingRequest.
 */
package app.base

import app.milestone.SmartFormTask
import app.milestone.Task
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.util.RenneRoFlags
import app.util.TaskChainUtils
import app.user.User2
import app.repository.LoanRepository
import app.session.AuthSession
import app.binding.RenneRoBinding
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.MainActivity
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.activities.loan_folder.RenneRoUpdateInvitationActivity
import io.pridevia.pridevia.presentation.activities.survey.MeetYourTeamActivity
import io.pridevia.pridevia.presentation.activities.survey.SurveyActivity
import io.pridevia.pridevia.presentation.activities.tasks.TasksAccountsActivity
import app.loan2.LoanModeManager
import app.rennero.files.FileListFragment
import logging.Logger
import app.models.Loan
import app.form3.Survey
import java.util.ArrayList
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.HashMap

class RenneRoFragment2 : BaseFragment() {

    /**
     * Set in onCreateView, so every scroll and tab helper that touches it may only run once the
     * view exists.
     */
    private lateinit var binding: RenneRoBinding
    /**
     * Holds at most one child fragment per tab, under the fixed keys CHECKLIST_TAB,
     * LENDER_FILES_TAB and DETAILS_TAB. refreshTabs empties it so the next display builds
     * fragments from the current renneRo instead of an older copy.
     */
    private val fragmentCache: MutableMap<String, Fragment> = HashMap()
    /**
     * The folder every tab shows; most methods dereference it with !!, so it must be set by
     * setRenneRo, the arguments or saved state before they run.
     */
    private var renneRo: Loan? = null
    /**
     * One of CHECKLIST_TAB (0), LENDER_FILES_TAB (1) or DETAILS_TAB (2); any other value makes
     * showSelectedTab show nothing.
     */
    private var selectedTab: Int = 0
    /**
     * Passed only to LoanTasksFragment; stays null unless setUser is called.
     */
    private var user: User2? = null

    /**
     * Reads the same "loan_folder" parcelable that onCreate uses; throws if the fragment has no
     * arguments.
     */
    fun getRenneRoArgument(): Loan? = arguments!!.getParcelable("loan_folder")

    fun scrollToTop() {
        binding.scrollView.scrollTo(0, 0)
    }

    fun setRenneRo(renneRo: Loan?) {
        this.renneRo = renneRo
    }

    /**
     * Writes the companion flag, so it affects every instance of this fragment, not only this one.
     */
    fun setNeedUpdateRenneRo(needUpdateRenneRo: Boolean) {
        Companion.needUpdateRenneRo = needUpdateRenneRo
    }

    private fun markRenneRoForUpdate() {
        Logger.e(TAG).debug("setNeedUpdateRenneRo true")
        setNeedUpdateRenneRo(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)
        // Restored state takes priority over arguments. Arguments are read only on a fresh create,
        // and only if setRenneRo has not already supplied a folder.
        if (savedInstanceState != null) {
            selectedTab = savedInstanceState.getInt(SELECTED_TAB_KEY, 0)
            renneRo = savedInstanceState.getParcelable(LOAN_FOLDER_KEY)
            needUpdateRenneRo = savedInstanceState.getBoolean(NEED_TO_UPDATE_LOAN_FOLDER_KEY)
        } else if (renneRo == null && arguments != null) {
            renneRo = arguments!!.getParcelable("loan_folder")
            // loadArgumentsAndOnboarding reads the same argument again and then runs the borrower
            // checks, so they run once per fresh create and never after a restore.
            loadArgumentsAndOnboarding()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates without the supplied container, so the root is not attached here and takes no
        // layout params from a parent.
        binding = RenneRoBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    override fun onResume() {
        Logger.e(TAG).debug("onResume needToUpdateRenneRo_ " + needUpdateRenneRo!!)
        super.onResume()
        // The flag is cleared before reloading, so one request for an update triggers exactly one
        // reload, even if updateRenneRo fails.
        if (needUpdateRenneRo!!) {
            needUpdateRenneRo = false
            Logger.e(TAG).debug("updateRenneRo!")
            updateRenneRo()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(LOAN_FOLDER_KEY, renneRo)
        outState.putInt(SELECTED_TAB_KEY, selectedTab)
        // Saves the shared companion flag into this instance's state, so a pending reload survives
        // recreation; onCreate and onViewStateRestored read it back.
        outState.putBoolean(NEED_TO_UPDATE_LOAN_FOLDER_KEY, needUpdateRenneRo)
    }

    override fun onStart() {
        super.onStart()
        // Requires a MainActivity host, or the cast or !! throws. While this screen is started,
        // the app bar can collapse and the drawer is locked.
        val activity = activity as MainActivity?
        activity!!.setSearchMode(0)
        activity.setAppBarCollapsible(true)
        activity.setDrawerEnabled(false)
        activity.configureActionBar(true)
    }

    override fun onStop() {
        super.onStop()
        // Reverts only the collapsible app bar and the action bar; the search mode and drawer
        // state set in onStart are left as they are.
        val activity = activity as MainActivity?
        activity!!.setAppBarCollapsible(false)
        activity.configureActionBar(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.checklistTabLayout.setOnClickListener { view -> this.onChecklistTabClick(view) }
        binding.lenderFilesTabLayout.setOnClickListener { view -> this.onLenderFilesTabClick(view) }

        // Only a lender viewing an archived folder sets this. In that case the invite tab gets no
        // listener here and stays inert until onLoanUpdated attaches onInviteClick after a
        // successful unarchive.
        var userIsLenderAndLoanArchived = false
        if (LoanModeManager.currentMode == LoanModeManager.LoanMode.MODE_LENDER) {
            val renneRo = this.renneRo
            if (renneRo!!.isArchived) {
                showUnarchiveDialog()
                userIsLenderAndLoanArchived = true
            }
        }

        if (!userIsLenderAndLoanArchived) {
            binding.inviteTabLayout.setOnClickListener { view -> onUploadInvitationClick(view) }
        }

        binding.detailsTabLayout.setOnClickListener { view -> this.onDetailsTabClick(view) }
        // refreshTabs clears the cache and shows the current tab; selectTab then reuses the
        // fragment just cached for it and updates the button highlights.
        refreshTabs()
        selectTab(selectedTab)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Runs after onViewCreated. On a fresh create the else branch replaces whatever
        // selectTab(selectedTab) showed with the checklist tab; with saved state it only reloads
        // the fields already restored in onCreate.
        if (savedInstanceState != null) {
            selectedTab = savedInstanceState.getInt(SELECTED_TAB_KEY, 0)
            renneRo = savedInstanceState.getParcelable(LOAN_FOLDER_KEY)
            needUpdateRenneRo = savedInstanceState.getBoolean(NEED_TO_UPDATE_LOAN_FOLDER_KEY)
        } else {
            selectTab(CHECKLIST_TAB)
        }
    }

    /**
     * Called from onResume when the shared flag was set; the loading indicator shown here stays
     * until one of the three callbacks dismisses it.
     */
    fun updateRenneRo() {
        showLoading()
        val renneRo = this.renneRo
        // renneRo must already be set here. Only the first element of the loaded pair is used,
        // in onRenneRoLoaded.
        val disposable = LoanRepository.getRenneRoWithTasksAndFiles(renneRo!!.loanId)
            .take(1L)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { pair -> onRenneRoLoaded(pair) },
                { throwable -> onRenneRoError(throwable) },
                { this.onRefreshFinished() })
        // The subscription ends after the first emission or an error, and both the success path
        // and the completion path dismiss the loading indicator.
        pendingRequest!!.add(disposable)
    }

    private fun onRenneRoLoaded(pair: Pair<*, *>) {
        // The cast throws ClassCastException if first is not a Loan; refreshTabs then rebuilds
        // every tab from the new folder.
        renneRo = pair.first as Loan
        refreshTabs()
        dismissLoading()
    }

    private fun onRenneRoError(throwable: Throwable) {
        dismissLoading()
        Logger.e(TAG).error("onError", throwable)
    }

    private fun onRefreshFinished() {
        // Runs on completion after onRenneRoLoaded, so dismissLoading runs twice on success; a
        // source that completes without emitting reaches only this path.
        dismissLoading()
    }

    private fun refreshTabs() {
        // Order matters: the activity is bound to the folder first, then fragments built from the
        // previous folder are dropped, then the current tab is recreated from the new one.
        setCurrentRenneRo(renneRo)
        clearFragmentCache()
        showSelectedTab()
    }

    private fun showSelectedTab() {
        val fragmentToShow: Fragment?
        when (selectedTab) {
            CHECKLIST_TAB -> {
                val checklistFragmentKey = "CHECKLIST_TAB"
                val loanTasksFragment = fragmentCache[checklistFragmentKey]

                fragmentToShow = loanTasksFragment ?: run {
                    val fragment = LoanTasksFragment.newInstance(renneRo, user)
                    fragmentCache[checklistFragmentKey] = fragment
                    fragment
                }
            }
            LENDER_FILES_TAB -> {
                val lenderFilesFragmentKey = "LENDER_FILES_TAB"
                val fileListFragment = fragmentCache[lenderFilesFragmentKey]

                fragmentToShow = fileListFragment ?: run {
                    val fragment = FileListFragment.newInstance(renneRo)
                    fragmentCache[lenderFilesFragmentKey] = fragment
                    fragment
                }
            }
            DETAILS_TAB -> {
                val detailsFragmentKey = "DETAILS_TAB"
                val renneRoFragment = fragmentCache[detailsFragmentKey]

                fragmentToShow = renneRoFragment ?: run {
                    val fragment = RenneRoFragment.newInstance(renneRo)
                    fragmentCache[detailsFragmentKey] = fragment
                    fragment
                }
            }
            else -> {
                fragmentToShow = null
            }
        }
        // An unknown tab index shows nothing. commit is asynchronous, so the swap happens after
        // this method returns.
        if (fragmentToShow != null) {
            childFragmentManager
                .beginTransaction()
                .replace(R.id.tabcontent, fragmentToShow)
                .commit()
        }
    }

    fun selectTab(selectedTab: Int) {
        // Scrolls to the top first so a newly selected tab opens at its beginning. The highlight
        // block below has no else branch, so an unknown index leaves the previous highlights in
        // place.
        binding.scrollView.scrollTo(0, 0)
        this.selectedTab = selectedTab
        showSelectedTab()
        when (this.selectedTab) {
            CHECKLIST_TAB -> {
                binding.checklistButtonImage.isSelected = true
                binding.checklistButtonTextView.isSelected = true
                binding.lenderFilesButtonImage.isSelected = false
                binding.lenderFilesButtonTextView.isSelected = false
                binding.detailsButtonImage.isSelected = false
                binding.detailsButtonTextView.isSelected = false
            }
            LENDER_FILES_TAB -> {
                binding.checklistButtonImage.isSelected = false
                binding.checklistButtonTextView.isSelected = false
                binding.lenderFilesButtonImage.isSelected = true
                binding.lenderFilesButtonTextView.isSelected = true
                binding.detailsButtonImage.isSelected = false
                binding.detailsButtonTextView.isSelected = false
            }
            DETAILS_TAB -> {
                binding.checklistButtonImage.isSelected = false
                binding.checklistButtonTextView.isSelected = false
                binding.lenderFilesButtonImage.isSelected = false
                binding.lenderFilesButtonTextView.isSelected = false
                binding.detailsButtonImage.isSelected = true
                binding.detailsButtonTextView.isSelected = true
            }
        }
    }

    private fun onChecklistTabClick(view: View) {
        selectTab(CHECKLIST_TAB)
    }

    private fun onLenderFilesTabClick(view: View) {
        selectTab(LENDER_FILES_TAB)
    }

    private fun onUploadInvitationClick(view: View) {
        // Set before leaving, so onResume reloads the folder when the user returns from the
        // invitation screen.
        needUpdateRenneRo = true
        val activity = activity
        RenneRoUpdateInvitationActivity.start(activity!!, renneRo)
    }

    private fun onDetailsTabClick(view: View) {
        selectTab(DETAILS_TAB)
    }

    fun setUser(user: User2?) {
        this.user = user
    }

    /**
     * Returns the first match in milestone order, then task order. A task matches when the current
     * user is responsible, its status is DUE_IN, it has a due date and daysUntilDue is at least 0
     * and below 1; for example 0 matches, while 1 or -1 do not. Returns null when the current user
     * has no id; renneRo and its milestone and task lists must be non-null.
     */
    private fun findDueInTask(renneRo: Loan?): Task? {
        val currentUserId = AuthSession.getCurrentUser()!!.userId ?: return null
        for (milestone in renneRo!!.milestones!!) {
            for (task in milestone.tasks!!) {
                if (currentUserId == task.responsibleUser!!.userId
                        && task.status == Task.TaskStatus.DUE_IN
                        && task.dueDate != null
                        && Task.daysUntilDue(task) < 1
                        && Task.daysUntilDue(task) >= 0) {
                    return task
                }
            }
        }
        return null
    }

    /**
     * Applies the same test as findDueInTask but counts every match, and returns 0 for a null
     * folder or a user without an id. Example: two matching tasks in one milestone and one in
     * another give 3.
     */
    private fun countDueInTasks(renneRo: Loan?): Int {
        var res = 0
        val currentUserId = AuthSession.getCurrentUser()!!.userId ?: return 0
        if (renneRo == null) return 0
        for (milestone in renneRo.milestones!!) {
            for (task in milestone.tasks!!) {
                if (currentUserId == task.responsibleUser!!.userId
                        && task.status == Task.TaskStatus.DUE_IN
                        && task.dueDate != null
                        && Task.daysUntilDue(task) < 1
                        && Task.daysUntilDue(task) >= 0) {
                    res++
                }
            }
        }
        return res
    }

    /**
     * Does nothing when no task passes findDueInTask's test.
     */
    fun openFirstDueTask() {
        val task = findDueInTask(renneRo)
        if (task != null) {
            onTaskClicked(task)
        }
    }

    private fun onTaskClicked(task: Task) {
        // NONE tasks are ignored. Every other task sets the shared reload flag before anything
        // opens, even when the smart-form branch later returns without opening a form.
        if (task.type !== Task.TaskType.NONE) {
            setNeedUpdateRenneRo(true)
            if (task.type === Task.TaskType.DOCUMENT) {
                // Hands over every task of every milestone, flattened in order, along with the
                // clicked task and its responsible user's id.
                val tasks = ArrayList<Task>()
                val renneRo = this.renneRo

                for (milestone in renneRo!!.milestones!!) {
                    tasks.addAll(milestone.tasks!!)
                }

                TasksAccountsActivity.start(context!!, task, tasks, task.responsibleUser!!.userId, this.renneRo, false)
                Logger.e(TAG).debug("onItemClick on Document")
            } else {
                // Any task type other than NONE and DOCUMENT must be a SmartFormTask instance, or
                // this cast throws.
                val smartTask = task as SmartFormTask
                // Borrowers open their own forms; lenders only completed ones
                if (LoanModeManager.currentMode == LoanModeManager.LoanMode.MODE_BORROWER && smartTask.responsibleUser!!.userId == AuthSession.getCurrentUser()!!.userId) {
                    openSmartForm(smartTask)
                } else if (LoanModeManager.currentMode == LoanModeManager.LoanMode.MODE_LENDER && smartTask.survey!!.isCompleted) {
                    openSmartForm(smartTask)
                } else {
                    return
                }

                Logger.e(TAG).debug("onItemClick on SmartForm")
            }
        }
    }

    /**
     * This only runs for borrowers. A folder already viewed is marked unviewed on the server.
     * renneRo must be non-null by the collectUserTasks call, or it throws.
     */
    private fun loadArgumentsAndOnboarding() {
        // Re-reads the folder from the arguments, overwriting any value set before.
        renneRo = arguments!!.getParcelable("loan_folder")
        val isOpenedFromOnboarding = arguments!!.getBoolean("ARG_ONBOARDING")
        val user = AuthSession.getCurrentUser()
        if (user != null && user.role == User2.UserRole.BORROWER) {
            // refreshRenneRoFromServer sets isViewedByUser to false locally and sends it; the rest
            // of this method does not wait for the response.
            if (renneRo != null && renneRo!!.isViewedByUser) {
                refreshRenneRoFromServer()
            }
            val userTasks = TaskChainUtils.collectUserTasks(user.userId!!, renneRo!!)
            val countOfIncompleteTasks = TaskChainUtils.countIncompleteTasks(userTasks)
            // Any incomplete task leads to one of two paths: onboarding starts directly when the
            // screen was opened from onboarding; otherwise a dialog offers to start the task
            // chain, and that dialog is skipped while a reload is already pending.
            if (countOfIncompleteTasks > 0) {
                if (isOpenedFromOnboarding) {
                    showOnboardingFlow(userTasks, true)
                } else if (!needUpdateRenneRo!!) {
                    val baseActivity = getActivity() as BaseActivity?
                    baseActivity!!.showAlertDialog(
                        getString(R.string.would_you_like_to_complete),
                        getString(R.string.we_need_you_to_finish_this),
                        false,
                        R.string.complete,
                        DialogInterface.OnClickListener { dialog, _ -> showOnboardingFlow(userTasks, false) },
                        R.string.later,
                        DialogInterface.OnClickListener { _, _ -> })
                }
            }

            // The banner text comes from a plural resource, with the count used both to choose the
            // form and as the format argument; for 2 due tasks it is the form for 2, filled with
            // 2.
            val countDueInTasks = countDueInTasks(renneRo)
            if (countDueInTasks > 0) {
                (getActivity() as MainActivity?)!!.showBanner(
                    resources.getQuantityString(R.plurals.you_have_tasks, countDueInTasks, countDueInTasks))
            }
        }
    }

    fun openSmartForm(task: SmartFormTask) {
        // Worked out before the request and passed unchanged through onSurveyLoaded to
        // SurveyActivity.
        val isSameUser = task.responsibleUser!!.userId == AuthSession.getCurrentUser()!!.userId
        showLoading()
        val disposable = LoanRepository.getSurveyForTask(task)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { survey -> onSurveyLoaded(survey, task, isSameUser) },
                { throwable -> onSurveyError(throwable) })
        pendingRequest!!.add(disposable)
    }

    private fun onSurveyLoaded(survey: Survey?, mTask: SmartFormTask, isSameUser: Boolean) {
        dismissLoading()
        // The survey's pageKey is set to the folder's loanId; a null survey is still passed to
        // SurveyActivity as is.
        if (survey != null) {
            survey.pageKey = renneRo!!.loanId
        }
        SurveyActivity.start(activity!!, survey, mTask, isSameUser, renneRo)
    }

    private fun onSurveyError(throwable: Throwable) {
        dismissLoading()
        Logger.e(TAG).error("error getting survey" + throwable.message, throwable)
    }

    private fun clearFragmentCache() {
        fragmentCache.clear()
    }

    fun scrollToBottomPosted() {
        // Posted so the scroll runs after the pending layout pass, when the child's height
        // reflects the new content.
        binding.scrollView.post { this.scrollToBottom() }
    }

    private fun scrollToBottom() {
        // Scrolls by the full height of the single child; the ScrollView clamps targets beyond its
        // scroll range to the bottom.
        binding.scrollView.scrollTo(0, binding.scrollView.getChildAt(0).height)
    }

    fun scrollTo(y: Int) {
        binding.scrollView.post { this.scrollToPosition(y) }
    }

    private fun scrollToPosition(y: Int) {
        binding.scrollView.scrollTo(0, y)
    }

    /**
     * The flag is set on the given object before the request, so the held folder already shows the
     * new value while the request runs, and onUpdateError does not reset it.
     */
    private fun updateLoan(renneRo: Loan, isArchived: Boolean) {
        renneRo.isArchived = isArchived
        showLoading()
        val disposable = LoanRepository.updateRenneRoFlag(renneRo)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { pRenneRo -> onLoanUpdated(pRenneRo) },
                { throwable -> onUpdateError(throwable) })
        pendingRequest!!.add(disposable)
    }

    private fun onLoanUpdated(pRenneRo: Loan) {
        dismissLoading()
        Logger
            .e(TAG)
            .debug(String.format("Updated loan: %s", pRenneRo.loanId))
        // After a successful unarchive the invite tab becomes active, and RenneRoFlags is marked
        // updated before the tabs are rebuilt.
        binding.inviteTabLayout.setOnClickListener { view -> onInviteClick(view) }
        RenneRoFlags.setUpdated(true)
        refreshTabs()
    }

    private fun onInviteClick(view: View) {
        needUpdateRenneRo = true
        val activity = activity
        RenneRoUpdateInvitationActivity.start(activity!!, renneRo)
    }

    private fun onUpdateError(throwable: Throwable) {
        dismissLoading()
        Logger
            .e(TAG)
            .error("Update loan error", throwable)
    }

    private fun refreshRenneRoFromServer() {
        // Marks the folder as not viewed locally before sending it. The result is only logged, and
        // onLoanRefreshed ignores its parameter and logs the held folder's id.
        renneRo!!.isViewedByUser = false
        LoanRepository.updateRenneRoVisibility(renneRo!!)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { renneRo -> onLoanRefreshed(renneRo) },
                { throwable -> onLoanRefreshError(throwable) })
    }

    private fun onLoanRefreshed(pRenneRo: Loan) {
        Logger
            .e(TAG)
            .debug(String.format("Updated loan: %s", renneRo!!.loanId))
    }

    private fun onLoanRefreshError(throwable: Throwable) {
        Logger
            .e(TAG)
            .error("Update loan error", throwable)
    }

    /**
     * Handler() binds to the calling thread's looper, here the thread running onCreate. The next
     * screen opens on the posted message, the reload flag is set 1000 ms after that, and the next
     * onResume after that reloads the folder.
     */
    private fun showOnboardingFlow(tasks: List<Task?>, onboardingLaunch: Boolean) {
        if (onboardingLaunch) {
            val handler = Handler()
            handler.post { this.openMeetYourTeam() }
            handler.postDelayed({ markRenneRoForUpdateDelayed() }, 1000)
        } else {
            val handler1 = Handler()
            handler1.post { showUnfinishedOnboardingTasks(tasks) }
            handler1.postDelayed({ markRenneRoForUpdate() }, 1000)
        }
    }

    private fun openMeetYourTeam() {
        MeetYourTeamActivity.start(context!!, renneRo)
    }

    /**
     * Same effect as markRenneRoForUpdate; scheduled by the onboarding-launch branch of
     * showOnboardingFlow.
     */
    private fun markRenneRoForUpdateDelayed() {
        Logger.e(TAG).debug("setNeedUpdateRenneRo true")
        setNeedUpdateRenneRo(true)
    }

    private fun showUnfinishedOnboardingTasks(tasks: List<Task?>) {
        // Hands the host activity, the held folder and the task list to
        // TaskChainUtils.startTaskChainForLoan, with null as the last argument.
        TaskChainUtils.startTaskChainForLoan(
            activity as BaseActivity?,
            renneRo,
            tasks,
            null)
    }

    /**
     * Requires a MainActivity host; refreshTabs calls it so the activity is bound to whichever
     * folder was last loaded.
     */
    fun setCurrentRenneRo(renneRo: Loan?) {
        (getActivity() as MainActivity?)!!.bindRenneRo(renneRo)
    }

    fun showUnarchiveDialog() {
        val builder = AlertDialog.Builder(context!!)
        builder.setTitle(R.string.loan_archived)
        builder.setMessage(R.string.would_you_like_to_unarchive)
        // The dialog can be cancelled, and Not now also cancels it, so the folder stays archived
        // and the invite tab stays inactive until Unarchive is chosen.
        builder.setCancelable(true)
        // Unarchive sends the held folder, with isArchived set to false, through updateLoan.
        builder.setPositiveButton(
            getString(R.string.unarchive)
        ) { dialog, _ -> updateLoan(renneRo!!, false) }
        builder.setNegativeButton(
            getString(R.string.not_now)
        ) { dialog, _ -> dialog.cancel() }

        val alert = builder.create()
        alert.show()
    }

    companion object {

        private val TAG = RenneRoFragment2::class.java.simpleName

        /**
         * Tab indices shared by selectedTab, saved state and the click handlers.
         */
        private val CHECKLIST_TAB = 0
        private val LENDER_FILES_TAB = 1
        private val DETAILS_TAB = 2
        /**
         * Bundle keys for onSaveInstanceState; they differ from the "loan_folder" argument key.
         */
        private val SELECTED_TAB_KEY = "SELECTED_TAB_KEY"
        private val LOAN_FOLDER_KEY = "LOAN_FOLDER_KEY"
        private val NEED_TO_UPDATE_LOAN_FOLDER_KEY = "NEED_TO_UPDATE_LOAN_FOLDER_KEY"

        // Shared across instances; when set, the loan folder is reloaded on resume
        private var needUpdateRenneRo = false
    }
}

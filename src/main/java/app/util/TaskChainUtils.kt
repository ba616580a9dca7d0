package app.util

import android.annotation.SuppressLint
import app.form3.Survey
import app.milestone.SmartFormTask
import app.milestone.Task
import app.models.Loan
import app.repository.LoanRepository
import app.session.AuthSession
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.activities.survey.ApplicationChecklistActivity
import io.pridevia.pridevia.presentation.activities.survey.SurveyActivity
import io.pridevia.pridevia.presentation.activities.tasks.TasksAccountsActivity
import logging.Logger
import io.reactivex.android.schedulers.AndroidSchedulers

object TaskChainUtils {
    private val TAG = TaskChainUtils::class.java.simpleName

    /**
     * Finds the index of the next task to complete in the sorted task chain
     *
     * @param chain       sorted list of task chain (called as sorted list)
     * @param loadedIndex index of the task loaded by the user into smart form activity
     * @return next task index or -1 if fetching next task for chain is not possible
     */
    @JvmStatic
    fun findNextTaskIndex(chain: List<Task?>?, loadedIndex: Int): Int {
        Logger.withTag(TAG).debug("findNextTaskIndex currentTaskIndex $loadedIndex")
        // The last index is excluded, since no task can follow it. Negative or out-of-range
        // indices give -1.
        if (chain != null && loadedIndex in 0 until chain.size - 1) {
            val size = chain.size
            var i = loadedIndex + 1
            while (i < size) {
                // Tasks that are completed or under review are skipped. Null entries throw.
                if (!chain[i]!!.isCompletedOrReviewing()) {
                    Logger.withTag(TAG).debug("findNextTaskIndex return $i")
                    return i
                }
                i++
            }
        }

        //if this task on onboarding is the last in the chain -> there is no next task to fetch
        Logger.withTag(TAG).debug("findNextTaskIndex return -1")
        return -1
    }

    /**
     * Filters task of particular folder according to incoming user account. Sorts the list
     * by Task.onboardingOrder
     *
     * @param userId   user id
     * @param renneRo target loan folder(to get list of its tasks)
     * @return sorted list of tasks (called as 'Sorted List') for the particular user
     */
    @JvmStatic
    fun collectUserTasks(userId: String, renneRo: Loan): MutableList<Task?> {
        // Tasks are taken only when the user is responsible for them and they are onboarding
        // tasks. A milestone whose task list is null throws.
        val chain: MutableList<Task?>? = ArrayList<Task?>()
        val milestones = renneRo.milestones
        if (milestones != null) {
            for (milestone in milestones){
                for (task in milestone.tasks!!) {
                    if (userId == task.responsibleUser?.userId && task.isOnboarding()) {
                        chain!!.add(task)
                    }
                }
            }
        }
        // Sorts ascending by onboardingOrder.
        chain!!.sortWith { obj: Task?, other: Task? ->
            compare(
                    obj!!, other!!)
        }
        return chain
    }

    /**
     * Checks number of uncompleted tasks in incoming list
     *
     * @param list incoming tasks chain
     * @return number of uncompleted tasks
     */
    @JvmStatic
    fun countIncompleteTasks(list: List<Task?>): Int {
        var count = 0
        for (task in list) {
            if (!task!!.isCompletedOrReviewing()) {
                count++
            }
        }
        return count
    }

    /**
     * Compares the two specified tasks for order. Returns a negative integer,
     * zero, or a positive integer as the first task is less than, equal to,
     * or greater than the second
     *
     * @param t1 the first task to be compared
     * @param t2 the second task to be compared
     * @return int
     */
    private fun compare(t1: Task, t2: Task): Int {
        // Subtraction can overflow for orders far apart, for example Int.MAX_VALUE minus -1.
        return t1.onboardingOrder - t2.onboardingOrder
    }

    @SuppressLint("CheckResult")
    private fun fetchAndOpenSurvey(baseActivity: BaseActivity, loadedSmartFormTask: SmartFormTask?, chain_: List<Task?>,  renneRo: Loan) {
        if (loadedSmartFormTask?.survey != null) {
            // A null responsible user id compares unequal, so the task counts as unassigned. A
            // missing authorized user throws.
            val taskAssigned = loadedSmartFormTask.responsibleUser?.userId.equals(AuthSession.getAuthorizedUser()!!.userId)
            val surveyLink = loadedSmartFormTask.survey
            if (surveyLink != null) {
                val surveyId = surveyLink.surveyId
                baseActivity.showLoadingIndicator(baseActivity.getString(R.string.please_wait), baseActivity.getString(R.string.loading))
                // Every exit path dismisses the progress dialog: success, error and completion.
                LoanRepository.getSurvey(surveyId).observeOn(AndroidSchedulers.mainThread()).subscribe({ survey: Survey? -> baseActivity.dismissProgressDialog()

                    if (survey != null) {
                        survey.pageKey = (loadedSmartFormTask.renneRoId)
                    }
                    Logger.withTag(TAG).debug("SurveyActivity.startActivityInApproveMode chain_.size() " + chain_.size)
                    // The index comes from indexOf and is -1 when the loaded task is not in the
                    // chain.
                    Logger.withTag(TAG).debug("SurveyActivity.startActivityInApproveMode index " + chain_.indexOf(loadedSmartFormTask))
                    SurveyActivity.startActivityInApproveMode(baseActivity, survey, taskAssigned,
                            chain_, chain_.indexOf(loadedSmartFormTask), renneRo)
                }, { e: Throwable ->
                    baseActivity.dismissProgressDialog()
                    Logger.withTag(TAG).error("error " + e.message, e)
                }) { baseActivity.dismissProgressDialog() }
            }
        }
    }

    @JvmStatic
    fun startTaskChainForLoan(baseActivity: BaseActivity?, userFolder: Loan?, chain: List<Task?>, loadedSmartFormTaskId: String?) {
        Logger.withTag(TAG).debug("startTaskChainForLoan .size() " + chain.size)
        if (chain.size > 0) {
            val lastUserTask = chain[chain.size - 1]
            // Approval is allowed only when the loaded task is the last task in the chain.
            val hasAccessToApprove = loadedSmartFormTaskId != null && lastUserTask != null && loadedSmartFormTaskId == lastUserTask.taskId
                ApplicationChecklistActivity.start(baseActivity!!, userFolder,
                        findNextTaskId(chain, loadedSmartFormTaskId), hasAccessToApprove)
        }
    }

    /**
     * Returns the id of the first uncompleted task after the task with the given id
     * (or from the start when no id is given), or an empty string if there is none
     */
    fun findNextTaskId(chain: List<Task?>, currentTaskId: String?): String? {
        // With no current id, the search starts at the first task. Otherwise, only tasks after the
        // matching id are considered.
        var previousTaskWasLastCompleted = currentTaskId == null
        for (task in chain) {
            if (previousTaskWasLastCompleted) {
                if (!task!!.isCompletedOrReviewing()) {
                    return task.taskId
                }
            } else {
                // The flag is set by an exact id match and is never reset, so later tasks stay
                // eligible.
                previousTaskWasLastCompleted = currentTaskId == task!!.taskId
            }
        }
        // An empty string, not null, means no next task was found. It is also returned when the
        // current id is not in the chain.
        return ""
    }

    fun openTaskAt(baseActivity: BaseActivity, chain: List<Task?>, index: Int, renneRo: Loan) {
        // Indices outside the chain do nothing.
        if (index >= 0 && index < chain.size) {
            val task = chain[index]!!
            // Only the SMART_FORM and DOCUMENT types open anything. Other types fall through
            // silently.
            when (task.type) {
                Task.TaskType.SMART_FORM -> {
                    val folderTask: SmartFormTask = task as SmartFormTask
                    fetchAndOpenSurvey(baseActivity, folderTask, chain, renneRo)
                }
                Task.TaskType.DOCUMENT -> {
                    // The chain is passed as a new ArrayList copy.
                    TasksAccountsActivity.startTasksAccounts(baseActivity, task, ArrayList(chain.map { it!! }), task.responsibleUser?.userId,  renneRo, true)
                }
                else -> {}
            }
        }
    }
}

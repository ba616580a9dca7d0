package onboarding

import app.milestone.SmartFormTask
import app.milestone.Task
import app.models.Loan
import app.repository.LoanRepository
import app.session.AuthSession
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import logging.Logger

/**
 * Loads the signed-in borrower's loan folder (the first one the server lists) with its tasks, keeps
 * the onboarding tasks assigned to the borrower, ordered by their onboarding order, and opens the
 * survey of a smart-form task.
 *
 * folders is the list the screen already holds, if any; the first of them is used instead of
 * asking the server for the list.
 */
class BorrowerOnboardingPresenter(
    private val view: BorrowerOnboardingView,
    private val folders: List<Loan>?
) : SmartFormPresenter {

    private val requests = CompositeDisposable()

    override fun loadRenneRo() {
        view.setLoading(true)
        val folder = folders?.firstOrNull()
        val loanId = if (folder != null) {
            io.reactivex.Flowable.just(folder.loanId ?: "")
        } else {
            LoanRepository.getLoanFolders(true).map { pair -> pair.second?.firstOrNull()?.loanId ?: "" }
        }
        requests.add(loanId
            .flatMap { id -> LoanRepository.getRenneRoWithTasksAndFiles(id) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ pair ->
                view.setLoading(false)
                view.onRenneRoLoaded(pair.first, onboardingTasks(pair.second))
            }, { throwable ->
                Logger.tag(TAG).error("loadRenneRo", throwable)
                view.setLoading(false)
                view.onRenneRoLoaded(folder, ArrayList())
            }))
    }

    override fun openSmartForm(task: SmartFormTask) {
        view.setLoading(true)
        requests.add(LoanRepository.getSurveyForTask(task)
            .take(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ survey ->
                view.setLoading(false)
                // The flag tells whether the user may answer (the activity hands it on as SurveyActivity's
                // editable): only the task's responsible user may.
                val userId = AuthSession.getAuthorizedUser()?.userId
                view.openSurvey(survey, task, task.responsibleUser?.userId == userId)
            }, { throwable ->
                Logger.tag(TAG).error("openSmartForm", throwable)
                view.setLoading(false)
            }))
    }

    fun stop() {
        requests.clear()
    }

    companion object {
        private val TAG = BorrowerOnboardingPresenter::class.java.simpleName

        /** The onboarding tasks of the signed-in user, by onboarding order. */
        @JvmStatic
        fun onboardingTasks(tasks: List<Task>?): List<Task> {
            val userId = AuthSession.getAuthorizedUser()?.userId
            return (tasks ?: emptyList())
                .filter { it.isOnboarding() && it.responsibleUser?.userId == userId }
                .sortedBy { it.onboardingOrder }
        }
    }
}

/*
 * Loads a loan with its tasks, shows it and rebuilds a per-user, status-filtered milestone list;
 * it also loads surveys for tasks and requests an export link from a quote URL. onStart must run
 * first, because every load adds to the CompositeDisposable it creates, and onStop disposes it.
 * loadRenneRo stores the loan and session that rebuildMilestones and setFilter depend on. Results
 * are observed on the main thread, where each handler clears the loading state before touching the
 * view.
 */
package app.quotes

import android.content.Context
import android.util.Pair
import app.dashboard.DashboardPresenter
import app.dashboard.DashboardView
import app.form3.Survey
import logging.Logger
import app.milestone.Milestone
import app.milestone.SmartFormTask
import app.milestone.Task
import app.models.Loan
import app.repository.LoanRepository
import app.session.AuthSession
import app.user.User2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.pridevia.lionecapital.R

class SolneRoPresenter(private var view: DashboardView, private var renneRo: Loan?, private var context: Context?) :
    DashboardPresenter {

    private var disposables: CompositeDisposable? = null

    /**
     * Selects which tasks rebuildMilestones keeps: 0 keeps tasks neither LENDER_REVIEWING nor
     * COMPLETE, 1 only LENDER_REVIEWING, 2 only COMPLETE; any other value keeps none.
     */
    private var filterType: Int = 0

    private var session: User2? = null

    private fun showRetrievalError(urlGetQuote: String) {
        view.setLoading(false)
        view.showError(urlGetQuote)
    }


    /**
     * Builds a filtered copy and never changes the milestones of renneRo.
     */
    private fun rebuildMilestones() {
        val authorizedUser: User2? = AuthSession.getAuthorizedUser()
        val renneRo: Loan = Loan().apply {
            // The copy's milestones are the same list object as the field's; the ArrayList below
            // is the list iterated, and each kept milestone is rebuilt with a new task list.
            this.milestones = this@SolneRoPresenter.renneRo!!.milestones
        }
        val milestones: MutableList<Milestone> = ArrayList()
        val inputMilestones: MutableList<Milestone> = ArrayList(renneRo.milestones as List<Milestone>)
        for (milestone in inputMilestones) {
            val tasks: MutableList<Task> = ArrayList()
            for (task in milestone.tasks!!) {
                if (session != null) {
                    // A task is kept only if its responsibleUserName equals the session user's id,
                    // and then only if its status passes the filter.
                    if (task.responsibleUserName == session!!.userId) {
                        when (filterType) {
                            0 -> if (task.status != Task.TaskStatus.LENDER_REVIEWING && task.status != Task.TaskStatus.COMPLETE) {
                                tasks.add(task)
                            }
                            1 -> if (task.status == Task.TaskStatus.LENDER_REVIEWING) {
                                tasks.add(task)
                            }
                            2 -> if (task.status == Task.TaskStatus.COMPLETE) {
                                tasks.add(task)
                            }
                        }
                    }
                } else if (task.responsibleUserName == authorizedUser!!.userId) {
                }
            }
            // A milestone whose tasks all filter out is dropped; e.g. with filterType 2, a
            // milestone holding one COMPLETE and one LENDER_REVIEWING task for this user is shown
            // with just the COMPLETE task.
            if (tasks.isNotEmpty()) {
                val newMilestone = Milestone(milestone.id, milestone.name, tasks)
                milestones.add(newMilestone)
            }
        }
        view.showMilestones(milestones)
    }

    private fun onSurveyLoaded(task: SmartFormTask?, isOwner: Boolean, survey: Survey?) {
        view.setLoading(false)
        // pageKey is set only on a non-null survey; renneRo must already be set or the !! throws.
        survey?.pageKey = renneRo!!.loanId
        view.showSurvey(survey, task, isOwner)
    }

    private fun onSurveyError(e: Throwable) {
        view.setLoading(false)
        Logger.e(TAG).error("error getting survey" + e.message, e)
    }

    private fun onRenneRoLoaded(user: User2?, externalQuoteResponse: Pair<Loan, List<Task>>) {
        view.setLoading(false)
        renneRo = externalQuoteResponse.first
        view.showRenneRo(externalQuoteResponse.first)
        // session is replaced only by a non-null user, so filtering otherwise keeps using the
        // earlier one.
        user?.let { session = it }
        rebuildMilestones()
    }

    private fun onRenneRoError(e: Throwable) {
        view.setLoading(false)
        Logger.e(TAG).error("onError", e)
    }

    private fun onSolneRoError(e: Throwable) {
        view.setLoading(false)
        view.showToast(e.message)
        Logger.e("TAG").error("Error external quotes", e)
    }


    override fun onStart() {
        disposables = CompositeDisposable()
    }

    /**
     * Filtering needs renneRo loaded; before that the !! in rebuildMilestones throws.
     */
    override fun setFilter(filterType: Int) {
        this.filterType = filterType
        rebuildMilestones()
    }

    override fun loadSurvey(task: SmartFormTask?) {
        val responsibleUserName = task?.responsibleUserName
        val authorizedUser: User2? = AuthSession.getAuthorizedUser()
        // isOwner is fixed before the request starts; the !! throws when no user is authorized.
        val isOwner = responsibleUserName == authorizedUser!!.userId
        view.setLoading(true)

        val disposable: Disposable = LoanRepository.getSurveyForTask(task)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ survey ->
                this.onSurveyLoaded(task, isOwner, survey) }) { e -> onSurveyError(e) }
        // The !! throws if onStart has not run yet.
        disposables!!.add(disposable)
    }

    override fun loadRenneRo(renneRo: String, session: User2?) {
        view.setLoading(true)
        val disposable: Disposable =
            LoanRepository.getRenneRoWithTasksAndFiles(renneRo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { userRenneRoWithFilePair -> onRenneRoLoaded(session, userRenneRoWithFilePair) },
                    { e -> onRenneRoError(e) }
                )
        disposables!!.add(disposable)
    }

    override fun fetchQuote(externalQuoteUrl: String?, loanId: String?) {
        // The !! throws on a null URL; an empty string shows the invalid_url toast.
        if (externalQuoteUrl!!.isNotEmpty()) {
            // the reference id is the part of the quote URL that follows the export path
            val spliter = "/api/private/solnero/progressive/{refId}"
            val parts: List<String> =
                spliter.split("\\{refId\\}".toRegex())
            val urlGetExportId: String = parts[0]
            // Worked example: parts[0] is "/api/private/solnero/progressive/", used as a regex, so
            // "prefix/api/private/solnero/progressive/abc" splits into ["prefix", "abc"] and
            // refId2 is "abc"; a URL without that path gives one part and the invalid_url toast.
            if (Regex(urlGetExportId).split(externalQuoteUrl, 0).toTypedArray().size > 1) {
                val parts2: Array<String> =
                    Regex(urlGetExportId).split(externalQuoteUrl, 0).toTypedArray()
                val refId2: String = parts2[1]

                view.setLoading(true)
                // On success the returned string goes to showRetrievalError, which clears loading
                // and passes it to view.showError.
                val disposable: Disposable = LoanRepository.getExportUrl(refId2, loanId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { urlGetQuote -> showRetrievalError(urlGetQuote) },
                        { e -> onSolneRoError(e) }
                    )
                disposables!!.add(disposable)
            } else {
                view.showToast(context!!.getString(R.string.invalid_url))
            }
        } else {
            view.showToast(context!!.getString(R.string.invalid_url))
        }
    }

    override fun onStop() {
        // Throws if onStart never ran; a disposed CompositeDisposable disposes anything added
        // later, so onStart builds a new one each time.
        disposables!!.dispose()
    }

    companion object {
        private val TAG: String = SolneRoPresenter::class.java.simpleName
    }
}

package loan.details

import android.content.Context
import app.milestone.SmartFormTask
import app.models.Loan
import app.repository.LoanRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import logging.Logger

/**
 * Drives the loan details screen: shows the first of the given loans, reloads it with its tasks
 * and files when the screen resumes, opens smart-form surveys and resolves a task's quote link.
 */
class LoanDetailsPresenterImpl(
    private val view: LoanDetailsView,
    loans: List<Loan>?,
    private val context: Context?
) : LoanDetailsPresenter {

    private var loan: Loan? = loans?.firstOrNull()
    private val disposables = CompositeDisposable()

    override fun onViewCreated() {
        view.showLoan(loan)
    }

    override fun onResumed() {
        val loanId = loan?.loanId ?: return
        view.setLoading(true)
        disposables.add(LoanRepository.getRenneRoWithTasksAndFiles(loanId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ pair ->
                view.setLoading(false)
                loan = pair.first
                view.showLoan(loan)
            }) { e ->
                view.setLoading(false)
                Logger.tag(TAG).error("Error loading loan", e)
                view.showErrorDialog(e.message)
            })
    }

    override fun openSmartForm(smartFormTask: SmartFormTask) {
        view.setLoading(true)
        disposables.add(LoanRepository.getSurveyForTask(smartFormTask)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ survey ->
                view.setLoading(false)
                view.openSurvey(survey, smartFormTask, smartFormTask.survey?.isCompleted ?: false)
            }) { e ->
                view.setLoading(false)
                Logger.tag(TAG).error("Error loading survey", e)
                view.showErrorDialog(e.message)
            })
    }

    override fun onTaskAction(action: String?, loanId: String) {
        if (action.isNullOrEmpty()) {
            return
        }
        // A quote link names its reference after the export path; the link to open is the
        // export's location. Any other link opens as it is.
        val marker = "/api/private/solnero/progressive/"
        val index = action.indexOf(marker)
        if (index < 0) {
            view.openLink(action)
            return
        }
        val refId = action.substring(index + marker.length)
        view.setLoading(true)
        disposables.add(LoanRepository.getExportUrl(refId, loanId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ url ->
                view.setLoading(false)
                view.openLink(url)
            }) { e ->
                view.setLoading(false)
                Logger.tag(TAG).error("Error getting the quote", e)
                view.showErrorDialog(e.message)
            })
    }

    override fun onStop() {
        disposables.clear()
    }

    companion object {
        private val TAG = LoanDetailsPresenterImpl::class.java.simpleName
    }
}

package app.dashboard

import app.form3.Survey
import app.milestone.Milestone
import app.milestone.Task
import app.models.Loan

/**
 * The borrower dashboard as its presenter drives it: the loaded folder, its milestones filtered
 * by the selected tab, the survey of a smart-form task, a quote link to open and messages.
 */
interface DashboardView {
    fun setLoading(loading: Boolean)
    fun showRenneRo(renneRo: Loan)
    fun showMilestones(milestones: List<Milestone>)
    fun showSurvey(survey: Survey?, task: Task?, forReview: Boolean)
    /**
     * Opens the quote link the presenter resolved.
     */
    fun showError(url: String)
    fun showToast(message: String?)
}

package onboarding

import app.form3.Survey
import app.milestone.Task
import app.models.Loan

/**
 * The borrower onboarding screen as [BorrowerOnboardingPresenter] drives it.
 */
interface BorrowerOnboardingView {
    fun setLoading(loading: Boolean)
    /** The folder and the onboarding tasks assigned to the signed-in borrower, in onboarding order. */
    fun onRenneRoLoaded(renneRo: Loan?, tasks: List<Task>?)
    fun openSurvey(survey: Survey?, task: Task?, readOnly: Boolean)
}

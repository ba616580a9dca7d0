/*
 * Lists what a presenter can ask the loan screen to do: show a loan, toggle loading, report
 * errors, open surveys or links, hide lenders.
 */
package loan.details

import app.form3.Survey
import app.milestone.Task
import app.models.Loan

interface LoanDetailsView {

    fun showLoan(loan: Loan?)

    fun setLoading(loading: Boolean)

    fun showErrorDialog(message: String?)

    fun openSurvey(survey: Survey?, smartFormTask: Task?, completed: Boolean)

    fun openLink(actionLink: String?)

    fun hideLenders()

}

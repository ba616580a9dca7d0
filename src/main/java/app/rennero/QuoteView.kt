/*
 * Declares what a presenter can ask of a form screen: user messages and confirmations, navigation
 * to a loan, clearing the form, showing a survey section, a quote or its summary along with a task
 * count and owner details, date and folder pickers, validation feedback, enabling input, progress,
 * and launching intents through the view's Context.
 */
package app.rennero

import android.content.Context
import android.content.Intent
import app.form.SurveyElementCallbacks
import app.form3.OptionGroup
import app.form3.SurveyElement
import app.milestone.Task
import app.models.Loan
import org.joda.time.DateTime

interface QuoteView {
    fun showTitle(title: String)
    fun showNotice(message: String, fromServer: Boolean)
    fun showAlert(message: String)
    fun showConfirm(message: String, exit: Boolean, tag: String?)
    fun showFinish()
    fun navigateTo(renneRo: Loan)
    fun showToast(message: String)
    fun clearForm()
    fun clearInput()
    fun showSurvey(surveyKey: String?, section: SurveyElement, tasks: Int, ownerName: String, isOwner: Boolean)
    fun showQuote(quoteKey: String?, tasks: Int, ownerName: String, isOwner: Boolean)
    fun showQuoteSummary(quoteKey: String?, tasks: Int, ownerName: String, isOwner: Boolean, summary: String)
    fun showDateDetails(idField: OptionGroup, task: SurveyElementCallbacks, progress: Int, listener: DateTime?, message: String)
    fun showFolderPicker(folders: List<Task>, actionUrl: String, renneRo: Loan)
    fun showValidation(message: String, selectedIndex: Int, fieldId: String?, scrollToTop: Boolean)
    fun setEnabled(enabled: Boolean)
    fun showProgress(show: Boolean)
    /**
     * The Context may be null, so callers must handle its absence.
     */
    fun getContext(): Context?
    fun launchIntent(intent: Intent?)
}

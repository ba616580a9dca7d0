package app.dashboard

import app.milestone.SmartFormTask
import app.ui.callbacks.BaseView
import app.user.User2

/**
 * Loads a loan folder for the dashboard, filters its tasks by tab (0 open, 1 in review,
 * 2 completed), loads smart-form surveys and resolves external quote links.
 */
interface DashboardPresenter : BaseView {
    fun setFilter(filterType: Int)
    fun loadSurvey(task: SmartFormTask?)
    fun loadRenneRo(renneRo: String, session: User2?)
    fun fetchQuote(externalQuoteUrl: String?, loanId: String?)
}

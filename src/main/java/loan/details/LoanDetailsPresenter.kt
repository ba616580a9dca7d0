/*
 * Receives the fragment's lifecycle signals, smart-form opening requests and task link actions,
 * each link action with its loan id.
 */
package loan.details

import app.milestone.SmartFormTask
import app.ui.callbacks.BaseView

interface LoanDetailsPresenter : BaseView {

    fun onResumed()
    fun onViewCreated()

    fun openSmartForm(smartFormTask: SmartFormTask)

    fun onTaskAction(action:String?,loanId: String)

}

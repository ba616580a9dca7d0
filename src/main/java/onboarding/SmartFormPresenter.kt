package onboarding

import app.milestone.SmartFormTask

/**
 * What the borrower onboarding screen asks of its presenter: the borrower's loan folder with its
 * onboarding tasks, and the survey of a tapped smart-form task.
 */
interface SmartFormPresenter {
    fun loadRenneRo()
    fun openSmartForm(task: SmartFormTask)
}

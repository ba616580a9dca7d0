/*
 * Extends BaseView with onboarding fragment calls for loading, error and success feedback, step
 * navigation and a saved-state Bundle.
 */
package app.login

import android.os.Bundle
import app.ui.callbacks.BaseView

interface OnboardingFragmentView : BaseView {
    fun showLoading()
    fun hideLoading()
    fun restoreState(savedInstanceState: Bundle?)
    fun showError(errorMessage: String?)
    fun showSuccess()
    val state: Bundle
    fun showNextStep()
    fun finishScreen()
}

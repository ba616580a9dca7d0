package app.dashboard

import app.model.QuickPricingResponse
import io.reactivex.disposables.Disposable

/**
 * The quick pricer screen as its presenter drives it. The screen implements the first group; the
 * presenter's words for the same steps (showProgress, hideProgress, ...) lead to them.
 */
interface PricerView {
    fun showLoadingAnimation()
    fun hideLoading()
    fun dismissDialog()
    fun addDisposable(disposable: Disposable)
    fun showError(errorText: String)
    fun onPricingResult(response: QuickPricingResponse)

    fun showProgress() = showLoadingAnimation()
    fun hideProgress() = hideLoading()
    fun hideResults() = dismissDialog()
    fun showMessage(message: String) = showError(message)
    fun showResult(response: QuickPricingResponse) = onPricingResult(response)
}

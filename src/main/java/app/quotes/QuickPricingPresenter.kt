/*
 * Requests a quick-pricing id, then polls the repository for the priced result and drives the
 * view's progress, result and message states. The id's success path shows progress and, ten
 * seconds later, calls fetchQuickPricing, whose reply goes to onPricingResult. A reply without
 * content and with status "initial" schedules another fetch five seconds later, up to six times,
 * with retryCount as the shared counter that every terminal outcome resets. Rx subscriptions are
 * handed to the view through addDisposable.
 */
package app.quotes

import android.os.CountDownTimer
import android.os.Handler
import app.dashboard.PricerPresenter
import app.dashboard.PricerView
import logging.Logger
import app.model.QuickPricingResponse
import app.repository.LoanRepository
import app.util.AmountTextWatcher
import app.util.Money
import io.reactivex.android.schedulers.AndroidSchedulers
import io.pridevia.pridevia.presentation.utils.extensions.CustomEditText
import loan.application.QuickPricingId
import loan.application.QuickPricingResponse as QuickPricingRequest

class QuickPricingPresenter(view_: PricerView) : PricerPresenter {

    private val view: PricerView = view_

    private val TAG = QuickPricingPresenter::class.java.simpleName

    /**
     * Counts re-fetches scheduled for the current id, from 0 up to 6; reset to 0 on content, on
     * giving up and on a fetch error.
     */
    private var retryCount: Int = 0

    /**
     * Latest polling reply; showResult reads it right after it is assigned.
     */
    private var quickPricing: QuickPricingResponse? = null

    override fun bindTextWatcher(
        editTextInput: CustomEditText,
        textWatcher: AmountTextWatcher,
        actionOnTextChange: (Money) -> Unit
    ) {
        // The listener is replaced on every call, and removing the watcher before adding it keeps
        // it registered once on the field even when this runs repeatedly with the same watcher.
        textWatcher.listener = PricingQuantityListener(actionOnTextChange)
        editTextInput.removeTextChangedListener(textWatcher)
        editTextInput.addTextChangedListener(textWatcher)
    }

    override fun submitPricingRequest(request: QuickPricingRequest) {

        // The !! throws if the repository returns null; observeOn puts scheduleRetry, and the
        // Handler it creates, on the main thread.
        val requestQuickPricing = LoanRepository.getQuickPricingId(request)!!
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                scheduleRetry(it)
            }, {
                onPricingError(it)
            })
        view.addDisposable(requestQuickPricing)
    }

    private fun onPricingError(e: Throwable) {
        Logger.e(TAG).error("Error getting pricing", e)
        view.hideProgress()
        view.showMessage("Check sent data")
    }

    private fun scheduleRetry(quickPricingResponse: QuickPricingId?) {
        view.showProgress()
        // Handler() binds to the current thread's Looper, the main thread here, so the first poll
        // runs there 10000 ms after the id arrives.
        Handler().postDelayed({
            verifyQuickPricingId(quickPricingResponse as QuickPricingId)
        }, 10000)
    }

    private fun verifyQuickPricingId(quickPricingResponse: QuickPricingId) {
        fetchQuickPricing(quickPricingResponse)
    }

    fun fetchQuickPricing(request: QuickPricingId) {
        val quickPricing = LoanRepository.getQuickPricing(request)!!
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response: QuickPricingResponse ->
                    onPricingResult(
                        request,
                        response
                    )
                },
                { e -> onVerifyError(e) }
            )
        view.addDisposable(quickPricing)
    }

    private fun onPricingResult(request: QuickPricingId, result: QuickPricingResponse?) {
        this.quickPricing = result

        // Worked timeline: first fetch at 10 s, then each "initial" reply without content waits 5
        // s before the next, so at most seven fetches run (the first plus six retries) before
        // "Without results" is shown.
        if (result!!.content != null) {
            retryCount = 0
            view.hideProgress()
            view.hideResults()
            view.showResult(quickPricing!!)
        } else {
            if (result.status == "initial") {
                if (retryCount < 6) {
                    // The counter rises before the retry runs, so the reply after the sixth retry
                    // reaches the else branch and ends polling.
                    retryCount++
                    object : CountDownTimer(5000, 1000) {

                        override fun onTick(millisUntilFinished: Long) {
                            // timer tick
                        }

                        override fun onFinish() {
                            // Ticks are ignored; only onFinish acts, re-fetching with the same id
                            // after 5000 ms.
                            fetchQuickPricing(request)
                        }
                    }.start()
                } else {
                    view.hideProgress()
                    view.hideResults()
                    retryCount = 0
                    view.showMessage("Without results")
                }
            } else {
                // Any status other than "initial" with no content ends polling at once.
                view.hideProgress()
                view.hideResults()
                retryCount = 0
                view.showMessage("Without results")
            }
        }
    }

    private fun onVerifyError(e: Throwable) {
        // A failed fetch ends polling; no further fetch is scheduled.
        Logger.e(TAG).error("Error verifyimg quick pricing id", e)
        view.hideProgress()
        view.hideResults()
        retryCount = 0
        view.showMessage("Check sent data")
    }

    override fun clearResults() {

    }

    override fun onStart() {

    }

    override fun onStop() {

    }

    class PricingQuantityListener(
        private val action: (Money) -> Unit
    ) :
        AmountTextWatcher.OnAmountChangedListener {

        override fun onAmountChanged(newQuantity: Money) {
            // Rebuilds the amount from the text of dollars with commas removed, e.g. "1,250"
            // becomes 1250.0f; text that is not a number makes toFloat throw
            // NumberFormatException.
            val newMoney = Money.fromFloat(
                newQuantity.dollars.toString().replace(",", "").toFloat()
            )
            action(newMoney)
        }
    }
}

package loanproduct

/**
 * Presenter of the register-loan-product screen.
 */
interface RegisterLoanProductPresenter {
    /** Shows the product the screen was opened for. */
    fun start()
}

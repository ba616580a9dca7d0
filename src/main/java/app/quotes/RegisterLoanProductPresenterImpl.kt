package app.quotes

import loan.application.LoanProgram
import loan.application.ProductGroup
import loanproduct.RegisterLoanProductPresenter
import loanproduct.RegisterLoanProductView

/**
 * Registers a chosen loan product: the screen shows the product group of the chosen program as
 * soon as the presenter is attached.
 */
class RegisterLoanProductPresenterImpl(
    private val view: RegisterLoanProductView,
    private val productGroup: ProductGroup?,
    private val loanProgram: LoanProgram?
) : RegisterLoanProductPresenter {

    init {
        start()
    }

    override fun start() {
        view.showProductDetails(productGroup, loanProgram)
    }
}

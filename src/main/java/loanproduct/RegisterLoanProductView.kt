package loanproduct

import loan.application.LoanProgram
import loan.application.ProductGroup

/**
 * The register-loan-product screen as its presenter drives it.
 */
interface RegisterLoanProductView {
    fun attachPresenter(presenter: RegisterLoanProductPresenter?)
    fun showProductDetails(productGroup: ProductGroup?, loanProgram: LoanProgram?)
}

/*
 * Hosts a loan product details screen inside a single fragment container. onCreate inflates the
 * layout. onStart builds the presenter from the ProductGroup and LoanProgram extras in the intent
 * and attaches it. When showProductDetails is called through the view interface, it creates a
 * ProductDetailsFragment and passes it to showFragment and replaceFragment. Those swap it into the
 * container and can clear the back stack or pop an already-shown fragment first.
 */
package io.pridevia.pridevia.presentation.activities.pricing

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.binding.RegisterLoanProductBinding
import app.form2.ProductDetailsFragment
import app.quotes.RegisterLoanProductPresenterImpl
import loanproduct.RegisterLoanProductPresenter
import loanproduct.RegisterLoanProductView
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import loan.application.LoanProgram
import loan.application.ProductGroup

class RegisterLoanProductActivity : BaseActivity(), RegisterLoanProductView {

    lateinit var presenter: RegisterLoanProductPresenter
    lateinit var binding: RegisterLoanProductBinding

    /**
     * onStart reads the intent extras under these keys. An intent that used other names would hand
     * the presenter null for both values.
     */
    private val productKey: String = "product"
    private val programKey: String = "program"

    /**
     * Always passes clearBackStack as false, so existing back stack entries are kept.
     */
    private fun showFragment(
        fragment: Fragment, addToBackStack: Boolean, tag: String?
    ) {
        replaceFragment(fragment, addToBackStack, tag, false)
    }

    private fun replaceFragment(
            fragment: Fragment,
            addToBackStack: Boolean,
            tag: String?,
            clearBackStack: Boolean
    ) {

        if (clearBackStack) {
            // With a null name and POP_BACK_STACK_INCLUSIVE, this pops every entry on the back
            // stack.
            supportFragmentManager.popBackStack(
                    null,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
        }

        // Drop a fragment already shown under the same tag before replacing it
        if (tag != null) {
            val popFragment = supportFragmentManager.findFragmentByTag(tag)
            if (popFragment != null && popFragment.isAdded) {
                // Pops the top entry synchronously, so the pop has finished before the new
                // transaction below begins.
                supportFragmentManager.popBackStackImmediate()
            }
        }

        val transaction = this.supportFragmentManager.beginTransaction()


        // replace removes whatever fragment currently sits in the container before adding the new
        // one.
        transaction.replace(binding.containerLayout.id, fragment, tag)
        if (addToBackStack)
            transaction.addToBackStack(fragment.tag)
        transaction.commit()
    }

    override fun attachPresenter(presenter: RegisterLoanProductPresenter?) {
        // The !! throws if a null presenter is passed.
        this.presenter = presenter!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = RegisterLoanProductBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onStart() {
        super.onStart()
        // onStart runs each time the activity becomes visible, so a new presenter is built and
        // replaces the previous one every time.
        attachPresenter(
                RegisterLoanProductPresenterImpl(
                        this,
                        intent.getParcelableExtra<ProductGroup>(productKey),
                        intent.getParcelableExtra<LoanProgram>(programKey)
                )
        )
    }

    override fun showProductDetails(productGroup: ProductGroup?, loanProgram: LoanProgram?) {

        val fragment = ProductDetailsFragment.newInstance(productGroup, loanProgram)!!

        // An empty tag is still non-null, so the same-tag check in replaceFragment runs. The
        // fragment also goes on the back stack, so Back returns to the previous screen.
        showFragment(fragment, true, "")
    }
}

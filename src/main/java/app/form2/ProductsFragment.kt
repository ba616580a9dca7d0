/*
 * Shows two collapsible sections, one for eligible programs and one for ineligible programs. A
 * click on each section's switch flips that section's layout visibility and swaps its arrow icon.
 * In onStart the fragment builds two in-memory lists of product groups from fixed LoanProgram
 * values and then attaches the click listeners, so onCreateView must already have inflated the
 * binding.
 */
package app.form2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseFragment
import app.binding.ProductRegisteredPricingBinding
import io.pridevia.lionecapital.R
import loan.application.LoanProgram
import loan.application.ProductGroup

class ProductsFragment : BaseFragment() {
    companion object {
        fun newInstance(): ProductsFragment {
            return ProductsFragment()
        }
    }

    private lateinit var binding: ProductRegisteredPricingBinding
    private lateinit var products: ArrayList<ProductGroup>
    private lateinit var ineligibleProducts : ArrayList<ProductGroup>

    private val productTag = "product"
    private val programTag = "program"

    /**
     * Method references bind each switch to its toggle, and each toggle takes a View only so that
     * it matches the click listener's signature.
     */
    private fun initViews() {
        binding.swEligiblePrograms.setOnClickListener(this::toggleProductDetails)
        binding.swIneligiblePrograms.setOnClickListener(this::toggleProgramDetails)
    }

    /**
     * Builds three groups holding two, zero and four programs; the 25-year group keeps an empty
     * list rather than being left out.
     */
    private fun loadIneligibleProducts() {
        // A fresh list is assigned rather than cleared and refilled, so repeated onStart calls
        // never duplicate entries.
        ineligibleProducts = arrayListOf()

        val programs1 = arrayListOf<LoanProgram>()
        programs1.add(LoanProgram(1.34f, 4.63f, 434.2f, 3434.2f, 233.4f))
        programs1.add(LoanProgram(53.2f, 73.2f, 635.2f, 64.73f, 643.2f))

        val programs2 = arrayListOf<LoanProgram>()

        val programs3 = arrayListOf<LoanProgram>()
        programs3.add(LoanProgram(1.34f, 4.63f, 434.2f, 3434.2f, 233.4f))
        programs3.add(LoanProgram(53.2f, 73.2f, 635.2f, 64.73f, 643.2f))
        programs3.add(LoanProgram(1.34f, 4.63f, 434.2f, 3434.2f, 233.4f))
        programs3.add(LoanProgram(53.2f, 73.2f, 635.2f, 64.73f, 643.2f))

        ineligibleProducts.add(ProductGroup("15 year fixed", programs1))
        ineligibleProducts.add(ProductGroup("25 year fixed", programs2))
        ineligibleProducts.add(ProductGroup("30 year fixed", programs3))
    }

    /**
     * Builds four groups holding three, two, zero and one programs, with identical LoanProgram
     * values created as separate objects.
     */
    private fun loadProducts() {
        products = arrayListOf()

        val programs1 = arrayListOf<LoanProgram>()
        programs1.add(LoanProgram(1.34f, 4.63f, 434.2f, 3434.2f, 233.4f))
        programs1.add(LoanProgram(23.7f, 34.7f, 8.32f, 8.223f, 64.2f))
        programs1.add(LoanProgram(23.7f, 34.7f, 8.32f, 8.223f, 64.2f))

        val programs2 = arrayListOf<LoanProgram>()
        programs2.add(LoanProgram(6.4f, 64.3f, 7.42f, 85.37f, 63.7f))
        programs2.add(LoanProgram(23.7f, 34.7f, 8.32f, 8.223f, 64.2f))

        val programs3 = arrayListOf<LoanProgram>()

        val programs4 = arrayListOf<LoanProgram>()
        programs4.add(LoanProgram(23.7f, 34.7f, 8.32f, 8.223f, 64.2f))

        products.add(ProductGroup("15 year fixed", programs1))
        products.add(ProductGroup("20 year fixed", programs2))
        products.add(ProductGroup("25 year fixed", programs3))
        products.add(ProductGroup("30 year fixed", programs4))
    }

    //region show/hide logic
    private fun toggleProductDetails(view: View) {
        // Any state other than GONE, including INVISIBLE, counts as open, so the next click
        // collapses the section.
        if (binding.eligibleProgramsLayout.visibility == View.GONE) {
            binding.eligibleProgramsLayout.visibility = View.VISIBLE
            // down_arrow marks an expanded section and ic_left_arrow a collapsed one.
            binding.imgArrowEligiblePrograms.setImageResource(R.drawable.down_arrow)
        } else {
            binding.eligibleProgramsLayout.visibility = View.GONE
            binding.imgArrowEligiblePrograms.setImageResource(R.drawable.ic_left_arrow)
        }
    }

    /**
     * Works like toggleProductDetails, but acts on the ineligible section's layout and arrow.
     */
    private fun toggleProgramDetails(view: View) {
        if (binding.ineligibleProgramsLayout.visibility == View.GONE) {
            binding.ineligibleProgramsLayout.visibility = View.VISIBLE
            binding.imgArrowIneligiblePrograms.setImageResource(R.drawable.down_arrow)
        } else {
            binding.ineligibleProgramsLayout.visibility = View.GONE
            binding.imgArrowIneligiblePrograms.setImageResource(R.drawable.ic_left_arrow)
        }

    }
    //endregion

    //region lifecyle
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The one-argument inflate builds the root without the container as its parent.
        binding = ProductRegisteredPricingBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Both lists are filled before initViews attaches the listeners.
        loadProducts()
        loadIneligibleProducts()
        initViews()
    }
    //endregion

}

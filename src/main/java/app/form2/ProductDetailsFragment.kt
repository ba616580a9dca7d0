/*
 * A fragment that receives a product group and a loan program through its arguments and lets a
 * click show or hide the total-costs view. newInstance packs both values into a Bundle under the
 * shared keys, and onCreate unpacks them into lateinit fields, which stay unset when the fragment
 * has no arguments. The toggle works through the binding, so onCreateView must run before any
 * click is handled.
 */
package app.form2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding.FragmentRegisterLoanProductBinding
import io.pridevia.lionecapital.R
import loan.application.LoanProgram
import loan.application.ProductGroup

class ProductDetailsFragment : Fragment(), View.OnClickListener {
    companion object {
        fun newInstance(product: ProductGroup?, program: LoanProgram?): ProductDetailsFragment {
            val fragment = ProductDetailsFragment()
            val bundle = Bundle()
            bundle.putParcelable(ARG_PRODUCT, product)
            bundle.putParcelable(ARG_PROGRAM, program)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Tracks whether totalCosts is shown; it starts false, so the first toggle makes the view
     * VISIBLE and the next sets it to GONE.
     */
    private var expanded = false

    lateinit var binding: FragmentRegisterLoanProductBinding
    lateinit var product: ProductGroup
    lateinit var program: LoanProgram


    private fun initViews() {

    }

    private fun toggleCostLayout() {
        expanded = !expanded
        binding.totalCosts.visibility = if (expanded) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun onClick(view: View?) {
        // Only clicks from open_cost_layout are handled; any other id matches no branch and does
        // nothing.
        when (view!!.id) {
            R.id.open_cost_layout -> {
                toggleCostLayout()
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // Both keys must hold a non-null value, because the !! on each read throws if either
            // one is missing.
            product = arguments!!.getParcelable(ARG_PRODUCT)!!
            program = arguments!!.getParcelable(ARG_PROGRAM)!!
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentRegisterLoanProductBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        initViews()
    }
}

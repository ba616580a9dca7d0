/*
 * Holds the loan form step of the pricing flow. It inflates its layout, stores itself in
 * PricingFragment.instance once the view exists, and clears its view cache when the view is
 * destroyed. On every onStart it builds a new ScreenPresenter and passes it to attachPresenter.
 * The click, focus and validity callbacks have empty bodies.
 */
package app.form2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseFragment
import app.binding.PricingLoanFormBinding
import app.dashboard.PropertyTypeContract
import app.dashboard.PropertyTypeView
import app.quotes.ScreenPresenter
import app.util.AmountTextWatcher
import app.util.Money

class PropertyTypeFragment : BaseFragment(), PropertyTypeView,
    PricingFragment.ClearableListener,
    View.OnClickListener, View.OnFocusChangeListener {

    private var binding: PricingLoanFormBinding? = null
    private val incomeHolder: AmountTextWatcher = AmountTextWatcher()
    private var income: Money = Money()

    override fun onClick(view: View?) {
    }

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
    }

    override fun onValidChanged(valid: Boolean?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without the container, the same way as the applicant form.
        binding = PricingLoanFormBinding.inflate(LayoutInflater.from(context))
        return binding!!.root
    }

    companion object {
        fun createInstance() = PropertyTypeFragment()
    }

    override fun onStart() {
        super.onStart()
        // Runs on each start, so a fragment that returns to the foreground gets a fresh presenter
        // each time.
        attachPresenter(ScreenPresenter(this))
    }

    fun attachPresenter(presenter: PropertyTypeContract?) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Assigned on each view creation, replacing whatever instance was stored before.
        PricingFragment.instance = this
    }

    override fun clearViewCache() {
        viewCache20.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * Keyed by view id and emptied by clearViewCache during onDestroyView.
     */
    val viewCache20: MutableMap<Int?, View?> = mutableMapOf()

    private val propertyTypeKey = "property_type"
}

/*
 * Drives a loan-details pricing form. onCreateView inflates the binding, then onStart builds a
 * presenter around this fragment and hands it the five money inputs: each edit's value is stored
 * in a matching Money field, followed by a recalculate() call. A document-type dropdown opens when
 * its field is clicked or gains focus. Ten row setters switch a title, an input and its optional
 * label between GONE and VISIBLE, and onReadyStateChanged chooses between recalculating and hiding
 * them all. Every method reads binding with !!, so none may run before onCreateView has set it.
 */
package app.form2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import app.base.BaseFragment
import app.binding.PricingPropertyFormBinding
import app.dashboard.TextFieldView as CalculatorCallback
import app.dashboard.TextFieldContract as TextWatcherSetter
import app.quotes.TextFieldPresenter
import app.util.AmountTextWatcher
import app.util.Money

class LoanDetailsFragment : BaseFragment(), CalculatorCallback, PricingFragment.ClearableListener, View.OnClickListener, View.OnFocusChangeListener {
    /**
     * Set only in onCreateView and never reset here; each !! on it throws if a method runs before
     * inflation.
     */
    private var binding: PricingPropertyFormBinding? = null
    /**
     * Filled by bindPresenter; initViews reads it with !! and so must run after the assignment.
     */
    private var presenter: TextWatcherSetter? = null
    /**
     * Only cleared in this class, through clearViewCache when the view is destroyed.
     */
    var viewCache21: MutableMap<Int, View> = LinkedHashMap()

    /**
     * One watcher object per money input; each is passed with its input field to the presenter in
     * initViews.
     */
    private val currentLoanObservable = AmountTextWatcher()

    private val mipMonthObservable = AmountTextWatcher()

    private val appraisedValueObservable = AmountTextWatcher()

    private val salesPriceObservable = AmountTextWatcher()

    private val firstLienObservable = AmountTextWatcher()

    /**
     * Latest value reported for the current-loan input; it starts as an empty Money until the
     * first edit arrives.
     */
    private var currentLoan: Money = Money()

    private var currentMipMonth: Money = Money()

    private var appraisedValue: Money = Money()

    private var salesPrice: Money = Money()

    private var firstLienSecond: Money = Money()

    /**
     * The parameter is named hidden, so true hides the row (GONE) and false shows it (VISIBLE),
     * the reverse of what the method name suggests; the other row setters follow the same rule.
     */
    fun setLoanAdjustmentsVisible(hidden: Boolean) {
        if (hidden) {
            binding!!.refinanceTypeTitleText.visibility = View.GONE
            binding!!.refinanceTypeInput.visibility = View.GONE
            binding!!.optionalRefinanceTypeText.visibility = View.GONE
        } else {
            binding!!.refinanceTypeTitleText.visibility = View.VISIBLE
            binding!!.refinanceTypeInput.visibility = View.VISIBLE
            binding!!.optionalRefinanceTypeText.visibility = View.VISIBLE
        }
    }

    fun setPrimaryRowsVisible(hidden: Boolean) {
        if (hidden) {
            binding!!.salesPriceTitleText.visibility = View.GONE
            binding!!.salesPriceInput.visibility = View.GONE
        } else {
            binding!!.salesPriceTitleText.visibility = View.VISIBLE
            binding!!.salesPriceInput.visibility = View.VISIBLE
        }
    }

    fun setSecondaryRowsVisible(hidden: Boolean) {
        if (hidden) {
            binding!!.secondFinancingTitleText.visibility = View.GONE
            binding!!.secondFinancingGroup.visibility = View.GONE
            binding!!.optionalSecondFinancingText.visibility = View.GONE
        } else {
            binding!!.secondFinancingTitleText.visibility = View.VISIBLE
            binding!!.secondFinancingGroup.visibility = View.VISIBLE
            binding!!.optionalSecondFinancingText.visibility = View.VISIBLE
        }
    }

    fun setupLoanTypeDropdown() {
        val loanTypeOptions: List<String> = listOf(
            "Full",
            "Alternative",
            "Streamline",
            "NoIncomeVerification",
            "Reduced",
            "NoDocumentation",
            "StatedIncomeVerifyAssets",
            "StatedIncomeStatedAssets",
            "NoRatio",
            "NoIncomeNoAssets",
            "NoDocumentationWithAssets",
            "FullAlt",
            "Lite"
        )
        // The fixed list of thirteen option strings becomes the suggestion list of the
        // document-type field.
        val arrayAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_expandable_list_item_1, loanTypeOptions)
        // The safe cast makes setAdapter a no-op if the bound view is not an AutoCompleteTextView,
        // while the click and focus listeners below are still attached.
        val docTypeInput: AutoCompleteTextView? = binding!!.docTypeInput as? AutoCompleteTextView
        docTypeInput?.setAdapter(arrayAdapter)
        binding!!.docTypeInput.setOnClickListener(this)
        binding!!.docTypeInput.onFocusChangeListener = this
    }

    /**
     * Must run after onCreateView, because initViews and setupLoanTypeDropdown both dereference
     * binding; storing the presenter first is required because initViews reads it.
     */
    fun bindPresenter(textWatcherSetter: TextWatcherSetter) {
        presenter = textWatcherSetter
        initViews()
        setupLoanTypeDropdown()
    }

    /**
     * Passes true to all ten row setters, so every row's title, input and label end up GONE.
     */
    fun hideAllFields() {
        setLoanAdjustmentsVisible(true)
        setFeeRowsVisible(true)
        setMortgageRowsVisible(true)
        setTermRowsVisible(true)
        setAmountRowsVisible(true)
        setRateRowsVisible(true)
        setDetailRowsVisible(true)
        setPrimaryRowsVisible(true)
        setOptionalRowsVisible(true)
        setSecondaryRowsVisible(true)
    }

    /**
     * A null argument throws at the !!; true triggers recalculate(), while false hides every field
     * row.
     */
    override fun onReadyStateChanged(ready: Boolean?) {
        if (ready!!) {
            recalculate()
        } else {
            hideAllFields()
        }
    }

    fun initViews() {
        val textWatcherSetter = presenter
        val currentLoanInput = binding!!.currentLoanInput
        // Each lambda receives a Money for its input, stores it in the matching field, then calls
        // recalculate(); since recalculate() is empty, the stored fields are the only effect of an
        // edit.
        textWatcherSetter!!.setTextWatcher(currentLoanInput, currentLoanObservable) {
            currentLoan = (it)
            recalculate()
        }
        val currentMipMonthInput = binding!!.currentMipMonthInput
        textWatcherSetter.setTextWatcher(currentMipMonthInput, mipMonthObservable) {
            currentMipMonth = (it)
            recalculate()
        }
        val appraisedValueInput = binding!!.appraisedValueInput
        textWatcherSetter.setTextWatcher(appraisedValueInput, appraisedValueObservable) {
            appraisedValue = (it)
            recalculate()
        }
        val salesPriceInput = binding!!.salesPriceInput
        textWatcherSetter.setTextWatcher(salesPriceInput, salesPriceObservable) {
            salesPrice = (it)
            recalculate()
        }
        val firstLienSecondInput = binding!!.firstLienSecondInput
        textWatcherSetter.setTextWatcher(firstLienSecondInput, firstLienObservable) {
            firstLienSecond = (it)
            recalculate()
        }
    }

    override fun onClick(view: View?) {
        // The id check limits the dropdown to the document-type field, although this listener
        // object could also be attached to other views.
        if (view!!.id == binding!!.docTypeInput.id) {
            binding!!.docTypeInput.showDropDown()
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates without the container argument, and keeps the binding for all later view
        // access.
        binding = PricingPropertyFormBinding.inflate(LayoutInflater.from(context))
        return binding!!.root
    }

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        // Reads the view's own hasFocus() instead of the hasFocus parameter; the two agree while
        // the callback runs, so the dropdown opens only when focus is gained, not lost.
        if (view!!.hasFocus() && view.id == binding!!.docTypeInput.id) {
            binding!!.docTypeInput.showDropDown()
        }
    }

    override fun onStart() {
        super.onStart()
        // onStart follows onCreateView, so binding is already set when bindPresenter reaches
        // initViews.
        bindPresenter(TextFieldPresenter(this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registers this fragment with PricingFragment as a ClearableListener once its view
        // exists.
        PricingFragment.bindClearable(this)
    }

    /**
     * Hidden = true hides the appraised-value title, input and optional label; false shows all
     * three.
     */
    fun setDetailRowsVisible(hidden: Boolean) {
        if (hidden) {
            binding!!.appraisedValueTitleText.visibility = View.GONE
            binding!!.appraisedValueInput.visibility = View.GONE
            binding!!.optionalAppraisedValueText.visibility = View.GONE
        } else {
            binding!!.appraisedValueTitleText.visibility = View.VISIBLE
            binding!!.appraisedValueInput.visibility = View.VISIBLE
            binding!!.optionalAppraisedValueText.visibility = View.VISIBLE
        }
    }

    fun setFeeRowsVisible(hidden: Boolean) {
        if (hidden) {
            binding!!.currentLoanTitleText.visibility = View.GONE
            binding!!.currentLoanInput.visibility = View.GONE
            binding!!.optionalCurrentLoanText.visibility = View.GONE
        } else {
            binding!!.currentLoanTitleText.visibility = View.VISIBLE
            binding!!.currentLoanInput.visibility = View.VISIBLE
            binding!!.optionalCurrentLoanText.visibility = View.VISIBLE
        }
    }

    /**
     * Hidden = true hides the current-MIP-month title, input and optional label; false shows all
     * three.
     */
    fun setMortgageRowsVisible(hidden: Boolean) {
        if (hidden) {
            binding!!.currentMipMonthTitleText.visibility = View.GONE
            binding!!.currentMipMonthInput.visibility = View.GONE
            binding!!.optionalCurrentMipMonthText.visibility = View.GONE
        } else {
            binding!!.currentMipMonthTitleText.visibility = View.VISIBLE
            binding!!.currentMipMonthInput.visibility = View.VISIBLE
            binding!!.optionalCurrentMipMonthText.visibility = View.VISIBLE
        }
    }

    fun setRateRowsVisible(hidden: Boolean) {
        if (hidden) {
            binding!!.docTypeTitleText.visibility = View.GONE
            binding!!.docTypeInput.visibility = View.GONE
            binding!!.optionalDocTypeText.visibility = View.GONE
        } else {
            binding!!.docTypeTitleText.visibility = View.VISIBLE
            binding!!.docTypeInput.visibility = View.VISIBLE
            binding!!.optionalDocTypeText.visibility = View.VISIBLE
        }
    }

    /**
     * Hidden = true hides all three views; false shows the title and group, but the optional label
     * is set to GONE in both branches.
     */
    fun setTermRowsVisible(hidden: Boolean) {
        if (hidden) {
            binding!!.firstTimeHomebuyerTitleText.visibility = View.GONE
            binding!!.firstTimeHomebuyerGroup.visibility = View.GONE
            binding!!.optionalFirstTimeHomebuyerText.visibility = View.GONE
        } else {
            binding!!.firstTimeHomebuyerTitleText.visibility = View.VISIBLE
            binding!!.firstTimeHomebuyerGroup.visibility = View.VISIBLE
            binding!!.optionalFirstTimeHomebuyerText.visibility = View.GONE
        }
    }

    /**
     * Toggles the first-lien title and both first-lien inputs together; unlike the other rows,
     * this one has no optional label.
     */
    fun setOptionalRowsVisible(hidden: Boolean) {
        if (hidden) {
            binding!!.firstLienTitleText.visibility = View.GONE
            binding!!.firstLienFirstInput.visibility = View.GONE
            binding!!.firstLienSecondInput.visibility = View.GONE
        } else {
            binding!!.firstLienTitleText.visibility = View.VISIBLE
            binding!!.firstLienFirstInput.visibility = View.VISIBLE
            binding!!.firstLienSecondInput.visibility = View.VISIBLE
        }
    }

    fun setAmountRowsVisible(hidden: Boolean) {
        if (hidden) {
            binding!!.impoundTitleText.visibility = View.GONE
            binding!!.impoundGroup.visibility = View.GONE
            binding!!.optionalImpoundText.visibility = View.GONE
        } else {
            binding!!.impoundTitleText.visibility = View.VISIBLE
            binding!!.impoundGroup.visibility = View.VISIBLE
            binding!!.optionalImpoundText.visibility = View.VISIBLE
        }
    }

    /**
     * Called after each stored edit and when the form becomes ready; its body is empty, so neither
     * call changes anything on screen.
     */
    fun recalculate() {
        // No-op for this implementation
    }

    override fun clearViewCache() {
        viewCache21.clear()
    }

    /**
     * The view cache is emptied after the superclass tears down the view, but binding still points
     * at the old view afterwards.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    companion object {
        fun newInstance(): LoanDetailsFragment {
            return LoanDetailsFragment()
        }
    }
}

/*
 * Shows the mortgage calculator and acts as the view for MortgageCalculatorPresenter. onCreate
 * builds the presenter from either a restored CalcState or a mode and starting value. It then
 * configures five sliders, the term spinner and four two-sided fields, and wires each one to a
 * presenter method. presenter.onRefresh asks for the first values. The presenter answers through
 * the CalcListener setters below, which only format numbers and set text, visibility or slider
 * positions. Slider writes go through quietly, so the change listeners, which forward only user
 * edits, ignore them.
 */
package io.pridevia.pridevia.presentation.activities.calculator

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import app.binding.CalculatorBinding
import app.calc.CalcListener
import app.calc.CalcState
import app.calc.CalcView
import app.calc.MortgageCalculatorPresenter
import app.util.CurrencyFormatter
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.views.NeonDoubleField
import io.pridevia.pridevia.presentation.views.NeonInlineField
import io.pridevia.pridevia.presentation.views.SteppedSlider
import logging.Logger

/**
 * The mortgage calculator: home affordability (mode 1, from a house price) or monthly payment
 * (mode 2, from the payment the user wants). The sliders and fields go to
 * [MortgageCalculatorPresenter], which works the numbers out and hands them back through
 * [CalcListener].
 */
class CalculatorActivity : BaseActivity(), CalcListener {

    private lateinit var binding: CalculatorBinding
    /**
     * Typed as CalcView. Every user input is forwarded to it, and this class computes no figures
     * itself.
     */
    private lateinit var presenter: CalcView
    // Set while the presenter writes values back, so the listeners don't report them as edits.
    private var updating = false

    /**
     * One listener serves all five sliders and picks the presenter method by the slider's view id.
     * A slider with any other id is ignored.
     */
    private val sliderListener = object : SteppedSlider.ValueChangeListener {
        override fun onValueChanged(slider: SteppedSlider, isOnUserAction: Boolean) {
            // Both guards are needed: updating covers positions set through quietly, and
            // isOnUserAction covers changes the slider reports as not made by the user.
            if (updating || !isOnUserAction) return
            when (slider.id) {
                R.id.propertyTaxesSlider -> presenter.onTaxSlider(slider.currentValue)
                R.id.homeownersInsuranceSlider -> presenter.onInsuranceSlider(slider.currentValue)
                R.id.mortgageInsuranceSlider -> presenter.onFeeSlider(slider.currentValue)
                R.id.interestRateSlider -> presenter.onInterestRateSlider(slider.currentValue)
                R.id.downPaymentSlider -> presenter.onPercentDownSlider(slider.currentValue)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CalculatorBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupActionBar()

        val state: CalcState? = intent.getParcelableExtra(EXTRA_STATE)
        // Without a mode extra the calculator starts in monthly-payment mode. Without a value
        // extra, the starting value is 0.
        val mode = intent.getIntExtra(EXTRA_MODE, MODE_MONTHLY_PAYMENT)
        // A restored state wins over the mode and value extras. getIntent also puts the state's
        // own mode into the intent, so the two agree.
        presenter = if (state != null) {
            MortgageCalculatorPresenter(this, state)
        } else {
            MortgageCalculatorPresenter(this, intent.getFloatExtra(EXTRA_VALUE, 0f), mode)
        }
        // The title follows the state's mode when a state is present, and the mode extra
        // otherwise.
        setTitle(if ((state?.mode ?: mode) == MODE_HOME_AFFORDABILITY) R.string.home_affordability else R.string.monthly_payment)

        // Only the third argument differs between the five sliders, and it is taken from
        // CalcConstants.
        binding.propertyTaxesSlider.configure(SLIDER_LABELS, 0, app.calc.CalcConstants.mpMin, 1, 0)
        binding.homeownersInsuranceSlider.configure(SLIDER_LABELS, 0, app.calc.CalcConstants.hpDefault, 1, 0)
        binding.mortgageInsuranceSlider.configure(SLIDER_LABELS, 0, app.calc.CalcConstants.mpDefault, 1, 0)
        binding.interestRateSlider.configure(SLIDER_LABELS, 0, app.calc.CalcConstants.maxValue, 1, 0)
        binding.downPaymentSlider.configure(SLIDER_LABELS, 0, app.calc.CalcConstants.maxLargeValue, 1, 0)
        for (slider in listOf(binding.propertyTaxesSlider, binding.homeownersInsuranceSlider,
                binding.mortgageInsuranceSlider, binding.interestRateSlider, binding.downPaymentSlider)) {
            // Listeners are attached only after configure, so any change configure reports reaches
            // no listener.
            slider.setOnChangeListener(sliderListener)
        }

        binding.spinnerLoanLenght.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item,
            resources.getStringArray(R.array.calculator_terms))
        // The spinner starts at index 2 of calculator_terms, with no animation. The skip logic
        // below relies on that index.
        binding.spinnerLoanLenght.setSelection(2, false)
        // A restored state already carries its term; the spinner's first layout report is not an edit.
        var skipInitialTerm = state != null
        binding.spinnerLoanLenght.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Worked case: with a restored state, the first callback comes at position 2, so
                // initial is true and the call is dropped. A later pick of position 0 finds the
                // flag cleared and is sent. If the first callback arrives at any other position,
                // it is sent, and the flag is cleared all the same.
                val initial = skipInitialTerm && position == 2
                skipInitialTerm = false
                // The presenter receives the position index, not a number of years.
                if (!updating && !initial) presenter.onTermSelected(position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        binding.doubleFieldDownPaymentValue.setOnEditorActionListener(object : NeonDoubleField.InputActionListener {
            override fun onEditorAction(side: NeonDoubleField.Side, text: String, actionId: Int, event: android.view.KeyEvent?) {
                // The setters below write the percentage to the left side and dollars to the
                // right, so the flag tells the presenter which one was typed. For example, typing
                // 5 on the left sends ("5", true).
                presenter.onDownPaymentTextUpdated(text, side == NeonDoubleField.Side.LEFT)
            }
        })
        binding.doubleFieldPropertyTaxesValue.setOnEditorActionListener(object : NeonDoubleField.InputActionListener {
            override fun onEditorAction(side: NeonDoubleField.Side, text: String, actionId: Int, event: android.view.KeyEvent?) {
                presenter.onTaxTextUpdated(text, side == NeonDoubleField.Side.LEFT)
            }
        })
        binding.doubleFieldHomeownersInsuranceValue.setOnEditorActionListener(object : NeonDoubleField.InputActionListener {
            override fun onEditorAction(side: NeonDoubleField.Side, text: String, actionId: Int, event: android.view.KeyEvent?) {
                presenter.onInsuranceTextUpdated(text, side == NeonDoubleField.Side.LEFT)
            }
        })
        binding.doubleFieldMortgageInsuranceValue.setOnEditorActionListener(object : NeonDoubleField.InputActionListener {
            override fun onEditorAction(side: NeonDoubleField.Side, text: String, actionId: Int, event: android.view.KeyEvent?) {
                presenter.onFeeTextUpdated(text, side == NeonDoubleField.Side.LEFT)
            }
        })
        // These only notify the presenter. This class changes the sections' visibility in
        // setBreakdownExpanded, setDetailsExpanded and the hide methods.
        binding.monthlyCostBreakdownTextView.setOnClickListener { presenter.onBreakdownToggled() }
        binding.loanDetailsTextView.setOnClickListener { presenter.onDetailsToggled() }
        // Called last, once every listener is in place, so the first values fill a fully wired
        // screen.
        presenter.onRefresh()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The item's id is what onOptionsItemSelected matches on.
        menu.add(Menu.NONE, R.id.action_share, Menu.NONE, R.string.share)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_share) {
            presenter.onShareRequested()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun money(value: Double): String = CurrencyFormatter.formatMoney(value)

    /**
     * The formatter takes a Float, so the Double is narrowed first.
     */
    private fun percent(value: Double): String = CurrencyFormatter.formatPercent(value.toFloat())

    /**
     * The finally resets the flag even if the block throws, so a failed write cannot leave every
     * later slider edit ignored.
     */
    private fun quietly(block: () -> Unit) {
        updating = true
        try {
            block()
        } finally {
            updating = false
        }
    }

    override fun setDownPaymentStep(step: Int) {
        // Only logged. The step is not shown on this screen.
        Logger.tag(TAG).debug("down payment step $step")
    }

    override fun setPrice(price: Double) {
        binding.textViewTotalPriceValue.text = money(price)
        // The same price goes to both the main view and its fixed copy.
        binding.textViewTotalPriceValueFixed.text = money(price)
    }

    override fun setTotal(total: Double) {
        // The total is what the monthly-payment views show, while setMonthlyPayment fills the
        // principal-and-interest row.
        binding.textViewMonthlyPaymentValue.text = money(total)
        binding.textViewMonthlyPaymentValueFixed.text = money(total)
    }

    override fun setMonthlyPayment(monthlyPayment: Double) {
        binding.textViewPrincipalAndInterestValue.text = money(monthlyPayment)
    }

    override fun setDownPaymentWarning(visible: Boolean, detailsExpanded: Boolean) {
        // The flag enables both mortgage insurance controls when true and disables them when
        // false. No text is shown here.
        binding.mortgageInsuranceSlider.isEnabled = visible
        binding.doubleFieldMortgageInsuranceValue.isEnabled = visible
    }

    override fun setTaxValues(rate: Double, monthly: Double, detailsExpanded: Boolean) {
        binding.textViewPropertyTaxesValue.text = money(monthly)
        // The left side takes the rate as a percentage and the right the monthly dollars. The
        // insurance, fee and down-payment setters follow the same split.
        binding.doubleFieldPropertyTaxesValue.leftEditText = percent(rate)
        binding.doubleFieldPropertyTaxesValue.rightEditText = money(monthly)
    }

    override fun setInsuranceValues(rate: Double, monthly: Double, detailsExpanded: Boolean) {
        binding.textViewHomeownersInsuranceValue.text = money(monthly)
        binding.doubleFieldHomeownersInsuranceValue.leftEditText = percent(rate)
        binding.doubleFieldHomeownersInsuranceValue.rightEditText = money(monthly)
    }

    override fun setFeeValues(rate: Double, monthly: Double, detailsExpanded: Boolean) {
        binding.textViewMortgageInsuranceValue.text = money(monthly)
        binding.doubleFieldMortgageInsuranceValue.leftEditText = percent(rate)
        binding.doubleFieldMortgageInsuranceValue.rightEditText = money(monthly)
    }

    override fun setLoanAmount(loanAmount: Double) {
        binding.textViewLoanAmountValue.text = money(loanAmount)
    }

    override fun setTermYears(years: Int) {
        // Formatted from the n_years string resource with the year count.
        binding.textViewLengthValue.text = getString(R.string.n_years, years)
    }

    override fun setInterestRate(rate: Double) {
        binding.textViewInterestRateValue.text = percent(rate)
    }

    override fun setInsuranceIncluded(included: Boolean) {
        // The insurance label's selected state marks whether insurance is included, and
        // resetInsuranceIncluded clears it.
        binding.textViewHomeownersInsurance.isSelected = included
    }

    /**
     * Slider writes from the presenter go through quietly, so sliderListener ignores them.
     */
    override fun setTaxSliderPosition(position: Int) = quietly { binding.propertyTaxesSlider.currentValue = position }

    override fun setInsuranceSliderPosition(position: Int) = quietly { binding.homeownersInsuranceSlider.currentValue = position }

    override fun setFeeSliderPosition(position: Int) = quietly { binding.mortgageInsuranceSlider.currentValue = position }

    override fun setInterestSliderPosition(position: Int) = quietly { binding.interestRateSlider.currentValue = position }

    override fun setDownPaymentValues(percent: Double, dollars: Double, breakdownExpanded: Boolean) {
        binding.textViewDownPaymentValue.text = money(dollars)
        binding.doubleFieldDownPaymentValue.leftEditText = percent(percent)
        binding.doubleFieldDownPaymentValue.rightEditText = money(dollars)
    }

    override fun setDownPaymentSliderPosition(position: Int) = quietly { binding.downPaymentSlider.currentValue = position }

    override fun setBreakdownExpanded(expanded: Boolean) {
        val visibility = if (expanded) View.VISIBLE else View.GONE
        binding.priceInfoLayout.visibility = visibility
        // Expanded shows the rows and labels the toggle with the save string. Collapsed hides them
        // and uses the edit string.
        binding.editSaveMonthlyCostBreakdownTextView.setText(if (expanded) R.string.save else R.string.edit)
    }

    override fun setDetailsExpanded(expanded: Boolean) {
        val visibility = if (expanded) View.VISIBLE else View.GONE
        binding.containerLayout.visibility = visibility
        binding.editSaveloanDetailsTextView.setText(if (expanded) R.string.save else R.string.edit)
    }

    override fun showLink(url: String) {
        // The link is shared as plain text through the system chooser, titled with the share
        // string.
        val share = Intent(Intent.ACTION_SEND)
        share.type = "text/plain"
        share.putExtra(Intent.EXTRA_TEXT, url)
        startActivity(Intent.createChooser(share, getString(R.string.share)))
    }

    override fun resetInsuranceIncluded() {
        binding.textViewHomeownersInsurance.isSelected = false
    }

    override fun hideBreakdownRows() {
        binding.priceInfoLayout.visibility = View.GONE
    }

    override fun hideDetailRows() {
        binding.containerLayout.visibility = View.GONE
    }

    override fun clearDetailValues() {
        // Only the loan amount text is cleared. Other detail values keep their last text.
        binding.textViewLoanAmountValue.text = ""
    }

    override fun hideDetailsSection() {
        binding.loanDetailsDivider.visibility = View.GONE
    }

    companion object {
        private val TAG = CalculatorActivity::class.java.simpleName
        // Labels drawn under each slider, the two ends included.
        private const val SLIDER_LABELS = 2
        /**
         * Mode values written into the intents and compared against CalcState.mode to pick the
         * title.
         */
        const val MODE_HOME_AFFORDABILITY = 1
        const val MODE_MONTHLY_PAYMENT = 2
        private const val EXTRA_STATE = "EXTRA_CALC_STATE"
        private const val EXTRA_MODE = "EXTRA_CALC_MODE"
        private const val EXTRA_VALUE = "EXTRA_CALC_VALUE"
        /**
         * Set to true by start, and to the caller's value by getIntent.
         */
        private const val EXTRA_FROM_SETUP = "EXTRA_FROM_SETUP"

        /**
         * The calculator restored from a shared link's state; fromSetup tells whether the user came
         * through the pre-set-up screen.
         */
        @JvmStatic
        fun getIntent(context: Context, state: CalcState, fromSetup: Boolean): Intent {
            return Intent(context, CalculatorActivity::class.java)
                .putExtra(EXTRA_STATE, state)
                .putExtra(EXTRA_MODE, state.mode)
                .putExtra(EXTRA_FROM_SETUP, fromSetup)
        }

        /**
         * Private, so callers go through startHomeAffordability or startMonthlyPayment. Both mark
         * the start as coming from setup and carry no CalcState.
         */
        private fun start(context: Context, mode: Int, value: Float) {
            Logger.tag(TAG).debug("Start $TAG mode $mode value $value")
            context.startActivity(Intent(context, CalculatorActivity::class.java)
                .putExtra(EXTRA_MODE, mode)
                .putExtra(EXTRA_VALUE, value)
                .putExtra(EXTRA_FROM_SETUP, true))
        }

        /** Starts from the price of the house the user has in mind. */
        @JvmStatic
        fun startHomeAffordability(context: Context, price: Float) = start(context, MODE_HOME_AFFORDABILITY, price)

        /** Starts from the monthly payment the user wants. */
        @JvmStatic
        fun startMonthlyPayment(context: Context, payment: Float) = start(context, MODE_MONTHLY_PAYMENT, payment)
    }
}

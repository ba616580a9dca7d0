/*
 * Runs a quick loan-pricing form: the user enters purchase price, down payment as dollars or
 * percent, credit score and loan choices, and the code builds a pricing request from them. The
 * money fields stay in sync through chained text watchers. Purchase price and Down% each recompute
 * Down$, and Down$ recomputes the loan amount and can rewrite Down%; loanType, set by touch
 * listeners, decides whether that rewrite happens. Dropdowns are filled from pricing catalogs
 * fetched from LoanRepository, and they must be loaded before a request is built. Address fields
 * use a debounced Places search that is muted by suppressSearch while the code writes text itself.
 * The load button hands a QuickPricingResponse to the presenter, which answers through
 * onPricingResult.
 */
package io.pridevia.pridevia.presentation.activities.quick_pricer

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import app.util.AmountTextWatcher
import app.util.Money
import app.loan.LoanType
import com.google.android.libraries.places.api.model.AutocompletePrediction
import app.repository.LoanRepository
import app.quotes.QuickPricingPresenter
import app.dashboard.PricerPresenter
import app.dashboard.PricerView
import app.ui.adapters.PlaceSearchAdapter
import databinding.QuickPricerBinding
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.views.ValidatedInputView
import java.io.IOException
import java.util.regex.Pattern
import multiselect.OptionItem
import app.loan2.FeatureFlags
import app.loan.sheets.RoundedSheetFragment
import app.places.AddressInfo
import app.places.PlacesManager
import loan.application.BorrowerInformation
import loan.application.LoanInformation
import loan.application.PricingCatalog
import loan.application.Properties
import loan.application.PropertyInformation
import loan.application.QuickPricingResponse
import app.model.QuickPricingResponse as ResponseModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import logging.Logger
import pl.droidsonroids.gif.GifDrawable
import kotlin.math.roundToInt
import kotlin.math.roundToLong

/**
 * Deprecation is suppressed for the no-argument Handler constructor used below. The activity is
 * the PricerView the presenter calls back, and it is also the click and focus listener that opens
 * the dropdowns and fires the load button.
 */
@Suppress("DEPRECATION")
class QuickPricerActivity : BaseActivity(), PricerView,
    View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Parsed from the property type dropdown text in submitPricingRequest; null when that text is
     * empty.
     */
    private var propertyTypeValue: PropertyInformation.PropertyType? = null
    /**
     * Parsed from the property use dropdown text in submitPricingRequest; null when that text is
     * empty.
     */
    private var occupancyValue: Properties.Occupancy? = null

    /**
     * Toggled by toggleYesOption (true) and toggleNoOption (false); each button only acts when the
     * flag holds the opposite value.
     */
    private var flagM: Boolean = false
    /**
     * Toggled by militaryYesOption and militaryNoOption, and sent as the third BorrowerInformation
     * argument of the request.
     */
    private var flagN: Boolean = false

    private val TAG: String = QuickPricerActivity::class.java.simpleName
    /**
     * One handler debounces both the address search and the street search, so scheduling either
     * one cancels whichever is still pending.
     */
    private val handler: Handler = Handler()

    private var ownerFilter: String = ""
    private var typeFilter: String = ""

    /**
     * Records which money field the user last pressed. onDownPaymentChanged leaves Down% alone
     * while this is PURCHASE.
     */
    private var loanType: LoanType = LoanType.DEFAULT

    /**
     * Created in initViews, then replaced in onStart by setPresenter; it must be non-null whenever
     * a watcher binding or a submit runs.
     */
    private var presenter: PricerPresenter? = null

    private val priceWatcher: AmountTextWatcher = AmountTextWatcher()
    private val downWatcher: AmountTextWatcher = AmountTextWatcher()
    private val loanWatcher: AmountTextWatcher = AmountTextWatcher()

    /**
     * Updated from the purchase price watcher and truncated to a whole number when the request is
     * built.
     */
    private var purchaseMoney: Money = Money()
    private var downMoney: Money = Money()
    /**
     * Written by the loan amount watcher for positive changed values, and by onDownPaymentChanged
     * as price minus down payment.
     */
    private var loanMoney: Money = Money()

    /**
     * Holds the sheet shown by showLoadingAnimation so that dismissDialog can close it.
     */
    private var dialog: RoundedSheetFragment? = null

    private lateinit var binding: QuickPricerBinding

    /**
     * Catalog ids that setCatalogs and submitPricingRequest match against PricingCatalog.id to
     * decide which control a catalog fills.
     */
    private val loanTermKey: String = "loan_term"
    private val productTypeKey: String = "product_type"
    private val loanPurposeKey: String = "loan_purpose"
    private val creditScoreKey: String = "credit_score"
    private val propertyTypeKey: String = "property_type"
    private val propertyUseKey: String = "property_use"
    private val nationalGuardLabel: String = "National Guard or Reserves"
    private val noMilitaryLabel: String = "No military"
    private val yesMilitaryLabel: String = "Yes military"
    private val activeDutyLabel: String = "Active Duty"

    /**
     * Stays null until the catalog request succeeds; submitPricingRequest dereferences it with !!,
     * so a submit needs the catalogs to be loaded.
     */
    private var catalogs: List<PricingCatalog>? = null

    /**
     * Catalog subscription, disposed in onDestroy so its callbacks cannot touch views after the
     * activity is gone.
     */
    private var catalogsDisposable: Disposable? = null

    /**
     * Set whenever the user edits either address field, followed by an options-menu refresh.
     */
    private var addressDirty: Boolean = false

    /**
     * True only while code writes address text itself, so the text listeners skip scheduling a new
     * search for that write.
     */
    private var suppressSearch: Boolean = false


    /**
     * Wires every listener and default value, then starts the catalog fetch. It reads binding, so
     * onCreate must inflate the binding first.
     */
    fun initViews() {

        presenter = QuickPricingPresenter(this)

        presenter!!.bindTextWatcher(binding.purchasePrice, priceWatcher) { money ->
            this.purchaseMoney = money
            updateButtonState();
            var cantidad = money.format(true).replace(",", "");
            onPurchasePriceChanged(cantidad.toDouble());
        }
        // The down payment watcher does not store the amount itself; it only recomputes the loan
        // amount and possibly Down% through onDownPaymentChanged.
        presenter!!.bindTextWatcher(binding.downPayment, downWatcher) {
            money ->
            updateButtonState();
            var cantidad = money.format(true).replace(",", "")
            onDownPaymentChanged(cantidad.toDouble())

        }

        // Also reacts to raw edits of one to four characters (for example "950"), passing the
        // comma-free text straight to onDownPaymentChanged.
        binding.downPayment.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, i: Int, i1: Int, i2: Int) {
                if ((s.toString().length) <= (4 )) {

                    if((s.toString().length)>0 ) {
                        var cantidad = s.toString().replace(",", "")
                        onDownPaymentChanged(cantidad.toDouble())
                    }
                }



                Log.i("a", "a");
            }

            override fun afterTextChanged(arg0: Editable?) {

            }
        })
        // Zero or unchanged values are ignored, so loanMoney keeps its last positive amount.
        presenter!!.bindTextWatcher(binding.loanAmount, loanWatcher) {
            // Update loanMoney when the new value is positive and has changed
            money ->
            if (money.toInt() > 0 && money != loanMoney) {
                loanMoney = money
                // Refresh the load button state
                updateButtonState();
            }
        }
        binding.creditScore.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { updateButtonState() }
            override fun afterTextChanged(s: Editable?) {}
        })
        binding.loadPrograms.setOnClickListener(this)
        // Default Down% to 20%
        binding.downPaymentPercent.setText("20")
        // Select all text on focus in the down payment field

        binding.downPayment.setSelectAllOnFocus(true)
        // Initial colours for the yes/no toggle pair while flagM is false; each click below swaps
        // the two colours and flips the flag once.
        binding.toggleYesOption.setBackgroundColor(getColor(R.color.background_default_trans))

        binding.toggleNoOption.setBackgroundColor(getColor(R.color.transparent))
        binding.toggleYesOption.setOnClickListener(){
            view ->

            if (!this@QuickPricerActivity.flagM) {
                binding.toggleYesOption.setBackgroundColor(getColor(R.color.transparent))
                binding.toggleNoOption.setBackgroundColor(getColor(R.color.background_default_trans))

                this@QuickPricerActivity.flagM = true
            }
        }

        binding.toggleNoOption.setOnClickListener {
            view ->

            if (this@QuickPricerActivity.flagM) {
                binding.toggleYesOption.setBackgroundColor(getColor(R.color.background_default_trans))
                binding.toggleNoOption.setBackgroundColor(getColor(R.color.white))
                this@QuickPricerActivity.flagM = false
            }
        }


        // Same two-state colour swap as the toggle pair, driving flagN instead of flagM.
        binding.militaryYesOption.setBackgroundColor(getColor(R.color.background_default_trans))

        binding.militaryNoOption.setBackgroundColor(getColor(R.color.transparent))
        binding.militaryYesOption.setOnClickListener { view ->

            if (!  this@QuickPricerActivity.flagN) {
                binding.militaryYesOption.setBackgroundColor(getColor(R.color.transparent))
                binding.militaryNoOption.setBackgroundColor(getColor(R.color.background_default_trans))

                this@QuickPricerActivity.flagN = true
            }
        }

        binding.militaryNoOption.setOnClickListener {
                view ->

            if (this@QuickPricerActivity.flagN) {
                binding.militaryYesOption.setBackgroundColor(getColor(R.color.background_default_trans))
                binding.militaryNoOption.setBackgroundColor(getColor(R.color.white))
                this@QuickPricerActivity.flagN = false
            }
        }

        // When Down% is edited, recompute Down$ (Down% is capped at 100)

        binding.downPaymentPercent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Values over 100 are replaced with "100". That setText re-enters this method, which
            // then calls onDownPercentChanged("100"); for example, typing "150" ends as 100%.
            // toInt assumes the field holds digits only. Clearing the field zeroes the down
            // payment.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                if (s!!.length>0) {


                    if(s.toString().toInt()>100) {

                        binding.downPaymentPercent.setText("100")
                        binding.downPaymentPercent.setSelection(binding.downPaymentPercent.text.length)
                    }else
                    {
                        onDownPercentChanged(s.toString())
                    }
                }else {
                    onDownPercentChanged("")
                }


            }

            override fun afterTextChanged(arg0: Editable?) {

            }
        })

        // Pressing the price field resets it to "0" and marks PURCHASE as the active field. The
        // setText fires the price watcher, which then recomputes Down$ as 0. The event is passed
        // on to the view's own onTouchEvent, so normal focus and cursor handling still run.
        binding.purchasePrice.setOnTouchListener { v, event ->


            if (event?.action == MotionEvent.ACTION_DOWN) {

                binding.purchasePrice.setText("0")
                Money.fromFloat(0F)
                loanType= LoanType.PURCHASE
                binding.calculatedLoanAmount.setText("$ 0.00")

            }

            v?.onTouchEvent(event) ?: true
        }

        binding.downPayment.setOnTouchListener { v, event ->


            if (event?.action == MotionEvent.ACTION_DOWN) {

                // Marks the dollar down payment as the active field, so onDownPaymentChanged may
                // rewrite Down% to match.
                loanType= LoanType.DOWNN

            }

            v?.onTouchEvent(event) ?: true
        }
        binding.downPaymentPercent.setOnTouchListener { v, event ->


            if (event?.action == MotionEvent.ACTION_DOWN) {

                // Clearing Down% on press calls onDownPercentChanged(""), which sets Down$ to "0"
                // and the calculated loan to "$0".
                binding.downPaymentPercent.setText("")
                loanType= LoanType.DOWNPORCENT

            }

            v?.onTouchEvent(event) ?: true
        }

        // Default use selection
        binding.yesCheckBox.isChecked = true

        // Extra-info, name, zip and refinance sections start hidden; choosing "Refinance" as the
        // loan purpose shows the refinance ones.
        binding.additionalInfoLayout.visibility = View.GONE
        binding.additionalInfoTitle.visibility = View.GONE

        binding.nameLabel.visibility = View.GONE
        binding.nameInput.visibility=View.GONE
        binding.zipCodeLabel.visibility=View.GONE
        binding.zipCodeInput.visibility=View.GONE
        binding.refinanceTypeLabel.visibility = View.GONE
        binding.refinanceTypeList.visibility = View.GONE
        binding.refinanceInfo.visibility = View.GONE

        // Ensure all editable monetary fields can receive focus
        binding.purchasePrice.isFocusable = true
        binding.purchasePrice.isFocusableInTouchMode = true
        binding.downPayment.isFocusable = true
        binding.downPayment.isFocusableInTouchMode = true

        binding.nameInput.
        setValidatonPattern(Pattern.compile (
            "^([a-zA-Z\\u0080-\\u024F]+(?:. |-| |'))*[a-zA-Z\\u0080-\\u024F]*$"
        ));
        binding.nameInput.setIndicationEnabled(true)

        // Accepts five digits, optionally followed by a dash and four more digits, with the match
        // anchored at the end.
        binding.zipCodeInput.setValidatonPattern(Pattern.compile("(\\d{5}(?:\\-\\d{4})?)$"))
        binding.zipCodeInput.setIndicationEnabled(true)



        // With Down% already preset to 20, this preset fires the price watcher: 600000 × 20 / 100
        // = 120000 goes into Down$. That in turn gives a loan of 480000, and Down% stays 20.
        val purchasePlaceholder = Money.fromFloat(600000F).formatDollarsRaw(false)
        binding.purchasePrice.setText(purchasePlaceholder)
        // Ensure Loan Amount shows a visible starting value (0.00)
        binding.loanAmount.setText(getResources().getText(R.string.zeroDollarsWithPennies))

        // Keep the cursor at the end of the purchase price
        binding.purchasePrice.setOnClickListener {
            // Moves the cursor to the end of the text on each click.
            val len = binding.purchasePrice.text!!.length
            binding.purchasePrice.setSelection(len)
        }

        binding.purchasePrice.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                val et = v as EditText
                // Posted so the selection is applied after the focus change has finished placing
                // the cursor.
                et.post {
                    et.setSelection(et.text.length)
                }
            }
        }

        // Address search listeners
        binding.addressSearch.setOnTextChangeListener(object : ValidatedInputView.TextChangeListener {
            // Each keystroke restarts the 500 ms debounce, so only the last input in a burst is
            // searched.
            override fun onTextChange(inputView: ValidatedInputView?) {
                // Trigger the debounced search
                scheduleAddressSearch()
                this@QuickPricerActivity.addressDirty = true
                this@QuickPricerActivity.invalidateOptionsMenu()
            }
        })
        binding.address.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Street searches start only once the address has at least five characters.
                if (binding.address.text.length >= 5) {

                    scheduleStreetSearch()

                    this@QuickPricerActivity.addressDirty = true
                    this@QuickPricerActivity.invalidateOptionsMenu()
                }
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        // "Refinance" swaps the purchase section for the refinance controls; any other purpose
        // shows the purchase section again.
        binding.loanPurpose.setOnItemClickListener() { parent, view, position, id ->

            val selected = binding.loanPurpose.adapter.getItem(position).toString()

            if (selected != "Refinance") {
                binding.purchaseSection.visibility = View.VISIBLE
                binding.refinanceTypeLabel.visibility = View.GONE
                binding.refinanceTypeList.visibility = View.GONE
                binding.refinanceInfo.visibility = View.GONE

            }else {
                binding.purchaseSection.visibility = View.GONE
                binding.refinanceTypeLabel.visibility = View.VISIBLE
                binding.refinanceTypeList.visibility = View.VISIBLE
                binding.refinanceInfo.visibility = View.VISIBLE
            }
            this@QuickPricerActivity.updateButtonState()

        }

        // The two use options are mutually exclusive
        binding.noCheckBox.setOnCheckedChangeListener() { buttonView, isChecked ->
            if (isChecked) {
                // Uncheck the other option to enforce mutual exclusion
                binding.yesCheckBox.isChecked = false

            }
            // Checking one box clears the other; unchecking a box by tap leaves neither checked,
            // so only "at most one" is enforced.
            this@QuickPricerActivity.updateButtonState()
        }

        binding.yesCheckBox.setOnCheckedChangeListener() { buttonView, isChecked ->
            if (isChecked) {
                binding.noCheckBox.isChecked = false


            }
            this@QuickPricerActivity.updateButtonState()
        }
        // Update button enablement on property selections changes
        binding.propertyType.setOnItemClickListener() { parent, view, position, id ->
            this@QuickPricerActivity.updateButtonState()
        }
        binding.propertyUse.setOnItemClickListener() { parent, view, position, id ->
            this@QuickPricerActivity.updateButtonState()
        }
        binding.refinanceTypeList.setOnItemClickListener() { parent, view, position, id ->
            this@QuickPricerActivity.updateButtonState()
        }


        // The spinner covers the catalog fetch. On success, dropdown click and focus handlers are
        // attached only after setCatalogs has given the dropdowns adapters, so showDropDown has
        // items to show.
        this@QuickPricerActivity.showLoading(R.string.consulting_catalogs_service)

        catalogsDisposable = LoanRepository.getSurveyDescriptions()!!
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe( {cats ->
                this@QuickPricerActivity.setCatalogs(cats)
                this@QuickPricerActivity.setupDropdownListeners()
                this@QuickPricerActivity.hideLoading()

            },
                {throwable ->
                    Logger.withTag(this@QuickPricerActivity.TAG)
                        .error("Error getting pricing catalogs", throwable)
                    this@QuickPricerActivity.hideLoading()
                    this@QuickPricerActivity.showError("Check sent data")
                })

    }

    /**
     * Down$ = Down% × price / 100, truncated. For example, 20% of 350000 gives "70000". Writing
     * Down$ fires its watcher, which then updates the loan amount. An empty or zero Down% is reset
     * to "0" instead.
     */
    fun onPurchasePriceChanged(d: Double) {
        val downPercentString = this@QuickPricerActivity.binding.downPaymentPercent.getText().toString().replace("%", "")

        if (downPercentString.length > 0) {
            if (downPercentString.toDouble() > 0) {
                val downAmount = ((downPercentString.toDouble() * d) / 100).toInt()
                binding.downPayment.setText(downAmount.toString())
                Log.i("a", "a");
            } else {
                binding.downPaymentPercent.setText("0")
            }
        } else {
            binding.downPaymentPercent.setText("0")
        }

    }


    /**
     * Computes loan = price − down and truncates it to whole dollars; it shows that value and
     * stores it in loanMoney. It then works out the whole-number Down% with rounding: price 600000
     * and down 90000 give a loan of 510000 and 15%. Down% is rewritten only when it is non-empty,
     * differs, is non-zero and the active field is not PURCHASE. A price of zero or less changes
     * nothing.
     */
    @SuppressLint("ResourceType")
    fun onDownPaymentChanged(d: Double) {
        var purchasePriceString = this@QuickPricerActivity.binding.purchasePrice.getText().toString()
        var downPaymentString = this@QuickPricerActivity.binding.downPaymentPercent.getText().toString()
        val purchasePrice: String = purchasePriceString.replace(",", "")
        Money.fromFloat(purchasePrice.toFloat())

        if(purchasePrice.toDouble()>0) {
            var loan = purchasePrice.toDouble()-d


            val loanMoney: Money = Money.fromFloat(loan.toInt().toFloat())
            binding.calculatedLoanAmount.setText(loanMoney.toString())
            this@QuickPricerActivity.loanMoney=loanMoney
            val downPercent = ((100 * d) / purchasePrice.toDouble()).roundToInt()
            val downDecimal = d/purchasePrice.toDouble()
            Math.round(downDecimal)
            val roundedDecimal= 1000.0 * downDecimal
            roundedDecimal.roundToInt()
            roundedDecimal.roundToLong()
            String.format("%.3f", downDecimal)
            if (downPaymentString.length > 0 && downPaymentString.toInt() != downPercent
                && downPercent != 0 && this.loanType != LoanType.PURCHASE) {
                binding.downPaymentPercent.setText(downPercent.toString())
            }
            Log.i("a", "a");
        }

    }

    /**
     * Down$ = price × percent / 100, truncated; for example, 600000 at 15 gives 90000. A price of
     * zero or less leaves Down$ as it is. An empty percent sets Down$ to "0" and the calculated
     * loan to "$0".
     */
    fun onDownPercentChanged(down: String) {
        // Down$ = purchase price * Down% / 100
        if(down.length>0) {
            var purchasePriceString = this@QuickPricerActivity.binding.purchasePrice.getText().toString()
            val purchasePrice: String = purchasePriceString.replace(",", "")
            if(purchasePrice.toDouble()>0) {
                val downAmount = ((down.toDouble() * purchasePrice.toDouble()) / 100).toInt()
                binding.downPayment.setText(downAmount.toString())

            Log.i("a", "a");
            }
        }else {
            binding.downPayment.setText("0")
            this@QuickPricerActivity.getResources().getText(R.string.loan_amount)
            binding.calculatedLoanAmount.setText("$0")
        }
    }


    /**
     * Each catalog is matched by id to one control, and its item ids become that control's
     * options. Items must be non-null, and filled lists must be non-empty because item 0 is read.
     * setText with false sets the selection without filtering the list. At the end the button
     * state is rechecked because the preselected values may satisfy it.
     */
    fun setCatalogs(catalogs: List<PricingCatalog>?) {
        this.catalogs = catalogs

        if (this.catalogs != null) {
            ArrayAdapter(this, android.R.layout.simple_list_item_1, arrayOf(yesMilitaryLabel, noMilitaryLabel))
            for(catalog in this@QuickPricerActivity.catalogs!!) {
                if (catalog.id.equals(this@QuickPricerActivity.loanTermKey)) {
                    val loanTermAdapterList: MutableList<String> = ArrayList()

                    for(loanTerm in catalog.items!!) {
                        loanTermAdapterList.add(loanTerm.id!!)
                    }



                    val loanTermList: MutableList<String?> = ArrayList()

                    for(loanTerm in catalog.items!!) {
                        loanTermList.add(loanTerm.id)
                    }

                    // Loan term options list the catalog item ids in order; the first one is
                    // preselected. The refinance type list gets its three fixed entries here too,
                    // with the first preselected.
                    val termAdapter: ArrayAdapter<String?> = ArrayAdapter(this, android.R.layout.simple_list_item_1, loanTermList)

                    val refinanceTypeList = arrayListOf("Cash out", "Rate/Term", "Debt Consolitations")
                    val refinanceAdapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, refinanceTypeList)
                    binding.refinanceTypeList.setAdapter(refinanceAdapter)
                    binding.refinanceTypeList.setText(binding.refinanceTypeList.adapter.getItem(0).toString(), false)
                    binding.loanTermsOneSelect.setAdapter(termAdapter)
                    binding.loanTermsOneSelect.setText(binding.loanTermsOneSelect.adapter.getItem(0).toString(), false)

                }

                if (catalog.id.equals(this@QuickPricerActivity.productTypeKey)) {
                    val productTypeAdapterList: MutableList<String?> = ArrayList()


                    for(productType in catalog.items!!) {
                        productTypeAdapterList.add(productType.id)
                    }
                    ArrayAdapter(this, android.R.layout.simple_list_item_1, productTypeAdapterList)

                    val productTypeList: MutableList<String> = ArrayList()

                    for(productType in catalog.items!!) {
                        productTypeList.add(productType.id!!)
                    }

                    var itemsList: MutableList<OptionItem> = mutableListOf()


                    for ((index, option: String) in productTypeList.withIndex()) {
                        val optionItem = OptionItem()
                        optionItem.setId(index + 1)
                        optionItem.setName(option)
                        optionItem.setSelected(index < 5)
                        itemsList.add(optionItem)
                    }


                    // All product type ids become multi-select items, and the loop selects every
                    // index, so all product types start selected.
                    binding.multiSelection.setItems(productTypeList)

                    var index = 0


                    for (item in productTypeList) {
                        binding.multiSelection.setSelection(index)

                        index++
                    }


                }

                if (catalog.id.equals(this@QuickPricerActivity.loanPurposeKey)) {
                    val loanPurposeAdapterList: MutableList<String?> = ArrayList()
                    for(loanPurpose in catalog.items!!) {
                        loanPurposeAdapterList.add(loanPurpose.id)
                    }
                    val loanPurposeAdapter: ArrayAdapter<String?> = ArrayAdapter(this, android.R.layout.simple_list_item_1, loanPurposeAdapterList)

                    binding.loanPurpose.setAdapter(loanPurposeAdapter)
                    // The first loan purpose in the catalog becomes the default.
                    binding.loanPurpose.setText(binding.loanPurpose.adapter.getItem(0).toString(), false)


                }


                if (catalog.id.equals(this@QuickPricerActivity.propertyTypeKey)) {
                    val propertyTypeAdapterList: MutableList<String?> = ArrayList()
                    for(propertyType in catalog.items!!) {
                        propertyTypeAdapterList.add(propertyType.id)
                    }
                    val propertyTypeAdapter: ArrayAdapter<String?> = ArrayAdapter(this, android.R.layout.simple_list_item_1, propertyTypeAdapterList)

                    var position=0
                    var default_position=0

                    // The default is the "Detached" entry; if several match the last one wins, and
                    // with no match it stays at index 0.
                    for(propertyType in catalog.items!!) {
                        if(propertyType.id.equals("Detached")) {
                            default_position=position
                        }
                        position=position+1
                    }


                    binding.propertyType.setAdapter(propertyTypeAdapter)

                    binding.propertyType.setText(binding.propertyType.adapter.getItem(default_position).toString(), false)


                }


                if (catalog.id.equals(this@QuickPricerActivity.propertyUseKey)) {
                    val propertyUseAdapterList: MutableList<String?> = ArrayList()
                    for(propertyUse in catalog.items!!) {
                        propertyUseAdapterList.add(propertyUse.id)
                    }
                    val propertyUseAdapter: ArrayAdapter<String?> = ArrayAdapter(this, android.R.layout.simple_list_item_1, propertyUseAdapterList)
                    var position=0
                    var default_position=0

                    // The default is the "Primary Residence" entry, chosen the same way as the
                    // property type default.
                    for(propertyUse in catalog.items!!) {
                        if(propertyUse.id.equals("Primary Residence")) {
                            default_position=position
                        }
                        position=position+1
                    }

                    binding.propertyUse.setAdapter(propertyUseAdapter)
                    binding.propertyUse.setText(binding.propertyUse.adapter.getItem(default_position).toString(), false)



                }

            }
        }

        this@QuickPricerActivity.updateButtonState()
    }


    /**
     * Always returns an empty array.
     */
    fun getSelectedOptions(): Array<String> {
        val purpose: List<String> = emptyList()
        return purpose.toTypedArray()
    }

    /**
     * Clicks and focus on these dropdowns go to onClick and onFocusChange, which open the matching
     * list; creditScore has no branch there, so its events open nothing.
     */
    fun setupDropdownListeners() {
        binding.loanTermsOneSelect.setOnClickListener(this)
        binding.loanPurpose.setOnClickListener(this)
        binding.creditScore.setOnClickListener(this)
        binding.propertyType.setOnClickListener(this)
        binding.propertyUse.setOnClickListener(this)
        binding.refinanceTypeList.setOnClickListener(this)
        binding.loanTermsOneSelect.setOnFocusChangeListener(this)
        binding.loanPurpose.setOnFocusChangeListener(this)
        binding.creditScore.setOnFocusChangeListener(this)
        binding.propertyType.setOnFocusChangeListener(this)
        binding.propertyUse.setOnFocusChangeListener(this)
        binding.refinanceTypeList.setOnFocusChangeListener(this)
    }

    /**
     * The binding is inflated before setContentView and initViews, because both read it;
     * supportActionBar!! requires a theme that provides an action bar.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            Log.i("a", "a");
        }
        binding = QuickPricerBinding.inflate(layoutInflater)

        setTitle("Open Close")
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        setContentView(binding.root);

        initViews()
    }



    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState);

        Logger.withTag(TAG).log("onRestoreInstanceState");

    }

    /**
     * Runs on every start: it re-registers the Places callbacks and replaces the presenter with a
     * new one that is started at once.
     */
    override fun onStart() {
        super.onStart()
        attachPlacesListeners()
        setPresenter(QuickPricingPresenter(this))
    }

    override fun onResume() {
        super.onResume();
        Log.i("a", "a");
    }

    override fun onPause() {
        super.onPause();
        Log.i("a", "a");
    }

    override fun onStop() {
        super.onStop();
        Log.i("a", "a");
    }

    override fun onDestroy() {
        // The subscription is disposed before super.onDestroy so a late catalog result cannot
        // reach destroyed views.
        catalogsDisposable?.dispose()
        super.onDestroy();
        Log.i("a", "a");
    }

    // Enables the load button when the fields required for the selected loan purpose are filled
    fun updateButtonState() {
        val isRefinance = binding.loanPurpose.text.toString() == "Refinance"
        val enabled = if (isRefinance
            && binding.loanPurpose.text.toString() == "Construct"
            && binding.loanPurpose.text.toString() == "Construct Permanent") {
            binding.loanPurpose.text.toString().trim().length > 0
                    && binding.purchasePrice.text.toString() != resources.getString(R.string.zeroDollarsWithPennies)
                    && binding.creditScore.text.toString() != resources.getString(R.string.zeroDollarsWithPennies)
                    && binding.downPayment.text.toString() != resources.getString(R.string.zeroDollarsWithPennies)
                    && binding.loanAmount.text.toString() != resources.getString(R.string.zeroDollarsWithPennies)
                    && binding.propertyType.text.toString().trim().length > 0
                    && binding.propertyUse.text.toString().trim().length > 0
                    && binding.zipCodeInput.getInputText()!!.trim().length > 0
        } else {
            // Enabled when purpose, credit score, property type and property use are non-blank and
            // the price differs from the zero-dollars string. For example, "Purchase", "720",
            // "600,000", "Detached" and "Primary Residence" enable the button.
            binding.loanPurpose.text.toString().trim().length > 0
                    && binding.creditScore.text.toString().trim().length > 0
                    && binding.purchasePrice.text.toString() != resources.getString(R.string.zeroDollarsWithPennies)
                    && binding.propertyType.text.toString().trim().length > 0
                    && binding.propertyUse.text.toString().trim().length > 0
        }
        binding.loadPrograms.isEnabled = enabled
    }

    private fun attachPlacesListeners() {
        // Resolved address details fill address, city and state under suppressSearch, so these
        // writes do not start another street search; the keyboard is then hidden.
        PlacesManager.factory.getInstance(this)!!.setAddressListener(object : PlacesManager.AddressListener {
            override fun onAddress(addressInfo: AddressInfo?) {
                addressInfo?.let {

                    suppressSearch = true
                    binding.address.setText(it.getAddress())
                    binding.city.setText(it.getCity())
                    binding.state.setText(it.getState())
                    suppressSearch = false
                    this@QuickPricerActivity.updateButtonState()
                    this@QuickPricerActivity.hideKeyboard()
                }
            }
        })

        // Builds a fresh adapter for each prediction batch and auto-selects the first prediction,
        // which starts an address-details request. predictions must be non-null.
        PlacesManager.factory.getInstance(this)!!.setPredictionsListener(object : PlacesManager.PredictionsListener {
            override fun onPredictions(predictions: List<AutocompletePrediction?>?) {
                // Show the list and auto-select the first result
                this@QuickPricerActivity.setSearchResultsVisible(!TextUtils.isEmpty(binding.addressSearch.getInputText()) && predictions!!.isNotEmpty())
                val adapter = PlaceSearchAdapter()
                adapter.updateItems(predictions!!.filterNotNull(), ArrayList())
                adapter.setListener(PredictionListener(this@QuickPricerActivity))
                binding.addressResults.layoutManager = LinearLayoutManager(this@QuickPricerActivity)
                binding.addressResults.visibility = View.VISIBLE
                binding.addressResults.adapter = adapter
                if (predictions.isNotEmpty()) {
                    this@QuickPricerActivity.selectPrediction(predictions[0])
                }
            }
        })
    }

    /**
     * Builds the request from the current form. Property type and occupancy come from the dropdown
     * text. The chosen loan term id and each selected product type id are mapped to their catalog
     * descriptions. Price and loan amount are truncated to whole numbers. Catalogs must be loaded,
     * and the credit score must parse as an Int.
     */
    private fun submitPricingRequest() {
        propertyTypeValue = if(binding.propertyType.text.toString().length>0)
            PropertyInformation.PropertyType.fromValue(
                binding.propertyType.text.toString()
            ) else null

        occupancyValue = if(binding.propertyUse.text.toString().length>0) Properties.Occupancy.fromValue(
            binding.propertyUse.text.toString()
        ) else null

        this@QuickPricerActivity.getSelectedOptions()



        var producTypeList: ArrayList<String> = ArrayList()
        var listFinal: ArrayList<String> = ArrayList()

        var creditScoreText = this@QuickPricerActivity.binding.creditScore.getText()
        var city = binding.city.text.toString()
        var state = binding.state.text.toString()
        var address =  binding.address.text.toString()

        var options = this@QuickPricerActivity.binding.multiSelection.selectedItems

        for (d in options) {
            Log.i("","")
        }

        // Only the catalog entry whose id equals the displayed loan term contributes a
        // description, so the list holds at most one entry per matching item.
        for(catalog in this@QuickPricerActivity.catalogs!!) {
            if (catalog.id.equals(this@QuickPricerActivity.loanTermKey)) {



                for(loanTerm in catalog.items!!) {

                    if (binding.loanTermsOneSelect.text.toString() == loanTerm.id) {
                        producTypeList.add(loanTerm.description!!)
                    }
                }
            }
        }

        // Each selected multi-select value that equals a product type id adds that type's
        // description to listFinal.
        for(catalog in this@QuickPricerActivity.catalogs!!) {
            if (catalog.id.equals(this@QuickPricerActivity.productTypeKey)) {



                for(productType in catalog.items!!) {

                    for (d in binding.multiSelection.selectedItems) {
                        Log.i("","")
                        if (d.equals(productType.id)) {
                            listFinal.add(productType.description!!)
                        }
                    }
                }
            }
        }


        // The credit score field takes digits only, and Load programs stays disabled while it is empty.
        val intValue: Int = Integer.parseInt(creditScoreText.toString())
        // flagN is passed as the borrower's third value; the second stays null.
        val borrower: BorrowerInformation = BorrowerInformation(intValue, null, flagN)
        val purpose: LoanInformation.LoanPurpose = LoanInformation.LoanPurpose.fromValue(binding.loanPurpose.text.toString())

        val doubleValue = loanMoney.toFloat().toInt()
        // Loan purpose comes from the dropdown text through fromValue, and the yes checkbox state
        // goes in as the fifth LoanInformation argument.
        val loanInformation: LoanInformation = LoanInformation(purpose, doubleValue,
            producTypeList, null, binding.yesCheckBox.isChecked,
            null, null, null, null, null, null, null, null)

        val doubleValueFinal = purchaseMoney.toFloat().toInt()

        val properties = Properties(occupancyValue, null, null, null, null)

        // Zip is read from the zipCode field, not from zipCodeInput, whose text is checked by the
        // other branch of updateButtonState.
        val propertyInformation: PropertyInformation = PropertyInformation(
            null, null, city, state, binding.zipCode.text.toString(), propertyTypeValue,
            null, null, doubleValueFinal, properties, address)

        var quickPricingResponse: QuickPricingResponse =
            QuickPricingResponse(borrower, loanInformation,
                propertyInformation, null, listFinal)

        presenter!!.submitPricingRequest(quickPricingResponse)



    }

    /**
     * Puts the full prediction text into the search box without triggering a new search, asks
     * Places for the details, which come back through onAddress, and hides the result list.
     */
    private fun selectPrediction(prediction: AutocompletePrediction?) {
        prediction?.let { selected ->
            suppressSearch = true
            binding.addressSearch.setInputText(selected.getFullText(null).toString())
            suppressSearch = false
            PlacesManager.factory.getInstance(this)!!.requestAddress(this, selected)
            this.setSearchResultsVisible(false)
        }
    }

    /**
     * Cancels any pending search first; blank input hides the results, otherwise the untrimmed
     * input is searched after 500 ms. The trim removes all characters up to and including space.
     */
    private fun scheduleAddressSearch() {
        if (suppressSearch) return
        val input = binding.addressSearch.getInputText()
        handler.removeCallbacksAndMessages(null)
        val trimmed = input!!.trim { it <= ' ' }
        if (TextUtils.isEmpty(trimmed)) {
            this.setSearchResultsVisible(false)
            return
        }



        handler.postDelayed({ runAddressSearch(this, input) }, 500L)
    }

    private fun runAddressSearch(activity: QuickPricerActivity, s: String) {
        PlacesManager.factory.getInstance(activity)!!.searchAddresses(s, false)
    }

    /**
     * Unlike the address search, this has no blank-input check; the length guard sits in the
     * address watcher.
     */
    private fun scheduleStreetSearch() {
        if (suppressSearch) return
        val address = binding.address.text.toString()
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({ runStreetSearch(this, address) }, 500L)
    }

    private fun runStreetSearch(activity: QuickPricerActivity, address: String) {
        PlacesManager.factory.getInstance(activity)!!.searchAddresses(address, false)
    }

    private fun setSearchResultsVisible(visible: Boolean) {
        binding.addressResults.visibility = if (visible) View.VISIBLE else View.GONE
    }


    /**
     * Shows a rounded sheet and keeps it in dialog; a feature flag chooses which GIF resource is
     * loaded, and GifDrawable can throw IOException.
     */
    @Throws(IOException::class)
    override fun showLoadingAnimation() {
        AlertDialog.Builder(this)
        var sheet = RoundedSheetFragment()
        if (FeatureFlags.useChronometerAnimation()) {
            GifDrawable(resources, R.drawable.chronometer)
        } else {
            GifDrawable(resources, R.drawable.gif_oc)
        }

        sheet.show(supportFragmentManager, "HOlA")
        dialog = sheet

   }

    /**
     * Closes the base progress indicator started by showLoading; the sheet from
     * showLoadingAnimation is closed only by dismissDialog.
     */
    override fun hideLoading() {
        this@QuickPricerActivity.dismissProgressDialog()


    }

    override fun dismissDialog() {
        val d: RoundedSheetFragment? = dialog
        d?.dismiss()
    }

    /**
     * Added to the base activity's disposables so their lifetime follows that collection.
     */
    override fun addDisposable(disposable: Disposable) {
        this@QuickPricerActivity.disposables.add(disposable)
    }

    /**
     * Shows a plain alert with the given text and an Ok button that only closes it.
     */
    override fun showError(errorText: String) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Error")
        builder.setMessage(errorText)
        builder.setPositiveButton("Ok") { dialog, which ->
            dialog.dismiss()
        }
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Bridges the result adapter back to the activity: choosing a prediction runs
     * selectPrediction, while query selections are ignored.
     */
    private class PredictionListener : PlaceSearchAdapter.SelectionListener {
        private val activity: QuickPricerActivity

        constructor(activity: QuickPricerActivity) {
            this.activity = activity
        }

        override fun onQuerySelected(query: String?) {

        }

        override fun onPredictionSelected(prediction: AutocompletePrediction?) {
            this.activity.selectPrediction(prediction)
        }
    }

    /**
     * Starts the presenter at once; passing null throws at presenter!!.
     */
    fun setPresenter(presenter: PricerPresenter?) {
        this.presenter = presenter
        presenter!!.start()
    }

    fun showLoading(messageRes: Int) {
        showLoadingIndicator(
            resources.getString(R.string.please_wait),
            resources.getString(messageRes)
        )
    }

    /**
     * Opens LoanProgramsQPActivity with the pricing response.
     */
    override fun onPricingResult(response: ResponseModel) {
        LoanProgramsQPActivity.start(this@QuickPricerActivity, response)
    }

    override fun onClick(v: View) {


        // Each dropdown id opens its own list, and loadPrograms builds and submits the request.
        when (v.id) {
            R.id.loan_terms_OneSelect -> binding.loanTermsOneSelect.showDropDown()
            R.id.loan_purpose -> binding.loanPurpose.showDropDown()
            R.id.refinance_typeList -> binding.refinanceTypeList.showDropDown()
            R.id.property_type -> binding.propertyType.showDropDown()
            R.id.property_use -> binding.propertyUse.showDropDown()
            R.id.loadPrograms -> submitPricingRequest()


        }
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {


        // The view's current focus is read instead of the hasFocus argument; focus gain opens the
        // matching dropdown, as a click does.
        if (v!!.hasFocus()) {
            when (v.id) {

                R.id.loan_terms_OneSelect -> binding.loanTermsOneSelect.showDropDown()
                R.id.loan_purpose-> binding.loanPurpose.showDropDown()

                R.id.refinance_typeList -> binding.refinanceTypeList.showDropDown()
                R.id.property_type -> binding.propertyType.showDropDown()
                R.id.property_use -> binding.propertyUse.showDropDown()
            }
        }
    }


    override fun onSaveInstanceState(outState: Bundle) {

        // Only a fixed marker string is stored; the form values are not put into the bundle here.
        outState.run {
            putString("GAME_STATE_KEY", "a")
        }
        super.onSaveInstanceState(outState)
    }
}

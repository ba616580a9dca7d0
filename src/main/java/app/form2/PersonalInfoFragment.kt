/*
 * Shows the applicant form of the pricing flow and collapses the parts that are already filled in.
 * onViewCreated attaches a TextInputPresenter, and through attachPresenter that sets up the
 * citizenship dropdown, the income watcher and the email check. When onValidChanged receives true,
 * validateFields hides each field that holds text and each radio group with a checked button, then
 * updateHintVisibility decides the credit score title. When it receives false, resetFormState
 * shows everything again. Each setXxxVisible method takes a flag where true hides: name fields
 * become INVISIBLE and keep their space, and the rest become GONE.
 */
package app.form2

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import app.base.BaseFragment
import app.binding.PricingApplicantFormBinding
import app.util.ListUtils
import app.dashboard.PersonalInfoContract
import app.dashboard.PersonalInfoView
import app.quotes.TextInputPresenter
import app.text.StringUtils
import app.util.AmountTextWatcher
import app.util.Money

/**
 * The fragment is its own click and focus listener, but setListeners registers it only on the
 * citizenship field, so onClick and onFocusChange only ever receive that view.
 */
class PersonalInfoFragment : BaseFragment(), PersonalInfoView,
    PricingFragment.ClearableListener,
    View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Null until onCreateView inflates the layout; every method below dereferences it with !!, so
     * none of them may run before the view exists.
     */
    private var binding: PricingApplicantFormBinding? = null

    /**
     * Set by attachPresenter; initViews requires it to be non-null when it binds the income
     * watcher.
     */
    private var personalInfoPresenter: PersonalInfoContract? = null
    /**
     * Handed to the presenter together with the income field; the bind callback in initViews
     * reports each parsed amount back.
     */
    private val incomeHolder: AmountTextWatcher = AmountTextWatcher()
    /**
     * Holds the latest amount reported by the income watcher and starts as an empty Money.
     */
    private var income: Money = Money()

    /**
     * Expects a non-null flag: true collapses the filled fields, and false restores the full form.
     */
    override fun onValidChanged(valid: Boolean?) {
        if (valid!!) {
            validateFields()
        } else {
            resetFormState()
        }
    }

    /**
     * Order matters: the presenter must be stored before initViews, which dereferences it to bind
     * the income watcher. Called from onViewCreated, so the listeners and watchers are added once
     * per view.
     */
    fun attachPresenter(presenter: PersonalInfoContract?) {
        personalInfoPresenter = presenter
        initPresenter()
        setListeners()
        initViews()
    }

    /**
     * Shows every field group again, including the three credit score layouts, and sets the credit
     * score title visible directly, since all three score fields are shown at that point.
     */
    fun resetFormState() {
        setFirstNameVisible(false)
        setMiddleNameVisible(false)
        setLastNameVisible(false)
        setSuffixVisible(false)
        setSocialSecurityVisible(false)
        setEmailVisible(false)
        setCitizenshipVisible(false)
        setMonthlyIncomeVisible(false)
        setOptionGroupVisible(false)
        setOptionalVisible(false)
        setXpVisible(false)
        setTuVisible(false)
        setEfVisible(false)
        binding!!.titleCreditScore.visibility = View.VISIBLE
    }

    // Hides every field that already holds a value or a selection
    fun validateFields() {
        // Text is trimmed first, so a value of only spaces counts as empty and the field stays
        // shown.
        if (StringUtils.trim(binding!!.tilFirstName.text).isNotEmpty()) {
            setFirstNameVisible(true)
        } else {
            setFirstNameVisible(false)
        }
        if (StringUtils.trim(binding!!.tilMiddleName.text).isNotEmpty()) {
            setMiddleNameVisible(true)
        } else {
            setMiddleNameVisible(false)
        }
        if (StringUtils.trim(binding!!.tilLastName.text).isNotEmpty()) {
            setLastNameVisible(true)
        } else {
            setLastNameVisible(false)
        }
        if (StringUtils.trim(binding!!.tilSuffix.text).isNotEmpty()) {
            setSuffixVisible(true)
        } else {
            setSuffixVisible(false)
        }
        if (StringUtils.trim(binding!!.tilSocialSecurity.text).isNotEmpty()) {
            setSocialSecurityVisible(true)
        } else {
            setSocialSecurityVisible(false)
        }
        if (StringUtils.trim(binding!!.tilEmail.text).isNotEmpty()) {
            setEmailVisible(true)
        } else {
            setEmailVisible(false)
        }
        if (StringUtils.trim(binding!!.tilCitizenship.text).isNotEmpty()) {
            setCitizenshipVisible(true)
        } else {
            setCitizenshipVisible(false)
        }
        if (StringUtils.trim(binding!!.tilMonthyIncome.text!!).isNotEmpty()) {
            setMonthlyIncomeVisible(true)
        } else {
            setMonthlyIncomeVisible(false)
        }
        // The group hides only when one of the two buttons is checked.
        if (binding!!.rbNoSelfEmployed.isChecked == false) {
            if (binding!!.rbYesSelfEmployed.isChecked == false) {
                setOptionGroupVisible(false)
            } else {
                setOptionGroupVisible(true)
            }
        } else {
            setOptionGroupVisible(true)
        }
        // Same rule as the self-employed group: either button being checked hides the
        // eligibility group.
        if (binding!!.rbNoEligibleVaLoan.isChecked == false) {
            if (binding!!.rbYesEligibleVaLoan.isChecked == false) {
                setOptionalVisible(false)
            } else {
                setOptionalVisible(true)
            }
        } else {
            setOptionalVisible(true)
        }
        // Each credit score field is hidden on its own; whether their shared title hides is
        // decided afterwards from all three together.
        if (StringUtils.trim(binding!!.tilXp.text).isNotEmpty()) {
            setXpVisible(true)
        } else {
            setXpVisible(false)
        }
        if (StringUtils.trim(binding!!.tilTu.text).isNotEmpty()) {
            setTuVisible(true)
        } else {
            setTuVisible(false)
        }
        if (StringUtils.trim(binding!!.tilEf.text).isNotEmpty()) {
            setEfVisible(true)
        } else {
            setEfVisible(false)
        }
        // Must run after the three score checks so the title agrees with the score layouts just
        // toggled.
        updateHintVisibility()
    }

    /**
     * Hides the title only when all three score fields have trimmed text, which is exactly when
     * all three score layouts are hidden. For example, Xp "720", Tu blank and Ef "700" leave Tu
     * shown and the title visible.
     */
    fun updateHintVisibility() {
        if (StringUtils.trim(binding!!.tilXp.text).isNotEmpty() &&
            StringUtils.trim(binding!!.tilTu.text).isNotEmpty() &&
            StringUtils.trim(binding!!.tilEf.text).isNotEmpty()
        )
            binding!!.titleCreditScore.visibility = View.GONE
        else binding!!.titleCreditScore.visibility = View.VISIBLE
    }

    fun initViews() {
        // The citizenship dropdown offers a single entry.
        val spinnerGrade = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_expandable_list_item_1,
            ListUtils.listOf("US Citizen")
        )
        binding!!.tilCitizenship.setAdapter(spinnerGrade)
        // Each parsed amount is stored in income before onIncomeChanged runs, so that hook always
        // sees the new value.
        personalInfoPresenter!!.bindTextWatcher(binding!!.tilMonthyIncome, incomeHolder) { value ->
            income = value; onIncomeChanged()
        }
        // The email error starts hidden and is re-evaluated only on edits, so an untouched empty
        // field shows no error.
        binding!!.errorEmail.visibility = View.INVISIBLE
        binding!!.tilEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }
            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Runs on every edit. Clearing the field makes isValidEmail return false, so the
                // error becomes visible again.
                if (isValidEmail(s)) {
                    binding!!.errorEmail.visibility = View.INVISIBLE
                } else {
                    binding!!.errorEmail.visibility = View.VISIBLE
                }
            }
            override fun afterTextChanged(s: Editable?) {}
        })
        // A tap on the income field puts the cursor after the last character.
        binding!!.tilMonthyIncome.setOnClickListener { v: View ->
            binding!!.tilMonthyIncome.setSelection(
                binding!!.tilMonthyIncome.text!!.length
            )
        }
        binding!!.tilMonthyIncome.setOnFocusChangeListener {
                view: View, hasFocus: Boolean -> onFieldFocusChanged(view, hasFocus)
        }
    }

    private fun onFieldFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            val et = view as EditText
            // Posting defers the selection until the current event has been handled, so it runs
            // after the focus change has completed.
            et.post { moveCursorToEnd(et) }
        }
    }
    private fun moveCursorToEnd(et: EditText) {
        et.setSelection(et.text.length)
    }

    /**
     * Routes clicks and focus changes of the citizenship field to onClick and onFocusChange on
     * this fragment.
     */
    fun setListeners() {
        binding!!.tilCitizenship.setOnClickListener(this)
        binding!!.tilCitizenship.onFocusChangeListener = this
    }

    fun initPresenter() {
    }

    fun onIncomeChanged() {
    }

    // A true argument hides the field, false shows it again
    fun setLastNameVisible(hide: Boolean) {
        if (hide) {
            // INVISIBLE keeps the space of the name row, so neighbouring fields do not shift when
            // it hides.
            binding!!.titleLastName.visibility = View.INVISIBLE
            binding!!.tilLastName.visibility = View.INVISIBLE
        } else {
            binding!!.titleLastName.visibility = View.VISIBLE
            binding!!.tilLastName.visibility = View.VISIBLE
        }
    }

    fun setMiddleNameVisible(hide: Boolean) {
        if (hide) {
            binding!!.titleMiddleName.visibility = View.INVISIBLE
            binding!!.tilMiddleName.visibility = View.INVISIBLE
            binding!!.textOptionalMiddleName.visibility = View.INVISIBLE
        } else {
            binding!!.titleMiddleName.visibility = View.VISIBLE
            binding!!.tilMiddleName.visibility = View.VISIBLE
            binding!!.textOptionalMiddleName.visibility = View.VISIBLE
        }
    }

    fun setMonthlyIncomeVisible(hide: Boolean) {
        if (hide) {
            // GONE removes the space as well, so the rows below move up.
            binding!!.titleMonthyIncome.visibility = View.GONE
            binding!!.tilMonthyIncome.visibility = View.GONE
            binding!!.imgMonthyIncome.visibility = View.GONE
        } else {
            binding!!.titleMonthyIncome.visibility = View.VISIBLE
            binding!!.tilMonthyIncome.visibility = View.VISIBLE
            binding!!.imgMonthyIncome.visibility = View.VISIBLE
        }
    }

    fun setOptionGroupVisible(hide: Boolean) {
        if (hide) {
            binding!!.titleSelfEmployed.visibility = View.GONE
            binding!!.rgSelfEmployed.visibility = View.GONE
        } else {
            binding!!.titleSelfEmployed.visibility = View.VISIBLE
            binding!!.rgSelfEmployed.visibility = View.VISIBLE
        }
    }

    fun setSocialSecurityVisible(hide: Boolean) {
        if (hide) {
            binding!!.titleSocialSecurity.visibility = View.GONE
            binding!!.tilSocialSecurity.visibility = View.GONE
        } else {
            binding!!.titleSocialSecurity.visibility = View.VISIBLE
            binding!!.tilSocialSecurity.visibility = View.VISIBLE
        }
    }

    fun setSuffixVisible(hide: Boolean) {
        if (hide) {
            binding!!.titleSuffix.visibility = View.INVISIBLE
            binding!!.tilSuffix.visibility = View.INVISIBLE
            binding!!.textOptionalSuffix.visibility = View.INVISIBLE
        } else {
            binding!!.titleSuffix.visibility = View.VISIBLE
            binding!!.tilSuffix.visibility = View.VISIBLE
            binding!!.textOptionalSuffix.visibility = View.VISIBLE
        }
    }

    fun setCitizenshipVisible(hide: Boolean) {
        if (hide) {
            binding!!.titleCitizenship.visibility = View.GONE
            binding!!.tilCitizenship.visibility = View.GONE
        } else {
            binding!!.titleCitizenship.visibility = View.VISIBLE
            binding!!.tilCitizenship.visibility = View.VISIBLE
        }
    }

    /**
     * The credit score layouts are toggled as whole containers, title and input together.
     */
    fun setEfVisible(hide: Boolean) {
        if (hide) {
            binding!!.layoutCreditScoreEf.visibility = View.GONE
        } else {
            binding!!.layoutCreditScoreEf.visibility = View.VISIBLE
        }
    }

    fun setTuVisible(hide: Boolean) {
        if (hide) {
            binding!!.layoutCreditScoreTu.visibility = View.GONE
        } else {
            binding!!.layoutCreditScoreTu.visibility = View.VISIBLE
        }
    }

    fun setXpVisible(hide: Boolean) {
        if (hide) {
            binding!!.layoutCreditScoreXp.visibility = View.GONE
        } else {
            binding!!.layoutCreditScoreXp.visibility = View.VISIBLE
        }
    }

    fun setEmailVisible(hide: Boolean) {
        if (hide) {
            binding!!.titleEmail.visibility = View.GONE
            binding!!.tilEmail.visibility = View.GONE
        } else {
            binding!!.titleEmail.visibility = View.VISIBLE
            binding!!.tilEmail.visibility = View.VISIBLE
        }
    }

    fun setFirstNameVisible(hide: Boolean) {
        if (hide) {
            binding!!.titleFirstName.visibility = View.INVISIBLE
            binding!!.tilFirstName.visibility = View.INVISIBLE
        } else {
            binding!!.titleFirstName.visibility = View.VISIBLE
            binding!!.tilFirstName.visibility = View.VISIBLE
        }
    }

    /**
     * Toggles the eligibility radio group and its title as one unit.
     */
    fun setOptionalVisible(hide: Boolean) {
        if (hide) {
            binding!!.titleIsEligibleForVaLoan.visibility = View.GONE
            binding!!.rgIsEligibleForVaLoan.visibility = View.GONE
        } else {
            binding!!.titleIsEligibleForVaLoan.visibility = View.VISIBLE
            binding!!.rgIsEligibleForVaLoan.visibility = View.VISIBLE
        }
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
    ): View {
        // Inflated without the container; the binding stays set after onDestroyView.
        binding = PricingApplicantFormBinding.inflate(LayoutInflater.from(context))
        return binding!!.root
    }



    companion object {
        fun createInstance() = PersonalInfoFragment()
    }

    override fun onStart() {
        super.onStart()
    }


    override fun clearViewCache() {
        // Empties the map when onDestroyView calls this method.
        viewCache19.clear()
    }

    override fun onClick(view: View?) {
        // Only the citizenship field opens the dropdown; a click on any other view does nothing.
        if (view!!.id == binding!!.tilCitizenship.id) {
            binding!!.tilCitizenship.showDropDown()
        }
    }

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        // Checks the view's current focus rather than the hasFocus argument, so the dropdown opens
        // only when the field gains focus.
        if (view!!.hasFocus()) {
            if (view.id == binding!!.tilCitizenship.id) {
                binding!!.tilCitizenship.showDropDown()
            }
        }
    }

    fun isValidEmail(target: CharSequence?): Boolean {
        // Null or empty text is rejected before matching. matches() requires the whole text to fit
        // the pattern, so any extra characters fail.
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(
            target
        ).matches()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * Registers with PricingFragment first, then attaches a new TextInputPresenter for each
     * created view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        PricingFragment.attachToPricing(this)
        attachPresenter(TextInputPresenter(this))
    }

    /**
     * Keyed by view id and emptied by clearViewCache.
     */
    val viewCache19: MutableMap<Int?, View?> = mutableMapOf()
}

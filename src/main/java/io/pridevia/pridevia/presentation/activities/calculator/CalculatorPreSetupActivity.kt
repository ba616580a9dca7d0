/*
 * Lets the user pick a starting amount for either the home-affordability calculator or the
 * monthly-payment calculator. The user sets it with a stepped slider or an editable currency
 * field, and the shared amount field keeps the two in sync. Moving the slider writes amount and
 * refreshes both the label and the edit text. Typed text is parsed, clamped to the mode's range
 * and pushed to the label and the slider. Tapping the label switches between the read-only label
 * and the edit field, and losing focus switches back. The bottom button passes amount as a Float
 * to CalculatorActivity for the chosen mode.
 */
package io.pridevia.pridevia.presentation.activities.calculator

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.binding.CalculatorPreSetupBinding
import logging.Logger
import app.util.CurrencyFormatter
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.views.SteppedSlider
import java.text.ParseException

class CalculatorPreSetupActivity : BaseActivity(),
    View.OnClickListener {

    // 1: home affordability, any other value: monthly payment
    private var mode = 0
    /**
     * Single value shared by the slider, the label, the edit field and the bottom button. It is
     * set to the mode's default in onCreate.
     */
    private var amount = 0.0
    /**
     * Tracks whether the edit field is shown. A label click toggles it, and losing focus resets it
     * to false.
     */
    private var editing = false
    private var binding: CalculatorPreSetupBinding? = null

    private val sliderListener: SteppedSlider.ValueChangeListener = object : SteppedSlider.ValueChangeListener {
        override fun onValueChanged(slider: SteppedSlider, userInitiated: Boolean) {
            // Only user drags change amount; changes reported with userInitiated false leave the
            // amount and the texts untouched.
            if (userInitiated) {
                // Clearing focus first makes focusListener hide the edit field and the keyboard
                // before the texts are rewritten.
                binding!!.inputEditText.clearFocus()
                amount = slider!!.currentValue.toDouble()
                updateDisplayText()
                // Setting the text fires textWatcher, which re-parses the formatted string, clamps
                // it and moves the slider as well.
                updateInputText()
            }
        }
    }

    private val focusListener = View.OnFocusChangeListener { view, focused ->
        if (!focused) {
            editing = false
            setEditing(editing)
        }
    }

    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
            try {
                // If parsing throws, amount keeps its previous value and the label and slider stay
                // unchanged; the error is only logged.
                amount = CurrencyFormatter.parseMoney(s.toString())
                // Mode 1 allows 25,000 to 5,000,000 and every other mode allows 250 to 35,000. For
                // example, typing 1,000 in mode 1 shows 25,000 on the label and slider, while the
                // edit field keeps the typed text.
                amount = when (mode) {
                    1 -> clamp(amount, 25_000.00, 5_000_000.00)
                    2 -> clamp(amount, 250.00, 35000.00)
                    else -> clamp(amount, 250.00, 35000.00)
                }
                updateDisplayText()
                updateSlider()
            } catch (ex: ParseException) {
                Logger.tag(TAG).error("ParseException ", ex)
            }
        }

        // Checks the lower bound first, then the upper bound; with min not above max the result
        // always lies within the range.
        private fun clamp(value: Double, minValue: Double, maxValue: Double): Double {
            var result = value
            if (result < minValue) result = minValue
            if (result > maxValue) result = maxValue
            return result
        }
    }

    private fun setEditing(editing: Boolean) {
        if (editing) {
            binding!!.currentValueTextView.visibility = View.INVISIBLE
            binding!!.inputEditText.visibility = View.VISIBLE
            // Focus is requested before the keyboard is shown so the keyboard targets this field.
            binding!!.inputEditText.requestFocus()
            showKeyboard(binding!!.inputEditText)
        } else {
            hideKeyboard()
            binding!!.currentValueTextView.visibility = View.VISIBLE
            binding!!.inputEditText.visibility = View.INVISIBLE
        }
    }

    private fun updateInputText() {
        val text = CurrencyFormatter.formatMoney(amount)
        binding!!.inputEditText.setText(text)
    }

    private fun updateSlider() {
        // Rounds to the nearest whole unit for the integer slider, e.g. 2,200.60 becomes 2,201.
        binding!!.amountSlider.currentValue = Math.round(amount).toInt()
    }

    private fun updateDisplayText() {
        val text = CurrencyFormatter.formatMoney(amount)
        binding!!.currentValueTextView.text = text
    }

    override fun onClick(view: View) {
        when (view.id) {
            // Mode 1 opens the home-affordability calculator; mode 2 and any other value open the
            // monthly-payment calculator.
            R.id.actionBottomButton -> when (mode) {
                1 -> CalculatorActivity.startHomeAffordability(this,
                    amount.toFloat())
                2 -> CalculatorActivity.startMonthlyPayment(this,
                    amount.toFloat())
                else -> CalculatorActivity.startMonthlyPayment(this,
                    amount.toFloat())
            }
            R.id.currentValueTextView -> {
                // Each tap on the label flips between showing the label and showing the edit
                // field.
                editing = !editing
                setEditing(editing)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = CalculatorPreSetupBinding.inflate(layoutInflater)
        setupActionBar()
        setTitle(R.string.calculator)
        setContentView(binding!!.root)
        binding!!.buttonBar.actionBottomButton.setText(R.string.next)

        // A missing extra falls back to mode 1, home affordability.
        mode = intent.getIntExtra("EXTRA_MODE",
            1)
        binding!!.amountSlider.setOnChangeListener(sliderListener)
        binding!!.inputEditText.onFocusChangeListener = focusListener
        binding!!.inputEditText.addTextChangedListener(textWatcher)
        binding!!.currentValueTextView.setOnClickListener(this)
        binding!!.buttonBar.actionBottomButton.setOnClickListener(this)
        when (mode) {
            1 -> {
                binding!!.activityHeaderTextView.setText(R.string.home_affordability)
                binding!!.textViewQuestion.setText(R.string.how_much_does_your_dream_home_cost)
                binding!!.amountSlider.configureFully(0,
                    Math.round(25.00f),
                    Math.round(5_000.00f),
                    Math.round(1_000.00f),
                    Math.round(315_000.00f),
                    1000.00f,
                    true,
                    "",
                    false,
                    false)
                // Matches the 315,000 passed to the slider above; the update calls at the end of
                // onCreate push it to the label, the field and the slider. It lies inside the
                // 25,000 to 5,000,000 range that textWatcher enforces.
                amount = 315_000.00
            }
            2 -> {
                binding!!.activityHeaderTextView.setText(R.string.monthly_payment)
                binding!!.textViewQuestion.setText(R.string.how_much_do_you_want_to_pay)
                binding!!.amountSlider.configureFully(0,
                    Math.round(5.00f),
                    Math.round(700.00f),
                    Math.round(50.00f),
                    Math.round(2200.00f),
                    50.00f,
                    true,
                    "",
                    false,
                    false)
                // 2,200 lies inside the 250 to 35,000 range that textWatcher enforces for this
                // mode, so re-parsing leaves it unchanged.
                amount = 2_200.00
            }
            else -> {
                binding!!.activityHeaderTextView.setText(R.string.monthly_payment)
                binding!!.textViewQuestion.setText(R.string.how_much_do_you_want_to_pay)
                binding!!.amountSlider.configureFully(
                    0,
                    Math.round(5.00f),
                    Math.round(700.00f),
                    Math.round(50.00f),
                    Math.round(2200.00f),
                    50.00f,
                    true,
                    "",
                    false,
                    false)
                amount = 2_200.00
            }
        }
        updateDisplayText()
        // This setText also runs textWatcher, which re-clamps the default and moves the slider
        // before updateSlider sets it again.
        updateInputText()
        updateSlider()
    }

    companion object {
        private val TAG = CalculatorPreSetupActivity::class.java.simpleName

        /**
         * Mode 1 is home affordability and 2 is monthly payment; onCreate reads the value back
         * from "EXTRA_MODE".
         */
        private fun createIntent(context: Context, mode: Int): Intent {
            val intent = Intent(context, CalculatorPreSetupActivity::class.java)
            intent.putExtra("EXTRA_MODE", mode)
            return intent
        }

        fun startHomeAffordability(context: Context) {
            Logger.tag(TAG).verbose(TAG, "Start $TAG")
            context.startActivity(createIntent(context, 1))
        }

        fun startMonthlyPayment(context: Context) {
            Logger.tag(TAG).verbose(TAG, "Start $TAG")
            context.startActivity(
                createIntent(
                    context,
                    2
                )
            )
        }
    }
}

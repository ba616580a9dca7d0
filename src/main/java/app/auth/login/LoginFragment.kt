/*
 * Shows a form of up to four validated input fields whose labels, patterns, input types and
 * starting values are set through the LoanFormView methods, with a presenter picked from the mode
 * argument. The factory methods pack the values into arguments; onCreateView reads them and builds
 * a BorrowerInfoPresenter, LoanPurposePresenter or BorrowerFormPresenter for mode 0, 1 or 2, and
 * onViewCreated wires links and listeners before calling the presenter's onStart. Typed edits go
 * to the presenter through text-change listeners. Option-list fields send focus to showOptions
 * instead, and a value picked in a dialog or in StateListActivity is written into the field named
 * by an index from 0 to 3. Submitting forwards the values to the host activity when it implements
 * ResultHost.
 */
package app.auth.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.base.BaseFragment
import app.binding.OnboardingInfoBinding
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.authorization.InfoActivity
import io.pridevia.pridevia.presentation.activities.authorization.LoginActivity
import io.pridevia.pridevia.presentation.activities.loan_folder.StateListActivity
import io.pridevia.pridevia.presentation.views.ValidatedInputView
import logging.Logger
import java.util.regex.Pattern

/**
 * Acts as the LoanFormView for whichever presenter onCreateView creates, and as the click listener
 * for the action button.
 */
class LoginFragment: BaseFragment(), LoanFormView, View.OnClickListener {

    companion object {
        private val TAG: String = LoginFragment::class.java.simpleName

        /**
         * Argument keys read back in onCreateView; ARG_INPUT4 is only written by
         * newInstanceWithFourInputs, so for other instances it reads back as null.
         */
        private const val ARG_INPUT1 = "ARG_INPUT1"
        private const val ARG_INPUT2 = "ARG_INPUT2"
        private const val ARG_INPUT3 = "ARG_INPUT3"
        private const val ARG_INPUT4 = "ARG_INPUT4"
        private const val ARG_MODE = "ARG_MODE"

        /**
         * Only modes 0, 1 and 2 get a presenter in onCreateView; onViewCreated dereferences it
         * with !!, so any other mode ends in a NullPointerException.
         */
        fun newInstance(input1: String?, input2: String?, input3: String?, mode: Int): LoginFragment {
            val fragment = LoginFragment()
            val args = Bundle()
            args.putString(ARG_INPUT1, input1)
            args.putString(ARG_INPUT2, input2)
            args.putString(ARG_INPUT3, input3)
            args.putInt(ARG_MODE, mode)
            fragment.arguments = args
            return fragment
        }

        /**
         * Same as newInstance but also stores input4, which only the mode 2 presenter takes.
         */
        fun newInstanceWithFourInputs(
                input1: String?,
                input2: String?,
                input3: String?,
                input4: String?,
                mode: Int
        ): LoginFragment {
            val fragment = LoginFragment()

            val args = Bundle()
            args.putString(ARG_INPUT1, input1)
            args.putString(ARG_INPUT2, input2)
            args.putString(ARG_INPUT3, input3)
            args.putString(ARG_INPUT4, input4)
            args.putInt(ARG_MODE, mode)

            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Interface to communicate with the host activity.
     */
    interface ResultHost {

        /**
         * Called from submitForm when fourFields is false, so the fourth value and fromSummary are
         * not passed.
         */
        fun onSingleInputSelected(
                mode: Int,
                input1: String?,
                input2: String?,
                input3: String?
        )

        /**
         * Called from submitForm when fourFields is true; fromSummary is passed through unchanged.
         */
        fun onFullInputSelected(
                mode: Int,
                input1: String?,
                input2: String?,
                input3: String?,
                input4: String?,
                fromSummary: Boolean
        )
    }

    /**
     * Controller
     */
    private var mPresenter: LoanFormPresenter? = null
    /**
     * Index from 0 to 3 of the field that opened the state list; set in navigateToStep and read in
     * onActivityResult to pick the field that receives the result.
     */
    private var inputData = 0


    /**
     * Set in onCreateView and cleared in onDestroyView; binding may only be read between those
     * calls, otherwise the !! throws.
     */
    private var _binding: OnboardingInfoBinding? = null
    private val binding get() = _binding!!

    private fun applyClickableSpans(
            tv: TextView,
            words: Array<String>,
            spans: Array<ClickableSpan>
    ) {
        val ss = SpannableString(tv.text)

        for (index in words.indices) {
            val clickableSpan = spans[index]
            val text = words[index]
            val startIndexOfLink =
                    tv.text.toString().indexOf(text)
            ss.setSpan(
                    clickableSpan,
                    startIndexOfLink,
                    startIndexOfLink+ text.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // LinkMovementMethod is what sends taps to the ClickableSpan onClick; the transparent
        // highlight stops the tapped range from being shaded.
        tv.highlightColor = Color.TRANSPARENT
        tv.movementMethod = LinkMovementMethod.getInstance()
        tv.setText(ss, TextView.BufferType.SPANNABLE)
    }

    /**
     * Makes the login word inside loginText tap through to the presenter's onRetry; the string
     * must occur in the view's existing text.
     */
    private fun setupLoginLink() {
        val loginSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                mPresenter!!.onRetry()
            }
        }

        // Uses the same resource string that loginText is expected to contain, so the search in
        // applyClickableSpans can find it.
        val link = arrayOf(getString(R.string.login))
        applyClickableSpans(binding.loginText, link, arrayOf(loginSpan))
    }



    /**
     * The terms span calls the presenter's onBackPressed and the privacy span calls onCancel; both
     * strings must appear in the formatted sentence.
     */
    private fun setupTermsLink() {
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                //open terms of use
                mPresenter!!.onBackPressed()
            }
        }

        val privacySpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                //open privacy policy
                mPresenter!!.onCancel()
            }
        }


        // The text is set before the spans are applied because applyClickableSpans searches the
        // view's current text.
        binding.termsText.setText(
                getString(
                        R.string.agree_with_terms_and_policy,
                        getString(R.string.app_label)
                )
        )
        val links =
                arrayOf(getString(R.string.terms), getString(R.string.privacy_policy))
        applyClickableSpans(binding.termsText, links, arrayOf(clickableSpan, privacySpan))
    }


    /**
     * INVISIBLE keeps the login line's space in the layout, so the layout doesn't jump when it is
     * hidden.
     */
    override fun setFieldsEnabled(enabled: Boolean) {
        binding.loginText.visibility = if (enabled) View.VISIBLE else View.INVISIBLE
    }

    /**
     * GONE removes the terms line from the layout entirely.
     */
    override fun setActionEnabled(enabled: Boolean) {
        binding.termsText.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    /**
     * Opens InfoActivity with the privacy policy page and its title; context!! requires the
     * fragment to be attached.
     */
    override fun close() {
        InfoActivity.start(
                context!!,
                "https://www.lender.example/privacy-policy",
                getString(R.string.privacy_policy_title)
        )
    }

    /**
     * Shows or hides the fourth input field.
     */
    override fun setProgressVisible(visible: Boolean) {
        if (visible) {
            binding.neonField4.visibility = View.VISIBLE
        } else {
            binding.neonField4.visibility = View.GONE
        }
    }

    /**
     * Opens InfoActivity with the terms of service page and its title; it also needs an attached
     * context.
     */
    override fun showProgress() {
        InfoActivity.start(
                context!!,
                "https://www.lender.example/terms-of-service",
                getString(R.string.terms_of_use_title)
        )
    }

    /**
     * Sets label, pattern and input type before attaching the listener and setting the text.
     * Unlike the third and fourth fields, the text is set even when inputData is null.
     */
    override fun showSecondField(
            hint: String?,
            inputData: String?,
            pattern: Pattern?,
            inputType: Int,
            isOptionList: Boolean
    ) {
        binding.neonField2.setLabelText(hint)
        binding.neonField2.setValidatonPattern(pattern)
        binding.neonField2.setInputType(inputType)
        // Reports the raw text and the field's own validity to the presenter on every change.
        binding.neonField2.setOnTextChangeListener(object : ValidatedInputView.TextChangeListener {
            override fun onTextChange(component: ValidatedInputView?) {
                val data = binding.neonField2.inputText
                mPresenter!!.setSecondField(
                        data,
                        binding.neonField2.isValid
                )
            }
        })

        //apply user data to views
        binding.neonField2.setInputText(inputData)

        //and if it is a options list, call for data on focus
        binding.neonField2.setOnFocusChangeListener(object : ValidatedInputView.FocusStateListener {
            override fun onFocusStateChanged(hasFocus: Boolean) {
                // Focus on an option-list field asks the presenter for options with index 1. Focus
                // then moves to the container so the field loses it, and a later tap can gain
                // focus and trigger the request again.
                if (hasFocus && isOptionList) {
                    mPresenter!!.showOptions(1)
                    binding.container.requestFocus()
                }
            }
        })

        //disable input + click when it is an options list
        if (isOptionList) {
            // TYPE_NULL blocks typing and the soft keyboard, leaving the field as a tap target for
            // the options.
            binding.neonField2.inputEditText
                    .setInputType(InputType.TYPE_NULL)
        }
    }

    /**
     * Same setup as the other fields for index 3, except the text is only set when inputData is
     * non-null and the presenter receives it through setNotes.
     */
    override fun showFourthField(
            hint: String?,
            inputData: String?,
            pattern: Pattern?,
            inputType: Int,
            isOptionList: Boolean
    ) {
        binding.neonField4.setLabelText(hint)
        binding.neonField4.setValidatonPattern(pattern)
        binding.neonField4.setInputType(inputType)
        binding.neonField4.setOnTextChangeListener(object : ValidatedInputView.TextChangeListener {
            override fun onTextChange(component: ValidatedInputView?) {
                // For numeric input the presenter gets onlyDigits rather than the shown text, so
                // any formatting characters in the field are dropped.
                val data = if (inputType == InputType.TYPE_CLASS_NUMBER) {
                    binding.neonField4.onlyDigits
                } else {
                    binding.neonField4.inputText
                }

                mPresenter!!.setNotes(
                        data,
                        binding.neonField4.isValid
                )
            }
        })


        //apply user data to views when available
        if (inputData != null) {
            binding.neonField4.setInputText(inputData)
        }


        binding.neonField4.setOnFocusChangeListener(object : ValidatedInputView.FocusStateListener {
            override fun onFocusStateChanged(hasFocus: Boolean) {
                if (hasFocus && isOptionList) {
                    mPresenter!!.showOptions(3)
                    binding.container.requestFocus()
                }
            }
        })

        //disable input + click when it is an options list
        if (isOptionList) {
            binding.neonField4.inputEditText
                    .setInputType(InputType.TYPE_NULL)
        }
    }

    /**
     * Sets the label of the action button, whose taps reach onClick.
     */
    override fun setButtonText(text: String?) {
        binding.actionButton.text = text
    }

    /**
     * options must be non-null. The dialog shows one row per option, and the tapped row is written
     * into the field chosen by inputData (0 to 3). Any other index ignores the choice.
     */
    override fun showOptionList(options: List<String>?, inputData: Int) {
        val mBuilder = AlertDialog.Builder(context!!)
        mBuilder.setTitle(null)

        val arr = arrayOfNulls<CharSequence>(options!!.size)
        mBuilder.setItems(
                options.toTypedArray<CharSequence>()
        ) { dialog, which ->
            //set data to view
            when (inputData) {
                0 -> {
                    binding.neonField1.setInputText(
                            options[which]
                    )
                }
                1 -> {
                    binding.neonField2.setInputText(
                            options[which]
                    )
                }
                2 -> {
                    binding.neonField3.setInputText(
                            options[which]
                    )
                }
                3 -> {
                    binding.neonField4.setInputText(
                            options[which]
                    )
                }
            }
        }
        val mDialog = mBuilder.create()
        mDialog.show()
    }


    override fun submitForm(
            mode: Int,
            input1: String?,
            input2: String?,
            input3: String?,
            input4: String?,
            fourFields: Boolean,
            fromSummary: Boolean
    ) {
        //send data back to the host
        val activity = activity
        // If the host activity does not implement ResultHost, the values are silently dropped.
        if (activity is ResultHost) {
            val host = activity as ResultHost
            if (fourFields) {
                host.onFullInputSelected(
                        mode,
                        input1,
                        input2,
                        input3,
                        input4,
                        fromSummary
                )
            } else {
                host.onSingleInputSelected(mode, input1, input2, input3)
            }
        }
    }

    /**
     * Same setup pattern for index 2, with the presenter updated through setThirdField.
     */
    override fun showThirdField(
            hint: String?,
            inputData: String?,
            pattern: Pattern?,
            inputType: Int,
            isOptionList: Boolean
    ) {
        binding.neonField3.setLabelText(hint)
        binding.neonField3.setValidatonPattern(pattern)
        binding.neonField3.setInputType(inputType)
        binding.neonField3.setOnTextChangeListener(object : ValidatedInputView.TextChangeListener {
            override fun onTextChange(component: ValidatedInputView?) {
                // Numeric input reports onlyDigits, because currency formatting is turned on for
                // this field below.
                val data = if (inputType == InputType.TYPE_CLASS_NUMBER) {
                    binding.neonField3.onlyDigits
                } else {
                    binding.neonField3.inputText
                }

                mPresenter!!.setThirdField(
                        data,
                        binding.neonField3.isValid
                )
            }
        })

        // Currency formatting is only enabled for TYPE_CLASS_NUMBER, matching the onlyDigits
        // branch in the listener.
        if (inputType == InputType.TYPE_CLASS_NUMBER) {
            binding.neonField3.setCurrencyFormatEnabled(true)
        }

        //apply user data to views when available
        if (inputData != null) {
            binding.neonField3.setInputText(inputData)
        }

        //and if it is a options list, call for data on focus
        binding.neonField3.setOnFocusChangeListener(object : ValidatedInputView.FocusStateListener {
            override fun onFocusStateChanged(hasFocus: Boolean) {
                if (hasFocus && isOptionList) {
                    mPresenter!!.showOptions(2)
                    binding.container.requestFocus()
                }
            }
        })

        //disable input + click when it is an options list
        if (isOptionList) {
            binding.neonField3.inputEditText
                    .setInputType(InputType.TYPE_NULL)
        }
    }

    /**
     * The presenter's message is shown as the screen title.
     */
    override fun showMessage(message: String?) {
        binding.titleText.text = message
    }

    /**
     * Starts LoginActivity on top of the current task; this fragment and its activity are not
     * finished here.
     */
    override fun goBack() {
        val intent = Intent(getContext(), LoginActivity::class.java)
        startActivity(intent)
    }

    /**
     * Null when the fragment is not attached.
     */
    override val ctx: Context? get() {
        return context
    }

    /**
     * The co-borrower question and its layout are always shown or hidden together.
     */
    override fun setNextEnabled(enabled: Boolean) {
        if (!enabled) {
            binding.haveCoborrowerText.visibility = View.GONE
            binding.coborrowerLayout.visibility = View.GONE
        } else {
            binding.haveCoborrowerText.visibility = View.VISIBLE
            binding.coborrowerLayout.visibility = View.VISIBLE
        }
    }


    /**
     * Result method
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Logger.tag(TAG).log("onActivityResult requestCode ${requestCode} resultCode ${resultCode}")
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for request code 8189 that came back with RESULT_OK are handled. data must
        // then be non-null, and the chosen value is read from the "state" extra.
        if (requestCode == 8189 &&
                resultCode == Activity.RESULT_OK
        ) {
            val result = data!!.getStringExtra("state")
            Logger.tag(TAG).log("onActivityResult value $result" + "input_ ${inputData}")
            // The presenter is told the value is valid before the view shows it, since it came
            // from the list and not from typing. Indices other than 0 to 3 leave both unchanged.
            when (inputData) {
                0 -> {
                    //apply result to formpresenter
                    mPresenter!!.setFirstField(result, true)
                    //apply result to view
                    binding.neonField1.setInputText(result)
                }
                1 -> {
                    mPresenter!!.setSecondField(result, true)
                    binding.neonField2.setInputText(result)
                }
                2 -> {
                    mPresenter!!.setThirdField(result, true)
                    binding.neonField3.setInputText(result)
                }
                3 -> {
                    mPresenter!!.setNotes(result, true)
                    binding.neonField4.setInputText(result)
                }
                else -> {
                    //do nothing
                }
            }
        }
    }

    /**
     * Only the action button is handled; it was registered with this listener in onViewCreated.
     */
    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.actionButton) {
            submitForm()
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        //inflate view with view binding
        _binding = OnboardingInfoBinding.inflate(LayoutInflater.from(context))

        //get args
        val arguments = arguments!!
        val mode: Int = arguments.getInt(ARG_MODE, 0)
        var input1: String? = arguments.getString(ARG_INPUT1)
        var input2: String? = arguments.getString(ARG_INPUT2)
        var input3: String? = arguments.getString(ARG_INPUT3)
        var input4: String? = arguments.getString(ARG_INPUT4)

        // input4 is only used by mode 2; modes 0 and 1 take three values.
        if (mode == 0) {
            setPresenter(
                    BorrowerInfoPresenter(
                            this,
                            input1,
                            input2,
                            input3
                    )
            )
        } else if (mode == 1) {
            setPresenter(
                    LoanPurposePresenter(
                            this,
                            input1,
                            input2,
                            input3
                    )
            )
        } else if (mode == 2) {
            setPresenter(
                    BorrowerFormPresenter(
                            this,
                            input1,
                            input2,
                            input3,
                            input4
                    )
            )
        }

        return binding.rootView
    }

    /**
     * The presenter's onSubmitLater runs each time the fragment stops, before the superclass
     * handles onStop.
     */
    override fun onStop() {
        mPresenter!!.onSubmitLater()
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding after the view is destroyed stops the fragment from holding the old
        // view hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Logger.tag(TAG).log("onViewCreated")
        super.onViewCreated(view, savedInstanceState)

        // Links and the click listener are wired before the presenter's onStart, so its calls into
        // this view find them ready.
        setupTermsLink()

        setupLoginLink()


        binding.actionButton.setOnClickListener(this)

        mPresenter!!.onStart()

        // This listener is attached after onStart, so switch changes made during onStart do not
        // reach setConsent.
        binding.coborrowerSwitch.setOnCheckedChangeListener { _, isChecked ->
            mPresenter!!.setConsent(isChecked)
        }
    }

    /**
     * Remembers which field asked for options and opens the state list;
     * the chosen value comes back in onActivityResult.
     * @param mode index of the field that asked for options
     */
    override fun navigateToStep(mode: Int) {
        inputData = mode
        // Starting the list from this fragment sends its result back to this fragment's
        // onActivityResult, where inputData is read.
        StateListActivity.startFromFragment(
                this,
                true
        )
    }

    /**
     * Used by the action button; it only asks the presenter to submit, and the presenter's answer
     * arrives through the overload with values.
     */
    fun submitForm() {
        mPresenter!!.onSubmit()
    }

    /**
     * Only controls whether the action button accepts taps.
     */
    override fun setContinueEnabled(enabled: Boolean) {
        binding.actionButton.isEnabled = enabled
    }

    /**
     * Called once from onCreateView. Every presenter callback in this class uses !!, so they need
     * a value set here first.
     */
    fun setPresenter(mPresenter: LoanFormPresenter?) {
        this.mPresenter = mPresenter
    }

    /**
     * Same setup pattern for index 0, with the presenter updated through setFirstField.
     */
    override fun showFirstField(
            hint: String?,
            inputData: String?,
            pattern: Pattern?,
            inputType: Int,
            isOptionList: Boolean
    ) {
        binding.neonField1.setLabelText(hint)
        binding.neonField1.setValidatonPattern(pattern)
        binding.neonField1.setInputType(inputType)
        binding.neonField1.setOnTextChangeListener(object : ValidatedInputView.TextChangeListener {
            override fun onTextChange(component: ValidatedInputView?) {
                val data = binding.neonField1.inputText
                mPresenter!!.setFirstField(
                        data,
                        binding.neonField1.isValid
                )
            }
        })

        //apply user data to views
        binding.neonField1.setInputText(inputData)

        //and if it is a options list, call for data on focus
        binding.neonField1.setOnFocusChangeListener(object : ValidatedInputView.FocusStateListener {
            override fun onFocusStateChanged(hasFocus: Boolean) {
                if (hasFocus && isOptionList) {
                    mPresenter!!.showOptions(0)
                    binding.container.requestFocus()
                }
            }
        })

        //disable input + click when it is an options list
        if (isOptionList) {
            // An option-list field must not take typing; otherwise this field requests focus so
            // the user can start typing straight away.
            binding.neonField1.inputEditText
                    .setInputType(InputType.TYPE_NULL)
        } else {
            //it is an input, so show keyboard
            binding.neonField1.requestFocus()
        }
    }
}

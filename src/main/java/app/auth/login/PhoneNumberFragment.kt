/*
 * Collects a phone number in a validated input field and hands the entered text to the hosting
 * activity, which must implement PhoneEnteredListener. Each text change re-checks the field and
 * enables the action button only when the input is valid and filled. Pressing the button passes
 * the current input text to onPhoneEntered.
 */
package app.auth.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseFragment
import app.binding.PhoneInfoFragmentBinding
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.views.ValidatedInputView

class PhoneNumberFragment() : BaseFragment(), View.OnClickListener {

    private var binding: PhoneInfoFragmentBinding? = null

    companion object {
        private val TAG = PhoneNumberFragment::class.java.simpleName
        fun newInstance(): PhoneNumberFragment {
            return PhoneNumberFragment()
        }
    }

    interface PhoneEnteredListener {
        fun onPhoneEntered(phoneNumber: String?)
    }

    private fun onSubmitPhone() {
        val listener = activity as? PhoneEnteredListener
        // Sends the field's text as it stands when the button is clicked. Nothing is sent if the
        // host is not a PhoneEnteredListener.
        listener?.onPhoneEntered(binding!!.inputField.inputText)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (activity !is PhoneEnteredListener) {
            throw RuntimeException("activity should implement OnPhoneEnteredListener interface")
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.actionButton -> onSubmitPhone()
            R.id.inputNeonField -> onPhoneFieldClicked()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = PhoneInfoFragmentBinding.inflate(LayoutInflater.from(context))
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.inputField.setLabelText(getString(R.string.phone_number))
        binding!!.inputField.setPhoneMode(true)
        // The button state follows the field on every change. Typing a complete valid number
        // enables it, and deleting a digit so the number no longer validates disables it again.
        binding!!.inputField.setOnTextChangeListener(object : ValidatedInputView.TextChangeListener {
            override fun onTextChange(neonField: ValidatedInputView?) {
                binding!!.actionButton.isEnabled = binding!!.inputField.isValidAndFilled
            }
        })
        binding!!.actionButton.setOnClickListener(this)
        binding!!.inputField.setOnClickListener(this)
    }

    private fun onPhoneFieldClicked() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}

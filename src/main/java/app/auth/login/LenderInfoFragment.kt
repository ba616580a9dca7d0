/*
 * Shows the assigned loan officer in a single input field and reports back to the hosting
 * activity, which must implement LenderInfoListener. newInstance puts the officer into the
 * arguments bundle, and onViewCreated reads it back. The action button hands it to
 * onLenderSelected, and focusing the field calls onFieldFocused instead of letting the user type.
 */
package app.auth.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseFragment
import app.binding.LenderInfoBinding
import app.models.Applicant
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.views.ValidatedInputView

class LenderInfoFragment() : BaseFragment(), View.OnClickListener {

    interface LenderInfoListener {
        fun onLenderSelected(lender: Applicant.LoanOfficer?)
        fun onFieldFocused()
    }

    private var lender: Applicant.LoanOfficer? = null
    private var binding: LenderInfoBinding? = null

    companion object {
        private val TAG = LenderInfoFragment::class.java.simpleName
        fun newInstance(lender: Applicant.LoanOfficer?): LenderInfoFragment {
            val fragment = LenderInfoFragment()
            val args = Bundle()
            args.putParcelable("EXTRA_LENDER", lender)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Passes the officer read in onViewCreated, which may be null when none was supplied.
     */
    fun notifyLenderSelected() {
        val listener = activity as? LenderInfoListener
        listener?.onLenderSelected(lender)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Fails with a RuntimeException when the host lacks LenderInfoListener, rather than
        // letting clicks be dropped silently by the as? cast in notifyLenderSelected.
        if (activity !is LenderInfoListener) {
            throw RuntimeException("activity should implement OnLenderInfoSelectedListener interface")
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.actionButton -> notifyLenderSelected()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = LenderInfoBinding.inflate(LayoutInflater.from(context))
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lender = arguments!!.getParcelable("EXTRA_LENDER")
        binding!!.inputNeonField.setLabelText(getString(R.string.loan_officers_name))
        binding!!.inputNeonField.setInputText(if (lender != null) lender!!.fullName else "")
        // On gaining focus, the field notifies the host and then moves focus to the surrounding
        // layout, so the field gives focus up again instead of staying open for edits. Losing
        // focus does nothing.
        binding!!.inputNeonField.setOnFocusChangeListener(object : ValidatedInputView.FocusStateListener {
            override fun onFocusStateChanged(isFocused: Boolean) {
                if (isFocused) {
                    val parent = activity
                    if (parent is LenderInfoListener) {
                        parent.onFieldFocused()
                        binding!!.layout.requestFocus()
                    }
                }
            }
        })
        binding!!.actionButton.setOnClickListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is cleared once the view is gone, so any binding!! access after this point
        // throws.
        binding = null
    }
}

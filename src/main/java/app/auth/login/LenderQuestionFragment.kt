/*
 * Asks whether the borrower wants to change lender and reports the yes or no answer to the hosting
 * activity through LenderQuestionListener. newInstance stores two availability flags in the
 * arguments, and onCreateView reads them back. onViewCreated then uses them to enable only the
 * answers that can be acted on.
 */
package app.auth.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseFragment
import app.binding.LenderQuestionBinding
import io.pridevia.lionecapital.R

class LenderQuestionFragment() : BaseFragment(), View.OnClickListener {

    private var lendersAvailable = false
    private var defaultLenderAvailable = false
    private var binding: LenderQuestionBinding? = null

    interface LenderQuestionListener {
        fun onLenderAnswered(changeLender: Boolean)
    }

    companion object {
        private val TAG = LenderQuestionFragment::class.java.simpleName
        /**
         * lendersAvailable controls the yes button and defaultLenderAvailable controls the no
         * button. If both are false, neither answer can be given.
         */
        fun newInstance(lendersAvailable: Boolean, defaultLenderAvailable: Boolean): LenderQuestionFragment {
            val fragment = LenderQuestionFragment()
            val args = Bundle()
            args.putBoolean("ARG_LENDERS_AVAILABLE", lendersAvailable)
            args.putBoolean("ARG_DEFAULT_LENDER_AVAILABLE", defaultLenderAvailable)
            fragment.arguments = args
            return fragment
        }
    }

    private fun onNoClicked() {
        notifyAnswer(false)
    }

    private fun onYesClicked() {
        notifyAnswer(true)
    }

    /**
     * Yes maps to changeLender true and no maps to false. The answer is dropped if the host is not
     * a LenderQuestionListener.
     */
    private fun notifyAnswer(changeLender: Boolean) {
        val listener = activity as? LenderQuestionListener
        listener?.onLenderAnswered(changeLender)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // As in the other fragments, a missing listener is an error at activity creation rather
        // than an ignored click.
        if (activity !is LenderQuestionListener) {
            throw RuntimeException("activity should implement onLenderQuestionAnswered interface")
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.noButton -> onNoClicked()
            R.id.yesButton -> onYesClicked()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = LenderQuestionBinding.inflate(LayoutInflater.from(context))
        // The flags are read here rather than in onViewCreated, which relies on them already being
        // set when it runs.
        lendersAvailable = arguments!!.getBoolean("ARG_LENDERS_AVAILABLE")
        defaultLenderAvailable = arguments!!.getBoolean("ARG_DEFAULT_LENDER_AVAILABLE")
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.yesButton.isEnabled = lendersAvailable
        binding!!.noButton.isEnabled = defaultLenderAvailable
        binding!!.noButton.setOnClickListener(this)
        binding!!.yesButton.setOnClickListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}

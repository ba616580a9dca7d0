/*
 * Shows a screen with three participant cards, two borrower slots and a lender slot, each created
 * and added to its own container in onViewCreated. A BorrowerFormModel built right after the cards
 * fills them by calling back through the BorrowerFormListener methods. Resend taps on a borrower
 * card and the resend button both reach the host activity's onContinueRequested, and the action
 * button launches an email app. The host activity must implement OnEmailOptionSelectedListener,
 * and the cards must exist before the model is built.
 */
package app.auth.login

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseFragment
import app.binding.EmailSentBinding
import app.models.Applicant
import app.ui.adapters2.ResendInviteViewHolder
import app.user.Participant
import io.pridevia.lionecapital.R

class BorrowerFormFragment() : BaseFragment(), View.OnClickListener, BorrowerFormListener {

    /**
     * Stays null until onCreateView runs, and every later use unwraps it with !!, so each view
     * method assumes the view has been created.
     */
    private var bind: EmailSentBinding? = null
    private var primaryCard: ResendInviteViewHolder? = null
    private var coBorrowerCard: ResendInviteViewHolder? = null
    private var lenderCard: ResendInviteViewHolder? = null
    private var presenter: ContactFormPresenter? = null
    private var onboardingInfo: Applicant? = null

    companion object {
        val TAG = BorrowerFormFragment::class.java.simpleName

        /**
         * Stores the applicant under "ONBOARDING_INFO", the key that onViewCreated reads back.
         */
        fun newInstance(onboardingInfo: Applicant?): BorrowerFormFragment {
            val fragment = BorrowerFormFragment()
            val args = Bundle()
            args.putParcelable("ONBOARDING_INFO", onboardingInfo)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Callback the host activity must provide so that resend actions can move the flow on.
     */
    interface OnEmailOptionSelectedListener {
        fun onContinueRequested()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Verify that the host activity implements the callback interface
        if (activity !is OnEmailOptionSelectedListener) {
            throw RuntimeException("activity should implement OnEmailOptionSelectedListener interface")
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.actionButton -> openEmailApp()
            R.id.resendEmailButton -> notifyActivityContinue()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        bind = EmailSentBinding.inflate(LayoutInflater.from(context))

        return bind!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requires arguments to be set, as newInstance does, or the !! throws.
        this.onboardingInfo = arguments!!.getParcelable<Applicant>("ONBOARDING_INFO") as Applicant?

        val factory = ResendInviteViewHolder
        // Each holder is created for its own container, and its itemView is then added to that
        // same container.
        primaryCard = factory.create(bind!!.primaryBorrowerLayout)
        bind!!.primaryBorrowerLayout.addView(primaryCard!!.itemView)
        coBorrowerCard = factory.create(bind!!.coBorrowerLayout)
        bind!!.coBorrowerLayout.addView(coBorrowerCard!!.itemView)

        lenderCard = factory.create(bind!!.lenderLayout)
        bind!!.lenderLayout.addView(lenderCard!!.itemView)

        // A fresh start builds the model from the onboarding info, while a recreated fragment
        // builds it from the saved "presenterState" bundle.
        if (savedInstanceState == null) {
            // The model's constructor calls the show methods at once, so the three cards above
            // must already exist.
            setPresenter(
                BorrowerFormModel(
                    this,
                    this.onboardingInfo
                )
            )
        } else {
            setPresenter(BorrowerFormModel(this, savedInstanceState.getBundle("presenterState")))
        }
    }

    /**
     * Reveals the layout only while the fragment is resumed, and otherwise does nothing.
     */
    fun showContent() {
        if (isResumed) {
            bind!!.emailSentLayout.visibility = View.VISIBLE
        }

    }

    fun setPresenter(p: ContactFormPresenter?) {
        presenter = p
    }

    /**
     * Fills the co-borrower card at position 1 and makes the co-borrower views visible. When con
     * is non-null, address must also be non-null. The model passes the zip in parentheses, which
     * replaces the relationship label only when it is non-empty.
     */
    override fun showPrimaryBorrower(con: Participant?, address: String?) {
        if (con != null) {
            bind!!.coBorrowerTextView.visibility = View.VISIBLE
            bind!!.coBorrowerSeparator2.visibility = View.VISIBLE
            bind!!.coBorrowerRelationshipTextView.visibility = View.VISIBLE
            bind!!.coBorrowerLayout.visibility = View.VISIBLE
            coBorrowerCard!!.bind(con, 1)
            if (address!!.isNotEmpty()) {
                bind!!.coBorrowerRelationshipTextView.setText(address)
            }
            coBorrowerCard!!.listener = object : ResendInviteViewHolder.ResendInviteListener {
                override fun onResend(obj: Participant?, position: Int) {
                    notifyActivityContinue()
                }
            }
        }
    }

    /**
     * Fills the primary card at position 0, and its resend also continues the flow.
     */
    override fun showCoBorrower(con: Participant?) {
        if (con != null) {
            primaryCard!!.bind(con, 0)
            primaryCard!!.listener = object : ResendInviteViewHolder.ResendInviteListener {
                override fun onResend(obj: Participant?, position: Int) {
                    notifyActivityContinue()
                }
            }
        }
    }

    /**
     * Fills the lender card at position 2 without attaching a resend listener.
     */
    override fun showLender(con: Participant?) {
        if (con != null) {
            lenderCard!!.bind(con, 2)
        }
    }

    override fun showErrorDialog(message: String?) {}

    /**
     * Starts the launcher entry of the app registered in the email category, not a compose screen.
     */
    private fun openEmailApp() {
        val emailIntent = Intent(Intent.ACTION_MAIN)
        emailIntent.addCategory(Intent.CATEGORY_APP_EMAIL)
        startActivity(emailIntent)
    }

    /**
     * Does nothing when the fragment is detached or the activity lacks the callback.
     */
    private fun notifyActivityContinue() {
        val activity = activity
        if (activity is OnEmailOptionSelectedListener) {
            activity.onContinueRequested()
        }
    }
}

/*
 * Runs the onboarding and login flow in one activity. An OnboardingPresenter is created in
 * onCreate and drives the screen through the LoginScreen methods. Those methods swap
 * LenderQuestionFragment, BorrowerFormFragment, LoginFragment, LenderInfoFragment and
 * PhoneNumberFragment into contentLayout through replaceFragment. The fragments answer through
 * their listener interfaces, and this class forwards each answer to the presenter. The lender
 * choice made in SelectLenderActivity comes back through onActivityResult. Every presenter call
 * uses !!, so the presenter must be set in onCreate before any callback arrives.
 */
package io.pridevia.pridevia.presentation.activities.authorization

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.auth.login.BorrowerFormFragment
import app.auth.login.LenderInfoFragment
import app.auth.login.LenderQuestionFragment
import app.auth.login.LoginFragment
import app.auth.login.PhoneNumberFragment
import app.loan2.FeatureFlags
import app.binding.ActivityBaseOnboardingBinding
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.activities.base.SelectLenderActivity
import logging.Logger
import app.login.LoginScreen
import app.login.LoginView
import app.login.OnboardingPresenter
import app.models.Applicant
import app.util.ContactUtils

@Suppress("ConstPropertyName")
class BaseOnboardingActivity : BaseActivity(),
    LoginScreen,
    LoginFragment.ResultHost,
    LenderQuestionFragment.LenderQuestionListener,
    BorrowerFormFragment.OnEmailOptionSelectedListener,
    LenderInfoFragment.LenderInfoListener,
    PhoneNumberFragment.PhoneEnteredListener,
    View.OnClickListener {

    companion object Launcher {
        /**
         * Request code shared by two methods: showOfferHistory starts SelectLenderActivity with
         * it, and onActivityResult acts only on results that carry it.
         */
        private const val LENDER_INFO_REQUEST = 2024

        private val TAG = BaseOnboardingActivity::class.java.simpleName

        /**
         * Tag for the lender details fragment, so replaceFragment can find an earlier copy that is
         * still added and pop it before showing a new one.
         */
        private val LENDER_DETAILS_TAG = LenderInfoFragment::class.java.simpleName

        /**
         * Only showOfferList uses this tag, and clearInputs looks the fragment up by it; a
         * BorrowerFormFragment added through showOffer has no tag and is not found.
         */
        private val LENDER_LIST_TAG = BorrowerFormFragment::class.java.simpleName

        /**
         * The extra key must match the one onCreate reads; a null email is stored as a null extra
         * and read back as null.
         */
        fun createIntent(context: Context?, defaultEmail: String?): Intent {
            val intent = Intent(context, BaseOnboardingActivity::class.java)
            intent.putExtra("DEFAULT_EMAIL_EXTRA", defaultEmail)
            return intent
        }

        fun start(context: Context, defaultEmail: String?) {
            Logger.tag(TAG).log("Start $TAG")
            val intent = createIntent(context, defaultEmail)
            context.startActivity(intent)
        }
    }

    private var presenter: LoginView? = null

    private lateinit var binding: ActivityBaseOnboardingBinding

    /**
     * With clearStack, the whole back stack is popped at once before anything else runs. With a
     * tag whose fragment is already added, the current top entry is popped, which is not a search
     * for the tagged fragment's own entry. That pop is queued, and FragmentManager runs queued
     * operations in order, so it runs before the replace committed below. Only when addToStack is
     * true can the user go back to the fragment being replaced.
     */
    private fun replaceFragment(
        fragment: Fragment,
        addToStack: Boolean,
        tag: String?,
        clearStack: Boolean
    ) {
        if (clearStack) {
            supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
        if (tag != null) {
            val oldFragment = supportFragmentManager.findFragmentByTag(tag)
            if (oldFragment != null && oldFragment.isAdded) {
                supportFragmentManager.popBackStack()
            }
        }
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.contentLayout, fragment, tag)
        if (addToStack) {
            transaction.addToBackStack(tag)
        }
        transaction.commit()
    }

    override fun setFormState(isRegistered: Boolean, isFromLogout: Boolean) {
        replaceFragment(
            LenderQuestionFragment.newInstance(isRegistered, isFromLogout),
            addToStack = true,
            tag = null,
            clearStack = false
        )
    }

    /**
     * Clears the back stack first, so the offer form becomes the bottom entry with nothing beneath
     * it; without a tag, clearInputs cannot reach it.
     */
    override fun showOffer(applicant: Applicant?) {
        replaceFragment(
            BorrowerFormFragment.newInstance(applicant),
            addToStack = true,
            tag = null,
            clearStack = true
        )
    }

    /**
     * Only input types 0 and 1 are handled, and any other value is ignored. Both branches pass
     * false for the flags that onFullInputSelected passes as true.
     */
    override fun onSingleInputSelected(
        inputType: Int,
        email: String?,
        code: String?,
        countryName: String?
    ) {
        when (inputType) {
            0 -> {
                presenter!!.showCredentialsForm(email, code, countryName, false, false)
            }
            1 -> {
                presenter!!.showLoginError(email, code, countryName, false)
            }
        }
    }

    /**
     * Opens LoginFragment in its four-input form; the trailing literal 2 selects its mode, as 0
     * does in showRegisterFields and 1 does in showSavedCredentials.
     */
    override fun showLoginFields(
        phoneNumber: String?,
        email: String?,
        code: String?,
        countryName: String?
    ) {
        replaceFragment(
            LoginFragment.newInstanceWithFourInputs(
                phoneNumber,
                email,
                code,
                countryName,
                2
            ),
            addToStack = true,
            tag = null,
            clearStack = false
        )
    }

    override fun showRegisterFields(
        phoneNumber: String?,
        email: String?,
        countryName: String?
    ) {
        replaceFragment(
            LoginFragment.newInstance(
                phoneNumber,
                email,
                countryName,
                0
            ),
            addToStack = true,
            tag = null,
            clearStack = false
        )
    }

    override fun showOfferItemDetails(loanOfficer: Applicant.LoanOfficer?) {
        replaceFragment(
            LenderInfoFragment.newInstance(loanOfficer),
            addToStack = true,
            tag = LENDER_DETAILS_TAG,
            clearStack = false
        )
    }

    /**
     * Opens an email to the support address taken from FeatureFlags, with a subject made by
     * inserting the app_name string into app_support, and an empty body.
     */
    override fun showLoadingIndicator() {
        ContactUtils.sendEmail(
            this,
            FeatureFlags.supportEmail(),
            getString(R.string.app_support, getString(R.string.app_name)),
            ""
        )
    }

    override fun showSavedCredentials(
        email: String?,
        code: String?,
        countryName: String?
    ) {
        replaceFragment(
            LoginFragment.newInstance(email, code, countryName, 1),
            addToStack = true,
            tag = null,
            clearStack = false
        )
    }

    /**
     * A true call shows the blocking progress dialog and a false call dismisses it.
     */
    override fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            showProgressDialog(
                getString(R.string.please_wait),
                getString(R.string.loading)
            )
        } else {
            dismissProgressDialog()
        }
    }

    override fun showPhoneRequest() {
        replaceFragment(
            PhoneNumberFragment.newInstance(),
            addToStack = true,
            tag = null,
            clearStack = false
        )
    }

    /**
     * Returns the activity's base context, not the activity itself.
     */
    override val context: Context get() {
        return baseContext
    }

    /**
     * Handles types 0, 1 and 2, and any other value is ignored. Type 0 forwards displayError, and
     * only type 2 passes countryName on to the presenter.
     */
    override fun onFullInputSelected(
        inputType: Int,
        phoneNumber: String?,
        email: String?,
        code: String?,
        countryName: String?,
        displayError: Boolean
    ) {
        when (inputType) {
            0 -> {
                presenter!!.showCredentialsForm(
                    phoneNumber,
                    email,
                    code,
                    displayError,
                    true
                )
            }
            1 -> {
                presenter!!.showLoginError(phoneNumber, email, code, true)
            }
            2 -> {
                presenter!!.showRegistrationForm(
                    phoneNumber,
                    email,
                    code,
                    countryName,
                    true
                )
            }
        }
    }

    override fun showError(errorMessage: String?) {
        showErrorDialog(errorMessage)
    }

    /**
     * Stores the presenter that every !! call depends on; onCreate sets it with a new
     * OnboardingPresenter.
     */
    fun setPresenter(presenter: LoginView?) {
        this.presenter = presenter
    }

    override fun onLenderSelected(loanOfficer: Applicant.LoanOfficer?) {
        presenter!!.showOfferDetails(loanOfficer)
    }

    /**
     * Finds the tagged offer list, which exists only if showOfferList added it. Its content is
     * shown again only when it is still added and is a BorrowerFormFragment.
     */
    override fun clearInputs() {
        val fragment = supportFragmentManager.findFragmentByTag(LENDER_LIST_TAG)
        if (fragment != null && fragment.isAdded) {
            if (fragment is BorrowerFormFragment) {
                fragment.showContent()
            }
        }
    }

    override fun onContinueRequested() {
        presenter!!.clearErrors()
    }

    /**
     * With one back stack entry or none, there is nothing earlier to return to, so the activity
     * finishes. Otherwise super.onBackPressed pops the top fragment: with 3 entries, it leaves 2.
     * Calling super skips this class's onBackPressed, which hands back presses to the presenter.
     */
    override fun showSuccess() {
        if (supportFragmentManager.backStackEntryCount <= 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onLenderAnswered(isRegistered: Boolean) {
        presenter!!.setButtonEnabled(isRegistered)
    }

    /**
     * Unlike showOffer, the caller decides whether the stack is cleared, and the fragment is
     * tagged so clearInputs can reach it.
     */
    override fun showOfferList(
        applicant: Applicant?,
        clearStack: Boolean
    ) {
        replaceFragment(
            BorrowerFormFragment.newInstance(applicant),
            addToStack = true,
            tag = LENDER_LIST_TAG,
            clearStack = clearStack
        )
    }

    /**
     * A cancelled or failed pick still reaches the presenter as showOfferItem(null). Results with
     * other request codes are only logged.
     */
    override fun onActivityResult(tempRequestCode: Int, tempResultCode: Int, data: Intent?) {
        super.onActivityResult(tempRequestCode, tempResultCode, data)
        Logger.tag(TAG).log("onActivityResult $tempRequestCode")
        if (tempRequestCode == LENDER_INFO_REQUEST) {
            if (tempResultCode == Activity.RESULT_OK) {
                val loanResult = SelectLenderActivity.getResultChoice(data)
                Logger.tag(TAG).log("onLenderSelected $loanResult")
                presenter!!.showOfferItem(loanResult)
            } else {
                presenter!!.showOfferItem(null)
                Logger.tag(TAG).log("onLenderSelected empty")
            }
        }
    }

    /**
     * The system back action goes to the presenter instead of popping fragments here; fragments
     * are popped, or the activity finished, in showSuccess.
     */
    override fun onBackPressed() {
        presenter!!.showProgress()
    }

    override fun showOfferHistory(
        applicants: List<Applicant.LoanOfficer>?
    ) {
        val intent = SelectLenderActivity.createIntent(
            this,
            applicants,
            true
        )
        startActivityForResult(
            intent,
            LENDER_INFO_REQUEST
        )
    }

    /**
     * Only the two views registered in onCreate reach this method; a view with any other id does
     * nothing.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.backLayout -> {
                presenter!!.showProgress()
            }
            R.id.needHelpTextView -> {
                presenter!!.hideProgress()
            }
        }
    }

    override fun onPhoneEntered(phoneNumber: String?) {
        presenter!!.showMessage(phoneNumber)
    }

    /**
     * The binding must be inflated before setContentView and before the click listeners are set.
     * The presenter is created last, with the email passed through createIntent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBaseOnboardingBinding.inflate(layoutInflater)
        makeStatusBarTranslucent()
        hideActionBar()
        setContentView(binding.root)
        binding.backLayout.setOnClickListener(this)
        binding.needHelpText.setOnClickListener(this)
        val defaultEmail = intent.getStringExtra("DEFAULT_EMAIL_EXTRA")
        setPresenter(OnboardingPresenter(this, defaultEmail))
    }

    /**
     * Paired with onStop: initDisposables runs on every start and the presenter's onDestroy on
     * every stop, so the same presenter is set up again each time the activity returns to view.
     */
    override fun onStart() {
        super.onStart()
        presenter!!.initDisposables()
    }

    override fun onStop() {
        super.onStop()
        presenter!!.onDestroy()
    }

    override fun onFieldFocused() {
        presenter!!.showEmptyState()
    }
}

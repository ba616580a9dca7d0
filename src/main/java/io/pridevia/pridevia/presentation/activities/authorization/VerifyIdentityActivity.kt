/*
 * Collects a phone number for an account being registered and sends the registration request that
 * leads to SMS verification. Token, email and password arrive as extras from start, are copied
 * into fields in onCreate, and go through saved instance state along with the phone. Each edit of
 * the phone field, and each resume, rebuilds phone from the country picker and enables the next
 * button. registerWithSms blocks touches and sends the request; success hands the phone and
 * returned access token to VerificationCodeActivity, failure unblocks and shows the error.
 */
package io.pridevia.pridevia.presentation.activities.authorization

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import app.binding.VerifyIdentityChangeBinding
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import logging.Logger
import app.repository.AuthRepository
import app.user.AuthCredential

class VerifyIdentityActivity : BaseActivity(), View.OnClickListener {

    companion object Launcher {
        private val TAG = VerifyIdentityActivity::class.java.simpleName

        /**
         * Any of the three strings may be null here, but registerWithSms asserts all of them with
         * !!, so a null one ends in a NullPointerException when the user sends.
         */
        fun start(context: Context, token: String?, email: String?, password: String?) {
            Logger.withTag(TAG).info("Start $TAG")
            val intent = Intent(context, VerifyIdentityActivity::class.java)
            intent.apply {
                putExtra("EXTRA_TOKEN", token)
                putExtra("EXTRA_EMAIL", email)
                putExtra("EXTRA_PASSWORD", password)
                // Always true from this launcher; onCreate reads it with a false default, so an
                // intent built elsewhere leaves firstInit false.
                putExtra("EXTRA_FIRST_INIT", true)
            }
            context.startActivity(intent)
        }
    }

    private var token: String? = null
    private var email: String? = null
    private var password: String? = null
    private var phone: String? = null
    private var firstInit = false

    private var binding: VerifyIdentityChangeBinding? = null

    /**
     * Shows the progress UI */
    private fun showProgress() {
        hideKeyboard()
        blockTouchEvents()
    }

    /**
     * Hides the progress UI */
    private fun hideProgress() {
        unblockTouchEvents()
    }

    /**
     * Sends registration request for phone activation with SMS */
    private fun registerWithSms() {
        showProgress()
        Logger.withTag(TAG).info("registerWithSms progress ...")

        // A missing token, email, password or phone throws before any request is made. take(1)
        // keeps only the first emission, and observeOn delivers both callbacks on the main thread,
        // where they touch views.
        val subscription = AuthRepository.cached.register(token!!, email!!, password!!, phone!!, this)
            .take(1)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({ this.onRegisterSuccess(it) })
            { this.onRegisterFailure(it) }
        pendingRequests.add(subscription)
    }

    private fun onRegisterSuccess(loginInfo : AuthCredential?) {
        hideProgress()
        // Logs only whether an access token came back, masking its value.
        Logger.withTag(TAG).info("registerWithSms [SUCCESS], loaded loginInfo with accessToken = ${if (loginInfo?.accessToken == null) "null" else "***"}")

        // A null loginInfo passes a null access token on; phone is non-null here because
        // registerWithSms already asserted it.
        VerificationCodeActivity.start(this, phone!!, loginInfo?.accessToken, email, password, VerificationCodeActivity.Mode.MODE_REGISTER)
    }

    private fun onRegisterFailure(e: Throwable) {
        hideProgress()
        Logger.withTag(TAG).error("registerWithSms [FAILURE], error: " + e.message, e)
        showErrorMessage(e)
    }
    /**
     * Enables the send button */
    private fun enableSendButton() {
        binding!!.nextBtn.isEnabled = true
    }

    private fun updateFullPhoneNumber() {
        // The picker's full number with a leading plus, built from its selected country and the
        // linked edit text.
        phone = binding!!.countryCodePicker.fullNumberWithPlus
        enableSendButton()
    }

    // --------------------------------------------------------------------------------
    // View.OnClickListener methods
    // --------------------------------------------------------------------------------
    override fun onClick(v: View) {
        when (v.id) {
            // Only this view id triggers registration; clicks from any other view do nothing.
            R.id.sendCodeButton -> registerWithSms()
        }
    }

    // --------------------------------------------------------------------------------
    // BaseActivity methods
    // --------------------------------------------------------------------------------
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        binding = VerifyIdentityChangeBinding.inflate(this.layoutInflater)
        makeStatusBarTranslucent()
        hideActionBar()
        setContentView(binding!!.root)

        token = intent.getStringExtra("EXTRA_TOKEN")
        email = intent.getStringExtra("EXTRA_EMAIL")
        password = intent.getStringExtra("EXTRA_PASSWORD")

        // Starts empty rather than null, so the phone!! assertion holds even before a number is
        // typed.
        this.phone = ""
        this.firstInit = intent.getBooleanExtra("EXTRA_FIRST_INIT", false)

        binding!!.countryCodePicker.setCustomMasterCountries("AR,AW,AT,BE,BZ,BO,BR,BG,CA,CL,CN,CO,CR,HR,CU,CZ,DK,EC,SV,FK,FR,DE,GR,GL,GT,GY,HT,HN,HK,IN,IE,IT,JP,KZ,MX,NI,PA,PY,PE,PH,PL,PT,RU,BL,MF,KR,ES,SR,SE,CH,TH,GB,US,UY,VE")

        // Links the edit text to the picker so fullNumberWithPlus follows what is typed.
        binding!!.countryCodePicker.registerCarrierNumberEditText(binding!!.phoneEditText)
        binding!!.phoneEditText.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                updateFullPhoneNumber()
            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            }

        })
        binding!!.nextBtn.setOnClickListener(this)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Runs after onCreate, so these saved values replace the ones just read from the intent; a
        // key absent from the bundle yields null or false.
        token = savedInstanceState.getString("EXTRA_TOKEN")
        email = savedInstanceState.getString("EXTRA_EMAIL")
        password = savedInstanceState.getString("EXTRA_PASSWORD")
        phone = savedInstanceState.getString("EXTRA_PHONE")
        firstInit = savedInstanceState.getBoolean("EXTRA_FIRST_INIT")
    }


    override fun onKeyboardHidden() {
    }

    override fun onResume() {
        super.onResume()
        // Rebuilds phone on resume so it matches the picker again; this also re-enables the next
        // button whatever the number holds, even when empty.
        updateFullPhoneNumber()
    }

    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        // Uses the same keys onRestoreInstanceState reads, so the credentials and typed phone
        // survive recreation.
        savedInstanceState.putString("EXTRA_TOKEN", token)
        savedInstanceState.putString("EXTRA_EMAIL", email)
        savedInstanceState.putString("EXTRA_PASSWORD", password)
        savedInstanceState.putString("EXTRA_PHONE", phone)
        savedInstanceState.putBoolean("EXTRA_FIRST_INIT", firstInit)
        super.onSaveInstanceState(savedInstanceState)
    }
}

/*
 * Reads the current fingerprint, SMS-code and server state into switches and text, then reacts to
 * changes. The fingerprint switch writes straight to FingerprintAuthenticator. The SMS switch
 * sends updateMfaEnabled to the server and, on success, stores the new isOptedIn on AuthSession's
 * user. The server row opens SelectBaseUrlActivity. Because onStart shows the server name and base
 * URL each time the screen appears, a change made there shows on return. Listeners are attached
 * only after the switches hold their first values.
 */
package io.pridevia.pridevia.presentation.activities.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import app.binding.SettingsBinding
import app.deeplink.DeviceInfo
import app.fingerprint.FingerprintAuthenticator
import app.repository.LoanRepository
import app.repository.NetworkManager
import app.repository.ServerConfig
import app.session.AuthSession
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.activities.settings.base_url.SelectBaseUrlActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import logging.Logger

/**
 * Security settings: sign-in with the fingerprint (where the device has one), the SMS code at
 * sign-in (the user's mfaEnabled on the server), the server in use and the app version.
 */
class SettingsActivity : BaseActivity(), CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    private lateinit var binding: SettingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SettingsBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        setupActionBar()
        setTitle(R.string.settings_title)

        binding.fingerprintLayer.visibility =
            if (DeviceInfo.isFingerprintAvailable(this)) View.VISIBLE else View.GONE
        // The !! throws if obtain returns null.
        binding.fingerprintSwitch.isChecked = FingerprintAuthenticator.obtain(this)!!.isEnabled
        // With no signed-in user, the switch shows off.
        binding.smsAuthenticationSwitch.isChecked = AuthSession.authorizedUser?.isOptedIn ?: false
        binding.versionTextView.text = getString(R.string.settings_version, versionName())

        // Attached after the first isChecked values, so setting them does not fire
        // onCheckedChanged and send a request.
        binding.fingerprintSwitch.setOnCheckedChangeListener(this)
        binding.smsAuthenticationSwitch.setOnCheckedChangeListener(this)
        binding.baseServerLayout.setOnClickListener(this)
    }

    override fun onStart() {
        super.onStart()
        // The server may have been changed on the base-URL screen opened from here.
        binding.baseServerNameTextView.setText(ServerConfig.currentServerNameRes)
        binding.baseUrlTextView.text = NetworkManager.currentBaseUrl()
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (buttonView.id) {
            // Takes effect at once, with no server call.
            R.id.fingerprintSwitch -> FingerprintAuthenticator.obtain(this)!!.isEnabled = isChecked
            R.id.smsAuthenticationSwitch -> updateSmsAuthentication(isChecked)
        }
    }

    override fun onClick(v: View) {
        if (v.id == R.id.baseServerLayout) {
            SelectBaseUrlActivity.launch(this)
        }
    }

    /**
     * The switch shows the new state at once; a failed update puts it back and shows the error.
     */
    private fun updateSmsAuthentication(enabled: Boolean) {
        // With no signed-in user nothing is sent, and the switch keeps the position the user gave
        // it.
        val user = AuthSession.authorizedUser ?: return
        showLoadingIndicator(getString(R.string.please_wait), getString(R.string.loading))
        pendingRequests.add(LoanRepository.updateMfaEnabled(user.userId, enabled)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                dismissProgressDialog()
                // The local user changes only after the server accepts. It is stored back through
                // AuthSession, which onCreate reads for the switch's first state.
                user.isOptedIn = enabled
                AuthSession.setAuthorizedUser(user)
            }, { error ->
                dismissProgressDialog()
                Logger.tag(TAG).error("updateMfaEnabled [FAILURE]", error)
                // The listener is detached while reverting, so putting the switch back does not
                // send a second update in the opposite direction.
                binding.smsAuthenticationSwitch.setOnCheckedChangeListener(null)
                binding.smsAuthenticationSwitch.isChecked = !enabled
                binding.smsAuthenticationSwitch.setOnCheckedChangeListener(this)
                showErrorMessage(error)
            }))
    }

    private fun versionName(): String {
        // A null versionName becomes blank text rather than null.
        return packageManager.getPackageInfo(packageName, 0).versionName ?: ""
    }

    companion object {
        private val TAG = SettingsActivity::class.java.simpleName

        fun start(context: Context) {
            Logger.tag(TAG).info("Start $TAG")
            context.startActivity(Intent(context, SettingsActivity::class.java))
        }
    }
}

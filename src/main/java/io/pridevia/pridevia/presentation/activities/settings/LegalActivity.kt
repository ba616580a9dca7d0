/*
 * Shows two rows, one for the privacy policy and one for the terms of use. A tap on either opens
 * InfoActivity with the matching page address from the companion and a localized title. Both rows
 * share one onClick, which picks the page by view id.
 */
package io.pridevia.pridevia.presentation.activities.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.binding.LegalBinding
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.authorization.InfoActivity
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import logging.Logger

/**
 * The privacy policy and the terms of use, each opened in the app's page viewer (the same pages
 * the sign-in screen links to).
 */
class LegalActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: LegalBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LegalBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupActionBar()
        setTitle(R.string.legal_title)

        binding.privacyPolicyLayout.setOnClickListener(this)
        binding.termsOfUseLayout.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // Any other view id does nothing.
        when (v.id) {
            R.id.privacyPolicyLayout ->
                InfoActivity.start(this, PRIVACY_POLICY_URL, getString(R.string.legal_privacy_policy))
            R.id.termsOfUseLayout ->
                InfoActivity.start(this, TERMS_OF_USE_URL, getString(R.string.legal_terms_of_use))
        }
    }

    companion object {
        private val TAG = LegalActivity::class.java.simpleName
        /**
         * Both addresses are fixed here, apart from NetworkManager's base URL, so choosing another
         * server does not change them.
         */
        private const val PRIVACY_POLICY_URL = "https://www.lender.example/privacy-policy"
        private const val TERMS_OF_USE_URL = "https://www.lender.example/terms-of-service"

        fun start(context: Context) {
            Logger.tag(TAG).info("Start $TAG")
            context.startActivity(Intent(context, LegalActivity::class.java))
        }
    }
}

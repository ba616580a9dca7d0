package io.pridevia.pridevia.presentation.activities.settings

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import app.binding.SupportOptionsBinding
import app.loan2.FeatureFlags
import app.util.LogUtils
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import logging.Logger

/**
 * Support options: write to the support address, or send the app's log file to it.
 */
class SupportActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: SupportOptionsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SupportOptionsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupActionBar()
        setTitle(R.string.support_title)

        binding.contactUsLayout.setOnClickListener(this)
        binding.sendLogsLayout.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.contactUsLayout -> {
                val intent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", FeatureFlags.supportEmail(), null))
                startActivity(Intent.createChooser(intent, getString(R.string.support_title)))
            }
            R.id.sendLogsLayout -> LogUtils.sendLogsByEmail(this)
        }
    }

    companion object {
        private val TAG = SupportActivity::class.java.simpleName

        fun start(context: Context) {
            Logger.tag(TAG).info("Start $TAG")
            context.startActivity(Intent(context, SupportActivity::class.java))
        }
    }
}

/*
 * Shows a web page in a WebView under a given title, with both values passed as Intent extras by
 * start. onCreate reads the extras first and only then calls setupWebView, which needs them.
 */
package io.pridevia.pridevia.presentation.activities.authorization

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebViewClient
import app.binding.InfoBinding
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import logging.Logger

class InfoActivity : BaseActivity() {

    companion object Launcher {
        private val TAG = InfoActivity::class.java.simpleName

        fun start(
            context: Context,
            url: String?,
            title: String?
        ) {
            Logger.tag(TAG).log("Start $TAG")
            val intent = Intent(context, InfoActivity::class.java)
            intent.putExtra("EXTRA_URL", url)
            intent.putExtra("EXTRA_TITLE", title)
            context.startActivity(intent)
        }
    }

    private var url: String? = null

    private var title: String? = null

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        binding.webView.webViewClient = WebViewClient()
        binding.webView.settings.javaScriptEnabled = true
        setTitle(title)
        binding.webView.loadUrl(url!!)
    }

    private lateinit var binding: InfoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = InfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupActionBar()
        url = intent.getStringExtra("EXTRA_URL")
        title = intent.getStringExtra("EXTRA_TITLE")
        setupWebView()
    }
}

package io.pridevia.pridevia.presentation.activities.accounts

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.models.Interaction
import app.binding.FragmentUserInteractionsBinding
import app.models.DocSource
import app.models.Folder
import app.repository.LoanRepository2
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import logging.Logger

/**
 * The questions an online account's institution asks before the app may fetch its files, shown
 * with the institution and a link to its web site.
 */
class AccountInteractionsActivity : BaseActivity() {
    private lateinit var binding: FragmentUserInteractionsBinding
    private val disposables = CompositeDisposable()
    private var account: Folder? = null
    private var source: DocSource? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentUserInteractionsBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.rootView)
        setupActionBar()
        account = intent.getParcelableExtra(EXTRA_ACCOUNT)
        source = intent.getParcelableExtra(EXTRA_SOURCE) ?: account?.group?.institution
        title = account?.name
        binding.connectionNameTextView.text = source?.name ?: account?.name
        binding.rlError.visibility = View.GONE
        binding.btnWebSite.visibility = if (source?.homePageUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.btnWebSite.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(source!!.homePageUrl)))
        }
        binding.submitButton.setOnClickListener {
            setResult(Activity.RESULT_OK)
            finish()
        }
        loadInteractions()
    }

    private fun loadInteractions() {
        val connectionId = account?.connectionId ?: account?.group?.id
        showLoadingIndicator(getString(R.string.please_wait), getString(R.string.loading))
        disposables.add(
            LoanRepository2.getConnections(connectionId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ interactions -> showInteractions(interactions) }, { error ->
                    dismissProgressDialog()
                    Logger.tag(TAG).error("get interactions [FAILURE]", error)
                    binding.rlError.visibility = View.VISIBLE
                    binding.tvErrorMessage.text = error.message
                })
        )
    }

    private fun showInteractions(interactions: List<Interaction>) {
        dismissProgressDialog()
        binding.interactionsLayout.removeAllViews()
        for (interaction in interactions) {
            for (part in interaction.parts ?: emptyList()) {
                val text = part.label ?: part.text ?: continue
                val row = TextView(this)
                row.text = text
                binding.interactionsLayout.addView(row)
            }
        }
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    companion object {
        private val TAG = AccountInteractionsActivity::class.java.simpleName
        private const val EXTRA_ACCOUNT = "EXTRA_ACCOUNT"
        private const val EXTRA_SOURCE = "EXTRA_SOURCE"
        private const val EXTRA_NEW_ACCOUNT = "EXTRA_NEW_ACCOUNT"

        @JvmStatic
        fun getIntent(context: Context, account: Folder?, isNewAccount: Boolean): Intent {
            val intent = Intent(context, AccountInteractionsActivity::class.java)
            intent.putExtra(EXTRA_ACCOUNT, account)
            intent.putExtra(EXTRA_NEW_ACCOUNT, isNewAccount)
            return intent
        }

        @JvmStatic
        fun start(context: Context, account: Folder?, isNewAccount: Boolean) {
            context.startActivity(getIntent(context, account, isNewAccount))
        }

        @JvmStatic
        fun launch(context: Context, source: DocSource?, account: Folder?, isNewAccount: Boolean) {
            val intent = getIntent(context, account, isNewAccount)
            intent.putExtra(EXTRA_SOURCE, source)
            context.startActivity(intent)
        }
    }
}

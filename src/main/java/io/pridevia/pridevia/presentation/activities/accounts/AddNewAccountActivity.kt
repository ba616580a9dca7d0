/*
 * Lists the available document sources sorted by name and, on a tap, hands the chosen one to
 * LinkAccountActivity. The account and task from the intent are used here only to be passed on
 * with that choice. The list is loaded once, in onCreate. A load failure is logged and shown in an
 * error dialog.
 */
package io.pridevia.pridevia.presentation.activities.accounts

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.AddNewAccountBinding
import app.milestone.Task
import app.models.DocSource
import app.models.Folder
import app.repository.LoanRepository2
import app.ui.adapters.SourceAdapter
import app.ui.adapters2.SourceViewHolder
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import logging.Logger

/**
 * The financial institutions an online account can be linked from; the chosen one opens the
 * linking screen.
 */
class AddNewAccountActivity : BaseActivity() {
    private lateinit var binding: AddNewAccountBinding
    private lateinit var adapter: SourceAdapter
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AddNewAccountBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        setupActionBar()
        setTitle(R.string.financial_institutions)
        // This and the task below are captured by the click listener and forwarded untouched.
        // Either may be null.
        val account: Folder? = intent.getParcelableExtra(EXTRA_ACCOUNT)
        val task: Task? = intent.getParcelableExtra(EXTRA_TASK)
        adapter = SourceAdapter(object : SourceViewHolder.OnSourceClickListener {
            override fun onSourceClick(source: DocSource?, position: Int) {
                LinkAccountActivity.start(this@AddNewAccountActivity, source, account, task)
                // Finishing right after starting the linking screen removes this list from the
                // back stack, so going back from linking skips it.
                finish()
            }
        })
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        loadSources()
    }

    private fun loadSources() {
        showLoadingIndicator(getString(R.string.please_wait), getString(R.string.loading))
        disposables.add(
            LoanRepository2.getAllShares()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ sources ->
                    dismissProgressDialog()
                    // A source with no name sorts as an empty string, ahead of every named one.
                    adapter.setItems(sources.sortedBy { it.name ?: "" })
                }, { error ->
                    dismissProgressDialog()
                    Logger.tag(TAG).error("get sources [FAILURE]", error)
                    showErrorDialog(error.message)
                })
        )
    }

    override fun onDestroy() {
        // Stops a pending source load so its callbacks don't reach the destroyed screen.
        disposables.dispose()
        super.onDestroy()
    }

    companion object {
        private val TAG = AddNewAccountActivity::class.java.simpleName
        private const val EXTRA_ACCOUNT = "EXTRA_ACCOUNT"
        private const val EXTRA_TASK = "EXTRA_TASK"

        @JvmStatic
        fun start(context: Context, account: Folder?, task: Task?) {
            val intent = Intent(context, AddNewAccountActivity::class.java)
            intent.putExtra(EXTRA_ACCOUNT, account)
            intent.putExtra(EXTRA_TASK, task)
            context.startActivity(intent)
        }
    }
}

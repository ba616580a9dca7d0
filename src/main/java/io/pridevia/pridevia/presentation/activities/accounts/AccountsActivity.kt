/*
 * Lists the user's accounts and uploaded files, and forwards a pick to AccountFilesActivity
 * together with the task it was given. onCreate sets up the adapter with its two section titles
 * and a listener. onStart loads the accounts through LoanRepository2 each time the screen becomes
 * visible and hands them to the adapter. Tapping an account and selecting one of its files both
 * open AccountFilesActivity, and the two differ only in which file ids are passed.
 */
package io.pridevia.pridevia.presentation.activities.accounts

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ActivityAccountsBinding
import app.milestone.Task
import app.models.FileInfo
import app.models.Folder
import app.repository.LoanRepository2
import app.ui.adapters.AccountFileAdapter
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import logging.Logger

/**
 * The user's accounts and their files, to pick existing files for a task: an account opens its
 * files, where they are chosen.
 */
class AccountsActivity : BaseActivity() {
    private lateinit var binding: ActivityAccountsBinding
    private lateinit var adapter: AccountFileAdapter
    private val disposables = CompositeDisposable()
    private var task: Task? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAccountsBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        setupActionBar()
        setTitle(R.string.accounts_title)
        // May be null. It is passed on unchanged to every AccountFilesActivity opened from here.
        task = intent.getParcelableExtra(EXTRA_TASK)
        adapter = AccountFileAdapter(MODE_PLAIN)
        adapter.setAccountsSectionTitle(getString(R.string.connected_accounts))
        adapter.setFilesSectionTitle(getString(R.string.uploaded_files))
        adapter.setListener(object : AccountFileAdapter.AccountFileListener {
            override fun onAccountClick(account: Folder?, position: Int) {
                if (account != null) {
                    // Passes every file id of the tapped account.
                    AccountFilesActivity.start(this@AccountsActivity, account, task, account.getFileIds(), true, false)
                }
            }

            override fun onFileSelected(account: Folder?, file: FileInfo?, checked: Boolean, position: Int) {
                if (account != null && file != null) {
                    // Passes only the selected file's id, and a file without an id is passed as an
                    // empty string. The checked flag is not consulted, so both checking and
                    // unchecking open the screen.
                    AccountFilesActivity.start(this@AccountsActivity, account, task, setOf(file.id ?: ""), true, false)
                }
            }

            // Checking a file and opening its menu do nothing on this screen.
            override fun onFileChecked(file: FileInfo?, checked: Boolean, position: Int) {}

            override fun onFileMenu(account: Folder?, file: FileInfo?, position: Int) {}
        })
        binding.accountRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.accountRecyclerView.adapter = adapter
    }

    override fun onStart() {
        super.onStart()
        // Reloading in onStart rather than onCreate refreshes the list after returning from
        // another screen. Each call adds one more subscription to disposables.
        loadAccounts()
    }

    private fun loadAccounts() {
        showLoadingIndicator(getString(R.string.please_wait), getString(R.string.loading))
        disposables.add(
            LoanRepository2.getAccounts()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ accounts ->
                    dismissProgressDialog()
                    adapter.setAccounts(accounts)
                }, { error ->
                    dismissProgressDialog()
                    Logger.tag(TAG).error("get accounts [FAILURE]", error)
                    // Load errors are logged and shown in an error dialog, and the adapter is not
                    // touched.
                    showErrorDialog(error.message)
                })
        )
    }

    override fun onDestroy() {
        // Stops a pending account load so its callbacks don't reach the destroyed screen.
        disposables.dispose()
        super.onDestroy()
    }

    companion object {
        private val TAG = AccountsActivity::class.java.simpleName
        private const val EXTRA_TASK = "EXTRA_TASK"
        private const val MODE_PLAIN = 0

        @JvmStatic
        fun start(context: Context, task: Task?) {
            val intent = Intent(context, AccountsActivity::class.java)
            intent.putExtra(EXTRA_TASK, task)
            context.startActivity(intent)
        }
    }
}

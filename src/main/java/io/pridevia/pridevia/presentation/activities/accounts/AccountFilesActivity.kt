/*
 * Shows one account's files in a list. With a task in the intent, the list shows checkboxes and
 * the checked ids are collected in checkedFileIds. Pressing back then links those ids to the task
 * before the screen closes. Without a task, the list uses menu mode, and an owner with canDelete
 * may delete the account. Both network calls end the screen with RESULT_OK on success, or show an
 * error dialog through onError.
 */
package io.pridevia.pridevia.presentation.activities.accounts

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.DocumentUploadFragment
import app.binding.AccountFilesBinding
import app.milestone.Task
import app.models.FileInfo
import app.models.Folder
import app.repository.LoanRepository2
import app.ui.adapters.FileListAdapter
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.activities.file.FileViewActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import logging.Logger

/**
 * One account's files. Opened for a task, the files are checked and linked to the task when the
 * user leaves; otherwise a file opens in the viewer, and the owner may delete the account.
 */
class AccountFilesActivity : BaseActivity() {
    private lateinit var binding: AccountFilesBinding
    private lateinit var adapter: FileListAdapter
    private val disposables = CompositeDisposable()
    private var account: Folder? = null
    private var task: Task? = null
    /**
     * A set, so the same id is never linked twice; it holds the ids from the intent at the start.
     */
    private val checkedFileIds = HashSet<String>()
    /**
     * When false, tapping a file or its menu does nothing.
     */
    private var filesClickable = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AccountFilesBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.rootView)
        setupActionBar()
        account = intent.getParcelableExtra(EXTRA_ACCOUNT)
        task = intent.getParcelableExtra(EXTRA_TASK)
        // Starting ids are taken only when a task is given.
        intent.getStringArrayListExtra(EXTRA_FILE_IDS)?.let { if (task != null) checkedFileIds.addAll(it) }
        filesClickable = intent.getBooleanExtra(EXTRA_FILES_CLICKABLE, true)
        val canDelete = intent.getBooleanExtra(EXTRA_CAN_DELETE, false)

        // Without an account in the intent, the screen closes at once.
        val account = account ?: run { finish(); return }
        title = account.name
        binding.accountName.text = account.name
        binding.accountOwner.text = account.getFullName()
        // Falls back to the manually-uploaded label when the account has no institution.
        binding.accountType.text = account.group?.institution?.name ?: getString(R.string.account_files_manually_uploaded)
        // The delete button shows only with canDelete and no task.
        binding.buttonLayout.visibility = if (canDelete && task == null) View.VISIBLE else View.GONE
        binding.deleteAccountButton.setOnClickListener { deleteAccount(account) }

        adapter = FileListAdapter(object : FileListAdapter.FileActionListener {
            override fun onCheckedChanged(file: FileInfo, checked: Boolean, position: Int) {
                // Files without an id cannot be checked.
                val id = file.id ?: return
                if (checked) checkedFileIds.add(id) else checkedFileIds.remove(id)
            }

            override fun onMenuClicked(file: FileInfo, position: Int) {
                openFile(file)
            }

            override fun onFileClicked(file: FileInfo, checked: Boolean, position: Int) {
                openFile(file)
            }
        }, if (task != null) MODE_CHECK else MODE_MENU)
        adapter.setSelectedKeys(checkedFileIds)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        // Null entries in the account's files are dropped.
        adapter.setFiles(this, account.files?.filterNotNull() ?: emptyList())
    }

    private fun openFile(file: FileInfo) {
        if (filesClickable) {
            FileViewActivity.start(this, file, DocumentUploadFragment.DocumentSource.SOURCE_ACCOUNT)
        }
    }

    private fun deleteAccount(account: Folder) {
        // On success the screen closes with RESULT_OK; on failure onError hides the progress and
        // shows the message.
        showLoadingIndicator(getString(R.string.please_wait), getString(R.string.loading))
        disposables.add(
            LoanRepository2.clearAccount(account)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    dismissProgressDialog()
                    setResult(Activity.RESULT_OK)
                    finish()
                }, { error -> onError(error) })
        )
    }

    /**
     * Opened for a task, the checked files are linked to it before the screen closes.
     */
    override fun onBackPressed() {
        val task = task
        val account = account
        // With no task, no account or nothing checked, back acts as usual without a request.
        if (task == null || account == null || checkedFileIds.isEmpty()) {
            super.onBackPressed()
            return
        }
        showLoadingIndicator(getString(R.string.please_wait), getString(R.string.loading))
        disposables.add(
            LoanRepository2.linkFilesToTask(ArrayList(checkedFileIds), account.id, 0, task.taskId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    dismissProgressDialog()
                    setResult(Activity.RESULT_OK)
                    finish()
                }, { error -> onError(error) })
        )
    }

    /**
     * Hides the progress dialog, logs the error and shows its message.
     */
    private fun onError(error: Throwable) {
        dismissProgressDialog()
        Logger.tag(TAG).error("account files [FAILURE]", error)
        showErrorDialog(error.message)
    }

    override fun onDestroy() {
        // Disposing stops pending callbacks, so finish and setResult are not called after the
        // screen is destroyed.
        disposables.dispose()
        super.onDestroy()
    }

    companion object {
        private val TAG = AccountFilesActivity::class.java.simpleName
        private const val EXTRA_ACCOUNT = "EXTRA_ACCOUNT"
        private const val EXTRA_TASK = "EXTRA_TASK"
        private const val EXTRA_FILE_IDS = "EXTRA_FILE_IDS"
        private const val EXTRA_FILES_CLICKABLE = "EXTRA_FILES_CLICKABLE"
        private const val EXTRA_CAN_DELETE = "EXTRA_CAN_DELETE"
        /**
         * List modes for FileListAdapter: checkboxes with a task, a per-file menu without one.
         */
        private const val MODE_CHECK = 0
        private const val MODE_MENU = 1

        @JvmStatic
        fun getIntent(context: Context, account: Folder): Intent {
            val intent = Intent(context, AccountFilesActivity::class.java)
            intent.putExtra(EXTRA_ACCOUNT, account)
            return intent
        }

        /**
         * fileIds are the files checked at the start when a task is given; filesClickable lets a
         * file open in the viewer; canDelete shows the delete-account button.
         */
        @JvmStatic
        fun start(context: Context, account: Folder, task: Task?, fileIds: Set<String>?, filesClickable: Boolean, canDelete: Boolean) {
            val intent = getIntent(context, account)
            intent.putExtra(EXTRA_TASK, task)
            // Null fileIds adds no extra, so nothing starts checked.
            fileIds?.let { intent.putStringArrayListExtra(EXTRA_FILE_IDS, ArrayList(it)) }
            intent.putExtra(EXTRA_FILES_CLICKABLE, filesClickable)
            intent.putExtra(EXTRA_CAN_DELETE, canDelete)
            context.startActivity(intent)
        }
    }
}

/*
 * Lists the signed-in user's connected accounts and uploaded files in a sectioned list, and lets
 * the user open, rename or delete those files. Each onStart rebuilds the adapter, wires its click
 * listener and reloads the accounts from the repository. Rename and delete each run their own
 * request and, on success, call refresh, which reloads the whole list rather than changing single
 * rows. Every subscription is added to the base class's pendingRequest, and the loading indicator
 * is shown before each request and dismissed on success or error.
 */
package io.pridevia.pridevia.presentation.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.adapters.AccountFileAdapter
import app.base.BaseFragment
import app.base.DocumentUploadFragment
import app.binding.FilesFragmentBinding
import app.models.FileInfo
import app.models.Folder
import app.models.FtConnection.AccountFileAction
import app.models.FtConnection.AccountFileStatusCode
import app.repository.LoanRepository2
import app.session.AuthSession
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.MainActivity
import io.pridevia.pridevia.presentation.activities.accounts.AccountFilesActivity
import io.pridevia.pridevia.presentation.activities.accounts.AccountInteractionsActivity
import io.pridevia.pridevia.presentation.activities.file.FileViewActivity
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import logging.Logger

class FilesFragment : BaseFragment() {
    private lateinit var binding: FilesFragmentBinding

    private lateinit var accountAdapter: AccountFileAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // binding is assigned only here, so onStart and showAccounts, which read it, must run
        // after the view has been created.
        binding = FilesFragmentBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    /**
     * Shows the loading indicator, then fetches accounts off the repository and delivers the
     * collected list on the main thread; success and error both dismiss the indicator.
     */
    private fun loadAccounts() {
        showLoading()
        // getAccounts yields a List of Folder. The first flatMap splits it into single folders,
        // logAccount passes each one through unchanged, and toList gathers them back into one
        // list. That list is emitted only once the upstream completes, so onAccountsLoaded runs at
        // most once per call.
        val disposable = LoanRepository2.getAccounts()
            .flatMap { mapAccounts(it) }
            .flatMap { logAccount(it) }
            .toList()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onAccountsLoaded(it) }, { onAccountsError(it) })
        // The `!!` throws if pendingRequest is null when a load starts.
        pendingRequest!!.add(disposable)
    }

    companion object {
        private val TAG = FilesFragment::class.java.simpleName

        private fun mapAccounts(accounts: List<Folder>) =
            Flowable.fromIterable(accounts)

        /**
         * Always returns the same folder wrapped in a one-item Flowable, so it can sit inside
         * flatMap purely for its logging. The second log line is written only when both group and
         * institution are non-null.
         */
        private fun logAccount(folder: Folder): Flowable<Folder> {
            Logger.getLogger(TAG).info("account: " + folder.name + " id: " + folder.id)
            if( folder.group?.institution != null ){
                Logger.getLogger(TAG).info(String.format("Account connection source: %s id: %s", folder.group?.institution?.name, folder.id))
            }
            return Flowable.just(folder)
        }
    }

    private fun onAccountsLoaded(accounts: List<Folder>) {
        dismissLoading()
        Logger.getLogger(TAG).info("get accounts success")
        // Copies the result into a new ArrayList before it is handed to the adapter.
        showAccounts(ArrayList(accounts))
    }

    private fun onAccountsError(error: Throwable) {
        dismissLoading()
        showErrorDialog(error.message)
        Logger.getLogger(TAG).error("get accounts onError", error)
    }

    override fun onStart() {
        super.onStart()
        (activity as? MainActivity)?.apply {
            setDrawerEnabled(true)
            setTitleRes(R.string.files_title)
            setSearchMode(0)
        }
        // The adapter is recreated on every start, so returning to the fragment rebuilds the list
        // from scratch and then reloads it through loadAccounts.
        accountAdapter = AccountFileAdapter(6)
        accountAdapter.setAccountsSectionTitle(getString(R.string.connected_accounts))
        accountAdapter.setFilesSectionTitle(getString(R.string.uploaded_files))
        val mLayoutManager = LinearLayoutManager(context)
        binding.recyclerView.layoutManager = mLayoutManager
        binding.recyclerView.adapter = accountAdapter
        accountAdapter.setListener(object : AccountFileAdapter.AccountFileListener {
            override fun onFileMenu(account: Folder?, file: FileInfo?, parentPosition: Int) {
                showFileOptions(account, file)
            }

            override fun onFileSelected(account: Folder?, file: FileInfo?, isClickable: Boolean, parentPosition: Int) {
                // Both `!!` throw on a null file or a null hasAccess. A file whose hasAccess is
                // false is ignored, so tapping it does nothing.
                if( file!!.hasAccess!! )
                    FileViewActivity.start(
                        activity!!,
                        file,
                        DocumentUploadFragment.DocumentSource.SOURCE_ACCOUNT
                    )
            }

            // Checking a file has no effect in this screen.
            override fun onFileChecked(file: FileInfo?, isChecked: Boolean, parentPosition: Int) {

            }

            override fun onAccountClick(account: Folder?, parentPosition: Int) {
                val user = AuthSession.getAuthorizedUser()
                // Only the account's owner can act on it. Clicks on accounts owned by another user
                // do nothing, and a null authorized user throws.
                if (account!!.ownerId == user!!.userId) {
                    var bIsNew = false
                    account.group?.also {
                        // With status QUESTION and a state of QUESTION, INCORRECT, ERROR or
                        // DISABLED, the interactions screen opens below. QUESTION with any other
                        // state, and every status other than QUESTION or DONE, opens nothing. DONE
                        // opens the account's files.
                        when (it.status) {
                            AccountFileAction.QUESTION -> {
                                if (it.state === AccountFileStatusCode.QUESTION ||
                                    it.state === AccountFileStatusCode.INCORRECT ||
                                    it.state === AccountFileStatusCode.ERROR ||
                                    it.state === AccountFileStatusCode.DISABLED
                                ) {
                                    bIsNew = true
                                }
                            }
                            AccountFileAction.DONE -> {
                                AccountFilesActivity.start(
                                    activity!!,
                                    account,
                                    null,
                                    account.getFileIds(),
                                    true,
                                    true
                                )
                            }
                            else -> {}
                        }
                    } ?: run {
                        // An account with no group always opens its files directly, the same as
                        // status DONE.
                        AccountFilesActivity.start(
                            activity!!,
                            account,
                            null,
                            account.getFileIds(),
                            true,
                            true
                        )
                    }
                    // This is set only in the QUESTION branch, so at most one of the two screens
                    // opens per click.
                    if (bIsNew) {
                        AccountInteractionsActivity.start(activity!!, account, false)
                    }
                }
            }

        })
        loadAccounts()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun showFileOptions(account: Folder?, file: FileInfo?) {
        val builder = AlertDialog.Builder(activity!!).apply {
            setTitle(null)
            // The index passed in as `which` follows the order of the items in the array resource:
            // 0 renames and 1 deletes. Any other index does nothing.
            setItems(R.array.separate_file_menu_options) { _, which ->
                when (which) {
                    0 -> showRenameDialog(file)
                    1 -> confirmDeleteFile(account, file)
                }
            }
        }
        builder.create().show()
    }

    private fun showRenameDialog(file: FileInfo?) {
        val builder = AlertDialog.Builder(activity!!).apply {
            setTitle(R.string.rename_file)
            val dialogView = LayoutInflater.from(activity)
                .inflate(
                    R.layout.rename_dialog,
                    activity!!.findViewById<ViewGroup>(android.R.id.content), false
                )
            val inputEditText = dialogView.findViewById<EditText>(R.id.inputEditText)
            // Prefills the current name. The `!!` throws before the dialog appears if file is
            // null.
            inputEditText.setText(file!!.name)
            setView(dialogView)
            setPositiveButton(R.string.ok) { _, _ ->
                val newName: String = inputEditText.text.toString()
                showLoading()
                val disposable = LoanRepository2.renameFile(file.id, newName)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ refresh() }, { handleRenameOrDeleteError(it) })
                pendingRequest!!.add(disposable)
            }
            setNegativeButton(R.string.item_cancel) { dialog, _ -> dialog?.cancel() }
        }
        builder.show()
    }

    /**
     * Shared error path for rename and delete. It dismisses the indicator and shows the error
     * message, but the list is not reloaded.
     */
    private fun handleRenameOrDeleteError(error: Throwable) {
        dismissLoading()
        showErrorDialog(error.message)
        Logger.getLogger(TAG).error("onError", error)
    }


    /**
     * Dismisses the indicator from the finished request. loadAccounts then shows it again for the
     * reload.
     */
    private fun refresh() {
        dismissLoading()
        loadAccounts()
    }

    private fun confirmDeleteFile(account: Folder?, file: FileInfo?) {
        val builder = AlertDialog.Builder(activity!!).apply {
            setTitle(R.string.are_you_sure_delete_file)
            setPositiveButton(R.string.ok) { _, _ ->
                showLoading()
                // take(1) ends the subscription after the first emission, so refresh runs once
                // even if deleteFile emits more than one item.
                val disposable = LoanRepository2.deleteFile(file!!.id, account!!.id)
                    .take(1L)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ refresh() }, { handleRenameOrDeleteError(it) })
                pendingRequest!!.add(disposable)
            }
            setNegativeButton(R.string.item_cancel) { dialog, _ -> dialog?.cancel() }
        }
        builder.show()
    }


    /**
     * The list counts as empty when it is null or empty, or when every account in it is a default
     * account with null or no files. For example, a single default account with zero files shows
     * the empty view. Adding any non-default account, or giving the default account one file,
     * shows the list instead.
     */
    private fun showAccounts(accounts: List<Folder>?) {
        var noAccounts = true
        if (accounts != null && accounts.size > 0) {
            for (a in accounts) {
                if (a.defaultAccount &&
                    (a.files == null || a.files!!.isEmpty())
                ) {
                    // an empty default account does not count
                } else {
                    noAccounts = false
                    break
                }
            }
        }
        if (noAccounts) {
            // The adapter is not updated in this branch, so any earlier items stay in it but are
            // hidden.
            binding.emptyViewLayout.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
        } else {
            binding.emptyViewLayout.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
            // The whole list is passed to the adapter, including default accounts that have no
            // files.
            accountAdapter.setFilteredAccounts(accounts)
        }
    }
}

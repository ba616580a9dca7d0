/*
 * Shows accounts and files in one RecyclerView list, each non-empty group preceded by a section
 * title row, and picks each row's type from the runtime class of its entry. setAccounts or
 * setFilteredAccounts gathers the accounts' files and records which account each fileId came from.
 * Both then pass the kept accounts and the gathered files to setItems, which rebuilds the list.
 * onBindViewHolder uses that fileId map, the constructor's mode number and the current loan mode
 * to decide whether a file row shows a menu, a checkbox or neither, and sends clicks to the
 * listener. Section titles must be set before the list is built, because setItems reads the title
 * strings at that moment.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.FileItemBinding
import app.loan2.LoanModeManager
import logging.Logger
import app.models.FileInfo
import app.models.Folder
import app.session.AuthSession
import app.ui.adapters2.FileViewHolder
import app.ui.adapters2.FileViewHolder2
import app.ui.adapters2.TextViewHolder2
import app.user.User2
import io.pridevia.lionecapital.R

class AccountFileAdapter(private val mode: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items: MutableList<Any> = ArrayList()
    /**
     * Read once at construction with !!, so the adapter cannot be created without an authorized
     * user. It is used only for the ownership checks in mode 5.
     */
    private val session: User2 = AuthSession.getAuthorizedUser()!!
    private var listener: AccountFileListener? = null
    private var filesSectionTitle = ""
    /**
     * Maps each fileId to the account whose files list held it. setAccounts and
     * setFilteredAccounts rebuild it, and file rows read it at bind time, so one of those two must
     * run before any file row is bound.
     */
    private var accountsByFileId: HashMap<String, Folder>? = null
    private var accountsSectionTitle = ""
    /**
     * Set only when setItems receives a non-empty file list, so an empty list leaves the previous
     * value in place.
     */
    var files: List<FileInfo>? = null
        private set
    /**
     * Ids of files ticked in mode 7. It changes from outside through setCheckedFileIds and
     * setFileChecked, and from bound rows through their checkbox callbacks.
     */
    val checkedFileIds: MutableSet<String>? = HashSet()

    interface AccountFileListener {
        fun onAccountClick(account: Folder?, position: Int)
        fun onFileSelected(account: Folder?, file: FileInfo?, checked: Boolean, position: Int)
        fun onFileChecked(file: FileInfo?, checked: Boolean, position: Int)
        fun onFileMenu(account: Folder?, file: FileInfo?, position: Int)
    }

    /**
     * The list is rebuilt from scratch, so a title row appears only over at least one account or
     * file.
     */
    fun setItems(accounts: List<Folder>, fileInfos: List<FileInfo>) {
        items = ArrayList()
        if (accounts.isNotEmpty()) {
            items.add(accountsSectionTitle)
            items.addAll(accounts)
        }
        if (fileInfos.isNotEmpty()) {
            items.add(filesSectionTitle)
            files = fileInfos
            items.addAll(fileInfos)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Returns 0 for a Folder, 1 for a FileInfo and 2 for anything else, which here is a section
     * title String added by setItems. onCreateViewHolder and onBindViewHolder switch on the same
     * numbers.
     */
    override fun getItemViewType(position: Int): Int {
        return if (items[position] is Folder) {
            0
        } else if (items[position] is FileInfo) {
            1
        } else {
            2
        }
    }

    fun setAccountsSectionTitle(accountsSectionTitle: String) {
        this.accountsSectionTitle = accountsSectionTitle
    }

    /**
     * Lists the files of every account, default ones included, but drops default accounts from the
     * account rows. Example: A (default, files f1 and f2) and B (file f3) give [accounts title, B,
     * files title, f1, f2, f3], with f1 and f2 mapped to A and f3 mapped to B. Null entries in a
     * files list are skipped.
     */
    fun setAccounts(accounts: List<Folder>?) {
        val fileInfos = ArrayList<FileInfo>()
        val accounts1 = ArrayList(accounts!!)
        accountsByFileId = HashMap()
        if (accounts1.isNotEmpty()) {
            val accountsToRemove: MutableList<Folder> = ArrayList()
            for (account in accounts1) {
                if (account.files != null) {
                    fileInfos.addAll(account.files!!.filterNotNull())
                    for (file in account.files!!) {
                        // A file that is null or has a null fileId is not mapped.
                        file?.fileId?.let { accountsByFileId!![it] = account }
                    }
                }
                if (account.isDefaultAccount) {
                    accountsToRemove.add(account)
                }
            }
            if (accountsToRemove.isNotEmpty()) {
                accounts1.removeAll(accountsToRemove)
            }
        }
        setItems(accounts1, fileInfos)
    }

    /**
     * Lists and maps only the files of default accounts, and also removes those accounts, so the
     * account section holds non-default accounts whose files are not shown. Using the same A and B
     * gives [accounts title, B, files title, f1, f2], and f3 is not mapped.
     */
    fun setFilteredAccounts(accounts: List<Folder>?) {
        val fileInfos = ArrayList<FileInfo>()
        val accounts1 = ArrayList(accounts!!)
        accountsByFileId = HashMap()
        if (accounts1.isNotEmpty()) {
            val accountsToRemove: MutableList<Folder> = ArrayList()
            for (account in accounts1) {

                if (account.isDefaultAccount) {
                    accountsToRemove.add(account)
                    if (account.files != null) {
                        fileInfos.addAll(account.files!!.filterNotNull())
                        for (file in account.files!!) {
                            file?.fileId?.let { accountsByFileId!![it] = account }
                        }
                    }
                }
            }
            if (accountsToRemove.isNotEmpty()) {
                accounts1.removeAll(accountsToRemove)
            }
        }
        setItems(accounts1, fileInfos)
    }

    fun setFilesSectionTitle(filesSectionTitle: String) {
        this.filesSectionTitle = filesSectionTitle
    }

    fun setListener(listener: AccountFileListener?) {
        this.listener = listener
    }

    /**
     * Replaces the whole set rather than merging into it.
     */
    fun setCheckedFileIds(selectedFiles: Set<String>?) {
        checkedFileIds!!.clear()
        checkedFileIds.addAll(selectedFiles!!)
    }

    /**
     * Changes only the set and notifies nothing, so a visible checkbox keeps its old state until
     * its row is bound again.
     */
    fun setFileChecked(fileId: String, checked: Boolean) {
        if (checkedFileIds != null) {
            if (checked) {
                checkedFileIds.add(fileId)
            } else {
                checkedFileIds.remove(fileId)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // When readonly, rows still render but listener callbacks are skipped. Checkbox toggles
        // still update checkedFileIds.
        val readonly = listener == null || LoanModeManager.currentMode() == LoanModeManager.LoanMode.MODE_REAL_ESTATE_AGENT
        if (getItemViewType(position) == 0) {
            val fvh2 = holder as FileViewHolder
            val account = items[position] as Folder
            fvh2.bind(account, position)
            fvh2.setListener(object : FileViewHolder.FileClickListener {
                override fun onFileClick(account: Folder?, position: Int) {
                    if (!readonly) listener!!.onAccountClick(account, position)
                }
            })
        } else if (getItemViewType(position) == 1) {
            val fvh2 = holder as FileViewHolder2
            val checked: Boolean
            var editMode = FileViewHolder2.Mode.MODE_NONE
            var showMenu = false
            // The account looked up for this row may be null when its fileId was never mapped.
            // Only mode 5 checks for null; the other modes pass the value on to the listener as
            // is.
            val fileInfo = items[position] as FileInfo?
            val account: Folder? = accountsByFileId!![fileInfo!!.fileId]

            // Mode 5 shows a menu when the user owns the file or its account, or when the loan
            // mode is lender and the file is not APPROVED; && binds tighter than ||. Example: a
            // lender who owns neither, with the file APPROVED, gets MODE_NONE, and showMenu is
            // still true.
            if (mode == 5) {
                val card = (account?.isOwnedBy(session) ?: false) || fileInfo.isOwnedBy(session) || LoanModeManager.currentMode() == LoanModeManager.LoanMode.MODE_LENDER && (fileInfo.approvalStatus != FileInfo.ApprovalStatus.APPROVED)
                if (card) editMode = FileViewHolder2.Mode.MODE_MENU
                checked = false
                showMenu = true
            } else if (mode == 6) {
                val menu = fileInfo.isMenuVisible!!
                if (menu) editMode = FileViewHolder2.Mode.MODE_MENU
                checked = false
            } else if (mode == 7) {
                checked = checkedFileIds!!.contains(fileInfo.fileId)
                Logger.forTag("Adapter").debug("fileInfo: ${fileInfo.name} checked: $checked")
                editMode = FileViewHolder2.Mode.MODE_CHECK
            } else checked = false
            // The real-estate-agent loan mode overrides every branch above, so that mode never
            // shows a menu or a checkbox.
            editMode = if (LoanModeManager.currentMode() == LoanModeManager.LoanMode.MODE_REAL_ESTATE_AGENT) FileViewHolder2.Mode.MODE_NONE else editMode
            fvh2.rebind(fileInfo, checked, position, editMode, showMenu)
            fvh2.setListener(object : FileViewHolder2.Listener {
                override fun onItemClick(file: FileInfo?, position: Int) {
                    // The checked flag sent here is read from checkedFileIds at click time, not
                    // the value computed at bind.
                    if (!readonly) listener!!.onFileSelected(account, file!!, checkedFileIds!!.contains(file.fileId), position)
                }

                override fun onItemChecked(file: FileInfo?, position: Int, checked: Boolean) {
                    if (!readonly) listener!!.onFileChecked(file, checked, position)
                    // Runs after the listener call, so the listener sees the set before this
                    // toggle is applied.
                    if (checked) checkedFileIds!!.add(file!!.fileId!!) else checkedFileIds!!.remove(file!!.fileId)
                }

                override fun onItemMenu(file: FileInfo?, position: Int) {
                    if (!readonly) listener!!.onFileMenu(account, file, position)
                }
            })
        } else if (getItemViewType(position) == 2) {
            val tvh2 = holder as TextViewHolder2
            val title = items[position] as String
            tvh2.setText(title)
        }
    }

    /**
     * An account holder is view-only in lender mode and editable otherwise, and this is fixed when
     * the holder is created. A file holder starts in MODE_MENU, and rebind sets its real mode on
     * each bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val viewHolder: RecyclerView.ViewHolder
        when (viewType) {
            0 -> {
                inflater.inflate(R.layout.view_accounts_account, parent, false)
                viewHolder = FileViewHolder.factory.create(parent, if (LoanModeManager.currentMode() == LoanModeManager.LoanMode.MODE_LENDER) FileViewHolder.FileMode.MODE_VIEW else FileViewHolder.FileMode.MODE_EDIT)
            }
            1 -> {
                val filesItemBinding = FileItemBinding.inflate(LayoutInflater.from(parent.context))
                viewHolder = FileViewHolder2(filesItemBinding, FileViewHolder2.Mode.MODE_MENU, false)
            }
            // Unknown view types also get a text holder.
            2 -> viewHolder = TextViewHolder2.create(parent)
            else -> viewHolder = TextViewHolder2.create(parent)
        }
        return viewHolder
    }

    companion object{}
}

/*
 * Shows the current user's loan folders as a list with search, sort, status filters, borrower
 * toggles, an alphabetical side index and swipe gestures, and opens a folder's files, details,
 * borrower preview or chat from its row. Data moves from LoanRepository into loanFolders;
 * refreshLoanFolders builds filteredLoanFolders off the main thread; applySearchFilter then
 * narrows that by the search text, hands the result to the adapter and rebuilds sectionIndexes.
 * onStart decides whether the cached list can be reused or must be reloaded. Loads take an
 * ActionCallback whose onSecondaryAction runs when the load starts and onPrimaryAction when it
 * ends, showing either a progress dialog or the pull-to-refresh state. The list, loan, lender, LOS
 * and chat subscriptions are added to pendingRequest.
 */
package app.base

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Locale

import app.ui.adapters.RenneRoAdapter as LoanFolderAdapter
import app.borrower.CoborrowerAdapter
import chat.ChatManager
import app.loan2.FeatureFlags
import app.loan2.LoanModeManager
import app.binding.BookOfBusinessOcBinding
import app.loan.sheets.BorrowerProgressSheet
import dialogs.OriginationBorrowerDialog
import app.invite.ContactDialogType
import rennero.LoanTabsFragment
import logging.Logger
import app.linkedaccounts.SystemDisplayMode as LosAccountsMode
import app.models.Item
import app.models.Loan
import app.models.Connection as LosSystem
import app.repository.LoanRepository
import app.session.AuthSession
import app.session.FilterPreferences
import app.session.Session
import app.selection.SelectionHelper
import app.user.LenderUser
import app.user.User2 as User
import app.util.ActionCallback
import app.util.AppFlags
import app.util.CurrencyFormatter

import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.MainActivity
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.activities.chat.ChatActivity
import io.pridevia.pridevia.presentation.activities.contacts.InvitationOptionsActivity
import io.pridevia.pridevia.presentation.activities.filter.SortAndFilterActivity
import io.pridevia.pridevia.presentation.activities.lender_positions.LenderPositionsActivity
import io.pridevia.pridevia.presentation.activities.los.LOSAccountsActivity
import io.pridevia.pridevia.presentation.activities.los.LinkLOSAccountActivity

class BookOfBusinessFragment : BaseFragment(), MainActivity.SearchListener, MainActivity.FilterListener, View.OnClickListener, CoborrowerAdapter.OnCoborrowerClickListener, BorrowerProgressSheet.BorrowerSelectionListener {

    private var binding: BookOfBusinessOcBinding? = null
    private var adapter: LoanFolderAdapter? = null
    /**
     * Full list as last received from the server. It feeds every filter, the sort screen and the
     * chat unread counts, and keeps its contents across configuration changes because the instance
     * is retained.
     */
    private var loanFolders: ArrayList<Loan?>? = null

    private var searchQuery: String = ""
    /**
     * Output of the status, sort and amount query built in refreshLoanFolders, or of
     * applyBorrowerFilter. The search text is applied on top of this list, never on loanFolders.
     */
    private var filteredLoanFolders: MutableList<Loan?>? = null
    /**
     * Maps an upper-case first letter to the first list position whose borrower name starts with
     * it. It is filled only for the two name sort orders.
     */
    private var sectionIndexes: HashMap<String, Int>? = null
    /**
     * True while a pull-to-refresh load is running. setLoanFolders skips updateEmptyState during
     * that time.
     */
    private var refreshing = false
    /**
     * Stops the sort and filter screen from being started twice. onStart clears it again.
     */
    private var sortFilterShown = false
    /**
     * Folder kept while the invitation screen is open, so that result code 2 in onActivityResult
     * can open it.
     */
    private var pendingRenneRo: Loan? = null
    private var filterStore: FilterPreferences? = null
    private var filterSnackbar: Snackbar? = null
    /**
     * activeBorrowersOnly and inactiveBorrowersOnly are never both true, because onClick clears
     * one when it sets the other.
     */
    private var activeBorrowersOnly = false
    private var inactiveBorrowersOnly = false
    /**
     * Lender position id used for the last full load. onStart compares it with the current id to
     * decide whether the cached list can be reused.
     */
    private var lastLenderKey: String? = ""

    /**
     * Reads the stored sort code again on every access, so a change in filterStore takes effect on
     * the next read. For example, a stored 2 gives BY_LAST_NAME, while 0 or any code not listed
     * gives BY_LAST_ACTIVITY.
     */
    private val sortOrder: LoanFolderAdapter.SortOrder
        get() {
            var order = LoanFolderAdapter.SortOrder.BY_LAST_ACTIVITY
            when (filterStore!!.getSortOrder()) {
                1 -> order = LoanFolderAdapter.SortOrder.BY_FIRST_NAME
                2 -> order = LoanFolderAdapter.SortOrder.BY_LAST_NAME
                3 -> order = LoanFolderAdapter.SortOrder.BY_PRICE
            }
            return order
        }

    // Swiping left toggles the archived state of a loan folder.
    private var archiveSwipeCallback = SelectionHelper(0, ItemTouchHelper.LEFT, object : SelectionHelper.Listener {
        // Flips the archived flag and sends it to the server, then redraws or removes the row. The
        // swiped row must be restored or removed here, or it stays off screen.
        override fun onSelected(viewHolder: RecyclerView.ViewHolder, direction: Int, position: Int) {
            val renneRo = adapter!!.folders[position]
            // The flag is flipped locally before the server update, so the UI reflects the change
            // even if the update fails. setRenneRoArchived only logs failures.
            renneRo.isArchived = !renneRo.isArchived
            setRenneRoArchived(renneRo, renneRo.isArchived)
            // Without full access, and when a folder is unarchived, the row stays in the list and
            // is only redrawn. Archiving with full access removes it from the adapter's list at
            // the swiped position.
            if (!hasFullAccess() || !renneRo.isArchived) {
                adapter!!.notifyItemChanged(position)
            } else {
                (adapter!!.folders as ArrayList<Loan>).removeAt(position)
                adapter!!.notifyItemRemoved(position)
            }
            // The undo snackbar is offered only when archiving, not when unarchiving.
            if (renneRo.isArchived) {
                showArchivedSnackbar(renneRo, position)
            }
        }
    })

    // Swiping right asks for confirmation and deletes the loan folder.
    private var deleteSwipeCallback = SelectionHelper(0, ItemTouchHelper.RIGHT, object : SelectionHelper.Listener {
        // Choosing Cancel redraws the row, which brings back the item that was swiped away. OK
        // shows the loading dialog until the server answers.
        override fun onSelected(viewHolder: RecyclerView.ViewHolder, direction: Int, position: Int) {
            val renneRo = adapter!!.folders[position]
            AlertDialog.Builder(activity!!)
                    .setTitle(null)
                    .setMessage(getString(R.string.delete_confirmation))
                    .setPositiveButton(R.string.ok) { _, _ ->
                        showLoading()
                        // The position captured at swipe time is reused when the asynchronous
                        // delete returns. A false result or an error keeps the row and is only
                        // logged.
                        LoanRepository.deleteRenneRo(renneRo.loanId)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                        { result ->
                                            dismissLoading()
                                            if (result) {
                                                (adapter!!.folders as ArrayList<Loan>).removeAt(position)
                                                adapter!!.notifyItemRemoved(position)
                                            } else {
                                                Logger.tagged(TAG).warn("Loan deletion failed")
                                            }
                                        }
                                ) { error ->
                                    dismissLoading()
                                    Logger.tagged(TAG).error("Error deleting loan ", error)
                                }
                    }
                    .setCancelable(false)
                    .setNegativeButton(R.string.cancel) { _, _ -> adapter!!.notifyItemChanged(position) }
                    .create()
                    .show()
        }
    })

    /**
     * Pull-to-refresh callback. The start step blocks touches and sets refreshing; the end step
     * unblocks touches and stops the spinner.
     */
    private val refreshListener = object : ActionCallback {
        override fun onPrimaryAction() {
            (activity as BaseActivity?)!!.unblockTouchEvents()
            binding!!.swipeRefreshLayout.isRefreshing = false
            refreshing = false
        }

        override fun onSecondaryAction() {
            refreshing = true
            (activity as BaseActivity?)!!.blockTouchEvents()
        }
    }

    /**
     * Progress-dialog callback. The dialog is created in the start step, so the end step must only
     * run after it.
     */
    private val loadingListener = object : ActionCallback {
        override fun onPrimaryAction() {
            loadingDialog!!.dismiss()
        }

        override fun onSecondaryAction() {
            loadingDialog = ProgressDialog.show(context, getString(R.string.please_wait), getString(R.string.loading), true)
        }
    }

    /**
     * Row actions from the adapter, matched by what each handler does. A click loads the folder
     * and shows its files, the menu goes through onRenneRoSelected, the share action shows the
     * borrower sheet, and the details action shows the origination dialog.
     */
    private val itemListener = object : LoanFolderAdapter.OnFolderActionListener {
        override fun onFolderClick(renneRo: Loan?, position: Int) {
            this@BookOfBusinessFragment.loadRenneRo(loadingListener, renneRo, RenneRoPickerCallback(renneRo, this@BookOfBusinessFragment))
        }

        override fun onFolderMenuClick(renneRo: Loan?, position: Int) {
            this@BookOfBusinessFragment.onRenneRoSelected(renneRo)
        }

        // Opens the chat of the folder at this position, despite the handler's name, and clears
        // unread counts before redrawing the whole list.
        override fun onSortChanged(position: Int) {
            val renneRo = adapter!!.folders[position]
            // Nothing happens when the folder has no chat. Otherwise the folder's and the chat's
            // unread counts are cleared locally before the chat screen opens.
            val chat = ChatManager.findChat(renneRo.loanId) ?: return
            renneRo.unreadMessagesCount = 0
            chat.unreadMessagesCount = 0
            ChatActivity.start(context!!, chat, false)
            adapter!!.notifyDataSetChanged()
        }

        override fun onShareRequested(coborrowers: List<User>?, renneRo: Loan?, position: Int) {
            this@BookOfBusinessFragment.showBorrowerPreview(coborrowers!!, renneRo!!)
        }

        // Despite its name, this handler opens the folder rather than deleting it, using the same
        // owner rule as onCoborrowerClick and onBorrowerSelected.
        override fun onFolderDelete(renneRo: Loan?, position: Int) {
            val owner = renneRo!!.owner
            // An owner who is present and not INVITED opens the details directly. All other cases
            // go through onRenneRoSelected, which handles permissions and pending invitations.
            if (owner != null && owner.status != User.UserStatus.INVITED) {
                this@BookOfBusinessFragment.openRenneRo(renneRo)
            } else {
                this@BookOfBusinessFragment.onRenneRoSelected(renneRo)
            }
        }

        override fun onFolderDetails(renneRo: Loan?) {
            this@BookOfBusinessFragment.showOriginationBorrowerDialog(renneRo)
        }
    }

    /**
     * An owner who exists and is not INVITED opens the loan details. Otherwise onRenneRoSelected
     * shows the permission dialog, the invitation screen or nothing.
     */
    override fun onCoborrowerClick(borrower: User, renneRo: Loan, position: Int) {
        val owner = renneRo.owner
        if (owner != null && owner.status != User.UserStatus.INVITED) {
            openRenneRo(renneRo)
        } else {
            onRenneRoSelected(renneRo)
        }
    }

    /**
     * Reached from the BorrowerProgressSheet opened by showBorrowerPreview, and uses the same
     * owner rule as onCoborrowerClick.
     */
    override fun onBorrowerSelected(user: User?, renneRo: Loan?) {
        val owner = renneRo!!.owner
        if (owner != null && owner.status != User.UserStatus.INVITED) {
            openRenneRo(renneRo)
        } else {
            onRenneRoSelected(renneRo)
        }
    }

    private fun getMainActivity(): MainActivity? {
        return activity as MainActivity?
    }

    /**
     * The sheet reports the chosen borrower back to onBorrowerSelected, because this fragment is
     * set as its listener.
     */
    private fun showBorrowerPreview(coborrowers: List<User>, renneRo: Loan) {
        val dialog = BorrowerProgressSheet.create(coborrowers, renneRo)
        dialog.setListener(this@BookOfBusinessFragment)
        dialog.show(activity!!.supportFragmentManager, "BorrowerPreviewDialogFragment")
    }

    private fun showOriginationBorrowerDialog(renneRo: Loan?) {
        val dialog = OriginationBorrowerDialog.newInstance(renneRo)
        dialog.show(activity!!.supportFragmentManager, "OriginationBorrowerDialogFragment")
    }

    /**
     * The undo action flips the flag back and saves it again. With full access, an unarchived
     * folder is inserted back at its old position; without full access the row is only redrawn.
     * The position must still be valid when undo is tapped.
     */
    private fun showArchivedSnackbar(renneRo: Loan, position: Int) {
        val snackbar = Snackbar.make(activity!!.findViewById<View>(R.id.contentCoordinatorLayout), "Loan Archived", Snackbar.LENGTH_SHORT)
                .setAction(R.string.cancel) {
                    renneRo.isArchived = !renneRo.isArchived
                    setRenneRoArchived(renneRo, renneRo.isArchived)
                    if (!hasFullAccess()) {
                        adapter!!.notifyItemChanged(position)
                    } else if (renneRo.isArchived) {
                        (adapter!!.folders as ArrayList<Loan>).removeAt(position)
                        adapter!!.notifyItemRemoved(position)
                    } else {
                        (adapter!!.folders as ArrayList<Loan>).add(position, renneRo)
                        adapter!!.notifyItemInserted(position)
                    }
                }
        if (FeatureFlags.isSnackbarAnchored()) {
            snackbar.setActionTextColor(-1)
        }
        snackbar.show()
    }

    // Opens the folder unless the borrower cannot be contacted or still has a pending invitation.
    private fun onRenneRoSelected(renneRo: Loan?) {
        // A folder without an owner does nothing. A folder whose permissions forbid invitations
        // shows a dialog and stops there.
        val owner = renneRo!!.owner ?: return
        if (!renneRo.permissions!!.isInvitationAllowed) {
            AlertDialog.Builder(activity!!)
                    .setTitle(null)
                    .setMessage(getString(R.string.not_possible_to_interact))
                    .setCancelable(true)
                    .setPositiveButton(R.string.ok) { dialog, _ -> dialog.cancel() }
                    .create()
                    .show()
            return
        }
        // An invited owner opens the invitation options screen under request code 2043, which
        // onActivityResult handles. The last flag passed tells the screen whether the owner has
        // been invited before.
        if (owner.status != null && owner.status == User.UserStatus.INVITED) {
            pendingRenneRo = renneRo
            InvitationOptionsActivity.startForResultFromFragment(this, owner, ContactDialogType.REMIND_OR_CLOSE, false, false, true, owner.invitationCounter > 0, 2043)
            return
        }
        openRenneRo(renneRo)
    }

    /**
     * Sets the flag locally and sends the whole loan to the server. The result is only logged, so
     * a failed update leaves the local flag changed.
     */
    @SuppressLint("CheckResult")
    private fun setRenneRoArchived(renneRo: Loan, archived: Boolean) {
        renneRo.isArchived = archived
        LoanRepository.updateRenneRoFlag(renneRo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { loan ->
                            Logger.tagged(TAG).debug(String.format("Updated loan: %s", loan?.loanId))
                        }
                ) { error -> Logger.tagged(TAG).error("Update loan error", error) }
    }

    /**
     * The main activity gets the name alone, while the header shows "detail, name". Both arguments
     * are expected to be non-null.
     */
    private fun showLenderName(lenderName: String?, lenderDetail: String?) {
        getMainActivity()!!.setProfileName(lenderName!!)
        binding!!.lenderName.text = "$lenderDetail, $lenderName"
    }

    /**
     * Replaces the cached list in place, so the list object stays the same. The filter menu is
     * shown only when there are loans. The result is then filtered and sorted again with the
     * stored filter state.
     */
    private fun setLoanFolders(loans: List<Loan?>?) {
        loanFolders!!.clear()
        loanFolders!!.addAll(loans!!)
        getMainActivity()!!.setFilterMenuVisible(!loanFolders!!.isEmpty())
        if (!refreshing) {
            updateEmptyState(!loanFolders!!.isEmpty())
        }
        refreshLoanFolders(filterStore!!.isFilterApplied())
    }

    /**
     * Shows the empty layout when there is no content and hides the side index in that case. In
     * search mode, the flag passed to MainActivity depends on whether content exists and whether
     * the side index feature is on.
     */
    private fun updateEmptyState(contentVisible: Boolean) {
        binding!!.noContentLayout.visibility = if (contentVisible) View.GONE else View.VISIBLE
        binding!!.sideIndexLayout.visibility = if (FeatureFlags.isSideIndexEnabled().not()) View.GONE else View.VISIBLE

        val activity = activity as MainActivity?
        FeatureFlags.isSideIndexEnabled()
        // Search mode flags understood by MainActivity.
        if (contentVisible) {
            activity!!.setSearchMode(34)
        } else {
            activity!!.setSearchMode(if (FeatureFlags.isSideIndexEnabled()) 1 else 0)
            binding!!.sideIndexLayout.visibility = View.GONE
        }
    }

    /**
     * Loads the full folder first and then shows the details tabs through RenneRoDetailCallback,
     * with the progress dialog showing in between.
     */
    private fun openRenneRo(renneRo: Loan?) {
        loadRenneRo(loadingListener, renneRo, RenneRoDetailCallback(renneRo, this))
    }

    /**
     * Fetches the folder with its tasks and files. The callback receives a one-item list on
     * success, or onLoanFoldersEmpty on error.
     */
    private fun loadRenneRo(listener: ActionCallback?, renneRo: Loan?, callback: RenneRoListener) {
        listener?.onSecondaryAction()
        val subscription = LoanRepository.getRenneRoWithTasksAndFiles(renneRo!!.loanId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { onRenneRoLoaded(listener, callback, it) },
                        { onRenneRoLoadError(listener, callback, it) }
                )
        pendingRequest!!.add(subscription)
    }

    /**
     * Takes the loan from the first element of the pair; the second element is not used here.
     */
    private fun onRenneRoLoaded(listener: ActionCallback?, listener2: RenneRoListener, result: Pair<Loan, *>) {
        listener?.onPrimaryAction()
        val loans = arrayListOf<Loan>()
        loans.add(result.first!!)
        listener2.onLoanFoldersLoaded(loans)
    }

    /**
     * The loading indicator is ended before the callback, so an error never leaves it showing.
     */
    private fun onRenneRoLoadError(listener: ActionCallback?, listener2: RenneRoListener, throwable: Throwable) {
        listener?.onPrimaryAction()
        Logger.tagged(TAG).error("onError", throwable)
        listener2.onLoanFoldersEmpty()
    }

    /**
     * The reload flag is cleared first, so onStart will not treat the list as stale again unless
     * something sets it later. Without full access, only the user's own loans are requested.
     */
    private fun requestLoanFolders(listener: ActionCallback?) {
        AppFlags.setReloadRequired(false)
        Logger.tagged(TAG).debug("requestLoanFolders")
        listener?.onSecondaryAction()

        val hasFullAccess = this@BookOfBusinessFragment.hasFullAccess()
        val subscription = LoanRepository.getAllLoanFolders(hasFullAccess.not()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                {
                    val loans = it!!.second
                    AppFlags.setOwnLoansOnly(hasFullAccess.not())
                    AppFlags.setHasMoreLoans(it.first!!.hasArchivedLoanFolders)
                    // In lender mode, every successful list load also checks the LOS connections,
                    // which produces a status snackbar or a prompt.
                    if (LoanModeManager.currentMode() == LoanModeManager.LoanMode.MODE_LENDER) {
                        this@BookOfBusinessFragment.requestLosSystems()
                    }
                    // setLoanFolders runs before onPrimaryAction. During a pull-to-refresh,
                    // refreshing is therefore still true, and the empty-state update is skipped.
                    this@BookOfBusinessFragment.setLoanFolders(loans)
                    listener?.onPrimaryAction()
                    Logger.tagged(TAG).debug(String.format(Locale.getDefault(), "onNext %d", loans!!.size))
                },
                {
                    // Both the progress dialog and the pull-to-refresh spinner are stopped here,
                    // whichever listener was passed in.
                    listener?.onPrimaryAction()
                    binding!!.swipeRefreshLayout.isRefreshing = false
                    Logger.tagged(TAG).error("onError", it)
                },
                {
                    Logger.tagged(TAG).debug("onCompleted")
                }
        )
        pendingRequest!!.add(subscription)
    }

    // Checks the active LOS connections: reports a failed login, asks to connect missing ones, or confirms the update.
    private fun requestLosSystems() {
        // Only active, non-null systems are kept and gathered into one list. The first one with an
        // ERROR connection wins. Otherwise, any system without a connection triggers the connect
        // prompt. With no systems, or all connected, the user sees "updated just now".
        Logger.tagged(TAG).debug("requestLosSystems")
        val subscription = LoanRepository.getLosAccounts()
                .flatMap { Flowable.fromIterable(it) }
                .filter { it != null && it.isActive }
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { result: List<LosSystem>? ->
                            var connectionError: LosSystem? = null
                            if (result != null && !result.isEmpty()) {
                                for (item in result) {
                                    if (item.connection != null && item.connection!!.status == LosSystem.ConnectionStatus.ERROR) {
                                        connectionError = item
                                        break
                                    }
                                }
                                if (connectionError != null) {
                                    showLoginFailedSnackbar(connectionError)
                                } else {
                                    if (result.any { e -> e.connection == null }) {
                                        showLosConnectPrompt()
                                    } else {
                                        showUpdatedSnackbar()
                                    }
                                }
                            } else {
                                showUpdatedSnackbar()
                            }
                        },
                        { error: Throwable ->
                            Logger.tagged(TAG).error("requestLosSystems error: ", error)
                        }
                )
        pendingRequest!!.add(subscription)
    }

    /**
     * The session flag is cleared before the dialog appears, so the prompt shows at most once
     * while that flag stays false.
     */
    private fun showLosConnectPrompt() {
        val session = Session.current()!!
        if (session.isLosPromptPending) {
            Session.current()!!.isLosPromptPending = false
            AlertDialog.Builder(activity!!)
                    .setTitle(R.string.enter_you_los_credentials)
                    .setMessage(getString(R.string.please_connect_los))
                    .setCancelable(false)
                    .setNegativeButton(R.string.not_now) { dialog, _ -> dialog.cancel() }
                    .setPositiveButton(R.string.connect) { _, _ ->
                        LOSAccountsActivity.start(context!!, LosAccountsMode.MODE_SHOW_AVAILABLE_SYSTEMS)
                    }
                    .create()
                    .show()
        }
    }

    /**
     * Every change reapplies the search to the current filtered list. An empty query hides the
     * filter snackbar. A non-empty one shows it when a stored filter is active, or when a user
     * with full access has archived loans that the list does not hold.
     */
    override fun onSearchTextChanged(query: String) {
        Logger.tagged(TAG).debug("onSearchQuery = $query")
        searchQuery = query!!
        applySearchFilter()
        val hasFullAccess = hasFullAccess()
        if (query.isEmpty()) {
            filterSnackbar?.run {
                if (this.isShownOrQueued) {
                    filterSnackbar!!.dismiss()
                }
            }
        } else if (filterStore!!.isFilterApplied() || (hasFullAccess && AppFlags.hasMoreLoans())) {
            showFilterSnackbar()
        }
    }

    override fun onSearchCollapsed() {
        if (filterSnackbar?.isShownOrQueued == true) {
            filterSnackbar!!.dismiss()
        }
        // The menu and filter icon are restored after a 1000 ms delay on a handler created on the
        // calling thread. loanFolders must still be set when it runs.
        Handler().postDelayed({
            getMainActivity()?.setFilterMenuVisible(!loanFolders!!.isEmpty())
            getMainActivity()?.updateFilterIcon(Session.current()!!.hasActiveFilter())
        }, 1000L)
    }

    /**
     * The snackbar is created once and reused, and show is called only when it is not already
     * visible or queued.
     */
    private fun showFilterSnackbar() {
        if (filterSnackbar == null) {
            filterSnackbar = Snackbar.make(activity!!.findViewById<View>(R.id.contentCoordinatorLayout), R.string.you_now_filtering, Snackbar.LENGTH_INDEFINITE).setAction(R.string.remove_filter) {
                // Removing the filter clears the stored filters and the session flag. If more
                // loans exist and only the user's own loans were loaded, the whole list is
                // reloaded; otherwise the cached list is filtered again locally.
                filterStore!!.clearFilters()
                Session.current()?.setFilterApplied(false)

                if (AppFlags.hasMoreLoans() && !AppFlags.isOwnLoansOnly()) {
                    requestLoanFolders(refreshListener)
                } else {
                    refreshLoanFolders(filterStore!!.isFilterApplied())
                }
                Logger.tagged(TAG).debug("update filters")
            }
            if (FeatureFlags.isSnackbarAnchored()) {
                filterSnackbar!!.setActionTextColor(-1)
            }
        }
        if (!filterSnackbar!!.isShownOrQueued) {
            filterSnackbar!!.show()
        }
    }

    /**
     * filteredLoanFolders is emptied at once and refilled only when the background query finishes,
     * so the list stays empty until then.
     */
    private fun refreshLoanFolders(hasFilters: Boolean) {
        filteredLoanFolders!!.clear()

        // The tags are the LOS statuses that are new to the store plus those the store returns for
        // true, with duplicates merged by the set.
        val contactNames = collectNewContactNames()
        contactNames.addAll(filterStore!!.getFilterStatuses(true))

        val hasFullAccess = hasFullAccess()
        val query = RenneRoListQuery()
                .setFolders(loanFolders)
                .setSortOrder(sortOrder)
                .setFilterByStatus(hasFilters)
                .setFilterByDueDate(hasFullAccess)
                .setFilterByAmount(Session.current()!!.amountFilterEnabled())
                .setFilterByType(Session.current()!!.typeFilterEnabled())
                .setContext(context)
                .setFilterTags(contactNames)
        // Sorting and filtering run on the computation scheduler. Results are added on the main
        // thread before the search text is applied, and errors are only logged at debug level.
        val subscription = query.asObservable
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            this@BookOfBusinessFragment.filteredLoanFolders!!.addAll(it!!)
                            this@BookOfBusinessFragment.applySearchFilter()
                        },
                        {
                            Logger.tagged(TAG).debug(it.toString())
                        }
                )
        pendingRequest!!.add(subscription)
    }

    /**
     * With a search query, the list is narrowed and scrolled to the top when anything matches.
     * With an empty query, the full filtered list is shown. The menu and side index are updated
     * only when the activity and loanFolders exist.
     */
    private fun applySearchFilter() {
        val query = searchQuery
        Logger.tagged(TAG).debug("updateLoanFoldersWithFilter : $query")
        if (query.isNotEmpty()) {
            val loanFolders = this.filterLoanFolders()
            adapter!!.updateFolders(loanFolders, sortOrder)
            buildSectionIndex(loanFolders)
            if (!loanFolders.isEmpty()) {
                binding!!.recyclerView.smoothScrollToPosition(0)
            }
        } else {
            adapter!!.updateFolders(filteredLoanFolders, sortOrder)
            buildSectionIndex(filteredLoanFolders)
        }
        if (getMainActivity() != null && loanFolders != null) {
            getMainActivity()!!.setFilterMenuVisible(!loanFolders!!.isEmpty())
            getMainActivity()!!.updateFilterIcon(Session.current()!!.hasActiveFilter())
            populateSectionIndex()
        }
    }

    /**
     * The cached position name and detail are used only when both are non-blank. Otherwise the
     * header shows a loading text and, in lender mode only, the name is looked up.
     */
    private fun loadLenderName() {
        val authSession = AuthSession
        val storedName = authSession.lenderPositionName
        val storedDetail = authSession.lenderPositionDetail
        if (!CurrencyFormatter.isNullOrBlank(storedName) && !CurrencyFormatter.isNullOrBlank(storedDetail)) {
            showLenderName(storedName, storedDetail)
            return
        }
        binding!!.lenderName.setText(R.string.loading)
        if (LoanModeManager.currentMode() == LoanModeManager.LoanMode.MODE_LENDER) {
            // Lenders already held on the authorized user are used when present, and fetched from
            // the repository otherwise. The authorized user is cast to LenderUser and must be one.
            val lenderUser = AuthSession.authorizedUser as LenderUser?
            val lenderListSource: Flowable<out List<Item?>?> = if (lenderUser!!.lenders != null && lenderUser.lenders!!.isNotEmpty()) {
                Flowable.just(lenderUser.lenders)
            } else {
                LoanRepository.getLenderPositions()
            }
            val subscription = lenderListSource
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { lenders ->
                                val lenderPositionId = AuthSession.currentLenderPositionId
                                // The lender whose itemId equals the current position id is shown
                                // and cached, so the next onResume skips the lookup. If no lender
                                // matches, the loading text remains.
                                if (!TextUtils.isEmpty(lenderPositionId)) {
                                    for (lenderPosition in lenders!!.filterNotNull()) {
                                        if (lenderPositionId == lenderPosition.itemId) {
                                            showLenderName(lenderPosition.itemName, lenderPosition.detail?.fullName)
                                            authSession.lenderPositionName = lenderPosition.itemName
                                            authSession.lenderPositionDetail = lenderPosition.detail?.fullName
                                            break
                                        }
                                    }
                                }
                            },
                            { error ->
                                Logger.tagged(TAG).error("initLenderNameTextView onError", error)
                            }
                    )
            this.pendingRequest!!.add(subscription)
        }
    }

    private fun showUpdatedSnackbar() {
        Snackbar.make(this.activity!!.findViewById<View>(R.id.contentCoordinatorLayout), R.string.updated_just_now, Snackbar.LENGTH_LONG).show()
    }

    // "associated:<text>" in the query narrows the result to loans whose users' e-mails contain that text.
    private fun filterLoanFolders(): List<Loan?> {
        // Despite its name, queryLowerCase holds searchQuery as typed, not lower-cased.
        // matchesSearchQuery lowers the text later.
        val result: MutableList<Loan?> = ArrayList()
        val queryLowerCase = searchQuery
        var namedUserId = ""
        // The value runs from just after the 11-character "associated:" prefix up to the next
        // space or the end. For "smith associated:jo@x", namedUserId becomes "jo@x".
        if (queryLowerCase.contains("associated:")) {
            var startIndex: Int = queryLowerCase.indexOf("associated:") + 11
            if (startIndex < 0) {
                startIndex = 0
            }
            var endIndex: Int = queryLowerCase.indexOf(" ", startIndex)
            if (endIndex < 0 || endIndex > queryLowerCase.length) {
                endIndex = queryLowerCase.length
            }
            namedUserId = queryLowerCase.substring(startIndex, endIndex)
        }
        // Both the prefix and the extracted value are removed from the query, so "smith
        // associated:jo@x" becomes "smith " before trimming.
        val normalizedQuery: CharSequence = queryLowerCase.replace("associated:", "").replace(namedUserId, "")
        var startIndex: Int = 0
        var endIndex: Int = normalizedQuery.length - 1
        var startFound = false
        // Trims characters up to and including the space from both ends. startIndex moves forward
        // until it finds a non-blank character, then endIndex moves back. For example, "  ab "
        // gives 2..3, so the text is "ab". An all-blank query ends with startIndex past endIndex
        // and yields an empty string, which matches every loan.
        while (startIndex <= endIndex) {
            val match: Boolean = (if (startFound) normalizedQuery[endIndex] else normalizedQuery[startIndex]) <= ' '
            if (startFound) {
                if (match) endIndex--
                else break
            } else {
                if (match) startIndex++
                else startFound = true
            }
        }
        val clearQuery: String = normalizedQuery.subSequence(startIndex, endIndex + 1).toString()
        // A loan is kept only when it matches both the text and the associated e-mail. Either
        // check passes on an empty value.
        for (loan in filteredLoanFolders!!) {
            if (matchesSearchQuery(clearQuery, loan) && matchesAssociatedUser(namedUserId.toLowerCase(), loan)) {
                result.add(loan)
            }
        }
        return result
    }

    /**
     * Each emitted chat list is flattened, and each chat's unread count is copied onto loans with
     * the same id. lastOrError redraws the adapter only once the chat stream completes. A stream
     * that emits no chats ends in the error branch and is logged.
     */
    private fun subscribeChatUpdates() {
        val subscription = ChatManager.observeChats()
                .flatMap { Flowable.fromIterable(it) }
                .doOnNext { chat ->
                    if (loanFolders!!.isNotEmpty()) {
                        var i = 0
                        while (i < loanFolders!!.size) {
                            if (chat.id == loanFolders!![i]!!.loanId) {
                                loanFolders!![i]!!.unreadMessagesCount = chat.unreadMessagesCount
                            }
                            i++
                        }
                    }
                }
                .lastOrError()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { adapter!!.notifyDataSetChanged() },
                        { error -> Logger.tagged(TAG).error("chat list error ", error) }
                )
        this.pendingRequest!!.add(subscription)
    }

    // LOS statuses present in the loans that the stored filter does not know yet.
    private fun collectNewContactNames(): MutableSet<String> {
        // For example, loans with statuses Approved and Closed, while the store already knows
        // Approved, return {Closed}. Loans with an empty LOS status are skipped.
        val newContactNames = HashSet<String>()
        val contactNames = HashSet<String>()
        for (currentRenneRo in loanFolders!!) {
            if (!currentRenneRo!!.isLosStatusEmpty) {
                contactNames.add(currentRenneRo.getLosStatusText(context!!))
            }
        }
        val localContactNames = filterStore!!.getFilterStatuses(false)
        for (status in contactNames) {
            if (!localContactNames.contains(status)) {
                newContactNames.add(status)
            }
        }
        return newContactNames
    }

    /**
     * Only lender mode can restrict access. Every other mode counts as full access.
     */
    private fun hasFullAccess(): Boolean {
        if (LoanModeManager.currentMode() == LoanModeManager.LoanMode.MODE_LENDER) {
            if (!Session.current()!!.isLenderFullAccess) {
                return false
            }
        }
        return true
    }

    /**
     * Tints each toggle with the primary colour when on and gray when off, then filters the list
     * again.
     */
    private fun updateFilterButtons() {
        if (activeBorrowersOnly) {
            DrawableCompat.setTint(binding!!.activeBorrowers.background, ContextCompat.getColor(context!!, R.color.colorPrimary))
            binding!!.activeBorrowers.setTextAppearance(R.style.textSmallWhite)
        } else {
            DrawableCompat.setTint(binding!!.activeBorrowers.background, ContextCompat.getColor(context!!, R.color.gray_))
            binding!!.activeBorrowers.setTextAppearance(R.style.textSmallLightPrimary)
        }
        if (inactiveBorrowersOnly) {
            DrawableCompat.setTint(binding!!.inactiveBorrowers.background, ContextCompat.getColor(context!!, R.color.colorPrimary))
            binding!!.inactiveBorrowers.setTextAppearance(R.style.textSmallWhite)
        } else {
            DrawableCompat.setTint(binding!!.inactiveBorrowers.background, ContextCompat.getColor(context!!, R.color.gray_))
            binding!!.inactiveBorrowers.setTextAppearance(R.style.textSmallLightPrimary)
        }
        applyBorrowerFilter()
    }

    // Shows loans with active and/or invited borrowers depending on the selected toggles.
    private fun applyBorrowerFilter() {
        // Starts from the full loanFolders, not the status-filtered list. With no toggle on,
        // owners that are ACTIVE or INVITED and loans without an owner are kept. Active only keeps
        // ACTIVE owners and loans without an owner. Inactive only keeps INVITED owners. Owners
        // with any other status are never kept.
        filteredLoanFolders = ArrayList()
        for (loan in loanFolders!!) {
            val owner = loan!!.owner
            if ((activeBorrowersOnly || !inactiveBorrowersOnly) && (owner == null || owner.status == User.UserStatus.ACTIVE)) {
                (filteredLoanFolders as ArrayList<Loan?>).add(loan)
            }
            if (!inactiveBorrowersOnly && activeBorrowersOnly || owner == null || owner.status != User.UserStatus.INVITED) {
                continue
            }
            (filteredLoanFolders as ArrayList<Loan?>).add(loan)
        }
        adapter!!.updateFolders(filteredLoanFolders, sortOrder)
        buildSectionIndex(filteredLoanFolders)
        populateSectionIndex()
    }

    // Matches the query against borrower names, phone, amount, loan purpose and formatted amount.
    private fun matchesSearchQuery(query: String, loan: Loan?): Boolean {
        // An empty query matches everything. Otherwise the loan matches when any field below
        // contains the lower-cased query.
        if (query.isEmpty()) {
            return true
        }
        val queryLowerCase = query.toLowerCase()
        val owner = loan!!.owner
        val creator = loan.creator
        val ownerName = if (owner != null && owner.fullName != null) owner.fullName!!.toLowerCase() else ""
        val creatorName = if (creator != null && creator.fullName != null) creator.fullName!!.toLowerCase() else ""
        val ownerPhone: String? = if (owner != null && owner.phone != null) loan.owner!!.phone?.toLowerCase() else ""
        // Keeps only digits and plus signs, so "(555) 123-4567" becomes "5551234567" and a search
        // for "5551234" matches. The phone is compared both raw and stripped.
        val clearPhone: String? = if (ownerPhone == null) null else Regex("[^\\+0123456789]").replace(ownerPhone, "")
        val loanSum = loan.getSum().toString().toLowerCase()
        val purpose = if (loan.los!!.losLoanPurpose != null) loan.los!!.losLoanPurpose!!.toLowerCase() else ""
        val formattedSum = loan.getFormattedSum(context!!).toLowerCase()
        return (ownerName.contains(queryLowerCase)
                || creatorName.contains(queryLowerCase)
                || ownerPhone!!.contains(queryLowerCase)
                || clearPhone!!.contains(queryLowerCase)
                || loanSum.contains(queryLowerCase)
                || purpose.contains(queryLowerCase)
                || formattedSum.contains(queryLowerCase))
    }

    /**
     * The owner, creator, loan officers and members are checked in that order, and the first
     * e-mail that contains userId ends the check. loanOfficers and members must be non-null.
     */
    private fun matchesAssociatedUser(userId: String, loan: Loan?): Boolean {
        if (userId.isEmpty()) {
            return true
        }
        if (matchesField(loan!!.owner, userId)) {
            return true
        }
        if (matchesField(loan.creator, userId)) {
            return true
        }
        for (lender in loan.loanOfficers!!) {
            if (matchesField(lender, userId)) {
                return true
            }
        }
        for (coborrower in loan.members!!) {
            if (matchesField(coborrower, userId)) {
                return true
            }
        }
        return false
    }

    /**
     * The comparison is case-sensitive on the stored e-mail, while callers pass a lower-cased
     * value.
     */
    private fun matchesField(user: User?, queryLowerCase: String): Boolean {
        return user != null && user.email != null && user.email!!.contains(queryLowerCase)
    }

    /**
     * The action opens the link screen for the system whose connection failed, so its credentials
     * can be entered again.
     */
    private fun showLoginFailedSnackbar(losSystem: LosSystem?) {
        val snackbarMessage = getString(R.string.login_unsuccessful)
        val snackbar = Snackbar.make(this.activity!!.findViewById<View>(R.id.contentCoordinatorLayout), snackbarMessage, -2)
                .setAction(R.string.fix) {
                    LinkLOSAccountActivity.start(context!!, losSystem)
                    Logger.tagged(TAG).debug("FIX")
                }
        if (FeatureFlags.isSnackbarAnchored()) {
            snackbar.setActionTextColor(-1)
        }
        snackbar.show()
    }

    /**
     * Sets the same search mode that updateEmptyState uses for an empty list.
     */
    private fun updateLenderMenu() {
        getMainActivity()!!.setSearchMode(if (FeatureFlags.isSideIndexEnabled()) 1 else 0)
    }

    // Maps the first letter of each borrower name to its first position in the list.
    private fun buildSectionIndex(contacts: List<Loan?>?) {
        // Letters are recorded only for the first-name and last-name orders. For example, last
        // names Adams, Allen and Brown give A→0 and B→2. Positions refer to the list passed in,
        // and owners without that name part are skipped.
        sectionIndexes!!.clear()
        if (sortOrder != LoanFolderAdapter.SortOrder.BY_PRICE && sortOrder != LoanFolderAdapter.SortOrder.BY_LAST_ACTIVITY) {
            for (i in contacts!!.indices) {
                val contact: Loan? = contacts[i]
                val name: String? = when (sortOrder) {
                    LoanFolderAdapter.SortOrder.BY_FIRST_NAME -> contact!!.owner?.firstName
                    LoanFolderAdapter.SortOrder.BY_LAST_NAME -> contact!!.owner?.lastName
                    else -> ""
                }
                if (name != null && name.isNotEmpty()) {
                    val firstLetter = name.substring(0, 1).toUpperCase(Locale.getDefault())
                    if (sectionIndexes!![firstLetter] == null) {
                        sectionIndexes!![firstLetter] = i
                    }
                }
            }
        }
    }

    /**
     * Creates one tappable letter per key of sectionIndexes, in sorted order. Taps go to the else
     * branch of onClick, which scrolls to that letter. The index is hidden for the price and
     * last-activity orders.
     */
    @SuppressLint("InflateParams")
    private fun populateSectionIndex() {
        binding!!.sideIndexLayout.removeAllViews()
        if (sortOrder == LoanFolderAdapter.SortOrder.BY_PRICE || sortOrder == LoanFolderAdapter.SortOrder.BY_LAST_ACTIVITY) {
            binding!!.sideIndexLayout.visibility = View.GONE
        } else {
            binding!!.sideIndexLayout.visibility = View.VISIBLE
            val sectionNames = ArrayList(sectionIndexes!!.keys)
            sectionNames.sort()
            for (name in sectionNames) {
                val sectionViewItem: TextView = activity!!.layoutInflater.inflate(R.layout.view_home_lender_index_item, null) as TextView
                sectionViewItem.text = name
                sectionViewItem.setOnClickListener(this)
                binding!!.sideIndexLayout.addView(sectionViewItem)
            }
        }
    }

    /**
     * The four lists are parallel: index i of each describes loanFolders[i]. A loan without an
     * owner counts as both invited and active. The current sort code is passed to the screen as
     * well.
     */
    private fun showSortAndFilter() {
        if (!sortFilterShown) {
            val losStatuses = ArrayList<String>()
            val archiveFlags = ArrayList<Boolean>()
            val invitedFlags = ArrayList<Boolean>()
            val activeFlags = ArrayList<Boolean>()
            if (loanFolders != null) {
                for (loan in loanFolders!!) {
                    losStatuses.add(loan!!.getLosStatusText(context!!))
                    archiveFlags.add(loan.isArchived)
                    val owner = loan.owner
                    invitedFlags.add(owner == null || owner.status == User.UserStatus.INVITED)
                    activeFlags.add(owner == null || owner.status == User.UserStatus.ACTIVE)
                }
            }
            SortAndFilterActivity.startForLoanFolders(activity!!, losStatuses, archiveFlags, invitedFlags, activeFlags, sortOrder.value)
            sortFilterShown = true
        }
    }

    fun openLenderPositions() {
        LenderPositionsActivity.start(context!!)
    }

    /**
     * Tapping one borrower toggle switches it and turns the other off. Any view id not listed is
     * treated as a side-index letter.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.active_borrowers -> {
                activeBorrowersOnly = !activeBorrowersOnly
                if (inactiveBorrowersOnly) {
                    inactiveBorrowersOnly = false
                }
                updateFilterButtons()
            }
            R.id.add_lead -> getMainActivity()!!.openNewContact()
            R.id.filters -> getMainActivity()!!.onFilterClick()
            R.id.fragmentHomeLenderNameLayoutOC -> this.openLenderPositions()
            R.id.inactive_borrowers -> {
                inactiveBorrowersOnly = !inactiveBorrowersOnly
                if (activeBorrowersOnly) {
                    activeBorrowersOnly = false
                }
                updateFilterButtons()
            }
            else -> {
                // A letter of the side index was tapped.
                val letter = (view as TextView).text.toString()
                // The tapped text must be a key of sectionIndexes, so the index views and the map
                // have to be rebuilt together.
                val index = sectionIndexes!![letter]!!
                (binding!!.recyclerView.layoutManager as LinearLayoutManager?)!!.scrollToPositionWithOffset(index, 0)
            }
        }
    }

    /**
     * loanFolders is created only once, while the filtered list, search text and index start empty
     * on every onCreate. retainInstance keeps the fragment and its fields across configuration
     * changes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (loanFolders == null)
            loanFolders = ArrayList()
        filteredLoanFolders = ArrayList()
        searchQuery = ""
        sectionIndexes = HashMap()
        retainInstance = true
        filterStore = FilterPreferences("KEY_LOAN_FOLDER_FILTERING")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates with the fragment's context and no parent, and the root is returned to the
        // framework.
        binding = BookOfBusinessOcBinding.inflate(LayoutInflater.from(context))
        return binding!!.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as MainActivity?)!!.setTitleRes(R.string.home_title)
    }

    /**
     * Code 2043 comes from the invitation screen. RESULT_OK reloads the whole list, result 2 opens
     * the folder stored in pendingRenneRo, and any other result does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Result of the invitation options screen.
            2043 -> when (resultCode) {
                Activity.RESULT_OK -> requestLoanFolders(loadingListener)
                2 -> openRenneRo(pendingRenneRo)
                else -> {
                }
            }
        }
    }

    /**
     * The activity receives this fragment as both its search listener and its filter listener
     * while the fragment is attached.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val activity = this.activity as MainActivity?
        activity?.apply {
            setSearchListener(this@BookOfBusinessFragment)
            setFilterListener(this@BookOfBusinessFragment)
        }
    }

    /**
     * Clears the filter listener and ends the search that belongs to this fragment. Nothing here
     * clears the search listener.
     */
    override fun onDetach() {
        super.onDetach()
        val activity = this.activity as MainActivity?
        activity?.run {
            setFilterListener(null)
            endSearch(this@BookOfBusinessFragment)
        }
    }

    override fun onPause() {
        super.onPause()
        val activity = activity as MainActivity
        activity.setDrawerEnabled(true)
    }

    /**
     * The filter icon and lender name are refreshed on every resume, because the sort screen or
     * the lender positions screen may have changed them.
     */
    override fun onResume() {
        super.onResume()
        val activity = this.activity as MainActivity
        activity.setDrawerEnabled(true)
        activity.updateFilterIcon(Session.current()!!.hasActiveFilter())
        loadLenderName()
    }

    /**
     * The cached list is reused when it is non-empty, the lender position has not changed and no
     * reload is flagged. Otherwise the current position id is stored and the list is loaded again.
     */
    override fun onStart() {
        super.onStart()
        val activity = this.activity as MainActivity
        activity.setDrawerEnabled(true)
        val currentLenderPositionId = AuthSession.currentLenderPositionId
        val hasFullAccess = this.hasFullAccess()
        if (loanFolders!!.isNotEmpty() && lastLenderKey != null && lastLenderKey == currentLenderPositionId && !AppFlags.isReloadRequired()) {
            // A user without full access whose cached list came from an unrestricted load, with
            // more loans available, gets a fresh load limited to their own loans.
            if (!hasFullAccess && AppFlags.hasMoreLoans() && !AppFlags.isOwnLoansOnly()) {
                requestLoanFolders(loadingListener)
            } else {
                updateEmptyState(!loanFolders!!.isEmpty())
                refreshLoanFolders(filterStore!!.isFilterApplied())
            }
        } else {
            lastLenderKey = currentLenderPositionId
            requestLoanFolders(loadingListener)
        }
        // Reset on every start so the sort screen can open again after returning from it. Chat
        // updates are subscribed on every start.
        sortFilterShown = false
        subscribeChatUpdates()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateLenderMenu()
        val layoutManager = LinearLayoutManager(this.context)
        binding!!.recyclerView.layoutManager = layoutManager

        val dividerItemDecoration = DividerItemDecoration(binding!!.recyclerView.context, layoutManager.orientation)
        binding!!.recyclerView.addItemDecoration(dividerItemDecoration)
        adapter = LoanFolderAdapter(this.itemListener)
        binding!!.recyclerView.adapter = adapter
        val user = AuthSession.authorizedUser
        // Swiping right to delete is available only to a LENDER_ADMIN. Swiping left to archive is
        // available in lender mode. Each helper handles only its own direction.
        if (user != null && user.role == User.UserRole.LENDER_ADMIN) {
            ItemTouchHelper(this.deleteSwipeCallback).attachToRecyclerView(binding!!.recyclerView)
        }
        if (LoanModeManager.currentMode() == LoanModeManager.LoanMode.MODE_LENDER) {
            ItemTouchHelper(this.archiveSwipeCallback).attachToRecyclerView(binding!!.recyclerView)
        }
        binding!!.swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(context!!, R.color.colorPrimary))
        // Pull-to-refresh uses refreshListener, so the spinner and touch blocking stand in for the
        // progress dialog.
        binding!!.swipeRefreshLayout.setOnRefreshListener { requestLoanFolders(refreshListener) }
        binding!!.activeBorrowers.setOnClickListener(this)
        binding!!.inactiveBorrowers.setOnClickListener(this)
        binding!!.addLead.setOnClickListener(this)
        binding!!.filters.setOnClickListener(this)
        if (LoanModeManager.currentMode() == LoanModeManager.LoanMode.MODE_LENDER) {
            binding!!.lenderNameLayout.visibility = View.VISIBLE
        } else {
            binding!!.lenderNameLayout.visibility = View.GONE
        }
        binding!!.lenderNameLayout.setOnClickListener(this)
    }

    override fun onFilterRequested() {
        showSortAndFilter()
    }

    companion object {
        private val TAG = BookOfBusinessFragment::class.java.simpleName

        /**
         * Stores the user in the arguments under "authorized_user". The fragment reads the current
         * user from AuthSession instead.
         */
        fun create(user: User?): BookOfBusinessFragment {
            val fragment = BookOfBusinessFragment()

            val arguments = Bundle()
            arguments.putParcelable("authorized_user", user)
            fragment.arguments = arguments

            return fragment
        }
    }

    /**
     * Receives the result of loading a single loan folder.
     */
    interface RenneRoListener {
        /**
         * Called with the loaded loan folder.
         * @param loans list holding the loaded loan folder.
         */
        fun onLoanFoldersLoaded(loans: List<Loan>?)

        /**
         * Called when loading the loan folder failed.
         */
        fun onLoanFoldersEmpty()
    }

    /**
     * Opens the loan files screen for the loaded loan folder.
     */
    class RenneRoPickerCallback(private val renneRo: Loan?, private val fragment: BookOfBusinessFragment) : RenneRoListener {
        /**
         * Opens the files screen for the loaded folder, falling back to the folder that was tapped
         * when the list is null or empty.
         */
        override fun onLoanFoldersLoaded(loans: List<Loan>?) {
            val folder = if (loans != null && loans.isNotEmpty()) loans[0] else renneRo
            (fragment.activity as MainActivity?)!!.replaceContent(RenneRoFragment.newFilesInstance(folder!!))
        }

        /**
         * A failed load does nothing here, because the error is already logged and the loading
         * dialog already closed.
         */
        override fun onLoanFoldersEmpty() {}
    }

    /**
     * Opens the loan details tabs for the loaded loan folder.
     */
    class RenneRoDetailCallback(private val renneRo: Loan?, private val fragment: BookOfBusinessFragment) : RenneRoListener {
        /**
         * Opens the details tabs for the loaded loan, falling back to the tapped folder when no
         * loan was returned.
         */
        override fun onLoanFoldersLoaded(loans: List<Loan>?) {
            val loan = if (loans != null && loans.isNotEmpty()) loans[0] else renneRo
            (fragment.activity as MainActivity?)!!.replaceContent(LoanTabsFragment.newInstance(loan))
        }

        override fun onLoanFoldersEmpty() {}
    }
}

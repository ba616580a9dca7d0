/*
 * Runs in one of two modes, chosen by the argument key the fragment was built with. In files mode
 * it loads the loan's accounts once from LoanRepository2, flattens their files, attaches task and
 * milestone details, sorts the files and shows them in a FileInfoAdapter. MainActivity's search
 * filters that list, and a click opens CyviNorActivity at the file's position. In presenter mode
 * it builds RenneRoPresenter2 for the loan and forwards lifecycle, click, activity-result and
 * permission events to it. The presenter's state is saved and restored under
 * EXTRA_PRESENTER_STATE. Each mode uses its own binding, and most lifecycle methods branch on
 * isFilesMode.
 */
package app.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.PendingApprovalFilesBinding
import chat.ChatManager
import app.models.FileInfo
import app.models.Loan
import app.repository.LoanRepository2
import app.ui.adapters.FileInfoAdapter
import app.ui.adapters2.FileInfoViewHolder
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.MainActivity
import io.pridevia.pridevia.presentation.activities.chat.ChatActivity
import io.pridevia.pridevia.presentation.activities.file.CyviNorActivity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import app.binding.FragmentRenneRoBinding
import com.bumptech.glide.Glide
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.activities.contacts.ContactDetailsActivity
import io.pridevia.pridevia.presentation.activities.loan_folder.LoanDetailsActivity
import logging.Logger
import app.media.ImageProcessor
import app.models.Conversation
import app.repository.NetworkManager
import app.user.User2
import app.util.DateFormatter
import app.util.PermissionHelper

/**
 * Screen for one loan; each UI-facing call is delegated to the presenter, and the presenter calls
 * back through RenneRoView to update views or start other screens.
 */
class RenneRoFragment : BaseFragment(), MainActivity.SearchListener, RenneRoView, View.OnClickListener {

    /**
     * Set only from LOAN_FOLDER in onCreate, so it stays null in presenter mode, which reads its
     * loan from loan_folder instead.
     */
    private var renneRo: Loan? = null
    private var adapter: FileInfoAdapter? = null
    /**
     * Keeps the whole loaded list apart from the adapter, so a click can be located in it and the
     * whole list handed to CyviNorActivity.
     */
    private var files: List<FileInfo>? = null
    /**
     * Non-null only in files mode; presenter mode uses binding instead.
     */
    private var filesBinding: PendingApprovalFilesBinding? = null

    companion object {
        private val TAG = RenneRoFragment::class.java.simpleName

        /**
         * Stores the loan under "LOAN_FOLDER". newInstance uses "loan_folder", and this difference
         * in case alone decides which mode the fragment runs in.
         */
        fun newFilesInstance(renneRo: Loan): RenneRoFragment {
            val fragment = RenneRoFragment()
            val args = Bundle()
            args.putParcelable("LOAN_FOLDER", renneRo)
            fragment.arguments = args
            return fragment
        }


        @JvmStatic
        fun newInstance(loan: Loan?): RenneRoFragment {
            val fragment = RenneRoFragment()
            val arguments = Bundle()
            arguments.putParcelable("loan_folder", loan)
            fragment.arguments = arguments
            return fragment
        }
    }

    private fun setupHeader() {
        // The cast throws if the host is not MainActivity. Search mode and the listener are set
        // even when the folder has no owner.
        val mainActivity = activity as MainActivity
        renneRo?.let { folder ->
            val owner = folder.owner
            if (owner != null) {
                // The titles and reminder texts are filled only when the folder has an owner;
                // otherwise the layout's own texts stay.
                mainActivity.setToolbarTitle(getString(R.string.users_files, owner.fullName))
                filesBinding!!.sendReminderTextView.text = getString(R.string.send_reminder_to_get_started, owner.firstName)
                filesBinding!!.remindButton.text = getString(R.string.remind, owner.firstName)
            }
        }
        mainActivity.setSearchMode(2)
        mainActivity.setSearchListener(this)
    }

    private fun openReminderChat() {
        renneRo?.let { folder ->
            val chat = ChatManager.findChatForLoan(folder.loanId)
            if (chat != null) {
                ChatActivity.launcher.startFromReminder(activity!!, chat, false, true)
            }
        }
    }

    private fun loadAccounts() {
        showLoading()

        // Callers only run this when renneRo is set, as onStart shows.
        val folder = renneRo!!
        // take(1) uses only the repository's first emission, so any later emission does not
        // refresh the list. Each account's files are stamped with the account ID before being
        // flattened into one stream.
        val disposable = LoanRepository2.getLoans(folder.loanId)
            .take(1)
            .flatMap { accounts ->
                io.reactivex.Flowable.fromIterable(accounts)
            }
            .flatMap { account ->
                for (file in account.files!!) {
                    if (file != null) {
                        file.accountId = account.id
                    }
                }
                io.reactivex.Flowable.fromIterable(account.files)
            }
            // Attach the matching task, its milestone and responsible user to each file
            .map { file ->
                if (file.taskId != null) {
                    if (folder.milestones != null) {
                        for (milestone in folder.milestones!!) {
                            if (milestone != null) {
                                for (task in milestone.tasks!!) {
                                    if (task != null && file.taskId == task.taskId) {
                                        file.task = task
                                        file.milestoneName = milestone.name
                                        if (task.responsibleUser != null) {
                                            file.responsibleUserName = task.responsibleUser!!.fullName
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                file
            }
            // Newest first; files without a date go last
            .toSortedList { file1, file2 ->
                if (file1 != null && file1.date != null) {
                    if (file2 != null && file2.date != null) {
                        file2.date!!.compareTo(file1.date)
                    } else {
                        -1
                    }
                } else {
                    // A file without a date sorts after the other file, so undated files end up
                    // last. When neither file has a date, they compare as equal.
                    if (file2 != null && file2.date != null) 1 else 0
                }
            }
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({ seq ->
                dismissLoading()

                // Copied into a new ArrayList so that files holds its own list rather than the one
                // emitted by toSortedList.
                files = ArrayList(seq)
                // On an empty result the adapter is not updated. It stays empty, since onStart
                // created it just before loading.
                if (files!!.isEmpty()) {
                    filesBinding!!.filesRecyclerView.visibility = View.GONE
                    filesBinding!!.filesEmptyView.visibility = View.VISIBLE
                } else {
                    adapter!!.updateFiles(seq)
                    filesBinding!!.filesRecyclerView.visibility = View.VISIBLE
                    filesBinding!!.filesEmptyView.visibility = View.GONE
                }
            }, { throwable ->
                dismissLoading()
                logging.Logger.tag(TAG).error("getRenneRoAccounts error", throwable)
                // Beyond logging, the error is passed to BaseFragment's handleError.
                handleError(throwable)
            })
        pendingRequest!!.add(disposable)
    }

    override fun onSearchTextChanged(query: String) {
        // Only setupHeader registers this fragment as MainActivity's search listener here, and it
        // runs only in files mode, where onStart has already created adapter.
        adapter!!.filter.filter(query)
    }

    override fun onSearchCollapsed() {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The factory sets arguments before attachment, so isFilesMode is already known in
        // onAttach.
        if (!isFilesMode) return
        val mainActivity = activity as MainActivity
        mainActivity.configureActionBar(true)
    }

    override fun onClick(v: View) {
        // remindButton is checked on its own before the when. Every when branch forwards to a
        // single presenter call, and those views belong to the presenter-mode binding.
        if (v.id == R.id.remindButton) {
            openReminderChat()
        }
        when (v.id) {
            R.id.borrowerLayout -> openBorrower()
            R.id.chatLayout -> openChat()
            R.id.deleteLayout -> deleteLoan()
            R.id.editLoanLayout -> editLoan()
            R.id.editPhotoTextView -> editPhoto()
            R.id.mortgageAdviserLayout -> contactMortgageAdviser()
            R.id.tutorialLayout -> openTutorial()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setMainPending comes from BaseFragment and is called only in files mode.
        if (isFilesMode) setMainPending(true)
        if (arguments != null) {
            renneRo = arguments?.getParcelable("LOAN_FOLDER")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Files mode returns its own binding here, so the presenter is never created in that mode.
        if (isFilesMode) {
        filesBinding = PendingApprovalFilesBinding.inflate(LayoutInflater.from(context))
        return filesBinding!!.root
        }
        // A fragment built without arguments, or with a null loan, fails here before anything is
        // inflated.
        requireNotNull(arguments) { "The arguments of the fragment must not be null" }
        val arguments = arguments!!
        val loan = arguments.getParcelable<Loan>("loan_folder")
                ?: throw IllegalArgumentException("The RenneRo argument of the fragment is null")
        binding = FragmentRenneRoBinding.inflate(LayoutInflater.from(context))
        // The presenter is created only once per fragment instance. If an existing presenter
        // survives while the view is rebuilt from saved state, that state is restored into it;
        // onViewStateRestored restores the same bundle again later.
        if (presenter == null) {
            setPresenter(RenneRoPresenter2(this, loan))
        } else if (savedInstanceState != null) {
            presenter!!.restoreState(savedInstanceState.getBundle("EXTRA_PRESENTER_STATE"))
        }
        // baseActivity!! throws when the host is missing. The fragment is registered as a
        // permission listener of the host activity.
        baseActivity!!.addPermissionListener(this)
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        if (!isFilesMode) return
        // Undoes the action-bar setup made in onAttach for files mode.
        val mainActivity = activity as MainActivity
        mainActivity.configureActionBar(false)
    }

    override fun onStart() {
        super.onStart()
        if (!isFilesMode) {
            // presenter is set by onCreateView, which always runs before onStart.
            presenter!!.onStart()
            return
        }

        // The layout manager, header, adapter and click listener are rebuilt on every onStart, so
        // each start also reloads the files.
        val layoutManager = LinearLayoutManager(context)
        filesBinding!!.filesRecyclerView.layoutManager = layoutManager

        setupHeader()

        adapter = FileInfoAdapter()
        adapter!!.setClickListener(object : FileInfoViewHolder.FileClickListener {
            override fun onFileClick(fileInfo: FileInfo?, index: Int) {
                // The loop keeps the last position whose taskId matches and whose fileId is
                // non-null and equal. For example, a clicked file found at position 3 of files
                // opens at 3, whatever index the adapter passed. If nothing matches, the adapter's
                // index is used.
                val file = fileInfo!!
                var idx = index
                val files = files!!
                val size = files.size
                // Find the clicked file's position in the full list
                for (n in 0 until size) {
                    val f = files[n]
                    if (file.taskId == f.taskId &&
                        file.fileId != null && file.fileId == f.fileId) {
                        idx = n
                    }
                }

                CyviNorActivity.start(activity!!, files, idx, renneRo)
            }
        })

        filesBinding!!.filesRecyclerView.adapter = adapter

        // Without a folder nothing loads, and no loading indicator is shown.
        if (renneRo != null) {
            loadAccounts()
        }

        filesBinding!!.remindButton.setOnClickListener(this)
    }

    /**
     * Built with newFilesInstance, the fragment lists the folder's files pending approval;
     * built with newInstance, it shows the folder through its presenter.
     */
    private val isFilesMode: Boolean
        get() = arguments?.containsKey("LOAN_FOLDER") == true

    /**
     * Set in the presenter branch of onCreateView; it stays null in files mode.
     */
    private var presenter: RenneRoPresenter? = null
    /**
     * Initialised only in presenter mode, so reading it in files mode throws
     * UninitializedPropertyAccessException. Every view callback below relies on it.
     */
    private lateinit var binding: FragmentRenneRoBinding
    /**
     * null while the fragment is detached; the cast throws ClassCastException if the host is not a
     * BaseActivity.
     */
    private val baseActivity: BaseActivity?
        private get() = activity as BaseActivity?

    fun setPresenter(presenter: RenneRoPresenter?) {
        this.presenter = presenter
    }

    /**
     * Each click handler here forwards the tap to a single presenter method and leaves the outcome
     * to the presenter. For example, a chatLayout tap reaches hideLoading.
     */
    private fun openChat() {
        presenter!!.hideLoading()
    }

    private fun deleteLoan() {
        presenter!!.showRetry()
    }

    private fun editLoan() {
        presenter!!.showUploadSuccess()
    }

    private fun editPhoto() {
        presenter!!.showContent()
    }

    private fun contactMortgageAdviser() {
        presenter!!.showEmptyState()
    }

    private fun openBorrower() {
        presenter!!.showUploadError()
    }

    private fun openTutorial() {
        presenter!!.showPicker()
    }

    /**
     * Only has an effect when this fragment is nested inside a RenneRoFragment2; under any
     * other parent it does nothing.
     */
    private fun setParentLoading(refreshing: Boolean) {
        val parentFragment = parentFragment
        if (parentFragment is RenneRoFragment2) {
            parentFragment.setNeedUpdateRenneRo(refreshing)
        }
    }

    /**
     * If loan is null, the safe call yields null and !! throws; a null or empty loanOfficers list
     * also throws. After this line loan is smart-cast to non-null. The loan type falls back to
     * na_string when losLoanPurpose is null.
     */
    override fun showRenneRo(loan: Loan?) {
        binding.lenderTextView.text = loan?.loanOfficers!![0].displayCompanyName
        val mainLoanOfficer = loan.primaryLoanOfficer
        if (mainLoanOfficer != null) {
            binding.mortgageAdviserTextView.text = mainLoanOfficer.fullName
        }
        val los = loan.los
        if (los != null) {
            binding.loanTypeTextView.text = los.losLoanPurpose ?: getString(R.string.na_string)
        }
        binding.loanAmountTextView.text =
            String.format(getString(R.string.amount_string), loan.getSum())
        loan.owner?.let {
            binding.borrowerTextView.text = it.fullName
        }

    }

    /**
     * All three rows show together when refreshing is true and hide together when it is false.
     */
    override fun setRefreshing(refreshing: Boolean) {
        binding.syncSourceLayout.visibility = if (refreshing) View.VISIBLE else View.GONE
        binding.lastSyncedLayout.visibility = if (refreshing) View.VISIBLE else View.GONE
        binding.idTextView.visibility = if (!refreshing) View.GONE else View.VISIBLE
    }

    /**
     * The sync date and ID change only when los is present. The status is set even for a null
     * loan, which clears the text.
     */
    override fun showFolderDetails(loan: Loan?) {
        val los = loan?.los
        if (los != null) {
            binding.lastSyncedTextView.text = DateFormatter.formatTimeDate(los.losLastSyncDate)
            binding.idTextView.text = los.losId ?: ""
        }
        binding.statusTextView.text = loan?.displayStatus
        loan?.source?.let{
            binding.syncSourceTextView.text = it
        }
    }

    override fun onError(exception: Throwable) {
        // Logs under the "showImageSelector" message and hides the loading indicator; nothing is
        // shown to the user.
        Logger.tag(TAG).error("showImageSelector", exception)
        dismissLoading()
    }

    /**
     * Passes the processed image's path on to the presenter's showMessage.
     */
    override fun showResult(result: ImageProcessor.Result) {
        dismissLoading()
        presenter!!.showMessage(result.path)
    }

    override fun showNoFolders() {
        MainActivity.startNewTask(context!!)
    }

    /**
     * The argument is appended to NetworkManager.currentBaseUrl(), so it must be a path relative
     * to that base. showSubtitle, by contrast, loads its string unchanged.
     */
    override fun showFolderTitle(folderTitle: String?) {
        Glide
                .with(binding.customPhotoImageView.context)
                .load(NetworkManager.currentBaseUrl() + folderTitle)
                .into(binding.customPhotoImageView)
    }

    /**
     * Shows a three-item photo-source chooser. The selected item is matched by comparing label
     * text, not its index. Take photo calls presenter.setLoading(false), gallery calls
     * presenter.setEnabled(false), and cancel dismisses the dialog.
     */
    override fun hideProgress() {
        val items = arrayOf<CharSequence>(
                resources.getString(R.string.item_take_photo),
                resources.getString(R.string.item_choose_from_gallery),
                resources.getString(R.string.item_cancel))

        val builder = AlertDialog.Builder(context)
        builder.setTitle(resources.getString(R.string.add_photo))
        builder.setItems(items) { dialog, i ->
            when {
                items[i] == resources.getString(R.string.item_take_photo) -> {
                    presenter!!.setLoading(false)
                }
                items[i] == resources.getString(R.string.item_choose_from_gallery) -> {
                    presenter!!.setEnabled(false)
                }
                items[i] == resources.getString(R.string.item_cancel) -> {
                    dialog.dismiss()
                }
            }
        }
        builder.show()
    }

    /**
     * A disabled layout is dimmed to half opacity; setReminderEnabled and setFabVisible follow the
     * same pattern.
     */
    override fun setSubmitEnabled(enabled: Boolean) {
        binding.editLoanLayout.isEnabled = enabled
        binding.editLoanLayout.alpha = if (enabled) 1f else 0.5f
    }

    /**
     * Returns PermissionHelper.requestCameraAndStorage's result; a permission request's outcome
     * arrives in onRequestPermissionsResult.
     */
    override fun isAttached(): Boolean {
        return PermissionHelper.requestCameraAndStorage(context!!)
    }

    /**
     * The cast followed by !! throws unless the host is MainActivity.
     */
    override fun showFolderFiles(loan: Loan?) {
        (activity as MainActivity?)!!.bindRenneRo(loan)
    }

    override fun setButtonsVisible(visible: Boolean) {
        binding.mortgageAdviserLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun showUser(user: User2?) {
        ContactDetailsActivity.start(
                context!!,
                user
        )
    }

    /**
     * Maps the presenter's flag onto BaseFragment's loading indicator.
     */
    override fun setLoading(loading: Boolean) {
        if (loading) {
            showLoading()
        } else {
            dismissLoading()
        }
    }

    /**
     * Does nothing while the fragment has no BaseActivity host.
     */
    override fun showError(e: Throwable) {
        if (baseActivity != null) {
            baseActivity!!.showErrorMessage(e)
        }
    }

    /**
     * Flags the RenneRoFragment2 parent, if there is one, for an update before the loan details
     * screen opens.
     */
    override fun showFolderStatus(loan: Loan?) {
        setParentLoading(true)
        LoanDetailsActivity.start(context!!, loan, true)
    }

    override fun showSubtitle(subTitle: String?) {
        // Glide.with(this) needs an attached fragment, so the load is skipped when the fragment is
        // not added.
        if (!isAdded) {
            return
        }
        Glide
                .with(this)
                .load(subTitle)
                .into(binding.customPhotoImageView)
    }

    /**
     * The !! throws when the fragment is detached.
     */
    override fun getCtx(): Context {
        return context!!
    }

    /**
     * The loan reaches RenneRoFragment2 only when that is the parent; otherwise it is dropped.
     */
    override fun showFolderSummary(loan: Loan?) {
        val parentFragment = parentFragment
        if (parentFragment is RenneRoFragment2) {
            parentFragment.setRenneRo(loan)
        }
    }

    /**
     * The edit-photo link is enabled and visible together, or disabled and hidden together.
     */
    override fun setEmptyVisible(visible: Boolean) {
        binding.editPhotoTextView.isEnabled = visible
        binding.editPhotoTextView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setListVisible(visible: Boolean) {
        binding.borrowerLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun showFolderHistory(loan: Loan?) {
        binding.propertyNameTextView.text = loan?.name
        binding.propertyAddressTextView.text = loan?.address
        binding.propertyUnitTextView.text = loan?.unit
    }

    override fun setReminderEnabled(enabled: Boolean) {
        binding.borrowerLayout.isEnabled = enabled
        binding.borrowerLayout.alpha = if (enabled) 1f else 0.5f
    }

    override fun openUri(uri: Uri) {
        dismissLoading()
        // Hides the loading indicator, then hands the URI to the presenter's uploadFile.
        presenter!!.uploadFile(uri)
    }

    override fun setFabVisible(visible: Boolean) {
        binding.tutorialLayout.isEnabled = visible
        binding.tutorialLayout.alpha = if (visible) 1f else 0.5f
    }

    /**
     * Only shows the loading indicator.
     */
    override fun onBack() {
        showLoading()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // In files mode presenter is null, so the result is ignored there.
        if (presenter != null) {
            presenter!!.onActivityResult(requestCode, resultCode, data)
        }
    }



    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Only the first entry of grantResults is checked. An empty array, which can arrive when
        // the request is interrupted, is treated as denied.
        if (grantResults.size > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (presenter != null) {
                // The request code is what the presenter receives, through onPageSelected.
                presenter!!.onPageSelected(requestCode)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (isFilesMode) return
        // Presenter mode calls the presenter's showLoading on every resume.
        presenter!!.showLoading()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        if (presenter != null) {
            // Saved under the same key that onCreateView and onViewStateRestored read back, and
            // written before super saves the rest.
            outState.putBundle("EXTRA_PRESENTER_STATE", presenter!!.getState())
        }
        super.onSaveInstanceState(outState)
    }


    override fun onStop() {
        super.onStop()
        if (isFilesMode) return
        presenter!!.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isFilesMode) return
        // Routes every presenter-mode tap target to onClick; files mode wires only remindButton,
        // in onStart.
        binding.editLoanLayout.setOnClickListener(this)
        binding.chatLayout.setOnClickListener(this)
        binding.deleteLayout.setOnClickListener(this)
        binding.borrowerLayout.setOnClickListener(this)
        binding.tutorialLayout.setOnClickListener(this)
        binding.editPhotoTextView.setOnClickListener(this)
        binding.mortgageAdviserLayout.setOnClickListener(this)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Runs for any saved state in presenter mode, in addition to the restore done in
        // onCreateView.
        if (savedInstanceState != null && !isFilesMode) {
            presenter!!.restoreState(savedInstanceState.getBundle("EXTRA_PRESENTER_STATE"))
        }
    }

    override fun showChat(chat: Conversation) {
        // The third argument passed to ChatActivity.start is true here, while openReminderChat
        // uses a separate launcher entry.
        ChatActivity.start(activity!!, chat!!, true)
    }

    override fun isLoading(): Boolean {
        // Returns PermissionHelper.requestStorage's result.
        return PermissionHelper.requestStorage(context!!)
    }

    override fun setTabIndex(index: Int) {
        // The index is used as a drawable resource ID for the photo view.
        binding.customPhotoImageView.setImageResource(index)
    }

    override fun showBadgeCount(badgeCount: Int) {
        // The unread_messages format string receives the count.
        binding.chatTextView.text = String.format(getString(R.string.unread_messages), badgeCount)
    }
}

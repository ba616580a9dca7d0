/*
 * Shows one document task of a loan folder, lists its accounts and files, and lets the user add,
 * rename, delete or forward files depending on the loan mode. Data arrives through the intent
 * (selectedTask, tasks, renneRo), and onStart and onNewIntent call refreshOnResume, which either
 * reloads the task's accounts with reloadTaskFiles or reloads only the task list with
 * loadFilteredTasks. reloadTaskFiles recomputes checklist progress and starts a 30-second status
 * poll, and each poll tick runs loadTaskFiles. New files come back through the camera, gallery and
 * cloud callbacks into onFileChosen, which names and uploads the file for a borrower or hands it
 * to ApproveFileActivity for a lender. Every subscription is kept in pendingRequests.
 */
package io.pridevia.pridevia.presentation.activities.tasks

import app.ui.adapters.AccountFileAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ActivityTasksAccountsBinding
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.MainActivity
import io.pridevia.pridevia.presentation.activities.accounts.AccountFilesActivity
import io.pridevia.pridevia.presentation.activities.accounts.AccountInteractionsActivity
import io.pridevia.pridevia.presentation.activities.accounts.AccountsActivity
import io.pridevia.pridevia.presentation.activities.accounts.AddNewAccountActivity
import io.pridevia.pridevia.presentation.activities.base.BaseActivity2
import io.pridevia.pridevia.presentation.activities.file.ApproveFileActivity
import io.pridevia.pridevia.presentation.activities.file.CyviNorActivity
import io.pridevia.pridevia.presentation.activities.file.FileViewActivity
import app.loan2.LoanModeManager
import logging.Logger
import app.media.ImageProcessor
import app.milestone.ChecklistProgress
import app.milestone.DocumentTask
import app.milestone.Task
import app.models.FileInfo
import app.models.FtConnection
import app.models.Folder
import app.models.Loan
import app.base.DocumentUploadFragment.DocumentSource
import app.repository.LoanRepository
import app.repository.LoanRepository2
import app.session.AuthSession
import app.user.User2
import app.util.Analytics
import app.util.CurrencyFormatter
import app.util.TaskChainUtils
import java.util.concurrent.TimeUnit

/**
 * Screen for a document task.
 * Shows the accounts and files of the task and lets the user upload files for it.
 */
class TasksAccountsActivity : BaseActivity2(), View.OnClickListener {

    //region FIELDS
    private var binding: ActivityTasksAccountsBinding? = null
    /**
     * Built in setupFileList, and handed new account lists by onTaskFilesLoaded, loadTaskFiles and
     * onAccountsUpdated.
     */
    private var fileAdapter: AccountFileAdapter? = null

    /**
     * Task list used for the Next button, the next-task search and the file menu's task lookup;
     * replaced by setFilteredTasks, and filtered to the user's onboarding tasks when filterByUser
     * is set.
     */
    private var tasks: ArrayList<Task>? = null
    /**
     * Task shown on this screen. Most methods dereference it with !!, so it must come in through
     * TASK_EXTRA; its checklistProgress is replaced after each account load.
     */
    private var selectedTask: DocumentTask? = null
    /**
     * Loan folder from LOAN_FOLDER_EXTRA; used for the screen title, the task value and the owner
     * id passed to ApproveFileActivity.
     */
    private var renneRo: Loan? = null

    /**
     * Path of the processed image or document; saved in the instance state so it survives a
     * recreated activity while the camera is open.
     */
    private var filePath: String? = null
    /**
     * Name entered in the naming dialog; uploadFileToAccounts reads it with !!, so it must be set
     * by onRenameDialogConfirm first.
     */
    private var fileName: String? = null
    /**
     * Source Uri of a document from the cloud picker, passed on to ApproveFileActivity in lender
     * mode.
     */
    private var documentUri: Uri? = null

    /**
     * Value compared with each task's responsibleUserName when looking for another task to open.
     */
    private var responsibleUserId: String? = null
    /**
     * Current status poll started by updateTaskProgress; it is also held in pendingRequests and is
     * removed from there whenever it is disposed.
     */
    private var updateDisposable: Disposable? = null
    /**
     * Set before leaving for another screen so that the next refreshOnResume reloads the files
     * even when the task shows no uploaded files.
     */
    private var pendingRefresh = false
    /**
     * True when some owned account has files; enables the select-from-files option for borrowers.
     */
    private var uploadEnabled = false
    /**
     * Read from IS_IN_CHAIN_EXTRA; switches task filtering, the Next button rule and the next-task
     * logic to the task-chain behaviour.
     */
    private var filterByUser = false
    //endregion

    //region CALLBACKS
    override fun launchCameraError(throwable: Throwable) {
        // Every processing start callback blocks touches, so each result or error callback
        // unblocks them before anything else.
        unblockTouchEvents()
        showErrorDialog(getString(R.string.cannot_take_photo_from_camera))
    }

    override fun onCameraImageProcessed(imageResult: ImageProcessor.Result) {
        unblockTouchEvents()
        filePath = imageResult.path
        // onFileChosen needs filePath already set, since both the upload and the approve screen
        // read it.
        onFileChosen()
        Logger.tag(TAG).info("didProcessCameraImageSuccess filePath_ = " + filePath)
    }

    override fun onCloudImportError(throwable: Throwable) {
        unblockTouchEvents()
        showErrorDialog(getString(R.string.cannot_choose_doc_from_cloud))
    }

    override fun onDocumentProcessed(srcUri: Uri, imageResult: ImageProcessor.Result) {
        unblockTouchEvents()
        // Kept for the lender path, where startApproveFileActivity passes the original document
        // Uri along with the processed file path.
        documentUri = srcUri
        filePath = imageResult.path
        onFileChosen()
    }

    override fun onGalleryError(throwable: Throwable) {
        unblockTouchEvents()
        showErrorDialog(getString(R.string.cannot_choose_photo_from_gallery))
    }

    override fun onGalleryImageProcessed(imageResult: ImageProcessor.Result) {
        unblockTouchEvents()
        filePath = imageResult.path
        onFileChosen()
        Logger.tag(TAG).info("didProcessGalleryImageSuccess filePath_ = " + filePath)
    }

    override fun onCameraProcessingStarted() {
        blockTouchEvents()
    }

    override fun onCloudProcessingStarted() {
        blockTouchEvents()
    }

    override fun onGalleryProcessingStarted() {
        blockTouchEvents()
    }

    /**
     * Shared click handler for the add button and the four add-file options; updateViews registers
     * it on each of these views.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.floatingActionButtonAdd -> toggleAddFileMenu()
            R.id.importFromCloudLayout -> importFromCloud()
            R.id.linkFromInstLayout -> openLinkFromInstitution()
            R.id.newPhotoLayout -> takeNewPhoto()
            R.id.selectFromFilesLayout -> selectFromFiles()
            else -> {}
        }
    }

    /**
     * Creates bindings and general setup.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Data comes only from the extras here; loading the task files waits for onStart, which
        // calls refreshOnResume once the list and views are set up.
        super.onCreate(savedInstanceState)
        binding = ActivityTasksAccountsBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        setupActionBar()

        // The Analytics call after updateViews dereferences selectedTask and the authorized user
        // with !!, so a missing TASK_EXTRA or no signed-in user throws here.
        val intent = intent.extras
        if (intent != null) {
            renneRo = intent.getParcelable(LOAN_FOLDER_EXTRA)
            selectedTask = intent.getParcelable(TASK_EXTRA)
            tasks = intent.getParcelableArrayList(TASKS_EXTRA)
            responsibleUserId = intent.getString(RESPONSIBLE_USER_ID_EXTRA)
            filterByUser = intent.getBoolean(IS_IN_CHAIN_EXTRA, false)
        }

        setupFileList()
        updateViews()
        //track 'opened' event
        Analytics.trackTaskOpened(this, AuthSession.authorizedUser!!, selectedTask!!)
    }

    /**
     * Rebuilt on each invalidateOptionsMenu call after data loads, so the Next button state
     * follows the latest task list.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        //lender gets the 'Edit' button, others get the 'Next' button
        if (LoanModeManager.currentMode == LoanModeManager.LoanMode.MODE_LENDER) {
            //if this task isn't automatically closed
            if (!selectedTask!!.isAutomaticallyClosed()) {
                // A lender sees Edit only for tasks that are not closed automatically; for those
                // no menu is added.
                menuInflater.inflate(R.menu.edit_menu, menu)
            }
        } else {
            menuInflater.inflate(R.menu.next_menu, menu)
            //disable button if no other tasks
            val item = menu.findItem(R.id.action_next)
            // Disabled when canProceedToNext finds no other task to move to.
            item.isEnabled = canProceedToNext()
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Reached through returnToTask and returnToTaskWithFlag, whose CLEAR_TOP and SINGLE_TOP flags
     * bring this instance to the top. renneRo, responsibleUserId and filterByUser are kept from
     * the first intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val extras = intent.extras
        if (extras != null) {
            selectedTask = extras.getParcelable(TASK_EXTRA)
            tasks = extras.getParcelableArrayList(TASKS_EXTRA)
            // OR keeps a refresh requested before leaving the screen even if the returning intent
            // does not ask for one.
            pendingRefresh = pendingRefresh || extras.getBoolean(SHOULD_UPDATE_EXTRA, false)
        }
        // Hides the add-file menu without animation before the screen is refreshed.
        binding!!.addFileScrollView.visibility = View.INVISIBLE
        refreshOnResume()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // A draft task reopens the new-task summary with its single responsible user; any
            // other state opens the edit screen.
            R.id.action_edit ->
                if (selectedTask!!.taskState == Task.TaskState.DRAFT) {
                    val responsibleUsers = ArrayList<User2?>()
                    responsibleUsers.add(selectedTask!!.responsibleUser)
                    NewTaskSummaryActivity.start(this@TasksAccountsActivity, renneRo, selectedTask, responsibleUsers, true)
                } else {
                    EditTaskActivity.start(this@TasksAccountsActivity, selectedTask, false)
                }
            R.id.action_next -> {
                val total = selectedTask!!.checklistProgress!!.totalCount
                val uploadedCount = selectedTask!!.checklistProgress!!.uploadedCount
                // For example a total of 5 with 3 uploaded gives 2, so the dialog asks for two
                // more files; with 5 of 5 the screen moves on directly.
                val needFiles = total - uploadedCount
                //if not all files uploaded
                if (needFiles > 0) {
                    // Add file now only closes the dialog; Upload later saves and moves on as if
                    // all files were present.
                    showAlertDialog("", getString(R.string.you_still_need_to_upload, needFiles),
                            true,
                            R.string.add_file_now, { _: DialogInterface, _: Int ->
                        //nothing to do here
                    }, R.string.upload_later, { _: DialogInterface, _: Int ->
                        //upload later, save, continue - advance to next screen
                        saveAndProceed()
                    })
                } else {
                    saveAndProceed()
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Restores the same four values written in onSaveInstanceState; selectedTask is read again
     * from the launching intent in onCreate.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        filePath = savedInstanceState.getString(FILE_PATH_EXTRA)
        renneRo = savedInstanceState.getParcelable(LOAN_FOLDER_EXTRA)
        fileName = savedInstanceState.getString(FILE_NAME_EXTRA)
        tasks = savedInstanceState.getParcelableArrayList(TASKS_EXTRA)
    }

    /**
     * Save the current path or file created (taking a photo)
     */
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        // The same keys as the intent extras are reused, so onRestoreInstanceState reads both with
        // one set of constants.
        savedInstanceState.putString(FILE_PATH_EXTRA, filePath)
        savedInstanceState.putString(FILE_NAME_EXTRA, fileName)
        savedInstanceState.putParcelable(LOAN_FOLDER_EXTRA, renneRo)
        savedInstanceState.putParcelableArrayList(TASKS_EXTRA, tasks)
        super.onSaveInstanceState(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // Runs each time the screen returns to the foreground, so data loads here rather than in
        // onCreate.
        refreshOnResume()
    }
    //endregion

    //region FILE ACTIONS
    /**
     * Show/hide add file menu.
     */
    fun toggleAddFileMenu() {
        // The visibility of the scroll view is the menu's state; the button rotates forward on
        // open and back on close.
        if (binding!!.addFileScrollView.visibility == View.VISIBLE) {
            binding!!.addFileScrollView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.hide_view))
            binding!!.addFileButton.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate_45_back))
            binding!!.addFileScrollView.visibility = View.INVISIBLE
        } else {
            binding!!.addFileScrollView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.open_view))
            binding!!.addFileButton.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate_45))
            binding!!.addFileScrollView.visibility = View.VISIBLE
        }
        Logger.tag(TAG).info("Add file click")
    }

    /**
     * Use AddNewAccount to link from institution.
     */
    fun openLinkFromInstitution() {
        Logger.tag(TAG).info("onClickFromFinancialInstitution")
        // Returning from the link screen must reload the files, so a refresh is requested before
        // leaving.
        pendingRefresh = true
        binding!!.addFileScrollView.visibility = View.INVISIBLE
        AddNewAccountActivity.start(this, null, selectedTask)
    }

    fun importFromCloud() {
        // The cloud result comes back through onCloudProcessingStarted and then
        // onDocumentProcessed or onCloudImportError.
        pendingRefresh = true
        launchCloudPicker(true)
        Logger.tag(TAG).info("onClickImportFromCloud")
    }

    /**
     * Lets the user choose between the camera and the gallery.
     */
    fun takeNewPhoto() {
        Logger.tag(TAG).info("onClickNewPhoto")
        // The camera path ends in onCameraImageProcessed or launchCameraError, the gallery path in
        // onGalleryImageProcessed or onGalleryError.
        showTwoButtonDialog(null, R.string.upload_file_option_scan_via_camera,
                { retryCamera(this@TasksAccountsActivity)
                }, R.string.item_choose_from_gallery,
                { retryGallery(this@TasksAccountsActivity) })
    }

    fun selectFromFiles() {
        Logger.tag(TAG).info("onClickSelectFromFiles")
        // The accounts screen receives the selected task, and returning to this screen reloads its
        // files.
        pendingRefresh = true
        AccountsActivity.start(this, selectedTask)
    }

    private fun onFileChosen() {
        // Borrowers name the file and upload it here; lenders review it on the approve screen; in
        // any other mode the chosen file is not used.
        if (LoanModeManager.currentMode == LoanModeManager.LoanMode.MODE_BORROWER) {
            //show popup to set name
            showRenameDialog()
        } else if (LoanModeManager.currentMode == LoanModeManager.LoanMode.MODE_LENDER) {
            startApproveFileActivity()
        }
    }
    //endregion

    //region PRIVATE HELPERS
    private fun canProceedToNext(): Boolean {
        // No task list means there is nothing to move to, so Next stays disabled.
        val tasks = tasks ?: return false
        // In a task chain Next is enabled whenever a task list is present, and saveAndProceed
        // decides where it leads.
        if (filterByUser) {
            return true
        }
        // Outside a chain Next is enabled only if another document task for the same responsible
        // user still has fewer uploaded than total files.
        for (task in tasks) {
            //if there is an incomplete task for this user
            if (task is DocumentTask &&
                    task.responsibleUserName == responsibleUserId &&
                    task.checklistProgress!!.uploadedCount < task.checklistProgress!!.totalCount &&
                    task.taskId != selectedTask!!.taskId) {
                return true
            }
        }
        return false
    }

    /**
     * Stops polling of account statuses.
     */
    private fun cancelAccountUpdates() {
        // Disposes the poll, removes it from pendingRequests and clears the field so that a later
        // updateTaskProgress starts fresh.
        if (updateDisposable != null) {
            if (!updateDisposable!!.isDisposed) {
                updateDisposable!!.dispose()
            }
            pendingRequests.remove(updateDisposable!!)
            updateDisposable = null
        }
    }

    /**
     * Saves the current task into the task list and moves on to the next task.
     */
    private fun saveAndProceed() {
        // Polling stops first, since the screen either shows another task or leaves.
        cancelAccountUpdates()
        // Expects selectedTask to be in tasks; the equal entry is replaced by this instance so the
        // updated progress travels with the list.
        val index = tasks!!.indexOf(selectedTask!!)
        tasks!![index] = selectedTask!!
        if (filterByUser) {
            openNextTaskInChain()
        } else {
            openNextPendingTask()
        }
    }

    private fun openNextTaskInChain() {
        // A non-negative index from findNextTaskIndex starts the chain again for the loan;
        // otherwise the user goes back to the main screen.
        if (TaskChainUtils.findNextTaskIndex(tasks as List<Task>, tasks!!.indexOf(selectedTask!!)) >= 0) {
            TaskChainUtils.startTaskChainForLoan(this, renneRo, tasks as List<Task>, selectedTask!!.taskId)
        } else {
            MainActivity.start(this)
        }
    }

    /**
     * Looks for the next task after the current one (wrapping around) and shows it.
     */
    private fun openNextPendingTask() {
        // Walks the list once from the entry after the current one with wrap-around, for example
        // size 4 and current index 2 checks indices 3, 0 and 1.
        val size = tasks!!.size
        val currentIndex = tasks!!.indexOf(selectedTask!!)
        // Offsets stop at size - 1 so the current task is not checked against itself; if nothing
        // matches, the current task stays on screen.
        for (offset in 1 until size) {
            var nextIndex = offset + currentIndex
            if (nextIndex >= size) {
                nextIndex -= size
            }
            // Expects selectedTask to be in tasks, because an index of -1 would fail here.
            val currentTask: Task? = tasks!![currentIndex]
            val nextTask = tasks!![nextIndex]
            if (nextTask is DocumentTask) {
                // A task under lender review moves to the next task under review, a complete task
                // to the next complete one, and any other status to the next unapproved task of
                // the same responsible user that still needs files.
                when (currentTask?.status) {
                    Task.TaskStatus.LENDER_REVIEWING -> if (nextTask.status == Task.TaskStatus.LENDER_REVIEWING) {
                        selectedTask = nextTask
                        reloadTaskFiles()
                        return
                    }
                    Task.TaskStatus.COMPLETE -> if (nextTask.status == Task.TaskStatus.COMPLETE) {
                        selectedTask = nextTask
                        reloadTaskFiles()
                        return
                    }
                    else -> if (nextTask.responsibleUserName == responsibleUserId &&
                            nextTask.checklistProgress!!.uploadedCount < nextTask.checklistProgress!!.totalCount &&
                            nextTask.approvalState!! == Task.ApprovalState.UNAPPROVED) {
                        selectedTask = nextTask
                        reloadTaskFiles()
                        return
                    }
                }
            }
        }
    }

    private fun setFilteredTasks(list: List<Task>?) {
        // A null list leaves the current tasks unchanged.
        if (list != null) {
            // In a chain only the signed-in user's open onboarding tasks are kept, in onboarding
            // order.
            if (filterByUser) {
                val user = AuthSession.authorizedUser!!
                tasks = ArrayList(filterTasksForUser(user.userId!!, list))
            } else {
                tasks = ArrayList(list)
            }
        }
    }

    /**
     * Reloads the task files, or the task list when nothing is uploaded yet.
     */
    private fun refreshOnResume() {
        //if has uploaded file or a refresh was requested
        if ((selectedTask!!.checklistProgress != null
                        && (selectedTask!!.checklistProgress!!.approvedCount > 0 || selectedTask!!.checklistProgress!!.uploadedCount > 0))
                || pendingRefresh) {
            // The full reload, which also starts polling, runs only when isActive is false; a file
            // present or a pending refresh chooses it over the task-list load.
            if (!isActive) {
                //reload task files
                pendingRefresh = false
                reloadTaskFiles()
            }
        } else if (!isActive) {
            // With no uploaded or approved files and no pending refresh only the task list and the
            // upload flag are loaded, which leaves the empty-files view in place.
            loadFilteredTasks()
        }
    }

    private fun setupFileList() {
        // The adapter shows two sections, accounts and files, titled from the task strings.
        fileAdapter = AccountFileAdapter(5)
        fileAdapter!!.setAccountsSectionTitle(getString(R.string.task_accounts))
        fileAdapter!!.setFilesSectionTitle(getString(R.string.task_files))

        val layoutManager = LinearLayoutManager(this)
        binding!!.accountsRecyclerView.layoutManager = layoutManager
        binding!!.accountsRecyclerView.adapter = fileAdapter

        fileAdapter!!.setListener(object : AccountFileAdapter.AccountFileListener {
            override fun onFileSelected(account: Folder?, fileInfo: FileInfo?, isChecked: Boolean, position: Int) {
                Logger.tag(TAG).info("onClickFileItem")
                // Files without access do nothing on tap.
                if (fileInfo!!.hasAccess!!) {
                    //shortcut for lender
                    if (LoanModeManager.currentMode == LoanModeManager.LoanMode.MODE_LENDER) {
                        // A lender opens the whole file list at the tapped file's index so they
                        // can page through it; without a list a single-file list starting at 0 is
                        // used.
                        var initialPosition = 0
                        var files: List<FileInfo?>? = fileAdapter!!.files
                        if (fileInfo.task == null) {
                            // The viewer needs the task on the file, so files without one get the
                            // selected task.
                            fileInfo.task = selectedTask
                        }
                        if (files != null) { //have files list
                            fileInfo.accountId = account!!.id
                            initialPosition = files.indexOf(fileInfo)
                        } else { //needed to show single fileInfo
                            val singleFile = ArrayList<FileInfo?>()
                            files = singleFile
                            fileInfo.accountId = account!!.id
                            singleFile.add(fileInfo)
                        }
                        CyviNorActivity.start(this@TasksAccountsActivity, files, initialPosition, renneRo)
                    } else {
                        // Borrowers and other modes open the single file view with the account
                        // source.
                        FileViewActivity.start(this@TasksAccountsActivity, fileInfo, DocumentSource.SOURCE_ACCOUNT)
                    }
                }
            }

            override fun onFileChecked(fileInfo: FileInfo?, isChecked: Boolean, position: Int) {
                //nothing
            }

            override fun onFileMenu(account: Folder?, fileInfo: FileInfo?, position: Int) {
                var task = Task()
                // Looks up the file's task by id; the last match wins, and a blank Task is used
                // when none matches.
                for (task2 in tasks!!) {
                    if (fileInfo!!.taskId == task2.taskId) {
                        task = task2
                    }
                }
                showFileActionsMenu(account, fileInfo, task)
            }

            /**
             * only for borrower
             */
            override fun onAccountClick(account: Folder?, position: Int) {
                // Only a borrower's own accounts react to a tap.
                if (LoanModeManager.currentMode == LoanModeManager.LoanMode.MODE_BORROWER) {
                    val user = AuthSession.authorizedUser
                    //only own accounts are clickable
                    if (account!!.ownerId == user!!.userId) {
                        //if connection info is present
                        if (account.group != null) {
                            when (account.group!!.status) {
                                FtConnection.AccountFileAction.QUESTION -> {
                                    // A connection waiting on a question opens the interaction
                                    // screen only for the question, incorrect, error or disabled
                                    // states.
                                    val canOpenQuestion = account.group!!.state == FtConnection.AccountFileStatusCode.QUESTION ||
                                            account.group!!.state == FtConnection.AccountFileStatusCode.INCORRECT ||
                                            account.group!!.state == FtConnection.AccountFileStatusCode.ERROR ||
                                            account.group!!.state == FtConnection.AccountFileStatusCode.DISABLED
                                    if (canOpenQuestion) {
                                        AccountInteractionsActivity.start(this@TasksAccountsActivity, account, false)
                                    }
                                }
                                // A finished connection, or an account with no connection info,
                                // opens its file list for the selected task.
                                FtConnection.AccountFileAction.DONE -> AccountFilesActivity.start(this@TasksAccountsActivity, account, selectedTask, account.getFileIds(), true, false)
                                else -> {}
                            }
                        } else {
                            AccountFilesActivity.start(this@TasksAccountsActivity, account, selectedTask, account.getFileIds(), true, false)
                        }
                    }
                }
            }
        })
    }

    private fun renameFileOnConfirm(inputEditText: EditText, activity: TasksAccountsActivity, fileInfo: FileInfo, dialog: DialogInterface, which: Int) {
        // Sends the typed text as it is, without sanitizing or checking for an empty name; success
        // reloads the task files.
        val updatedName = inputEditText.text.toString()
        activity.showLoadingIndicator(activity.getString(R.string.please_wait), activity.getString(R.string.loading))
        activity.pendingRequests.add(LoanRepository2.renameFile(fileInfo.id, updatedName)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { success -> onRenameSuccess(activity, success) },
                        { error -> onRenameError(activity, error) }
                ))
    }

    private fun showRenameDialog(fileInfo: FileInfo) {
        // Used by the file menu's rename action; the field starts with the file's current name.
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.rename_file)
        @SuppressLint("InflateParams") val dialogView = LayoutInflater.from(this).inflate(R.layout.rename_dialog, findViewById<ViewGroup>(android.R.id.content), false)
        val inputEditText = dialogView.findViewById<EditText>(R.id.inputEditText)
        inputEditText.setText(fileInfo.name)

        builder.setView(dialogView)
        builder.setPositiveButton(R.string.ok) { dialog: DialogInterface, which: Int -> renameFileOnConfirm(inputEditText, this@TasksAccountsActivity, fileInfo, dialog, which) }
        builder.setNegativeButton(R.string.item_cancel) { dialog: DialogInterface, _: Int -> cancelDialog(dialog) }
        builder.show()
    }

    /**
     * Asks for a name for the chosen document, then uploads it.
     */
    private fun showRenameDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.upload_file__type_name_for_this_photo)
        @SuppressLint("InflateParams") val dialogView = LayoutInflater.from(this).inflate(R.layout.rename_dialog, findViewById<ViewGroup>(android.R.id.content), false)
        val inputEditText = dialogView.findViewById<EditText>(R.id.inputEditText)
        // The name defaults to the sanitized task title, or to the default photo name when the
        // title is blank.
        if (!CurrencyFormatter.isNullOrBlank(selectedTask!!.title)) {
            inputEditText.setText(CurrencyFormatter.sanitizeFileName(selectedTask!!.title!!))
        } else {
            inputEditText.setText(R.string.default_photo_name)
        }
        builder.setView(dialogView)
        //ok is handled below, so the dialog stays open for an empty name
        builder.setPositiveButton(R.string.ok, null)
        //cancel
        builder.setNegativeButton(R.string.item_cancel
        ) { dialog, _ -> cancelDialog(dialog) }
        // The dialog is created and shown before the positive button is looked up, because
        // getButton returns the button only once the dialog exists.
        val renameDialog = builder.create()
        renameDialog.show()
        // This listener replaces the default one, so the dialog closes only when
        // onRenameDialogConfirm accepts the name.
        renameDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener { view: View? ->
            onRenameDialogConfirm(inputEditText, renameDialog, this@TasksAccountsActivity, view)
        }
    }

    private fun startApproveFileActivity() {
        // Returning from the approve screen must reload the files, so a refresh is requested
        // first.
        pendingRefresh = true
        ApproveFileActivity.start(this,
                selectedTask, filePath, documentUri, renneRo!!.owner!!.userId,
                renneRo!!.findValueForTask(selectedTask!!))
    }

    /**
     * Shows the menu of actions available for a file.
     */
    private fun showFileActionsMenu(thisAccount: Folder?, thisFileInfo: FileInfo?, thisTask: Task?) {
        // Holds the signed-in user of any role; the role checks below decide which actions are
        // offered.
        val lender = AuthSession.authorizedUser
        //menu is shown only for a file of an account
        if (thisAccount == null || thisFileInfo == null) {
            return
        }

        //all possible actions
        val items = ArrayList<CharSequence>()
        // Built in step with items so that the item index chosen in the dialog runs the matching
        // action.
        val actionsList = ArrayList<Runnable>()

        //common actions
        items.add(getString(R.string.rename_file))
        actionsList.add(Runnable { renameFileAction(this, thisFileInfo) })

        // Throws when the task lookup passes null; onFileMenu passes a blank Task instead when no
        // match is found.
        val task = thisTask!!
        if (lender?.role == User2.UserRole.BORROWER && Task.TaskStatus.ISSUE == task.status &&
                lender.userId == task.responsibleUser?.userId &&
                thisFileInfo.approvalStatus == FileInfo.ApprovalStatus.DISAPPROVED) {
            //BORROWER, delete own disapproved file
            items.add(getString(R.string.delete_file_from_lf))
            actionsList.add(Runnable { deleteFromFolderAfterDisapprove(this, thisAccount, thisFileInfo) })
        } else {
            // The status sets below do not overlap, so a lender's file gets at most one delete
            // entry, for example ISSUE or LENDER_REVIEWING through the lender branch and
            // IN_PROGRESS through the in-progress branch.
            val isLender = lender?.role == User2.UserRole.LENDER || lender?.role == User2.UserRole.LENDER_ADMIN
            if (isLender &&
                    (Task.TaskStatus.ISSUE == task.status || Task.TaskStatus.IN_PROGRESS == task.status || Task.TaskStatus.LENDER_REVIEWING == task.status) &&
                    (thisFileInfo.approvalStatus == FileInfo.ApprovalStatus.DISAPPROVED || thisFileInfo.approvalStatus == FileInfo.ApprovalStatus.INITIAL)) {
                Log.i("a", "a")
            }
            //LENDER, delete file that is not approved
            if (isLender &&
                    (Task.TaskStatus.ISSUE == task.status || Task.TaskStatus.LENDER_REVIEWING == task.status) &&
                    (thisFileInfo.approvalStatus == FileInfo.ApprovalStatus.DISAPPROVED || thisFileInfo.approvalStatus == FileInfo.ApprovalStatus.INITIAL)) {
                items.add(getString(R.string.delete_file_from_lf))
                actionsList.add(Runnable { deleteFromFolderAfterLender(this, thisAccount, thisFileInfo) })
            }
            //delete file, in progress (not approved)
            if (task.status == Task.TaskStatus.IN_PROGRESS && thisFileInfo.approvalStatus != FileInfo.ApprovalStatus.APPROVED) {
                // This check has no role test, so in an in-progress task any user who is not the
                // borrower of the branch above gets a delete entry for a file that is not
                // approved.
                items.add(getString(R.string.delete_file_from_lf))
                actionsList.add(Runnable { deleteFromFolderInProgress(this, thisAccount, thisFileInfo) })
            }
        }

        //LENDER, upload file to LOS, if not approved
        if ((lender?.role == User2.UserRole.LENDER || lender?.role == User2.UserRole.LENDER_ADMIN) && thisFileInfo.approvalStatus != FileInfo.ApprovalStatus.APPROVED) {
            // The approve screen reads the task and task value from the file itself, so they are
            // set before the action is stored. For example a lender on an ISSUE task with an
            // INITIAL file sees rename, delete, upload to LOS and cancel.
            thisFileInfo.task = selectedTask
            thisFileInfo.taskValue = renneRo!!.findValueForTask(selectedTask!!)
            items.add(getString(R.string.upload_to_los))
            actionsList.add(Runnable { uploadToLosAction(this, thisFileInfo) })
        }

        //cancel button
        items.add(getString(R.string.cancel))
        // Cancel is the last entry and runs an empty action.
        actionsList.add(Runnable { noOpAction() })

        // convert the list to array
        val items1 = items.toTypedArray()

        //show menu
        val actionsDialogBuilder = AlertDialog.Builder(this)
        actionsDialogBuilder.setCustomTitle(null)
        // runSelectedAction ignores an index outside the action list.
        actionsDialogBuilder.setItems(items1) { dialog: DialogInterface, index: Int -> runSelectedAction(actionsList, dialog, index) }
        val alertDialog = actionsDialogBuilder.create()
        alertDialog.show()
    }

    private fun noOpAction() {

    }

    /**
     * Opens a dialog to confirm deletion of a file.
     */
    private fun confirmDeleteFile(account: Folder, fileInfo: FileInfo) {
        // The unlink request is built here but only subscribed when chooseUnlinkFlow picks it
        // after the files are relinked.
        val actionFlowable = LoanRepository2.unlinkAccount(account.id, selectedTask!!.taskId)

        val deleteDialogBuilder = AlertDialog.Builder(this)
        deleteDialogBuilder.setTitle(R.string.are_you_sure_delete_file_from_loan_folder)
        deleteDialogBuilder.setPositiveButton(R.string.ok) { dialog: DialogInterface, id: Int -> deleteFileConfirmed(account, fileInfo, this@TasksAccountsActivity, actionFlowable, dialog, id) }
        deleteDialogBuilder.setNegativeButton(R.string.item_cancel) { dialog: DialogInterface, _: Int -> cancelDeleteDialog(dialog) }
        deleteDialogBuilder.show()
    }

    /**
     * Polls the statuses of the given accounts periodically.
     */
    private fun updateTaskProgress(accountsToUpdate: List<Folder>) {
        // An empty list starts no poll and leaves any running poll as it is.
        if (accountsToUpdate.isEmpty()) {
            return
        }

        //stop previous polling
        if (updateDisposable != null) {
            // A running poll is replaced rather than doubled; the field is overwritten just below.
            if (!updateDisposable!!.isDisposed) {
                updateDisposable!!.dispose()
            }
            pendingRequests.remove(updateDisposable!!)
        }

        // The list is a new ArrayList, but it holds the same Folder objects, so statuses written
        // during polling are visible through accountsToUpdate as well.
        val accountsList = ArrayList(accountsToUpdate)
        // Polls account statuses right away and then every UPDATE_INTERVAL_MS (30000 ms) on the io
        // scheduler. Each tick takes only the first emission of the status request. After any error
        // polling starts again one interval later, and keeps going until the disposable is disposed.
        updateDisposable = Flowable.interval(0, UPDATE_INTERVAL_MS.toLong(), TimeUnit.MILLISECONDS, Schedulers.io())
                .flatMap { _ ->
                    LoanRepository2.getAccountsByIds(accountsList)
                            .take(1)
                            .map { updatedAccounts ->
                                //copy statuses only, because copying whole model returns incorrect account type
                                for (updatedAccount in updatedAccounts) {
                                    // Only accounts that already have a group get a new status
                                    // here; mergeAccountStatuses is the variant that also creates
                                    // a group from connectionId.
                                    for (accountToUpdate in accountsList) {
                                        //if match found - update account status
                                        if (accountToUpdate.id == updatedAccount.id) {
                                            if (accountToUpdate.group != null) {
                                                accountToUpdate.group!!.status = updatedAccount.status
                                            }
                                        }
                                    }
                                }
                                // Emits the updated list; onAccountsUpdated then pushes it to the
                                // adapter and runs loadTaskFiles.
                                accountsList
                            }
                }
                .doOnError { e: Throwable -> Logger.tag(TAG).error("Error updating accounts", e) }
                .retryWhen { errors -> errors.delay(UPDATE_INTERVAL_MS.toLong(), TimeUnit.MILLISECONDS, Schedulers.io()) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { accounts: List<Folder>? -> onAccountsUpdated(this, accountsToUpdate, accounts) },
                        { e: Throwable -> Logger.tag(TAG).warn("Accounts update onError: " + e.message) }
                )

        // Registered in pendingRequests so it is handled with the screen's other subscriptions;
        // cancelAccountUpdates removes it again.
        pendingRequests.add(updateDisposable!!)
    }

    /**
     * Returns the onboarding tasks of the user that are not completed, sorted by onboarding order.
     */
    fun filterTasksForUser(userId: String, tasks: List<Task>): List<Task> {
        // Keeps onboarding tasks of the user that are neither completed nor under review, then
        // sorts them by ascending onboardingOrder, for example orders 3, 1, 2 become 1, 2, 3.
        val userTasks = ArrayList<Task>()
        for (task in tasks) {
            // Tasks with no responsible user never match, since the null user id differs from
            // userId.
            if (userId == task.responsibleUser?.userId && task.isOnboarding() && !task.isCompletedOrReviewing()) {
                userTasks.add(task)
            }
        }
        //sort by onboarding order
        userTasks.sortWith { task1, task2 -> task1.onboardingOrder - task2.onboardingOrder }
        // Returns a new list; the passed tasks are not changed.
        return userTasks
    }

    private fun uploadFileToAccounts() {
        // Touches stay blocked until onUploadSuccess or onUploadError.
        blockTouchEvents()
        showLoadingIndicator(getString(R.string.please_wait), getString(R.string.loading))

        // Sends the chosen file path, the entered name and the selected task's id, with a fixed
        // description string; fileName must be set or this throws.
        pendingRequests.add(LoanRepository2.downloadAccountFile(filePath, fileName!!, selectedTask!!.taskId, getString(R.string.account_files_manually_uploaded))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { task -> onUploadSuccess(this, task) },
                        { error -> onUploadError(this, error) }
                ))
    }

    /**
     * Emits whether there are owned accounts with files.
     */
    private fun loadAccountsFlowable(): Flowable<Boolean> {
        // Only the first accounts list is used, mapped to one Boolean from hasUnfilledAccounts.
        return LoanRepository2.getAccounts()
                .take(1)
                .flatMap { accountList: List<Folder> -> hasUnfilledAccounts(accountList) }
    }

    /**
     * Loads the accounts of the task together with the task list and updates the progress.
     */
    private fun reloadTaskFiles() {
        // Pipeline: task accounts, then the upload flag, then fresh statuses, then the task list,
        // then recomputed progress, and finally the UI update and poll start in onTaskFilesLoaded.
        showLoadingIndicator(getString(R.string.please_wait), getString(R.string.loading))
        // zipWith pairs the first accounts list with the single tasks list; once
        // filteredTasksFlowable completes after its one item, the zipped stream completes too.
        pendingRequests.add(LoanRepository2.getAccountList(selectedTask!!.taskId)
                .flatMap { accounts: List<Folder> -> loadAccountsThenTasks(this, accounts) }
                .flatMap { accounts: List<Folder> -> fetchStatusesIfNotEmpty(accounts) }
                .zipWith(filteredTasksFlowable, BiFunction { accounts: List<Folder>, tasksList: List<Task> -> zipTasksAndAccounts(accounts, tasksList) })
                .map { lists -> applyAccountsToTaskProgress(this, lists) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { lists -> onTaskFilesLoaded(this, lists) },
                        { error -> onTaskFilesError(this, error) }
                )
        )
    }

    private fun loadTaskFiles() {
        // Lighter reload used after each poll tick: no loading indicator, no task list and no new
        // poll, so a tick does not restart polling.
        pendingRequests.add(LoanRepository2.getAccountList(selectedTask!!.taskId)
                .flatMap { accounts: List<Folder> -> fetchStatusesIfNotEmpty(accounts) }
                .map { accounts: List<Folder> ->
                    selectedTask!!.checklistProgress = buildTaskProgress(accounts, selectedTask!!.checklistProgress!!.totalCount)
                    // Progress is rebuilt from the file statuses while totalCount is kept from the
                    // current progress.
                    accounts
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { filesToUpdate: List<Folder> ->
                            Logger.tag(TAG).info("get task fileInfos success")
                            // The adapter and title views follow the new list, and the menu is
                            // rebuilt so Next reflects the new progress.
                            fileAdapter!!.setAccounts(filesToUpdate)
                            //rebuild progress and update UI
                            updateViews()
                            invalidateOptionsMenu()
                        },
                        { error -> logTaskFilesError(error) }
                )
        )
    }

    private fun loadFilteredTasks() {
        // Loads the task list and the upload flag together; the result goes to
        // onFilteredTasksLoaded or onTasksLoadError.
        showLoadingIndicator(getString(R.string.please_wait), getString(R.string.loading))
        val self = this
        // The zip waits for both sources, so uploadEnabled is set by applyFilterResult before
        // updateViews runs.
        pendingRequests.add(filteredTasksFlowable
                .zipWith(loadAccountsFlowable(), BiFunction { tasksList: List<Task>, hasLinkedAccounts: Boolean -> applyFilterResult(self, tasksList, hasLinkedAccounts) })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { tasksList: List<Task>? ->
                            onFilteredTasksLoaded(self, tasksList) },
                        { e: Throwable -> onTasksLoadError(self, e) }))
    }

    private fun updateViews() {
        // Without a selected task only the click listeners and the final button visibility are
        // applied.
        if (selectedTask != null) {
            //title and files list
            title = renneRo!!.findValueForTask(selectedTask!!)
            // The responsible user's name is appended only when that user and the full name are
            // present.
            var subtitle = getString(R.string.upload_file__files_uploaded)
            if (selectedTask!!.responsibleUser != null && !TextUtils.isEmpty(selectedTask!!.responsibleUser!!.fullName)) {
                subtitle = subtitle + " " + String.format(getString(R.string.upload_file_for_user), selectedTask!!.responsibleUser!!.fullName)
            }
            binding!!.uploadFilesText.text = subtitle
            binding!!.taskNameText.text = selectedTask!!.title
            binding!!.filesCountText.text =
                    getString(R.string.files_uploaded_numbers, selectedTask!!.checklistProgress!!.uploadedCount, selectedTask!!.checklistProgress!!.totalCount)

            // With no approved and no uploaded files the list is hidden and the empty layout
            // shown; disapproved files alone do not make the list visible.
            if (selectedTask!!.checklistProgress!!.approvedCount == 0 && selectedTask!!.checklistProgress!!.uploadedCount == 0) {
                binding!!.accountsRecyclerView.visibility = View.INVISIBLE
                binding!!.noFilesLayout.visibility = View.VISIBLE
            } else {
                binding!!.accountsRecyclerView.visibility = View.VISIBLE
                binding!!.noFilesLayout.visibility = View.INVISIBLE
            }

            //if user can modify - show popup button
            if (LoanModeManager.currentMode == LoanModeManager.LoanMode.MODE_BORROWER) {
                // Borrowers can always add from cloud, but selecting from files depends on
                // uploadEnabled.
                binding!!.addFileButton.show()
                binding!!.addFileButton.clearAnimation()
                binding!!.addFileButton.isEnabled = true
                binding!!.importFromCloudLayout.isEnabled = true
                // uploadEnabled is true only when some owned account already has files, as worked
                // out by hasUnfilledAccounts.
                binding!!.selectFromFilesLayout.isEnabled = uploadEnabled
            } else if (LoanModeManager.currentMode == LoanModeManager.LoanMode.MODE_LENDER) {
                binding!!.addFileButton.show()
                binding!!.addFileButton.clearAnimation()
                binding!!.addFileButton.isEnabled = true
                binding!!.importFromCloudLayout.isEnabled = false
                binding!!.selectFromFilesLayout.isEnabled = true
            } else {
                // The INVISIBLE set here is replaced by the final assignment below, which hides
                // the button only in MODE_REAL_ESTATE_AGENT and shows it otherwise.
                binding!!.addImage.visibility = View.INVISIBLE
                binding!!.addText.visibility = View.INVISIBLE
                binding!!.addFileButton.visibility = View.INVISIBLE
                binding!!.addFileButton.isEnabled = false
            }
        }

        //listen for new options
        binding!!.importFromCloudLayout.setOnClickListener(this)
        // Listeners are registered again on each call; setting one replaces the previous listener.
        binding!!.newPhotoLayout.setOnClickListener(this)
        binding!!.selectFromFilesLayout.setOnClickListener(this)
        binding!!.linkFromInstLayout.setOnClickListener(this)
        binding!!.addFileButton.setOnClickListener(this)

        //hide button
        binding!!.addFileButton.visibility = if (LoanModeManager.currentMode == LoanModeManager.LoanMode.MODE_REAL_ESTATE_AGENT) View.GONE else View.VISIBLE
    }

    private fun openApproveFile(fileInfo: FileInfo) {
        // Returning from the approve screen reloads the files because of this flag.
        pendingRefresh = true
        startActivity(ApproveFileActivity.createFileIntent(this,
                fileInfo, renneRo!!.loanId, renneRo!!.owner!!.userId))
    }

    /**
     * Returns true, if there are owned accounts with files.
     */
    private fun hasUnfilledAccounts(accounts: List<Folder>): Flowable<Boolean> {
        // Returns true as soon as one owned account has a counted or linked file; an empty list
        // gives false.
        var hasLinkedAccounts = false
        for (a in accounts) {
            // For example an owned account with countFiles 0 and filesLinked 2 counts, while an
            // account that is not owned with 5 files does not.
            if (a.owner && (a.countFiles > 0 || a.filesLinked > 0)) {
                hasLinkedAccounts = true
                break
            }
        }
        return Flowable.just(hasLinkedAccounts)
    }

    /**
     * Tasks already passed to the screen, or the visible tasks of the loan folder.
     */
    private val filteredTasksFlowable: Flowable<List<Task>>
        get() {
            //if tasks already here
            if (tasks != null && tasks!!.isNotEmpty()) {
                // A non-empty list is emitted as it is, without the draft filter; only a fresh
                // load from the loan is filtered through isVisibleForUser.
                return Flowable.just<List<Task>>(tasks)
            }
            //load from server, then filter
            return LoanRepository.getTasks(selectedTask!!.renneRoId)
                    .take(1)
                    .flatMap { tasksList: List<Task> -> Flowable.fromIterable(tasksList) }
                    .filter { t: Task -> isVisibleForUser(t) }
                    .toList()
                    .toFlowable()
        }

    /**
     * Filters out [Task.TaskState.DRAFT] tasks, except for the lender.
     */
    private fun isVisibleForUser(t: Task): Boolean {
        // Lenders see all tasks; other modes see only tasks that are not drafts.
        return (LoanModeManager.currentMode == LoanModeManager.LoanMode.MODE_LENDER
                || t.taskState != Task.TaskState.DRAFT)
    }

    /**
     * Counts file approval states over all accounts; INITIAL counts as uploaded, and totalCount is
     * passed through unchanged.
     */
    fun buildTaskProgress(accountList: List<Folder>?, totalCount: Int): ChecklistProgress {
        var uploadedCount = 0
        var disapprovedCount = 0
        var approvedCount = 0
        // Throws on a null list, because of the !!.
        for (account in accountList!!) {
            // Accounts without a file list add no counts but still count in accountCount.
            if (account.files == null) {
                continue
            }
            for (fileInfo in account.files!!) {
                when (fileInfo!!.approvalStatus) {
                    FileInfo.ApprovalStatus.INITIAL -> uploadedCount++
                    FileInfo.ApprovalStatus.DISAPPROVED -> disapprovedCount++
                    FileInfo.ApprovalStatus.APPROVED -> approvedCount++
                    else -> {}
                }
            }
        }
        val progress = ChecklistProgress()
        // For example accounts with files [INITIAL, APPROVED] and [DISAPPROVED] give accountCount
        // 2, uploaded 1, approved 1 and disapproved 1.
        progress.accountCount = accountList.size
        progress.uploadedCount = uploadedCount
        progress.disapprovedCount = disapprovedCount
        progress.approvedCount = approvedCount
        progress.totalCount = totalCount
        return progress
    }

    /**
     * Side step inside the zip: stores the flag on the activity and passes the task list through.
     */
    private fun applyFilterResult(activity: TasksAccountsActivity, tasksList: List<Task>?, hasLinkedAccounts: Boolean): List<Task> {
        activity.uploadEnabled = hasLinkedAccounts
        return tasksList!!
    }

    private fun zipTasksAndAccounts(accounts: List<Folder>, tasks: List<Task>): Pair<List<Task>, List<Folder>> {
        // The pair holds tasks first and accounts second, the reverse of the argument order;
        // onTaskFilesLoaded reads it that way.
        return Pair(tasks, accounts)
    }

    /**
     * Refreshes the upload flag, then passes the accounts on.
     */
    private fun loadAccountsThenTasks(activity: TasksAccountsActivity, accounts: List<Folder>): Flowable<List<Folder>> {
        // Fetches all accounts once to refresh uploadEnabled, then emits the task's accounts
        // unchanged.
        return activity.loadAccountsFlowable()
                .doOnNext { hasLinkedAccounts: Boolean -> setUploadEnabled(activity, hasLinkedAccounts) }
                .flatMap { hasLinkedAccounts: Boolean -> returnList(accounts, hasLinkedAccounts) }
    }

    private fun returnList(accounts: List<Folder>, hasLinkedAccounts: Boolean?): Flowable<List<Folder>> {
        return Flowable.just(accounts)
    }

    /**
     * Sanitizes the typed name; a name that is empty after sanitizing leaves the dialog open and
     * does nothing.
     */
    private fun onRenameDialogConfirm(inputEditText: EditText, dialog: AlertDialog, activity: TasksAccountsActivity, view: View?) {
        //get name
        val taskTitle = CurrencyFormatter.sanitizeFileName(inputEditText.text.toString())
        //if name is given - confirm
        if (taskTitle.isNotEmpty()) {
            // The dialog closes before the upload, so the loading indicator is not shown behind
            // it.
            dialog.dismiss()
            activity.fileName = taskTitle
            // fileName is stored first because uploadFileToAccounts reads it.
            activity.uploadFileToAccounts()
        }
    }

    /**
     * Copy statuses only, because the whole object is incorrect.
     */
    private fun mergeAccountStatuses(accountsToUpdate: List<Folder>, updatedAccounts: List<Folder>): List<Folder> {
        //update every account with new statuses
        for (updatedAccount in updatedAccounts) {
            // Each updated account is matched to the local account by id; local accounts with no
            // match keep their status.
            for (accountToUpdate in accountsToUpdate) {
                //if match found - update account status
                if (accountToUpdate.id == updatedAccount.id) {
                    if (accountToUpdate.group != null) {
                        accountToUpdate.group!!.status = updatedAccount.status
                    } else if (accountToUpdate.connectionId != null) {
                        // An account with no group but with a connection id gets a new connection
                        // object carrying that id and the new status, so later taps can read
                        // group.status.
                        val status = FtConnection()
                        status.id = accountToUpdate.connectionId
                        status.status = updatedAccount.status
                        accountToUpdate.group = status
                    }
                }
            }
        }
        // Returns the same list it was given, with its Folder objects changed in place.
        return accountsToUpdate
    }

    private fun fetchAccountStatuses(accounts: List<Folder>): Flowable<List<Folder>> {
        // Replaces the statuses of the given accounts with fresh ones from the repository.
        return LoanRepository2.getAccountsByIds(accounts)
                .map { updatedAccounts -> mergeAccountStatuses(accounts, updatedAccounts) }
    }

    private fun fetchStatusesIfNotEmpty(accounts: List<Folder>): Flowable<List<Folder>> {
        // An empty list skips the network call and emits the empty list right away.
        return if (accounts.isEmpty()) {
            Flowable.just(accounts)
        } else fetchAccountStatuses(accounts)
    }

    private fun deleteFileConfirmed(account: Folder, fileInfo: FileInfo, activity: TasksAccountsActivity, unlinkAccountFlowable: Flowable<Boolean>, dialog: DialogInterface, id: Int) {
        //files that are not being deleted
        val fileIds = ArrayList<String?>()
        // Collects the ids of the files that remain, for example deleting a from [a, b] leaves
        // [b]; the account must have a file list.
        for (file in account.files!!) {
            if (fileInfo.id != file!!.id) {
                fileIds.add(file.id)
            }
        }

        //show progress
        activity.showLoadingIndicator(
                activity.getString(R.string.please_wait),
                activity.getString(R.string.loading))
        Logger.tag(TAG).info("deleting fileInfo...")

        // Deleting works by relinking only the remaining files to the task; the first result then
        // decides whether the account is also unlinked.
        val accountDelete = LoanRepository2.linkFilesToTask(fileIds.filterNotNull(), account.id, 1, activity.selectedTask!!.taskId)
                .take(1)
                .flatMap { _: Task -> chooseUnlinkFlow(account, fileIds, unlinkAccountFlowable) }

        // Success and failure both close the loading indicator; success reloads the task files.
        activity.pendingRequests.add(accountDelete
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { success: Boolean -> onFileDeleted(activity, success) },
                        { error: Throwable -> onDeleteError(activity, error) }
                ))
    }

    /**
     * A default account whose last file was deleted is unlinked from the task; in every other case
     * the flow emits true without a further call.
     */
    private fun chooseUnlinkFlow(account: Folder, fileIds: List<String?>, unlinkAccountFlowable: Flowable<Boolean>): Flowable<Boolean> {
        //unlink the default account if its last file was deleted
        return if (account.isDefaultAccount && fileIds.isEmpty())
            unlinkAccountFlowable
        else
            Flowable.just(true)
    }
    //endregion

    companion object {
        /**
         * Logging tag taken from the class name.
         */
        private val TAG: String = TasksAccountsActivity::class.java.simpleName
        /**
         * Key read only in onNewIntent; its value is OR'ed into pendingRefresh.
         */
        private const val SHOULD_UPDATE_EXTRA = "EXTRA_SHOULD_UPDATE"
        private const val TASKS_EXTRA = "EXTRA_TASKS"
        private const val TASK_EXTRA = "EXTRA_TASK"
        private const val RESPONSIBLE_USER_ID_EXTRA = "EXTRA_RESPONSIBLE_USER_ID"
        private const val FILE_PATH_EXTRA = "EXTRA_FILE_PATH"
        private const val FILE_NAME_EXTRA = "EXTRA_FILE_NAME"
        private const val LOAN_FOLDER_EXTRA = "EXTRA_LOAN_FOLDER"
        private const val IS_IN_CHAIN_EXTRA = "EXTRA_IS_IN_CHAIN"

        /**
         * Interval between account status updates.
         */
        private const val UPDATE_INTERVAL_MS = 30000 //ms

        /**
         * Open TasksAccountsActivity for document upload tasks.
         */
        fun start(context: Context, selectedTask: Task?, tasks: List<Task>?, userId: String?, renneRo: Loan?, isInChain: Boolean) {
            context.startActivity(createIntent(context, selectedTask, tasks, userId, renneRo, isInChain))
        }

        /** The name the loan folder screens, the task chain and onboarding open it by. */
        fun startTasksAccounts(context: Context, selectedTask: Task?, tasks: List<Task>?, userId: String?, renneRo: Loan?, isInChain: Boolean) {
            start(context, selectedTask, tasks, userId, renneRo, isInChain)
        }

        /**
         * Builds the launch intent; the task list is copied into an ArrayList because the
         * parcelable list extra takes that type, and a null list adds no extra.
         */
        fun createIntent(context: Context?, selectedTask: Task?, tasks: List<Task>?, userId: String?, renneRo: Loan?, isInChain: Boolean): Intent {
            val intent = Intent(context, TasksAccountsActivity::class.java)
            intent.putExtra(LOAN_FOLDER_EXTRA, renneRo)
            intent.putExtra(TASK_EXTRA, selectedTask)
            if (tasks != null) {
                intent.putParcelableArrayListExtra(TASKS_EXTRA, ArrayList(tasks))
            }
            // Read back in onCreate as responsibleUserId; IS_IN_CHAIN_EXTRA becomes filterByUser.
            intent.putExtra(RESPONSIBLE_USER_ID_EXTRA, userId)
            intent.putExtra(IS_IN_CHAIN_EXTRA, isInChain)
            return intent
        }

        /**
         * Carries only the task, so an instance brought back to the top keeps its loan folder and
         * task list until onNewIntent replaces them.
         */
        fun returnToTask(context: Context, selectedTask: Task?) {
            Logger.tag(TAG).info("Return to " + TAG)
            val intent = Intent(context, TasksAccountsActivity::class.java)
            intent.putExtra(TASK_EXTRA, selectedTask)
            // CLEAR_TOP with SINGLE_TOP delivers the intent to an existing instance through
            // onNewIntent instead of creating a second one.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            context.startActivity(intent)
        }

        /**
         * Same as returnToTask, but can also ask the screen to reload its files on arrival.
         */
        fun returnToTaskWithFlag(context: Context, selectedTask: Task?, shouldUpdate: Boolean) {
            Logger.tag(TAG).info("Return to " + TAG)
            val intent = Intent(context, TasksAccountsActivity::class.java)
            intent.putExtra(TASK_EXTRA, selectedTask)
            // Handled in onNewIntent, where true sets pendingRefresh.
            intent.putExtra(SHOULD_UPDATE_EXTRA, shouldUpdate)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            context.startActivity(intent)
        }

        private fun retryCamera(activity: TasksAccountsActivity) {
            activity.launchCamera()
        }

        private fun retryGallery(activity: TasksAccountsActivity) {
            activity.launchGallery(true)
        }

        private fun cancelDialog(dialog: DialogInterface) {
            dialog.cancel()
        }

        private fun renameFileAction(activity: TasksAccountsActivity, fileInfo: FileInfo) {
            activity.showRenameDialog(fileInfo)
        }

        private fun deleteFromFolderAfterDisapprove(activity: TasksAccountsActivity, account: Folder, fileInfo: FileInfo) {
            activity.confirmDeleteFile(account, fileInfo)
        }

        private fun deleteFromFolderAfterLender(activity: TasksAccountsActivity, account: Folder, fileInfo: FileInfo) {
            activity.confirmDeleteFile(account, fileInfo)
        }

        private fun deleteFromFolderInProgress(activity: TasksAccountsActivity, account: Folder, fileInfo: FileInfo) {
            activity.confirmDeleteFile(account, fileInfo)
        }

        private fun uploadToLosAction(activity: TasksAccountsActivity, fileInfo: FileInfo) {
            activity.openApproveFile(fileInfo)
        }

        /**
         * Runs the action at the chosen item's index; indexes past the action list are ignored.
         */
        private fun runSelectedAction(actionsList: ArrayList<Runnable>, dialog: DialogInterface, index: Int) {
            if (index < actionsList.size) {
                actionsList[index].run()
            }
        }

        private fun cancelDeleteDialog(dialog: DialogInterface) {
            dialog.cancel()
        }

        /**
         * Runs after the upload request emits; touches are unblocked and the indicator closed
         * before the UI changes.
         */
        private fun onUploadSuccess(activity: TasksAccountsActivity, task: Task?) {
            activity.unblockTouchEvents()
            activity.dismissProgressDialog()
            Logger.tag(TAG).info("getAccountsAndUploadFile [SUCCESS], loaded task with id = " + task?.taskId)
            // Marks the upload on the local task before the reload replaces its progress.
            activity.selectedTask!!.onFileUploaded()
            //hide add file menu
            activity.binding!!.addFileScrollView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.hide_view))
            activity.binding!!.addFileButton.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.rotate_45_back))
            activity.binding!!.addFileScrollView.visibility = View.INVISIBLE
            // The full reload also restarts the account status poll.
            activity.reloadTaskFiles()
        }

        private fun onUploadError(activity: TasksAccountsActivity, error: Throwable) {
            activity.unblockTouchEvents()
            activity.dismissProgressDialog()
            Logger.tag(TAG).error("getAccountsAndUploadFile [FAILURE], error: " + error.message, error)
            activity.showErrorMessage(error)
        }

        private fun onTaskFilesError(activity: TasksAccountsActivity, error: Throwable) {
            activity.dismissProgressDialog()
            activity.showErrorMessage(error)
            Logger.tag(TAG).error("getTaskFiles [ERROR] ", error)
        }

        private fun logTaskFilesError(error: Throwable) {
            Logger.tag(TAG).error("updateTaskFiles [ERROR] ", error)
        }

        /**
         * Stores the loaded tasks, closes the indicator and refreshes the views and the menu.
         */
        private fun onFilteredTasksLoaded(activity: TasksAccountsActivity, tasksList: List<Task>?) {
            activity.setFilteredTasks(tasksList)
            activity.dismissProgressDialog()
            activity.updateViews()
            activity.invalidateOptionsMenu()
        }

        private fun onTasksLoadError(activity: TasksAccountsActivity, error: Throwable) {
            activity.dismissProgressDialog()
            activity.showErrorMessage(error)
            Logger.tag(TAG).error("getTasksInfo error", error)
        }

        /**
         * Receives the pair from reloadTaskFiles, with tasks first and accounts second.
         */
        private fun onTaskFilesLoaded(activity: TasksAccountsActivity, lists: Pair<List<Task>, List<Folder>>) {
            Logger.tag(TAG).info("get task fileInfos success")
            //get loaded data
            val filesToUpdate = lists.second
            //update list items in accountAdapter
            val fileAdapter = activity.fileAdapter
            // Shows the freshly loaded accounts and files.
            fileAdapter!!.setAccounts(filesToUpdate)
            //start polling account statuses
            if (filesToUpdate != null) {
                // Starts or replaces the 30-second poll for these accounts; an empty list starts
                // none.
                activity.updateTaskProgress(filesToUpdate)
            }
            // Saves the task list before the menu is rebuilt, so Next is computed from the new
            // list.
            activity.setFilteredTasks(lists.first)
            //rebuild progress and update UI
            activity.dismissProgressDialog()
            activity.updateViews()
            activity.invalidateOptionsMenu()
        }

        private fun onRenameSuccess(activity: TasksAccountsActivity, success: Boolean?) {
            Logger.tag(TAG).info("rename fileInfo success")
            //hide progress
            activity.dismissProgressDialog()
            //update task
            activity.reloadTaskFiles()
        }

        private fun onRenameError(activity: TasksAccountsActivity, error: Throwable) {
            activity.dismissProgressDialog()
            activity.showErrorMessage(error)
            Logger.tag(TAG).error("onError", error)
        }

        private fun onDeleteError(activity: TasksAccountsActivity, error: Throwable) {
            activity.dismissProgressDialog()
            activity.showErrorMessage(error)
            Logger.tag(TAG).error("onError", error)
        }

        private fun onFileDeleted(activity: TasksAccountsActivity, success: Boolean?) {
            Logger.tag(TAG).info("delete fileInfo success")
            //hide progress
            activity.dismissProgressDialog()
            //update views (remove item)
            activity.reloadTaskFiles()
        }

        private fun applyAccountsToTaskProgress(activity: TasksAccountsActivity, lists: Pair<List<Task>, List<Folder>>): Pair<List<Task>, List<Folder>> {
            // Runs inside the pipeline before the UI update, recounting files while keeping the
            // existing totalCount; the task must already have a checklistProgress.
            activity.selectedTask!!.checklistProgress = activity.buildTaskProgress(lists.second, activity.selectedTask!!.checklistProgress!!.totalCount)
            return lists
        }

        private fun setUploadEnabled(activity: TasksAccountsActivity, uploadEnabled: Boolean) {
            activity.uploadEnabled = uploadEnabled
        }

        /**
         * Called on each poll tick with the list emitted by the poll.
         */
        private fun onAccountsUpdated(activity: TasksAccountsActivity, accountsToUpdate: List<Folder>, successValue: List<Folder>?) {
            if (successValue != null) {
                // accountsToUpdate holds the same Folder objects the poll updated, so the adapter
                // sees the new statuses.
                activity.fileAdapter!!.setAccounts(accountsToUpdate)
                //rebuild progress and update UI
                activity.updateViews()
                // A light reload follows to recount progress; it starts no new poll, so polling
                // keeps its own 30-second rhythm.
                activity.loadTaskFiles()
            }
        }

    }
}

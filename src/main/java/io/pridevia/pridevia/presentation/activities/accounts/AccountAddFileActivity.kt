/*
 * Lets the user attach a photo to an account: the camera or gallery option starts capture through
 * BaseActivity2 helpers, the returned path goes through a rename dialog, and the confirmed file is
 * uploaded for the account. On success the created file ids go back to the caller and the screen
 * finishes. The account and task come from intent extras in onCreate. They are saved and restored
 * with the chosen path and name, so every later step can dereference them. The third option opens
 * AddNewAccountActivity instead of picking a file.
 */
package io.pridevia.pridevia.presentation.activities.accounts

import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog

import app.binding.AccountAddFileBinding
import app.media.ImageProcessor
import app.milestone.Task
import app.models.FileInfo
import app.models.Folder
import app.repository.LoanRepository2
import app.util.CurrencyFormatter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.base.BaseActivity2

import java.io.File
import java.util.HashSet

import logging.Logger

class AccountAddFileActivity : BaseActivity2(), View.OnClickListener {

    companion object {
        private val TAG = AccountAddFileActivity::class.java.simpleName
    }

    private var binding: AccountAddFileBinding? = null
    private var account: Folder? = null
    private var task: Task? = null

    private var filePath: String? = null // stores image path, received from camera/gallery
    private var fileName: String? = null // file name entered by user

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AccountAddFileBinding.inflate(layoutInflater)
        setTitle(R.string.account_add_file_title)
        setContentView(binding!!.root)

        binding!!.selectFromCameraLayout.setOnClickListener(this@AccountAddFileActivity)
        binding!!.selectFromGalleryLayout.setOnClickListener(this@AccountAddFileActivity)
        binding!!.linkToOnlineAccountLayout.setOnClickListener(this@AccountAddFileActivity)

        // Both extras are required: `!!` throws when the caller omits one, and the cast fails if
        // the parcel has another type. Every later `account!!` and `task!!` relies on this
        // succeeding here.
        @Suppress("DEPRECATION")
        account = intent.getParcelableExtra<Parcelable>("EXTRA_ACCOUNT")!! as Folder
        @Suppress("DEPRECATION")
        task = intent.getParcelableExtra<Parcelable>("EXTRA_TASK")!! as Task
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Overwrites the intent values with the saved ones, then rebinds the views, because
        // onRestoreInstanceState runs after onStart.
        account = savedInstanceState.getParcelable("EXTRA_ACCOUNT")
        task = savedInstanceState.getParcelable("EXTRA_TASK")
        filePath = savedInstanceState.getString("EXTRA_FILE_PATH")
        fileName = savedInstanceState.getString("EXTRA_FILE_NAME")
        
        bindAccountDetails()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Uses the same keys as the intent extras, plus path and name, so a recreated screen keeps
        // what was already chosen.
        outState.putParcelable("EXTRA_ACCOUNT", account)
        outState.putParcelable("EXTRA_TASK", task)
        outState.putString("EXTRA_FILE_PATH", filePath)
        outState.putString("EXTRA_FILE_NAME", fileName)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // Binding on every onStart refreshes the labels whenever the screen becomes visible again.
        bindAccountDetails()
    }

    override fun onCameraResult(imageResult: ImageProcessor.Result) {
        handleImageResult(imageResult)
    }

    override fun onGalleryResult(imageResult: ImageProcessor.Result) {
        handleImageResult(imageResult)
    }

    /**
     * Cancelling the camera or gallery hides the loading state, like the error handlers below.
     */
    override fun onCameraCancelled() {
        hideLoading()
    }

    override fun onGalleryCancelled() {
        hideLoading()
    }

    override fun onCameraError(error: Throwable) {
        hideLoading()
        showMessage(getString(R.string.cannot_take_photo_from_camera))
    }

    override fun onGalleryError(error: Throwable) {
        hideLoading()
        showMessage(getString(R.string.cannot_choose_photo_from_gallery))
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.selectFromCameraLayout -> takePhotoFromCamera(true)
            R.id.selectFromGalleryLayout -> choosePhotoFromGallery(true)
            // Passes the same account and task on, without waiting for a result.
            R.id.linkToOnlineAccountLayout -> AddNewAccountActivity.start(this, account, task)
        }
    }

    private fun handleImageResult(imageResult: ImageProcessor.Result) {
        hideLoading()
        // Only the path is stored here; nothing is uploaded until the rename dialog is confirmed.
        filePath = imageResult.path
        showRenameDialog()
        Logger.withTag(TAG).info("filePath_ = $filePath")
    }

    private fun bindAccountDetails() {
        binding!!.accountNameTextView.text = account!!.name
        binding!!.accountOwnerTextView.text = account!!.getFullName()
        // The type label appears only when the account has a group, and it always shows the same
        // checking text.
        if (account!!.group != null) {
            binding!!.accountTypeTextView.visibility = View.VISIBLE
            binding!!.accountTypeTextView.setText(R.string.account_files_type_checking)
        } else {
            binding!!.accountTypeTextView.visibility = View.GONE
        }
    }

    private fun showRenameDialog() = AlertDialog.Builder(this).apply {
        setTitle(R.string.upload_file__type_name_for_this_photo)
        val inflater = LayoutInflater.from(this@AccountAddFileActivity)
        val contentView = findViewById<ViewGroup>(android.R.id.content)
        val inflatedView = inflater.inflate(R.layout.rename_dialog, contentView, false)
        val inputEditText = inflatedView.findViewById<EditText>(R.id.inputEditText)

        // setting default name...
        if (CurrencyFormatter.isNullOrWhiteSpaces(task!!.title)) {
            inputEditText.setText(R.string.default_photo_name)
        } else {
            inputEditText.setText(task!!.title)
        }

        setView(inflatedView)
        // The OK button is given no listener so it can be replaced after show(). With that
        // replacement, pressing OK with empty text leaves the dialog open instead of dismissing
        // it.
        setPositiveButton(R.string.ok, null)
        setNegativeButton(R.string.item_cancel, this@AccountAddFileActivity::cancelDialog)

        val alertDialog = create()
        alertDialog.show()
        // getButton only returns the button once the dialog has been shown, so this has to follow
        // show().
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
            .setOnClickListener { confirmRename(inputEditText, alertDialog, this@AccountAddFileActivity, it) }
    }

    private fun cancelDialog(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }

    private fun confirmRename(inputEditText: EditText, alertDialog: AlertDialog, activity: AccountAddFileActivity, view: View) {
        val name = inputEditText.text.toString()
        // An empty name keeps the dialog open with nothing saved. A name of only spaces, such as "
        // ", is not empty and is accepted as typed.
        if (name.isNotEmpty()) {
            alertDialog.dismiss()
            activity.fileName = name
            activity.addFileForAccount()
        }
    }

    private fun addFileForAccount() {
        showLoading()
        showProgressDialog(getString(R.string.please_wait), getString(R.string.loading))
        // retry(1) resubscribes once after an error, so the upload is tried at most twice before
        // the error handler runs. filePath and fileName are both set before this call is reached.
        val disposable = LoanRepository2.uploadPdfToAccount(account!!.id, File(filePath!!), fileName!!)
            .retry(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list -> handleAddFileSuccess(this, list) },
                { error -> handleAddFileError(this, error) })
        // Kept in disposables so the subscription can be disposed with the screen.
        disposables.add(disposable)
    }

    private fun handleAddFileSuccess(activity: AccountAddFileActivity, fileInfos: List<FileInfo>) {
        // Both the loading state and the progress dialog are cleared before the result is set and
        // the screen finishes.
        activity.hideLoading(); activity.hideProgressDialog()
        Logger.withTag(TAG).info("addFileForAccount [SUCCESS], loaded fileInfos with count = ${fileInfos.size}")
        activity.setResultWithFileIds(fileInfos)
        activity.finish()
    }

    private fun handleAddFileError(activity: AccountAddFileActivity, error: Throwable) {
        activity.hideLoading(); activity.hideProgressDialog()
        Logger.withTag(TAG).error("addFileForAccount [FAILURE], error: " + error.message, error)
        // The screen stays open, so the user can pick or rename again.
        activity.handleError(error)
    }

    private fun setResultWithFileIds(fileInfos: List<FileInfo>) {
        // A set drops null ids and merges duplicates. For example, ids a, null, a give {a}.
        val fileIds = HashSet<String>()
        for (fileInfo in fileInfos) {
            fileInfo.id?.let { fileIds.add(it) }
        }
        // The launching intent is reused as the result, so the caller also gets back the account
        // and task extras it sent.
        val intent = intent
        intent.putExtra("EXTRA_ADDED_FILE_IDS", fileIds)
        setResult(RESULT_OK, intent)
    }
}

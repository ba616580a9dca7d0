/*
 * A fragment lists the files of one loan folder and passes user actions to a FileListPresenter,
 * which answers through the FileListView methods to show lists, dialogs, loading and errors.
 * newInstance stores the Loan under "loan_folder", and onCreateView reads it back, creates the
 * presenter or restores its state, and works out canEdit. onViewCreated then builds the adapter
 * from canEdit, so the two callbacks must run in that order. onStart and onStop start and stop the
 * presenter, and the presenter's state travels through the saved-state Bundle under
 * "EXTRA_PRESENTER_STATE".
 */
package app.rennero.files

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.base.DocumentUploadFragment
import app.base.RenneRoFragment2
import app.binding.RenneRoTeamFilesBinding
import app.loan2.LoanModeManager
import logging.Logger
import app.media.ImageProcessor
import app.models.FileInfo
import app.models.Loan
import app.ui.adapters.FileListAdapter2
import app.util.PermissionHelper
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.activities.file.FileViewActivity

class FileListFragment : BaseFragment(), FileListView {

    /**
     * Null while the fragment is detached; the cast throws if the host activity is not a
     * BaseActivity.
     */
    private val baseActivity: BaseActivity?
        get() = activity as BaseActivity?

    private var binding: RenneRoTeamFilesBinding? = null
    /**
     * Created in onViewCreated, so showFiles fails if it is called before the view exists.
     */
    private var adapter: FileListAdapter2? = null
    /**
     * Set in onCreateView, which runs before onViewCreated reads it to build the adapter.
     */
    private var canEdit: Boolean = false

    /**
     * Holds only the last rename or delete-confirmation dialog; the add-file menu and the file
     * options dialog are local and never stored here.
     */
    private var dialog: AlertDialog? = null

    /** The presenter */
    private var presenter: FileListPresenter? = null

    /**
     * Selecting a file leads to a delete request, while the item menu passes the file together
     * with its adapter position.
     */
    private val adapterListener = object : FileListAdapter2.FileActionListener {
        override fun onFileSelected(fileInfo: FileInfo) {
            presenter!!.onDeleteRequested(fileInfo)
        }

        override fun onFileMenuClicked(file: FileInfo, position: Int) {
            presenter!!.onItemAction(file, position)
        }
    }

    override fun isLoading(): Boolean {
        return PermissionHelper.requestStorage(context!!)
    }

    /**
     * Tints only the start drawable by multiplying it with menu_tint_color and clears the other
     * three drawable slots. If a runnable is given, a click on the item runs it.
     */
    private fun styleMenuItem(view: View, id: Int, runnable: Runnable?) {
        val textView = view.findViewById<TextView>(id)
        val drawables = textView.compoundDrawables
        if (drawables[0] != null) {
            val wrapped = DrawableCompat.wrap(drawables[0]!!)
            DrawableCompat.setTint(wrapped, ContextCompat.getColor(context!!, R.color.menu_tint_color))
            DrawableCompat.setTintMode(wrapped, PorterDuff.Mode.MULTIPLY)
            textView.setCompoundDrawablesWithIntrinsicBounds(wrapped, null, null, null)
        }

        // With a null runnable the item gets no click listener.
        runnable?.let {
            textView.setOnClickListener {
                // This closes the stored dialog field, not the menu being styled, so each menu
                // runnable also dismisses its own local dialog.
                dismissDialog()
                runnable.run()
            }
        }
    }

    override fun dismissDialog() {
        dialog?.dismiss()
    }

    fun setPresenter(presenter: FileListPresenter?) {
        this.presenter = presenter
    }

    /**
     * Shows a dialog to add a file by taking a picture, picking a file or choosing from the library
     */
    fun showAddFileMenu(): AlertDialog {
        val builder = AlertDialog.Builder(context!!)
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.add_file_menu, null, false)
        builder.setView(view)
        val dialog = builder.create()

        styleMenuItem(view, R.id.addItemTakePicButton, Runnable {
            presenter!!.setLoading(true)
            dialog.dismiss()
        })
        styleMenuItem(view, R.id.addItemFromFileButton, Runnable {
            presenter!!.onRetry()
            dialog.dismiss()
        })
        styleMenuItem(view, R.id.addItemFromLibraryButton, Runnable {
            presenter!!.setEnabled(true)
            dialog.dismiss()
        })

        // The dialog is returned so a caller can dismiss it; onAddFileClicked discards it.
        dialog.show()
        return dialog
    }

    override fun onError(e: Throwable) {
        // A failure hides the loading indicator as well as being logged, so the screen does not
        // stay in a loading state.
        Logger.tag(TAG).error("showImageSelector", e)
        dismissLoading()
    }

    /**
     * Loading is dismissed before the processed image path goes to the presenter.
     */
    override fun showResult(result: ImageProcessor.Result) {
        dismissLoading()
        presenter!!.onImageSelected(result.path)
    }

    override fun isAttached(): Boolean {
        return PermissionHelper.requestCameraAndStorage(context!!)
    }

    override fun showRenameDialog() {
        val ctx = context!!
        val builder = AlertDialog.Builder(ctx)
        builder.setTitle(R.string.upload_file__type_name_for_this_photo)
        val inflater = LayoutInflater.from(ctx)
        val view = inflater.inflate(R.layout.rename_dialog, null, false)
        val inputText = view.findViewById<EditText>(R.id.inputEditText)
        inputText.setText(R.string.default_photo_name)
        builder.setView(view)
        // Not cancelable, so only the two buttons close the dialog.
        builder.setCancelable(false)
        builder.setPositiveButton(R.string.ok) { _, _ ->
            val  text = inputText!!.text.toString()
            // Empty input renames nothing, and the dialog still closes as a positive button does.
            if (text.isNotEmpty()) {

                // Hides the keyboard 100 ms later by posting the work on the list view, and the
                // rename is requested immediately.
                binding!!.recyclerView.postDelayed({
                    val imm = context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(inputText.windowToken, 0)
                }, 100)

                presenter!!.renameFile(text)
            }
        }
        builder.setNegativeButton(R.string.item_cancel) { dlg, _ -> dlg.cancel() }

        dialog = builder.create()
        dialog!!.show()
    }

    override fun showError(e: Throwable?) {
        baseActivity?.showErrorMessage(e)
    }

    override fun onAddFileClicked() {
        showAddFileMenu()
    }

    override fun getCtx(): Context {
        return context!!
    }

    override fun scrollToTop() {
        (parentFragment as? RenneRoFragment2)?.scrollToTop()
        binding!!.recyclerView.scrollToPosition(0)
    }

    override fun showFileOptions(fileInfo: FileInfo?) {
        val ctx = context!!
        val builder = AlertDialog.Builder(ctx)

        // The index of the tapped entry in the file_in_loan_folder array is passed with the file;
        // the presenter maps the index to an action.
        builder.setItems(R.array.file_in_loan_folder) { _, i ->
            presenter!!.onFileMenuAction(fileInfo, i)
        }
        builder.setCancelable(false)
        val dialog = builder.create()
        dialog.show()
    }

    override fun showFiles(fileInfo: List<FileInfo>?) {
        adapter!!.setFiles(context!!, fileInfo)

        // A null or empty list shows the background text in place of the list.
        if (!fileInfo.isNullOrEmpty()) {
            binding!!.backgroundText.visibility = View.GONE
        } else {
            binding!!.backgroundText.visibility = View.VISIBLE
        }
    }

    override fun confirmDeleteFile(fileInfo: FileInfo?) {
        val ctx = context!!
        val builder = AlertDialog.Builder(ctx)
        // Unlike the rename dialog, this one can be dismissed with back or by tapping outside, and
        // then nothing is deleted.
        builder.setCancelable(true)
        builder.setTitle(R.string.are_you_sure_delete_file)
        builder.setPositiveButton(R.string.ok) { _, _ ->
            presenter!!.deleteFile(fileInfo)
        }
        builder.setNegativeButton(R.string.cancel) { dlg, _ -> dlg.cancel() }

        dialog = builder.create()
        dialog!!.show()
    }

    override fun openFile(fileInfo: FileInfo?) {
        FileViewActivity.start(this, fileInfo, DocumentUploadFragment.DocumentSource.SOURCE_BUNDLE)
    }

    override fun onBack() {
        showLoading()
    }

    override fun hideProgress() {
        dismissLoading()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results go to the presenter after the base class has handled them; a null presenter
        // ignores them.
        presenter?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Missing arguments or a missing Loan stop creation with an exception, so the fragment
        // must come from newInstance.
        if (arguments == null) {
            throw IllegalArgumentException("The arguments of the fragment must not be null")
        }

        val renneRo = arguments!!.getParcelable<Loan?>("loan_folder")
                ?: throw IllegalArgumentException("The RenneRo argument of the fragment is null")

        binding = RenneRoTeamFilesBinding.inflate(LayoutInflater.from(context))

        // A presenter set earlier through setPresenter is kept and only has its state restored.
        // When there is saved state, onViewStateRestored restores the same Bundle again later.
        if (presenter == null) {
            setPresenter(FileListPresenterImpl(this, renneRo))
        } else {
            if (savedInstanceState != null) {
                presenter!!.restoreState(savedInstanceState.getBundle("EXTRA_PRESENTER_STATE"))
            }
        }

        // Registers the fragment for permission results, which come back in
        // onRequestPermissionsResult.
        baseActivity!!.addPermissionListener(this)

        // Editing is allowed only in lender mode on a loan that is not archived; the adapter
        // receives the negation.
        canEdit = LoanModeManager.currentMode() === LoanModeManager.LoanMode.MODE_LENDER && renneRo.isArchived.not()

        return binding!!.root
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Only the first grant result is checked. For example, if storage is granted but a second
        // permission is denied, onPageSelected still runs with the request code.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            presenter?.onPageSelected(requestCode)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        presenter?.let {
            // Written under the same key that onCreateView and onViewStateRestored read back.
            outState.putBundle("EXTRA_PRESENTER_STATE", presenter!!.getState())
        }
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()

        presenter!!.start()
    }


    override fun onStop() {
        super.onStop()

        presenter!!.stop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The click listener passed second triggers picture taking, and the last argument is true
        // when editing is not allowed.
        adapter = FileListAdapter2(adapterListener, View.OnClickListener{ presenter!!.onTakePictureClicked() }, canEdit.not())
        val layoutManager = LinearLayoutManager(context)

        binding!!.recyclerView.apply {
            this.layoutManager = layoutManager

            addItemDecoration(DividerItemDecoration(context, layoutManager.orientation))
            adapter = this@FileListFragment.adapter
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        if (savedInstanceState != null) {
            presenter!!.restoreState(savedInstanceState.getBundle("EXTRA_PRESENTER_STATE"))
        }
    }

    /**
     * The captured URI goes to the presenter after the loading indicator is dismissed.
     */
    override fun openUri(uri: Uri) {
        dismissLoading()
        presenter!!.onImageCaptured(uri)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        private val TAG = FileListFragment::class.java.simpleName

        /**
         * A null Loan is accepted here, but onCreateView throws for it.
         */
        fun newInstance(renneRo: Loan?): FileListFragment {
            val fragment = FileListFragment()
            val args = Bundle()

            args.putParcelable("loan_folder", renneRo)

            fragment.arguments = args

            return fragment
        }
    }
}

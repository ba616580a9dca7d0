/*
 * Hosts a document viewer that shows a PDF from a file or an asset, or an image file, and passes
 * page events and user input to a presenter typed as DocumentUploadView. The presenter is created
 * in onViewCreated, so it exists before onStart and onStop forward to it. Every view-updating
 * method reads the binding with a non-null assertion, so the presenter may call them only between
 * onCreateView and onDestroyView, which clears the binding. The notify methods are the entry
 * points for outside callers and do nothing while the fragment is not added.
 */
package app.base

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.FileViewBinding
import app.models.FileInfo
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import java.io.File

class DocumentUploadFragment : BaseFragment(), FileUploadView {

    /**
     * Non-null only after onViewCreated; onStart and onStop assert it, and the notify methods skip
     * the call while it is null.
     */
    private var presenter: DocumentUploadView? = null

    companion object {

        private val TAG = DocumentUploadFragment::class.java.simpleName

        fun newInstance(): DocumentUploadFragment {
            return DocumentUploadFragment()
        }
    }

    private var _binding: FileViewBinding? = null
    private val binding get() = _binding

    override fun setProgressVisible(visible: Boolean) {
        binding!!.infoLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Loads the PDF into pdfView from the top, hiding the image. Each page change calls
     * onPageChanged with page and count, and finishing the load calls onPageSelected.
     */
    override fun showPreview(file: File?) {
        binding!!.apply {
            imageView.visibility = View.INVISIBLE
            pdfView.visibility = View.VISIBLE

            pdfView.fromFile(file)
                .enableSwipe(true)
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .defaultPage(0)
                .enableAnnotationRendering(false)
                .password(null)
                .scrollHandle(null)
                .spacing(5)
                .onPageChange { page, pageCount ->
                    presenter!!.onPageChanged(page, pageCount)
                }
                .onLoad { page ->
                    presenter!!.onPageSelected(page)
                }
                .load()
        }


    }

    override fun setPlaceholderVisible(isVisible: Boolean) {
        binding!!.apply {
            if (isVisible) {
                currentPageTextView.visibility = View.VISIBLE
            } else {
                currentPageTextView.visibility = View.GONE
            }
        }
    }

    override fun setTitle(text: String?) {
        binding!!.apply {
            fileNameTextView.text = text
        }
    }

    /**
     * The host activity must be a BaseActivity or the cast throws. Touch blocking is always paired
     * with the loading indicator, so passing true then false restores input.
     */
    override fun setLoading(isInProgress: Boolean) {
        val baseActivity = (activity as BaseActivity)
        if (isInProgress) {
            baseActivity.blockTouchEvents()
            baseActivity.showLoadingIndicator(getString(R.string.please_wait), getString(R.string.loading))
        } else {
            baseActivity.unblockTouchEvents()
            baseActivity.dismissProgressDialog()
        }
    }

    /**
     * Treats the status string as the name of a bundled asset and shows it in pdfView with no page
     * callbacks, so the presenter gets no page events for it.
     */
    override fun showStatus(status: String?) {
        binding!!.apply {
            imageView.visibility = View.INVISIBLE
            pdfView.visibility = View.VISIBLE
            pdfView.fromAsset(status)
                .enableSwipe(true)
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .defaultPage(0)
                .enableAnnotationRendering(false)
                .password(null)
                .scrollHandle(null)
                .load()
        }

    }

    /**
     * The file must be non-null; a file that does not exist on disk leaves the current view
     * untouched.
     */
    override fun showFile(file: File?) {
        if (file!!.exists()) {
            binding!!.apply {
                imageView.visibility = View.VISIBLE
                pdfView.visibility = View.INVISIBLE
                imageView.setImageURI(Uri.fromFile(file))
            }
        }
    }

    override fun showErrorDialog(msg: String?) {
        super.showErrorDialog(msg)
    }

    override fun showMessage(msg: String?) {

    }

    override fun getCtx(): Context? {
        return context
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FileViewBinding.inflate(LayoutInflater.from(requireContext()))
        return binding!!.rootView
    }

    /**
     * Relies on onViewCreated having set the presenter, which the fragment lifecycle runs before
     * onStart.
     */
    override fun onStart() {
        super.onStart()
        presenter!!.onStart()
    }

    /**
     * Stops the presenter before the superclass so it still sees a started fragment.
     */
    override fun onStop() {
        presenter!!.onStop()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setPresenter(FilePresenter(this))
    }

    /**
     * Calls made before the fragment is added or before the presenter exists are dropped, not
     * queued.
     */
    fun notifyNameEntered(name: String?) {
        if (isAdded) {
            presenter?.onDocumentNameEntered(name)
        }
    }

    fun notifyDocumentPicked(file: FileInfo?, source: DocumentSource?) {
        if (isAdded) {
            presenter?.onDocumentPicked(file, source)
        }
    }

    override fun setCaption(text: String?) {
        binding!!.apply {
            currentPageTextView.text = text
        }
    }

    fun setPresenter(presenter: DocumentUploadView?) {
        this.presenter = presenter
    }

    enum class DocumentSource(val value: Int) {
        SOURCE_ACCOUNT(0),
        SOURCE_BUNDLE(1),
        SOURCE_NOTIFICATION_APPROVED(2),
        SOURCE_NOTIFICATION_REJECTED(3);
        companion object {
            // Unknown values fall back to SOURCE_ACCOUNT.
            fun fromValue(value: Int): DocumentSource {
                // For example, fromValue(2) yields SOURCE_NOTIFICATION_APPROVED and fromValue(9)
                // yields SOURCE_ACCOUNT.
                return values().firstOrNull { it.value == value } ?: SOURCE_ACCOUNT
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the view reference so later view calls fail their non-null assertions.
        _binding = null
    }

}

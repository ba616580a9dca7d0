/*
 * Runs a multi-page document scan. A camera capture opens a crop screen whose default frame comes
 * from the capture layer's rectangle, and confirming the crop either appends a page to the
 * PdfCreator or replaces its current bitmap when reviewing. The isCapturing and isReviewing flags
 * decide which path a tap takes, and resetCaptureUi clears both after each confirm or cancel.
 * Finishing writes the document to a timestamped file in the cache directory and hands its path
 * back to the calling activity as the result. The camera session is built in onViewCreated, and
 * onStart and onStop start and stop it only while camera permission is held.
 */
package io.pridevia.pridevia.presentation.fragments

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import app.base.BaseFragment
import app.binding.CameraFragmentBinding
import camera.CameraSession
import capture.ScanRequests
import com.theartofdev.edmodo.cropper.CropImageView
import io.fotoapparat.parameter.ScaleType
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import java.io.File
import kotlin.math.abs
import app.logging.androidLogger
import app.pdf.PdfCreator
import selectors.CameraLenses
import selectors.CameraSelectors
import selectors.FocusModes
import selectors.LensSelectors
import selectors.SensorSelectors
import app.util.PermissionHelper
import app.util.ThumbnailHelper
import app.util.ViewUtils

class CameraFragment : BaseFragment(), View.OnClickListener {
    private lateinit var binding: CameraFragmentBinding
    private var pdfCreator: PdfCreator? = null
    /**
     * The fragment's own page tally, raised only when confirmPage adds a new page; it drives the
     * thumbnail layout and the finish button, while the button label reads the creator's count
     * instead.
     */
    private var pageCount: Int = 0
    /**
     * Thumbnail of the most recently confirmed page, moved to the back preview once a later page
     * arrives.
     */
    private var lastPageBitmap: Bitmap? = null
    /**
     * True from requestCapture until resetCaptureUi, or until a null scan result; while set,
     * takePhoto ignores taps.
     */
    private var isCapturing: Boolean = false
    private var originalTitle: String? = null
    /**
     * Set by tapping the preview, so the next confirm overwrites the current page instead of
     * adding one.
     */
    private var isReviewing: Boolean = false
    private val hostActivity: BaseActivity
        get() {
            return activity as BaseActivity
        }
    private var cameraSession: CameraSession? = null
    private var hasCameraPermission: Boolean = false

    /**
     * Thumbnail size in pixels, filled in onCreateView and used by updatePageImages.
     */
    private var previewWidthPx: Int = 0
    private var previewHeightPx: Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = CameraFragmentBinding.inflate(LayoutInflater.from(context))
        // The hostActivity getter casts the activity, so a host that is not a BaseActivity throws
        // here.
        hostActivity.addPermissionListener(this)
        val resources = resources
        val displayMetrics = resources.displayMetrics
        // The dimension is truncated to Int and then passed through ViewUtils.dpToPx; the result
        // sizes the thumbnails.
        val previewHeight = resources.getDimension(R.dimen.preview_height).toInt()
        previewHeightPx = ViewUtils.dpToPx(previewHeight, displayMetrics)
        val previewWidth = resources.getDimension(R.dimen.preview_width).toInt()
        previewWidthPx = ViewUtils.dpToPx(previewWidth, displayMetrics)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.imagePreviewFrontImageView.visibility = View.GONE
        binding.imagePreviewBackImageView.visibility = View.GONE

        updatePageCounter()

        binding.takePhotoButton.isEnabled = true
        isCapturing = false
        binding.previewLayout.setOnClickListener(this)
        binding.buttonRotate.setOnClickListener(this)
        binding.buttonCancel.setOnClickListener(this)
        binding.buttonDone.setOnClickListener(this)
        binding.takePhotoButton.setOnClickListener(this)
        binding.finishButton.setOnClickListener(this)
        val context = requireContext()
        // The camera view is shown only when permission is already held; otherwise startCamera
        // shows it after a grant.
        hasCameraPermission = PermissionHelper.requestCamera(context)
        if (hasCameraPermission) {
            binding.cameraView.visibility = View.VISIBLE
        } else {
            binding.cameraView.visibility = View.GONE
        }
        // The session is built even without permission, so cameraSession is non-null for
        // startCamera, onStart and onStop.
        cameraSession = CameraSession.configure(context)
            .cameraView(binding.cameraView)
            .logger(androidLogger())
            .scaleType(ScaleType.CenterCrop)
            .sensor(SensorSelectors.defaultSensor())
            .focusMode(FocusModes.autoFocus())
            .lensPosition(CameraSelectors.anyOf(LensSelectors.back(), LensSelectors.front(), LensSelectors.external()))
            .lensSelector(
                CameraSelectors.anyOf(
                    CameraLenses.back(),
                    CameraLenses.front(),
                    CameraLenses.wideAngle(),
                    CameraLenses.telephoto()
                )
            )
            .build()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onCreate, so this new, empty PdfCreator replaces the one created there.
        pdfCreator = PdfCreator()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pdfCreator = PdfCreator()
        pageCount = 0
    }

    /**
     * A capture that is still in flight or still on the crop screen is not restarted by another
     * tap.
     */
    fun takePhoto() {
        if (!isCapturing) {
            requestCapture()
        }
    }

    /**
     * Shows the creator's current bitmap as page pageCount with no rotation; isReviewing makes
     * confirmPage call setBitmap instead of addPage.
     */
    private fun previewLastPage() {
        isReviewing = true
        val bitmap = pdfCreator!!.currentBitmap
        showPage(pageCount, bitmap, 0)
    }

    override fun onClick(view: View) {
        // Ids not listed fall through to the empty branch and do nothing.
        return when (view.id) {
            R.id.takePhotoButton -> {
                takePhoto()
            }

            R.id.previewLayout -> {
                previewLastPage()
            }

            R.id.buttonCancel -> {
                cancelCapture()
            }

            R.id.buttonDone -> {
                confirmPage()

            }

            R.id.buttonRotate -> {
                rotateImage()
            }

            R.id.finishButton -> {
                finishCapturing()
            }

            else -> {
            }
        }
    }

    private fun rotateImage() {
        // Each tap turns the crop image a further 90 degrees, and the turn carries into
        // croppedImage at confirm.
        binding.cropImageView.rotateImage(90)
    }

    fun finishCapturing() {
        // The buttons are disabled before saving so that repeated taps cannot start a second save
        // or add pages.
        binding.takePhotoButton.isEnabled = false
        binding.finishButton.isEnabled = false
        binding.buttonDone.isEnabled = false
        finishWithPdf()
    }

    private fun finishWithPdf() {
        // Once the document is closed (already saved) the fragment sets no new result, while the
        // buttons disabled in finishCapturing stay off.
        if (pdfCreator!!.isClosed) {
            return
        }
        val cacheDir = requireContext().cacheDir
        // The current milliseconds give each save a new file name in the cache directory.
        val outputFile = File(cacheDir, "${System.currentTimeMillis()}.pdf")
        val saved = pdfCreator!!.saveToFile(outputFile)
        val resultIntent = Intent()
        // The caller reads the PDF path from the "Filename" extra; a file that could not be
        // written comes back as a cancel.
        resultIntent.putExtra("Filename", outputFile.path)
        requireActivity().setResult(if (saved) Activity.RESULT_OK else Activity.RESULT_CANCELED, resultIntent)
        requireActivity().finish()
    }

    private fun confirmPage() {
        // Nothing is kept once the creator's document is closed.
        if (pdfCreator!!.isClosed) {
            return
        }
        // The bitmap inside the crop rectangle, with any rotation from showPage or rotateImage
        // applied.
        val bitmap: Bitmap = binding.cropImageView.croppedImage
        if (isReviewing) {
            pdfCreator!!.setBitmap(bitmap, 0)
        } else {
            // For example, the first confirm raises pageCount from 0 to 1 and adds a page; a
            // confirm while reviewing leaves the count alone.
            ++pageCount
            pdfCreator!!.addPage(bitmap, 0)
        }
        updatePageImages(bitmap)
        val s: String
        // This local shadows the field: the label shows the creator's count, and 0 shows the empty
        // string.
        val pageCount = pdfCreator!!.pageCount
        if (pageCount > 0) {
            s = pageCount.toString()
        } else {
            s = getString(R.string.empty_string)
        }
        binding.takePhotoButton.text = s
        // Hides the crop screen and clears both flags so the next tap captures again.
        resetCaptureUi()
    }

    private fun cancelCapture() {
        // Discards the crop without touching the creator or the page count.
        resetCaptureUi()
    }

    private fun updatePageImages(bitmap: Bitmap) {
        val thumbnails = ThumbnailHelper.extractThumbnail(bitmap, 0, previewWidthPx, previewHeightPx)
        // Worked through: after page 1 only the back view shows, holding page 1; at page 2 the
        // front gets page 2 and the back keeps page 1; at page 3 the back takes lastPageBitmap
        // (page 2) and the front page 3.
        if (pageCount <= 1) {
            binding.imagePreviewBackImageView.visibility = View.VISIBLE
            binding.imagePreviewFrontImageView.visibility = View.GONE
            binding.imagePreviewBackImageView.setImageBitmap(thumbnails)
        } else {
            binding.imagePreviewBackImageView.visibility = View.VISIBLE
            binding.imagePreviewFrontImageView.visibility = View.VISIBLE
            if (pageCount > 2 && lastPageBitmap != null) {
                binding.imagePreviewBackImageView.setImageBitmap(lastPageBitmap)
            }
            binding.imagePreviewFrontImageView.setImageBitmap(thumbnails)
        }
        // Remembered so the next page can push it to the back view.
        lastPageBitmap = thumbnails
    }

    private fun requestCapture() {
        // Set before capturing so that taps arriving during the capture are ignored.
        isCapturing = true
        val cameraSession = cameraSession!!
        val captureRequest = cameraSession.capture()
        // A result opens the crop screen for page pageCount + 1, negating the reported rotation; a
        // null result clears isCapturing so the user can try again.
        ScanRequests.scan(captureRequest).subscribe { result ->
            if (result != null) {
                showPage(pageCount + 1, result.bitmap, -result.rotation)
            } else {
                isCapturing = false
            }
        }
    }

    private fun showPage(
        pageNumber: Int,
        bitmap: Bitmap,
        rotation: Int,
    ) {
        // Does nothing once the fragment is detached.
        val activity = activity ?: return
        // Kept so resetCaptureUi can restore the title; the cast throws if the title is not a
        // String.
        originalTitle = activity.title as String
        activity.title = getString(R.string.page_n, pageNumber)

        binding.cropImageView.setScaleType(CropImageView.ScaleType.CENTER_INSIDE)
        binding.cropImageView.setImageBitmap(bitmap)
        // Rotation is applied after the bitmap is set, so it acts on the new image.
        binding.cropImageView.rotateImage(rotation)

        binding.cropLayout.visibility = View.VISIBLE

        // Map the capture layer onto the image.
        val captureLayerRect = binding.captureLayerView.insideRect!!
        val captureLayerWidth = binding.captureLayerView.measuredWidth
        // At 90 or 270 degrees the displayed width is the bitmap's height. Example: a 3000x4000
        // bitmap at -90 gives 4000; with a 1000 px capture layer the scale is 4.0, so an
        // inside-rect left of 100 becomes 400.
        val bitmapWidth = if (abs(rotation) == 90 || abs(rotation) == 270) bitmap.height else bitmap.width
        // Maps capture-layer view pixels to image pixels using width alone, so the same factor
        // scales the vertical edges.
        val scale: Float = bitmapWidth / captureLayerWidth.toFloat()
        val defaultCropRect = Rect(
            (captureLayerRect.left * scale).toInt(),
            (captureLayerRect.top * scale).toInt(),
            (captureLayerRect.right * scale).toInt(),
            (captureLayerRect.bottom * scale).toInt()
        )
        binding.cropImageView.setCropRect(defaultCropRect)
    }

    private fun resetCaptureUi() {
        val activity = activity ?: return
        // Restores the title saved by showPage.
        activity.title = originalTitle
        binding.cropImageView.clearImage()
        binding.cropLayout.visibility = View.GONE
        updatePageCounter()
        isCapturing = false
        isReviewing = false
    }

    private fun updatePageCounter() {
        // Finish is offered only once at least one page has been added.
        binding.finishButton.visibility = if (pageCount > 0) View.VISIBLE else View.GONE
    }

    override fun onStart() {
        super.onStart()
        if (hasCameraPermission) {
            cameraSession!!.start()
        }

        if (pdfCreator != null) {
            // The creator's page count is shown, and 0 shows the empty label.
            val pages = pdfCreator!!.pageCount
            // Refreshed on every start from the creator's count; 0 shows the empty label.
            binding.takePhotoButton.text = if (pages > 0) pages.toString() else getString(R.string.empty_string)
        }
    }

    override fun onStop() {
        super.onStop()
        if (hasCameraPermission) {
            cameraSession!!.stop()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        // Only request code 2043 is handled here. A grant starts the camera, while a denial or an
        // empty result array shows the error dialog; other codes go to the base class.
        if (requestCode == 2043) {
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCamera()
            } else {
                val message = getString(R.string.please_grant_contacts_permission_in_settings)
                showErrorDialog(message)
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    private fun startCamera() {
        // Setting the flag lets onStop stop the session later.
        hasCameraPermission = true
        cameraSession!!.start()
        binding.cameraView.visibility = View.VISIBLE
    }

    override fun showErrorDialog(message: String?) {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(R.string.error)
        builder.setMessage(message)
        // Dismissing the dialog with back does not reach onDialogDismissed, so only the OK button
        // finishes the activity.
        builder.setCancelable(true)
        builder.setPositiveButton(getString(R.string.ok)) { `di`, i -> onDialogDismissed(`di`, i) }
        val dialog: Dialog = builder.create()
        dialog.show()
    }

    private fun onDialogDismissed(`di`: DialogInterface?, i: Int) {
        // Closes the host activity whatever the button index.
        requireActivity().finish()
    }

    companion object {
        private val TAG = CameraFragment::class.java.simpleName
    }
}

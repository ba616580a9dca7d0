package io.pridevia.pridevia.presentation.activities.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

import app.media.ImageProcessor;
import app.media.PdfLoader;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import logging.Logger;

/**
 * Base of the screens that add a file from the camera, the gallery or a cloud document
 * (TasksAccountsActivity, AccountAddFileActivity). It starts the picker, runs the picked image
 * through ImageProcessor (a picked PDF is copied through PdfLoader) off the main thread and hands
 * the saved file to the screen's callbacks.
 * Both callback families the screens use are offered: the "processed" ones (onCameraImageProcessed,
 * launchCameraError, ...) pass on to the "result" ones (onCameraResult, onCameraError, ...) unless
 * a screen overrides them.
 */
public abstract class BaseActivity2 extends BaseActivity {

    private static final String TAG = "BaseActivity2";

    private static final int REQUEST_CAMERA = 3101;
    private static final int REQUEST_GALLERY = 3102;
    private static final int REQUEST_CLOUD = 3103;
    private static final int REQUEST_SCAN = 3104;

    /** Longest side, in pixels, of an image handed on to the screen. */
    private static final int MAX_IMAGE_SIZE = 2048;

    private static final String STATE_PHOTO_URI = "BaseActivity2.photoUri";
    private static final String STATE_PREFER_PDF = "BaseActivity2.preferPdf";

    /** Where the camera writes the photo; kept across recreation, since the camera app may outlive us. */
    private Uri photoUri;
    private boolean preferPdf;
    private ProgressBar loadingView;
    /** Set while a picked file is being processed, so the screen doesn't reload under it. */
    private boolean active;

    public boolean isActive() {
        return active;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable(STATE_PHOTO_URI);
            preferPdf = savedInstanceState.getBoolean(STATE_PREFER_PDF);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(STATE_PHOTO_URI, photoUri);
        outState.putBoolean(STATE_PREFER_PDF, preferPdf);
        super.onSaveInstanceState(outState);
    }

    // Pickers

    /** Opens the multi-page scanner; its pages come back as one PDF. */
    public void launchCamera() {
        startActivityForResult(MultiPageCameraActivity.createIntent(this), REQUEST_SCAN);
    }

    public void launchGallery(boolean preferPdf) {
        choosePhotoFromGallery(preferPdf);
    }

    /**
     * Opens the camera, which writes the photo into the app's files through the FileProvider.
     *
     * @param preferPdf save the processed photo as a PDF instead of a JPEG
     */
    public void takePhotoFromCamera(boolean preferPdf) {
        this.preferPdf = preferPdf;
        try {
            File photo = new File(getFilesDir(), "photo_" + System.currentTimeMillis() + ".jpg");
            photoUri = FileProvider.getUriForFile(this, getPackageName(), photo);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (Exception e) {
            Logger.tag(TAG).error("Camera could not be started", e);
            launchCameraError(e);
        }
    }

    public void choosePhotoFromGallery(boolean preferPdf) {
        this.preferPdf = preferPdf;
        try {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_GALLERY);
        } catch (Exception e) {
            Logger.tag(TAG).error("Gallery could not be started", e);
            onGalleryError(e);
        }
    }

    /** Opens the system document picker (cloud drives included) for an image or a PDF. */
    public void launchCloudPicker(boolean preferPdf) {
        this.preferPdf = preferPdf;
        try {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "application/pdf"});
            startActivityForResult(intent, REQUEST_CLOUD);
        } catch (Exception e) {
            Logger.tag(TAG).error("Document picker could not be started", e);
            onCloudImportError(e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri picked = data != null ? data.getData() : null;
        switch (requestCode) {
            case REQUEST_CAMERA:
                if (resultCode == RESULT_OK && photoUri != null) {
                    processCameraImage(photoUri);
                } else {
                    onCameraCancelled();
                }
                break;
            case REQUEST_GALLERY:
                if (resultCode == RESULT_OK && picked != null) {
                    processGalleryImage(picked);
                } else {
                    onGalleryCancelled();
                }
                break;
            case REQUEST_SCAN:
                String pdf = data != null ? data.getStringExtra("Filename") : null;
                if (resultCode == RESULT_OK && pdf != null) {
                    onCameraImageProcessed(new ImageProcessor.Result(pdf));
                } else {
                    onCameraCancelled();
                }
                break;
            case REQUEST_CLOUD:
                if (resultCode == RESULT_OK && picked != null) {
                    processDocument(picked);
                }
                break;
            default:
                break;
        }
    }

    private void processCameraImage(Uri uri) {
        onCameraProcessingStarted();
        active = true;
        pendingRequests.add(ImageProcessor.loadCameraImage(this, uri, MAX_IMAGE_SIZE, MAX_IMAGE_SIZE, preferPdf)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> active = false)
                .subscribe(this::onCameraImageProcessed, this::launchCameraError));
    }

    private void processGalleryImage(Uri uri) {
        onGalleryProcessingStarted();
        active = true;
        pendingRequests.add(ImageProcessor.loadGalleryImage(this, uri, MAX_IMAGE_SIZE, MAX_IMAGE_SIZE, preferPdf)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> active = false)
                .subscribe(this::onGalleryImageProcessed, this::onGalleryError));
    }

    private void processDocument(Uri uri) {
        onCloudProcessingStarted();
        active = true;
        pendingRequests.add(ImageProcessor.loadImage(this, uri, MAX_IMAGE_SIZE, MAX_IMAGE_SIZE)
                .switchIfEmpty(PdfLoader.loadPdf(this, uri))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> active = false)
                .subscribe(result -> onDocumentProcessed(uri, result), this::onCloudImportError));
    }

    // Callbacks

    protected void onCameraProcessingStarted() {
    }

    protected void onGalleryProcessingStarted() {
    }

    protected void onCloudProcessingStarted() {
    }

    protected void onCameraImageProcessed(ImageProcessor.Result imageResult) {
        onCameraResult(imageResult);
    }

    protected void onGalleryImageProcessed(ImageProcessor.Result imageResult) {
        onGalleryResult(imageResult);
    }

    protected void onDocumentProcessed(Uri srcUri, ImageProcessor.Result imageResult) {
    }

    protected void launchCameraError(Throwable throwable) {
        onCameraError(throwable);
    }

    protected void onCameraResult(ImageProcessor.Result imageResult) {
    }

    protected void onGalleryResult(ImageProcessor.Result imageResult) {
    }

    protected void onCameraCancelled() {
    }

    protected void onGalleryCancelled() {
    }

    protected void onCameraError(Throwable throwable) {
    }

    protected void onGalleryError(Throwable throwable) {
    }

    protected void onCloudImportError(Throwable throwable) {
    }

    // Loading state and messages

    /** Shows a spinner over the content; unlike the progress dialog it leaves the screen usable. */
    public void showLoading() {
        if (loadingView == null) {
            loadingView = new ProgressBar(this);
            loadingView.setIndeterminate(true);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            getWindow().addContentView(loadingView, params);
        }
        loadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    public void hideProgressDialog() {
        dismissProgressDialog();
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    public void handleError(Throwable throwable) {
        showErrorMessage(throwable);
    }
}

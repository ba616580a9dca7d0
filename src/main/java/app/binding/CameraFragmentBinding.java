/*
 * Binds the fourteen required children of the fragment_camera layout to typed public fields on one
 * holder whose root is a RelativeLayout. These cover the camera view, the capture overlay, the
 * crop view, the two preview images and the action buttons. inflate creates the tree and passes it
 * to bind. bind checks the ids in a fixed order and either builds the holder with all of them or
 * throws, naming the first one that was absent. Every field is final, so the holder keeps the
 * exact views found at bind time.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;
import androidx.appcompat.widget.AppCompatButton;

import com.theartofdev.edmodo.cropper.CropImageView;

import io.fotoapparat.view.CameraView;
import io.pridevia.lionecapital.R;
import io.pridevia.pridevia.presentation.views.CaptureLayerView;

public final class CameraFragmentBinding {
  private final RelativeLayout root;

  public final RelativeLayout bottomPanelLayout;

  public final Button buttonCancel;

  /**
   * Typed as AppCompatButton, while buttonCancel is a plain Button. The cast in bind must match
   * the class the layout inflates for this id, or bind fails with ClassCastException instead of
   * the missing-view exception.
   */
  public final AppCompatButton buttonDone;

  public final ImageView buttonRotate;

  public final LinearLayout buttonsLayout;

  public final CameraView cameraView;

  public final CaptureLayerView captureLayerView;

  public final CropImageView cropImageView;

  public final LinearLayout cropLayout;

  public final AppCompatButton finishButton;

  /**
   * The back and front preview images are separate ids and both are required, so the layout must
   * contain both even if only one is shown at a time.
   */
  public final ImageView imagePreviewBackImageView;

  public final ImageView imagePreviewFrontImageView;

  public final RelativeLayout previewLayout;

  public final AppCompatButton takePhotoButton;

  /**
   * Private, so instances come only from bind, which guarantees that every field is non-null.
   */
  private CameraFragmentBinding(RelativeLayout root, RelativeLayout bottomPanelLayout,
      Button buttonCancel, AppCompatButton buttonDone, ImageView buttonRotate,
      LinearLayout buttonsLayout, CameraView cameraView, CaptureLayerView captureLayerView,
      CropImageView cropImageView, LinearLayout cropLayout, AppCompatButton finishButton,
      ImageView imagePreviewBackImageView, ImageView imagePreviewFrontImageView,
      RelativeLayout previewLayout, AppCompatButton takePhotoButton) {
    this.root = root;
    this.bottomPanelLayout = bottomPanelLayout;
    this.buttonCancel = buttonCancel;
    this.buttonDone = buttonDone;
    this.buttonRotate = buttonRotate;
    this.buttonsLayout = buttonsLayout;
    this.cameraView = cameraView;
    this.captureLayerView = captureLayerView;
    this.cropImageView = cropImageView;
    this.cropLayout = cropLayout;
    this.finishButton = finishButton;
    this.imagePreviewBackImageView = imagePreviewBackImageView;
    this.imagePreviewFrontImageView = imagePreviewFrontImageView;
    this.previewLayout = previewLayout;
    this.takePhotoButton = takePhotoButton;
  }

  /**
   * Returns the view that was passed to bind, cast to RelativeLayout.
   */
  public RelativeLayout getRoot() {
    return root;
  }

  public static CameraFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always calls the inflater with attach set to false and attaches afterwards with addView. With
   * attachToParent true, parent must be non-null.
   */
  public static CameraFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing the parent while declining to attach lets the root take layout parameters generated
    // by that parent without joining it yet.
    View root = inflater.inflate(R.layout.fragment_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CameraFragmentBinding bind(View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    // The labeled block is the single exit for failures: every null check breaks to the shared
    // error path below, and the only normal exit is the constructor call at its end.
    missingId: {
      id = R.id.bottomPanelLayout;
      RelativeLayout bottomPanelLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomPanelLayout == null) {
        break missingId;
      }

      id = R.id.buttonCancel;
      Button buttonCancel = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonDone;
      AppCompatButton buttonDone = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonDone == null) {
        break missingId;
      }

      id = R.id.buttonRotate;
      ImageView buttonRotate = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (buttonRotate == null) {
        break missingId;
      }

      id = R.id.buttonsLayout;
      LinearLayout buttonsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.cameraView;
      // Each cast is unchecked until runtime. A view with this id of another class throws
      // ClassCastException here, before the null check.
      CameraView cameraView = (CameraView) ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.captureLayerView;
      CaptureLayerView captureLayerView = (CaptureLayerView) ViewBindings.findChildViewById(rootView, id);
      if (captureLayerView == null) {
        break missingId;
      }

      id = R.id.cropImageView;
      CropImageView cropImageView = (CropImageView) ViewBindings.findChildViewById(rootView, id);
      if (cropImageView == null) {
        break missingId;
      }

      id = R.id.cropLayout;
      LinearLayout cropLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (cropLayout == null) {
        break missingId;
      }

      id = R.id.finishButton;
      AppCompatButton finishButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (finishButton == null) {
        break missingId;
      }

      id = R.id.imagePreviewBackImageView;
      ImageView imagePreviewBackImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imagePreviewBackImageView == null) {
        break missingId;
      }

      id = R.id.imagePreviewFrontImageView;
      ImageView imagePreviewFrontImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imagePreviewFrontImageView == null) {
        break missingId;
      }

      id = R.id.previewLayout;
      RelativeLayout previewLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (previewLayout == null) {
        break missingId;
      }

      id = R.id.takePhotoButton;
      AppCompatButton takePhotoButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (takePhotoButton == null) {
        break missingId;
      }

      // The root view is cast, not looked up, so its type is only checked here. A root that is not
      // a RelativeLayout passes all fourteen lookups and then fails.
      return new CameraFragmentBinding((RelativeLayout) rootView, bottomPanelLayout, buttonCancel,
          buttonDone, buttonRotate, buttonsLayout, cameraView, captureLayerView, cropImageView,
          cropLayout, finishButton, imagePreviewBackImageView, imagePreviewFrontImageView,
          previewLayout, takePhotoButton);
    }
    // id still holds the value assigned just before the failing lookup. For example, if cameraView
    // and cropLayout are both absent, the message names cameraView, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

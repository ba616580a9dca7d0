/*
 * Binds a layout rooted in a NestedScrollView that holds a GifImageView, a ConstraintLayout
 * Guideline and an ImageView. inflate builds the layout, and bind resolves the three children by
 * id. bind returns the binding only if all three are found; otherwise it throws a
 * NullPointerException naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;

import io.pridevia.lionecapital.R;

import pl.droidsonroids.gif.GifImageView;


public final class ModalBottomSheetGifBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Found under the id gifimageviewQuick.
   */
  @NonNull
  public final GifImageView gifImageView;

  /**
   * Guideline found under the id guideline27. Because bind requires it, taking it out of the
   * layout makes bind throw.
   */
  @NonNull
  public final Guideline guideline;

  /**
   * Found under the id imageView16.
   */
  @NonNull
  public final ImageView imageView;

  private ModalBottomSheetGifBinding(@NonNull NestedScrollView rootView,
      @NonNull GifImageView gifImageView, @NonNull Guideline guideline,
      @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.gifImageView = gifImageView;
    this.guideline = guideline;
    this.imageView = imageView;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ModalBottomSheetGifBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModalBottomSheetGifBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching, if requested, happens below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_modal_botton_sheet_gif, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModalBottomSheetGifBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.gifimageviewQuick;
      GifImageView gifImageView = (GifImageView) ViewBindings.findChildViewById(rootView, R.id.gifimageviewQuick);
      if (gifImageView == null) {
        break missingId;
      }

      id = R.id.guideline27;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, R.id.guideline27);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.imageView16;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageView16);
      if (imageView == null) {
        break missingId;
      }

      // This cast throws ClassCastException unless the layout's root is a NestedScrollView.
      return new ModalBottomSheetGifBinding((NestedScrollView) rootView, gifImageView, guideline,
          imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

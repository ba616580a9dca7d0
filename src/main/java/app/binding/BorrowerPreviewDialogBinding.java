/*
 * Gives typed access to the fragment_borrower_preview_dialog layout: a ConstraintLayout root
 * containing a header with a title and a close image, a separator, a progress bar and a
 * RecyclerView named borrowers. inflate builds the tree from the layout and calls bind. bind
 * resolves the six children in declaration order and throws on the first one absent, so a returned
 * instance never has a null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import io.pridevia.lionecapital.R;

public final class BorrowerPreviewDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView borrowers;

  @NonNull
  public final AppCompatImageView btnClose;

  /**
   * clHeader is a ConstraintLayout found among the root's descendants, distinct from the root
   * returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final ProgressBar progress;

  /**
   * Kept as a plain View because only its presence is required; no cast is applied when it is
   * looked up.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final AppCompatTextView tvTitle;

  private BorrowerPreviewDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView borrowers, @NonNull AppCompatImageView btnClose,
      @NonNull ConstraintLayout clHeader, @NonNull ProgressBar progress, @NonNull View separator,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.borrowers = borrowers;
    this.btnClose = btnClose;
    this.clHeader = clHeader;
    this.progress = progress;
    this.separator = separator;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BorrowerPreviewDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BorrowerPreviewDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params; attaching, when requested, is done by addView below and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_borrower_preview_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BorrowerPreviewDialogBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below.
    int id;
    missingId: {
      // Lookups run in this order; if both borrowers and tvTitle were missing, the error would
      // name borrowers because the first failure ends the block.
      id = R.id.borrowers;
      RecyclerView borrowers = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (borrowers == null) {
        break missingId;
      }

      id = R.id.btnClose;
      AppCompatImageView btnClose = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.clHeader;
      ConstraintLayout clHeader = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clHeader == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new BorrowerPreviewDialogBinding((ConstraintLayout) rootView, borrowers, btnClose,
          clHeader, progress, separator, tvTitle);
    }
    // Reached only through a break, with id still holding the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

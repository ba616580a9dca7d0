/*
 * Ties the R.layout.activity_upload_files tree to typed fields for two text views and a recycler
 * view. inflate builds the tree and calls bind. bind resolves the three children by ID in order
 * and returns the binding, or throws NullPointerException with the name of the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import io.pridevia.lionecapital.R;

/**
 * An object to hold references to the views defined in the corresponding XML layout file. You can
 * create an instance of this class by calling <code>inflate(LayoutInflater)</code> or
 * <code>bind(View)</code>.
 */
public final class UploadFilesBinding {
  /**
   * Not looked up by ID; bind casts the given root to RelativeLayout, so a different root type
   * throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView fileCountText;

  @NonNull
  public final TextView taskTitleText;

  @NonNull
  public final RecyclerView uploadFilesList;

  private UploadFilesBinding(@NonNull RelativeLayout rootView, @NonNull TextView fileCountText,
      @NonNull TextView taskTitleText, @NonNull RecyclerView uploadFilesList) {
    this.rootView = rootView;
    this.fileCountText = fileCountText;
    this.taskTitleText = taskTitleText;
    this.uploadFilesList = uploadFilesList;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadFilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, which keeps root as the layout's own view; addView below does
    // the attaching when the caller asks, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_upload_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadFilesBinding bind(@NonNull View rootView) {
    // Set before each lookup so that after a break it still names the view that was not found.
    int id;
    missingId: {
      id = R.id.taskFileCountTextView;
      TextView fileCountText = ViewBindings.findChildViewById(rootView, R.id.taskFileCountTextView);
      if (fileCountText == null) {
        break missingId;
      }

      id = R.id.taskTitleTextView;
      TextView taskTitleText = ViewBindings.findChildViewById(rootView, R.id.taskTitleTextView);
      if (taskTitleText == null) {
        break missingId;
      }

      id = R.id.uploadFilesRecyclerView;
      RecyclerView uploadFilesList = ViewBindings.findChildViewById(rootView, R.id.uploadFilesRecyclerView);
      if (uploadFilesList == null) {
        break missingId;
      }

      return new UploadFilesBinding((RelativeLayout) rootView, fileCountText, taskTitleText,
          uploadFilesList);
    }
    // E.g. if uploadFilesRecyclerView is missing while both text views exist, the third check
    // breaks and the message carries the resource name of R.id.uploadFilesRecyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.pridevia.lionecapital.R;
import io.pridevia.lionecapital.R.ViewIds;

/**
 * Holds the views of one file list item; fileContainer is the root itself rather than a child, so
 * it and getRoot return the same RelativeLayout.
 */
public final class FileItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bottomView;

  @NonNull
  public final ImageView checkFileImageView;

  @NonNull
  public final TextView fileInfoTextView;

  @NonNull
  public final RelativeLayout fileContainer;

  @NonNull
  public final TextView fileNameTextView;

  @NonNull
  public final ImageView imageViewFileImage;

  @NonNull
  public final ImageView imageViewReactionThumb;

  @NonNull
  public final ImageButton menuImageButton;

  @NonNull
  public final View spacerView;

  private FileItemBinding(@NonNull RelativeLayout rootView, @NonNull View bottomView,
      @NonNull ImageView checkFileImageView, @NonNull TextView fileInfoTextView,
      @NonNull RelativeLayout fileContainer, @NonNull TextView fileNameTextView,
      @NonNull ImageView imageViewFileImage, @NonNull ImageView imageViewReactionThumb,
      @NonNull ImageButton menuImageButton, @NonNull View spacerView) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.checkFileImageView = checkFileImageView;
    this.fileInfoTextView = fileInfoTextView;
    this.fileContainer = fileContainer;
    this.fileNameTextView = fileNameTextView;
    this.imageViewFileImage = imageViewFileImage;
    this.imageViewReactionThumb = imageViewReactionThumb;
    this.menuImageButton = menuImageButton;
    this.spacerView = spacerView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params until added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached and added by hand when attachToParent is true; parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.file_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out so the error can name its id.
    int id;
    missingId: {
      id = ViewIds.bottomView;
      View bottomView = viewbinding.ChildViewFinder.findChildViewById(rootView, ViewIds.bottomView);
      if (bottomView == null) {
        break missingId;
      }

      id = ViewIds.checkFileImageView;
      ImageView checkFileImageView = (ImageView) viewbinding.ChildViewFinder.findChildViewById(rootView, ViewIds.checkFileImageView);
      if (checkFileImageView == null) {
        break missingId;
      }

      id = ViewIds.fileInfoTextView;
      TextView fileInfoTextView = (TextView) viewbinding.ChildViewFinder.findChildViewById(rootView, ViewIds.fileInfoTextView);
      if (fileInfoTextView == null) {
        break missingId;
      }

      // Taken from the root with no lookup, so it can never be the missing id; a root of another
      // type throws ClassCastException here.
      RelativeLayout fileContainer = (RelativeLayout) rootView;

      id = ViewIds.fileNameTextView;
      TextView fileNameTextView = (TextView) viewbinding.ChildViewFinder.findChildViewById(rootView, ViewIds.fileNameTextView);
      if (fileNameTextView == null) {
        break missingId;
      }

      id = ViewIds.imageViewFileImage;
      ImageView imageViewFileImage = (ImageView) viewbinding.ChildViewFinder.findChildViewById(rootView, ViewIds.imageViewFileImage);
      if (imageViewFileImage == null) {
        break missingId;
      }

      id = ViewIds.imageViewReactionThumb;
      ImageView imageViewReactionThumb = (ImageView) viewbinding.ChildViewFinder.findChildViewById(rootView, ViewIds.imageViewReactionThumb);
      if (imageViewReactionThumb == null) {
        break missingId;
      }

      id = ViewIds.menuImageButton;
      ImageButton menuImageButton = (ImageButton) viewbinding.ChildViewFinder.findChildViewById(rootView, ViewIds.menuImageButton);
      if (menuImageButton == null) {
        break missingId;
      }

      id = ViewIds.spacerView;
      View spacerView = viewbinding.ChildViewFinder.findChildViewById(rootView, ViewIds.spacerView);
      if (spacerView == null) {
        break missingId;
      }

      return new FileItemBinding((RelativeLayout) rootView, bottomView, checkFileImageView,
          fileInfoTextView, fileContainer, fileNameTextView, imageViewFileImage,
          imageViewReactionThumb, menuImageButton, spacerView);
    }
    // Converts the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the file_item layout, rooted in a RelativeLayout, to typed fields: eight children found by
 * id, plus fileContainer, which is the root itself. inflate creates the tree and passes the root
 * to bind, which runs the lookups in a fixed order and builds the binding through the private
 * constructor. Because fileContainer is the root, it and getRoot return the same RelativeLayout.
 * The first absent child ends bind with a NullPointerException naming its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.pridevia.lionecapital.R;

public final class FileItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * bottomView and spacerView are plain Views, taken in bind without a cast, so any widget type
   * with their ids is accepted.
   */
  @NonNull
  public final View bottomView;

  @NonNull
  public final ImageView checkFileImageView;

  @NonNull
  public final TextView fileInfoTextView;

  /**
   * Same object as rootView; nothing separate is inflated for it.
   */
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches; attaching happens below only when asked, and then needs a
    // non-null parent.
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
      id = R.id.bottomView;
      View bottomView = ViewBindings.findChildViewById(rootView, R.id.bottomView);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.checkFileImageView;
      ImageView checkFileImageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.checkFileImageView);
      if (checkFileImageView == null) {
        break missingId;
      }

      id = R.id.fileInfoTextView;
      TextView fileInfoTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.fileInfoTextView);
      if (fileInfoTextView == null) {
        break missingId;
      }

      // No lookup or null check here: findChildViewById searches only the root's descendants and
      // could not return the root, so the root is cast directly. This cast runs before the
      // remaining lookups, so a root that is not a RelativeLayout throws ClassCastException before
      // any later missing id is reported.
      RelativeLayout fileContainer = (RelativeLayout) rootView;

      id = R.id.fileNameTextView;
      TextView fileNameTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.fileNameTextView);
      if (fileNameTextView == null) {
        break missingId;
      }

      id = R.id.imageViewFileImage;
      ImageView imageViewFileImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageViewFileImage);
      if (imageViewFileImage == null) {
        break missingId;
      }

      id = R.id.imageViewReactionThumb;
      ImageView imageViewReactionThumb = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageViewReactionThumb);
      if (imageViewReactionThumb == null) {
        break missingId;
      }

      id = R.id.menuImageButton;
      // ImageButton cast; a view with this id of another class throws ClassCastException rather
      // than the named-id error.
      ImageButton menuImageButton = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.menuImageButton);
      if (menuImageButton == null) {
        break missingId;
      }

      id = R.id.spacerView;
      View spacerView = ViewBindings.findChildViewById(rootView, R.id.spacerView);
      if (spacerView == null) {
        break missingId;
      }

      // rootView is cast again here; it is the same object already held as fileContainer.
      return new FileItemBinding((RelativeLayout) rootView, bottomView, checkFileImageView,
          fileInfoTextView, fileContainer, fileNameTextView, imageViewFileImage,
          imageViewReactionThumb, menuImageButton, spacerView);
    }
    // id holds the last id assigned, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

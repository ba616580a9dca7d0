/*
 * Binds the view_contacts_to_import item layout, which has a LinearLayout root holding an avatar,
 * name and description texts, an arrow image and an inner item layout. inflate builds the tree and
 * calls bind. bind resolves five ids in order and throws on the first one missing. Otherwise it
 * passes the views to the private constructor. The constructor takes its arguments in a different
 * order from the field declarations.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.pridevia.lionecapital.R;

public final class ContactsToImportItemBinding {
  private final LinearLayout rootView;

  public final ImageView avatarImageView;

  public final TextView descriptionTextView;

  /**
   * Bound to the id imageViewArrow, so this field's name reverses the order of the words in its
   * id.
   */
  public final ImageView arrowImageView;

  public final TextView fullNameTextView;

  /**
   * Found by id below the root, so it is a different view from the LinearLayout returned by
   * getRoot. findChildViewById never matches the root itself.
   */
  public final LinearLayout itemLayout;

  /**
   * The constructor takes fullNameTextView before arrowImageView, the reverse of the field order.
   * Because the two types differ, swapping them at the call in bind would not compile.
   */
  private ContactsToImportItemBinding(LinearLayout rootView,
      ImageView avatarImageView, TextView descriptionTextView,
      TextView fullNameTextView, ImageView arrowImageView,
      LinearLayout itemLayout) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.descriptionTextView = descriptionTextView;
    this.fullNameTextView = fullNameTextView;
    this.arrowImageView = arrowImageView;
    this.itemLayout = itemLayout;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ContactsToImportItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ContactsToImportItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false so the parent only supplies layout
    // params. The manual addView needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_contacts_to_import, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ContactsToImportItemBinding bind(View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.avatarImageView;
      ImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.fullNameTextView;
      TextView fullNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (fullNameTextView == null) {
        break missingId;
      }

      id = R.id.imageViewArrow;
      ImageView arrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (arrowImageView == null) {
        break missingId;
      }

      id = R.id.itemLayout;
      LinearLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ContactsToImportItemBinding((LinearLayout) rootView, avatarImageView,
          descriptionTextView, fullNameTextView, arrowImageView, itemLayout);
    }
    // Only the first missing id is reported. If both avatarImageView and itemLayout were absent,
    // the message would name avatarImageView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the view_contacts_to_add_to_task layout, a LinearLayout root with an avatar and an arrow
 * image, two text views and an inner LinearLayout, in an object that holds those views by type.
 * The inflate overloads inflate the layout and hand the root to bind. bind resolves every child by
 * id and throws on the first one absent, so a returned instance never has a null field.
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

public final class ContactsToAddToTaskBinding {
  /**
   * bind casts the view passed in to LinearLayout, so that must be the layout's root type, or
   * binding throws ClassCastException.
   */
  private final LinearLayout rootView;

  public final ImageView avatarImageView;

  public final TextView descriptionTextView;

  public final TextView fullNameTextView;

  public final ImageView imageViewArrow;

  /**
   * itemLayout is looked up by its own id like the other children and is kept apart from the root
   * that getRoot returns.
   */
  public final LinearLayout itemLayout;

  /**
   * This is only called from bind, once all five lookups have returned non-null views.
   */
  private ContactsToAddToTaskBinding(LinearLayout rootView, ImageView avatarImageView,
      TextView descriptionTextView, TextView fullNameTextView, ImageView imageViewArrow,
      LinearLayout itemLayout) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.descriptionTextView = descriptionTextView;
    this.fullNameTextView = fullNameTextView;
    this.imageViewArrow = imageViewArrow;
    this.itemLayout = itemLayout;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ContactsToAddToTaskBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ContactsToAddToTaskBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false keeps the inflated root as the return value. If this were
    // true, inflate would return parent, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.view_contacts_to_add_to_task, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this line throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ContactsToAddToTaskBinding bind(View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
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
      ImageView imageViewArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageViewArrow == null) {
        break missingId;
      }

      id = R.id.itemLayout;
      LinearLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      return new ContactsToAddToTaskBinding((LinearLayout) rootView, avatarImageView,
          descriptionTextView, fullNameTextView, imageViewArrow, itemLayout);
    }
    // For example, when imageViewArrow is absent, the earlier three lookups have passed, id equals
    // R.id.imageViewArrow, and getResourceName turns it into "<package>:id/imageViewArrow" for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

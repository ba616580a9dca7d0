/*
 * Binds the view_contacts_to_select row layout to typed fields: two images, two text views and an
 * inner LinearLayout under a LinearLayout root. inflate creates the layout and delegates to bind.
 * bind can also be called alone on a row view that already exists. It looks up the five children
 * by id and builds the instance only if every one is found; otherwise it throws with the name of
 * the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.pridevia.lionecapital.R;


public final class ContactsToSelectItemBinding {
  /**
   * Typed as LinearLayout because bind casts the passed root to that class once all lookups
   * succeed; another root class gives ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView fullNameText;

  @NonNull
  public final ImageView checkmarkImage;

  @NonNull
  public final LinearLayout itemLayout;

  private ContactsToSelectItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView avatarImage, @NonNull TextView descriptionText,
      @NonNull TextView fullNameText, @NonNull ImageView checkmarkImage,
      @NonNull LinearLayout itemLayout) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.descriptionText = descriptionText;
    this.fullNameText = fullNameText;
    this.checkmarkImage = checkmarkImage;
    this.itemLayout = itemLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsToSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsToSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the returned view is the row itself, which bind expects.
    // Attachment, if asked for, happens just after via addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_contacts_to_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsToSelectItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its
    // resource name.
    int id;
    // The lookup order decides which id is reported when several are missing. Only the first
    // missing one counts, starting with avatarImageView and ending with itemLayout.
    missingId: {
      id = R.id.avatarImageView;
      ImageView avatarImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.fullNameTextView;
      TextView fullNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fullNameText == null) {
        break missingId;
      }

      id = R.id.imageViewCheckmark;
      ImageView checkmarkImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (checkmarkImage == null) {
        break missingId;
      }

      id = R.id.itemLayout;
      LinearLayout itemLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      return new ContactsToSelectItemBinding((LinearLayout) rootView, avatarImage, descriptionText,
          fullNameText, checkmarkImage, itemLayout);
    }
    // id still holds the value set just before the failed lookup, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

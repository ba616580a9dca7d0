/*
 * Wraps the view_lender_detailed_item layout as typed fields for two images, a divider, four text
 * views and a layout, all under a RelativeLayout root. Both inflate overloads end in bind, which
 * looks up the eight children one after another and builds the binding only when every lookup
 * succeeds. The first absent id ends bind with a NullPointerException that names it, and later ids
 * are not checked.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import io.pridevia.lionecapital.R;

public final class ViewLenderDetailedItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrowImageView;

  @NonNull
  public final ImageView avatarImageView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView fullNameTextView;

  @NonNull
  public final TextView nmlsTextView;

  @NonNull
  public final LinearLayout referLayout;

  @NonNull
  public final TextView referTextView;

  private ViewLenderDetailedItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView arrowImageView, @NonNull ImageView avatarImageView,
      @NonNull View bottomDivider, @NonNull TextView descriptionTextView,
      @NonNull TextView fullNameTextView, @NonNull TextView nmlsTextView,
      @NonNull LinearLayout referLayout, @NonNull TextView referTextView) {
    this.rootView = rootView;
    this.arrowImageView = arrowImageView;
    this.avatarImageView = avatarImageView;
    this.bottomDivider = bottomDivider;
    this.descriptionTextView = descriptionTextView;
    this.fullNameTextView = fullNameTextView;
    this.nmlsTextView = nmlsTextView;
    this.referLayout = referLayout;
    this.referTextView = referTextView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLenderDetailedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLenderDetailedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the returned view is the item's own root. When
    // attachToParent is true, the parent must be non-null for the manual addView.
    View root = inflater.inflate(R.layout.view_lender_detailed_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLenderDetailedItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups run in field order, arrow first and referTextView last. With several children
      // missing, the error names only the earliest one in this sequence.
      id = R.id.arrowImageView;
      ImageView arrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (arrowImageView == null) {
        break missingId;
      }

      id = R.id.avatarImageView;
      ImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      // bottomDivider is typed as plain View, so any view class with this id passes. The typed
      // lookups can instead fail with ClassCastException on a class mismatch.
      id = R.id.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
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

      // The id and field name are used as they stand. The lookup must return a TextView or its
      // subclass, or the assignment throws.
      id = R.id.nmlsTextView;
      TextView nmlsTextView = ViewBindings.findChildViewById(rootView, id);
      if (nmlsTextView == null) {
        break missingId;
      }

      id = R.id.referLayout;
      LinearLayout referLayout = ViewBindings.findChildViewById(rootView, id);
      if (referLayout == null) {
        break missingId;
      }

      // This is the last check. Once it passes, every required child is present and only the root
      // cast below can still fail.
      id = R.id.referTextView;
      TextView referTextView = ViewBindings.findChildViewById(rootView, id);
      if (referTextView == null) {
        break missingId;
      }

      // The root cast comes after all eight lookups, so a root that is not a RelativeLayout with
      // all children present throws ClassCastException here.
      return new ViewLenderDetailedItemBinding((RelativeLayout) rootView, arrowImageView,
          avatarImageView, bottomDivider, descriptionTextView, fullNameTextView, nmlsTextView,
          referLayout, referTextView);
    }
    // id still holds the lookup that failed; for example, a missing NMLS view gives a message
    // naming R.id.nmlsTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

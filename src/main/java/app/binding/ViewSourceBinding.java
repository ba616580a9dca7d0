/*
 * Wraps the view_source layout as typed fields for a logo image and a name label, with the
 * LinearLayout root also exposed as layout. Both inflate overloads end in bind, which checks the
 * two children in order and builds the binding only if both are found. If either is absent, bind
 * throws a NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import io.pridevia.lionecapital.R;

public final class ViewSourceBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final TextView nameTextView;

  private ViewSourceBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout,
      @NonNull ImageView logoImageView, @NonNull TextView nameTextView) {
    this.rootView = rootView;
    this.layout = layout;
    this.logoImageView = logoImageView;
    this.nameTextView = nameTextView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout root. A true attachToParent needs a
    // non-null parent for the addView below.
    View root = inflater.inflate(R.layout.view_source, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSourceBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // layout is the root itself, not a lookup, and cannot be missing. The cast runs before any
      // lookup, so a root that is not a LinearLayout throws ClassCastException before either id is
      // checked.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.logoImageView;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      // The root object is passed twice, so getRoot() and the layout field return the same view.
      return new ViewSourceBinding((LinearLayout) rootView, layout, logoImageView, nameTextView);
    }
    // Reached only by a break. If only the name label is absent, id is R.id.nameTextView, and its
    // full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a lender item row (R.layout.view_lender_item) to its avatar image and two text views.
 * inflate builds the row, and bind checks for the three children in order. bind builds the binding
 * only if all three are found, otherwise it throws a NullPointerException naming the first one
 * missing. getRootView returns the RelativeLayout root for the caller to place.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.pridevia.lionecapital.R;

public final class ViewLenderItemBinding {

  private final RelativeLayout rootView;

  public final ImageView avatarImageView;

  public final TextView descriptionTextView;

  public final TextView fullNameTextView;

  private ViewLenderItemBinding(final RelativeLayout rootView, final ImageView avatarImageView,
      final TextView descriptionTextView, final TextView fullNameTextView) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.descriptionTextView = descriptionTextView;
    this.fullNameTextView = fullNameTextView;
  }

  public static ViewLenderItemBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // parent only supplies layout params here; attaching is done separately by addView, so
    // attachToParent true with a null parent throws.
    final View root = inflater.inflate(R.layout.view_lender_item, parent, false);
    if(attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewLenderItemBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Lookup order is avatar, description, full name. If more than one is missing, the first in that
   * order is named in the exception. A found view of the wrong class throws ClassCastException at
   * its cast.
   */
  public static ViewLenderItemBinding bind(final View rootView) {
    int id;
    id = R.id.avatarImageView;
    final ImageView avatarImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
    if(avatarImageView != null) {
      id = R.id.descriptionTextView;
      final TextView descriptionTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if(descriptionTextView != null) {
        id = R.id.fullNameTextView;
        final TextView fullNameTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
        if(fullNameTextView != null) {
          // The root is cast to RelativeLayout only here, after the three lookups succeed.
          return new ViewLenderItemBinding((RelativeLayout) rootView, avatarImageView, descriptionTextView, fullNameTextView);
        }
      }
    }
    // id holds the id of the lookup that returned null, resolved to its full resource name for the
    // message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  public RelativeLayout getRootView() {
    return rootView;
  }
}

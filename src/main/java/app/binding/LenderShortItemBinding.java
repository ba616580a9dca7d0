/*
 * Holds the two text views of the view_lender_short_item layout, whose root is a RelativeLayout.
 * inflate builds the layout and passes its root to bind. bind looks up descriptionTextView, then
 * fullNameTextView, and throws, naming the id, for the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import io.pridevia.lionecapital.R;

public final class LenderShortItemBinding {
  public final TextView descriptionTextView;

  public final TextView fullNameTextView;

  private final RelativeLayout rootView;

  private LenderShortItemBinding(RelativeLayout rootView, TextView descriptionTextView,
      TextView fullNameTextView) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.fullNameTextView = fullNameTextView;
  }

  /**
   * id is set before each lookup so that, after a break, it identifies the absent view. If both
   * are missing, only descriptionTextView is reported. The final cast needs the root to be a
   * RelativeLayout.
   */
  public static LenderShortItemBinding bind(View rootView) {
    int id;
    missingId: {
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

      return new LenderShortItemBinding((RelativeLayout) rootView, descriptionTextView,
          fullNameTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static LenderShortItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LenderShortItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Never attaches during inflation, so bind receives the layout root. parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.view_lender_short_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public RelativeLayout getRoot() {
    return rootView;
  }
}

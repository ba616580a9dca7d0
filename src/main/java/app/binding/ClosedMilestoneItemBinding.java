/*
 * Inflates the closed_milestone_item layout and keeps typed references to its required child views
 * and its RelativeLayout root. Both inflate overloads end in bind, which looks the views up in a
 * fixed order and either builds a binding or throws on the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import io.pridevia.lionecapital.R;

public final class ClosedMilestoneItemBinding {
  /**
   * Same object as rootLayout; exposed only through getRoot.
   */
  private final RelativeLayout rootView;

  public final View bottomView;

  public final TextView completedTextView;

  public final LinearLayout currentMilestoneLayout;

  public final TextView currentMilestoneTextView;

  public final RelativeLayout rootLayout;

  private ClosedMilestoneItemBinding(RelativeLayout rootView, View bottomView,
      TextView completedTextView, LinearLayout currentMilestoneLayout,
      TextView currentMilestoneTextView, RelativeLayout rootLayout) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.completedTextView = completedTextView;
    this.currentMilestoneLayout = currentMilestoneLayout;
    this.currentMilestoneTextView = currentMilestoneTextView;
    this.rootLayout = rootLayout;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ClosedMilestoneItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ClosedMilestoneItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root is returned rather than parent, which still
    // supplies layout params; attaching happens by hand below.
    View root = inflater.inflate(R.layout.closed_milestone_item, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ClosedMilestoneItemBinding bind(View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.bottomView;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.completedTextView;
      TextView completedTextView = ViewBindings.findChildViewById(rootView, id);
      if (completedTextView == null) {
        break missingId;
      }

      id = R.id.currentMilestoneLayout;
      LinearLayout currentMilestoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (currentMilestoneLayout == null) {
        break missingId;
      }

      id = R.id.currentMilestoneTextView;
      TextView currentMilestoneTextView = ViewBindings.findChildViewById(rootView, id);
      if (currentMilestoneTextView == null) {
        break missingId;
      }

      // rootLayout is the root itself, so rootView must be a RelativeLayout or this cast throws
      // ClassCastException, checked only after all four children are found.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      return new ClosedMilestoneItemBinding((RelativeLayout) rootView, bottomView, completedTextView,
          currentMilestoneLayout, currentMilestoneTextView, rootLayout);
    }
    // Reached only through a break: if bottomView exists but completedTextView does not, id still
    // names completedTextView and the message reports it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

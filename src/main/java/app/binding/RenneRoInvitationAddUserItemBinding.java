/*
 * Inflates the view_loan_folder_invitation_add_user_item layout and keeps typed references to its
 * base layout and title, with the LinearLayout root also held as rootLayout. bind checks the views
 * in a fixed order and throws naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import io.pridevia.lionecapital.R;

public final class RenneRoInvitationAddUserItemBinding {
  /**
   * Same object as rootLayout.
   */
  private final LinearLayout rootView;

  public final LinearLayout baseLayout;

  public final LinearLayout rootLayout;

  public final TextView titleTextView;

  private RenneRoInvitationAddUserItemBinding(LinearLayout rootView,
      LinearLayout baseLayout, LinearLayout rootLayout,
      TextView titleTextView) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
    this.rootLayout = rootLayout;
    this.titleTextView = titleTextView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static RenneRoInvitationAddUserItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RenneRoInvitationAddUserItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view this layout's root; a null parent with attachToParent true
    // fails at addView below.
    View root = inflater.inflate(R.layout.view_loan_folder_invitation_add_user_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RenneRoInvitationAddUserItemBinding bind(View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.baseLayout;
      LinearLayout baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }

      // Cast between the two lookups, so a root that is not a LinearLayout throws
      // ClassCastException only after baseLayout is found.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new RenneRoInvitationAddUserItemBinding((LinearLayout) rootView, baseLayout,
          rootLayout, titleTextView);
    }
    // If baseLayout exists but titleTextView does not, id is R.id.titleTextView and the message
    // names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

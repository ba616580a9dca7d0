/*
 * Binds one lender-position list item (R.layout.lender_positions_position_item) to its checkmark
 * image, content layout and three text views. inflate builds the row and hands it to bind. bind
 * looks up the five children in a fixed order and builds the binding only when all are present,
 * otherwise it throws a NullPointerException naming the first one missing. getRootView exposes the
 * RelativeLayout root.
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

public final class LenderPositionsPositionItemBinding {

  private final RelativeLayout rootView;

  /**
   * Looked up first, so it is the id reported when the layout lacks every child.
   */
  public final ImageView checkedImageView;

  /**
   * Looked up by R.id.lenderPositionsPositionContentLayout. This is a RelativeLayout below the
   * root, kept apart from rootView, which is also a RelativeLayout.
   */
  public final RelativeLayout contentLayout;

  public final TextView nameTextView;

  public final TextView positionTextView;

  public final TextView titleTextView;

  private LenderPositionsPositionItemBinding(final RelativeLayout rootView,
      final ImageView checkedImageView, final RelativeLayout contentLayout,
      final TextView nameTextView, final TextView positionTextView,
      final TextView titleTextView) {
    this.rootView = rootView;
    this.checkedImageView = checkedImageView;
    this.contentLayout = contentLayout;
    this.nameTextView = nameTextView;
    this.positionTextView = positionTextView;
    this.titleTextView = titleTextView;
  }

  public static LenderPositionsPositionItemBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // The inflater receives parent only to size the root; the root is attached by the addView
    // below, which requires a non-null parent when attachToParent is true.
    final View root = inflater.inflate(R.layout.lender_positions_position_item, parent, false);
    if(attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LenderPositionsPositionItemBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Each lookup sets id before searching and nests the next lookup inside its null check. A miss
   * therefore skips everything after it and reaches the throw with id still naming that view. A
   * view found under the right id but of a different class throws ClassCastException at its cast
   * instead.
   */
  public static LenderPositionsPositionItemBinding bind(final View rootView) {
    int id;
    id = R.id.checkedImageView;
    final ImageView checkedImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
    if(checkedImageView != null) {
      id = R.id.lenderPositionsPositionContentLayout;
      final RelativeLayout contentLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if(contentLayout != null) {
        id = R.id.nameTextView;
        final TextView nameTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
        if(nameTextView != null) {
          id = R.id.positionTextView;
          final TextView positionTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
          if(positionTextView != null) {
            id = R.id.titleTextView;
            final TextView titleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if(titleTextView != null) {
              // The root is cast last, so a root that is not a RelativeLayout fails only after all
              // five lookups succeed.
              return new LenderPositionsPositionItemBinding((RelativeLayout) rootView, checkedImageView, contentLayout, nameTextView, positionTextView, titleTextView);
            }
          }
        }
      }
    }
    // For example, if checkedImageView and contentLayout are found but nameTextView is not, the
    // message names nameTextView.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  public RelativeLayout getRootView() {
    return rootView;
  }
}

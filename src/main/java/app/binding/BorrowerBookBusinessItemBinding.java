/*
 * Binds the view_borrower_book_business_item layout, rooted in a ConstraintLayout, to a TextView
 * field called name and a plain View field called view. inflate builds the tree and passes the
 * root to bind, which finds both children by id, checks each for null and gives them to the
 * private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.pridevia.lionecapital.R;

public final class BorrowerBookBusinessItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView name;

  /**
   * Declared as a plain View and looked up without a cast, so any widget carrying the id view
   * satisfies bind.
   */
  @NonNull
  public final View view;

  private BorrowerBookBusinessItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView name, @NonNull View view) {
    this.rootView = rootView;
    this.name = name;
    this.view = view;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BorrowerBookBusinessItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BorrowerBookBusinessItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_borrower_book_business_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BorrowerBookBusinessItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out so the error can name its id.
    int id;
    missingId: {
      id = R.id.name;
      TextView name = (TextView) ViewBindings.findChildViewById(rootView, R.id.name);
      if (name == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, R.id.view);
      if (view == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after both children were found.
      return new BorrowerBookBusinessItemBinding((ConstraintLayout) rootView, name, view);
    }
    // Reached only through a break, with id left at the first child not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

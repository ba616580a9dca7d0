/*
 * Binds the view_loan_process_item layout, a ConstraintLayout root with one text view. inflate
 * builds the tree and calls bind, which finds that single view by id or throws naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.pridevia.lionecapital.R;

public final class LoanProcessItemBinding {
  private final ConstraintLayout rootView;

  /**
   * Bound to the id processName, not processNameTextView.
   */
  public final TextView processNameTextView;

  private LoanProcessItemBinding(ConstraintLayout rootView,
      TextView processNameTextView) {
    this.rootView = rootView;
    this.processNameTextView = processNameTextView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LoanProcessItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LoanProcessItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With the one-argument inflate the parent is null, so no parent supplies layout params to the
    // root.
    View root = inflater.inflate(R.layout.view_loan_process_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LoanProcessItemBinding bind(View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.processName;
      TextView processNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (processNameTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not an AndroidX ConstraintLayout.
      return new LoanProcessItemBinding((ConstraintLayout) rootView, processNameTextView);
    }
    // With only one lookup, the only id this message can name is processName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

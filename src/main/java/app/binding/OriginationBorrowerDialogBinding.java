/*
 * Holds typed references to the four child views of the fragment_origination_borrower_dialog
 * layout, whose root is a ConstraintLayout. inflate builds the tree and passes it to bind. bind
 * looks up borrowerName, btnClose, clHeader and process in that order. It either returns a binding
 * with all four set or throws an error naming the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import io.pridevia.lionecapital.R;

public final class OriginationBorrowerDialogBinding {
  public final AppCompatTextView borrowerName;

  public final AppCompatImageView btnClose;

  public final ConstraintLayout clHeader;

  public final RecyclerView process;

  private final ConstraintLayout rootView;

  private OriginationBorrowerDialogBinding(ConstraintLayout rootView,
      AppCompatTextView borrowerName, AppCompatImageView btnClose, ConstraintLayout clHeader,
      RecyclerView process) {
    this.rootView = rootView;
    this.borrowerName = borrowerName;
    this.btnClose = btnClose;
    this.clHeader = clHeader;
    this.process = process;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static OriginationBorrowerDialogBinding bind(View rootView) {
    // Holds the ID of the view being looked up so a missing one can be reported by name.
    int id;
    // A failed lookup leaves the labelled block early, so the throw below runs with id set to that
    // view; for example, id is R.id.clHeader when only the header is absent.
    missingId: {
      id = R.id.borrowerName;
      AppCompatTextView borrowerName = ViewBindings.findChildViewById(rootView, id);
      if (borrowerName == null) {
        break missingId;
      }

      id = R.id.btnClose;
      AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.clHeader;
      ConstraintLayout clHeader = ViewBindings.findChildViewById(rootView, id);
      if (clHeader == null) {
        break missingId;
      }

      id = R.id.process;
      RecyclerView process = ViewBindings.findChildViewById(rootView, id);
      if (process == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a missing child is reported before a
      // root that is not a ConstraintLayout.
      return new OriginationBorrowerDialogBinding((ConstraintLayout) rootView, borrowerName, btnClose, clHeader, process);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static OriginationBorrowerDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static OriginationBorrowerDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attachment is kept out of inflate so it returns the layout root that bind casts. parent must
    // be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_origination_borrower_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

/*
 * Wraps the fragment_loan_folder_checklist layout as typed fields for a spinner, a user row, an
 * exclamation icon, a label and a task list under a LinearLayout root. Both inflate overloads end
 * in bind, which checks the five children in a fixed order and builds the binding only when all
 * are found. A missing child ends bind with a NullPointerException naming the first id not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import io.pridevia.lionecapital.R;

public final class RenneRoChecklistBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner borrowerSpinner;

  @NonNull
  public final RelativeLayout currentUserLayout;

  @NonNull
  public final ImageView exclamationImageView;

  @NonNull
  public final TextView tasksForTextView;

  @NonNull
  public final RecyclerView tasksRecyclerView;

  private RenneRoChecklistBinding(@NonNull LinearLayout rootView,
      @NonNull Spinner borrowerSpinner, @NonNull RelativeLayout currentUserLayout,
      @NonNull ImageView exclamationImageView, @NonNull TextView tasksForTextView,
      @NonNull RecyclerView tasksRecyclerView) {
    this.rootView = rootView;
    this.borrowerSpinner = borrowerSpinner;
    this.currentUserLayout = currentUserLayout;
    this.exclamationImageView = exclamationImageView;
    this.tasksForTextView = tasksForTextView;
    this.tasksRecyclerView = tasksRecyclerView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenneRoChecklistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenneRoChecklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The resource name differs from the class name, so the layout used is
    // fragment_loan_folder_checklist. It is inflated detached, and a true attachToParent then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_loan_folder_checklist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenneRoChecklistBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // The lookup order decides which id is reported. If both the spinner and the list are absent,
    // only R.id.borrowerSpinner appears in the message.
    missingId: {
      id = R.id.borrowerSpinner;
      Spinner borrowerSpinner = ViewBindings.findChildViewById(rootView, id);
      if (borrowerSpinner == null) {
        break missingId;
      }

      id = R.id.currentUserLayout;
      RelativeLayout currentUserLayout = ViewBindings.findChildViewById(rootView, id);
      if (currentUserLayout == null) {
        break missingId;
      }

      // The field is exclamationImageView, but the id looked up is R.id.imageViewExclamation, so
      // renaming one does not rename the other.
      id = R.id.imageViewExclamation;
      ImageView exclamationImageView = ViewBindings.findChildViewById(rootView, id);
      if (exclamationImageView == null) {
        break missingId;
      }

      id = R.id.tasksForTextView;
      TextView tasksForTextView = ViewBindings.findChildViewById(rootView, id);
      if (tasksForTextView == null) {
        break missingId;
      }

      id = R.id.tasksRecyclerView;
      // A view of another class carrying this id throws ClassCastException on assignment, not the
      // missing-view error.
      RecyclerView tasksRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (tasksRecyclerView == null) {
        break missingId;
      }

      // The root cast runs only after all five lookups pass, so a non-LinearLayout root with every
      // child present fails here with ClassCastException.
      return new RenneRoChecklistBinding((LinearLayout) rootView, borrowerSpinner,
          currentUserLayout, exclamationImageView, tasksForTextView, tasksRecyclerView);
    }
    // Reached only by a break, with id set to the lookup that returned null, reported by its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

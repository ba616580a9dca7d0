/*
 * Wraps the activity_loan_folder_update_invitation layout, a LinearLayout root with a single
 * RecyclerView child found by id recyclerView. inflate creates the view tree and calls bind, which
 * returns an instance only when that recycler is found. Otherwise bind throws a
 * NullPointerException naming the id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import io.pridevia.lionecapital.R;


public final class RenneRoUpdateInvitationBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the root view itself, not a separate child, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RecyclerView recyclerView;

  private RenneRoUpdateInvitationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.container = container;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenneRoUpdateInvitationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenneRoUpdateInvitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params, and the addView below attaches it.
    // That path needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_loan_folder_update_invitation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenneRoUpdateInvitationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // No lookup happens here, because the root is cast directly. A non-LinearLayout root throws
      // ClassCastException, not the missing-view error.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // rootView is cast a second time for the root field, so both fields point to one view.
      return new RenneRoUpdateInvitationBinding((LinearLayout) rootView, container, recyclerView);
    }
    // Only the recycler lookup can break here, so id is always R.id.recyclerView on this path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

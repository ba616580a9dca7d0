/*
 * Wraps the fragment_pending_approval_files layout: a RelativeLayout root with a RecyclerView for
 * files, a LinearLayout named filesEmptyView, a reminder button and a reminder text. inflate
 * creates the tree and delegates to bind, which looks up the four children by id and throws a
 * NullPointerException naming the first one absent. Both the list and filesEmptyView are bound in
 * every instance, so callers can switch between them without null checks.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import io.pridevia.lionecapital.R;

public final class PendingApprovalFilesBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout filesEmptyView;

  @NonNull
  public final RecyclerView filesRecyclerView;

  @NonNull
  public final Button remindButton;

  @NonNull
  public final TextView sendReminderTextView;

  private PendingApprovalFilesBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout filesEmptyView, @NonNull RecyclerView filesRecyclerView,
      @NonNull Button remindButton, @NonNull TextView sendReminderTextView) {
    this.rootView = rootView;
    this.filesEmptyView = filesEmptyView;
    this.filesRecyclerView = filesRecyclerView;
    this.remindButton = remindButton;
    this.sendReminderTextView = sendReminderTextView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PendingApprovalFilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PendingApprovalFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true the parent must be non-null, because the root is added to it by
    // addView below; otherwise parent only lends layout params.
    View root = inflater.inflate(R.layout.fragment_pending_approval_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PendingApprovalFilesBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below.
    int id;
    missingId: {
      // filesEmptyView is checked first; if it and remindButton are both absent, the message names
      // filesEmptyView.
      id = R.id.filesEmptyView;
      LinearLayout filesEmptyView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (filesEmptyView == null) {
        break missingId;
      }

      id = R.id.filesRecyclerView;
      RecyclerView filesRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (filesRecyclerView == null) {
        break missingId;
      }

      id = R.id.remindButton;
      Button remindButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (remindButton == null) {
        break missingId;
      }

      id = R.id.sendReminderTextView;
      TextView sendReminderTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sendReminderTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root passed to bind is a RelativeLayout.
      return new PendingApprovalFilesBinding((RelativeLayout) rootView, filesEmptyView,
          filesRecyclerView, remindButton, sendReminderTextView);
    }
    // Reached only by a break, with id holding the id of the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

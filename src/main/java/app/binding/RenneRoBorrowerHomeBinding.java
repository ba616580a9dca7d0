/*
 * Binds the borrower home layout into one object of final fields. Under a ConstraintLayout root it
 * holds a task list title and description, search and task images, an openChat container and a
 * task RecyclerView. inflate creates the tree from the layout resource and hands the root to bind,
 * which resolves the six children once so later code reads fields instead of searching. Any
 * missing child makes bind throw, so no binding exists with an absent view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import io.pridevia.lionecapital.R;

public final class RenneRoBorrowerHomeBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView applicationTaskListDescr;

  @NonNull
  public final AppCompatTextView applicationTaskListTitle;

  @NonNull
  public final AppCompatImageView ivSearch;

  @NonNull
  public final AppCompatImageView ivTaskImg;

  /**
   * openChat is typed as a ConstraintLayout, so it is a container of other views rather than a
   * single widget.
   */
  @NonNull
  public final ConstraintLayout openChat;

  @NonNull
  public final RecyclerView rvTasks;

  private RenneRoBorrowerHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView applicationTaskListDescr,
      @NonNull AppCompatTextView applicationTaskListTitle,
      @NonNull AppCompatImageView ivSearch, @NonNull AppCompatImageView ivTaskImg,
      @NonNull ConstraintLayout openChat, @NonNull RecyclerView rvTasks) {
    this.rootView = rootView;
    this.applicationTaskListDescr = applicationTaskListDescr;
    this.applicationTaskListTitle = applicationTaskListTitle;
    this.ivSearch = ivSearch;
    this.ivTaskImg = ivTaskImg;
    this.openChat = openChat;
    this.rvTasks = rvTasks;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenneRoBorrowerHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenneRoBorrowerHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attach is false, the parent, which may be null, only informs layout parameters here.
    // Attachment happens below through addView when attachToParent is true, and that requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_loan_folder_borrower_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenneRoBorrowerHomeBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // For example, if ivSearch is absent, the two text views are found, id holds R.id.ivSearch at
    // the break, and ivTaskImg, openChat and rvTasks are never looked up.
    missingId: {
      id = R.id.applicationTaskListDescr;
      AppCompatTextView applicationTaskListDescr = ViewBindings.findChildViewById(rootView, id);
      if (applicationTaskListDescr == null) {
        break missingId;
      }

      id = R.id.applicationTaskListTitle;
      AppCompatTextView applicationTaskListTitle = ViewBindings.findChildViewById(rootView, id);
      if (applicationTaskListTitle == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      AppCompatImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ivTaskImg;
      AppCompatImageView ivTaskImg = ViewBindings.findChildViewById(rootView, id);
      if (ivTaskImg == null) {
        break missingId;
      }

      id = R.id.openChat;
      ConstraintLayout openChat = ViewBindings.findChildViewById(rootView, id);
      if (openChat == null) {
        break missingId;
      }

      id = R.id.rvTasks;
      RecyclerView rvTasks = ViewBindings.findChildViewById(rootView, id);
      if (rvTasks == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all six children are found, so a root of
      // another type throws ClassCastException at this point.
      return new RenneRoBorrowerHomeBinding((ConstraintLayout) rootView, applicationTaskListDescr,
          applicationTaskListTitle, ivSearch, ivTaskImg, openChat, rvTasks);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

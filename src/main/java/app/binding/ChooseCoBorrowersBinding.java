/*
 * Gives typed access to the views of the activity_choose_co_borrowers layout. Either inflate
 * overload builds the view tree and passes it to bind. bind finds each required child by id, casts
 * it, and hands them all to the private constructor, so every public field is set and non-null
 * once an instance exists. bind can also wrap a tree built elsewhere. If a required child is
 * absent, binding stops with a NullPointerException that names the id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import io.pridevia.lionecapital.R;


public final class ChooseCoBorrowersBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addCoBorrowersTextView;

  /**
   * Built from the child with id buttonLinearLayout. It is a nested binding made by
   * BottomButtonBinding.bind, not a plain view.
   */
  @NonNull
  public final BottomButtonBinding buttonLayout;

  @NonNull
  public final RecyclerView coBorrowersRecyclerView;

  @NonNull
  public final NestedScrollView contentScrollView;

  @NonNull
  public final TextView pageTitleTextView;

  private ChooseCoBorrowersBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView addCoBorrowersTextView, @NonNull BottomButtonBinding buttonLayout,
      @NonNull RecyclerView coBorrowersRecyclerView,
      @NonNull NestedScrollView contentScrollView, @NonNull TextView pageTitleTextView) {
    this.rootView = rootView;
    this.addCoBorrowersTextView = addCoBorrowersTextView;
    this.buttonLayout = buttonLayout;
    this.coBorrowersRecyclerView = coBorrowersRecyclerView;
    this.contentScrollView = contentScrollView;
    this.pageTitleTextView = pageTitleTextView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseCoBorrowersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseCoBorrowersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attaching is done by the addView below. When attachToParent is true, parent must be non-null
    // or addView fails.
    View root = inflater.inflate(R.layout.activity_choose_co_borrowers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseCoBorrowersBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.addCoBorrowersTextView;
      TextView addCoBorrowersTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addCoBorrowersTextView == null) {
        break missingId;
      }

      id = R.id.buttonLinearLayout;
      View buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }
      // This runs before the recycler, scroll and title lookups, so anything it throws leaves bind
      // before those views are searched.
      BottomButtonBinding bindingButtonLayout = BottomButtonBinding.bind(buttonLayout);

      id = R.id.coBorrowersRecyclerView;
      RecyclerView coBorrowersRecyclerView =
          (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (coBorrowersRecyclerView == null) {
        break missingId;
      }

      id = R.id.contentScrollView;
      NestedScrollView contentScrollView =
          (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (contentScrollView == null) {
        break missingId;
      }

      id = R.id.pageTitleTextView;
      TextView pageTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pageTitleTextView == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The root itself must be a RelativeLayout, or
      // this cast throws ClassCastException.
      return new ChooseCoBorrowersBinding((RelativeLayout) rootView, addCoBorrowersTextView,
          bindingButtonLayout, coBorrowersRecyclerView, contentScrollView, pageTitleTextView);
    }
    // id still holds the lookup that failed. For example, if only contentScrollView is absent, the
    // first three lookups pass and the message carries the full resource name for
    // R.id.contentScrollView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

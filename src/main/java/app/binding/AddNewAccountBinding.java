/*
 * Holds typed references to the views of the activity_add_new_account layout: a RecyclerView and a
 * side index LinearLayout inside a LinearLayout root. Callers either inflate the layout through
 * inflate, which then calls bind, or pass an already inflated root straight to bind. bind looks up
 * each child by id in a fixed order and either returns a fully populated instance or throws, so
 * every public field is non-null once an instance exists.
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

public final class AddNewAccountBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout sideIndexLinearLayout;

  private AddNewAccountBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout sideIndexLinearLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.sideIndexLinearLayout = sideIndexLinearLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddNewAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddNewAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets a non-null parent supply layout params for the root, while
    // attaching is done separately below; parent must therefore be non-null whenever
    // attachToParent is true, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_add_new_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddNewAccountBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sideIndexLinearLayout;
      LinearLayout sideIndexLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sideIndexLinearLayout == null) {
        break missingId;
      }

      return new AddNewAccountBinding((LinearLayout) rootView, recyclerView, sideIndexLinearLayout);
    }
    // Reached only through a break, with id still holding the id that was not found; for example,
    // if recyclerView is present but sideIndexLinearLayout is not, the message names the side
    // index id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

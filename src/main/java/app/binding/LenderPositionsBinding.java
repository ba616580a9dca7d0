/*
 * Binds the activity_lender_positions layout, exposing its RecyclerView and search box under a
 * LinearLayout root. inflate inflates the tree and calls bind. bind resolves recyclerView and then
 * searchView, and throws with the name of the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import io.pridevia.lionecapital.R;

public final class LenderPositionsBinding {
  private final LinearLayout rootView;

  public final RecyclerView recyclerView;

  /**
   * The type is the AndroidX appcompat SearchView, so the view at this id must be that class. A
   * framework android.widget.SearchView there would fail the cast during lookup.
   */
  public final SearchView searchView;

  private LenderPositionsBinding(LinearLayout rootView,
      RecyclerView recyclerView, SearchView searchView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static LenderPositionsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LenderPositionsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false so the parent only supplies layout
    // params. addView needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_lender_positions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LenderPositionsBinding bind(View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new LenderPositionsBinding((LinearLayout) rootView, recyclerView, searchView);
    }
    // If both views were absent, the message would name recyclerView, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

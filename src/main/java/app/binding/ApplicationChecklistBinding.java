/*
 * Wraps the activity_application_checklist layout in an object that holds typed references to its
 * views. A caller either calls inflate, which builds the view tree and then calls bind, or passes
 * an already inflated view straight to bind. bind looks up four views by id and wraps the button
 * row in an ActionBottomBinding. It throws as soon as any view is absent. The references are
 * final, so they never change after construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.recyclerview.widget.RecyclerView;

import io.pridevia.lionecapital.R;

public final class ApplicationChecklistBinding {
  private final RelativeLayout rootView;

  /**
   * Bound to the id buttonLinearLayout. The view found there is exposed only through the nested
   * binding, not as a raw view.
   */
  public final ActionBottomBinding buttonLayout;

  /**
   * Bound to the id hiTextView, so the field name and the layout id differ.
   */
  public final TextView helloTextView;

  public final TextView pageTitleTextView;

  public final RecyclerView recyclerView;

  private ApplicationChecklistBinding(RelativeLayout rootView,
      ActionBottomBinding buttonLayout, TextView helloTextView,
      TextView pageTitleTextView, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.helloTextView = helloTextView;
    this.pageTitleTextView = pageTitleTextView;
    this.recyclerView = recyclerView;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ApplicationChecklistBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ApplicationChecklistBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false, so the parent only supplies layout
    // params. Attaching happens through addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_application_checklist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ApplicationChecklistBinding bind(View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.buttonLinearLayout;
      View buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }
      // The nested binding is built before the next lookup, so any failure inside it is raised
      // before the remaining ids are checked.
      ActionBottomBinding binding_buttonLayout = ActionBottomBinding.bind(buttonLayout);

      id = R.id.hiTextView;
      TextView helloTextView = ViewBindings.findChildViewById(rootView, id);
      if (helloTextView == null) {
        break missingId;
      }

      id = R.id.pageTitleTextView;
      TextView pageTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (pageTitleTextView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new ApplicationChecklistBinding((RelativeLayout) rootView, binding_buttonLayout,
          helloTextView, pageTitleTextView, recyclerView);
    }
    // Lookups stop at the first missing view. If both hiTextView and recyclerView were absent, the
    // message would name only hiTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

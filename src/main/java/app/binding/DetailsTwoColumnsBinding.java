/*
 * Binds the two-column details layout, made up of a key label, a value label and a fees list, into
 * one object of final fields. inflate creates the tree and hands its root to bind, which looks up
 * the three children in order and either returns all of them or throws, naming the first one that
 * is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import io.pridevia.lionecapital.R;

public final class DetailsTwoColumnsBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView detailKey;

  @NonNull
  public final TextView detailValue;

  @NonNull
  public final RecyclerView recyclerFees;

  private DetailsTwoColumnsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView detailKey, @NonNull TextView detailValue,
      @NonNull RecyclerView recyclerFees) {
    this.rootView = rootView;
    this.detailKey = detailKey;
    this.detailValue = detailValue;
    this.recyclerFees = recyclerFees;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsTwoColumnsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsTwoColumnsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater make layout parameters for
    // that container, while attachToParent alone decides whether addView is called.
    View root = inflater.inflate(R.layout.view_details_two_columns, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsTwoColumnsBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.detailKey;
      TextView detailKey = ViewBindings.findChildViewById(rootView, id);
      if (detailKey == null) {
        break missingId;
      }

      id = R.id.detailValue;
      TextView detailValue = ViewBindings.findChildViewById(rootView, id);
      if (detailValue == null) {
        break missingId;
      }

      id = R.id.recyclerFees;
      RecyclerView recyclerFees = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFees == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the root must be a RelativeLayout or the cast
      // throws ClassCastException.
      return new DetailsTwoColumnsBinding((RelativeLayout) rootView, detailKey, detailValue,
          recyclerFees);
    }
    // For example, if detailValue is missing, id still holds R.id.detailValue here, and its full
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

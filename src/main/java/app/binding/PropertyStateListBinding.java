/*
 * Binds the activity_property_state_list layout: a RelativeLayout root holding an ImageView named
 * authBackground, a ListView for states and a LinearLayout side index column. inflate builds the
 * tree and calls bind, which resolves the three children in order and either returns an instance
 * with all of them set or throws a NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.pridevia.lionecapital.R;

public final class PropertyStateListBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView authBackground;

  @NonNull
  public final LinearLayout sideIndexLinearLayout;

  /**
   * This list is a ListView rather than a RecyclerView, so it takes a ListAdapter.
   */
  @NonNull
  public final ListView stateListView;

  private PropertyStateListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView authBackground, @NonNull LinearLayout sideIndexLinearLayout,
      @NonNull ListView stateListView) {
    this.rootView = rootView;
    this.authBackground = authBackground;
    this.sideIndexLinearLayout = sideIndexLinearLayout;
    this.stateListView = stateListView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PropertyStateListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PropertyStateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent is needed when attachToParent is true, since addView is then called on it.
    View root = inflater.inflate(R.layout.activity_property_state_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PropertyStateListBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below.
    int id;
    missingId: {
      // authBackground is checked first; if it and stateListView are both missing, the error names
      // authBackground.
      id = R.id.authBackground;
      ImageView authBackground = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (authBackground == null) {
        break missingId;
      }

      id = R.id.sideIndexLinearLayout;
      LinearLayout sideIndexLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sideIndexLinearLayout == null) {
        break missingId;
      }

      id = R.id.stateListView;
      ListView stateListView = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (stateListView == null) {
        break missingId;
      }

      return new PropertyStateListBinding((RelativeLayout) rootView, authBackground,
          sideIndexLinearLayout, stateListView);
    }
    // id still holds the failed lookup, and getResourceName turns it into the full resource name
    // used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

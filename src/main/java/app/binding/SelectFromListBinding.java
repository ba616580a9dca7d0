/*
 * Binds the select-from-list layout into one object of final fields. Its RelativeLayout root holds
 * a background image, a RecyclerView, a vertical fast scroller from the recyclerviewfastscroller
 * library and an alphabet section indicator. inflate builds the tree and passes its root to bind,
 * which finds the four children in order and throws an exception naming the first one that is
 * missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import io.pridevia.lionecapital.R;
import io.pridevia.pridevia.presentation.views.AlphabetSectionTitleIndicator;

import xyz.danoz.recyclerviewfastscroller.vertical.VerticalRecyclerViewFastScroller;

public final class SelectFromListBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView authBackground;

  /**
   * bind only looks views up, so connecting this scroller to recyclerView and indicator is left to
   * the code that uses the binding.
   */
  @NonNull
  public final VerticalRecyclerViewFastScroller fastScroller;

  @NonNull
  public final AlphabetSectionTitleIndicator indicator;

  @NonNull
  public final RecyclerView recyclerView;

  private SelectFromListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView authBackground, @NonNull VerticalRecyclerViewFastScroller fastScroller,
      @NonNull AlphabetSectionTitleIndicator indicator, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.authBackground = authBackground;
    this.fastScroller = fastScroller;
    this.indicator = indicator;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectFromListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectFromListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater does not add the root itself; addView below adds it only
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_select_from_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectFromListBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.authBackground;
      ImageView authBackground = ViewBindings.findChildViewById(rootView, id);
      if (authBackground == null) {
        break missingId;
      }

      id = R.id.fastScroller;
      // The generic lookup is cast to VerticalRecyclerViewFastScroller on assignment, so a
      // different view class under this id throws ClassCastException rather than being reported as
      // missing.
      VerticalRecyclerViewFastScroller fastScroller = ViewBindings.findChildViewById(rootView, id);
      if (fastScroller == null) {
        break missingId;
      }

      id = R.id.indicator;
      AlphabetSectionTitleIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new SelectFromListBinding((RelativeLayout) rootView, authBackground, fastScroller,
          indicator, recyclerView);
    }
    // For example, if only indicator is absent, id holds R.id.indicator here, recyclerView was
    // never searched for, and the message names indicator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

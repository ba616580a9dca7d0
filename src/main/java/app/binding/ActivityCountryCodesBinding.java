/*
 * Wraps the activity_country_codes layout so callers get its list view and side index layout as
 * typed fields instead of looking them up by id. Either inflate overload inflates the layout and
 * hands the root to bind, which looks up both children by id, checks each one and builds the
 * binding. A failed lookup ends bind with a NullPointerException that names the missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import io.pridevia.lionecapital.R;

public final class ActivityCountryCodesBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView countryListView;

  @NonNull
  public final LinearLayout sideIndexLayout;

  private ActivityCountryCodesBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView countryListView, @NonNull LinearLayout sideIndexLayout) {
    this.rootView = rootView;
    this.countryListView = countryListView;
    this.sideIndexLayout = sideIndexLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCountryCodesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCountryCodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false so that the returned view is the layout's
    // own root, not the parent. Attaching is done by hand just below. When attachToParent is true
    // the parent must be non-null despite the @Nullable mark, or addView fails.
    View root = inflater.inflate(R.layout.activity_country_codes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCountryCodesBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // A break out of this labelled block skips the return and falls through to the error path,
    // with id still holding the lookup that failed.
    missingId: {
      id = R.id.countryListView;
      ListView countryListView = ViewBindings.findChildViewById(rootView, id);
      if (countryListView == null) {
        break missingId;
      }

      id = R.id.sideIndexLinearLayout;
      LinearLayout sideIndexLayout = ViewBindings.findChildViewById(rootView, id);
      if (sideIndexLayout == null) {
        break missingId;
      }

      // The cast is checked only after both lookups succeed, so a root that is not a
      // RelativeLayout throws ClassCastException rather than the missing-view error.
      return new ActivityCountryCodesBinding((RelativeLayout) rootView, countryListView,
          sideIndexLayout);
    }
    // For example, if the side index lookup fails, id is still R.id.sideIndexLinearLayout, and the
    // message carries its full resource name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

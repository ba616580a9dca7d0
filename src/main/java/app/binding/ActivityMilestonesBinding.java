/*
 * Wraps the activity_milestones layout as typed fields for its button, header, milestones view,
 * separator and description, plus the root exposed a second time as container. Both inflate
 * overloads end in bind, which checks the children one at a time and builds the binding only when
 * all five lookups succeed. A missing child ends bind with a NullPointerException naming the first
 * id not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import io.pridevia.lionecapital.R;
import io.pridevia.pridevia.presentation.views.MilestonesLayout;

public final class ActivityMilestonesBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView headerTextView;

  @NonNull
  public final MilestonesLayout milestonesLayout;

  @NonNull
  public final View separatorView;

  @NonNull
  public final TextView descriptionTextView;

  private ActivityMilestonesBinding(@NonNull RelativeLayout rootView, @NonNull Button actionButton,
      @NonNull RelativeLayout container, @NonNull TextView headerTextView,
      @NonNull MilestonesLayout milestonesLayout, @NonNull View separatorView,
      @NonNull TextView descriptionTextView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.container = container;
    this.headerTextView = headerTextView;
    this.milestonesLayout = milestonesLayout;
    this.separatorView = separatorView;
    this.descriptionTextView = descriptionTextView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMilestonesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMilestonesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so the returned view is its own root. When attachToParent is
    // true the parent must be non-null, since it is added by hand below.
    View root = inflater.inflate(R.layout.activity_milestones, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMilestonesBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.actionBottomButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // container is the root itself, not a child lookup, so it can never be missing. Because the
      // cast runs after only the first lookup, a root that is not a RelativeLayout throws
      // ClassCastException before the later ids are checked.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.activityHeaderTextView;
      TextView headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }

      // findChildViewById is generic, so its result is cast to MilestonesLayout on assignment. A
      // view of another class carrying this id throws ClassCastException here instead of taking
      // the missing-view path.
      id = R.id.milestoneslayout;
      MilestonesLayout milestonesLayout = ViewBindings.findChildViewById(rootView, id);
      if (milestonesLayout == null) {
        break missingId;
      }

      id = R.id.separatorView;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.textViewDescription;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      // rootView and container are passed as the same object, so getRoot() and the container field
      // return one view.
      return new ActivityMilestonesBinding((RelativeLayout) rootView, actionButton, container,
          headerTextView, milestonesLayout, separatorView, descriptionTextView);
    }
    // Only a break reaches this line, so id names the lookup that failed. If, say, the header is
    // absent, the message names R.id.activityHeaderTextView, and the separator and description are
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

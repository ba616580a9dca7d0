/*
 * Binds the empty milestone item layout. inflate builds it, and bind checks that its two text
 * views and its bottom view exist, then keeps them together with the root. The root also fills
 * containerLayout, so that field needs no lookup. A child that cannot be found stops binding with
 * a NullPointerException naming its id.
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

import io.pridevia.lionecapital.R;


public final class EmptyMilestoneItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView allCaughtUpTextView;

  @NonNull
  public final View bottomView;

  /**
   * Points at the root view itself, not at a separate child.
   */
  @NonNull
  public final RelativeLayout containerLayout;

  @NonNull
  public final TextView willNotifyYouTextView;

  private EmptyMilestoneItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView allCaughtUpTextView, @NonNull View bottomView,
      @NonNull RelativeLayout containerLayout, @NonNull TextView willNotifyYouTextView) {
    this.rootView = rootView;
    this.allCaughtUpTextView = allCaughtUpTextView;
    this.bottomView = bottomView;
    this.containerLayout = containerLayout;
    this.willNotifyYouTextView = willNotifyYouTextView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyMilestoneItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyMilestoneItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Adding to the parent happens on the next line
    // when attachToParent is true, and that needs parent to be non-null.
    View root = inflater.inflate(R.layout.empty_milestone_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyMilestoneItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set ahead of each lookup so that, on a break, it names the absent view. The lookups
    // run in this order, so only the first absent id is reported.
    missingId: {
      id = R.id.allCaughtUpTextView;
      TextView allCaughtUpTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.allCaughtUpTextView);
      if (allCaughtUpTextView == null) {
        break missingId;
      }

      id = R.id.bottomView;
      View bottomView = ViewBindings.findChildViewById(rootView, R.id.bottomView);
      if (bottomView == null) {
        break missingId;
      }

      RelativeLayout containerLayout = (RelativeLayout) rootView;

      id = R.id.willNotifyYouTextView;
      TextView willNotifyYouTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.willNotifyYouTextView);
      if (willNotifyYouTextView == null) {
        break missingId;
      }

      return new EmptyMilestoneItemBinding((RelativeLayout) rootView, allCaughtUpTextView,
          bottomView, containerLayout, willNotifyYouTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps a FrameLayout header item whose only required child is a TextView. inflate builds
 * view_item_header, and bind fetches headerTextView so the label is reached as a field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.pridevia.lionecapital.R;

public final class ViewItemHeaderBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final TextView headerTextView;

  private ViewItemHeaderBinding(@NonNull FrameLayout root, @NonNull TextView headerTextView) {
    this.root = root;
    this.headerTextView = headerTextView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the FrameLayout root comes back for bind; the optional add to
    // parent follows.
    View root = inflater.inflate(R.layout.view_item_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemHeaderBinding bind(@NonNull View rootView) {
    // With a single required view no labelled block is needed: if the view is absent, bind throws
    // at once and names headerTextView.
    @SuppressWarnings("UnnecessaryLocalVariable")
    TextView headerTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.headerTextView);
    if (headerTextView == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.headerTextView);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast after the child is found, so a root that is not a FrameLayout fails with
    // ClassCastException.
    return new ViewItemHeaderBinding((FrameLayout) rootView, headerTextView);
  }
}

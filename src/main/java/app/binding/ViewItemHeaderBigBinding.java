/*
 * Binds a small layout whose root is a LinearLayout holding one header text view. inflate builds
 * the layout and passes it to bind, and bind checks that the text view exists, throwing with its
 * resource name if it does not.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import io.pridevia.lionecapital.R;

public final class ViewItemHeaderBigBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView headerTextView;

  private ViewItemHeaderBigBinding(@NonNull LinearLayout rootView,
      @NonNull TextView headerTextView) {
    this.rootView = rootView;
    this.headerTextView = headerTextView;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ViewItemHeaderBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout parameters during inflation, and addView attaches when asked.
   * Passing attachToParent as true with a null parent throws a NullPointerException.
   */
  @NonNull
  public static ViewItemHeaderBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_item_header_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With a single lookup, the only id a failure can report is R.id.headerTextView. A root that has
   * that child but is not a LinearLayout throws ClassCastException at the constructor call
   * instead.
   */
  @NonNull
  public static ViewItemHeaderBigBinding bind(@NonNull View rootView) {
    // The id of the last lookup names the missing view in the exception.
    int id;
    missingId: {
      id = R.id.headerTextView;
      TextView headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }

      return new ViewItemHeaderBigBinding((LinearLayout) rootView, headerTextView);
    }
    // getResourceName turns the id into a readable package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_how_to_get_code layout, whose RelativeLayout root must contain an ImageButton
 * with id closeButton. The inflate overloads build the tree and pass its root to bind. bind either
 * returns a binding holding that button or throws a NullPointerException naming the missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.pridevia.lionecapital.R;

public final class HowToGetCodeBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  /**
   * Private; only bind constructs it, after confirming that the button exists.
   */
  private HowToGetCodeBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton closeButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HowToGetCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HowToGetCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Attachment, if requested, happens on the
    // next line, and attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.activity_how_to_get_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HowToGetCodeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.closeButton;
      ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.closeButton);
      if (closeButton == null) {
        break missingId;
      }

      // The root is cast only after the lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException.
      return new HowToGetCodeBinding((RelativeLayout) rootView, closeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

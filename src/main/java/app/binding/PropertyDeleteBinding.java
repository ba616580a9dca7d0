/*
 * Binds the three views of the activity_property_delete layout inside a LinearLayout root: a
 * delete button, a message label and a warning image. The inflate overloads create the view tree
 * and pass it to bind, which also accepts any existing root. bind checks the three ids in order
 * and either returns a complete binding or throws, naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import io.pridevia.lionecapital.R;

public final class PropertyDeleteBinding {
  /**
   * Exposed by getRootView; bind requires the root to be a LinearLayout or the cast throws.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button deleteProperty;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ImageView warningIcon;

  /**
   * Invoked only from bind after all three lookups have returned non-null views.
   */
  private PropertyDeleteBinding(@NonNull LinearLayout rootView, @NonNull Button deleteProperty,
      @NonNull TextView messageText, @NonNull ImageView warningIcon) {
    this.rootView = rootView;
    this.deleteProperty = deleteProperty;
    this.messageText = messageText;
    this.warningIcon = warningIcon;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the caller decides where the root goes.
   */
  @NonNull
  public static PropertyDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added with addView
   * rather than by the inflater.
   */
  @NonNull
  public static PropertyDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_property_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches the descendants of rootView; if deletePropertyButton is absent, the other two ids are
   * not checked at all.
   */
  @NonNull
  public static PropertyDeleteBinding bind(@NonNull View rootView) {
    // The first child that is not found leaves the block with its id kept for the error.
    int id;
    missingId: {
      id = R.id.deletePropertyButton;
      Button deleteProperty = ViewBindings.findChildViewById(rootView, id);
      if (deleteProperty == null) {
        break missingId;
      }

      id = R.id.messageTextView;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.warningImageView;
      ImageView warningIcon = ViewBindings.findChildViewById(rootView, id);
      if (warningIcon == null) {
        break missingId;
      }

      return new PropertyDeleteBinding((LinearLayout) rootView, deleteProperty, messageText,
          warningIcon);
    }
    // Converts the int id into its package:id/entry name for the exception text, such as one
    // ending in id/warningImageView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

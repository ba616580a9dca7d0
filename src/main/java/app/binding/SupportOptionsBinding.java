/*
 * Binds the activity_support_options layout, a LinearLayout root holding two LinearLayout rows
 * found by ids contactUsLayout and sendLogsLayout. inflate builds the view tree and calls bind.
 * bind returns an instance only when both rows are found, and otherwise throws a
 * NullPointerException naming the missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.pridevia.lionecapital.R;


public final class SupportOptionsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contactUsLayout;

  @NonNull
  public final LinearLayout sendLogsLayout;

  /**
   * Private, so only bind creates instances, and it passes both rows non-null.
   */
  private SupportOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contactUsLayout, @NonNull LinearLayout sendLogsLayout) {
    this.rootView = rootView;
    this.contactUsLayout = contactUsLayout;
    this.sendLogsLayout = sendLogsLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SupportOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SupportOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only the root's layout params, and attaching is done by the addView
    // below. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_support_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SupportOptionsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.contactUsLayout;
      // contactUsLayout is checked first, so if both rows are absent the error names
      // contactUsLayout.
      LinearLayout contactUsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contactUsLayout == null) {
        break missingId;
      }

      id = R.id.sendLogsLayout;
      LinearLayout sendLogsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sendLogsLayout == null) {
        break missingId;
      }

      // The root, like both rows, must be a LinearLayout, or the cast throws ClassCastException.
      return new SupportOptionsBinding((LinearLayout) rootView, contactUsLayout, sendLogsLayout);
    }
    // id is the one being searched when the break happened, turned into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

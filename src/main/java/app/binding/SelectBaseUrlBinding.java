/*
 * Binds activity_select_base_url, a RelativeLayout-rooted screen with a button, a LinearLayout
 * container and a text view. inflate creates the tree and defers to bind. bind fetches the three
 * children by id and fails with the resource name of the first one missing. The container is bound
 * as a plain LinearLayout, so anything placed into it is up to callers.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.pridevia.lionecapital.R;


public final class SelectBaseUrlBinding {
  /**
   * bind casts the root to RelativeLayout after the child lookups, so another root class throws
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button addButton;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView sendLogsTextView;

  private SelectBaseUrlBinding(@NonNull RelativeLayout rootView, @NonNull Button addButton,
      @NonNull LinearLayout container, @NonNull TextView sendLogsTextView) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.container = container;
    this.sendLogsTextView = sendLogsTextView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectBaseUrlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectBaseUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so root is the RelativeLayout itself, which bind casts, rather than the
    // parent.
    View root = inflater.inflate(R.layout.activity_select_base_url, parent, false);
    // Attaching with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectBaseUrlBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its
    // resource name.
    int id;
    // The lookup order is add button, container, then sendLogsTextView. A break leaves id naming
    // the view not found, for example R.id.container when only that view is absent.
    missingId: {
      id = R.id.activitySelectBaseUrlAddButton;
      Button addButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.sendLogsTextView;
      TextView sendLogsTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sendLogsTextView == null) {
        break missingId;
      }

      return new SelectBaseUrlBinding((RelativeLayout) rootView, addButton, container,
          sendLogsTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references into a LinearLayout-rooted layout. bind finds the button by id under the
 * given root and reuses the root itself as the container, so both fields are set once construction
 * succeeds. When the button is absent, the resource name of its id is reported through a
 * NullPointerException.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;

import io.pridevia.lionecapital.R;

public final class ActionBottomBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button actionBottomButton;

  @NonNull
  public final LinearLayout container;

  private ActionBottomBinding(@NonNull LinearLayout rootView, @NonNull Button actionBottomButton,
      @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.actionBottomButton = actionBottomButton;
    this.container = container;
  }

  @NonNull
  public static ActionBottomBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.actionBottomButton;
      Button actionBottomButton = (Button) ViewBindings.findChildViewById(rootView, R.id.actionBottomButton);
      if (actionBottomButton == null) {
        break missingId;
      }

      // The container is the root cast, not a lookup, so it never reaches the missing-id path; a
      // root that is not a LinearLayout fails here with ClassCastException.
      LinearLayout container = (LinearLayout) rootView;

      return new ActionBottomBinding((LinearLayout) rootView, actionBottomButton, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

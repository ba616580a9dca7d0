/*
 * Wraps a layout whose one required child is a Button. Only bind is offered, so the caller
 * supplies an already-inflated root, which must be a LinearLayout or the cast fails.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;

import io.pridevia.lionecapital.R;


public final class BottomButtonBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button actionBottomButton;

  /** The same button under the name the screens (task forms, surveys, leads) use. */
  @NonNull
  public final Button nextButton;

  private BottomButtonBinding(@NonNull LinearLayout rootView,
      @NonNull Button actionBottomButton) {
    this.rootView = rootView;
    this.actionBottomButton = actionBottomButton;
    // Both fields hold one Button object, so a listener or text set through either field shows
    // through the other.
    this.nextButton = actionBottomButton;
  }

  @NonNull
  public static BottomButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.actionBottomButton;
      Button actionBottomButton = (Button) ViewBindings.findChildViewById(rootView, R.id.actionBottomButton);
      if (actionBottomButton == null) {
        break missingId;
      }

      return new BottomButtonBinding((LinearLayout) rootView, actionBottomButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds the two buttons of the included buttons layout once bind has found both under a given
 * root, so neither public field is ever null. bind looks them up in a fixed order, action button
 * first, and stops at the first one missing.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import io.pridevia.lionecapital.R;

/**
 * Binds the included bottom buttons of the choose co-borrowers template, summary and lead screens:
 * the action button and the continue button, under a LinearLayout root.
 */
public final class ChooseCoTemplateButtonsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button actionBottomButton;

  @NonNull
  public final Button continueButton;

  private ChooseCoTemplateButtonsBinding(@NonNull LinearLayout rootView,
      @NonNull Button actionBottomButton, @NonNull Button continueButton) {
    this.rootView = rootView;
    this.actionBottomButton = actionBottomButton;
    this.continueButton = continueButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseCoTemplateButtonsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that, after a break, it still holds the missing view's id;
    // for example, if only continueButton is absent, the message names continueButton.
    missingId: {
      id = R.id.actionBottomButton;
      Button actionBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (actionBottomButton == null) {
        break missingId;
      }

      id = R.id.continueButton;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      // The cast needs the bound root to be a LinearLayout; any other root throws
      // ClassCastException.
      return new ChooseCoTemplateButtonsBinding((LinearLayout) rootView, actionBottomButton,
          continueButton);
    }
    // getResourceName gives the full package:id/entry form of the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

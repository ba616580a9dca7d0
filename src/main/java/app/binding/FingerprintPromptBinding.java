/*
 * Gives typed access to the two buttons of the fingerprint prompt layout, a not-now button and a
 * turn-on button. inflate builds the layout unattached, optionally adds it to the parent, and
 * calls bind. bind looks both buttons up and throws NullPointerException naming the first missing
 * ID.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import io.pridevia.lionecapital.R;

public final class FingerprintPromptBinding {
  private final RelativeLayout rootView;

  public final Button notNowButton;

  public final Button turnOnTouchIdButton;

  private FingerprintPromptBinding(RelativeLayout rootView,
      Button notNowButton, Button turnOnTouchIdButton) {
    this.rootView = rootView;
    this.notNowButton = notNowButton;
    this.turnOnTouchIdButton = turnOnTouchIdButton;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FingerprintPromptBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FingerprintPromptBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflated root must be a RelativeLayout for the cast in bind; attachToParent true with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_fingerprint_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FingerprintPromptBinding bind(View rootView) {
    int id;
    missingId: {
      // Field names differ from the layout IDs: notNowButton comes from
      // activityFingerPromptNotNowButton, so renaming the ID in the layout means changing this
      // lookup, not the field.
      id = R.id.activityFingerPromptNotNowButton;
      Button notNowButton = (Button) ViewBindings.findChildViewById(rootView, R.id.activityFingerPromptNotNowButton);
      if (notNowButton == null) {
        break missingId;
      }

      id = R.id.activityFingerPromptTurnOnTouchIdButton;
      Button turnOnTouchIdButton = (Button) ViewBindings.findChildViewById(rootView, R.id.activityFingerPromptTurnOnTouchIdButton);
      if (turnOnTouchIdButton == null) {
        break missingId;
      }

      return new FingerprintPromptBinding((RelativeLayout) rootView, notNowButton,
          turnOnTouchIdButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

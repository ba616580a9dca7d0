/*
 * Binds the activity_reset_password layout, which has a RelativeLayout root holding a labeled
 * email field, a progress bar and a reset button. inflate builds the tree and calls bind. bind
 * resolves the three ids in that order and throws on the first one missing. Otherwise it hands the
 * views to the private constructor.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import io.pridevia.lionecapital.R;
import io.pridevia.pridevia.presentation.views.NeonLabeledField;

public final class ResetPasswordBinding {
  private final RelativeLayout rootView;

  /**
   * Bound to the id emailNeonField, and typed as the custom NeonLabeledField widget. A different
   * class at that id throws ClassCastException when bind assigns it.
   */
  public final NeonLabeledField emailField;

  public final ProgressBar progressBar;

  public final Button resetPasswordButton;

  private ResetPasswordBinding(RelativeLayout rootView, NeonLabeledField emailField,
      ProgressBar progressBar, Button resetPasswordButton) {
    this.rootView = rootView;
    this.emailField = emailField;
    this.progressBar = progressBar;
    this.resetPasswordButton = resetPasswordButton;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ResetPasswordBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ResetPasswordBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false so the parent only supplies layout
    // params. The manual addView needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ResetPasswordBinding bind(View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.emailNeonField;
      NeonLabeledField emailField = ViewBindings.findChildViewById(rootView, id);
      if (emailField == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.resetPasswordButton;
      Button resetPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new ResetPasswordBinding((RelativeLayout) rootView, emailField, progressBar,
          resetPasswordButton);
    }
    // Only the first missing id is reported. If both progressBar and resetPasswordButton were
    // absent, the message would name progressBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

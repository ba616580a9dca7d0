/*
 * Exposes the views of the R.layout.activity_login tree through one object: a scroll view, email
 * and password input fields, two buttons, a progress bar and a title. Callers either inflate the
 * layout or pass an existing tree to bind. bind checks the seven children one after another and
 * constructs the binding only after all of them are found, throwing on the first that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import io.pridevia.lionecapital.R;
import io.pridevia.pridevia.presentation.views.NeonLabeledField;

/**
 * An object to hold references to the views defined in the corresponding XML layout file. You can
 * create an instance of this class by calling <code>inflate(LayoutInflater)</code> or
 * <code>bind(View)</code>.
 */
public final class LoginBinding {
  /**
   * Returned by getRoot; declared as RelativeLayout because bind casts the root view to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final NeonLabeledField emailField;

  @NonNull
  public final Button forgotPasswordButton;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final NeonLabeledField passwordField;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView titleText;

  /**
   * Private so the all-present check in bind cannot be bypassed; it only stores the references
   * given.
   */
  private LoginBinding(@NonNull RelativeLayout rootView, @NonNull ScrollView scrollView,
      @NonNull NeonLabeledField emailField, @NonNull Button forgotPasswordButton,
      @NonNull Button loginButton, @NonNull NeonLabeledField passwordField,
      @NonNull ProgressBar progressBar, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.emailField = emailField;
    this.forgotPasswordButton = forgotPasswordButton;
    this.loginButton = loginButton;
    this.passwordField = passwordField;
    this.progressBar = progressBar;
    this.titleText = titleText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the inflater from returning the parent; the separate addView below
    // attaches only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    // Updated before every lookup so the error path can tell which of the seven IDs was not found.
    int id;
    missingId: {
      id = R.id.activityLoginScrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, R.id.activityLoginScrollView);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.emailNeonField;
      NeonLabeledField emailField = ViewBindings.findChildViewById(rootView, R.id.emailNeonField);
      if (emailField == null) {
        break missingId;
      }

      id = R.id.forgotPasswordButton;
      Button forgotPasswordButton = ViewBindings.findChildViewById(rootView, R.id.forgotPasswordButton);
      if (forgotPasswordButton == null) {
        break missingId;
      }

      id = R.id.loginButton;
      Button loginButton = ViewBindings.findChildViewById(rootView, R.id.loginButton);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.passwordNeonField;
      NeonLabeledField passwordField = ViewBindings.findChildViewById(rootView, R.id.passwordNeonField);
      if (passwordField == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progressBar);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleText = ViewBindings.findChildViewById(rootView, R.id.titleTextView);
      if (titleText == null) {
        break missingId;
      }

      // All seven lookups succeeded here; the root cast throws ClassCastException if the tree's
      // root is not a RelativeLayout.
      return new LoginBinding((RelativeLayout) rootView, scrollView, emailField,
          forgotPasswordButton, loginButton, passwordField, progressBar, titleText);
    }
    // Runs only after a break; e.g. a tree with every view but progressBar leaves id at
    // R.id.progressBar, and the exception message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

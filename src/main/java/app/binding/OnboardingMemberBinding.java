/*
 * Binds the view_onboarding_member layout, whose ConstraintLayout root holds an avatar image and
 * four text views. The inflate overloads build the view tree and delegate to bind. bind finds the
 * five children by id, casts them, and gives them to the private constructor. Because of that, an
 * instance always has all fields non-null. If an id is not found, binding throws a
 * NullPointerException naming that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.pridevia.lionecapital.R;


public final class OnboardingMemberBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each field is bound from the layout id of the same name. bind checks them in the order the
   * fields are declared.
   */
  @NonNull
  public final ImageView avatarImageView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView emailInfoTextView;

  @NonNull
  public final TextView fullNameTextView;

  @NonNull
  public final TextView resendEmailTextView;

  /**
   * Private, so bind is the only way to get an instance and it never passes null.
   */
  private OnboardingMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatarImageView, @NonNull TextView descriptionTextView,
      @NonNull TextView emailInfoTextView, @NonNull TextView fullNameTextView,
      @NonNull TextView resendEmailTextView) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.descriptionTextView = descriptionTextView;
    this.emailInfoTextView = emailInfoTextView;
    this.fullNameTextView = fullNameTextView;
    this.resendEmailTextView = resendEmailTextView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, and the addView below attaches when asked.
    // attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.view_onboarding_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingMemberBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // For example, if emailInfoTextView and resendEmailTextView are both absent, the first two
      // lookups pass and the error names emailInfoTextView, because it is checked earlier.
      id = R.id.avatarImageView;
      ImageView avatarImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.emailInfoTextView;
      TextView emailInfoTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emailInfoTextView == null) {
        break missingId;
      }

      id = R.id.fullNameTextView;
      TextView fullNameTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fullNameTextView == null) {
        break missingId;
      }

      id = R.id.resendEmailTextView;
      TextView resendEmailTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (resendEmailTextView == null) {
        break missingId;
      }

      // Runs only after all five lookups returned views. The root must be a ConstraintLayout or
      // this cast throws.
      return new OnboardingMemberBinding((ConstraintLayout) rootView, avatarImageView,
          descriptionTextView, emailInfoTextView, fullNameTextView, resendEmailTextView);
    }
    // The exception message carries the full resource name of the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

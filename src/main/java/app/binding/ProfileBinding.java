/*
 * Binds the profile screen layout to typed fields: several NeonInlineField views, one
 * NeonInlinePhoneInputField, a plain EditText, an avatar ImageView, two text views and two inner
 * LinearLayouts under a LinearLayout root. inflate builds the layout and passes its root to bind.
 * bind resolves all fifteen children in alphabetical order of their ids and returns the binding
 * only once each is found. The first absent id stops binding with a NullPointerException naming
 * that id. Unlike the account, empty milestone and officer bindings, the root fills no field here;
 * containerLayout is a child found by id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.pridevia.lionecapital.R;
import io.pridevia.pridevia.presentation.views.NeonInlineField;
import io.pridevia.pridevia.presentation.views.NeonInlinePhoneInputField;


public final class ProfileBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Inline field found under the id addressNeonField. cityField, emailField, stateField,
   * titleField and zipCodeField follow the same NeonField id pattern.
   */
  @NonNull
  public final NeonInlineField addressField;

  @NonNull
  public final ImageView avatarImageView;

  @NonNull
  public final NeonInlineField cityField;

  /**
   * A separate LinearLayout found under the id containerLayout, not the root.
   */
  @NonNull
  public final LinearLayout containerLayout;

  /**
   * Typed as a plain EditText although its id is countryNeonField, so the view under that id must
   * be an EditText or a subclass, or the cast in bind fails.
   */
  @NonNull
  public final EditText countryEditText;

  @NonNull
  public final NeonInlineField emailField;

  /**
   * Found under the id firstNeonField; lastNameField likewise uses lastNeonField.
   */
  @NonNull
  public final NeonInlineField firstNameField;

  @NonNull
  public final NeonInlineField lastNameField;

  /**
   * Found under the id lenderInputLinearLayout.
   */
  @NonNull
  public final LinearLayout lenderInputLayout;

  /**
   * The only field of type NeonInlinePhoneInputField, so the view at phoneNeonField must be of
   * that type.
   */
  @NonNull
  public final NeonInlinePhoneInputField phoneField;

  @NonNull
  public final NeonInlineField stateField;

  @NonNull
  public final NeonInlineField titleField;

  @NonNull
  public final TextView userNameTextView;

  @NonNull
  public final TextView userRoleTextView;

  @NonNull
  public final NeonInlineField zipCodeField;

  /**
   * The constructor is private, so instances come only from bind. It stores each reference as
   * given, with no checks, and relies on bind having rejected nulls.
   */
  private ProfileBinding(@NonNull LinearLayout rootView, @NonNull NeonInlineField addressField,
      @NonNull ImageView avatarImageView, @NonNull NeonInlineField cityField,
      @NonNull LinearLayout containerLayout, @NonNull EditText countryEditText,
      @NonNull NeonInlineField emailField, @NonNull NeonInlineField firstNameField,
      @NonNull NeonInlineField lastNameField, @NonNull LinearLayout lenderInputLayout,
      @NonNull NeonInlinePhoneInputField phoneField, @NonNull NeonInlineField stateField,
      @NonNull NeonInlineField titleField, @NonNull TextView userNameTextView,
      @NonNull TextView userRoleTextView, @NonNull NeonInlineField zipCodeField) {
    this.rootView = rootView;
    this.addressField = addressField;
    this.avatarImageView = avatarImageView;
    this.cityField = cityField;
    this.containerLayout = containerLayout;
    this.countryEditText = countryEditText;
    this.emailField = emailField;
    this.firstNameField = firstNameField;
    this.lastNameField = lastNameField;
    this.lenderInputLayout = lenderInputLayout;
    this.phoneField = phoneField;
    this.stateField = stateField;
    this.titleField = titleField;
    this.userNameTextView = userNameTextView;
    this.userRoleTextView = userRoleTextView;
    this.zipCodeField = zipCodeField;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens below when requested and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileBinding bind(@NonNull View rootView) {
    int id;
    // Before each search, id is overwritten, so whichever lookup breaks out leaves its own id to
    // report. If both cityNeonField and zipCodeNeonField are absent, only cityNeonField is
    // reported, because the search stops at the first.
    missingId: {
      id = R.id.addressNeonField;
      NeonInlineField addressField = (NeonInlineField) ViewBindings.findChildViewById(rootView, R.id.addressNeonField);
      if (addressField == null) {
        break missingId;
      }

      id = R.id.avatarImageView;
      ImageView avatarImageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.avatarImageView);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.cityNeonField;
      NeonInlineField cityField = (NeonInlineField) ViewBindings.findChildViewById(rootView, R.id.cityNeonField);
      if (cityField == null) {
        break missingId;
      }

      id = R.id.containerLayout;
      LinearLayout containerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.containerLayout);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.countryNeonField;
      EditText countryEditText = (EditText) ViewBindings.findChildViewById(rootView, R.id.countryNeonField);
      if (countryEditText == null) {
        break missingId;
      }

      id = R.id.emailNeonField;
      NeonInlineField emailField = (NeonInlineField) ViewBindings.findChildViewById(rootView, R.id.emailNeonField);
      if (emailField == null) {
        break missingId;
      }

      id = R.id.firstNeonField;
      NeonInlineField firstNameField = (NeonInlineField) ViewBindings.findChildViewById(rootView, R.id.firstNeonField);
      if (firstNameField == null) {
        break missingId;
      }

      id = R.id.lastNeonField;
      NeonInlineField lastNameField = (NeonInlineField) ViewBindings.findChildViewById(rootView, R.id.lastNeonField);
      if (lastNameField == null) {
        break missingId;
      }

      id = R.id.lenderInputLinearLayout;
      LinearLayout lenderInputLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.lenderInputLinearLayout);
      if (lenderInputLayout == null) {
        break missingId;
      }

      id = R.id.phoneNeonField;
      NeonInlinePhoneInputField phoneField = (NeonInlinePhoneInputField) ViewBindings.findChildViewById(rootView, R.id.phoneNeonField);
      if (phoneField == null) {
        break missingId;
      }

      id = R.id.stateNeonField;
      NeonInlineField stateField = (NeonInlineField) ViewBindings.findChildViewById(rootView, R.id.stateNeonField);
      if (stateField == null) {
        break missingId;
      }

      id = R.id.titleNeonField;
      NeonInlineField titleField = (NeonInlineField) ViewBindings.findChildViewById(rootView, R.id.titleNeonField);
      if (titleField == null) {
        break missingId;
      }

      id = R.id.userNameTextView;
      TextView userNameTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.userNameTextView);
      if (userNameTextView == null) {
        break missingId;
      }

      id = R.id.userRoleTextView;
      TextView userRoleTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.userRoleTextView);
      if (userRoleTextView == null) {
        break missingId;
      }

      id = R.id.zipCodeNeonField;
      NeonInlineField zipCodeField = (NeonInlineField) ViewBindings.findChildViewById(rootView, R.id.zipCodeNeonField);
      if (zipCodeField == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ProfileBinding((LinearLayout) rootView, addressField, avatarImageView, cityField,
          containerLayout, countryEditText, emailField, firstNameField, lastNameField,
          lenderInputLayout, phoneField, stateField, titleField, userNameTextView, userRoleTextView,
          zipCodeField);
    }
    // getResourceName gives the package:type/entry name of the id left by the failed step, for
    // example one ending in id/cityNeonField.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

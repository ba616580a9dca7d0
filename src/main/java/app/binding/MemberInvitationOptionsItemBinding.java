/*
 * Wraps the row layout view_member_invitation_options_item in an object with one typed, final
 * field per child view. Callers either inflate the layout through inflate, which hands the new
 * root to bind, or pass an already inflated root straight to bind. bind looks up the thirteen
 * children by id in a fixed order and builds the object only when every one is found. Otherwise it
 * throws at the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.hbb20.CountryCodePicker;

import io.pridevia.lionecapital.R;
import io.pridevia.pridevia.presentation.views.NeonInlineField;
import io.pridevia.pridevia.presentation.views.NeonInlinePhoneInputField;

public final class MemberInvitationOptionsItemBinding {
  /**
   * Kept private and exposed only through getRoot; bind sets it to the view it was given, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Filled from the child with id LinearPhoneSpiner, so the field name and the layout id differ.
   */
  @NonNull
  public final LinearLayout phoneSpinnerLayout;

  @NonNull
  public final ImageView avatarImageView;

  /**
   * Filled from the child with id ccpOption.
   */
  @NonNull
  public final CountryCodePicker countryCodePicker;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final RadioButton doNotInviteRadioButton;

  @NonNull
  public final RadioButton emailAmdSMSRadioButton;

  @NonNull
  public final RadioButton emailInviteRadioButton;

  /**
   * Filled from the child with id et_phone. It is a separate view from phoneNeonField, which comes
   * from the phoneNeonField id.
   */
  @NonNull
  public final NeonInlineField phoneField;

  @NonNull
  public final TextView fullNameTextView;

  @NonNull
  public final RadioGroup invitationOptionsLayout;

  @NonNull
  public final NeonInlinePhoneInputField phoneNeonField;

  @NonNull
  public final TextView phoneTitleTextView;

  @NonNull
  public final TextView textViewEdit;

  /**
   * Private, so bind is the only way in. By the time it runs, bind has confirmed that every child
   * argument is non-null.
   */
  private MemberInvitationOptionsItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout phoneSpinnerLayout, @NonNull ImageView avatarImageView,
      @NonNull CountryCodePicker countryCodePicker, @NonNull TextView descriptionTextView,
      @NonNull RadioButton doNotInviteRadioButton, @NonNull RadioButton emailAmdSMSRadioButton,
      @NonNull RadioButton emailInviteRadioButton, @NonNull NeonInlineField phoneField,
      @NonNull TextView fullNameTextView, @NonNull RadioGroup invitationOptionsLayout,
      @NonNull NeonInlinePhoneInputField phoneNeonField, @NonNull TextView phoneTitleTextView,
      @NonNull TextView textViewEdit) {
    this.rootView = rootView;
    this.phoneSpinnerLayout = phoneSpinnerLayout;
    this.avatarImageView = avatarImageView;
    this.countryCodePicker = countryCodePicker;
    this.descriptionTextView = descriptionTextView;
    this.doNotInviteRadioButton = doNotInviteRadioButton;
    this.emailAmdSMSRadioButton = emailAmdSMSRadioButton;
    this.emailInviteRadioButton = emailInviteRadioButton;
    this.phoneField = phoneField;
    this.fullNameTextView = fullNameTextView;
    this.invitationOptionsLayout = invitationOptionsLayout;
    this.phoneNeonField = phoneNeonField;
    this.phoneTitleTextView = phoneTitleTextView;
    this.textViewEdit = textViewEdit;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberInvitationOptionsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent. The layout root's own layout parameters then have no parent to be
    // resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberInvitationOptionsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here and adds the view by hand below. Passing true would make inflate
    // return the parent instead of the inflated layout, and bind would then search the wrong root.
    View root = inflater.inflate(R.layout.view_member_invitation_options_item, parent, false);
    // When attachToParent is true, parent must be non-null, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberInvitationOptionsItemBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The lookups sit in a labeled block. Any break skips the return and falls through to the
    // throw after the block, with id still holding the value set just before the failed lookup.
    missingId: {
      id = R.id.LinearPhoneSpiner;
      LinearLayout phoneSpinnerLayout = ViewBindings.findChildViewById(rootView, R.id.LinearPhoneSpiner);
      if (phoneSpinnerLayout == null) {
        break missingId;
      }

      id = R.id.avatarImageView;
      ImageView avatarImageView = ViewBindings.findChildViewById(rootView, R.id.avatarImageView);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.ccpOption;
      // Looked up with the generic helper, so the declared CountryCodePicker type is what the
      // found view is assumed to be.
      CountryCodePicker countryCodePicker = ViewBindings.findChildViewById(rootView, R.id.ccpOption);
      if (countryCodePicker == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, R.id.descriptionTextView);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.doNotInviteRadioButton;
      RadioButton doNotInviteRadioButton = ViewBindings.findChildViewById(rootView, R.id.doNotInviteRadioButton);
      if (doNotInviteRadioButton == null) {
        break missingId;
      }

      id = R.id.emailAmdSMSRadioButton;
      RadioButton emailAmdSMSRadioButton = ViewBindings.findChildViewById(rootView, R.id.emailAmdSMSRadioButton);
      if (emailAmdSMSRadioButton == null) {
        break missingId;
      }

      id = R.id.emailInviteRadioButton;
      RadioButton emailInviteRadioButton = ViewBindings.findChildViewById(rootView, R.id.emailInviteRadioButton);
      if (emailInviteRadioButton == null) {
        break missingId;
      }

      id = R.id.et_phone;
      NeonInlineField phoneField = ViewBindings.findChildViewById(rootView, R.id.et_phone);
      if (phoneField == null) {
        break missingId;
      }

      id = R.id.fullNameTextView;
      TextView fullNameTextView = ViewBindings.findChildViewById(rootView, R.id.fullNameTextView);
      if (fullNameTextView == null) {
        break missingId;
      }

      id = R.id.invitationOptionsLayout;
      RadioGroup invitationOptionsLayout = ViewBindings.findChildViewById(rootView, R.id.invitationOptionsLayout);
      if (invitationOptionsLayout == null) {
        break missingId;
      }

      id = R.id.phoneNeonField;
      NeonInlinePhoneInputField phoneNeonField = ViewBindings.findChildViewById(rootView, R.id.phoneNeonField);
      if (phoneNeonField == null) {
        break missingId;
      }

      id = R.id.phoneTitleTextView;
      TextView phoneTitleTextView = ViewBindings.findChildViewById(rootView, R.id.phoneTitleTextView);
      if (phoneTitleTextView == null) {
        break missingId;
      }

      id = R.id.textViewEdit;
      TextView textViewEdit = ViewBindings.findChildViewById(rootView, R.id.textViewEdit);
      if (textViewEdit == null) {
        break missingId;
      }

      // The root passed to bind must itself be a RelativeLayout for this cast to hold. The
      // children are only searched for, not checked against the root's type.
      return new MemberInvitationOptionsItemBinding((RelativeLayout) rootView, phoneSpinnerLayout,
          avatarImageView, countryCodePicker, descriptionTextView, doNotInviteRadioButton,
          emailAmdSMSRadioButton, emailInviteRadioButton, phoneField, fullNameTextView,
          invitationOptionsLayout, phoneNeonField, phoneTitleTextView, textViewEdit);
    }
    // Turns the numeric id into its full resource name. For example, if avatarImageView is not
    // found, id still equals R.id.avatarImageView and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a layout that does not match this binding. No partially filled object is ever
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

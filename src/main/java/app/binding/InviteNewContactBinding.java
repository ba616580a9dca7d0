/*
 * Binds the activity_invite_new_contact layout into one holder of typed fields. The fields cover
 * the name, company, email and phone inputs, the role picker, two header layouts with their
 * titles, and two send buttons. inflate creates the tree and passes it to bind. bind looks up all
 * fourteen children in a fixed order and returns a holder only when each is present; otherwise it
 * throws, naming the first absent id. Field names often differ from layout ids, so the id strings
 * in bind are the reference when editing the layout.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import io.pridevia.lionecapital.R;
import io.pridevia.pridevia.presentation.views.CloseKeyboardView;
import io.pridevia.pridevia.presentation.views.NeonInlineField;
import io.pridevia.pridevia.presentation.views.NeonInlinePhoneInputField;

public final class InviteNewContactBinding {
  private final LinearLayout root;

  /**
   * Typed as CloseKeyboardView, a custom view. The layout must inflate that class for this id, or
   * the cast in bind throws.
   */
  public final CloseKeyboardView closeKeyboardView;

  /**
   * Found under companyNeonField. The other text inputs follow the same pattern, with the field
   * name dropping the NeonField part of the id.
   */
  public final NeonInlineField companyField;

  public final NeonInlineField emailField;

  public final NeonInlineField firstNameField;

  /**
   * Both header layouts are required at bind time. bind itself does not change visibility; it only
   * requires both to exist.
   */
  public final LinearLayout headerCreateLayout;

  public final LinearLayout headerUpdateLayout;

  public final NeonInlineField lastNameField;

  /**
   * Typed differently from the other inputs, as NeonInlinePhoneInputField. Changing this view's
   * class in the layout means changing this field and its cast together.
   */
  public final NeonInlinePhoneInputField phoneField;

  public final LinearLayout roleLayout;

  public final Spinner roleSpinner;

  /**
   * sendInvitationButton and sendInviteButton are two distinct ids. Both must be present, or bind
   * throws for whichever is checked first.
   */
  public final Button sendInvitationButton;

  public final Button sendInviteButton;

  public final TextView titleTextView;

  public final TextView updateTitleTextView;

  /**
   * Private, so bind is the only source of instances, and bind passes no null views.
   */
  private InviteNewContactBinding(LinearLayout root, CloseKeyboardView closeKeyboardView,
      NeonInlineField companyField, NeonInlineField emailField, NeonInlineField firstNameField,
      LinearLayout headerCreateLayout, LinearLayout headerUpdateLayout,
      NeonInlineField lastNameField, NeonInlinePhoneInputField phoneField,
      LinearLayout roleLayout, Spinner roleSpinner, Button sendInvitationButton,
      Button sendInviteButton, TextView titleTextView, TextView updateTitleTextView) {
    this.root = root;
    this.closeKeyboardView = closeKeyboardView;
    this.companyField = companyField;
    this.emailField = emailField;
    this.firstNameField = firstNameField;
    this.headerCreateLayout = headerCreateLayout;
    this.headerUpdateLayout = headerUpdateLayout;
    this.lastNameField = lastNameField;
    this.phoneField = phoneField;
    this.roleLayout = roleLayout;
    this.roleSpinner = roleSpinner;
    this.sendInvitationButton = sendInvitationButton;
    this.sendInviteButton = sendInviteButton;
    this.titleTextView = titleTextView;
    this.updateTitleTextView = updateTitleTextView;
  }

  public LinearLayout getRoot() {
    return root;
  }

  public static InviteNewContactBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and then attaches with addView only when attachToParent is true. That path
   * requires a non-null parent.
   */
  public static InviteNewContactBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the root use layout parameters generated by
    // the parent before it is added.
    View root = inflater.inflate(R.layout.activity_invite_new_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static InviteNewContactBinding bind(View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    // Every null check breaks out to the shared error path after this block, so the first absent
    // child ends the lookups and no later ids are checked.
    missingId: {
      id = R.id.closeKeyboardView;
      CloseKeyboardView closeKeyboardView = (CloseKeyboardView) ViewBindings.findChildViewById(rootView, id);
      if (closeKeyboardView == null) {
        break missingId;
      }

      id = R.id.companyNeonField;
      NeonInlineField companyField = (NeonInlineField) ViewBindings.findChildViewById(rootView, id);
      if (companyField == null) {
        break missingId;
      }

      id = R.id.emailNeonField;
      NeonInlineField emailField = (NeonInlineField) ViewBindings.findChildViewById(rootView, id);
      if (emailField == null) {
        break missingId;
      }

      id = R.id.firstNameNeonField;
      NeonInlineField firstNameField = (NeonInlineField) ViewBindings.findChildViewById(rootView, id);
      if (firstNameField == null) {
        break missingId;
      }

      id = R.id.headerCreateFlowLayout;
      LinearLayout headerCreateLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerCreateLayout == null) {
        break missingId;
      }

      id = R.id.headerUpdateFlowLayout;
      LinearLayout headerUpdateLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerUpdateLayout == null) {
        break missingId;
      }

      id = R.id.lastNameNeonField;
      NeonInlineField lastNameField = (NeonInlineField) ViewBindings.findChildViewById(rootView, id);
      if (lastNameField == null) {
        break missingId;
      }

      id = R.id.phoneNeonField;
      // A view with this id of another class throws ClassCastException at this cast, before the
      // null check can report it as missing.
      NeonInlinePhoneInputField phoneField = (NeonInlinePhoneInputField) ViewBindings.findChildViewById(rootView, id);
      if (phoneField == null) {
        break missingId;
      }

      id = R.id.roleLinearLayout;
      LinearLayout roleLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (roleLayout == null) {
        break missingId;
      }

      id = R.id.roleSpinner;
      Spinner roleSpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (roleSpinner == null) {
        break missingId;
      }

      id = R.id.sendInvitationButton;
      Button sendInvitationButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (sendInvitationButton == null) {
        break missingId;
      }

      id = R.id.sendInviteButton;
      Button sendInviteButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (sendInviteButton == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.updateTitleTextView;
      TextView updateTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (updateTitleTextView == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a non-LinearLayout root passes every lookup and
      // then fails here.
      return new InviteNewContactBinding((LinearLayout) rootView, closeKeyboardView, companyField,
          emailField, firstNameField, headerCreateLayout, headerUpdateLayout, lastNameField,
          phoneField, roleLayout, roleSpinner, sendInvitationButton, sendInviteButton, titleTextView,
          updateTitleTextView);
    }
    // id holds the value set just before the failing lookup. For example, with both roleSpinner
    // and titleTextView absent, the message names roleSpinner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

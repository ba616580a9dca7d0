/*
 * Provides typed references for the activity_invitation_options layout: a RelativeLayout root with
 * a done button, a progress bar, username, email, phone, title and edit texts, a loan text with a
 * LinearLayout, a divider, and two nested button cards for email and SMS invites. inflate creates
 * the tree and passes it to bind. bind resolves thirteen child ids in order, wrapping each card in
 * its own ButtonCardBinding as soon as it is found, and throws on the first missing id. Callers
 * reach card contents through inviteWithEmailLayout and inviteWithSMSLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.pridevia.lionecapital.R;

public final class InvitationOptionsBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonDone;

  /**
   * Held as a plain View; nothing beyond View is required of the divider.
   */
  @NonNull
  public final View dividerView;

  /**
   * Both card fields share the ButtonCardBinding type but wrap separate subtrees found under
   * different ids, so each holds its own set of child views.
   */
  @NonNull
  public final ButtonCardBinding inviteWithEmailLayout;

  @NonNull
  public final ButtonCardBinding inviteWithSMSLayout;

  @NonNull
  public final LinearLayout layoutNameEdit;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textViewEdit;

  @NonNull
  public final TextView textViewEmail;

  @NonNull
  public final TextView textViewPhone;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final TextView textViewUsername;

  @NonNull
  public final TextView viewLoanTextView;

  @NonNull
  public final LinearLayout viewStartLoan;

  private InvitationOptionsBinding(@NonNull RelativeLayout rootView, @NonNull Button buttonDone,
      @NonNull View dividerView, @NonNull ButtonCardBinding inviteWithEmailLayout,
      @NonNull ButtonCardBinding inviteWithSMSLayout, @NonNull LinearLayout layoutNameEdit,
      @NonNull ProgressBar progressBar, @NonNull TextView textViewEdit,
      @NonNull TextView textViewEmail, @NonNull TextView textViewPhone,
      @NonNull TextView textViewTitle, @NonNull TextView textViewUsername,
      @NonNull TextView viewLoanTextView, @NonNull LinearLayout viewStartLoan) {
    this.rootView = rootView;
    this.buttonDone = buttonDone;
    this.dividerView = dividerView;
    this.inviteWithEmailLayout = inviteWithEmailLayout;
    this.inviteWithSMSLayout = inviteWithSMSLayout;
    this.layoutNameEdit = layoutNameEdit;
    this.progressBar = progressBar;
    this.textViewEdit = textViewEdit;
    this.textViewEmail = textViewEmail;
    this.textViewPhone = textViewPhone;
    this.textViewTitle = textViewTitle;
    this.textViewUsername = textViewUsername;
    this.viewLoanTextView = viewLoanTextView;
    this.viewStartLoan = viewStartLoan;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InvitationOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is inflated without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InvitationOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null because addView is called on it; a
    // non-null parent also supplies layout params during inflation.
    View root = inflater.inflate(R.layout.activity_invitation_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InvitationOptionsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.buttonDone;
      Button buttonDone = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonDone == null) {
        break missingId;
      }

      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // The email card is checked before the SMS card, so if both are absent the error names
      // inviteWithEmailLayout.
      id = R.id.inviteWithEmailLayout;
      View inviteWithEmailLayout = ViewBindings.findChildViewById(rootView, id);
      if (inviteWithEmailLayout == null) {
        break missingId;
      }
      // The card binding is built here, before the remaining ids such as layoutNameEdit are looked
      // up.
      ButtonCardBinding binding_inviteWithEmailLayout = ButtonCardBinding.bind(inviteWithEmailLayout);

      id = R.id.inviteWithSMSLayout;
      View inviteWithSMSLayout = ViewBindings.findChildViewById(rootView, id);
      if (inviteWithSMSLayout == null) {
        break missingId;
      }
      ButtonCardBinding binding_inviteWithSMSLayout = ButtonCardBinding.bind(inviteWithSMSLayout);

      id = R.id.layoutNameEdit;
      LinearLayout layoutNameEdit = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutNameEdit == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textViewEdit;
      TextView textViewEdit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewEdit == null) {
        break missingId;
      }

      id = R.id.textViewEmail;
      TextView textViewEmail = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewEmail == null) {
        break missingId;
      }

      id = R.id.textViewPhone;
      TextView textViewPhone = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewPhone == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.textViewUsername;
      TextView textViewUsername = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewUsername == null) {
        break missingId;
      }

      id = R.id.viewLoanTextView;
      TextView viewLoanTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (viewLoanTextView == null) {
        break missingId;
      }

      id = R.id.viewStartLoan;
      LinearLayout viewStartLoan = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewStartLoan == null) {
        break missingId;
      }

      // All thirteen lookups have succeeded by this point; the root must be a RelativeLayout or
      // the cast throws ClassCastException.
      return new InvitationOptionsBinding((RelativeLayout) rootView, buttonDone, dividerView,
          binding_inviteWithEmailLayout, binding_inviteWithSMSLayout, layoutNameEdit, progressBar,
          textViewEdit, textViewEmail, textViewPhone, textViewTitle, textViewUsername,
          viewLoanTextView, viewStartLoan);
    }
    // id holds the id whose lookup failed; getResourceName turns it into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed, final references to the 23 views of the activity_edit_contact layout, whose root is
 * a ScrollView. An inflate overload inflates the layout and hands its root to bind, and bind can
 * also be called directly on a tree inflated elsewhere. bind resolves each child by id, and any
 * absent id stops the binding with an exception naming that id. Address, city, email, first, last,
 * state, unit and zip each have a NeonInlineField and a TextView. Phone has a
 * NeonInlinePhoneInputField with its TextView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import io.pridevia.lionecapital.R;
import io.pridevia.pridevia.presentation.views.NeonInlineField;
import io.pridevia.pridevia.presentation.views.NeonInlinePhoneInputField;

public final class EditContactBinding {
  public final NeonInlineField addressNeonField;

  public final TextView addressTextView;

  public final ImageView avatarImageView;

  public final NeonInlineField cityNeonField;

  public final TextView cityTextView;

  public final RelativeLayout containerLayout;

  public final LinearLayout deleteContactLayout;

  public final Button deleteInvitationButton;

  public final NeonInlineField emailNeonField;

  public final TextView emailTextView;

  public final NeonInlineField firstNeonField;

  public final TextView firstTextView;

  public final NeonInlineField lastNeonField;

  public final TextView lastTextView;

  /**
   * Typed NeonInlinePhoneInputField, unlike the other inputs. The assignment in bind casts to this
   * class, so the view with id phoneNeonField must be one, or bind fails with ClassCastException.
   */
  public final NeonInlinePhoneInputField phoneNeonField;

  public final TextView phoneTextView;

  public final NeonInlineField stateNeonField;

  public final TextView stateTextView;

  public final NeonInlineField unitNeonField;

  public final TextView unitTextView;

  public final LinearLayout userLayout;

  public final NeonInlineField zipCodeNeonField;

  public final TextView zipTextView;

  /**
   * Private and reachable only through getRoot. Its ScrollView type matches the cast in bind.
   */
  private final ScrollView rootView;

  /**
   * Private so that instances come only from bind, which checks every argument for null before
   * this call. Most arguments share a type, so the compiler does not catch a swap of two
   * TextViews. A new view must therefore go at the same position here, in the call in bind and in
   * the assignments.
   */
  private EditContactBinding(ScrollView rootView, NeonInlineField addressNeonField,
      TextView addressTextView, ImageView avatarImageView, NeonInlineField cityNeonField,
      TextView cityTextView, RelativeLayout containerLayout, LinearLayout deleteContactLayout,
      Button deleteInvitationButton, NeonInlineField emailNeonField, TextView emailTextView,
      NeonInlineField firstNeonField, TextView firstTextView, NeonInlineField lastNeonField,
      TextView lastTextView, NeonInlinePhoneInputField phoneNeonField, TextView phoneTextView,
      NeonInlineField stateNeonField, TextView stateTextView, NeonInlineField unitNeonField,
      TextView unitTextView, LinearLayout userLayout, NeonInlineField zipCodeNeonField,
      TextView zipTextView) {
    this.rootView = rootView;
    this.addressNeonField = addressNeonField;
    this.addressTextView = addressTextView;
    this.avatarImageView = avatarImageView;
    this.cityNeonField = cityNeonField;
    this.cityTextView = cityTextView;
    this.containerLayout = containerLayout;
    this.deleteContactLayout = deleteContactLayout;
    this.deleteInvitationButton = deleteInvitationButton;
    this.emailNeonField = emailNeonField;
    this.emailTextView = emailTextView;
    this.firstNeonField = firstNeonField;
    this.firstTextView = firstTextView;
    this.lastNeonField = lastNeonField;
    this.lastTextView = lastTextView;
    this.phoneNeonField = phoneNeonField;
    this.phoneTextView = phoneTextView;
    this.stateNeonField = stateNeonField;
    this.stateTextView = stateTextView;
    this.unitNeonField = unitNeonField;
    this.unitTextView = unitTextView;
    this.userLayout = userLayout;
    this.zipCodeNeonField = zipCodeNeonField;
    this.zipTextView = zipTextView;
  }

  /**
   * Requires rootView to be a ScrollView containing all 23 ids. Each step sets id first and then
   * looks the view up, so after a break out of the labeled block, id names exactly the view that
   * was absent. The typed local on the left decides the cast, so an id that exists with an
   * incompatible class throws ClassCastException instead of the missing-view error.
   */
  public static EditContactBinding bind(View rootView) {
    int id;
    missingId: {
      // Lookups run in alphabetical order of the ids, which is also the order in which a missing
      // view is detected.
      id = R.id.addressNeonField;
      NeonInlineField addressNeonField = ViewBindings.findChildViewById(rootView, id);
      if (addressNeonField == null) {
        break missingId;
      }

      id = R.id.addressTextView;
      TextView addressTextView = ViewBindings.findChildViewById(rootView, id);
      if (addressTextView == null) {
        break missingId;
      }

      id = R.id.avatarImageView;
      ImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.cityNeonField;
      NeonInlineField cityNeonField = ViewBindings.findChildViewById(rootView, id);
      if (cityNeonField == null) {
        break missingId;
      }

      id = R.id.cityTextView;
      TextView cityTextView = ViewBindings.findChildViewById(rootView, id);
      if (cityTextView == null) {
        break missingId;
      }

      // containerLayout, deleteContactLayout and userLayout are layout containers, yet each is
      // required just like the inputs. Removing one from the layout makes bind throw.
      id = R.id.containerLayout;
      RelativeLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.deleteContactLayout;
      LinearLayout deleteContactLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteContactLayout == null) {
        break missingId;
      }

      id = R.id.deleteInvitationButton;
      Button deleteInvitationButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteInvitationButton == null) {
        break missingId;
      }

      id = R.id.emailNeonField;
      NeonInlineField emailNeonField = ViewBindings.findChildViewById(rootView, id);
      if (emailNeonField == null) {
        break missingId;
      }

      id = R.id.emailTextView;
      TextView emailTextView = ViewBindings.findChildViewById(rootView, id);
      if (emailTextView == null) {
        break missingId;
      }

      id = R.id.firstNeonField;
      NeonInlineField firstNeonField = ViewBindings.findChildViewById(rootView, id);
      if (firstNeonField == null) {
        break missingId;
      }

      id = R.id.firstTextView;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.lastNeonField;
      NeonInlineField lastNeonField = ViewBindings.findChildViewById(rootView, id);
      if (lastNeonField == null) {
        break missingId;
      }

      id = R.id.lastTextView;
      TextView lastTextView = ViewBindings.findChildViewById(rootView, id);
      if (lastTextView == null) {
        break missingId;
      }

      id = R.id.phoneNeonField;
      NeonInlinePhoneInputField phoneNeonField = ViewBindings.findChildViewById(rootView, id);
      if (phoneNeonField == null) {
        break missingId;
      }

      id = R.id.phoneTextView;
      TextView phoneTextView = ViewBindings.findChildViewById(rootView, id);
      if (phoneTextView == null) {
        break missingId;
      }

      id = R.id.stateNeonField;
      NeonInlineField stateNeonField = ViewBindings.findChildViewById(rootView, id);
      if (stateNeonField == null) {
        break missingId;
      }

      id = R.id.stateTextView;
      TextView stateTextView = ViewBindings.findChildViewById(rootView, id);
      if (stateTextView == null) {
        break missingId;
      }

      id = R.id.unitNeonField;
      NeonInlineField unitNeonField = ViewBindings.findChildViewById(rootView, id);
      if (unitNeonField == null) {
        break missingId;
      }

      id = R.id.unitTextView;
      TextView unitTextView = ViewBindings.findChildViewById(rootView, id);
      if (unitTextView == null) {
        break missingId;
      }

      id = R.id.userLayout;
      LinearLayout userLayout = ViewBindings.findChildViewById(rootView, id);
      if (userLayout == null) {
        break missingId;
      }

      id = R.id.zipCodeNeonField;
      NeonInlineField zipCodeNeonField = ViewBindings.findChildViewById(rootView, id);
      if (zipCodeNeonField == null) {
        break missingId;
      }

      id = R.id.zipTextView;
      TextView zipTextView = ViewBindings.findChildViewById(rootView, id);
      if (zipTextView == null) {
        break missingId;
      }

      // Reached only after all 23 lookups succeed. The ScrollView cast throws ClassCastException
      // if bind is given a root of another class.
      return new EditContactBinding((ScrollView) rootView, addressNeonField, addressTextView,
          avatarImageView, cityNeonField, cityTextView, containerLayout, deleteContactLayout,
          deleteInvitationButton, emailNeonField, emailTextView, firstNeonField, firstTextView,
          lastNeonField, lastTextView, phoneNeonField, phoneTextView, stateNeonField, stateTextView,
          unitNeonField, unitTextView, userLayout, zipCodeNeonField, zipTextView);
    }
    // Reached only by a break. With several views absent, only the first in lookup order is named.
    // For example, if both cityTextView and zipTextView are missing, the message names
    // cityTextView, resolved by getResourceName into package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static EditContactBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent, so the root receives no layout parameters from a container and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  public static EditContactBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false, so the inflated root itself is returned and passed to bind.
    // Attaching is done afterwards by addView, which needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_edit_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public ScrollView getRoot() {
    return rootView;
  }
}

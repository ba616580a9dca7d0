/*
 * Binds the activity_link_account layout: two NeonInlineField inputs with their labels, a
 * CloseKeyboardView, several buttons, and logo and text views. inflate builds the view tree and
 * hands its root to bind. bind fetches each child by id, stops at the first required view that is
 * absent, and otherwise passes all references to the private constructor. Unlike the other
 * bindings here, the root is kept as a plain View, so bind never casts it. The two learn-more
 * fields are the only ones not checked; every other field is non-null once an instance exists.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.pridevia.lionecapital.R;
import io.pridevia.pridevia.presentation.views.CloseKeyboardView;
import io.pridevia.pridevia.presentation.views.NeonInlineField;


public final class LinkAccountBinding {
  /**
   * Plain View type, so bind accepts a root of any class and getRoot returns it as given.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CloseKeyboardView closeKeyboardView;

  @NonNull
  public final ImageView geoTrustImageView;

  @NonNull
  public final Button homePageButton;

  @NonNull
  public final TextView infoTextView;

  @NonNull
  public final Button learnMoreButton;

  /**
   * bind always stores null here, so any use must check for null first.
   */
  @Nullable
  public final Button learnMoreButton2;

  @NonNull
  public final Button linkAccountButton;

  @NonNull
  public final TextView noteTextView;

  @NonNull
  public final NeonInlineField onlineIdNeonField;

  @NonNull
  public final TextView onlineIdTextView;

  @NonNull
  public final NeonInlineField passCodeNeonField;

  @NonNull
  public final TextView passCodeTextView;

  @NonNull
  public final TextView showPasscodeTextView;

  @NonNull
  public final ImageView sourceLogoImageView;

  @NonNull
  public final TextView sourceNameTextView;

  private LinkAccountBinding(@NonNull View rootView, @NonNull CloseKeyboardView closeKeyboardView,
      @NonNull ImageView geoTrustImageView, @NonNull Button homePageButton,
      @NonNull TextView infoTextView, @Nullable Button learnMoreButton,
      @Nullable Button learnMoreButton2, @NonNull Button linkAccountButton,
      @NonNull TextView noteTextView, @NonNull NeonInlineField onlineIdNeonField,
      @NonNull TextView onlineIdTextView, @NonNull NeonInlineField passCodeNeonField,
      @NonNull TextView passCodeTextView, @NonNull TextView showPasscodeTextView,
      @NonNull ImageView sourceLogoImageView, @NonNull TextView sourceNameTextView) {
    this.rootView = rootView;
    this.closeKeyboardView = closeKeyboardView;
    this.geoTrustImageView = geoTrustImageView;
    this.homePageButton = homePageButton;
    this.infoTextView = infoTextView;
    this.learnMoreButton = learnMoreButton;
    this.learnMoreButton2 = learnMoreButton2;
    this.linkAccountButton = linkAccountButton;
    this.noteTextView = noteTextView;
    this.onlineIdNeonField = onlineIdNeonField;
    this.onlineIdTextView = onlineIdTextView;
    this.passCodeNeonField = passCodeNeonField;
    this.passCodeTextView = passCodeTextView;
    this.showPasscodeTextView = showPasscodeTextView;
    this.sourceLogoImageView = sourceLogoImageView;
    this.sourceNameTextView = sourceNameTextView;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinkAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that root is the layout's own top view rather than the parent that
    // inflate(..., true) would return.
    View root = inflater.inflate(R.layout.activity_link_account, parent, false);
    // A true attachToParent needs a non-null parent; with null, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinkAccountBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its
    // resource name.
    int id;
    // A failed required lookup jumps to the throw below, with id still naming that view.
    missingId: {
      id = R.id.closeKeyboardView;
      CloseKeyboardView closeKeyboardView =
          (CloseKeyboardView) ViewBindings.findChildViewById(rootView, id);
      if (closeKeyboardView == null) {
        break missingId;
      }

      id = R.id.geoTrustImageView;
      ImageView geoTrustImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (geoTrustImageView == null) {
        break missingId;
      }

      id = R.id.homePageButton;
      Button homePageButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (homePageButton == null) {
        break missingId;
      }

      id = R.id.infoTextView;
      TextView infoTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (infoTextView == null) {
        break missingId;
      }

      // The learn-more buttons are optional and may be null.
      Button learnMoreButton =
          (Button) ViewBindings.findChildViewById(rootView, R.id.learnMoreButton);

      // The layout holds one learn-more button only.
      Button learnMoreButton2 = null;

      // Required checks resume here after the optional learn-more lookup. That lookup did not
      // assign id, so id now moves straight from infoTextView to linkAccountButton.
      id = R.id.linkAccountButton;
      Button linkAccountButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (linkAccountButton == null) {
        break missingId;
      }

      id = R.id.noteTextView;
      TextView noteTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noteTextView == null) {
        break missingId;
      }

      // Cast to NeonInlineField, so the view carrying this id must be of that class. A view of
      // another class gives ClassCastException rather than the missing-view message.
      id = R.id.onlineIdNeonField;
      NeonInlineField onlineIdNeonField =
          (NeonInlineField) ViewBindings.findChildViewById(rootView, id);
      if (onlineIdNeonField == null) {
        break missingId;
      }

      id = R.id.onlineIdTextView;
      TextView onlineIdTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (onlineIdTextView == null) {
        break missingId;
      }

      // Same rule as the online id field: the passcode field must be a NeonInlineField, and its
      // label is checked separately just after.
      id = R.id.passCodeNeonField;
      NeonInlineField passCodeNeonField =
          (NeonInlineField) ViewBindings.findChildViewById(rootView, id);
      if (passCodeNeonField == null) {
        break missingId;
      }

      id = R.id.passCodeTextView;
      TextView passCodeTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (passCodeTextView == null) {
        break missingId;
      }

      id = R.id.showPasscodeTextView;
      TextView showPasscodeTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (showPasscodeTextView == null) {
        break missingId;
      }

      id = R.id.sourceLogoImageView;
      ImageView sourceLogoImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (sourceLogoImageView == null) {
        break missingId;
      }

      id = R.id.sourceNameTextView;
      TextView sourceNameTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sourceNameTextView == null) {
        break missingId;
      }

      // rootView is passed uncast, so the binding holds whatever view the caller gave.
      return new LinkAccountBinding(rootView, closeKeyboardView,
          geoTrustImageView, homePageButton, infoTextView, learnMoreButton, learnMoreButton2,
          linkAccountButton, noteTextView, onlineIdNeonField, onlineIdTextView, passCodeNeonField,
          passCodeTextView, showPasscodeTextView, sourceLogoImageView, sourceNameTextView);
    }
    // Reached only through a break. If passCodeNeonField and all later views are absent, id is
    // R.id.passCodeNeonField, because checking stops at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the contact form screen: a RelativeLayout holding titled entry fields for full name,
 * email, subject and message, plus a send button and a title. inflate creates the layout and
 * passes its root to bind. bind checks the ten required children one by one and collects them,
 * with the root, into a holder of final references. The first absent child aborts with a
 * NullPointerException naming its id. The entry fields are cast to NeonInlineField and
 * NeonInlineFieldMultyline, so the views declared in the layout must be of those types.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.pridevia.lionecapital.R;
import io.pridevia.pridevia.presentation.views.NeonInlineField;
import io.pridevia.pridevia.presentation.views.NeonInlineFieldMultyline;

public final class ContactUsBinding {
  @NonNull
  private final RelativeLayout root;

  /**
   * Same object as root, because bind fills it by casting the root, not by a lookup.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final NeonInlineField emailNeonField;

  @NonNull
  public final TextView emailTitle;

  @NonNull
  public final NeonInlineField fullNameNeonField;

  @NonNull
  public final TextView fullNameTitle;

  /**
   * The only field of type NeonInlineFieldMultyline, so a plain NeonInlineField under this id in
   * the layout would fail the cast in bind.
   */
  @NonNull
  public final NeonInlineFieldMultyline messageNeonField;

  @NonNull
  public final TextView messageTitle;

  @NonNull
  public final Button sendMessageButton;

  @NonNull
  public final NeonInlineField subjectNeonField;

  @NonNull
  public final TextView subjectTitle;

  @NonNull
  public final TextView title;

  private ContactUsBinding(@NonNull RelativeLayout root, @NonNull RelativeLayout contentLayout,
      @NonNull NeonInlineField emailNeonField, @NonNull TextView emailTitle,
      @NonNull NeonInlineField fullNameNeonField, @NonNull TextView fullNameTitle,
      @NonNull NeonInlineFieldMultyline messageNeonField, @NonNull TextView messageTitle,
      @NonNull Button sendMessageButton, @NonNull NeonInlineField subjectNeonField,
      @NonNull TextView subjectTitle, @NonNull TextView title) {
    this.root = root;
    this.contentLayout = contentLayout;
    this.emailNeonField = emailNeonField;
    this.emailTitle = emailTitle;
    this.fullNameNeonField = fullNameNeonField;
    this.fullNameTitle = fullNameTitle;
    this.messageNeonField = messageNeonField;
    this.messageTitle = messageTitle;
    this.sendMessageButton = sendMessageButton;
    this.subjectNeonField = subjectNeonField;
    this.subjectTitle = subjectTitle;
    this.title = title;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Shortcut for inflating with no parent and without attaching.
   */
  @NonNull
  public static ContactUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater give the root the parent's
    // layout params without adding it; the add happens below only when requested.
    View root = inflater.inflate(R.layout.activity_contact_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactUsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Cast first, so a root that is not a RelativeLayout throws ClassCastException before any
      // child is checked.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      NeonInlineField emailNeonField = (NeonInlineField) ViewBindings.findChildViewById(rootView, R.id.emailNeonField);
      if (emailNeonField == null) {
        id = R.id.emailNeonField;
        break missingId;
      }

      TextView emailTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.emailTitle);
      if (emailTitle == null) {
        id = R.id.emailTitle;
        break missingId;
      }

      NeonInlineField fullNameNeonField = (NeonInlineField) ViewBindings.findChildViewById(rootView, R.id.fullNameNeonField);
      if (fullNameNeonField == null) {
        id = R.id.fullNameNeonField;
        break missingId;
      }

      TextView fullNameTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.fullNameTitle);
      if (fullNameTitle == null) {
        id = R.id.fullNameTitle;
        break missingId;
      }

      NeonInlineFieldMultyline messageNeonField = (NeonInlineFieldMultyline) ViewBindings.findChildViewById(rootView, R.id.messageNeonField);
      if (messageNeonField == null) {
        id = R.id.messageNeonField;
        break missingId;
      }

      TextView messageTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.messageTitle);
      if (messageTitle == null) {
        id = R.id.messageTitle;
        break missingId;
      }

      Button sendMessageButton = (Button) ViewBindings.findChildViewById(rootView, R.id.sendMessageButton);
      if (sendMessageButton == null) {
        id = R.id.sendMessageButton;
        break missingId;
      }

      NeonInlineField subjectNeonField = (NeonInlineField) ViewBindings.findChildViewById(rootView, R.id.subjectNeonField);
      if (subjectNeonField == null) {
        id = R.id.subjectNeonField;
        break missingId;
      }

      TextView subjectTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.subjectTitle);
      if (subjectTitle == null) {
        id = R.id.subjectTitle;
        break missingId;
      }

      // Checked last, so when several views are missing the report names the earliest in this
      // order; for example, emailNeonField is named before title.
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }

      return new ContactUsBinding((RelativeLayout) rootView, contentLayout, emailNeonField, emailTitle,
          fullNameNeonField, fullNameTitle, messageNeonField, messageTitle, sendMessageButton,
          subjectNeonField, subjectTitle, title);
    }
    // Reached only through a break, with id holding the failing view's id; getResourceName turns
    // it into a readable name for the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

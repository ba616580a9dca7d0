/*
 * Provides typed references to the views of the view_loan_folder_contact_user_item layout, whose
 * root is a FrameLayout. inflate builds the tree and passes its root to bind. bind looks up
 * seventeen children by id in order and takes rootFrame straight from the root by cast. Any
 * missing child stops the sequence and raises a NullPointerException naming its id; otherwise the
 * binding is built with all fields final.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.pridevia.lionecapital.R;

/**
 * Instances come only from bind, which reads the view_loan_folder_contact_user_item layout, so id
 * changes in that layout must be mirrored in bind.
 */
public final class ViewRenneRoContactUserItemBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView avatarImageView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView fullNameTextView;

  @NonNull
  public final ImageView imageView12;

  @NonNull
  public final ImageView imageView13;

  @NonNull
  public final ImageView imageView14;

  /**
   * rootFrame is not looked up. bind sets it to the root view itself, so rootFrame and getRoot()
   * refer to the same FrameLayout object.
   */
  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final TextView resendInvitationTv;

  @NonNull
  public final TextView textAddress;

  @NonNull
  public final TextView textEmail;

  @NonNull
  public final TextView textEmailAddress;

  @NonNull
  public final TextView textTelephone;

  @NonNull
  public final TextView textTitleBorrower;

  @NonNull
  public final TextView textView32;

  @NonNull
  public final TextView textView44;

  @NonNull
  public final TextView textView48;

  /**
   * view2 and view3 are typed as plain View, so their lookups accept any widget class under those
   * ids.
   */
  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  /**
   * Arguments map one-to-one onto fields, and rootFrame arrives as the same object as rootView.
   * The order in bind's call must match, because most parameters share the types TextView or
   * ImageView.
   */
  private ViewRenneRoContactUserItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView avatarImageView, @NonNull TextView descriptionTextView,
      @NonNull TextView fullNameTextView, @NonNull ImageView imageView12,
      @NonNull ImageView imageView13, @NonNull ImageView imageView14,
      @NonNull FrameLayout rootFrame, @NonNull TextView resendInvitationTv,
      @NonNull TextView textAddress, @NonNull TextView textEmail,
      @NonNull TextView textEmailAddress, @NonNull TextView textTelephone,
      @NonNull TextView textTitleBorrower, @NonNull TextView textView32,
      @NonNull TextView textView44, @NonNull TextView textView48, @NonNull View view2,
      @NonNull View view3) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.descriptionTextView = descriptionTextView;
    this.fullNameTextView = fullNameTextView;
    this.imageView12 = imageView12;
    this.imageView13 = imageView13;
    this.imageView14 = imageView14;
    this.rootFrame = rootFrame;
    this.resendInvitationTv = resendInvitationTv;
    this.textAddress = textAddress;
    this.textEmail = textEmail;
    this.textEmailAddress = textEmailAddress;
    this.textTelephone = textTelephone;
    this.textTitleBorrower = textTitleBorrower;
    this.textView32 = textView32;
    this.textView44 = textView44;
    this.textView48 = textView48;
    this.view2 = view2;
    this.view3 = view3;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the inflater does not apply the root element's layout
   * attributes.
   */
  @NonNull
  public static ViewRenneRoContactUserItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since addView is called on it. Inflating with
   * attach false returns the layout root, which is the view bind requires.
   */
  @NonNull
  public static ViewRenneRoContactUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_loan_folder_contact_user_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are resolved in declaration order. A view of the wrong class under a matching id
   * fails at its assignment with ClassCastException instead of the missing-view error.
   */
  @NonNull
  public static ViewRenneRoContactUserItemBinding bind(@NonNull View rootView) {
    // Each missing view breaks out to the error below, with id holding its resource id.
    int id;
    missingId: {
      id = R.id.avatarImageView;
      ImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.fullNameTextView;
      TextView fullNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (fullNameTextView == null) {
        break missingId;
      }

      id = R.id.imageView12;
      ImageView imageView12 = ViewBindings.findChildViewById(rootView, id);
      if (imageView12 == null) {
        break missingId;
      }

      id = R.id.imageView13;
      ImageView imageView13 = ViewBindings.findChildViewById(rootView, id);
      if (imageView13 == null) {
        break missingId;
      }

      id = R.id.imageView14;
      ImageView imageView14 = ViewBindings.findChildViewById(rootView, id);
      if (imageView14 == null) {
        break missingId;
      }

      // The root is cast here, between lookups. A non-FrameLayout root therefore fails with
      // ClassCastException after the first six children are found and before the remaining eleven
      // ids are checked.
      FrameLayout rootFrame = (FrameLayout) rootView;

      id = R.id.resendInvitationTv;
      TextView resendInvitationTv = ViewBindings.findChildViewById(rootView, id);
      if (resendInvitationTv == null) {
        break missingId;
      }

      // Lookup uses the snake_case id text_address while the local and field are textAddress; the
      // next three lookups follow the same pattern. Renaming a field does not change which id is
      // searched.
      id = R.id.text_address;
      TextView textAddress = ViewBindings.findChildViewById(rootView, id);
      if (textAddress == null) {
        break missingId;
      }

      id = R.id.text_email;
      TextView textEmail = ViewBindings.findChildViewById(rootView, id);
      if (textEmail == null) {
        break missingId;
      }

      id = R.id.text_email_address;
      TextView textEmailAddress = ViewBindings.findChildViewById(rootView, id);
      if (textEmailAddress == null) {
        break missingId;
      }

      id = R.id.text_telephone;
      TextView textTelephone = ViewBindings.findChildViewById(rootView, id);
      if (textTelephone == null) {
        break missingId;
      }

      id = R.id.textTitleBorrower;
      TextView textTitleBorrower = ViewBindings.findChildViewById(rootView, id);
      if (textTitleBorrower == null) {
        break missingId;
      }

      id = R.id.textView32;
      TextView textView32 = ViewBindings.findChildViewById(rootView, id);
      if (textView32 == null) {
        break missingId;
      }

      id = R.id.textView44;
      TextView textView44 = ViewBindings.findChildViewById(rootView, id);
      if (textView44 == null) {
        break missingId;
      }

      id = R.id.textView48;
      TextView textView48 = ViewBindings.findChildViewById(rootView, id);
      if (textView48 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed. rootView is cast again here for the root
      // field.
      return new ViewRenneRoContactUserItemBinding((FrameLayout) rootView, avatarImageView,
          descriptionTextView, fullNameTextView, imageView12, imageView13, imageView14, rootFrame,
          resendInvitationTv, textAddress, textEmail, textEmailAddress, textTelephone,
          textTitleBorrower, textView32, textView44, textView48, view2, view3);
    }
    // id keeps the value set just before the failed lookup, so getResourceName reports that view's
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

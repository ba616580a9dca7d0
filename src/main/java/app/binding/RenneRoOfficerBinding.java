/*
 * Binds a layout rooted in a LinearLayout that holds background and profile images, four text
 * views, message and refer images, and a CardView. inflate builds view_loan_folder_officer and
 * passes the root to bind. bind looks up nine children by id in order and returns a binding only
 * if all exist; otherwise a NullPointerException names the first id it could not find. One field,
 * messageLayout, is not looked up, because bind sets it to the root itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import io.pridevia.lionecapital.R;


public final class RenneRoOfficerBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under the id backgroundProfile; profileImageView uses imgProfile.
   */
  @NonNull
  public final ImageView backgroundImageView;

  @NonNull
  public final ImageView profileImageView;

  /**
   * The four text views come from the ids lenderDescr, lenderID, lenderName and lenderRol, in
   * field order.
   */
  @NonNull
  public final TextView lenderDescriptionTextView;

  @NonNull
  public final TextView lenderIdTextView;

  @NonNull
  public final TextView lenderNameTextView;

  @NonNull
  public final TextView lenderRoleTextView;

  /**
   * Same object as rootView, so changes made through it act on the whole layout root, not on a
   * nested container.
   */
  @NonNull
  public final LinearLayout messageLayout;

  /**
   * An ImageView under the id message, distinct from messageLayout.
   */
  @NonNull
  public final ImageView messageImageView;

  /**
   * A CardView under the id pager; referImageView comes from the id refer.
   */
  @NonNull
  public final CardView pagerCardView;

  @NonNull
  public final ImageView referImageView;

  private RenneRoOfficerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backgroundImageView, @NonNull ImageView profileImageView,
      @NonNull TextView lenderDescriptionTextView, @NonNull TextView lenderIdTextView,
      @NonNull TextView lenderNameTextView, @NonNull TextView lenderRoleTextView,
      @NonNull LinearLayout messageLayout, @NonNull ImageView messageImageView,
      @NonNull CardView pagerCardView, @NonNull ImageView referImageView) {
    this.rootView = rootView;
    this.backgroundImageView = backgroundImageView;
    this.profileImageView = profileImageView;
    this.lenderDescriptionTextView = lenderDescriptionTextView;
    this.lenderIdTextView = lenderIdTextView;
    this.lenderNameTextView = lenderNameTextView;
    this.lenderRoleTextView = lenderRoleTextView;
    this.messageLayout = messageLayout;
    this.messageImageView = messageImageView;
    this.pagerCardView = pagerCardView;
    this.referImageView = referImageView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenneRoOfficerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenneRoOfficerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout params only. attachToParent true calls addView on parent,
    // which must then be non-null.
    View root = inflater.inflate(R.layout.view_loan_folder_officer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenneRoOfficerBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup so a break reports it. For example, if lenderID is absent, the
    // searches from lenderName onward never run, and the message names lenderID.
    missingId: {
      id = R.id.backgroundProfile;
      ImageView backgroundImageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.backgroundProfile);
      if (backgroundImageView == null) {
        break missingId;
      }

      id = R.id.imgProfile;
      ImageView profileImageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imgProfile);
      if (profileImageView == null) {
        break missingId;
      }

      id = R.id.lenderDescr;
      TextView lenderDescriptionTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.lenderDescr);
      if (lenderDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.lenderID;
      TextView lenderIdTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.lenderID);
      if (lenderIdTextView == null) {
        break missingId;
      }

      id = R.id.lenderName;
      TextView lenderNameTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.lenderName);
      if (lenderNameTextView == null) {
        break missingId;
      }

      id = R.id.lenderRol;
      TextView lenderRoleTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.lenderRol);
      if (lenderRoleTextView == null) {
        break missingId;
      }

      // No lookup and no id update happen here, so this step cannot break out. It only fails, with
      // ClassCastException, if the root is not a LinearLayout.
      LinearLayout messageLayout = (LinearLayout) rootView;

      id = R.id.message;
      ImageView messageImageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.message);
      if (messageImageView == null) {
        break missingId;
      }

      id = R.id.pager;
      CardView pagerCardView = (CardView) ViewBindings.findChildViewById(rootView, R.id.pager);
      if (pagerCardView == null) {
        break missingId;
      }

      id = R.id.refer;
      ImageView referImageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.refer);
      if (referImageView == null) {
        break missingId;
      }

      return new RenneRoOfficerBinding((LinearLayout) rootView, backgroundImageView,
          profileImageView, lenderDescriptionTextView, lenderIdTextView, lenderNameTextView,
          lenderRoleTextView, messageLayout, messageImageView, pagerCardView, referImageView);
    }
    // getResourceName gives the package:id/entry form of the id left by the failed step.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the contact-details layout so callers reach its twenty-two child views through final
 * fields instead of repeated lookups. Callers either inflate the layout, which hands the new root
 * to bind, or call bind on a view tree that already exists. bind looks each child up by id in a
 * fixed order and stops at the first one absent, throwing an exception that names that id, so any
 * binding it returns has every field set. All fields are final and assigned once, in the private
 * constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import io.pridevia.lionecapital.R;

/**
 * Instances can only come from bind, because the constructor is private, so an instance never
 * exists with a child missing.
 */
public final class ActivityContactDetailsBinding {
  /**
   * Kept private and exposed through getRootView. It is the same object bind received, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout actionsLayout;

  @NonNull
  public final TextView actionsTextView;

  @NonNull
  public final TextView addressTextView;

  @NonNull
  public final TextView addressTitleTextView;

  @NonNull
  public final ImageView avatarImageView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView emailTextView;

  @NonNull
  public final TextView emailTitleTextView;

  @NonNull
  public final TextView fullNameTextView;

  @NonNull
  public final ImageButton phoneImageButton;

  @NonNull
  public final TextView phoneTextView;

  @NonNull
  public final TextView phoneTitleTextView;

  @NonNull
  public final LinearLayout referLayout;

  @NonNull
  public final TextView referTextView;

  @NonNull
  public final TextView resendInvitationTextView;

  @NonNull
  public final View separatorView1;

  @NonNull
  public final View separatorView2;

  @NonNull
  public final View separatorView3;

  @NonNull
  public final View separatorView4;

  @NonNull
  public final LinearLayout userInfoLayout;

  @NonNull
  public final LinearLayout viewAssociatedLayout;

  @NonNull
  public final TextView viewAssociatedTextView;

  /**
   * Only bind calls this, and only after every lookup succeeded, so each argument is non-null.
   * Many parameters share the TextView type, so two swapped arguments would still compile and
   * would bind fields to the wrong views; the order must match the call in bind.
   */
  private ActivityContactDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout actionsLayout, @NonNull TextView actionsTextView,
      @NonNull TextView addressTextView, @NonNull TextView addressTitleTextView,
      @NonNull ImageView avatarImageView, @NonNull TextView descriptionTextView,
      @NonNull TextView emailTextView, @NonNull TextView emailTitleTextView,
      @NonNull TextView fullNameTextView, @NonNull ImageButton phoneImageButton,
      @NonNull TextView phoneTextView, @NonNull TextView phoneTitleTextView,
      @NonNull LinearLayout referLayout, @NonNull TextView referTextView,
      @NonNull TextView resendInvitationTextView, @NonNull View separatorView1,
      @NonNull View separatorView2, @NonNull View separatorView3, @NonNull View separatorView4,
      @NonNull LinearLayout userInfoLayout, @NonNull LinearLayout viewAssociatedLayout,
      @NonNull TextView viewAssociatedTextView) {
    this.rootView = rootView;
    this.actionsLayout = actionsLayout;
    this.actionsTextView = actionsTextView;
    this.addressTextView = addressTextView;
    this.addressTitleTextView = addressTitleTextView;
    this.avatarImageView = avatarImageView;
    this.descriptionTextView = descriptionTextView;
    this.emailTextView = emailTextView;
    this.emailTitleTextView = emailTitleTextView;
    this.fullNameTextView = fullNameTextView;
    this.phoneImageButton = phoneImageButton;
    this.phoneTextView = phoneTextView;
    this.phoneTitleTextView = phoneTitleTextView;
    this.referLayout = referLayout;
    this.referTextView = referTextView;
    this.resendInvitationTextView = resendInvitationTextView;
    this.separatorView1 = separatorView1;
    this.separatorView2 = separatorView2;
    this.separatorView3 = separatorView3;
    this.separatorView4 = separatorView4;
    this.userInfoLayout = userInfoLayout;
    this.viewAssociatedLayout = viewAssociatedLayout;
    this.viewAssociatedTextView = viewAssociatedTextView;
  }

  /**
   * Returns the view bind was given, typed as RelativeLayout. This is the view to place in a
   * hierarchy when inflate was called without attaching.
   */
  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. The root gets no layout parameters from a container,
   * and the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static ActivityContactDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is handed to the inflater only so it can build layout parameters for the root.
   * Attaching is done here with addView instead. Passing attachToParent as true with a null parent
   * throws a NullPointerException at addView.
   */
  @NonNull
  public static ActivityContactDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than parent, which is
    // the view bind must receive.
    View root = inflater.inflate(R.layout.activity_contact_details, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so if a child is missing the exception is thrown after the
      // root has already been added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds views with these ids, not only on one fresh from
   * inflate. Lookups run in field order and the first absent id ends the search. For example, if
   * referLayout is absent, the twelve lookups before it succeed, id stays at R.id.referLayout and
   * the message names that resource; the views after it are never checked.
   */
  @NonNull
  public static ActivityContactDetailsBinding bind(@NonNull View rootView) {
    // The id of the last lookup names the missing view in the exception.
    int id;
    // break missingId leaves the block with id still set to the failed lookup. The block can only
    // be left through a break, because its last statement is a return.
    missingId: {
      id = R.id.actionsLayout;
      // findChildViewById returns a generic type, so this assignment casts. A view that has this
      // id but is of another type throws ClassCastException here instead of breaking out.
      RelativeLayout actionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionsLayout == null) {
        break missingId;
      }

      id = R.id.actionsTextView;
      TextView actionsTextView = ViewBindings.findChildViewById(rootView, id);
      if (actionsTextView == null) {
        break missingId;
      }

      id = R.id.addressTextView;
      TextView addressTextView = ViewBindings.findChildViewById(rootView, id);
      if (addressTextView == null) {
        break missingId;
      }

      id = R.id.addressTitleTextView;
      TextView addressTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (addressTitleTextView == null) {
        break missingId;
      }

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

      id = R.id.emailTextView;
      TextView emailTextView = ViewBindings.findChildViewById(rootView, id);
      if (emailTextView == null) {
        break missingId;
      }

      id = R.id.emailTitleTextView;
      TextView emailTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (emailTitleTextView == null) {
        break missingId;
      }

      id = R.id.fullNameTextView;
      TextView fullNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (fullNameTextView == null) {
        break missingId;
      }

      id = R.id.phoneImageButton;
      ImageButton phoneImageButton = ViewBindings.findChildViewById(rootView, id);
      if (phoneImageButton == null) {
        break missingId;
      }

      id = R.id.phoneTextView;
      TextView phoneTextView = ViewBindings.findChildViewById(rootView, id);
      if (phoneTextView == null) {
        break missingId;
      }

      id = R.id.phoneTitleTextView;
      TextView phoneTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (phoneTitleTextView == null) {
        break missingId;
      }

      id = R.id.referLayout;
      LinearLayout referLayout = ViewBindings.findChildViewById(rootView, id);
      if (referLayout == null) {
        break missingId;
      }

      id = R.id.referTextView;
      TextView referTextView = ViewBindings.findChildViewById(rootView, id);
      if (referTextView == null) {
        break missingId;
      }

      id = R.id.resendInvitationTextView;
      TextView resendInvitationTextView = ViewBindings.findChildViewById(rootView, id);
      if (resendInvitationTextView == null) {
        break missingId;
      }

      // The separators are typed as plain View, so a view of any class that carries these ids is
      // accepted.
      id = R.id.separatorView1;
      View separatorView1 = ViewBindings.findChildViewById(rootView, id);
      if (separatorView1 == null) {
        break missingId;
      }

      id = R.id.separatorView2;
      View separatorView2 = ViewBindings.findChildViewById(rootView, id);
      if (separatorView2 == null) {
        break missingId;
      }

      id = R.id.separatorView3;
      View separatorView3 = ViewBindings.findChildViewById(rootView, id);
      if (separatorView3 == null) {
        break missingId;
      }

      id = R.id.separatorView4;
      View separatorView4 = ViewBindings.findChildViewById(rootView, id);
      if (separatorView4 == null) {
        break missingId;
      }

      id = R.id.userInfoLayout;
      LinearLayout userInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (userInfoLayout == null) {
        break missingId;
      }

      id = R.id.viewAssociatedLayout;
      LinearLayout viewAssociatedLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewAssociatedLayout == null) {
        break missingId;
      }

      id = R.id.viewAssociatedTextView;
      TextView viewAssociatedTextView = ViewBindings.findChildViewById(rootView, id);
      if (viewAssociatedTextView == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout only after all the lookups. A root of another type
      // therefore throws ClassCastException even when every child is present.
      return new ActivityContactDetailsBinding((RelativeLayout) rootView, actionsLayout,
          actionsTextView, addressTextView, addressTitleTextView, avatarImageView,
          descriptionTextView, emailTextView, emailTitleTextView, fullNameTextView,
          phoneImageButton, phoneTextView, phoneTitleTextView, referLayout, referTextView,
          resendInvitationTextView, separatorView1, separatorView2, separatorView3, separatorView4,
          userInfoLayout, viewAssociatedLayout, viewAssociatedTextView);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // a readable name instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the view_loan_folder_update_invitation_user_item layout: a FrameLayout containing a
 * background and a foreground RelativeLayout, text views, an avatar and a remove button. inflate
 * builds the tree and calls bind. bind resolves seven child ids in order and throws on the first
 * missing one. It reuses the root itself as containerLayout, so getRoot and containerLayout return
 * the same object.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.pridevia.lionecapital.R;

public final class RenneRoInvitationUserItemBinding {
  private final FrameLayout rootView;

  public final TextView actionTextView;

  public final ImageView avatarImageView;

  public final RelativeLayout backgroundLayout;

  public final TextView descriptionTextView;

  public final RelativeLayout foregroundLayout;

  public final TextView fullNameTextView;

  /**
   * Never looked up by id. bind sets it to the root view itself.
   */
  public final FrameLayout containerLayout;

  public final ImageButton removeImageButton;

  /**
   * rootView and containerLayout receive the same reference. Three parameters are TextView and two
   * are RelativeLayout, so swapping two of the same type in the call would compile but bind the
   * wrong views.
   */
  private RenneRoInvitationUserItemBinding(FrameLayout rootView,
      TextView actionTextView, ImageView avatarImageView,
      RelativeLayout backgroundLayout, TextView descriptionTextView,
      RelativeLayout foregroundLayout, TextView fullNameTextView,
      FrameLayout containerLayout, ImageButton removeImageButton) {
    this.rootView = rootView;
    this.actionTextView = actionTextView;
    this.avatarImageView = avatarImageView;
    this.backgroundLayout = backgroundLayout;
    this.descriptionTextView = descriptionTextView;
    this.foregroundLayout = foregroundLayout;
    this.fullNameTextView = fullNameTextView;
    this.containerLayout = containerLayout;
    this.removeImageButton = removeImageButton;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static RenneRoInvitationUserItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RenneRoInvitationUserItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false so the parent only supplies layout
    // params. addView needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_loan_folder_update_invitation_user_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RenneRoInvitationUserItemBinding bind(View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.actionTextView;
      TextView actionTextView = ViewBindings.findChildViewById(rootView, id);
      if (actionTextView == null) {
        break missingId;
      }

      id = R.id.avatarImageView;
      ImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.backgroundLayout;
      RelativeLayout backgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (backgroundLayout == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.foregroundLayout;
      RelativeLayout foregroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (foregroundLayout == null) {
        break missingId;
      }

      id = R.id.fullNameTextView;
      TextView fullNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (fullNameTextView == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root is taken by a cast instead.
      // This cast runs before removeImageButton is checked, so a root that is not a FrameLayout
      // throws ClassCastException even if that button is also missing.
      FrameLayout containerLayout = (FrameLayout) rootView;

      id = R.id.removeImageButton;
      ImageButton removeImageButton = ViewBindings.findChildViewById(rootView, id);
      if (removeImageButton == null) {
        break missingId;
      }

      return new RenneRoInvitationUserItemBinding((FrameLayout) rootView, actionTextView,
          avatarImageView, backgroundLayout, descriptionTextView, foregroundLayout, fullNameTextView,
          containerLayout, removeImageButton);
    }
    // For example, if every view is present except removeImageButton, the message names
    // removeImageButton, because the root cast above has already succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

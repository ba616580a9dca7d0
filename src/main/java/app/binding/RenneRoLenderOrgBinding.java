/*
 * Binds the view_loan_folder_lender_org layout to one object holding its FrameLayout root and 21
 * typed fields. The inflate overloads build the tree and hand its root to bind. bind looks up 20
 * children by id in a fixed order, takes the root itself as frameLayout, and constructs the
 * binding only when every lookup succeeds. The first id not found ends the sequence and is named
 * in a NullPointerException, so callers get either every field set or an exception.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import io.pridevia.lionecapital.R;

public final class RenneRoLenderOrgBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView actionArchiveTextView;

  @NonNull
  public final TextView actionTextView;

  @NonNull
  public final ImageView archiveImageView;

  @NonNull
  public final TextView archivedTextView;

  /**
   * backgroundLeftLayout and backgroundRightLayout are separate RelativeLayouts looked up by their
   * own ids. bind sets no visibility or position on them, so their arrangement comes from the
   * layout.
   */
  @NonNull
  public final RelativeLayout backgroundLeftLayout;

  @NonNull
  public final RelativeLayout backgroundRightLayout;

  @NonNull
  public final TextView borrowerNameTextView;

  /**
   * Both RecyclerViews, borrowers and milestones, are returned without any adapter or layout
   * manager being set here; that setup is left to the caller.
   */
  @NonNull
  public final RecyclerView borrowers;

  @NonNull
  public final ImageView deleteImageView;

  @NonNull
  public final ConstraintLayout foregroundLayout;

  /**
   * The same object as rootView, cast from it in bind rather than looked up, so it cannot trigger
   * the missing-id message.
   */
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView loanDescriptionTextView;

  /**
   * Holds the view under id menu_layout, the only id here whose spelling differs from its field
   * name.
   */
  @NonNull
  public final LinearLayout menuLayout;

  @NonNull
  public final RecyclerView milestones;

  @NonNull
  public final TextView newDocumentsTextView;

  @NonNull
  public final TextView newMessagesTextView;

  @NonNull
  public final TextView openFolder;

  @NonNull
  public final TextView origination;

  @NonNull
  public final TextView statusDaysTextView;

  @NonNull
  public final LinearLayout statusLayout;

  @NonNull
  public final TextView statusTextView;

  /**
   * Private; bind is its only caller and passes the root twice, once as rootView and once as
   * frameLayout.
   */
  private RenneRoLenderOrgBinding(@NonNull FrameLayout rootView,
      @NonNull TextView actionArchiveTextView, @NonNull TextView actionTextView,
      @NonNull ImageView archiveImageView, @NonNull TextView archivedTextView,
      @NonNull RelativeLayout backgroundLeftLayout, @NonNull RelativeLayout backgroundRightLayout,
      @NonNull TextView borrowerNameTextView, @NonNull RecyclerView borrowers,
      @NonNull ImageView deleteImageView, @NonNull ConstraintLayout foregroundLayout,
      @NonNull FrameLayout frameLayout, @NonNull TextView loanDescriptionTextView,
      @NonNull LinearLayout menuLayout, @NonNull RecyclerView milestones,
      @NonNull TextView newDocumentsTextView, @NonNull TextView newMessagesTextView,
      @NonNull TextView openFolder, @NonNull TextView origination,
      @NonNull TextView statusDaysTextView, @NonNull LinearLayout statusLayout,
      @NonNull TextView statusTextView) {
    this.rootView = rootView;
    this.actionArchiveTextView = actionArchiveTextView;
    this.actionTextView = actionTextView;
    this.archiveImageView = archiveImageView;
    this.archivedTextView = archivedTextView;
    this.backgroundLeftLayout = backgroundLeftLayout;
    this.backgroundRightLayout = backgroundRightLayout;
    this.borrowerNameTextView = borrowerNameTextView;
    this.borrowers = borrowers;
    this.deleteImageView = deleteImageView;
    this.foregroundLayout = foregroundLayout;
    this.frameLayout = frameLayout;
    this.loanDescriptionTextView = loanDescriptionTextView;
    this.menuLayout = menuLayout;
    this.milestones = milestones;
    this.newDocumentsTextView = newDocumentsTextView;
    this.newMessagesTextView = newMessagesTextView;
    this.openFolder = openFolder;
    this.origination = origination;
    this.statusDaysTextView = statusDaysTextView;
    this.statusLayout = statusLayout;
    this.statusTextView = statusTextView;
  }

  /**
   * Returns the FrameLayout root, the same reference stored in frameLayout.
   */
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenneRoLenderOrgBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater applies no parent layout params to the root, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenneRoLenderOrgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflated root rather than the parent comes back; the
    // parent still shapes the root's layout params when one is given.
    View root = inflater.inflate(R.layout.view_loan_folder_lender_org, parent, false);
    // Passing attachToParent true with a null parent throws NullPointerException at the addView
    // call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a FrameLayout root whose tree holds all 20 looked-up ids. Views are checked in the
   * order of the assignments below, and the first absent one stops the rest.
   */
  @NonNull
  public static RenneRoLenderOrgBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // Worked case: if the first nine ids resolve but foregroundLayout is missing, id equals
      // R.id.foregroundLayout at the break, the frameLayout cast never runs, and the message names
      // that resource.
      id = R.id.actionArchiveTextView;
      TextView actionArchiveTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.actionArchiveTextView);
      if (actionArchiveTextView == null) {
        break missingId;
      }

      id = R.id.actionTextView;
      // Each cast assumes the widget class declared in the layout; a view found under the id with
      // a different class throws ClassCastException rather than the missing-view message.
      TextView actionTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.actionTextView);
      if (actionTextView == null) {
        break missingId;
      }

      id = R.id.archiveImageView;
      ImageView archiveImageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.archiveImageView);
      if (archiveImageView == null) {
        break missingId;
      }

      id = R.id.archivedTextView;
      TextView archivedTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.archivedTextView);
      if (archivedTextView == null) {
        break missingId;
      }

      id = R.id.backgroundLeftLayout;
      RelativeLayout backgroundLeftLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.backgroundLeftLayout);
      if (backgroundLeftLayout == null) {
        break missingId;
      }

      id = R.id.backgroundRightLayout;
      RelativeLayout backgroundRightLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.backgroundRightLayout);
      if (backgroundRightLayout == null) {
        break missingId;
      }

      id = R.id.borrowerNameTextView;
      TextView borrowerNameTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.borrowerNameTextView);
      if (borrowerNameTextView == null) {
        break missingId;
      }

      id = R.id.borrowers;
      RecyclerView borrowers = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.borrowers);
      if (borrowers == null) {
        break missingId;
      }

      id = R.id.deleteImageView;
      ImageView deleteImageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.deleteImageView);
      if (deleteImageView == null) {
        break missingId;
      }

      id = R.id.foregroundLayout;
      ConstraintLayout foregroundLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.foregroundLayout);
      if (foregroundLayout == null) {
        break missingId;
      }

      // Cast between lookups, not at the start, so a root of the wrong class fails with
      // ClassCastException only after the first ten lookups have succeeded.
      FrameLayout frameLayout = (FrameLayout) rootView;

      id = R.id.loanDescriptionTextView;
      TextView loanDescriptionTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.loanDescriptionTextView);
      if (loanDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.menu_layout;
      LinearLayout menuLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.menu_layout);
      if (menuLayout == null) {
        break missingId;
      }

      id = R.id.milestones;
      RecyclerView milestones = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.milestones);
      if (milestones == null) {
        break missingId;
      }

      id = R.id.newDocumentsTextView;
      TextView newDocumentsTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.newDocumentsTextView);
      if (newDocumentsTextView == null) {
        break missingId;
      }

      id = R.id.newMessagesTextView;
      TextView newMessagesTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.newMessagesTextView);
      if (newMessagesTextView == null) {
        break missingId;
      }

      id = R.id.openFolder;
      TextView openFolder = (TextView) ViewBindings.findChildViewById(rootView, R.id.openFolder);
      if (openFolder == null) {
        break missingId;
      }

      id = R.id.origination;
      TextView origination = (TextView) ViewBindings.findChildViewById(rootView, R.id.origination);
      if (origination == null) {
        break missingId;
      }

      id = R.id.statusDaysTextView;
      TextView statusDaysTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.statusDaysTextView);
      if (statusDaysTextView == null) {
        break missingId;
      }

      id = R.id.statusLayout;
      LinearLayout statusLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.statusLayout);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.statusTextView;
      TextView statusTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.statusTextView);
      if (statusTextView == null) {
        break missingId;
      }

      // The root is cast again here; since the frameLayout cast already succeeded, this cast
      // cannot fail at this point.
      return new RenneRoLenderOrgBinding((FrameLayout) rootView, actionArchiveTextView,
          actionTextView, archiveImageView, archivedTextView, backgroundLeftLayout,
          backgroundRightLayout, borrowerNameTextView, borrowers, deleteImageView, foregroundLayout,
          frameLayout, loanDescriptionTextView, menuLayout, milestones, newDocumentsTextView,
          newMessagesTextView, openFolder, origination, statusDaysTextView, statusLayout,
          statusTextView);
    }
    // id still holds the last id tried, which is the first missing one, and getResourceName turns
    // it into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

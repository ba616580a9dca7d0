/*
 * Binds the children of a collapsing toolbar layout to typed fields: a progress bar, text views
 * such as borrowersTitleTextView, loanAmountTextView, renneRoNameTextView and textViewInfo, the
 * close, warning and property images, a divider, a toolbar and a warning layout. There is no
 * inflate here, so the layout is inflated elsewhere and its root is passed to bind. bind fetches
 * all thirteen children in field order, then wraps them with the root cast to
 * CollapsingToolbarLayout. It throws NullPointerException naming the first ID not found.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import io.pridevia.lionecapital.R;

public final class CollapsingToolbarBinding {
  private final CollapsingToolbarLayout rootView;

  public final ProgressBar borrowersProgressBar;

  public final TextView borrowersTitleTextView;

  /**
   * Held as a plain View, so bind does no cast for it and a view of any type with this ID is
   * accepted.
   */
  public final View dividerView;

  public final ImageView imageViewClose;

  public final ImageView imageViewWarning;

  public final TextView loanAmountTextView;

  public final TextView renneRoNameTextView;

  public final TextView renneRoStateTextView;

  public final TextView loanPurposeTextView;

  public final ImageView propertyImageView;

  public final TextView textViewInfo;

  /**
   * This is the androidx appcompat Toolbar; a platform android.widget.Toolbar carrying this ID
   * would fail the cast in bind.
   */
  public final Toolbar toolbarToCollapse;

  public final RelativeLayout warningLayout;

  private CollapsingToolbarBinding(CollapsingToolbarLayout rootView,
      ProgressBar borrowersProgressBar, TextView borrowersTitleTextView,
      View dividerView, ImageView imageViewClose,
      ImageView imageViewWarning, TextView loanAmountTextView,
      TextView renneRoNameTextView, TextView renneRoStateTextView,
      TextView loanPurposeTextView, ImageView propertyImageView,
      TextView textViewInfo, Toolbar toolbarToCollapse,
      RelativeLayout warningLayout) {
    this.rootView = rootView;
    this.borrowersProgressBar = borrowersProgressBar;
    this.borrowersTitleTextView = borrowersTitleTextView;
    this.dividerView = dividerView;
    this.imageViewClose = imageViewClose;
    this.imageViewWarning = imageViewWarning;
    this.loanAmountTextView = loanAmountTextView;
    this.renneRoNameTextView = renneRoNameTextView;
    this.renneRoStateTextView = renneRoStateTextView;
    this.loanPurposeTextView = loanPurposeTextView;
    this.propertyImageView = propertyImageView;
    this.textViewInfo = textViewInfo;
    this.toolbarToCollapse = toolbarToCollapse;
    this.warningLayout = warningLayout;
  }

  public CollapsingToolbarLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be the CollapsingToolbarLayout itself, since it is cast to that type once all
   * lookups pass.
   */
  public static CollapsingToolbarBinding bind(View rootView) {
    int id;
    // Lookups run in field order, with id tracking the current one; the first null breaks out with
    // id naming that view. For example, a missing loanAmountTextView ends the block after five
    // successful lookups, and the message names loanAmountTextView.
    missingId: {
      id = R.id.borrowersProgressBar;
      ProgressBar borrowersProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.borrowersProgressBar);
      if (borrowersProgressBar == null) {
        break missingId;
      }

      id = R.id.borrowersTitleTextView;
      TextView borrowersTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.borrowersTitleTextView);
      if (borrowersTitleTextView == null) {
        break missingId;
      }

      id = R.id.dividerView;
      // The only lookup without a cast, which matches the View type of dividerView.
      View dividerView = ViewBindings.findChildViewById(rootView, R.id.dividerView);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.imageViewClose;
      ImageView imageViewClose = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageViewClose);
      if (imageViewClose == null) {
        break missingId;
      }

      id = R.id.imageViewWarning;
      ImageView imageViewWarning = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageViewWarning);
      if (imageViewWarning == null) {
        break missingId;
      }

      id = R.id.loanAmountTextView;
      TextView loanAmountTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.loanAmountTextView);
      if (loanAmountTextView == null) {
        break missingId;
      }

      id = R.id.renneRoNameTextView;
      TextView renneRoNameTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.renneRoNameTextView);
      if (renneRoNameTextView == null) {
        break missingId;
      }

      id = R.id.renneRoStateTextView;
      TextView renneRoStateTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.renneRoStateTextView);
      if (renneRoStateTextView == null) {
        break missingId;
      }

      id = R.id.loanPurposeTextView;
      TextView loanPurposeTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.loanPurposeTextView);
      if (loanPurposeTextView == null) {
        break missingId;
      }

      id = R.id.propertyImageView;
      ImageView propertyImageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.propertyImageView);
      if (propertyImageView == null) {
        break missingId;
      }

      id = R.id.textViewInfo;
      TextView textViewInfo = (TextView) ViewBindings.findChildViewById(rootView, R.id.textViewInfo);
      if (textViewInfo == null) {
        break missingId;
      }

      id = R.id.toolbarToCollapse;
      Toolbar toolbarToCollapse = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.toolbarToCollapse);
      if (toolbarToCollapse == null) {
        break missingId;
      }

      id = R.id.warningLayout;
      RelativeLayout warningLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.warningLayout);
      if (warningLayout == null) {
        break missingId;
      }

      // All thirteen lookups succeeded here, so every field of the new binding is non-null.
      return new CollapsingToolbarBinding((CollapsingToolbarLayout) rootView, borrowersProgressBar,
          borrowersTitleTextView, dividerView, imageViewClose, imageViewWarning, loanAmountTextView,
          renneRoNameTextView, renneRoStateTextView, loanPurposeTextView, propertyImageView,
          textViewInfo, toolbarToCollapse, warningLayout);
    }
    // The message ends with the resource name of the first missing ID, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a tabbed screen rooted in a StickyNestedScrollView and inflated from the
 * fragment_loan_folder layout. Four tabs (checklist, details, invite and lenderFiles) each
 * contribute an icon, a label and a tab layout. Alongside them sit the tabButtons bar and the
 * tabcontent frame. inflate creates the layout and calls bind, which resolves the fourteen
 * required children in a fixed order and throws a NullPointerException naming the first one
 * missing. The scrollView field is the root itself, so root and scrollView always point to the
 * same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.pridevia.lionecapital.R;
import io.pridevia.pridevia.presentation.views.StickyNestedScrollView;

public final class RenneRoBinding {
  /**
   * Returned by getRoot; the same StickyNestedScrollView object is also exposed as scrollView.
   */
  @NonNull
  private final StickyNestedScrollView root;

  @NonNull
  public final ImageView checklistButtonImage;

  @NonNull
  public final TextView checklistButtonTextView;

  /**
   * Looked up independently of checklistButtonImage and checklistButtonTextView; bind does not
   * check how the three views are nested.
   */
  @NonNull
  public final LinearLayout checklistTabLayout;

  @NonNull
  public final ImageView detailsButtonImage;

  @NonNull
  public final TextView detailsButtonTextView;

  @NonNull
  public final LinearLayout detailsTabLayout;

  @NonNull
  public final ImageView inviteButtonImage;

  @NonNull
  public final TextView inviteButtonTextView;

  @NonNull
  public final LinearLayout inviteTabLayout;

  @NonNull
  public final ImageView lenderFilesButtonImage;

  @NonNull
  public final TextView lenderFilesButtonTextView;

  @NonNull
  public final LinearLayout lenderFilesTabLayout;

  /**
   * Not looked up: bind casts the root into this field, so it can never be the missing view.
   */
  @NonNull
  public final StickyNestedScrollView scrollView;

  @NonNull
  public final LinearLayout tabButtons;

  /**
   * bind requires a FrameLayout under the lowercase id tabcontent; a view of another type under
   * that id fails the cast.
   */
  @NonNull
  public final FrameLayout tabcontent;

  private RenneRoBinding(@NonNull StickyNestedScrollView root,
      @NonNull ImageView checklistButtonImage, @NonNull TextView checklistButtonTextView,
      @NonNull LinearLayout checklistTabLayout, @NonNull ImageView detailsButtonImage,
      @NonNull TextView detailsButtonTextView, @NonNull LinearLayout detailsTabLayout,
      @NonNull ImageView inviteButtonImage, @NonNull TextView inviteButtonTextView,
      @NonNull LinearLayout inviteTabLayout, @NonNull ImageView lenderFilesButtonImage,
      @NonNull TextView lenderFilesButtonTextView, @NonNull LinearLayout lenderFilesTabLayout,
      @NonNull StickyNestedScrollView scrollView, @NonNull LinearLayout tabButtons,
      @NonNull FrameLayout tabcontent) {
    this.root = root;
    this.checklistButtonImage = checklistButtonImage;
    this.checklistButtonTextView = checklistButtonTextView;
    this.checklistTabLayout = checklistTabLayout;
    this.detailsButtonImage = detailsButtonImage;
    this.detailsButtonTextView = detailsButtonTextView;
    this.detailsTabLayout = detailsTabLayout;
    this.inviteButtonImage = inviteButtonImage;
    this.inviteButtonTextView = inviteButtonTextView;
    this.inviteTabLayout = inviteTabLayout;
    this.lenderFilesButtonImage = lenderFilesButtonImage;
    this.lenderFilesButtonTextView = lenderFilesButtonTextView;
    this.lenderFilesTabLayout = lenderFilesTabLayout;
    this.scrollView = scrollView;
    this.tabButtons = tabButtons;
    this.tabcontent = tabcontent;
  }

  @NonNull
  public StickyNestedScrollView getRoot() {
    return root;
  }

  /**
   * Inflates detached and with no parent layout params.
   */
  @NonNull
  public static RenneRoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenneRoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout params but attachToRoot false, so it returns the
    // StickyNestedScrollView root that bind casts, not the parent.
    View root = inflater.inflate(R.layout.fragment_loan_folder, parent, false);
    // Adding by hand keeps the returned view as the layout root; with attachToParent true, parent
    // must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenneRoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The twelve tab lookups run tab by tab, icon then label then layout, so a layout missing
      // only the invite views reports inviteButtonImage first.
      ImageView checklistButtonImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.checklistButtonImage);
      if (checklistButtonImage == null) {
        id = R.id.checklistButtonImage;
        break missingId;
      }

      TextView checklistButtonTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.checklistButtonTextView);
      if (checklistButtonTextView == null) {
        id = R.id.checklistButtonTextView;
        break missingId;
      }

      LinearLayout checklistTabLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.checklistTabLayout);
      if (checklistTabLayout == null) {
        id = R.id.checklistTabLayout;
        break missingId;
      }

      ImageView detailsButtonImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.detailsButtonImage);
      if (detailsButtonImage == null) {
        id = R.id.detailsButtonImage;
        break missingId;
      }

      TextView detailsButtonTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.detailsButtonTextView);
      if (detailsButtonTextView == null) {
        id = R.id.detailsButtonTextView;
        break missingId;
      }

      LinearLayout detailsTabLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.detailsTabLayout);
      if (detailsTabLayout == null) {
        id = R.id.detailsTabLayout;
        break missingId;
      }

      ImageView inviteButtonImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.inviteButtonImage);
      if (inviteButtonImage == null) {
        id = R.id.inviteButtonImage;
        break missingId;
      }

      TextView inviteButtonTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.inviteButtonTextView);
      if (inviteButtonTextView == null) {
        id = R.id.inviteButtonTextView;
        break missingId;
      }

      LinearLayout inviteTabLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.inviteTabLayout);
      if (inviteTabLayout == null) {
        id = R.id.inviteTabLayout;
        break missingId;
      }

      ImageView lenderFilesButtonImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.lenderFilesButtonImage);
      if (lenderFilesButtonImage == null) {
        id = R.id.lenderFilesButtonImage;
        break missingId;
      }

      TextView lenderFilesButtonTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.lenderFilesButtonTextView);
      if (lenderFilesButtonTextView == null) {
        id = R.id.lenderFilesButtonTextView;
        break missingId;
      }

      LinearLayout lenderFilesTabLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.lenderFilesTabLayout);
      if (lenderFilesTabLayout == null) {
        id = R.id.lenderFilesTabLayout;
        break missingId;
      }

      // Sits between lookups but cannot fail through absence; a root of another type throws
      // ClassCastException here, after twelve children have already been found.
      StickyNestedScrollView scrollView = (StickyNestedScrollView) rootView;

      LinearLayout tabButtons = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.tabButtons);
      if (tabButtons == null) {
        id = R.id.tabButtons;
        break missingId;
      }

      FrameLayout tabcontent = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.tabcontent);
      if (tabcontent == null) {
        id = R.id.tabcontent;
        break missingId;
      }

      // scrollView and the first argument are the same object, cast twice from rootView.
      return new RenneRoBinding((StickyNestedScrollView) rootView, checklistButtonImage,
          checklistButtonTextView, checklistTabLayout, detailsButtonImage, detailsButtonTextView,
          detailsTabLayout, inviteButtonImage, inviteButtonTextView, inviteTabLayout,
          lenderFilesButtonImage, lenderFilesButtonTextView, lenderFilesTabLayout, scrollView,
          tabButtons, tabcontent);
    }
    // Only the break paths reach here, with id set to the failing view; for example, the message
    // names tabcontent when every other child exists.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

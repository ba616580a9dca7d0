/*
 * Binds the views of the dialog_add_new_condition layout to typed fields of one object. The
 * inflate overloads create the view tree and hand its root to bind, which looks up each required
 * child by id in a fixed order. It builds the binding only when every lookup succeeds. The first
 * id that cannot be found stops the sequence and is reported by resource name in a
 * NullPointerException, so a caller gets either a fully populated binding or an exception.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.pridevia.lionecapital.R;

public final class AddNewConditionBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  /**
   * Holds the ConstraintLayout found under id constraintLayout4; callers reach it through the
   * field name, not the id.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View dividerView;

  /**
   * Holds the view with id dividerView3; like dividerView it is typed as a plain View, so any
   * widget class with that id is accepted.
   */
  @NonNull
  public final View secondDividerView;

  @NonNull
  public final ImageView templateIcon;

  /**
   * The five option icons map in order to ids imageView17, imageView18, imageView19, imageView20
   * and imageView202, so renaming a field does not change which view it receives.
   */
  @NonNull
  public final ImageView optionIconOne;

  @NonNull
  public final ImageView optionIconTwo;

  @NonNull
  public final ImageView optionIconThree;

  @NonNull
  public final ImageView optionIconFour;

  @NonNull
  public final ImageView optionIconFive;

  @NonNull
  public final ConstraintLayout optionNewDocument;

  @NonNull
  public final ConstraintLayout optionNewTemplate;

  @NonNull
  public final ConstraintLayout optionSmartForm;

  /**
   * Looked up like the other children; bind does not set its visibility, so its initial state
   * comes from the layout.
   */
  @NonNull
  public final ProgressBar progressLoadingTemplates;

  /**
   * descriptionView through extraView hold, in order, the text views with ids textView29,
   * textView47, textView5, textView50, textView51, textView52 and textView522.
   */
  @NonNull
  public final TextView descriptionView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView labelView;

  @NonNull
  public final TextView hintView;

  @NonNull
  public final TextView noteView;

  @NonNull
  public final TextView detailView;

  @NonNull
  public final TextView extraView;

  @NonNull
  public final TextView titleNewTaskView;

  /**
   * Private, so bind is the only way to get an instance, and bind calls it only after every lookup
   * returned non-null.
   */
  private AddNewConditionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull ConstraintLayout contentLayout,
      @NonNull View dividerView, @NonNull View secondDividerView, @NonNull ImageView templateIcon,
      @NonNull ImageView optionIconOne, @NonNull ImageView optionIconTwo,
      @NonNull ImageView optionIconThree, @NonNull ImageView optionIconFour,
      @NonNull ImageView optionIconFive, @NonNull ConstraintLayout optionNewDocument,
      @NonNull ConstraintLayout optionNewTemplate, @NonNull ConstraintLayout optionSmartForm,
      @NonNull ProgressBar progressLoadingTemplates, @NonNull TextView descriptionView,
      @NonNull TextView subtitleView, @NonNull TextView labelView, @NonNull TextView hintView,
      @NonNull TextView noteView, @NonNull TextView detailView, @NonNull TextView extraView,
      @NonNull TextView titleNewTaskView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.contentLayout = contentLayout;
    this.dividerView = dividerView;
    this.secondDividerView = secondDividerView;
    this.templateIcon = templateIcon;
    this.optionIconOne = optionIconOne;
    this.optionIconTwo = optionIconTwo;
    this.optionIconThree = optionIconThree;
    this.optionIconFour = optionIconFour;
    this.optionIconFive = optionIconFive;
    this.optionNewDocument = optionNewDocument;
    this.optionNewTemplate = optionNewTemplate;
    this.optionSmartForm = optionSmartForm;
    this.progressLoadingTemplates = progressLoadingTemplates;
    this.descriptionView = descriptionView;
    this.subtitleView = subtitleView;
    this.labelView = labelView;
    this.hintView = hintView;
    this.noteView = noteView;
    this.detailView = detailView;
    this.extraView = extraView;
    this.titleNewTaskView = titleNewTaskView;
  }

  /**
   * Returns the ConstraintLayout that bind received; every field above was found in its tree.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a container.
   */
  @NonNull
  public static AddNewConditionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddNewConditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets the parent supply layout params. Attaching is
    // done explicitly below, so the method always returns the inflated root rather than the
    // parent.
    View root = inflater.inflate(R.layout.dialog_add_new_condition, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent makes this call throw NullPointerException, so
      // callers must pass both or neither.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a ConstraintLayout that contains all 22 ids looked up below; on
   * success no field is null, and on failure nothing is returned.
   */
  @NonNull
  public static AddNewConditionBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // For example, if btnClose and constraintLayout4 are found but dividerView is missing, the
      // block breaks with id set to R.id.dividerView and the remaining 19 lookups never run.
      id = R.id.btnClose;
      ImageView closeButton = (ImageView) ViewBindings.findChildViewById(rootView, R.id.btnClose);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.constraintLayout4;
      // Each cast assumes the widget class in the layout; a view found under this id with a
      // different class throws ClassCastException instead of reaching the missing-id message.
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.constraintLayout4);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.dividerView;
      // Kept as a plain View with no cast, so changing the widget class for this id in the layout
      // cannot cause a ClassCastException here.
      View dividerView = ViewBindings.findChildViewById(rootView, R.id.dividerView);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.dividerView3;
      View secondDividerView = ViewBindings.findChildViewById(rootView, R.id.dividerView3);
      if (secondDividerView == null) {
        break missingId;
      }

      id = R.id.ic_template;
      ImageView templateIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ic_template);
      if (templateIcon == null) {
        break missingId;
      }

      id = R.id.imageView17;
      ImageView optionIconOne = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageView17);
      if (optionIconOne == null) {
        break missingId;
      }

      id = R.id.imageView18;
      ImageView optionIconTwo = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageView18);
      if (optionIconTwo == null) {
        break missingId;
      }

      id = R.id.imageView19;
      ImageView optionIconThree = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageView19);
      if (optionIconThree == null) {
        break missingId;
      }

      id = R.id.imageView20;
      ImageView optionIconFour = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageView20);
      if (optionIconFour == null) {
        break missingId;
      }

      id = R.id.imageView202;
      ImageView optionIconFive = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageView202);
      if (optionIconFive == null) {
        break missingId;
      }

      id = R.id.optionNewDocument;
      ConstraintLayout optionNewDocument = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.optionNewDocument);
      if (optionNewDocument == null) {
        break missingId;
      }

      id = R.id.optionNewTemplate;
      ConstraintLayout optionNewTemplate = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.optionNewTemplate);
      if (optionNewTemplate == null) {
        break missingId;
      }

      id = R.id.optionSmartForm;
      ConstraintLayout optionSmartForm = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.optionSmartForm);
      if (optionSmartForm == null) {
        break missingId;
      }

      id = R.id.progressLoadingTemplates;
      ProgressBar progressLoadingTemplates = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.progressLoadingTemplates);
      if (progressLoadingTemplates == null) {
        break missingId;
      }

      id = R.id.textView29;
      TextView descriptionView = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView29);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.textView47;
      TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView47);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView labelView = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView5);
      if (labelView == null) {
        break missingId;
      }

      id = R.id.textView50;
      TextView hintView = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView50);
      if (hintView == null) {
        break missingId;
      }

      id = R.id.textView51;
      TextView noteView = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView51);
      if (noteView == null) {
        break missingId;
      }

      id = R.id.textView52;
      TextView detailView = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView52);
      if (detailView == null) {
        break missingId;
      }

      id = R.id.textView522;
      TextView extraView = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView522);
      if (extraView == null) {
        break missingId;
      }

      id = R.id.textViewTitleNewTask;
      TextView titleNewTaskView = (TextView) ViewBindings.findChildViewById(rootView, R.id.textViewTitleNewTask);
      if (titleNewTaskView == null) {
        break missingId;
      }

      // The root is cast only after all 22 lookups succeed, so a root of the wrong class fails
      // with ClassCastException, never with the missing-view message.
      return new AddNewConditionBinding((ConstraintLayout) rootView, closeButton, contentLayout,
          dividerView, secondDividerView, templateIcon, optionIconOne, optionIconTwo,
          optionIconThree, optionIconFour, optionIconFive, optionNewDocument, optionNewTemplate,
          optionSmartForm, progressLoadingTemplates, descriptionView, subtitleView, labelView,
          hintView, noteView, detailView, extraView, titleNewTaskView);
    }
    // Only the last id assigned before the break, which is the first missing view in lookup order,
    // reaches the message; getResourceName yields the package:type/entry form of that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

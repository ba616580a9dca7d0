/*
 * Holds typed references to the fifteen child views of the activity_approve_file layout plus its
 * ScrollView root. inflate builds the view tree and hands it to bind. bind resolves each id in a
 * fixed order, stops at the first one it cannot find, and otherwise passes every view by position
 * to the private constructor. Three fields are custom Neon field widgets. fileTypeClickArea is
 * kept as a plain View, so only View methods are available on it without a cast.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import io.pridevia.lionecapital.R;
import io.pridevia.pridevia.presentation.views.NeonInlineField;
import io.pridevia.pridevia.presentation.views.NeonInlineFieldMultyline;

public final class ApproveFileBinding {
  private final ScrollView rootView;

  public final Button approveButton;

  public final ImageView approveImageView;

  public final LinearLayout bubbleLayout;

  public final TextView cancelTextView;

  public final NeonInlineField categoryField;

  public final TextView categoryTextView;

  public final NeonInlineFieldMultyline fileNameField;

  public final TextView fileNameTextView;

  /**
   * Typed as a plain View, so the layout may put any view class at this id without breaking bind.
   */
  public final View fileTypeClickArea;

  public final NeonInlineField fileTypeField;

  public final TextView fileTypeTextView;

  public final TextView newDocumentsTextView;

  public final ImageView questionImageView;

  public final TextView titleTextView;

  public final LinearLayout viewPdfLayout;

  /**
   * Arguments are positional and six of them are TextView. Swapping two TextView arguments in the
   * call inside bind would still compile but would bind the wrong views.
   */
  private ApproveFileBinding(ScrollView rootView, Button approveButton,
      ImageView approveImageView, LinearLayout bubbleLayout,
      TextView cancelTextView, NeonInlineField categoryField,
      TextView categoryTextView, NeonInlineFieldMultyline fileNameField,
      TextView fileNameTextView, View fileTypeClickArea,
      NeonInlineField fileTypeField, TextView fileTypeTextView,
      TextView newDocumentsTextView, ImageView questionImageView,
      TextView titleTextView, LinearLayout viewPdfLayout) {
    this.rootView = rootView;
    this.approveButton = approveButton;
    this.approveImageView = approveImageView;
    this.bubbleLayout = bubbleLayout;
    this.cancelTextView = cancelTextView;
    this.categoryField = categoryField;
    this.categoryTextView = categoryTextView;
    this.fileNameField = fileNameField;
    this.fileNameTextView = fileNameTextView;
    this.fileTypeClickArea = fileTypeClickArea;
    this.fileTypeField = fileTypeField;
    this.fileTypeTextView = fileTypeTextView;
    this.newDocumentsTextView = newDocumentsTextView;
    this.questionImageView = questionImageView;
    this.titleTextView = titleTextView;
    this.viewPdfLayout = viewPdfLayout;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static ApproveFileBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ApproveFileBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false so the parent only supplies layout
    // params. The manual addView below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_approve_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ApproveFileBinding bind(View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.approveButton;
      Button approveButton = ViewBindings.findChildViewById(rootView, id);
      if (approveButton == null) {
        break missingId;
      }

      id = R.id.approveImageView;
      ImageView approveImageView = ViewBindings.findChildViewById(rootView, id);
      if (approveImageView == null) {
        break missingId;
      }

      // This id is written in snake case as bubble_layout, unlike the field name bubbleLayout.
      // Searching the layout for the field name will not find it.
      id = R.id.bubble_layout;
      LinearLayout bubbleLayout = ViewBindings.findChildViewById(rootView, id);
      if (bubbleLayout == null) {
        break missingId;
      }

      id = R.id.cancelTextView;
      TextView cancelTextView = ViewBindings.findChildViewById(rootView, id);
      if (cancelTextView == null) {
        break missingId;
      }

      // The three Neon widget fields drop the word Neon from their ids. categoryField binds
      // categoryNeonField, fileNameField binds fileNameNeonField, and fileTypeField binds
      // fileTypeNeonField.
      id = R.id.categoryNeonField;
      // findChildViewById is generic, so this assignment casts the view it finds. A view of a
      // different class at this id throws ClassCastException here instead of taking the
      // missing-view path.
      NeonInlineField categoryField = ViewBindings.findChildViewById(rootView, id);
      if (categoryField == null) {
        break missingId;
      }

      id = R.id.categoryTextView;
      TextView categoryTextView = ViewBindings.findChildViewById(rootView, id);
      if (categoryTextView == null) {
        break missingId;
      }

      id = R.id.fileNameNeonField;
      NeonInlineFieldMultyline fileNameField = ViewBindings.findChildViewById(rootView, id);
      if (fileNameField == null) {
        break missingId;
      }

      id = R.id.fileNameTextView;
      TextView fileNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (fileNameTextView == null) {
        break missingId;
      }

      id = R.id.fileTypeClickArea;
      View fileTypeClickArea = ViewBindings.findChildViewById(rootView, id);
      if (fileTypeClickArea == null) {
        break missingId;
      }

      id = R.id.fileTypeNeonField;
      NeonInlineField fileTypeField = ViewBindings.findChildViewById(rootView, id);
      if (fileTypeField == null) {
        break missingId;
      }

      id = R.id.fileTypeTextView;
      TextView fileTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (fileTypeTextView == null) {
        break missingId;
      }

      id = R.id.newDocumentsTextView;
      TextView newDocumentsTextView = ViewBindings.findChildViewById(rootView, id);
      if (newDocumentsTextView == null) {
        break missingId;
      }

      id = R.id.questionImageView;
      ImageView questionImageView = ViewBindings.findChildViewById(rootView, id);
      if (questionImageView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.viewPdfLayout;
      LinearLayout viewPdfLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewPdfLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ScrollView.
      return new ApproveFileBinding((ScrollView) rootView, approveButton, approveImageView,
          bubbleLayout, cancelTextView, categoryField, categoryTextView, fileNameField,
          fileNameTextView, fileTypeClickArea, fileTypeField, fileTypeTextView, newDocumentsTextView,
          questionImageView, titleTextView, viewPdfLayout);
    }
    // getResourceName returns the full package:type/entry name. For example, if approveButton is
    // found but approveImageView is absent, the message names approveImageView and no later id is
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

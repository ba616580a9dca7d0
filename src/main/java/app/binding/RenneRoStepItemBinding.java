/*
 * Binds the view_loan_folder_step_item layout, rooted in a ConstraintLayout, to five child fields:
 * three plain Views, an AppCompatImageView and a TextView. inflate builds the tree, and bind finds
 * each child by id, checks it for null and passes all five, with the root, to the private
 * constructor. The first missing id ends bind with a NullPointerException naming it. The layout
 * resource, not the class name, identifies the XML that must keep these ids.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.pridevia.lionecapital.R;

public final class RenneRoStepItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * completedSeparator, leftSeparator and rightSeparator are plain Views, taken in bind without a
   * cast, so any widget with their ids is accepted.
   */
  @NonNull
  public final View completedSeparator;

  /**
   * Cast in bind to AppCompatImageView, so the view with id ivCompleted must be that class or a
   * subclass.
   */
  @NonNull
  public final AppCompatImageView ivCompleted;

  @NonNull
  public final View leftSeparator;

  @NonNull
  public final View rightSeparator;

  @NonNull
  public final TextView stepName;

  private RenneRoStepItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View completedSeparator, @NonNull AppCompatImageView ivCompleted,
      @NonNull View leftSeparator, @NonNull View rightSeparator, @NonNull TextView stepName) {
    this.rootView = rootView;
    this.completedSeparator = completedSeparator;
    this.ivCompleted = ivCompleted;
    this.leftSeparator = leftSeparator;
    this.rightSeparator = rightSeparator;
    this.stepName = stepName;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenneRoStepItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenneRoStepItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_loan_folder_step_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenneRoStepItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out so the error can name its id.
    int id;
    missingId: {
      // Separator fields use camelCase while their ids use underscores, so completedSeparator is
      // found under completed_separator, and a miss is reported under that id.
      id = R.id.completed_separator;
      View completedSeparator = ViewBindings.findChildViewById(rootView, R.id.completed_separator);
      if (completedSeparator == null) {
        break missingId;
      }

      id = R.id.ivCompleted;
      AppCompatImageView ivCompleted = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.ivCompleted);
      if (ivCompleted == null) {
        break missingId;
      }

      id = R.id.left_separator;
      View leftSeparator = ViewBindings.findChildViewById(rootView, R.id.left_separator);
      if (leftSeparator == null) {
        break missingId;
      }

      id = R.id.right_separator;
      View rightSeparator = ViewBindings.findChildViewById(rootView, R.id.right_separator);
      if (rightSeparator == null) {
        break missingId;
      }

      id = R.id.stepName;
      TextView stepName = (TextView) ViewBindings.findChildViewById(rootView, R.id.stepName);
      if (stepName == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only once all five children were found.
      return new RenneRoStepItemBinding((ConstraintLayout) rootView, completedSeparator,
          ivCompleted, leftSeparator, rightSeparator, stepName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

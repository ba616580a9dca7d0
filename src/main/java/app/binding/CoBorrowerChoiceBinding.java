/*
 * Binds a LinearLayout-rooted choice view and exposes its text labels, radio group and yes/no
 * buttons as final fields. bind looks up each required child of the root in a fixed order. It
 * stops at the first missing one and throws a NullPointerException carrying that view's resource
 * name; otherwise it passes every view to the private constructor. Only bind creates instances, so
 * every field is non-null once a binding exists.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;

import io.pridevia.lionecapital.R;

public final class CoBorrowerChoiceBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView addCoBorrowersTextView;

  /**
   * Refers to the same object as root, because bind fills it from the root view itself.
   */
  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final RadioGroup jointUserRadioGroup;

  @NonNull
  public final Button noButton;

  @NonNull
  public final TextView selectJointTextView;

  @NonNull
  public final Button yesButton;

  private CoBorrowerChoiceBinding(@NonNull LinearLayout root,
      @NonNull TextView addCoBorrowersTextView, @NonNull LinearLayout containerLayout,
      @NonNull RadioGroup jointUserRadioGroup, @NonNull Button noButton,
      @NonNull TextView selectJointTextView, @NonNull Button yesButton) {
    this.root = root;
    this.addCoBorrowersTextView = addCoBorrowersTextView;
    this.containerLayout = containerLayout;
    this.jointUserRadioGroup = jointUserRadioGroup;
    this.noButton = noButton;
    this.selectJointTextView = selectJointTextView;
    this.yesButton = yesButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static CoBorrowerChoiceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each break leaves the block with id set, so the code after the block runs only on failure;
    // definite assignment guarantees id has a value there.
    missingId: {
      TextView addCoBorrowersTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.addCoBorrowersTextView);
      if (addCoBorrowersTextView == null) {
        id = R.id.addCoBorrowersTextView;
        break missingId;
      }

      // Taken by casting the root rather than by lookup, so this entry can never be reported
      // missing; a root that is not a LinearLayout throws ClassCastException here.
      LinearLayout containerLayout = (LinearLayout) rootView;

      RadioGroup jointUserRadioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, R.id.jointUserRadioGroup);
      if (jointUserRadioGroup == null) {
        id = R.id.jointUserRadioGroup;
        break missingId;
      }

      Button noButton = (Button) ViewBindings.findChildViewById(rootView, R.id.noButton);
      if (noButton == null) {
        id = R.id.noButton;
        break missingId;
      }

      TextView selectJointTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.selectJointTextView);
      if (selectJointTextView == null) {
        id = R.id.selectJointTextView;
        break missingId;
      }

      Button yesButton = (Button) ViewBindings.findChildViewById(rootView, R.id.yesButton);
      if (yesButton == null) {
        id = R.id.yesButton;
        break missingId;
      }

      return new CoBorrowerChoiceBinding((LinearLayout) rootView, addCoBorrowersTextView,
          containerLayout, jointUserRadioGroup, noButton, selectJointTextView, yesButton);
    }
    // Turns the numeric id into its resource name for the message, so a missing noButton is
    // reported by that name rather than by an integer.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_loan_home_completed layout, a ConstraintLayout root holding two buttons, a
 * guideline, three images, a linear layout, four texts and a plain view. inflate creates the view
 * tree, and bind finds all twelve children by id in a fixed order. bind casts each child to its
 * declared type and passes it to the private constructor. If any id is not found, binding stops
 * with a NullPointerException that carries that id's resource name. A view of the wrong type fails
 * with a ClassCastException instead.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import io.pridevia.lionecapital.R;


public final class LoanHomeCompletedBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from id button5. startTasksButton is bound from id startTasks.
   */
  @NonNull
  public final Button actionButton;

  /**
   * Bound from id guideline11.
   */
  @NonNull
  public final Guideline guideline;

  /**
   * Bound from id imageView7. The two AppCompatImageView fields come from ivExampleTaskImg and
   * ivFinishImg.
   */
  @NonNull
  public final ImageView imageView;

  /**
   * bind casts these to AppCompatImageView, so a plain ImageView at that id would fail the cast.
   */
  @NonNull
  public final AppCompatImageView exampleTaskImageView;

  @NonNull
  public final AppCompatImageView finishImageView;

  /**
   * Bound from id linearLayout4.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final Button startTasksButton;

  /**
   * firstTextView and secondTextView come from ids textView11 and textView12.
   */
  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  /**
   * The two congrats fields come from tvCongratsDescr and tvCongratsTitle. bind casts them to
   * AppCompatTextView, so those views must be of that type or a subclass.
   */
  @NonNull
  public final AppCompatTextView congratsDescriptionTextView;

  @NonNull
  public final AppCompatTextView congratsTitleTextView;

  /**
   * Bound from id view4 with no cast, so any view type at that id is accepted.
   */
  @NonNull
  public final View dividerView;

  /**
   * Private, so only bind creates instances, after every lookup has succeeded.
   */
  private LoanHomeCompletedBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button actionButton, @NonNull Guideline guideline, @NonNull ImageView imageView,
      @NonNull AppCompatImageView exampleTaskImageView,
      @NonNull AppCompatImageView finishImageView, @NonNull LinearLayout linearLayout,
      @NonNull Button startTasksButton, @NonNull TextView firstTextView,
      @NonNull TextView secondTextView, @NonNull AppCompatTextView congratsDescriptionTextView,
      @NonNull AppCompatTextView congratsTitleTextView, @NonNull View dividerView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.guideline = guideline;
    this.imageView = imageView;
    this.exampleTaskImageView = exampleTaskImageView;
    this.finishImageView = finishImageView;
    this.linearLayout = linearLayout;
    this.startTasksButton = startTasksButton;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.congratsDescriptionTextView = congratsDescriptionTextView;
    this.congratsTitleTextView = congratsTitleTextView;
    this.dividerView = dividerView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoanHomeCompletedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoanHomeCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params, and attaching happens through the addView
    // below. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_loan_home_completed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoanHomeCompletedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The order of lookups decides which id the error names. For example, with both startTasks
      // and view4 absent, the first six lookups pass, startTasks breaks out first and is the one
      // reported.
      id = R.id.button5;
      Button actionButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.guideline11;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.imageView7;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.ivExampleTaskImg;
      AppCompatImageView exampleTaskImageView =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (exampleTaskImageView == null) {
        break missingId;
      }

      id = R.id.ivFinishImg;
      AppCompatImageView finishImageView =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (finishImageView == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.startTasks;
      Button startTasksButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (startTasksButton == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView firstTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView secondTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.tvCongratsDescr;
      AppCompatTextView congratsDescriptionTextView =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (congratsDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.tvCongratsTitle;
      AppCompatTextView congratsTitleTextView =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (congratsTitleTextView == null) {
        break missingId;
      }

      id = R.id.view4;
      // This is the only lookup here with no cast, so it cannot throw ClassCastException.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout.
      return new LoanHomeCompletedBinding((ConstraintLayout) rootView, actionButton, guideline,
          imageView, exampleTaskImageView, finishImageView, linearLayout, startTasksButton,
          firstTextView, secondTextView, congratsDescriptionTextView, congratsTitleTextView,
          dividerView);
    }
    // id holds the id of the failed lookup, since each step assigns it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

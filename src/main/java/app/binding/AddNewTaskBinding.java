/*
 * Wraps the activity_add_new_task layout: a RelativeLayout root holding a NeonInlineField for the
 * name, a SteppedSlider with its title, a milestone RadioGroup, a ScrollView, a CloseKeyboardView,
 * a page title and a nested bottom button bar. inflate creates the view tree and hands it to bind.
 * bind resolves each child by id and wraps the bottom bar in its own BottomButtonBinding, so
 * callers reach those buttons through bottomButtons. An instance exists only once every lookup has
 * succeeded.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.pridevia.lionecapital.R;
import io.pridevia.pridevia.presentation.views.CloseKeyboardView;
import io.pridevia.pridevia.presentation.views.NeonInlineField;
import io.pridevia.pridevia.presentation.views.SteppedSlider;

public final class AddNewTaskBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Child binding over the included bottom button layout, found under R.id.bottomButtonLayout
   * rather than an id matching this field's name.
   */
  @NonNull
  public final BottomButtonBinding bottomButtons;

  @NonNull
  public final CloseKeyboardView closeKeyboardView;

  @NonNull
  public final ScrollView contentScrollView;

  /**
   * Looked up under R.id.documentCountSteppedSlider, so renaming the field alone does not change
   * which view it binds.
   */
  @NonNull
  public final SteppedSlider documentCountSlider;

  @NonNull
  public final TextView documentCountTitle;

  @NonNull
  public final RadioGroup milestonesRadioGroup;

  @NonNull
  public final NeonInlineField nameNeonField;

  @NonNull
  public final TextView pageTitleTextView;

  private AddNewTaskBinding(@NonNull RelativeLayout rootView,
      @NonNull BottomButtonBinding bottomButtons, @NonNull CloseKeyboardView closeKeyboardView,
      @NonNull ScrollView contentScrollView, @NonNull SteppedSlider documentCountSlider,
      @NonNull TextView documentCountTitle, @NonNull RadioGroup milestonesRadioGroup,
      @NonNull NeonInlineField nameNeonField, @NonNull TextView pageTitleTextView) {
    this.rootView = rootView;
    this.bottomButtons = bottomButtons;
    this.closeKeyboardView = closeKeyboardView;
    this.contentScrollView = contentScrollView;
    this.documentCountSlider = documentCountSlider;
    this.documentCountTitle = documentCountTitle;
    this.milestonesRadioGroup = milestonesRadioGroup;
    this.nameNeonField = nameNeonField;
    this.pageTitleTextView = pageTitleTextView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddNewTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is inflated without layout params from a container, and it stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddNewTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params here; when attachToParent is true the parent
    // must be non-null, otherwise addView below throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_add_new_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddNewTaskBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below.
    int id;
    // id always holds the last id tried, so a failed lookup leaves the block with id naming
    // exactly the missing view; if only milestonesRadioGroup is absent, the message names its id
    // and no later lookup runs.
    missingId: {
      id = R.id.bottomButtonLayout;
      View bottomButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonLayout == null) {
        break missingId;
      }
      // The nested binding is built as soon as its root is found, before the remaining ids are
      // checked.
      BottomButtonBinding binding_bottomButtons = BottomButtonBinding.bind(bottomButtonLayout);

      id = R.id.closeKeyboardView;
      // A view of the wrong class under this id throws ClassCastException at the cast, before the
      // null check is reached.
      CloseKeyboardView closeKeyboardView = (CloseKeyboardView) ViewBindings.findChildViewById(rootView, id);
      if (closeKeyboardView == null) {
        break missingId;
      }

      id = R.id.contentScrollView;
      ScrollView contentScrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (contentScrollView == null) {
        break missingId;
      }

      id = R.id.documentCountSteppedSlider;
      SteppedSlider documentCountSlider = (SteppedSlider) ViewBindings.findChildViewById(rootView, id);
      if (documentCountSlider == null) {
        break missingId;
      }

      id = R.id.documentCountTitle;
      TextView documentCountTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (documentCountTitle == null) {
        break missingId;
      }

      id = R.id.milestonesRadioGroup;
      RadioGroup milestonesRadioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (milestonesRadioGroup == null) {
        break missingId;
      }

      id = R.id.nameNeonField;
      NeonInlineField nameNeonField = (NeonInlineField) ViewBindings.findChildViewById(rootView, id);
      if (nameNeonField == null) {
        break missingId;
      }

      id = R.id.pageTitleTextView;
      TextView pageTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pageTitleTextView == null) {
        break missingId;
      }

      // The root itself is cast to RelativeLayout, so bind must be given a root of that type or it
      // throws ClassCastException.
      return new AddNewTaskBinding((RelativeLayout) rootView, binding_bottomButtons,
          closeKeyboardView, contentScrollView, documentCountSlider, documentCountTitle,
          milestonesRadioGroup, nameNeonField, pageTitleTextView);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

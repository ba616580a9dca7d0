/*
 * Gives typed, non-null access to the child views of the R.layout.activity_choose_due_date tree.
 * The inflate overloads build that tree and pass it to bind, and bind can also wrap a tree a
 * caller already has. bind looks up each required child by ID in a fixed order and builds the
 * instance only once all five are found. Otherwise it throws, naming the first ID it could not
 * find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import io.pridevia.lionecapital.R;
import io.pridevia.pridevia.presentation.views.SelectWithDialogField;

/**
 * An object to hold references to the views defined in the corresponding XML layout file. You can
 * create an instance of this class by calling <code>inflate(LayoutInflater)</code> or
 * <code>bind(View)</code>.
 */
public final class ChooseDueDateBinding {
  /**
   * Kept private and returned by getRoot; bind casts the root to RelativeLayout, so a tree with
   * any other root type fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding built by BottomButtonBinding.bind from the child with ID buttonLinearLayout,
   * rather than the raw view.
   */
  @NonNull
  public final BottomButtonBinding buttonBar;

  @NonNull
  public final ScrollView contentScroll;

  @NonNull
  public final SelectWithDialogField dateField;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final TextView taskName;

  private ChooseDueDateBinding(@NonNull RelativeLayout rootView, @NonNull BottomButtonBinding buttonBar,
      @NonNull ScrollView contentScroll, @NonNull SelectWithDialogField dateField,
      @NonNull TextView pageTitle, @NonNull TextView taskName) {
    this.rootView = rootView;
    this.buttonBar = buttonBar;
    this.contentScroll = contentScroll;
    this.dateField = dateField;
    this.pageTitle = pageTitle;
    this.taskName = taskName;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseDueDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseDueDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the new root instead of the parent;
    // parent only supplies layout params here. Attaching is done by addView afterwards, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_choose_due_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseDueDateBinding bind(@NonNull View rootView) {
    // Set to each ID just before its lookup, so after any break it holds the ID that failed; e.g.
    // if contentScrollView is absent, id is R.id.contentScrollView and the message names that
    // resource.
    int id;
    missingId: {
      id = R.id.buttonLinearLayout;
      View buttonLinearLayout = ViewBindings.findChildViewById(rootView, R.id.buttonLinearLayout);
      if (buttonLinearLayout == null) {
        break missingId;
      }
      BottomButtonBinding buttonBar = BottomButtonBinding.bind(buttonLinearLayout);

      id = R.id.contentScrollView;
      ScrollView contentScroll = ViewBindings.findChildViewById(rootView, R.id.contentScrollView);
      if (contentScroll == null) {
        break missingId;
      }

      id = R.id.dateInputField;
      SelectWithDialogField dateField = ViewBindings.findChildViewById(rootView, R.id.dateInputField);
      if (dateField == null) {
        break missingId;
      }

      id = R.id.pageTitleTextView;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, R.id.pageTitleTextView);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.taskNameTextView;
      TextView taskName = ViewBindings.findChildViewById(rootView, R.id.taskNameTextView);
      if (taskName == null) {
        break missingId;
      }

      return new ChooseDueDateBinding((RelativeLayout) rootView, buttonBar, contentScroll,
          dateField, pageTitle, taskName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

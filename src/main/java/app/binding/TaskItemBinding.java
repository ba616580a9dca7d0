/*
 * Binds the task_item layout to typed fields for its 15 looked-up children; its SwipeLayout root
 * is exposed both through getRoot and as swipeLayout. inflate builds the tree and hands the root
 * to bind, which checks each child id in a fixed order and constructs the binding only when all of
 * them are present. A missing id stops the sequence and is named in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daimajia.swipe.SwipeLayout;

import io.pridevia.lionecapital.R;

public final class TaskItemBinding {
  @NonNull
  private final SwipeLayout rootView;

  @NonNull
  public final ImageView approveImageView;

  @NonNull
  public final LinearLayout approveLayout;

  @NonNull
  public final TextView approveTextView;

  /**
   * Looked up by id like the other children; bind places no requirement on where in the root's
   * tree this view sits.
   */
  @NonNull
  public final LinearLayout bottomWrapper;

  @NonNull
  public final RelativeLayout contentView;

  @NonNull
  public final LinearLayout editLayout;

  /**
   * Both divider fields are plain View, so no cast is made and any widget class under those ids is
   * accepted.
   */
  @NonNull
  public final View fullDividerView;

  @NonNull
  public final View shortDividerView;

  @NonNull
  public final LinearLayout statusLayout;

  /**
   * The same object as rootView, taken from the root by cast rather than by lookup, so it never
   * triggers the missing-id message.
   */
  @NonNull
  public final SwipeLayout swipeLayout;

  @NonNull
  public final TextView taskActionTextView;

  @NonNull
  public final TextView taskDescriptionTextView;

  @NonNull
  public final ImageView taskStatusImageView;

  @NonNull
  public final TextView taskStatusTextView;

  @NonNull
  public final TextView taskTitleTextView;

  @NonNull
  public final LinearLayout undoLayout;

  /**
   * Private; only bind calls it, passing the root twice, as rootView and as swipeLayout.
   */
  private TaskItemBinding(@NonNull SwipeLayout rootView, @NonNull ImageView approveImageView,
      @NonNull LinearLayout approveLayout, @NonNull TextView approveTextView,
      @NonNull LinearLayout bottomWrapper, @NonNull RelativeLayout contentView,
      @NonNull LinearLayout editLayout, @NonNull View fullDividerView,
      @NonNull View shortDividerView, @NonNull LinearLayout statusLayout,
      @NonNull SwipeLayout swipeLayout, @NonNull TextView taskActionTextView,
      @NonNull TextView taskDescriptionTextView, @NonNull ImageView taskStatusImageView,
      @NonNull TextView taskStatusTextView, @NonNull TextView taskTitleTextView,
      @NonNull LinearLayout undoLayout) {
    this.rootView = rootView;
    this.approveImageView = approveImageView;
    this.approveLayout = approveLayout;
    this.approveTextView = approveTextView;
    this.bottomWrapper = bottomWrapper;
    this.contentView = contentView;
    this.editLayout = editLayout;
    this.fullDividerView = fullDividerView;
    this.shortDividerView = shortDividerView;
    this.statusLayout = statusLayout;
    this.swipeLayout = swipeLayout;
    this.taskActionTextView = taskActionTextView;
    this.taskDescriptionTextView = taskDescriptionTextView;
    this.taskStatusImageView = taskStatusImageView;
    this.taskStatusTextView = taskStatusTextView;
    this.taskTitleTextView = taskTitleTextView;
    this.undoLayout = undoLayout;
  }

  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the inflater applies no parent layout params and nothing is attached.
   */
  @NonNull
  public static TaskItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root, not the parent, is always returned because attachToRoot is false;
    // attachment is done by addView below when asked.
    View root = inflater.inflate(R.layout.task_item, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a SwipeLayout root whose tree holds all 15 looked-up ids; the first absent id in the
   * order below ends the lookups and is reported.
   */
  @NonNull
  public static TaskItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.approveImageView;
      // Each cast assumes the widget class in the layout; a view of another class under this id
      // throws ClassCastException instead of reaching the missing-id message.
      ImageView approveImageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.approveImageView);
      if (approveImageView == null) {
        break missingId;
      }

      id = R.id.approveLayout;
      LinearLayout approveLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.approveLayout);
      if (approveLayout == null) {
        break missingId;
      }

      id = R.id.approveTextView;
      TextView approveTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.approveTextView);
      if (approveTextView == null) {
        break missingId;
      }

      id = R.id.bottomWrapper;
      LinearLayout bottomWrapper = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.bottomWrapper);
      if (bottomWrapper == null) {
        break missingId;
      }

      id = R.id.contentView;
      RelativeLayout contentView = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.contentView);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.editLayout;
      LinearLayout editLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.editLayout);
      if (editLayout == null) {
        break missingId;
      }

      id = R.id.fullDividerView;
      View fullDividerView = ViewBindings.findChildViewById(rootView, R.id.fullDividerView);
      if (fullDividerView == null) {
        break missingId;
      }

      id = R.id.shortDividerView;
      View shortDividerView = ViewBindings.findChildViewById(rootView, R.id.shortDividerView);
      if (shortDividerView == null) {
        break missingId;
      }

      id = R.id.statusLayout;
      LinearLayout statusLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.statusLayout);
      if (statusLayout == null) {
        break missingId;
      }

      // Cast after nine lookups have succeeded, so a root of the wrong class fails here with
      // ClassCastException and the remaining six ids are not checked.
      SwipeLayout swipeLayout = (SwipeLayout) rootView;

      id = R.id.taskActionTextView;
      TextView taskActionTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.taskActionTextView);
      if (taskActionTextView == null) {
        break missingId;
      }

      id = R.id.taskDescriptionTextView;
      TextView taskDescriptionTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.taskDescriptionTextView);
      if (taskDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.taskStatusImageView;
      ImageView taskStatusImageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.taskStatusImageView);
      if (taskStatusImageView == null) {
        break missingId;
      }

      id = R.id.taskStatusTextView;
      TextView taskStatusTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.taskStatusTextView);
      if (taskStatusTextView == null) {
        break missingId;
      }

      id = R.id.taskTitleTextView;
      TextView taskTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.taskTitleTextView);
      if (taskTitleTextView == null) {
        break missingId;
      }

      // Worked case: if the first 14 lookups succeed and only undoLayout is missing, id equals
      // R.id.undoLayout at the break and the message names that resource.
      id = R.id.undoLayout;
      LinearLayout undoLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.undoLayout);
      if (undoLayout == null) {
        break missingId;
      }

      // This second cast of the root cannot fail, since the same cast already succeeded for
      // swipeLayout.
      return new TaskItemBinding((SwipeLayout) rootView, approveImageView, approveLayout,
          approveTextView, bottomWrapper, contentView, editLayout, fullDividerView,
          shortDividerView, statusLayout, swipeLayout, taskActionTextView, taskDescriptionTextView,
          taskStatusImageView, taskStatusTextView, taskTitleTextView, undoLayout);
    }
    // id holds the last id assigned before the break, so only the first missing view is named, in
    // getResourceName's package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the view_loan_folder_task_soon layout, a ConstraintLayout root with an indicator, an
 * open-task image, a separator, the task text and its time, to typed fields. inflate creates the
 * tree and passes it to bind. bind requires all five children, checks them in a fixed order, and
 * throws, naming the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.pridevia.lionecapital.R;

public final class RenneRoTaskSoonBinding {
  private final ConstraintLayout root;

  public final ImageView indicator;

  /**
   * Found under the id openTask.
   */
  public final ImageView openTaskImage;

  /**
   * Plain View, so bind does no cast for it. Any view class with the separator id is accepted, and
   * only its absence fails.
   */
  public final View separator;

  public final TextView taskTextView;

  public final TextView taskTimeTextView;

  /**
   * Private, so instances come only from bind, which passes no null views.
   */
  private RenneRoTaskSoonBinding(ConstraintLayout root, ImageView indicator,
      ImageView openTaskImage, View separator, TextView taskTextView, TextView taskTimeTextView) {
    this.root = root;
    this.indicator = indicator;
    this.openTaskImage = openTaskImage;
    this.separator = separator;
    this.taskTextView = taskTextView;
    this.taskTimeTextView = taskTimeTextView;
  }

  public ConstraintLayout getRoot() {
    return root;
  }

  public static RenneRoTaskSoonBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates detached and then calls addView when attachToParent is true. In that case
   * parent must be non-null.
   */
  public static RenneRoTaskSoonBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_loan_folder_task_soon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RenneRoTaskSoonBinding bind(View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.indicator;
      ImageView indicator = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.openTask;
      ImageView openTaskImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (openTaskImage == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.task;
      TextView taskTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (taskTextView == null) {
        break missingId;
      }

      id = R.id.taskTime;
      TextView taskTimeTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (taskTimeTextView == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a ConstraintLayout passes
      // every lookup and then fails here.
      return new RenneRoTaskSoonBinding((ConstraintLayout) rootView, indicator, openTaskImage,
          separator, taskTextView, taskTimeTextView);
    }
    // Reports only the first absent id. If both the task text and its time are missing, the
    // message names task.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

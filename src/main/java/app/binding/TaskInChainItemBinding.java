/*
 * Inflates the task_in_chain_item layout and keeps typed references to its progress image, status
 * text and title text under a RelativeLayout root. bind looks the three views up in order and
 * builds the binding only when all exist; otherwise it throws naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import io.pridevia.lionecapital.R;

public final class TaskInChainItemBinding {
  private final RelativeLayout rootView;

  public final ImageView progressImageView;

  public final TextView taskStatusTextView;

  public final TextView taskTitleTextView;

  private TaskInChainItemBinding(RelativeLayout rootView,
      ImageView progressImageView, TextView taskStatusTextView,
      TextView taskTitleTextView) {
    this.rootView = rootView;
    this.progressImageView = progressImageView;
    this.taskStatusTextView = taskStatusTextView;
    this.taskTitleTextView = taskTitleTextView;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static TaskInChainItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TaskInChainItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false makes inflate return this layout's root; parent only lends layout params and is
    // attached manually below, failing with NullPointerException if null.
    View root = inflater.inflate(R.layout.task_in_chain_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TaskInChainItemBinding bind(View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.progressImageView;
      ImageView progressImageView = ViewBindings.findChildViewById(rootView, id);
      if (progressImageView == null) {
        break missingId;
      }

      id = R.id.taskStatusTextView;
      TextView taskStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (taskStatusTextView == null) {
        break missingId;
      }

      id = R.id.taskTitleTextView;
      TextView taskTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (taskTitleTextView == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout; the cast runs only after all three children are found.
      return new TaskInChainItemBinding((RelativeLayout) rootView, progressImageView,
          taskStatusTextView, taskTitleTextView);
    }
    // Reached only by a break, e.g. a missing taskTitleTextView after the other two were found
    // leaves id at R.id.taskTitleTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the views of the task_group_item layout: a RelativeLayout row with two connector views,
 * three images and a title. inflate produces the tree, optionally attaching it, and passes the
 * root to bind. bind checks the six children by id in order and fails with a NullPointerException
 * naming the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.pridevia.lionecapital.R;

/**
 * Only bind creates instances. The root and the six child fields are final and non-null once
 * built.
 */
public final class TaskGroupItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * topConnector and bottomConnector are typed as plain View, so their lookups accept any widget
   * class under those ids.
   */
  @NonNull
  public final View bottomConnector;

  @NonNull
  public final ImageView dropDownImageView;

  @NonNull
  public final ImageView infoImageView;

  @NonNull
  public final TextView milestoneTitleTextView;

  @NonNull
  public final ImageView progressImageView;

  @NonNull
  public final View topConnector;

  private TaskGroupItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomConnector, @NonNull ImageView dropDownImageView,
      @NonNull ImageView infoImageView, @NonNull TextView milestoneTitleTextView,
      @NonNull ImageView progressImageView, @NonNull View topConnector) {
    this.rootView = rootView;
    this.bottomConnector = bottomConnector;
    this.dropDownImageView = dropDownImageView;
    this.infoImageView = infoImageView;
    this.milestoneTitleTextView = milestoneTitleTextView;
    this.progressImageView = progressImageView;
    this.topConnector = topConnector;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the inflater does not apply the root element's layout attributes.
   */
  @NonNull
  public static TaskGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because addView is called on it directly.
   * Inflating with false still lets parent supply layout params, while returning the row itself
   * for bind.
   */
  @NonNull
  public static TaskGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.task_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskGroupItemBinding bind(@NonNull View rootView) {
    // Each missing view breaks out to the error below, with id holding its resource id.
    int id;
    missingId: {
      id = R.id.bottomConnector;
      View bottomConnector = ViewBindings.findChildViewById(rootView, id);
      if (bottomConnector == null) {
        break missingId;
      }

      id = R.id.dropDownImageView;
      ImageView dropDownImageView = ViewBindings.findChildViewById(rootView, id);
      if (dropDownImageView == null) {
        break missingId;
      }

      id = R.id.infoImageView;
      ImageView infoImageView = ViewBindings.findChildViewById(rootView, id);
      if (infoImageView == null) {
        break missingId;
      }

      id = R.id.milestoneTitleTextView;
      TextView milestoneTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (milestoneTitleTextView == null) {
        break missingId;
      }

      id = R.id.progressImageView;
      ImageView progressImageView = ViewBindings.findChildViewById(rootView, id);
      if (progressImageView == null) {
        break missingId;
      }

      id = R.id.topConnector;
      View topConnector = ViewBindings.findChildViewById(rootView, id);
      if (topConnector == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all six children are found, so a different root
      // type fails here with ClassCastException.
      return new TaskGroupItemBinding((RelativeLayout) rootView, bottomConnector, dropDownImageView,
          infoImageView, milestoneTitleTextView, progressImageView, topConnector);
    }
    // id still holds the value set before the failing lookup, so the message names exactly that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates the activity_new_task_type layout and holds typed references to its scroll view, title
 * and three TaskTypeLayout views, plus the RelativeLayout root. The inflate overloads end in bind,
 * which looks up each view in a fixed order and returns a binding only when all five are present.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import io.pridevia.lionecapital.R;
import io.pridevia.pridevia.presentation.views.TaskTypeLayout;

public final class NewTaskTypeBinding {
  /**
   * Kept private and exposed only through getRoot.
   */
  private final RelativeLayout rootView;

  public final ScrollView contentScrollView;

  public final TaskTypeLayout documentTaskLayout;

  public final TextView pageTitleTextView;

  public final TaskTypeLayout signatureTaskLayout;

  public final TaskTypeLayout smartFormTaskLayout;

  private NewTaskTypeBinding(RelativeLayout rootView,
      ScrollView contentScrollView, TaskTypeLayout documentTaskLayout,
      TextView pageTitleTextView, TaskTypeLayout signatureTaskLayout,
      TaskTypeLayout smartFormTaskLayout) {
    this.rootView = rootView;
    this.contentScrollView = contentScrollView;
    this.documentTaskLayout = documentTaskLayout;
    this.pageTitleTextView = pageTitleTextView;
    this.signatureTaskLayout = signatureTaskLayout;
    this.smartFormTaskLayout = smartFormTaskLayout;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static NewTaskTypeBinding inflate(LayoutInflater inflater) {
    // No parent is given, so the root is inflated detached and without container layout params.
    return inflate(inflater, null, false);
  }

  public static NewTaskTypeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns this layout's root rather than parent; attaching is
    // done by hand below.
    View root = inflater.inflate(R.layout.activity_new_task_type, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  public static NewTaskTypeBinding bind(View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.contentScrollView;
      ScrollView contentScrollView = ViewBindings.findChildViewById(rootView, id);
      if (contentScrollView == null) {
        break missingId;
      }

      id = R.id.documentTaskLayout;
      // The three TaskTypeLayout lookups cast to that custom class, so a view of another class
      // under one of these ids throws ClassCastException rather than breaking out.
      TaskTypeLayout documentTaskLayout = ViewBindings.findChildViewById(rootView, id);
      if (documentTaskLayout == null) {
        break missingId;
      }

      id = R.id.pageTitleTextView;
      TextView pageTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (pageTitleTextView == null) {
        break missingId;
      }

      id = R.id.signatureTaskLayout;
      TaskTypeLayout signatureTaskLayout = ViewBindings.findChildViewById(rootView, id);
      if (signatureTaskLayout == null) {
        break missingId;
      }

      id = R.id.smartFormTaskLayout;
      TaskTypeLayout smartFormTaskLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartFormTaskLayout == null) {
        break missingId;
      }

      // The root cast runs last and throws ClassCastException if rootView is not a RelativeLayout.
      return new NewTaskTypeBinding((RelativeLayout) rootView, contentScrollView,
          documentTaskLayout, pageTitleTextView, signatureTaskLayout, smartFormTaskLayout);
    }
    // Reached only by a break; id names the first missing view, e.g. pageTitleTextView when the
    // two views before it were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

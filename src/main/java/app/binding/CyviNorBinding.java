/*
 * Inflates the activity_file_inbox layout and holds typed references to its nine required child
 * views together with the RelativeLayout root, which also serves as rootLayout. The inflate
 * overloads delegate to bind; bind checks the root type first, then looks up each child in a fixed
 * order and throws naming the first id that is missing, so a partly matching layout never yields a
 * binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import io.pridevia.lionecapital.R;
import io.pridevia.pridevia.presentation.views.CloseKeyboardView;

public final class CyviNorBinding {
  /**
   * Same object as rootLayout; callers reach it through getRoot.
   */
  private final RelativeLayout rootView;

  public final RelativeLayout rootLayout;

  public final ImageButton approveButton;

  public final CloseKeyboardView closeKeyboardView;

  public final ImageButton disapproveButton;

  public final View dividerView;

  public final FrameLayout fileViewContainer;

  public final LinearLayout reactionLinearLayout;

  public final EditText reasonEditText;

  public final LinearLayout rejectLinearLayout;

  public final ImageButton sendImageButton;

  private CyviNorBinding(RelativeLayout rootView, RelativeLayout rootLayout,
      ImageButton approveButton, CloseKeyboardView closeKeyboardView,
      ImageButton disapproveButton, View dividerView,
      FrameLayout fileViewContainer, LinearLayout reactionLinearLayout,
      EditText reasonEditText, LinearLayout rejectLinearLayout,
      ImageButton sendImageButton) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.approveButton = approveButton;
    this.closeKeyboardView = closeKeyboardView;
    this.disapproveButton = disapproveButton;
    this.dividerView = dividerView;
    this.fileViewContainer = fileViewContainer;
    this.reactionLinearLayout = reactionLinearLayout;
    this.reasonEditText = reasonEditText;
    this.rejectLinearLayout = rejectLinearLayout;
    this.sendImageButton = sendImageButton;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static CyviNorBinding inflate(LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  public static CyviNorBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so this returns the layout's root, not parent; parent only supplies
    // layout params and is attached manually below.
    View root = inflater.inflate(R.layout.activity_file_inbox, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  public static CyviNorBinding bind(View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException even if every child id is present.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.approveButton;
      // findChildViewById returns null when the id is absent under the root; its result is cast to
      // the declared type, so a view of another class under this id throws ClassCastException
      // instead of breaking out.
      ImageButton approveButton = ViewBindings.findChildViewById(rootView, id);
      if (approveButton == null) {
        break missingId;
      }

      id = R.id.closeKeyboardView;
      CloseKeyboardView closeKeyboardView = ViewBindings.findChildViewById(rootView, id);
      if (closeKeyboardView == null) {
        break missingId;
      }

      id = R.id.disapproveButton;
      ImageButton disapproveButton = ViewBindings.findChildViewById(rootView, id);
      if (disapproveButton == null) {
        break missingId;
      }

      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.fileViewContainer;
      FrameLayout fileViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (fileViewContainer == null) {
        break missingId;
      }

      id = R.id.reactionLinearLayout;
      LinearLayout reactionLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (reactionLinearLayout == null) {
        break missingId;
      }

      id = R.id.reasonEditText;
      EditText reasonEditText = ViewBindings.findChildViewById(rootView, id);
      if (reasonEditText == null) {
        break missingId;
      }

      id = R.id.rejectLinearLayout;
      LinearLayout rejectLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (rejectLinearLayout == null) {
        break missingId;
      }

      id = R.id.sendImageButton;
      ImageButton sendImageButton = ViewBindings.findChildViewById(rootView, id);
      if (sendImageButton == null) {
        break missingId;
      }

      return new CyviNorBinding((RelativeLayout) rootView, rootLayout, approveButton,
          closeKeyboardView, disapproveButton, dividerView, fileViewContainer, reactionLinearLayout,
          reasonEditText, rejectLinearLayout, sendImageButton);
    }
    // Reached only through a break with id still set to the missing view, e.g. if approveButton is
    // found but closeKeyboardView is not, the message names closeKeyboardView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the fragment_chat_list layout in an object that holds its views by type. Either inflate
 * overload inflates the layout and passes the root to bind. bind finds each required child by id
 * and stops at the first one that is absent. Only bind calls the private constructor, so any
 * instance a caller gets holds all five child views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.recyclerview.widget.RecyclerView;

import io.pridevia.lionecapital.R;

public final class ChatListBinding {
  /**
   * bind casts its argument to RelativeLayout, so a layout whose root is any other type fails
   * there with ClassCastException.
   */
  private final RelativeLayout rootView;

  public final LinearLayout chatEmptyView;

  public final RecyclerView chatListRecyclerView;

  public final TextView inputMessageTextView;

  public final Button inviteBorrowersButton;

  public final TextView outputMessageTextView;

  /**
   * This is private and only bind calls it, after every lookup has succeeded, so no public field
   * is null.
   */
  private ChatListBinding(RelativeLayout rootView, LinearLayout chatEmptyView,
      RecyclerView chatListRecyclerView, TextView inputMessageTextView,
      Button inviteBorrowersButton, TextView outputMessageTextView) {
    this.rootView = rootView;
    this.chatEmptyView = chatEmptyView;
    this.chatListRecyclerView = chatListRecyclerView;
    this.inputMessageTextView = inputMessageTextView;
    this.inviteBorrowersButton = inviteBorrowersButton;
    this.outputMessageTextView = outputMessageTextView;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ChatListBinding inflate(LayoutInflater inflater) {
    // There is no parent here, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  public static ChatListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // This always passes false for attaching, even when attachToParent is true, so the returned
    // view stays the layout's own root rather than parent. The parent is used only to build the
    // root's layout params, and the addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_chat_list, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ChatListBinding bind(View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.chatEmptyView;
      LinearLayout chatEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (chatEmptyView == null) {
        break missingId;
      }

      id = R.id.chatListRecyclerView;
      RecyclerView chatListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (chatListRecyclerView == null) {
        break missingId;
      }

      id = R.id.inputMessageTextView;
      TextView inputMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (inputMessageTextView == null) {
        break missingId;
      }

      id = R.id.inviteBorrowersButton;
      Button inviteBorrowersButton = ViewBindings.findChildViewById(rootView, id);
      if (inviteBorrowersButton == null) {
        break missingId;
      }

      id = R.id.outputMessageTextView;
      TextView outputMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (outputMessageTextView == null) {
        break missingId;
      }

      return new ChatListBinding((RelativeLayout) rootView, chatEmptyView, chatListRecyclerView,
          inputMessageTextView, inviteBorrowersButton, outputMessageTextView);
    }
    // id still holds the id whose lookup failed. For example, if chatListRecyclerView is absent,
    // id is R.id.chatListRecyclerView and the message ends in "<package>:id/chatListRecyclerView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

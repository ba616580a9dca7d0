/*
 * Binds the view_chat_input_message layout, whose LinearLayout root holds an avatar image and two
 * text views for the message and its time. Only the three-argument inflate is offered, and it
 * hands the inflated root to bind. bind finds the avatar, message and time views by id, while the
 * layout field is taken from the root itself rather than looked up.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.pridevia.lionecapital.R;

public final class ChatInputMessageBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatarImageView;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final TextView timeTextView;

  private ChatInputMessageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView avatarImageView, @NonNull LinearLayout layout,
      @NonNull TextView messageTextView, @NonNull TextView timeTextView) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.layout = layout;
    this.messageTextView = messageTextView;
    this.timeTextView = timeTextView;
  }

  @NonNull
  public static ChatInputMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the parent must be non-null, since addView is called on it;
    // otherwise parent only lends layout params.
    View root = inflater.inflate(R.layout.view_chat_input_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatInputMessageBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.avatarImageView;
      ImageView avatarImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      // layout is the root cast directly, so it and rootView refer to the same LinearLayout, and
      // no id lookup can fail at this step.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.messageTextView;
      TextView messageTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      TextView timeTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      return new ChatInputMessageBinding((LinearLayout) rootView, avatarImageView,
          layout, messageTextView, timeTextView);
    }
    // id holds the lookup that failed, for example R.id.timeTextView when the avatar and message
    // views were found but the time view was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

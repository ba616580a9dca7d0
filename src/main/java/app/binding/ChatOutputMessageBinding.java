/*
 * Binds the view_chat_output_message layout: the root LinearLayout plus an image, a progress bar,
 * the message text and the time text. inflate creates the tree and passes it to bind. bind
 * requires all four children and throws, naming the first missing id.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import io.pridevia.lionecapital.R;

public final class ChatOutputMessageBinding {
  /**
   * Has no getter in this class. Callers reach the same object through messageLayout, which bind
   * fills with the root view.
   */
  private final LinearLayout root;

  /**
   * Identical to root, because bind casts the root view into this field instead of looking up a
   * child.
   */
  public final LinearLayout messageLayout;

  /**
   * Found under the id messageErrorImage, not under a name matching the field.
   */
  public final ImageView messageImage;

  public final ProgressBar messageProgressBar;

  public final TextView messageTextView;

  public final TextView timeTextView;

  private ChatOutputMessageBinding(LinearLayout root, LinearLayout messageLayout,
      ImageView messageImage, ProgressBar messageProgressBar, TextView messageTextView,
      TextView timeTextView) {
    this.root = root;
    this.messageLayout = messageLayout;
    this.messageImage = messageImage;
    this.messageProgressBar = messageProgressBar;
    this.messageTextView = messageTextView;
    this.timeTextView = timeTextView;
  }

  public static ChatOutputMessageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach set to false and then calls addView when attachToParent is true. In that
   * case parent must be non-null.
   */
  public static ChatOutputMessageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_chat_output_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ChatOutputMessageBinding bind(View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    missingId: {
      // Runs before any lookup, so a root that is not a LinearLayout fails with ClassCastException
      // before any missing-view check.
      LinearLayout messageLayout = (LinearLayout) rootView;

      id = R.id.messageErrorImage;
      ImageView messageImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (messageImage == null) {
        break missingId;
      }

      id = R.id.messageProgressBar;
      ProgressBar messageProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (messageProgressBar == null) {
        break missingId;
      }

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

      return new ChatOutputMessageBinding((LinearLayout) rootView, messageLayout, messageImage,
          messageProgressBar, messageTextView, timeTextView);
    }
    // Only the first absent child is reported. If messageProgressBar and timeTextView are both
    // missing, the message names messageProgressBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

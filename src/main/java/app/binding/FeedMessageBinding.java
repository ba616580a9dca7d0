/*
 * Wraps the view_feed_message layout, whose LinearLayout root contains an icon image, a message
 * text and a time text. The inflate overloads create the tree and delegate to bind. bind resolves
 * the three children in a fixed order and builds the instance through the private constructor. A
 * missing child ends binding with a NullPointerException naming its id.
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


public final class FeedMessageBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final TextView timeTextView;

  private FeedMessageBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconImageView,
      @NonNull TextView messageTextView, @NonNull TextView timeTextView) {
    this.rootView = rootView;
    this.iconImageView = iconImageView;
    this.messageTextView = messageTextView;
    this.timeTextView = timeTextView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies only layout params here, and the explicit addView below attaches it. A null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.view_feed_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedMessageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iconImageView;
      // Lookups run in field order, so when several views are absent the error names the first one
      // checked, starting with iconImageView.
      ImageView iconImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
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

      // The root cast requires a LinearLayout, or ClassCastException is thrown instead of the
      // missing-view error.
      return new FeedMessageBinding((LinearLayout) rootView, iconImageView, messageTextView,
          timeTextView);
    }
    // id is the last id assigned before the break, which is the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

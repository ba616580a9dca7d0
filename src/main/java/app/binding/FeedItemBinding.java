/*
 * Holds the views of one feed entry, with title and content text, a reaction image and a divider
 * under a RelativeLayout root. bind is the only way to build it. It expects an already inflated
 * view and throws a NullPointerException naming the first required child it cannot find.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;

import io.pridevia.lionecapital.R;

public final class FeedItemBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final TextView contentTextView;

  /**
   * Typed as plain View, so any widget with this id satisfies bind.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView reactionImageView;

  @NonNull
  public final TextView titleTextView;

  private FeedItemBinding(@NonNull RelativeLayout root, @NonNull TextView contentTextView,
      @NonNull View divider, @NonNull ImageView reactionImageView,
      @NonNull TextView titleTextView) {
    this.root = root;
    this.contentTextView = contentTextView;
    this.divider = divider;
    this.reactionImageView = reactionImageView;
    this.titleTextView = titleTextView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static FeedItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      TextView contentTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.contentTextView);
      if (contentTextView == null) {
        id = R.id.contentTextView;
        break missingId;
      }

      // Unlike the other lookups there is no cast here, so this step can fail only through a
      // missing divider, never through a wrong type.
      View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
      if (divider == null) {
        id = R.id.divider;
        break missingId;
      }

      ImageView reactionImageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.reactionImageView);
      if (reactionImageView == null) {
        id = R.id.reactionImageView;
        break missingId;
      }

      TextView titleTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.titleTextView);
      if (titleTextView == null) {
        id = R.id.titleTextView;
        break missingId;
      }

      // The root is cast only after all four children are found, so a wrong root type shows up as
      // ClassCastException rather than as a missing-view error.
      return new FeedItemBinding((RelativeLayout) rootView, contentTextView, divider,
          reactionImageView, titleTextView);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

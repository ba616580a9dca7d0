/*
 * Wraps an inflated card layout so callers reach its image and title views through fields instead
 * of repeated lookups. bind checks the two required children under the given root. It either
 * returns a binding holding them or throws, naming the first one absent. There is no inflate here,
 * so the view must already exist before bind is called.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import io.pridevia.lionecapital.R;

public final class ButtonCardBinding {
  @NonNull
  private final CardView root;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textViewButtonTitle;

  private ButtonCardBinding(@NonNull CardView root, @NonNull ImageView imageView,
      @NonNull TextView textViewButtonTitle) {
    this.root = root;
    this.imageView = imageView;
    this.textViewButtonTitle = textViewButtonTitle;
  }

  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static ButtonCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in a fixed order, so if both children are absent the exception names imageView
      // because its check comes first.
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageView);
      if (imageView == null) {
        id = R.id.imageView;
        break missingId;
      }

      TextView textViewButtonTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.textViewButtonTitle);
      if (textViewButtonTitle == null) {
        id = R.id.textViewButtonTitle;
        break missingId;
      }

      // The root is cast to CardView, so a root of another type throws ClassCastException even
      // when both children are found.
      return new ButtonCardBinding((CardView) rootView, imageView, textViewButtonTitle);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

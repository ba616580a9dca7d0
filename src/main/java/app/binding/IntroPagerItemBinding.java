/*
 * Wraps the R.layout.view_intro_pager_item tree with typed fields for its two images and its text
 * view. inflate creates the tree, optionally adds it to a parent, then delegates to bind. bind
 * resolves the three children by ID and throws NullPointerException naming the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import io.pridevia.lionecapital.R;

/**
 * An object to hold references to the views defined in the corresponding XML layout file. You can
 * create an instance of this class by calling <code>inflate(LayoutInflater)</code> or
 * <code>bind(View)</code>.
 */
public final class IntroPagerItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final ImageView logoImage;

  private IntroPagerItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull TextView infoText,
      @NonNull ImageView logoImage) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.infoText = infoText;
    this.logoImage = logoImage;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroPagerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent is given, so the inflated root gets no parent-derived layout
    // params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntroPagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_intro_pager_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroPagerItemBinding bind(@NonNull View rootView) {
    // Tracks the ID under lookup; the labeled block is left by break on the first null result, and
    // the code after it reports whatever id then holds.
    int id;
    missingId: {
      id = R.id.backgroundImageView;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, R.id.backgroundImageView);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.infoTextView;
      TextView infoText = ViewBindings.findChildViewById(rootView, R.id.infoTextView);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.logoImageView;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, R.id.logoImageView);
      if (logoImage == null) {
        break missingId;
      }

      // The root itself is not looked up by ID; it must be a RelativeLayout or this cast throws
      // ClassCastException.
      return new IntroPagerItemBinding((RelativeLayout) rootView, backgroundImage, infoText,
          logoImage);
    }
    // getResourceName gives the full resource name, so a missing logoImageView is reported by that
    // name rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

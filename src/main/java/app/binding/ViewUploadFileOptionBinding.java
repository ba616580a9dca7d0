/*
 * Binds an upload-file option row (R.layout.view_upload_file_option) to its arrow and icon images,
 * an inner item layout and a title. inflate builds the row and passes it to bind. bind looks up
 * the four children in order and throws a NullPointerException naming the first one missing. Only
 * when all are found does it construct the binding around the LinearLayout root.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.pridevia.lionecapital.R;

public final class ViewUploadFileOptionBinding {

  private final LinearLayout rootView;

  public final ImageView arrowImageView;

  public final ImageView iconImageView;

  /**
   * Looked up by R.id.itemLayout below the root, so it is a different LinearLayout from rootView
   * even though both share a type.
   */
  public final LinearLayout itemLayout;

  public final TextView titleTextView;

  private ViewUploadFileOptionBinding(final LinearLayout rootView, final ImageView arrowImageView,
      final ImageView iconImageView, final LinearLayout itemLayout,
      final TextView titleTextView) {
    this.rootView = rootView;
    this.arrowImageView = arrowImageView;
    this.iconImageView = iconImageView;
    this.itemLayout = itemLayout;
    this.titleTextView = titleTextView;
  }

  public static ViewUploadFileOptionBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // parent is passed only for layout params; the root joins parent only through the addView call
    // below, which needs a non-null parent.
    final View root = inflater.inflate(R.layout.view_upload_file_option, parent, false);
    if(attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewUploadFileOptionBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Order is arrow, icon, item layout, title. Each lookup sets id first, so the throw reports the
   * earliest missing one; for example, with only titleTextView absent the message names
   * titleTextView. A view found under an expected id but of another class throws
   * ClassCastException rather than the NullPointerException.
   */
  public static ViewUploadFileOptionBinding bind(final View rootView) {
    int id;
    id = R.id.arrowImageView;
    final ImageView arrowImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
    if(arrowImageView != null) {
      id = R.id.iconImageView;
      final ImageView iconImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if(iconImageView != null) {
        id = R.id.itemLayout;
        final LinearLayout itemLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if(itemLayout != null) {
          id = R.id.titleTextView;
          final TextView titleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
          if(titleTextView != null) {
            // The root is cast to LinearLayout last, so a root of another class throws
            // ClassCastException only after all four lookups pass.
            return new ViewUploadFileOptionBinding((LinearLayout) rootView, arrowImageView, iconImageView, itemLayout, titleTextView);
          }
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  /**
   * Returns the root received by bind, typed as LinearLayout for callers that add it to a parent.
   */
  public LinearLayout getRootView() {
    return rootView;
  }
}

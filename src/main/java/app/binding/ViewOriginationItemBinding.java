/*
 * Binds a row layout with a ConstraintLayout root holding two text views for a name and
 * description, a count text view, an arrow image and a separator. The inflate methods inflate the
 * layout unattached, optionally add it to a parent, and hand the root to bind. bind finds the five
 * children by id in a fixed order and builds the binding only if all are present. Otherwise the
 * first missing id is reported by name in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.pridevia.lionecapital.R;

/**
 * A view binding for the view layout/view_origination_item.xml.
 */
public final class ViewOriginationItemBinding {
  /**
   * The root view of layout/view_origination_item.xml.
   */
  private final ConstraintLayout rootView;

  /**
   * The binding for the view R.id.alertCount.
   */
  public final TextView alertCountText;

  /**
   * The binding for the view R.id.arrow.
   */
  public final ImageView arrowIcon;

  /**
   * The binding for the view R.id.processDescr.
   */
  public final TextView processDescription;

  /**
   * The binding for the view R.id.processName.
   */
  public final TextView processNameText;

  /**
   * The binding for the view R.id.separator.
   */
  public final View separator;

  /**
   * The constructor is private and is called only from bind, after every view has been found.
   */
  private ViewOriginationItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView alertCountText, @NonNull ImageView arrowIcon,
      @NonNull TextView processDescription, @NonNull TextView processNameText,
      @NonNull View separator) {
    this.rootView = rootView;
    this.alertCountText = alertCountText;
    this.arrowIcon = arrowIcon;
    this.processDescription = processDescription;
    this.processNameText = processNameText;
    this.separator = separator;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOriginationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // This is shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOriginationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that bind always receives the row's root view. The
    // parent, if given, only supplies layout params.
    View root = inflater.inflate(R.layout.view_origination_item, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOriginationItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up; it is reported if that view is missing.
    int id;
    // The lookups run in order and stop at the first null, leaving id set to the view that is
    // missing.
    missingId: {
      id = R.id.alertCount;
      TextView alertCountText = ViewBindings.findChildViewById(rootView, R.id.alertCount);
      if (alertCountText == null) {
        break missingId;
      }

      id = R.id.arrow;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, R.id.arrow);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.processDescr;
      TextView processDescription = ViewBindings.findChildViewById(rootView, R.id.processDescr);
      if (processDescription == null) {
        break missingId;
      }

      id = R.id.processName;
      TextView processNameText = ViewBindings.findChildViewById(rootView, R.id.processName);
      if (processNameText == null) {
        break missingId;
      }

      id = R.id.separator;
      // The separator is bound as a plain View, so any view type under this id is accepted.
      View separator = ViewBindings.findChildViewById(rootView, R.id.separator);
      if (separator == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all five lookups pass.
      return new ViewOriginationItemBinding((ConstraintLayout) rootView, alertCountText, arrowIcon,
          processDescription, processNameText, separator);
    }
    // For example, if R.id.arrow is absent, the lookup of R.id.alertCount succeeds and the message
    // names the arrow id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the notification_item layout to nine typed, final child references plus its FrameLayout
 * root. inflate builds the layout and hands the root to bind. bind resolves the children by id in
 * the order of the fields and throws, naming the id, at the first one it cannot find. The children
 * include several nested layouts, such as notificationItemForegroundLayout and
 * notificationItemOkLayout, alongside text and image views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import io.pridevia.lionecapital.R;

public final class NotificationItemBinding {
  /**
   * A FrameLayout child, distinct from the root although both share that class. getRoot returns
   * the root, not this view.
   */
  public final FrameLayout notificationItemArrowImageLayout;

  public final ImageView notificationItemArrowImageView;

  public final TextView notificationItemDateTimeTextView;

  public final TextView notificationItemDescrTextView;

  public final RelativeLayout notificationItemForegroundLayout;

  public final RelativeLayout notificationItemOkLayout;

  public final TextView notificationItemOkTextView;

  public final RelativeLayout notificationItemTextLayout;

  public final ImageView notificationItemTypeImageView;

  private final FrameLayout rootView;

  private NotificationItemBinding(FrameLayout rootView,
      FrameLayout notificationItemArrowImageLayout, ImageView notificationItemArrowImageView,
      TextView notificationItemDateTimeTextView, TextView notificationItemDescrTextView,
      RelativeLayout notificationItemForegroundLayout, RelativeLayout notificationItemOkLayout,
      TextView notificationItemOkTextView, RelativeLayout notificationItemTextLayout,
      ImageView notificationItemTypeImageView) {
    this.rootView = rootView;
    this.notificationItemArrowImageLayout = notificationItemArrowImageLayout;
    this.notificationItemArrowImageView = notificationItemArrowImageView;
    this.notificationItemDateTimeTextView = notificationItemDateTimeTextView;
    this.notificationItemDescrTextView = notificationItemDescrTextView;
    this.notificationItemForegroundLayout = notificationItemForegroundLayout;
    this.notificationItemOkLayout = notificationItemOkLayout;
    this.notificationItemOkTextView = notificationItemOkTextView;
    this.notificationItemTextLayout = notificationItemTextLayout;
    this.notificationItemTypeImageView = notificationItemTypeImageView;
  }

  /**
   * Requires rootView to be a FrameLayout containing all nine ids. Setting id before each lookup
   * lets the code after the labeled block report the view that was absent.
   */
  public static NotificationItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.notificationItemArrowImageLayout;
      FrameLayout notificationItemArrowImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (notificationItemArrowImageLayout == null) {
        break missingId;
      }

      id = R.id.notificationItemArrowImageView;
      ImageView notificationItemArrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (notificationItemArrowImageView == null) {
        break missingId;
      }

      id = R.id.notificationItemDateTimeTextView;
      TextView notificationItemDateTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (notificationItemDateTimeTextView == null) {
        break missingId;
      }

      id = R.id.notificationItemDescrTextView;
      TextView notificationItemDescrTextView = ViewBindings.findChildViewById(rootView, id);
      if (notificationItemDescrTextView == null) {
        break missingId;
      }

      // Three children are RelativeLayouts. The typed local decides the cast, so if an id exists
      // in the layout with another class, bind throws ClassCastException rather than the
      // missing-view error.
      id = R.id.notificationItemForegroundLayout;
      RelativeLayout notificationItemForegroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (notificationItemForegroundLayout == null) {
        break missingId;
      }

      id = R.id.notificationItemOkLayout;
      RelativeLayout notificationItemOkLayout = ViewBindings.findChildViewById(rootView, id);
      if (notificationItemOkLayout == null) {
        break missingId;
      }

      id = R.id.notificationItemOkTextView;
      TextView notificationItemOkTextView = ViewBindings.findChildViewById(rootView, id);
      if (notificationItemOkTextView == null) {
        break missingId;
      }

      id = R.id.notificationItemTextLayout;
      RelativeLayout notificationItemTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (notificationItemTextLayout == null) {
        break missingId;
      }

      id = R.id.notificationItemTypeImageView;
      ImageView notificationItemTypeImageView = ViewBindings.findChildViewById(rootView, id);
      if (notificationItemTypeImageView == null) {
        break missingId;
      }

      // Reached only after all nine lookups returned non-null views, so no field of the new
      // binding is null.
      return new NotificationItemBinding((FrameLayout) rootView,
          notificationItemArrowImageLayout, notificationItemArrowImageView,
          notificationItemDateTimeTextView, notificationItemDescrTextView,
          notificationItemForegroundLayout, notificationItemOkLayout, notificationItemOkTextView,
          notificationItemTextLayout, notificationItemTypeImageView);
    }
    // Only the first absent id in lookup order is named, in the package:type/entry form from
    // getResourceName. For example, if notificationItemOkTextView and
    // notificationItemTypeImageView are both missing, the message names
    // notificationItemOkTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static NotificationItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static NotificationItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Never attaches during inflation, so bind receives the layout root itself. When
    // attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.notification_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns the FrameLayout captured in bind, the same object that was passed in as rootView.
   */
  public FrameLayout getRoot() {
    return rootView;
  }
}

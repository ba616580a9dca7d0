/*
 * Binds the fragment_notifications layout, rooted in a RelativeLayout, to a container field, a
 * LinearLayout, a RecyclerView and a TextView. container is the root itself, while bind finds the
 * other three by id below it; inflate calls bind after building the tree. A missing child stops
 * bind with a NullPointerException naming its id, so a returned binding has no null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import io.pridevia.lionecapital.R;

public final class NotificationsBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView and as what getRoot returns.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final LinearLayout notificationsEmptyView;

  @NonNull
  public final RecyclerView rvNotifications;

  @NonNull
  public final TextView sendReminderTextView;

  private NotificationsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull LinearLayout notificationsEmptyView,
      @NonNull RecyclerView rvNotifications, @NonNull TextView sendReminderTextView) {
    this.rootView = rootView;
    this.container = container;
    this.notificationsEmptyView = notificationsEmptyView;
    this.rvNotifications = rvNotifications;
    this.sendReminderTextView = sendReminderTextView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never done by the inflater; addView below does it, and that call needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out so the error can name its id.
    int id;
    missingId: {
      // Taken straight from the root, since findChildViewById looks only at descendants. This cast
      // runs before id is first set, so a root of the wrong type throws ClassCastException, never
      // the named-id error.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.notificationsEmptyView;
      LinearLayout notificationsEmptyView = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.notificationsEmptyView);
      if (notificationsEmptyView == null) {
        break missingId;
      }

      id = R.id.rvNotifications;
      RecyclerView rvNotifications = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rvNotifications);
      if (rvNotifications == null) {
        break missingId;
      }

      id = R.id.sendReminderTextView;
      TextView sendReminderTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.sendReminderTextView);
      if (sendReminderTextView == null) {
        break missingId;
      }

      // rootView is cast a second time here for the private root field.
      return new NotificationsBinding((RelativeLayout) rootView, container, notificationsEmptyView,
          rvNotifications, sendReminderTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

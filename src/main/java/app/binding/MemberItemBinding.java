/*
 * Binds the member item layout, with an avatar image, a full name, a description and an edit label
 * under a RelativeLayout root, into one object of final fields. inflate builds the tree and passes
 * its root to bind. bind looks up the four children in order and, rather than returning a partial
 * binding, throws an exception naming the first one that is missing.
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

public final class MemberItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avatarImageView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView fullNameTextView;

  @NonNull
  public final TextView textViewEdit;

  private MemberItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView avatarImageView, @NonNull TextView descriptionTextView,
      @NonNull TextView fullNameTextView, @NonNull TextView textViewEdit) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.descriptionTextView = descriptionTextView;
    this.fullNameTextView = fullNameTextView;
    this.textViewEdit = textViewEdit;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root inflated without a parent, so no container layout parameters are
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given with attach set to false so layout parameters can be made for it. The
    // root joins the parent only through addView, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.view_member_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberItemBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // For example, if fullNameTextView is missing: avatarImageView and descriptionTextView are
    // found, id is set to R.id.fullNameTextView, the break skips the textViewEdit lookup, and that
    // name is reported.
    missingId: {
      id = R.id.avatarImageView;
      ImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.fullNameTextView;
      TextView fullNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (fullNameTextView == null) {
        break missingId;
      }

      id = R.id.textViewEdit;
      TextView textViewEdit = ViewBindings.findChildViewById(rootView, id);
      if (textViewEdit == null) {
        break missingId;
      }

      return new MemberItemBinding((RelativeLayout) rootView, avatarImageView, descriptionTextView,
          fullNameTextView, textViewEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

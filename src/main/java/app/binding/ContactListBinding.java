/*
 * Gives typed access to the views of the contact list screen layout. inflate builds the layout and
 * hands its root to bind. bind finds the add-contact row, the list and the plus icon among the
 * root's children and wraps them together with the root. A missing child ends in a
 * NullPointerException that names it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import io.pridevia.lionecapital.R;

public final class ContactListBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final RelativeLayout addContactLayout;

  @NonNull
  public final RecyclerView contactRecyclerView;

  @NonNull
  public final ImageView plusImageView;

  private ContactListBinding(@NonNull LinearLayout root, @NonNull RelativeLayout addContactLayout,
      @NonNull RecyclerView contactRecyclerView, @NonNull ImageView plusImageView) {
    this.root = root;
    this.addContactLayout = addContactLayout;
    this.contactRecyclerView = contactRecyclerView;
    this.plusImageView = plusImageView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Inflates without a parent, so the root gets no parent-derived layout params and is not
   * attached anywhere.
   */
  @NonNull
  public static ContactListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false and added by hand below, so inflate returns the
    // layout's own root rather than the parent, which bind then casts to LinearLayout.
    View root = inflater.inflate(R.layout.activity_contact_list, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, otherwise this call throws
      // NullPointerException; the single-argument overload passes false and never reaches this
      // line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      RelativeLayout addContactLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.addContactLayout);
      if (addContactLayout == null) {
        id = R.id.addContactLayout;
        break missingId;
      }

      RecyclerView contactRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.contactRecyclerView);
      if (contactRecyclerView == null) {
        id = R.id.contactRecyclerView;
        break missingId;
      }

      ImageView plusImageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.plusImageView);
      if (plusImageView == null) {
        id = R.id.plusImageView;
        break missingId;
      }

      return new ContactListBinding((LinearLayout) rootView, addContactLayout, contactRecyclerView,
          plusImageView);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

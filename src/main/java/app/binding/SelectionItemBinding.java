/*
 * Binds an already-inflated item view, rooted in a RelativeLayout, to five typed child references.
 * bind is the only way to build an instance. It looks up each child by ID, and the field names
 * drop the imageView and textView prefixes of the IDs, so imageViewArrow becomes arrow and
 * textViewName becomes name.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import io.pridevia.lionecapital.R;

public final class SelectionItemBinding {
  public final ImageView arrow;

  public final ImageView icon;

  public final ImageView selection;

  public final TextView description;

  public final TextView name;

  private final RelativeLayout rootView;

  private SelectionItemBinding(RelativeLayout rootView, ImageView arrow, ImageView icon,
      ImageView selection, TextView description, TextView name) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.icon = icon;
    this.selection = selection;
    this.description = description;
    this.name = name;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static SelectionItemBinding bind(View rootView) {
    // Holds the ID of the view being looked up so a missing one can be reported by name.
    int id;
    // Any missing child ends the block at once, so the later lookups are skipped and the throw
    // below reports the ID left in id.
    missingId: {
      id = R.id.imageViewArrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.imageViewIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.imageViewSelection;
      ImageView selection = ViewBindings.findChildViewById(rootView, id);
      if (selection == null) {
        break missingId;
      }

      id = R.id.textViewDescription;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.textViewName;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views. The cast throws ClassCastException if
      // the root is not a RelativeLayout.
      return new SelectionItemBinding((RelativeLayout) rootView, arrow, icon, selection,
          description, name);
    }
    // Converts the failed ID to its package:id/entry name, for example ending in id/textViewName
    // when only the name view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}

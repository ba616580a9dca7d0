/*
 * Binds the R.layout.fragment_simple_selection_button_sheet tree, whose root is a
 * CoordinatorLayout, to typed fields for a recycler view and three text views. inflate produces
 * the tree and hands it to bind. bind finds the four children by ID and returns the binding, or
 * throws naming the first child that is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import io.pridevia.lionecapital.R;

/**
 * An object to hold references to the views defined in the corresponding XML layout file. You can
 * create an instance of this class by calling <code>inflate(LayoutInflater)</code> or
 * <code>bind(View)</code>.
 */
public final class SimpleSelectionSheetBinding {
  /**
   * getRoot returns this as a CoordinatorLayout; bind casts the root to that type, so any other
   * root type fails with ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The binding sets nothing on this list; it only holds the reference.
   */
  @NonNull
  public final RecyclerView itemsRecyclerView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView titleText;

  private SimpleSelectionSheetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView itemsRecyclerView, @NonNull TextView subtitleText,
      @NonNull TextView cancelText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.itemsRecyclerView = itemsRecyclerView;
    this.subtitleText = subtitleText;
    this.cancelText = cancelText;
    this.titleText = titleText;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleSelectionSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so no parent-derived layout params are produced and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleSelectionSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_simple_selection_button_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleSelectionSheetBinding bind(@NonNull View rootView) {
    // Holds the ID being resolved; the checks run in the order rvItemSimpleSelectionSheet,
    // textView46, tvCancelSheet, tvTitleSimple.
    int id;
    missingId: {
      id = R.id.rvItemSimpleSelectionSheet;
      RecyclerView itemsRecyclerView = ViewBindings.findChildViewById(rootView, R.id.rvItemSimpleSelectionSheet);
      if (itemsRecyclerView == null) {
        break missingId;
      }

      id = R.id.textView46;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, R.id.textView46);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.tvCancelSheet;
      TextView cancelText = ViewBindings.findChildViewById(rootView, R.id.tvCancelSheet);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tvTitleSimple;
      TextView titleText = ViewBindings.findChildViewById(rootView, R.id.tvTitleSimple);
      if (titleText == null) {
        break missingId;
      }

      return new SimpleSelectionSheetBinding((CoordinatorLayout) rootView, itemsRecyclerView,
          subtitleText, cancelText, titleText);
    }
    // E.g. with tvCancelSheet absent, the break leaves id at R.id.tvCancelSheet, so that name
    // follows the fixed prefix in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

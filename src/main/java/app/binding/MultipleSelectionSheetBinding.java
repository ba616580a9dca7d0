/*
 * Binds the multiple-selection sheet layout, rooted in a CoordinatorLayout, to typed fields: a
 * guideline, an item list, a select-all check box, and cancel, ok and title texts. inflate builds
 * the layout and hands the root to bind. bind looks up the six children in a set order. It returns
 * a binding only when all are found, and otherwise throws a NullPointerException naming the first
 * id it could not find. Field names differ from layout ids, so each lookup below is where the two
 * are matched.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import io.pridevia.lionecapital.R;


public final class MultipleSelectionSheetBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Guideline guideline;

  /**
   * A RecyclerView under the id rvItemMultipleSelectionSheet.
   */
  @NonNull
  public final RecyclerView multipleSelectionRecyclerView;

  /**
   * A CheckBox under the id selectAllSheetMult.
   */
  @NonNull
  public final CheckBox selectAllCheckBox;

  /**
   * This and the next two text views come from the ids tvCancelSheetMultiple, tvOkSheet and
   * tvTitle, in field order.
   */
  @NonNull
  public final TextView cancelTextView;

  @NonNull
  public final TextView okTextView;

  @NonNull
  public final TextView titleTextView;

  private MultipleSelectionSheetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Guideline guideline, @NonNull RecyclerView multipleSelectionRecyclerView,
      @NonNull CheckBox selectAllCheckBox, @NonNull TextView cancelTextView,
      @NonNull TextView okTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.multipleSelectionRecyclerView = multipleSelectionRecyclerView;
    this.selectAllCheckBox = selectAllCheckBox;
    this.cancelTextView = cancelTextView;
    this.okTextView = okTextView;
    this.titleTextView = titleTextView;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultipleSelectionSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultipleSelectionSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout params. With attachToParent true, parent must not
    // be null.
    View root = inflater.inflate(R.layout.fragment_multiple_selection_button_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultipleSelectionSheetBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search so the failure message reflects the lookup that broke out.
    // A found view of the wrong class does not break out; it throws ClassCastException at its
    // cast.
    missingId: {
      id = R.id.guideline25;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, R.id.guideline25);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.rvItemMultipleSelectionSheet;
      RecyclerView multipleSelectionRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rvItemMultipleSelectionSheet);
      if (multipleSelectionRecyclerView == null) {
        break missingId;
      }

      id = R.id.selectAllSheetMult;
      CheckBox selectAllCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, R.id.selectAllSheetMult);
      if (selectAllCheckBox == null) {
        break missingId;
      }

      id = R.id.tvCancelSheetMultiple;
      TextView cancelTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvCancelSheetMultiple);
      if (cancelTextView == null) {
        break missingId;
      }

      id = R.id.tvOkSheet;
      TextView okTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvOkSheet);
      if (okTextView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvTitle);
      if (titleTextView == null) {
        break missingId;
      }

      return new MultipleSelectionSheetBinding((CoordinatorLayout) rootView, guideline,
          multipleSelectionRecyclerView, selectAllCheckBox, cancelTextView, okTextView,
          titleTextView);
    }
    // getResourceName renders the id as package:id/entry, for example ending in id/tvOkSheet when
    // the ok text cannot be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_choose_calculator layout, which has a header text view and two child layouts.
 * Each child layout is wrapped in its own SelectionItemBinding. inflate creates the tree and
 * defers to bind. bind checks ids in a fixed order and throws on the first one it cannot find.
 * Each child layout is found by its own id on this root before its nested binding is built, so
 * callers reach the inner views through the two nested objects.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.pridevia.lionecapital.R;

public final class ChooseCalculatorBinding {
  private final LinearLayout rootView;

  public final TextView activityHeaderTextView;

  /**
   * Built from the view with id homeAffordabilityLayout. The raw view is not kept as a separate
   * field.
   */
  public final SelectionItemBinding homeAffordabilityLayout;

  public final SelectionItemBinding monthlyPaymentLayout;

  private ChooseCalculatorBinding(LinearLayout rootView,
      TextView activityHeaderTextView,
      SelectionItemBinding homeAffordabilityLayout,
      SelectionItemBinding monthlyPaymentLayout) {
    this.rootView = rootView;
    this.activityHeaderTextView = activityHeaderTextView;
    this.homeAffordabilityLayout = homeAffordabilityLayout;
    this.monthlyPaymentLayout = monthlyPaymentLayout;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ChooseCalculatorBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ChooseCalculatorBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false, so the parent only supplies layout
    // params. Attaching is done by addView, which needs a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_choose_calculator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ChooseCalculatorBinding bind(View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.activityHeaderTextView;
      TextView activityHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityHeaderTextView == null) {
        break missingId;
      }

      id = R.id.homeAffordabilityLayout;
      // Looked up as a plain View because only the nested binding uses its concrete type.
      View homeAffordabilityLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeAffordabilityLayout == null) {
        break missingId;
      }
      // Built before monthlyPaymentLayout is searched, so a failure inside this nested bind
      // surfaces before the later id is checked.
      SelectionItemBinding binding_homeAffordabilityLayout = SelectionItemBinding.bind(homeAffordabilityLayout);

      id = R.id.monthlyPaymentLayout;
      View monthlyPaymentLayout = ViewBindings.findChildViewById(rootView, id);
      if (monthlyPaymentLayout == null) {
        break missingId;
      }
      SelectionItemBinding binding_monthlyPaymentLayout = SelectionItemBinding.bind(monthlyPaymentLayout);

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ChooseCalculatorBinding((LinearLayout) rootView, activityHeaderTextView,
          binding_homeAffordabilityLayout, binding_monthlyPaymentLayout);
    }
    // Only the first missing id is reported. If the header and both child layouts were absent, the
    // message would name activityHeaderTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

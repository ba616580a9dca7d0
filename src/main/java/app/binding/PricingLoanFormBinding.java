/*
 * Binds the fragment_pricing_loan_form layout, which has a CardView root holding a divider, a
 * label, a country title and an autocomplete country input. inflate builds the tree and calls
 * bind. bind resolves four ids in order and throws on the first one missing. Several field names
 * differ from their layout ids, which are listed at each field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.cardview.widget.CardView;

import io.pridevia.lionecapital.R;

public final class PricingLoanFormBinding {
  private final CardView rootView;

  /**
   * Bound to the id line_27. It is kept as a plain View, so any view class at that id passes.
   */
  public final View divider;

  /**
   * Bound to the id textView49.
   */
  public final TextView labelTextView;

  /**
   * Bound to the id til_country. The generic lookup casts to AutoCompleteTextView on assignment,
   * so a different widget class at that id throws ClassCastException there.
   */
  public final AutoCompleteTextView countryField;

  /**
   * Bound to the id title_country.
   */
  public final TextView countryTitleTextView;

  private PricingLoanFormBinding(CardView rootView, View divider,
      TextView labelTextView, AutoCompleteTextView countryField,
      TextView countryTitleTextView) {
    this.rootView = rootView;
    this.divider = divider;
    this.labelTextView = labelTextView;
    this.countryField = countryField;
    this.countryTitleTextView = countryTitleTextView;
  }

  public CardView getRoot() {
    return rootView;
  }

  public static PricingLoanFormBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PricingLoanFormBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false so the parent only supplies layout
    // params. addView needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_pricing_loan_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PricingLoanFormBinding bind(View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.line_27;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.textView49;
      TextView labelTextView = ViewBindings.findChildViewById(rootView, id);
      if (labelTextView == null) {
        break missingId;
      }

      id = R.id.til_country;
      AutoCompleteTextView countryField = ViewBindings.findChildViewById(rootView, id);
      if (countryField == null) {
        break missingId;
      }

      id = R.id.title_country;
      TextView countryTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (countryTitleTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not an AndroidX CardView.
      return new PricingLoanFormBinding((CardView) rootView, divider, labelTextView, countryField,
          countryTitleTextView);
    }
    // Only the first missing id is reported. If both line_27 and title_country were absent, the
    // message would name line_27.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

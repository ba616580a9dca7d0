/*
 * Inflates the fragment_loan_pricing layout and keeps typed references to its five required views,
 * among them a Material TabLayout and a ConstraintLayout, plus the LinearLayout root. The inflate
 * overloads delegate to bind, which looks the views up in a fixed order and either returns a
 * binding or throws naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import io.pridevia.lionecapital.R;

public final class LoanPricingBinding {
  private final LinearLayout rootView;

  public final Spinner borrowerSpinner;

  /**
   * Bound from the layout id content, not contentFrame.
   */
  public final FrameLayout contentFrame;

  public final ConstraintLayout currentUserLayout;

  public final TextView pricingForTextView;

  public final TabLayout tabFolderOptions;

  private LoanPricingBinding(LinearLayout rootView, Spinner borrowerSpinner,
      FrameLayout contentFrame, ConstraintLayout currentUserLayout,
      TextView pricingForTextView, TabLayout tabFolderOptions) {
    this.rootView = rootView;
    this.borrowerSpinner = borrowerSpinner;
    this.contentFrame = contentFrame;
    this.currentUserLayout = currentUserLayout;
    this.pricingForTextView = pricingForTextView;
    this.tabFolderOptions = tabFolderOptions;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static LoanPricingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LoanPricingBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout's own root instead of parent; parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_loan_pricing, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  public static LoanPricingBinding bind(View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.borrowerSpinner;
      Spinner borrowerSpinner = ViewBindings.findChildViewById(rootView, id);
      if (borrowerSpinner == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.currentUserLayout;
      ConstraintLayout currentUserLayout = ViewBindings.findChildViewById(rootView, id);
      if (currentUserLayout == null) {
        break missingId;
      }

      id = R.id.pricingForTextView;
      TextView pricingForTextView = ViewBindings.findChildViewById(rootView, id);
      if (pricingForTextView == null) {
        break missingId;
      }

      id = R.id.tabFolderOptions;
      // As with every lookup here, a view found under this id but of another class throws
      // ClassCastException at the assignment rather than breaking out.
      TabLayout tabFolderOptions = ViewBindings.findChildViewById(rootView, id);
      if (tabFolderOptions == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; the cast is reached only once all five views are found.
      return new LoanPricingBinding((LinearLayout) rootView, borrowerSpinner, contentFrame,
          currentUserLayout, pricingForTextView, tabFolderOptions);
    }
    // id still holds the failed lookup, e.g. R.id.content if borrowerSpinner was found but the
    // frame was not, and getResourceName turns it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a layout whose root is a RelativeLayout holding a scroll view, two RecyclerViews, a
 * ConstraintLayout with an image view, a page title and six closing-cost text views. Only the
 * three-argument inflate is declared. It inflates the layout unattached, optionally adds it to the
 * given parent, and passes the root to bind. bind resolves twelve children by id in a fixed order
 * and returns a binding only if all of them are present. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import io.pridevia.lionecapital.R;

/**
 * A view binding for the view layout/fragment_register_loan_product.xml.
 */
public final class FragmentRegisterLoanProductBinding {
  /**
   * The root view of layout/fragment_register_loan_product.xml.
   */
  private final RelativeLayout rootView;

  /**
   * The binding for the view R.id.contentScrollView.
   */
  public final NestedScrollView contentScrollView;

  /**
   * The binding for the view R.id.loan_details.
   */
  public final RecyclerView loanDetails;

  /**
   * The binding for the view R.id.non_prepaid_closing_cost.
   */
  public final TextView nonPrepaidClosingCost;

  /**
   * The binding for the view R.id.non_prepaid_closing_cost_text.
   */
  public final TextView nonPrepaidClosingCostText;

  /**
   * The binding for the view R.id.open_cost.
   */
  public final ImageView openCost;

  /**
   * The binding for the view R.id.open_cost_layout.
   */
  public final ConstraintLayout openCostLayout;

  /**
   * The binding for the view R.id.pageTitleTextView.
   */
  public final TextView pageTitleText;

  /**
   * The binding for the view R.id.prepaid_closing_cost_text.
   */
  public final TextView prepaidClosingCostText;

  /**
   * The binding for the view R.id.preparing_closing_cost.
   */
  public final TextView preparingClosingCost;

  /**
   * The binding for the view R.id.total_closing_cost.
   */
  public final TextView totalClosingCost;

  /**
   * The binding for the view R.id.total_closing_cost_text.
   */
  public final TextView totalClosingCostText;

  /**
   * The binding for the view R.id.total_costs.
   */
  public final RecyclerView totalCosts;

  /**
   * Seven of these parameters are TextView, so a swapped argument in bind would still compile and
   * bind the wrong text view. Keep this order and the call in bind aligned.
   */
  private FragmentRegisterLoanProductBinding(@NonNull RelativeLayout rootView,
      @NonNull NestedScrollView contentScrollView, @NonNull RecyclerView loanDetails,
      @NonNull TextView nonPrepaidClosingCost, @NonNull TextView nonPrepaidClosingCostText,
      @NonNull ImageView openCost, @NonNull ConstraintLayout openCostLayout,
      @NonNull TextView pageTitleText, @NonNull TextView prepaidClosingCostText,
      @NonNull TextView preparingClosingCost, @NonNull TextView totalClosingCost,
      @NonNull TextView totalClosingCostText, @NonNull RecyclerView totalCosts) {
    this.rootView = rootView;
    this.contentScrollView = contentScrollView;
    this.loanDetails = loanDetails;
    this.nonPrepaidClosingCost = nonPrepaidClosingCost;
    this.nonPrepaidClosingCostText = nonPrepaidClosingCostText;
    this.openCost = openCost;
    this.openCostLayout = openCostLayout;
    this.pageTitleText = pageTitleText;
    this.prepaidClosingCostText = prepaidClosingCostText;
    this.preparingClosingCost = preparingClosingCost;
    this.totalClosingCost = totalClosingCost;
    this.totalClosingCostText = totalClosingCostText;
    this.totalCosts = totalCosts;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent-less overload is declared, so every caller passes a parent, which may be null, and
   * the attach flag explicitly.
   */
  @NonNull
  public static FragmentRegisterLoanProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, so bind always receives the layout root. The parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_register_loan_product, parent, false);
    // Passing true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterLoanProductBinding bind(@NonNull View rootView) {
    // id holds the view being looked up; it is reported if that view is missing.
    int id;
    // Lookups stop at the first null. id then holds that lookup's id, and only that one is
    // reported.
    missingId: {
      id = R.id.contentScrollView;
      NestedScrollView contentScrollView = ViewBindings.findChildViewById(rootView, R.id.contentScrollView);
      if (contentScrollView == null) {
        break missingId;
      }

      id = R.id.loan_details;
      // The two lists, loan_details and total_costs, are both required. No adapter is set in this
      // class, so callers attach one after bind returns.
      RecyclerView loanDetails = ViewBindings.findChildViewById(rootView, R.id.loan_details);
      if (loanDetails == null) {
        break missingId;
      }

      id = R.id.non_prepaid_closing_cost;
      TextView nonPrepaidClosingCost = ViewBindings.findChildViewById(rootView, R.id.non_prepaid_closing_cost);
      if (nonPrepaidClosingCost == null) {
        break missingId;
      }

      id = R.id.non_prepaid_closing_cost_text;
      TextView nonPrepaidClosingCostText = ViewBindings.findChildViewById(rootView, R.id.non_prepaid_closing_cost_text);
      if (nonPrepaidClosingCostText == null) {
        break missingId;
      }

      id = R.id.open_cost;
      ImageView openCost = ViewBindings.findChildViewById(rootView, R.id.open_cost);
      if (openCost == null) {
        break missingId;
      }

      id = R.id.open_cost_layout;
      // This view is looked up from the root like the others. Its nesting depth does not matter,
      // because the search covers all descendants.
      ConstraintLayout openCostLayout = ViewBindings.findChildViewById(rootView, R.id.open_cost_layout);
      if (openCostLayout == null) {
        break missingId;
      }

      id = R.id.pageTitleTextView;
      TextView pageTitleText = ViewBindings.findChildViewById(rootView, R.id.pageTitleTextView);
      if (pageTitleText == null) {
        break missingId;
      }

      id = R.id.prepaid_closing_cost_text;
      TextView prepaidClosingCostText = ViewBindings.findChildViewById(rootView, R.id.prepaid_closing_cost_text);
      if (prepaidClosingCostText == null) {
        break missingId;
      }

      id = R.id.preparing_closing_cost;
      TextView preparingClosingCost = ViewBindings.findChildViewById(rootView, R.id.preparing_closing_cost);
      if (preparingClosingCost == null) {
        break missingId;
      }

      id = R.id.total_closing_cost;
      TextView totalClosingCost = ViewBindings.findChildViewById(rootView, R.id.total_closing_cost);
      if (totalClosingCost == null) {
        break missingId;
      }

      id = R.id.total_closing_cost_text;
      TextView totalClosingCostText = ViewBindings.findChildViewById(rootView, R.id.total_closing_cost_text);
      if (totalClosingCostText == null) {
        break missingId;
      }

      id = R.id.total_costs;
      RecyclerView totalCosts = ViewBindings.findChildViewById(rootView, R.id.total_costs);
      if (totalCosts == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout last, so a root of another type throws
      // ClassCastException only after all twelve lookups pass.
      return new FragmentRegisterLoanProductBinding((RelativeLayout) rootView, contentScrollView,
          loanDetails, nonPrepaidClosingCost, nonPrepaidClosingCostText, openCost, openCostLayout,
          pageTitleText, prepaidClosingCostText, preparingClosingCost, totalClosingCost,
          totalClosingCostText, totalCosts);
    }
    // For example, if only total_costs is absent, eleven lookups succeed and the message ends with
    // the resource name of R.id.total_costs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

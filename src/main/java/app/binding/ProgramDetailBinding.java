package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import io.pridevia.lionecapital.R;
import io.pridevia.lionecapital.R.ViewIds;

/**
 * Holds the views of the program detail screen, rooted in a RelativeLayout, with two RecyclerViews
 * and the closing-cost text views. Every child field is non-null once bind returns.
 */
public final class ProgramDetailBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final NestedScrollView contentScrollView;

  @NonNull
  public final Button inviteLeadButton;

  @NonNull
  public final RecyclerView loanDetails;

  @NonNull
  public final TextView nonPrepaidClosingCost;

  @NonNull
  public final TextView nonPrepaidClosingCostText;

  @NonNull
  public final ImageView openCost;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final TextView prepaidClosingCostText;

  @NonNull
  public final TextView preparingClosingCost;

  @NonNull
  public final TextView totalClosingCost;

  @NonNull
  public final TextView totalClosingCostText;

  @NonNull
  public final RecyclerView totalCosts;

  private ProgramDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout buttonLayout, @NonNull NestedScrollView contentScrollView,
      @NonNull Button inviteLeadButton, @NonNull RecyclerView loanDetails,
      @NonNull TextView nonPrepaidClosingCost, @NonNull TextView nonPrepaidClosingCostText,
      @NonNull ImageView openCost, @NonNull TextView pageTitle,
      @NonNull TextView prepaidClosingCostText, @NonNull TextView preparingClosingCost,
      @NonNull TextView totalClosingCost, @NonNull TextView totalClosingCostText,
      @NonNull RecyclerView totalCosts) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.contentScrollView = contentScrollView;
    this.inviteLeadButton = inviteLeadButton;
    this.loanDetails = loanDetails;
    this.nonPrepaidClosingCost = nonPrepaidClosingCost;
    this.nonPrepaidClosingCostText = nonPrepaidClosingCostText;
    this.openCost = openCost;
    this.pageTitle = pageTitle;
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

  @NonNull
  public static ProgramDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no parent layout params until it is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgramDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached; parent is used only to add the root when attachToParent is true
    // and must be non-null then.
    View root = inflater.inflate(R.layout.activity_program_detail_q_p, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgramDetailBinding bind(@NonNull View rootView) {
    // A missing child view breaks out so the error can name its id.
    int id;
    missingId: {
      // The field is buttonLayout but the id looked up is buttonLinearLayout.
      id = ViewIds.buttonLinearLayout;
      LinearLayout buttonLayout = (LinearLayout) viewbinding.ChildViewFinder.findChildViewById(rootView, ViewIds.buttonLinearLayout);
      if (buttonLayout == null) {
        break missingId;
      }

      id = ViewIds.contentScrollView;
      NestedScrollView contentScrollView = (NestedScrollView) viewbinding.ChildViewFinder.findChildViewById(rootView, ViewIds.contentScrollView);
      if (contentScrollView == null) {
        break missingId;
      }

      id = ViewIds.inviteLead;
      Button inviteLeadButton = (Button) viewbinding.ChildViewFinder.findChildViewById(rootView, ViewIds.inviteLead);
      if (inviteLeadButton == null) {
        break missingId;
      }

      id = ViewIds.loan_details;
      RecyclerView loanDetails = (RecyclerView) viewbinding.ChildViewFinder.findChildViewById(rootView, ViewIds.loan_details);
      if (loanDetails == null) {
        break missingId;
      }

      id = ViewIds.non_prepaid_closing_cost;
      TextView nonPrepaidClosingCost = (TextView) viewbinding.ChildViewFinder.findChildViewById(rootView, ViewIds.non_prepaid_closing_cost);
      if (nonPrepaidClosingCost == null) {
        break missingId;
      }

      id = ViewIds.non_prepaid_closing_cost_text;
      TextView nonPrepaidClosingCostText = (TextView) viewbinding.ChildViewFinder.findChildViewById(rootView, ViewIds.non_prepaid_closing_cost_text);
      if (nonPrepaidClosingCostText == null) {
        break missingId;
      }

      id = ViewIds.open_cost;
      ImageView openCost = (ImageView) viewbinding.ChildViewFinder.findChildViewById(rootView, ViewIds.open_cost);
      if (openCost == null) {
        break missingId;
      }

      id = ViewIds.pageTitleTextView;
      TextView pageTitle = (TextView) viewbinding.ChildViewFinder.findChildViewById(rootView, ViewIds.pageTitleTextView);
      if (pageTitle == null) {
        break missingId;
      }

      id = ViewIds.prepaid_closing_cost_text;
      TextView prepaidClosingCostText = (TextView) viewbinding.ChildViewFinder.findChildViewById(rootView, ViewIds.prepaid_closing_cost_text);
      if (prepaidClosingCostText == null) {
        break missingId;
      }

      // Field and id both read preparing, next to the prepaid names above; look up by this id when
      // changing the layout.
      id = ViewIds.preparing_closing_cost;
      TextView preparingClosingCost = (TextView) viewbinding.ChildViewFinder.findChildViewById(rootView, ViewIds.preparing_closing_cost);
      if (preparingClosingCost == null) {
        break missingId;
      }

      id = ViewIds.total_closing_cost;
      TextView totalClosingCost = (TextView) viewbinding.ChildViewFinder.findChildViewById(rootView, ViewIds.total_closing_cost);
      if (totalClosingCost == null) {
        break missingId;
      }

      id = ViewIds.total_closing_cost_text;
      TextView totalClosingCostText = (TextView) viewbinding.ChildViewFinder.findChildViewById(rootView, ViewIds.total_closing_cost_text);
      if (totalClosingCostText == null) {
        break missingId;
      }

      id = ViewIds.total_costs;
      RecyclerView totalCosts = (RecyclerView) viewbinding.ChildViewFinder.findChildViewById(rootView, ViewIds.total_costs);
      if (totalCosts == null) {
        break missingId;
      }

      return new ProgramDetailBinding((RelativeLayout) rootView, buttonLayout, contentScrollView,
          inviteLeadButton, loanDetails, nonPrepaidClosingCost, nonPrepaidClosingCostText, openCost,
          pageTitle, prepaidClosingCostText, preparingClosingCost, totalClosingCost,
          totalClosingCostText, totalCosts);
    }
    // id still holds the lookup that failed, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

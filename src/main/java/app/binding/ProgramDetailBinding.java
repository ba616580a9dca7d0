/*
 * Binds the activity_program_detail_q_p layout, rooted in a RelativeLayout, to thirteen typed
 * child fields: a LinearLayout, a NestedScrollView, a Button, two RecyclerViews, an ImageView and
 * seven TextViews. inflate creates the tree and passes its root to bind, which looks up each child
 * by id in a fixed order and builds the binding through the private constructor. Three fields have
 * names that differ from the ids they are read from, so error messages, which use resource names,
 * may not match field names. The first absent child ends bind with a NullPointerException naming
 * its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import io.pridevia.lionecapital.R;

public final class ProgramDetailBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Filled from the id buttonLinearLayout, so a missing view is reported under that name, not
   * buttonLayout.
   */
  @NonNull
  public final LinearLayout buttonLayout;

  /**
   * The androidx NestedScrollView class; the cast in bind throws ClassCastException if the view
   * with this id is a plain ScrollView or another type.
   */
  @NonNull
  public final NestedScrollView contentScrollView;

  /**
   * Read from the id inviteLead.
   */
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

  /**
   * Read from the id pageTitleTextView.
   */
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgramDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned root is the RelativeLayout itself, not the
    // parent. Attaching, if asked, is done by addView below and then needs a non-null parent.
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
      // id is overwritten before each of the thirteen lookups, so it always points at the view
      // just searched. For example, if only open_cost were missing, the first six lookups succeed,
      // id is left at R.id.open_cost when the seventh breaks, and the message ends with that id's
      // resource name.
      id = R.id.buttonLinearLayout;
      LinearLayout buttonLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.buttonLinearLayout);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.contentScrollView;
      NestedScrollView contentScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, R.id.contentScrollView);
      if (contentScrollView == null) {
        break missingId;
      }

      id = R.id.inviteLead;
      // A view with id inviteLead that is not a Button throws ClassCastException here, not the
      // named-id error.
      Button inviteLeadButton = (Button) ViewBindings.findChildViewById(rootView, R.id.inviteLead);
      if (inviteLeadButton == null) {
        break missingId;
      }

      id = R.id.loan_details;
      // Both RecyclerViews use the androidx class; the cast fails for any other list widget.
      RecyclerView loanDetails = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.loan_details);
      if (loanDetails == null) {
        break missingId;
      }

      id = R.id.non_prepaid_closing_cost;
      TextView nonPrepaidClosingCost = (TextView) ViewBindings.findChildViewById(rootView, R.id.non_prepaid_closing_cost);
      if (nonPrepaidClosingCost == null) {
        break missingId;
      }

      id = R.id.non_prepaid_closing_cost_text;
      TextView nonPrepaidClosingCostText = (TextView) ViewBindings.findChildViewById(rootView, R.id.non_prepaid_closing_cost_text);
      if (nonPrepaidClosingCostText == null) {
        break missingId;
      }

      id = R.id.open_cost;
      ImageView openCost = (ImageView) ViewBindings.findChildViewById(rootView, R.id.open_cost);
      if (openCost == null) {
        break missingId;
      }

      id = R.id.pageTitleTextView;
      TextView pageTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.pageTitleTextView);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.prepaid_closing_cost_text;
      TextView prepaidClosingCostText = (TextView) ViewBindings.findChildViewById(rootView, R.id.prepaid_closing_cost_text);
      if (prepaidClosingCostText == null) {
        break missingId;
      }

      id = R.id.preparing_closing_cost;
      TextView preparingClosingCost = (TextView) ViewBindings.findChildViewById(rootView, R.id.preparing_closing_cost);
      if (preparingClosingCost == null) {
        break missingId;
      }

      id = R.id.total_closing_cost;
      TextView totalClosingCost = (TextView) ViewBindings.findChildViewById(rootView, R.id.total_closing_cost);
      if (totalClosingCost == null) {
        break missingId;
      }

      id = R.id.total_closing_cost_text;
      TextView totalClosingCostText = (TextView) ViewBindings.findChildViewById(rootView, R.id.total_closing_cost_text);
      if (totalClosingCostText == null) {
        break missingId;
      }

      id = R.id.total_costs;
      RecyclerView totalCosts = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.total_costs);
      if (totalCosts == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a RelativeLayout fails only after every child
      // was found.
      return new ProgramDetailBinding((RelativeLayout) rootView, buttonLayout, contentScrollView,
          inviteLeadButton, loanDetails, nonPrepaidClosingCost, nonPrepaidClosingCostText, openCost,
          pageTitle, prepaidClosingCostText, preparingClosingCost, totalClosingCost,
          totalClosingCostText, totalCosts);
    }
    // The resource name comes from the id, which is why buttonLinearLayout, inviteLead or
    // pageTitleTextView appear here rather than their field names.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

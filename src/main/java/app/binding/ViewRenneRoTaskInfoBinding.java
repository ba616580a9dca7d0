/*
 * Gives typed access to the views of the view_loan_folder_task_info layout under a
 * ConstraintLayout root. These are three ConstraintLayout groups, value and Title TextView pairs
 * plus a lone loanTitle, one ImageView and one CardView. inflate creates the tree and hands its
 * root to bind. bind resolves every child by ID in a fixed order and passes them to the private
 * constructor, or throws an error naming the first ID it could not find. Each binding holds only
 * references into the tree it was built from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import io.pridevia.lionecapital.R;

public final class ViewRenneRoTaskInfoBinding {
  public final ConstraintLayout clClosingInfo;

  public final ConstraintLayout clLoanAmount;

  public final ConstraintLayout clLoanInfo;

  public final TextView closingDate;

  public final TextView closingDateTitle;

  public final TextView loanAmount;

  public final TextView loanAmountTitle;

  public final TextView loanDownpayment;

  public final TextView loanDownpaymentTitle;

  public final TextView loanFile;

  public final TextView loanFileTitle;

  public final TextView loanInterest;

  public final TextView loanInterestTitle;

  public final TextView loanMonthly;

  public final TextView loanMonthlyTitle;

  public final TextView loanProduct;

  public final TextView loanProductTitle;

  public final TextView loanProperty;

  public final TextView loanPropertyTitle;

  public final TextView loanPurpose;

  public final TextView loanPurposeTitle;

  public final TextView loanQualify;

  public final TextView loanQualifyTitle;

  public final TextView loanSalePrice;

  public final TextView loanSalePriceTitle;

  public final TextView loanStatus;

  public final TextView loanStatusTitle;

  public final TextView loanTitle;

  public final TextView loanType;

  public final TextView loanTypeTitle;

  public final ImageView openCard;

  /**
   * A CardView found under the ID pager.
   */
  public final CardView pager;

  private final ConstraintLayout rootView;

  /**
   * Parameter order differs from field declaration order, because losId and losIdTitle come right
   * after rootView here but are declared after the constructor. Almost every parameter is a
   * TextView, so a reordered argument in bind would compile and bind the wrong view; keep this
   * list, the assignments and the call in bind aligned.
   */
  private ViewRenneRoTaskInfoBinding(
      ConstraintLayout rootView,
      TextView losId,
      TextView losIdTitle,
      ConstraintLayout clClosingInfo,
      ConstraintLayout clLoanAmount,
      ConstraintLayout clLoanInfo,
      TextView closingDate,
      TextView closingDateTitle,
      TextView loanAmount,
      TextView loanAmountTitle,
      TextView loanDownpayment,
      TextView loanDownpaymentTitle,
      TextView loanFile,
      TextView loanFileTitle,
      TextView loanInterest,
      TextView loanInterestTitle,
      TextView loanMonthly,
      TextView loanMonthlyTitle,
      TextView loanProduct,
      TextView loanProductTitle,
      TextView loanProperty,
      TextView loanPropertyTitle,
      TextView loanPurpose,
      TextView loanPurposeTitle,
      TextView loanQualify,
      TextView loanQualifyTitle,
      TextView loanSalePrice,
      TextView loanSalePriceTitle,
      TextView loanStatus,
      TextView loanStatusTitle,
      TextView loanTitle,
      TextView loanType,
      TextView loanTypeTitle,
      ImageView openCard,
      CardView pager) {
    this.rootView = rootView;
    // Java allows assigning these two final fields here even though they are declared lower in the
    // class; each final field must still be set exactly once in this constructor.
    this.losId = losId;
    this.losIdTitle = losIdTitle;
    this.clClosingInfo = clClosingInfo;
    this.clLoanAmount = clLoanAmount;
    this.clLoanInfo = clLoanInfo;
    this.closingDate = closingDate;
    this.closingDateTitle = closingDateTitle;
    this.loanAmount = loanAmount;
    this.loanAmountTitle = loanAmountTitle;
    this.loanDownpayment = loanDownpayment;
    this.loanDownpaymentTitle = loanDownpaymentTitle;
    this.loanFile = loanFile;
    this.loanFileTitle = loanFileTitle;
    this.loanInterest = loanInterest;
    this.loanInterestTitle = loanInterestTitle;
    this.loanMonthly = loanMonthly;
    this.loanMonthlyTitle = loanMonthlyTitle;
    this.loanProduct = loanProduct;
    this.loanProductTitle = loanProductTitle;
    this.loanProperty = loanProperty;
    this.loanPropertyTitle = loanPropertyTitle;
    this.loanPurpose = loanPurpose;
    this.loanPurposeTitle = loanPurposeTitle;
    this.loanQualify = loanQualify;
    this.loanQualifyTitle = loanQualifyTitle;
    this.loanSalePrice = loanSalePrice;
    this.loanSalePriceTitle = loanSalePriceTitle;
    this.loanStatus = loanStatus;
    this.loanStatusTitle = loanStatusTitle;
    this.loanTitle = loanTitle;
    this.loanType = loanType;
    this.loanTypeTitle = loanTypeTitle;
    this.openCard = openCard;
    this.pager = pager;
  }

  /**
   * Bound from the ID LOSID, while losIdTitle comes from LOSIdTitle. The two IDs differ in letter
   * case, so a layout rename must keep each spelling or its lookup fails.
   */
  public final TextView losId;

  public final TextView losIdTitle;

  /**
   * Returns the ConstraintLayout that bind received, the top of the bound tree.
   */
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Makes 34 lookups under rootView in a fixed order, from LOSID through pager. Each lookup must
   * succeed before the next is tried, so only the first missing ID is ever reported.
   */
  public static ViewRenneRoTaskInfoBinding bind(View rootView) {
    // Holds the ID of the view being looked up so a missing one can be reported by name.
    int id;
    // Each null result breaks out of this labelled block, bypassing the constructor call and
    // leaving id on the failed lookup. If loanMonthly and pager are both absent, the error names
    // only loanMonthly, because the search stops there.
    missingId: {
      id = R.id.LOSID;
      TextView losId = ViewBindings.findChildViewById(rootView, id);
      if (losId == null) {
        break missingId;
      }

      id = R.id.LOSIdTitle;
      TextView losIdTitle = ViewBindings.findChildViewById(rootView, id);
      if (losIdTitle == null) {
        break missingId;
      }

      // The group views are found like any other child; the lookup searches below the root at any
      // depth, so these groups and the TextViews after them are found wherever they are nested.
      id = R.id.clClosingInfo;
      ConstraintLayout clClosingInfo = ViewBindings.findChildViewById(rootView, id);
      if (clClosingInfo == null) {
        break missingId;
      }

      id = R.id.clLoanAmount;
      ConstraintLayout clLoanAmount = ViewBindings.findChildViewById(rootView, id);
      if (clLoanAmount == null) {
        break missingId;
      }

      id = R.id.clLoanInfo;
      ConstraintLayout clLoanInfo = ViewBindings.findChildViewById(rootView, id);
      if (clLoanInfo == null) {
        break missingId;
      }

      id = R.id.closingDate;
      TextView closingDate = ViewBindings.findChildViewById(rootView, id);
      if (closingDate == null) {
        break missingId;
      }

      id = R.id.closingDateTitle;
      TextView closingDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (closingDateTitle == null) {
        break missingId;
      }

      id = R.id.loanAmount;
      TextView loanAmount = ViewBindings.findChildViewById(rootView, id);
      if (loanAmount == null) {
        break missingId;
      }

      id = R.id.loanAmountTitle;
      TextView loanAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (loanAmountTitle == null) {
        break missingId;
      }

      id = R.id.loanDownpayment;
      TextView loanDownpayment = ViewBindings.findChildViewById(rootView, id);
      if (loanDownpayment == null) {
        break missingId;
      }

      id = R.id.loanDownpaymentTitle;
      TextView loanDownpaymentTitle = ViewBindings.findChildViewById(rootView, id);
      if (loanDownpaymentTitle == null) {
        break missingId;
      }

      id = R.id.loanFile;
      TextView loanFile = ViewBindings.findChildViewById(rootView, id);
      if (loanFile == null) {
        break missingId;
      }

      id = R.id.loanFileTitle;
      TextView loanFileTitle = ViewBindings.findChildViewById(rootView, id);
      if (loanFileTitle == null) {
        break missingId;
      }

      id = R.id.loanInterest;
      TextView loanInterest = ViewBindings.findChildViewById(rootView, id);
      if (loanInterest == null) {
        break missingId;
      }

      id = R.id.loanInterestTitle;
      TextView loanInterestTitle = ViewBindings.findChildViewById(rootView, id);
      if (loanInterestTitle == null) {
        break missingId;
      }

      id = R.id.loanMonthly;
      TextView loanMonthly = ViewBindings.findChildViewById(rootView, id);
      if (loanMonthly == null) {
        break missingId;
      }

      id = R.id.loanMonthlyTitle;
      TextView loanMonthlyTitle = ViewBindings.findChildViewById(rootView, id);
      if (loanMonthlyTitle == null) {
        break missingId;
      }

      id = R.id.loanProduct;
      TextView loanProduct = ViewBindings.findChildViewById(rootView, id);
      if (loanProduct == null) {
        break missingId;
      }

      id = R.id.loanProductTitle;
      TextView loanProductTitle = ViewBindings.findChildViewById(rootView, id);
      if (loanProductTitle == null) {
        break missingId;
      }

      id = R.id.loanProperty;
      TextView loanProperty = ViewBindings.findChildViewById(rootView, id);
      if (loanProperty == null) {
        break missingId;
      }

      id = R.id.loanPropertyTitle;
      TextView loanPropertyTitle = ViewBindings.findChildViewById(rootView, id);
      if (loanPropertyTitle == null) {
        break missingId;
      }

      id = R.id.loanPurpose;
      TextView loanPurpose = ViewBindings.findChildViewById(rootView, id);
      if (loanPurpose == null) {
        break missingId;
      }

      id = R.id.loanPurposeTitle;
      TextView loanPurposeTitle = ViewBindings.findChildViewById(rootView, id);
      if (loanPurposeTitle == null) {
        break missingId;
      }

      id = R.id.loanQualify;
      TextView loanQualify = ViewBindings.findChildViewById(rootView, id);
      if (loanQualify == null) {
        break missingId;
      }

      id = R.id.loanQualifyTitle;
      TextView loanQualifyTitle = ViewBindings.findChildViewById(rootView, id);
      if (loanQualifyTitle == null) {
        break missingId;
      }

      id = R.id.loanSalePrice;
      TextView loanSalePrice = ViewBindings.findChildViewById(rootView, id);
      if (loanSalePrice == null) {
        break missingId;
      }

      id = R.id.loanSalePriceTitle;
      TextView loanSalePriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (loanSalePriceTitle == null) {
        break missingId;
      }

      id = R.id.loanStatus;
      TextView loanStatus = ViewBindings.findChildViewById(rootView, id);
      if (loanStatus == null) {
        break missingId;
      }

      id = R.id.loanStatusTitle;
      TextView loanStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (loanStatusTitle == null) {
        break missingId;
      }

      // loanTitle has no matching Title view, unlike the pairs around it.
      id = R.id.loanTitle;
      TextView loanTitle = ViewBindings.findChildViewById(rootView, id);
      if (loanTitle == null) {
        break missingId;
      }

      id = R.id.loanType;
      TextView loanType = ViewBindings.findChildViewById(rootView, id);
      if (loanType == null) {
        break missingId;
      }

      id = R.id.loanTypeTitle;
      TextView loanTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (loanTypeTitle == null) {
        break missingId;
      }

      id = R.id.openCard;
      ImageView openCard = ViewBindings.findChildViewById(rootView, id);
      if (openCard == null) {
        break missingId;
      }

      // The result is assigned to a CardView, so if the layout uses another class for this ID, the
      // assignment throws ClassCastException instead of reaching the missing-view error.
      id = R.id.pager;
      CardView pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The root is cast only after all 34 children are found. A wrong root type therefore
      // surfaces as ClassCastException here, after any missing-view error would already have been
      // thrown.
      return new ViewRenneRoTaskInfoBinding((ConstraintLayout) rootView, losId, losIdTitle,
          clClosingInfo, clLoanAmount, clLoanInfo, closingDate, closingDateTitle, loanAmount,
          loanAmountTitle, loanDownpayment, loanDownpaymentTitle, loanFile, loanFileTitle,
          loanInterest, loanInterestTitle, loanMonthly, loanMonthlyTitle, loanProduct,
          loanProductTitle, loanProperty, loanPropertyTitle, loanPurpose, loanPurposeTitle,
          loanQualify, loanQualifyTitle, loanSalePrice, loanSalePriceTitle, loanStatus,
          loanStatusTitle, loanTitle, loanType, loanTypeTitle, openCard, pager);
    }
    // Turns the int in id into its package:id/entry name; for example, the name ends in id/LOSID
    // when the first lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates without a parent, so the new root has no parent layout params and is not attached
   * anywhere.
   */
  public static ViewRenneRoTaskInfoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewRenneRoTaskInfoBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflation is always told not to attach, so it returns the layout root that bind casts; with
    // attachment requested it would return parent instead. addView then attaches the root, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_loan_folder_task_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

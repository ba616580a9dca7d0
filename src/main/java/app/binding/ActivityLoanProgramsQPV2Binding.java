/*
 * Holds direct references to the views of a loan-program pricing screen: two program lists, a
 * lock-period dropdown, two buttons, two images, six text views, a scroll view and a button row.
 * Both inflate methods inflate the layout unattached and hand the root to bind. bind searches
 * below the root for each of fifteen ids in a fixed order and casts each result to the type of its
 * field. An instance exists only when all fifteen are found. Otherwise the first missing id is
 * reported by name in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import io.pridevia.lionecapital.R;

/**
 * A view binding for the view layout/activity_loan_programs_q_p_v2.xml.
 */
public final class ActivityLoanProgramsQPV2Binding {
  /**
   * The root view of layout/activity_loan_programs_q_p_v2.xml.
   */
  private final ConstraintLayout rootView;

  /**
   * The binding for the view R.id.btnViewDetailsInellegible.
   */
  public final Button btnViewDetailsIneligible;

  /**
   * The binding for the view R.id.buttonLinearLayout.
   */
  public final LinearLayout buttonLinearLayout;

  /**
   * The binding for the view R.id.contentScrollView.
   */
  public final NestedScrollView contentScrollView;

  /**
   * The binding for the view R.id.eligiblePrograms.
   */
  public final RecyclerView eligiblePrograms;

  /**
   * The binding for the view R.id.imageView11.
   */
  public final ImageView headerImage;

  /**
   * The binding for the view R.id.ineligiblePrograms.
   */
  public final RecyclerView ineligiblePrograms;

  /**
   * The binding for the view R.id.lock_period_drop_best.
   */
  public final AutoCompleteTextView lockPeriodDropdown;

  /**
   * The binding for the view R.id.newPricing.
   */
  public final Button newPricingButton;

  /**
   * The binding for the view R.id.rowBack2.
   */
  public final ImageView backArrow;

  /**
   * The binding for the view R.id.textView16.
   */
  public final TextView titleText;

  /**
   * The binding for the view R.id.textView17.
   */
  public final TextView subtitleText;

  /**
   * The binding for the view R.id.textView25.
   */
  public final TextView reasonText;

  /**
   * The binding for the view R.id.textView28.
   */
  public final TextView priceText;

  /**
   * The binding for the view R.id.textView30.
   */
  public final TextView feeText;

  /**
   * The binding for the view R.id.textView41.
   */
  public final TextView totalText;

  /**
   * Six of these parameters are TextView, so the compiler cannot catch two of them being swapped.
   * The argument order in bind has to match this order exactly.
   */
  private ActivityLoanProgramsQPV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnViewDetailsIneligible, @NonNull LinearLayout buttonLinearLayout,
      @NonNull NestedScrollView contentScrollView, @NonNull RecyclerView eligiblePrograms,
      @NonNull ImageView headerImage, @NonNull RecyclerView ineligiblePrograms,
      @NonNull AutoCompleteTextView lockPeriodDropdown, @NonNull Button newPricingButton,
      @NonNull ImageView backArrow, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull TextView reasonText, @NonNull TextView priceText, @NonNull TextView feeText,
      @NonNull TextView totalText) {
    this.rootView = rootView;
    this.btnViewDetailsIneligible = btnViewDetailsIneligible;
    this.buttonLinearLayout = buttonLinearLayout;
    this.contentScrollView = contentScrollView;
    this.eligiblePrograms = eligiblePrograms;
    this.headerImage = headerImage;
    this.ineligiblePrograms = ineligiblePrograms;
    this.lockPeriodDropdown = lockPeriodDropdown;
    this.newPricingButton = newPricingButton;
    this.backArrow = backArrow;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.reasonText = reasonText;
    this.priceText = priceText;
    this.feeText = feeText;
    this.totalText = totalText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoanProgramsQPV2Binding inflate(@NonNull LayoutInflater inflater) {
    // This is shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoanProgramsQPV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout root itself. If the parent
    // were attached here, inflate would return the parent instead and bind would search the wrong
    // tree.
    View root = inflater.inflate(R.layout.activity_loan_programs_q_p_v2, parent, false);
    // A true attachToParent with a null parent fails with NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoanProgramsQPV2Binding bind(@NonNull View rootView) {
    // id holds the view being looked up; it is reported if that view is missing.
    int id;
    // Lookups run in the order listed and stop at the first null, so only one missing view is ever
    // reported, even if several are absent.
    missingId: {
      id = R.id.btnViewDetailsInellegible;
      // findChildViewById is generic, so its result is cast to Button on assignment. A view of
      // another type under this id throws ClassCastException rather than yielding null.
      Button btnViewDetailsIneligible = ViewBindings.findChildViewById(rootView, R.id.btnViewDetailsInellegible);
      if (btnViewDetailsIneligible == null) {
        break missingId;
      }

      id = R.id.buttonLinearLayout;
      LinearLayout buttonLinearLayout = ViewBindings.findChildViewById(rootView, R.id.buttonLinearLayout);
      if (buttonLinearLayout == null) {
        break missingId;
      }

      id = R.id.contentScrollView;
      NestedScrollView contentScrollView = ViewBindings.findChildViewById(rootView, R.id.contentScrollView);
      if (contentScrollView == null) {
        break missingId;
      }

      // The eligible and ineligible lists are separate RecyclerViews under distinct ids, and both
      // must be present.
      id = R.id.eligiblePrograms;
      RecyclerView eligiblePrograms = ViewBindings.findChildViewById(rootView, R.id.eligiblePrograms);
      if (eligiblePrograms == null) {
        break missingId;
      }

      id = R.id.imageView11;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, R.id.imageView11);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.ineligiblePrograms;
      RecyclerView ineligiblePrograms = ViewBindings.findChildViewById(rootView, R.id.ineligiblePrograms);
      if (ineligiblePrograms == null) {
        break missingId;
      }

      // The view under this id must be an AutoCompleteTextView or a subclass of it, because the
      // assignment casts to that type.
      id = R.id.lock_period_drop_best;
      AutoCompleteTextView lockPeriodDropdown = ViewBindings.findChildViewById(rootView, R.id.lock_period_drop_best);
      if (lockPeriodDropdown == null) {
        break missingId;
      }

      id = R.id.newPricing;
      Button newPricingButton = ViewBindings.findChildViewById(rootView, R.id.newPricing);
      if (newPricingButton == null) {
        break missingId;
      }

      id = R.id.rowBack2;
      ImageView backArrow = ViewBindings.findChildViewById(rootView, R.id.rowBack2);
      if (backArrow == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView titleText = ViewBindings.findChildViewById(rootView, R.id.textView16);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.textView17;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, R.id.textView17);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.textView25;
      TextView reasonText = ViewBindings.findChildViewById(rootView, R.id.textView25);
      if (reasonText == null) {
        break missingId;
      }

      id = R.id.textView28;
      TextView priceText = ViewBindings.findChildViewById(rootView, R.id.textView28);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.textView30;
      TextView feeText = ViewBindings.findChildViewById(rootView, R.id.textView30);
      if (feeText == null) {
        break missingId;
      }

      id = R.id.textView41;
      TextView totalText = ViewBindings.findChildViewById(rootView, R.id.textView41);
      if (totalText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all fifteen lookups pass, so a root of the
      // wrong type is detected last.
      return new ActivityLoanProgramsQPV2Binding((ConstraintLayout) rootView,
          btnViewDetailsIneligible, buttonLinearLayout, contentScrollView, eligiblePrograms,
          headerImage, ineligiblePrograms, lockPeriodDropdown, newPricingButton, backArrow,
          titleText, subtitleText, reasonText, priceText, feeText, totalText);
    }
    // This is reached only through a break, with id still holding the id whose lookup returned
    // null. For example, if R.id.textView30 is absent, the first fourteen lookups succeed and the
    // message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

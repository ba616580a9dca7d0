/*
 * Finds the views of the calculator screen once and holds them as final fields, so screen code
 * reads each widget from one object. The two inflate methods build the tree from
 * R.layout.activity_calculator and pass its root to bind. bind can also be called directly on a
 * tree inflated elsewhere. bind checks every required child id in a fixed order and records each
 * id before looking it up. If a lookup returns null it leaves a labeled block, so the exception
 * names that id. The private constructor runs only after all lookups succeed, so a built binding
 * never holds a null view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.appcompat.widget.AppCompatTextView;

import io.pridevia.lionecapital.R;
import io.pridevia.pridevia.presentation.views.NeonDoubleField;
import io.pridevia.pridevia.presentation.views.NeonInlineField;
import io.pridevia.pridevia.presentation.views.SteppedSlider;


public final class CalculatorBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot. bind casts the view it
   * receives to RelativeLayout only when it constructs the binding, so a root of another type
   * fails with ClassCastException after all children were found.
   */
  private final RelativeLayout root;

  /**
   * Each public field is final, set once in the constructor, and refers to a descendant of root
   * that bind found by the id of the same name.
   */
  public final RelativeLayout containerLayout;

  /**
   * There are four NeonDoubleField fields: down payment, homeowners insurance, mortgage insurance
   * and property taxes. Interest rate has none. bind casts each lookup result to this type, so a
   * view with this id but another class throws ClassCastException there.
   */
  public final NeonDoubleField doubleFieldDownPaymentValue;

  public final NeonDoubleField doubleFieldHomeownersInsuranceValue;

  public final NeonDoubleField doubleFieldMortgageInsuranceValue;

  public final NeonDoubleField doubleFieldPropertyTaxesValue;

  /**
   * The sliders for down payment, homeowners insurance, interest rate, mortgage insurance and
   * property taxes are typed SteppedSlider. The layout must supply that class or a subclass under
   * each id for the casts in bind to pass.
   */
  public final SteppedSlider downPaymentSlider;

  public final TextView editSaveMonthlyCostBreakdownTextView;

  public final TextView editSaveloanDetailsTextView;

  public final SteppedSlider homeownersInsuranceSlider;

  /**
   * bind requires both image views like every other field. This class only finds them and sets
   * nothing on them.
   */
  public final ImageView imageViewCastle;

  public final ImageView imageViewHome;

  public final SteppedSlider interestRateSlider;

  /**
   * Both divider fields are plain View, so bind does not cast them and accepts any view class
   * carrying these ids.
   */
  public final View loanDetailsDivider;

  public final TextView loanDetailsTextView;

  public final View monthlyCostBreakdownDivider;

  public final TextView monthlyCostBreakdownTextView;

  public final SteppedSlider mortgageInsuranceSlider;

  public final LinearLayout priceInfoLayout;

  /**
   * Each field ending in Fixed has its own id and its own view, separate from the unsuffixed one.
   * Setting text or visibility on one copy does not change the other.
   */
  public final LinearLayout priceInfoLayoutFixed;

  public final SteppedSlider propertyTaxesSlider;

  public final ScrollView scrollView;

  /**
   * Held as a plain SeekBar, unlike the SteppedSlider fields, so only SeekBar methods are
   * reachable without a cast.
   */
  public final SeekBar sliderSeekBar;

  /**
   * The field name matches the id R.id.spinnerLoanLenght that bind looks up. Renaming the field
   * leaves the lookup unchanged.
   */
  public final Spinner spinnerLoanLenght;

  public final TextView textViewDownPayment;

  /**
   * There are five NeonInlineField inputs, one per adjustable item, including interest rate. The
   * inline field and the Value TextView of the same item are distinct required views.
   */
  public final NeonInlineField textViewDownPaymentInputField;

  public final TextView textViewDownPaymentValue;

  public final TextView textViewHomeownersInsurance;

  public final NeonInlineField textViewHomeownersInsuranceInputField;

  public final TextView textViewHomeownersInsuranceValue;

  public final TextView textViewInterestRate;

  public final NeonInlineField textViewInterestRateInputField;

  public final TextView textViewInterestRateValue;

  public final TextView textViewLength;

  public final TextView textViewLengthValue;

  public final TextView textViewLoanAmount;

  public final TextView textViewLoanAmountValue;

  public final TextView textViewMonthlyPayment;

  public final TextView textViewMonthlyPaymentFixed;

  /**
   * textViewMonthlyPaymentValue, its Fixed copy and the two total-price value fields are typed
   * AppCompatTextView, not TextView. A plain TextView under these ids passes the null check in
   * bind but fails the cast.
   */
  public final AppCompatTextView textViewMonthlyPaymentValue;

  public final AppCompatTextView textViewMonthlyPaymentValueFixed;

  public final TextView textViewMortgageInsurance;

  public final NeonInlineField textViewMortgageInsuranceInputField;

  public final TextView textViewMortgageInsuranceValue;

  public final TextView textViewPrincipalAndInterest;

  public final TextView textViewPrincipalAndInterestValue;

  public final TextView textViewPropertyTaxes;

  public final NeonInlineField textViewPropertyTaxesInputField;

  public final TextView textViewPropertyTaxesValue;

  public final TextView textViewTotalPrice;

  public final TextView textViewTotalPriceFixed;

  public final AppCompatTextView textViewTotalPriceValue;

  public final AppCompatTextView textViewTotalPriceValueFixed;

  /**
   * Private, so a binding only comes from bind, directly or through inflate, which passes only
   * non-null views. Many parameters share the type TextView, so the argument list in bind must
   * follow this order exactly. A swap would still compile but wire the wrong view to a field.
   */
  private CalculatorBinding(RelativeLayout root, RelativeLayout containerLayout,
      NeonDoubleField doubleFieldDownPaymentValue,
      NeonDoubleField doubleFieldHomeownersInsuranceValue,
      NeonDoubleField doubleFieldMortgageInsuranceValue,
      NeonDoubleField doubleFieldPropertyTaxesValue, SteppedSlider downPaymentSlider,
      TextView editSaveMonthlyCostBreakdownTextView, TextView editSaveloanDetailsTextView,
      SteppedSlider homeownersInsuranceSlider, ImageView imageViewCastle, ImageView imageViewHome,
      SteppedSlider interestRateSlider, View loanDetailsDivider, TextView loanDetailsTextView,
      View monthlyCostBreakdownDivider, TextView monthlyCostBreakdownTextView,
      SteppedSlider mortgageInsuranceSlider, LinearLayout priceInfoLayout,
      LinearLayout priceInfoLayoutFixed, SteppedSlider propertyTaxesSlider, ScrollView scrollView,
      SeekBar sliderSeekBar, Spinner spinnerLoanLenght, TextView textViewDownPayment,
      NeonInlineField textViewDownPaymentInputField, TextView textViewDownPaymentValue,
      TextView textViewHomeownersInsurance,
      NeonInlineField textViewHomeownersInsuranceInputField, TextView textViewHomeownersInsuranceValue,
      TextView textViewInterestRate, NeonInlineField textViewInterestRateInputField,
      TextView textViewInterestRateValue, TextView textViewLength, TextView textViewLengthValue,
      TextView textViewLoanAmount, TextView textViewLoanAmountValue,
      TextView textViewMonthlyPayment, TextView textViewMonthlyPaymentFixed,
      AppCompatTextView textViewMonthlyPaymentValue,
      AppCompatTextView textViewMonthlyPaymentValueFixed, TextView textViewMortgageInsurance,
      NeonInlineField textViewMortgageInsuranceInputField, TextView textViewMortgageInsuranceValue,
      TextView textViewPrincipalAndInterest, TextView textViewPrincipalAndInterestValue,
      TextView textViewPropertyTaxes, NeonInlineField textViewPropertyTaxesInputField,
      TextView textViewPropertyTaxesValue, TextView textViewTotalPrice,
      TextView textViewTotalPriceFixed, AppCompatTextView textViewTotalPriceValue,
      AppCompatTextView textViewTotalPriceValueFixed) {
    // These are plain assignments with no null checks; non-null fields rely on bind having checked
    // every lookup.
    this.root = root;
    this.containerLayout = containerLayout;
    this.doubleFieldDownPaymentValue = doubleFieldDownPaymentValue;
    this.doubleFieldHomeownersInsuranceValue = doubleFieldHomeownersInsuranceValue;
    this.doubleFieldMortgageInsuranceValue = doubleFieldMortgageInsuranceValue;
    this.doubleFieldPropertyTaxesValue = doubleFieldPropertyTaxesValue;
    this.downPaymentSlider = downPaymentSlider;
    this.editSaveMonthlyCostBreakdownTextView = editSaveMonthlyCostBreakdownTextView;
    this.editSaveloanDetailsTextView = editSaveloanDetailsTextView;
    this.homeownersInsuranceSlider = homeownersInsuranceSlider;
    this.imageViewCastle = imageViewCastle;
    this.imageViewHome = imageViewHome;
    this.interestRateSlider = interestRateSlider;
    this.loanDetailsDivider = loanDetailsDivider;
    this.loanDetailsTextView = loanDetailsTextView;
    this.monthlyCostBreakdownDivider = monthlyCostBreakdownDivider;
    this.monthlyCostBreakdownTextView = monthlyCostBreakdownTextView;
    this.mortgageInsuranceSlider = mortgageInsuranceSlider;
    this.priceInfoLayout = priceInfoLayout;
    this.priceInfoLayoutFixed = priceInfoLayoutFixed;
    this.propertyTaxesSlider = propertyTaxesSlider;
    this.scrollView = scrollView;
    this.sliderSeekBar = sliderSeekBar;
    this.spinnerLoanLenght = spinnerLoanLenght;
    this.textViewDownPayment = textViewDownPayment;
    this.textViewDownPaymentInputField = textViewDownPaymentInputField;
    this.textViewDownPaymentValue = textViewDownPaymentValue;
    this.textViewHomeownersInsurance = textViewHomeownersInsurance;
    this.textViewHomeownersInsuranceInputField = textViewHomeownersInsuranceInputField;
    this.textViewHomeownersInsuranceValue = textViewHomeownersInsuranceValue;
    this.textViewInterestRate = textViewInterestRate;
    this.textViewInterestRateInputField = textViewInterestRateInputField;
    this.textViewInterestRateValue = textViewInterestRateValue;
    this.textViewLength = textViewLength;
    this.textViewLengthValue = textViewLengthValue;
    this.textViewLoanAmount = textViewLoanAmount;
    this.textViewLoanAmountValue = textViewLoanAmountValue;
    this.textViewMonthlyPayment = textViewMonthlyPayment;
    this.textViewMonthlyPaymentFixed = textViewMonthlyPaymentFixed;
    this.textViewMonthlyPaymentValue = textViewMonthlyPaymentValue;
    this.textViewMonthlyPaymentValueFixed = textViewMonthlyPaymentValueFixed;
    this.textViewMortgageInsurance = textViewMortgageInsurance;
    this.textViewMortgageInsuranceInputField = textViewMortgageInsuranceInputField;
    this.textViewMortgageInsuranceValue = textViewMortgageInsuranceValue;
    this.textViewPrincipalAndInterest = textViewPrincipalAndInterest;
    this.textViewPrincipalAndInterestValue = textViewPrincipalAndInterestValue;
    this.textViewPropertyTaxes = textViewPropertyTaxes;
    this.textViewPropertyTaxesInputField = textViewPropertyTaxesInputField;
    this.textViewPropertyTaxesValue = textViewPropertyTaxesValue;
    this.textViewTotalPrice = textViewTotalPrice;
    this.textViewTotalPriceFixed = textViewTotalPriceFixed;
    this.textViewTotalPriceValue = textViewTotalPriceValue;
    this.textViewTotalPriceValueFixed = textViewTotalPriceValueFixed;
  }

  /**
   * Returns the view bind received, cast to RelativeLayout. Every public field was found under it.
   */
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Passes a null parent with attachToParent false, which keeps the null parent away from addView.
   * The inflated root then gets no layout params from a parent.
   */
  public static CalculatorBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With true and a null parent,
   * parent.addView throws NullPointerException.
   */
  public static CalculatorBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching is asked for. LayoutInflater then still uses
    // parent to build the root's layout params but returns the layout's own root rather than
    // parent, and bind needs that root as its starting view.
    View root = inflater.inflate(R.layout.activity_calculator, parent, false);
    // Adding the view by hand gives the same tree as attachToRoot true while keeping the local
    // root pointing at the inflated view.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a required id is missing the exception is thrown with the
    // view already added to parent.
    return bind(root);
  }

  /**
   * rootView must be non-null and a RelativeLayout. Lookups search the views below rootView, so a
   * required id found anywhere beneath it satisfies that check.
   */
  public static CalculatorBinding bind(View rootView) {
    // Every child view is required; the id of the first one missing is reported.
    int id;
    // Each failed lookup uses break to jump past the return to the error path after the block,
    // with id still holding the id that failed.
    missingId: {
      // id is assigned before the lookup so the error path can name this view. A view added later
      // without updating id first would be reported under the previous id.
      id = R.id.containerLayout;
      // The cast comes before the null check: a null result casts without error, while a non-null
      // view of another class throws ClassCastException instead of the missing-view error.
      RelativeLayout containerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.containerLayout);
      // Example: if the layout lacks containerLayout, the block is left here with id equal to
      // R.id.containerLayout. No later lookups run, and the exception names containerLayout even
      // if other views are absent too.
      if (containerLayout == null) {
        break missingId;
      }

      // Lookups follow the constructor's parameter order, and only the first missing id is
      // reported. Adding that view to the layout can expose the next missing one on the following
      // run.
      id = R.id.doubleFieldDownPaymentValue;
      NeonDoubleField doubleFieldDownPaymentValue = (NeonDoubleField) ViewBindings.findChildViewById(rootView, R.id.doubleFieldDownPaymentValue);
      if (doubleFieldDownPaymentValue == null) {
        break missingId;
      }

      id = R.id.doubleFieldHomeownersInsuranceValue;
      NeonDoubleField doubleFieldHomeownersInsuranceValue = (NeonDoubleField) ViewBindings.findChildViewById(rootView, R.id.doubleFieldHomeownersInsuranceValue);
      if (doubleFieldHomeownersInsuranceValue == null) {
        break missingId;
      }

      id = R.id.doubleFieldMortgageInsuranceValue;
      NeonDoubleField doubleFieldMortgageInsuranceValue = (NeonDoubleField) ViewBindings.findChildViewById(rootView, R.id.doubleFieldMortgageInsuranceValue);
      if (doubleFieldMortgageInsuranceValue == null) {
        break missingId;
      }

      id = R.id.doubleFieldPropertyTaxesValue;
      NeonDoubleField doubleFieldPropertyTaxesValue = (NeonDoubleField) ViewBindings.findChildViewById(rootView, R.id.doubleFieldPropertyTaxesValue);
      if (doubleFieldPropertyTaxesValue == null) {
        break missingId;
      }

      // The first SteppedSlider lookup; a view of another class under this id fails the cast here
      // before the null check is reached.
      id = R.id.downPaymentSlider;
      SteppedSlider downPaymentSlider = (SteppedSlider) ViewBindings.findChildViewById(rootView, R.id.downPaymentSlider);
      if (downPaymentSlider == null) {
        break missingId;
      }

      id = R.id.editSaveMonthlyCostBreakdownTextView;
      TextView editSaveMonthlyCostBreakdownTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.editSaveMonthlyCostBreakdownTextView);
      if (editSaveMonthlyCostBreakdownTextView == null) {
        break missingId;
      }

      id = R.id.editSaveloanDetailsTextView;
      TextView editSaveloanDetailsTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.editSaveloanDetailsTextView);
      if (editSaveloanDetailsTextView == null) {
        break missingId;
      }

      id = R.id.homeownersInsuranceSlider;
      SteppedSlider homeownersInsuranceSlider = (SteppedSlider) ViewBindings.findChildViewById(rootView, R.id.homeownersInsuranceSlider);
      if (homeownersInsuranceSlider == null) {
        break missingId;
      }

      id = R.id.imageViewCastle;
      ImageView imageViewCastle = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageViewCastle);
      if (imageViewCastle == null) {
        break missingId;
      }

      id = R.id.imageViewHome;
      ImageView imageViewHome = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageViewHome);
      if (imageViewHome == null) {
        break missingId;
      }

      id = R.id.interestRateSlider;
      SteppedSlider interestRateSlider = (SteppedSlider) ViewBindings.findChildViewById(rootView, R.id.interestRateSlider);
      if (interestRateSlider == null) {
        break missingId;
      }

      id = R.id.loanDetailsDivider;
      // No cast here, since the divider is held as View; only a null result stops the binding.
      View loanDetailsDivider = ViewBindings.findChildViewById(rootView, R.id.loanDetailsDivider);
      if (loanDetailsDivider == null) {
        break missingId;
      }

      id = R.id.loanDetailsTextView;
      TextView loanDetailsTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.loanDetailsTextView);
      if (loanDetailsTextView == null) {
        break missingId;
      }

      id = R.id.monthlyCostBreakdownDivider;
      View monthlyCostBreakdownDivider = ViewBindings.findChildViewById(rootView, R.id.monthlyCostBreakdownDivider);
      if (monthlyCostBreakdownDivider == null) {
        break missingId;
      }

      id = R.id.monthlyCostBreakdownTextView;
      TextView monthlyCostBreakdownTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.monthlyCostBreakdownTextView);
      if (monthlyCostBreakdownTextView == null) {
        break missingId;
      }

      id = R.id.mortgageInsuranceSlider;
      SteppedSlider mortgageInsuranceSlider = (SteppedSlider) ViewBindings.findChildViewById(rootView, R.id.mortgageInsuranceSlider);
      if (mortgageInsuranceSlider == null) {
        break missingId;
      }

      id = R.id.priceInfoLayout;
      LinearLayout priceInfoLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.priceInfoLayout);
      if (priceInfoLayout == null) {
        break missingId;
      }

      // The Fixed layout is checked on its own, so a layout holding only priceInfoLayout still
      // stops here.
      id = R.id.priceInfoLayoutFixed;
      LinearLayout priceInfoLayoutFixed = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.priceInfoLayoutFixed);
      if (priceInfoLayoutFixed == null) {
        break missingId;
      }

      id = R.id.propertyTaxesSlider;
      SteppedSlider propertyTaxesSlider = (SteppedSlider) ViewBindings.findChildViewById(rootView, R.id.propertyTaxesSlider);
      if (propertyTaxesSlider == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, R.id.scrollView);
      if (scrollView == null) {
        break missingId;
      }

      // Required like the sliders above, but looked up and cast as a plain SeekBar.
      id = R.id.sliderSeekBar;
      SeekBar sliderSeekBar = (SeekBar) ViewBindings.findChildViewById(rootView, R.id.sliderSeekBar);
      if (sliderSeekBar == null) {
        break missingId;
      }

      id = R.id.spinnerLoanLenght;
      Spinner spinnerLoanLenght = (Spinner) ViewBindings.findChildViewById(rootView, R.id.spinnerLoanLenght);
      if (spinnerLoanLenght == null) {
        break missingId;
      }

      id = R.id.textViewDownPayment;
      TextView textViewDownPayment = (TextView) ViewBindings.findChildViewById(rootView, R.id.textViewDownPayment);
      if (textViewDownPayment == null) {
        break missingId;
      }

      // Checked between the label and the value TextView of the same item. A missing input field
      // is reported before the value view is looked up.
      id = R.id.textViewDownPaymentInputField;
      NeonInlineField textViewDownPaymentInputField = (NeonInlineField) ViewBindings.findChildViewById(rootView, R.id.textViewDownPaymentInputField);
      if (textViewDownPaymentInputField == null) {
        break missingId;
      }

      id = R.id.textViewDownPaymentValue;
      TextView textViewDownPaymentValue = (TextView) ViewBindings.findChildViewById(rootView, R.id.textViewDownPaymentValue);
      if (textViewDownPaymentValue == null) {
        break missingId;
      }

      id = R.id.textViewHomeownersInsurance;
      TextView textViewHomeownersInsurance = (TextView) ViewBindings.findChildViewById(rootView, R.id.textViewHomeownersInsurance);
      if (textViewHomeownersInsurance == null) {
        break missingId;
      }

      id = R.id.textViewHomeownersInsuranceInputField;
      NeonInlineField textViewHomeownersInsuranceInputField = (NeonInlineField) ViewBindings.findChildViewById(rootView, R.id.textViewHomeownersInsuranceInputField);
      if (textViewHomeownersInsuranceInputField == null) {
        break missingId;
      }

      id = R.id.textViewHomeownersInsuranceValue;
      TextView textViewHomeownersInsuranceValue = (TextView) ViewBindings.findChildViewById(rootView, R.id.textViewHomeownersInsuranceValue);
      if (textViewHomeownersInsuranceValue == null) {
        break missingId;
      }

      id = R.id.textViewInterestRate;
      TextView textViewInterestRate = (TextView) ViewBindings.findChildViewById(rootView, R.id.textViewInterestRate);
      if (textViewInterestRate == null) {
        break missingId;
      }

      id = R.id.textViewInterestRateInputField;
      NeonInlineField textViewInterestRateInputField = (NeonInlineField) ViewBindings.findChildViewById(rootView, R.id.textViewInterestRateInputField);
      if (textViewInterestRateInputField == null) {
        break missingId;
      }

      id = R.id.textViewInterestRateValue;
      TextView textViewInterestRateValue = (TextView) ViewBindings.findChildViewById(rootView, R.id.textViewInterestRateValue);
      if (textViewInterestRateValue == null) {
        break missingId;
      }

      id = R.id.textViewLength;
      TextView textViewLength = (TextView) ViewBindings.findChildViewById(rootView, R.id.textViewLength);
      if (textViewLength == null) {
        break missingId;
      }

      id = R.id.textViewLengthValue;
      TextView textViewLengthValue = (TextView) ViewBindings.findChildViewById(rootView, R.id.textViewLengthValue);
      if (textViewLengthValue == null) {
        break missingId;
      }

      id = R.id.textViewLoanAmount;
      TextView textViewLoanAmount = (TextView) ViewBindings.findChildViewById(rootView, R.id.textViewLoanAmount);
      if (textViewLoanAmount == null) {
        break missingId;
      }

      id = R.id.textViewLoanAmountValue;
      TextView textViewLoanAmountValue = (TextView) ViewBindings.findChildViewById(rootView, R.id.textViewLoanAmountValue);
      if (textViewLoanAmountValue == null) {
        break missingId;
      }

      id = R.id.textViewMonthlyPayment;
      TextView textViewMonthlyPayment = (TextView) ViewBindings.findChildViewById(rootView, R.id.textViewMonthlyPayment);
      if (textViewMonthlyPayment == null) {
        break missingId;
      }

      id = R.id.textViewMonthlyPaymentFixed;
      TextView textViewMonthlyPaymentFixed = (TextView) ViewBindings.findChildViewById(rootView, R.id.textViewMonthlyPaymentFixed);
      if (textViewMonthlyPaymentFixed == null) {
        break missingId;
      }

      // The first AppCompatTextView cast; the three remaining ones follow the same rule.
      id = R.id.textViewMonthlyPaymentValue;
      AppCompatTextView textViewMonthlyPaymentValue = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.textViewMonthlyPaymentValue);
      if (textViewMonthlyPaymentValue == null) {
        break missingId;
      }

      id = R.id.textViewMonthlyPaymentValueFixed;
      AppCompatTextView textViewMonthlyPaymentValueFixed = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.textViewMonthlyPaymentValueFixed);
      if (textViewMonthlyPaymentValueFixed == null) {
        break missingId;
      }

      id = R.id.textViewMortgageInsurance;
      TextView textViewMortgageInsurance = (TextView) ViewBindings.findChildViewById(rootView, R.id.textViewMortgageInsurance);
      if (textViewMortgageInsurance == null) {
        break missingId;
      }

      id = R.id.textViewMortgageInsuranceInputField;
      NeonInlineField textViewMortgageInsuranceInputField = (NeonInlineField) ViewBindings.findChildViewById(rootView, R.id.textViewMortgageInsuranceInputField);
      if (textViewMortgageInsuranceInputField == null) {
        break missingId;
      }

      id = R.id.textViewMortgageInsuranceValue;
      TextView textViewMortgageInsuranceValue = (TextView) ViewBindings.findChildViewById(rootView, R.id.textViewMortgageInsuranceValue);
      if (textViewMortgageInsuranceValue == null) {
        break missingId;
      }

      id = R.id.textViewPrincipalAndInterest;
      TextView textViewPrincipalAndInterest = (TextView) ViewBindings.findChildViewById(rootView, R.id.textViewPrincipalAndInterest);
      if (textViewPrincipalAndInterest == null) {
        break missingId;
      }

      id = R.id.textViewPrincipalAndInterestValue;
      TextView textViewPrincipalAndInterestValue = (TextView) ViewBindings.findChildViewById(rootView, R.id.textViewPrincipalAndInterestValue);
      if (textViewPrincipalAndInterestValue == null) {
        break missingId;
      }

      id = R.id.textViewPropertyTaxes;
      TextView textViewPropertyTaxes = (TextView) ViewBindings.findChildViewById(rootView, R.id.textViewPropertyTaxes);
      if (textViewPropertyTaxes == null) {
        break missingId;
      }

      id = R.id.textViewPropertyTaxesInputField;
      NeonInlineField textViewPropertyTaxesInputField = (NeonInlineField) ViewBindings.findChildViewById(rootView, R.id.textViewPropertyTaxesInputField);
      if (textViewPropertyTaxesInputField == null) {
        break missingId;
      }

      id = R.id.textViewPropertyTaxesValue;
      TextView textViewPropertyTaxesValue = (TextView) ViewBindings.findChildViewById(rootView, R.id.textViewPropertyTaxesValue);
      if (textViewPropertyTaxesValue == null) {
        break missingId;
      }

      id = R.id.textViewTotalPrice;
      TextView textViewTotalPrice = (TextView) ViewBindings.findChildViewById(rootView, R.id.textViewTotalPrice);
      if (textViewTotalPrice == null) {
        break missingId;
      }

      // Each Fixed variant is looked up independently and must exist even when its unsuffixed
      // partner was found.
      id = R.id.textViewTotalPriceFixed;
      TextView textViewTotalPriceFixed = (TextView) ViewBindings.findChildViewById(rootView, R.id.textViewTotalPriceFixed);
      if (textViewTotalPriceFixed == null) {
        break missingId;
      }

      id = R.id.textViewTotalPriceValue;
      AppCompatTextView textViewTotalPriceValue = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.textViewTotalPriceValue);
      if (textViewTotalPriceValue == null) {
        break missingId;
      }

      // The last lookup. Passing it means every view argument of the constructor is non-null.
      id = R.id.textViewTotalPriceValueFixed;
      AppCompatTextView textViewTotalPriceValueFixed = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.textViewTotalPriceValueFixed);
      if (textViewTotalPriceValueFixed == null) {
        break missingId;
      }

      // Reached only when no lookup returned null. rootView is cast to RelativeLayout here, last,
      // so a root of the wrong type surfaces only after every child was found.
      return new CalculatorBinding((RelativeLayout) rootView, containerLayout,
          doubleFieldDownPaymentValue, doubleFieldHomeownersInsuranceValue,
          doubleFieldMortgageInsuranceValue, doubleFieldPropertyTaxesValue, downPaymentSlider,
          editSaveMonthlyCostBreakdownTextView, editSaveloanDetailsTextView, homeownersInsuranceSlider,
          imageViewCastle, imageViewHome, interestRateSlider, loanDetailsDivider, loanDetailsTextView,
          monthlyCostBreakdownDivider, monthlyCostBreakdownTextView, mortgageInsuranceSlider,
          priceInfoLayout, priceInfoLayoutFixed, propertyTaxesSlider, scrollView, sliderSeekBar,
          spinnerLoanLenght, textViewDownPayment, textViewDownPaymentInputField,
          textViewDownPaymentValue, textViewHomeownersInsurance, textViewHomeownersInsuranceInputField,
          textViewHomeownersInsuranceValue, textViewInterestRate, textViewInterestRateInputField,
          textViewInterestRateValue, textViewLength, textViewLengthValue, textViewLoanAmount,
          textViewLoanAmountValue, textViewMonthlyPayment, textViewMonthlyPaymentFixed,
          textViewMonthlyPaymentValue, textViewMonthlyPaymentValueFixed, textViewMortgageInsurance,
          textViewMortgageInsuranceInputField, textViewMortgageInsuranceValue,
          textViewPrincipalAndInterest, textViewPrincipalAndInterestValue, textViewPropertyTaxes,
          textViewPropertyTaxesInputField, textViewPropertyTaxesValue, textViewTotalPrice,
          textViewTotalPriceFixed, textViewTotalPriceValue, textViewTotalPriceValueFixed);
    }
    // Runs only after a break. getResourceName turns the int id into its full package:type/entry
    // name and throws Resources.NotFoundException if rootView's resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers get either a binding with every field set
    // or no binding at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

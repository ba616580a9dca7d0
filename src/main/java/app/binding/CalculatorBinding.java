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

import androidx.appcompat.widget.AppCompatTextView;

import io.pridevia.lionecapital.R;
import io.pridevia.pridevia.presentation.views.NeonDoubleField;
import io.pridevia.pridevia.presentation.views.NeonInlineField;
import io.pridevia.pridevia.presentation.views.SteppedSlider;

import app.binding.ChildViewFinder;

/**
 * Holds the views of the activity_calculator layout. Instances are only made through bind, so
 * every field refers to a view that was found under the root.
 */
public final class CalculatorBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the root to RelativeLayout, so any other
   * root type fails there with a ClassCastException.
   */
  private final RelativeLayout root;

  /**
   * Every public field is assigned once in the constructor and is never null when the object comes
   * from bind.
   */
  public final RelativeLayout containerLayout;

  public final NeonDoubleField doubleFieldDownPaymentValue;

  public final NeonDoubleField doubleFieldHomeownersInsuranceValue;

  public final NeonDoubleField doubleFieldMortgageInsuranceValue;

  public final NeonDoubleField doubleFieldPropertyTaxesValue;

  public final SteppedSlider downPaymentSlider;

  public final TextView editSaveMonthlyCostBreakdownTextView;

  public final TextView editSaveloanDetailsTextView;

  public final SteppedSlider homeownersInsuranceSlider;

  public final ImageView imageViewCastle;

  public final ImageView imageViewHome;

  public final SteppedSlider interestRateSlider;

  /**
   * Typed as plain View and not cast in bind, so any kind of view with this id is accepted.
   */
  public final View loanDetailsDivider;

  public final TextView loanDetailsTextView;

  public final View monthlyCostBreakdownDivider;

  public final TextView monthlyCostBreakdownTextView;

  public final SteppedSlider mortgageInsuranceSlider;

  public final LinearLayout priceInfoLayout;

  public final LinearLayout priceInfoLayoutFixed;

  public final SteppedSlider propertyTaxesSlider;

  public final ScrollView scrollView;

  public final SeekBar sliderSeekBar;

  public final Spinner spinnerLoanLenght;

  public final TextView textViewDownPayment;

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
   * Declared as AppCompatTextView, so bind's cast fails with a ClassCastException if the view with
   * this id is a plain TextView.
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
   * Private so that the null checks in bind cannot be bypassed. Arguments follow the field order,
   * and swapping two of the same type would compile but bind the wrong views.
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

  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Passing a null parent means the layout_ attributes on the layout's root element have no parent
   * to be resolved against, so they are dropped.
   */
  public static CalculatorBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToRoot false and added by hand, so the inflater
   * returns the layout's own root and never the parent. The parent still supplies layout params
   * during inflation.
   */
  public static CalculatorBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_calculator, parent, false);
    // attachToParent true with a null parent throws a NullPointerException here. The view is added
    // before bind runs, so if bind then throws, the view stays attached to the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view under rootView and casts it to the field's type. A view with the
   * right id but the wrong type throws a ClassCastException instead of the missing-view error.
   */
  public static CalculatorBinding bind(View rootView) {
    // Every child view is required; the id of the first one missing is reported.
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the id that was not found.
    // Lookups run in field order, and that order decides which id is reported when several are
    // missing.
    missingId: {
      id = R.ViewIds.containerLayout;
      RelativeLayout containerLayout = (RelativeLayout) ChildViewFinder.findChildViewById(rootView, R.ViewIds.containerLayout);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.ViewIds.doubleFieldDownPaymentValue;
      NeonDoubleField doubleFieldDownPaymentValue = (NeonDoubleField) ChildViewFinder.findChildViewById(rootView, R.ViewIds.doubleFieldDownPaymentValue);
      if (doubleFieldDownPaymentValue == null) {
        break missingId;
      }

      id = R.ViewIds.doubleFieldHomeownersInsuranceValue;
      NeonDoubleField doubleFieldHomeownersInsuranceValue = (NeonDoubleField) ChildViewFinder.findChildViewById(rootView, R.ViewIds.doubleFieldHomeownersInsuranceValue);
      if (doubleFieldHomeownersInsuranceValue == null) {
        break missingId;
      }

      id = R.ViewIds.doubleFieldMortgageInsuranceValue;
      NeonDoubleField doubleFieldMortgageInsuranceValue = (NeonDoubleField) ChildViewFinder.findChildViewById(rootView, R.ViewIds.doubleFieldMortgageInsuranceValue);
      if (doubleFieldMortgageInsuranceValue == null) {
        break missingId;
      }

      id = R.ViewIds.doubleFieldPropertyTaxesValue;
      NeonDoubleField doubleFieldPropertyTaxesValue = (NeonDoubleField) ChildViewFinder.findChildViewById(rootView, R.ViewIds.doubleFieldPropertyTaxesValue);
      if (doubleFieldPropertyTaxesValue == null) {
        break missingId;
      }

      id = R.ViewIds.downPaymentSlider;
      SteppedSlider downPaymentSlider = (SteppedSlider) ChildViewFinder.findChildViewById(rootView, R.ViewIds.downPaymentSlider);
      if (downPaymentSlider == null) {
        break missingId;
      }

      id = R.ViewIds.editSaveMonthlyCostBreakdownTextView;
      TextView editSaveMonthlyCostBreakdownTextView = (TextView) ChildViewFinder.findChildViewById(rootView, R.ViewIds.editSaveMonthlyCostBreakdownTextView);
      if (editSaveMonthlyCostBreakdownTextView == null) {
        break missingId;
      }

      id = R.ViewIds.editSaveloanDetailsTextView;
      TextView editSaveloanDetailsTextView = (TextView) ChildViewFinder.findChildViewById(rootView, R.ViewIds.editSaveloanDetailsTextView);
      if (editSaveloanDetailsTextView == null) {
        break missingId;
      }

      id = R.ViewIds.homeownersInsuranceSlider;
      SteppedSlider homeownersInsuranceSlider = (SteppedSlider) ChildViewFinder.findChildViewById(rootView, R.ViewIds.homeownersInsuranceSlider);
      if (homeownersInsuranceSlider == null) {
        break missingId;
      }

      id = R.ViewIds.imageViewCastle;
      ImageView imageViewCastle = (ImageView) ChildViewFinder.findChildViewById(rootView, R.ViewIds.imageViewCastle);
      if (imageViewCastle == null) {
        break missingId;
      }

      id = R.ViewIds.imageViewHome;
      ImageView imageViewHome = (ImageView) ChildViewFinder.findChildViewById(rootView, R.ViewIds.imageViewHome);
      if (imageViewHome == null) {
        break missingId;
      }

      id = R.ViewIds.interestRateSlider;
      SteppedSlider interestRateSlider = (SteppedSlider) ChildViewFinder.findChildViewById(rootView, R.ViewIds.interestRateSlider);
      if (interestRateSlider == null) {
        break missingId;
      }

      id = R.ViewIds.loanDetailsDivider;
      // No cast here, matching the plain View field.
      View loanDetailsDivider = ChildViewFinder.findChildViewById(rootView, R.ViewIds.loanDetailsDivider);
      if (loanDetailsDivider == null) {
        break missingId;
      }

      id = R.ViewIds.loanDetailsTextView;
      TextView loanDetailsTextView = (TextView) ChildViewFinder.findChildViewById(rootView, R.ViewIds.loanDetailsTextView);
      if (loanDetailsTextView == null) {
        break missingId;
      }

      id = R.ViewIds.monthlyCostBreakdownDivider;
      View monthlyCostBreakdownDivider = ChildViewFinder.findChildViewById(rootView, R.ViewIds.monthlyCostBreakdownDivider);
      if (monthlyCostBreakdownDivider == null) {
        break missingId;
      }

      id = R.ViewIds.monthlyCostBreakdownTextView;
      TextView monthlyCostBreakdownTextView = (TextView) ChildViewFinder.findChildViewById(rootView, R.ViewIds.monthlyCostBreakdownTextView);
      if (monthlyCostBreakdownTextView == null) {
        break missingId;
      }

      id = R.ViewIds.mortgageInsuranceSlider;
      SteppedSlider mortgageInsuranceSlider = (SteppedSlider) ChildViewFinder.findChildViewById(rootView, R.ViewIds.mortgageInsuranceSlider);
      if (mortgageInsuranceSlider == null) {
        break missingId;
      }

      id = R.ViewIds.priceInfoLayout;
      LinearLayout priceInfoLayout = (LinearLayout) ChildViewFinder.findChildViewById(rootView, R.ViewIds.priceInfoLayout);
      if (priceInfoLayout == null) {
        break missingId;
      }

      id = R.ViewIds.priceInfoLayoutFixed;
      LinearLayout priceInfoLayoutFixed = (LinearLayout) ChildViewFinder.findChildViewById(rootView, R.ViewIds.priceInfoLayoutFixed);
      if (priceInfoLayoutFixed == null) {
        break missingId;
      }

      id = R.ViewIds.propertyTaxesSlider;
      SteppedSlider propertyTaxesSlider = (SteppedSlider) ChildViewFinder.findChildViewById(rootView, R.ViewIds.propertyTaxesSlider);
      if (propertyTaxesSlider == null) {
        break missingId;
      }

      id = R.ViewIds.scrollView;
      ScrollView scrollView = (ScrollView) ChildViewFinder.findChildViewById(rootView, R.ViewIds.scrollView);
      if (scrollView == null) {
        break missingId;
      }

      id = R.ViewIds.sliderSeekBar;
      SeekBar sliderSeekBar = (SeekBar) ChildViewFinder.findChildViewById(rootView, R.ViewIds.sliderSeekBar);
      if (sliderSeekBar == null) {
        break missingId;
      }

      id = R.ViewIds.spinnerLoanLenght;
      Spinner spinnerLoanLenght = (Spinner) ChildViewFinder.findChildViewById(rootView, R.ViewIds.spinnerLoanLenght);
      if (spinnerLoanLenght == null) {
        break missingId;
      }

      id = R.ViewIds.textViewDownPayment;
      TextView textViewDownPayment = (TextView) ChildViewFinder.findChildViewById(rootView, R.ViewIds.textViewDownPayment);
      if (textViewDownPayment == null) {
        break missingId;
      }

      id = R.ViewIds.textViewDownPaymentInputField;
      NeonInlineField textViewDownPaymentInputField = (NeonInlineField) ChildViewFinder.findChildViewById(rootView, R.ViewIds.textViewDownPaymentInputField);
      if (textViewDownPaymentInputField == null) {
        break missingId;
      }

      id = R.ViewIds.textViewDownPaymentValue;
      TextView textViewDownPaymentValue = (TextView) ChildViewFinder.findChildViewById(rootView, R.ViewIds.textViewDownPaymentValue);
      if (textViewDownPaymentValue == null) {
        break missingId;
      }

      id = R.ViewIds.textViewHomeownersInsurance;
      TextView textViewHomeownersInsurance = (TextView) ChildViewFinder.findChildViewById(rootView, R.ViewIds.textViewHomeownersInsurance);
      if (textViewHomeownersInsurance == null) {
        break missingId;
      }

      id = R.ViewIds.textViewHomeownersInsuranceInputField;
      NeonInlineField textViewHomeownersInsuranceInputField = (NeonInlineField) ChildViewFinder.findChildViewById(rootView, R.ViewIds.textViewHomeownersInsuranceInputField);
      if (textViewHomeownersInsuranceInputField == null) {
        break missingId;
      }

      id = R.ViewIds.textViewHomeownersInsuranceValue;
      TextView textViewHomeownersInsuranceValue = (TextView) ChildViewFinder.findChildViewById(rootView, R.ViewIds.textViewHomeownersInsuranceValue);
      if (textViewHomeownersInsuranceValue == null) {
        break missingId;
      }

      id = R.ViewIds.textViewInterestRate;
      TextView textViewInterestRate = (TextView) ChildViewFinder.findChildViewById(rootView, R.ViewIds.textViewInterestRate);
      if (textViewInterestRate == null) {
        break missingId;
      }

      id = R.ViewIds.textViewInterestRateInputField;
      NeonInlineField textViewInterestRateInputField = (NeonInlineField) ChildViewFinder.findChildViewById(rootView, R.ViewIds.textViewInterestRateInputField);
      if (textViewInterestRateInputField == null) {
        break missingId;
      }

      id = R.ViewIds.textViewInterestRateValue;
      TextView textViewInterestRateValue = (TextView) ChildViewFinder.findChildViewById(rootView, R.ViewIds.textViewInterestRateValue);
      if (textViewInterestRateValue == null) {
        break missingId;
      }

      id = R.ViewIds.textViewLength;
      TextView textViewLength = (TextView) ChildViewFinder.findChildViewById(rootView, R.ViewIds.textViewLength);
      if (textViewLength == null) {
        break missingId;
      }

      id = R.ViewIds.textViewLengthValue;
      TextView textViewLengthValue = (TextView) ChildViewFinder.findChildViewById(rootView, R.ViewIds.textViewLengthValue);
      if (textViewLengthValue == null) {
        break missingId;
      }

      id = R.ViewIds.textViewLoanAmount;
      TextView textViewLoanAmount = (TextView) ChildViewFinder.findChildViewById(rootView, R.ViewIds.textViewLoanAmount);
      if (textViewLoanAmount == null) {
        break missingId;
      }

      id = R.ViewIds.textViewLoanAmountValue;
      TextView textViewLoanAmountValue = (TextView) ChildViewFinder.findChildViewById(rootView, R.ViewIds.textViewLoanAmountValue);
      if (textViewLoanAmountValue == null) {
        break missingId;
      }

      id = R.ViewIds.textViewMonthlyPayment;
      TextView textViewMonthlyPayment = (TextView) ChildViewFinder.findChildViewById(rootView, R.ViewIds.textViewMonthlyPayment);
      if (textViewMonthlyPayment == null) {
        break missingId;
      }

      id = R.ViewIds.textViewMonthlyPaymentFixed;
      TextView textViewMonthlyPaymentFixed = (TextView) ChildViewFinder.findChildViewById(rootView, R.ViewIds.textViewMonthlyPaymentFixed);
      if (textViewMonthlyPaymentFixed == null) {
        break missingId;
      }

      id = R.ViewIds.textViewMonthlyPaymentValue;
      AppCompatTextView textViewMonthlyPaymentValue = (AppCompatTextView) ChildViewFinder.findChildViewById(rootView, R.ViewIds.textViewMonthlyPaymentValue);
      if (textViewMonthlyPaymentValue == null) {
        break missingId;
      }

      id = R.ViewIds.textViewMonthlyPaymentValueFixed;
      AppCompatTextView textViewMonthlyPaymentValueFixed = (AppCompatTextView) ChildViewFinder.findChildViewById(rootView, R.ViewIds.textViewMonthlyPaymentValueFixed);
      if (textViewMonthlyPaymentValueFixed == null) {
        break missingId;
      }

      id = R.ViewIds.textViewMortgageInsurance;
      TextView textViewMortgageInsurance = (TextView) ChildViewFinder.findChildViewById(rootView, R.ViewIds.textViewMortgageInsurance);
      if (textViewMortgageInsurance == null) {
        break missingId;
      }

      id = R.ViewIds.textViewMortgageInsuranceInputField;
      NeonInlineField textViewMortgageInsuranceInputField = (NeonInlineField) ChildViewFinder.findChildViewById(rootView, R.ViewIds.textViewMortgageInsuranceInputField);
      if (textViewMortgageInsuranceInputField == null) {
        break missingId;
      }

      id = R.ViewIds.textViewMortgageInsuranceValue;
      TextView textViewMortgageInsuranceValue = (TextView) ChildViewFinder.findChildViewById(rootView, R.ViewIds.textViewMortgageInsuranceValue);
      if (textViewMortgageInsuranceValue == null) {
        break missingId;
      }

      id = R.ViewIds.textViewPrincipalAndInterest;
      TextView textViewPrincipalAndInterest = (TextView) ChildViewFinder.findChildViewById(rootView, R.ViewIds.textViewPrincipalAndInterest);
      if (textViewPrincipalAndInterest == null) {
        break missingId;
      }

      id = R.ViewIds.textViewPrincipalAndInterestValue;
      TextView textViewPrincipalAndInterestValue = (TextView) ChildViewFinder.findChildViewById(rootView, R.ViewIds.textViewPrincipalAndInterestValue);
      if (textViewPrincipalAndInterestValue == null) {
        break missingId;
      }

      id = R.ViewIds.textViewPropertyTaxes;
      TextView textViewPropertyTaxes = (TextView) ChildViewFinder.findChildViewById(rootView, R.ViewIds.textViewPropertyTaxes);
      if (textViewPropertyTaxes == null) {
        break missingId;
      }

      id = R.ViewIds.textViewPropertyTaxesInputField;
      NeonInlineField textViewPropertyTaxesInputField = (NeonInlineField) ChildViewFinder.findChildViewById(rootView, R.ViewIds.textViewPropertyTaxesInputField);
      if (textViewPropertyTaxesInputField == null) {
        break missingId;
      }

      id = R.ViewIds.textViewPropertyTaxesValue;
      TextView textViewPropertyTaxesValue = (TextView) ChildViewFinder.findChildViewById(rootView, R.ViewIds.textViewPropertyTaxesValue);
      if (textViewPropertyTaxesValue == null) {
        break missingId;
      }

      id = R.ViewIds.textViewTotalPrice;
      TextView textViewTotalPrice = (TextView) ChildViewFinder.findChildViewById(rootView, R.ViewIds.textViewTotalPrice);
      if (textViewTotalPrice == null) {
        break missingId;
      }

      id = R.ViewIds.textViewTotalPriceFixed;
      TextView textViewTotalPriceFixed = (TextView) ChildViewFinder.findChildViewById(rootView, R.ViewIds.textViewTotalPriceFixed);
      if (textViewTotalPriceFixed == null) {
        break missingId;
      }

      id = R.ViewIds.textViewTotalPriceValue;
      AppCompatTextView textViewTotalPriceValue = (AppCompatTextView) ChildViewFinder.findChildViewById(rootView, R.ViewIds.textViewTotalPriceValue);
      if (textViewTotalPriceValue == null) {
        break missingId;
      }

      id = R.ViewIds.textViewTotalPriceValueFixed;
      AppCompatTextView textViewTotalPriceValueFixed = (AppCompatTextView) ChildViewFinder.findChildViewById(rootView, R.ViewIds.textViewTotalPriceValueFixed);
      if (textViewTotalPriceValueFixed == null) {
        break missingId;
      }

      // The root is cast only after all children are found, so a missing child is reported even if
      // the root has the wrong type.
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
    // The local variable shares its name with the label. Java keeps labels and variables in
    // separate namespaces, so this compiles. getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing, never by returning null, so callers can rely on a
    // non-null binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

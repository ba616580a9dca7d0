/*
 * Inflates the fragment_quick_pricer layout, or takes a view already inflated from it, and gathers
 * its required child views into public final fields so callers can use them without repeated
 * lookups. Both inflate overloads lead into bind, which looks up each child ID in a fixed order.
 * On the first ID that is absent, bind stops and throws a NullPointerException naming that ID.
 * Only bind calls the private constructor, passing the views by position, so the fields are set
 * once and never change. The root view must be a ConstraintLayout, because bind casts it to that
 * type before storing it for getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputLayout;

import io.pridevia.lionecapital.R;
import io.pridevia.pridevia.presentation.utils.extensions.CustomEditText;
import io.pridevia.pridevia.presentation.views.NeonInlineField;

public final class FragmentQuickPricerBinding {
  /**
   * Kept private and exposed only through getRoot. It is the same view object bind received, cast
   * to ConstraintLayout, so it is the top of the hierarchy that every other field's view was found
   * under.
   */
  @NonNull
  private final ConstraintLayout root;

  /**
   * Public and final like every view field below: each is assigned once in the constructor, and
   * holding a binding keeps all of these views reachable for as long as the binding itself is
   * reachable.
   */
  @NonNull
  public final EditText ZipCodeCity;

  @NonNull
  public final EditText ZipCodeState;

  @NonNull
  public final LinearLayout buttonLinearLayout;

  @NonNull
  public final ScrollView contentScrollView;

  @NonNull
  public final NeonInlineField countyNeonField;

  @NonNull
  public final TextView countyTextView;

  @NonNull
  public final EditText credit_score;

  /**
   * Typed as CustomEditText rather than plain EditText, as are loan_amount and purchase_price, so
   * callers can use that subclass's members directly. The view under R.id.down_payment must be
   * that class, or bind fails with a ClassCastException.
   */
  @NonNull
  public final CustomEditText down_payment;

  @NonNull
  public final EditText down_payment_percentage;

  @NonNull
  public final RecyclerView googlePlacesListViewQuick;

  /**
   * The three Guideline fields are looked up and required like any other view, so removing one
   * from the layout makes bind throw, even though nothing in this class reads them.
   */
  @NonNull
  public final Guideline guideline13;

  @NonNull
  public final Guideline guideline17;

  @NonNull
  public final Guideline guideline19;

  /**
   * Filled from the ID ico_tool_tip, whose spelling differs from the field name. Renaming either
   * side must keep the lookup in bind pointing at the right ID.
   */
  @NonNull
  public final ImageView icoToolTip;

  @NonNull
  public final ImageView imageView9;

  @NonNull
  public final Button loadPrograms;

  @NonNull
  public final CustomEditText loan_amount;

  @NonNull
  public final AutoCompleteTextView loan_purpose;

  /**
   * Filled from the ID loan_terms_OneSelect. The field name lacks the underscore that the ID has
   * before "OneSelect", so searching for one name will not find the other.
   */
  @NonNull
  public final AutoCompleteTextView loan_termsOneSelect;

  @NonNull
  public final AutoCompleteTextView multi_Selection;

  @NonNull
  public final LinearLayout optionAdrresName;

  @NonNull
  public final LinearLayout optionAdrresNameDisable;

  @NonNull
  public final TextInputLayout outlinedTextField;

  @NonNull
  public final EditText property_address;

  @NonNull
  public final NeonInlineField property_addressNeonField;

  @NonNull
  public final AutoCompleteTextView property_type;

  @NonNull
  public final AutoCompleteTextView property_use;

  /**
   * Declared as EditText, although the other fields ending in NeonField are NeonInlineField. The
   * lookup in bind uses the same EditText type, so both must change together if the view's class
   * changes.
   */
  @NonNull
  public final EditText property_ZipCode_NeonField;

  @NonNull
  public final CustomEditText purchase_price;

  @NonNull
  public final TextInputLayout purchase_section;

  @NonNull
  public final TextInputLayout refinance_section;

  @NonNull
  public final AutoCompleteTextView refinance_typeList;

  @NonNull
  public final ImageView rowBack;

  /**
   * Held as a plain View, as is separatorquick, so any View subclass under that ID passes the type
   * check in bind.
   */
  @NonNull
  public final View separator3;

  @NonNull
  public final View separatorquick;

  @NonNull
  public final NeonInlineField stateNeonField;

  @NonNull
  public final TextView stateTextView;

  @NonNull
  public final SwitchMaterial swFirstTi;

  @NonNull
  public final SwitchMaterial swInterest;

  @NonNull
  public final SwitchMaterial swMilitar;

  @NonNull
  public final TextInputLayout textInputLayout;

  @NonNull
  public final TextInputLayout textInputLayout11;

  @NonNull
  public final TextInputLayout textInputLayout3;

  @NonNull
  public final TextInputLayout textInputLayout5;

  @NonNull
  public final TextInputLayout textInputLayout6;

  @NonNull
  public final TextInputLayout textInputLayout9;

  @NonNull
  public final TextInputLayout textInputLayoutCreditScore;

  @NonNull
  public final TextInputLayout textInputLayoutZipCodeCity;

  @NonNull
  public final TextInputLayout textInputLayoutZipCodeState;

  @NonNull
  public final TextInputLayout textInputLayoutzipcode;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final TextView textView20;

  @NonNull
  public final TextView textView26;

  @NonNull
  public final TextView textView27;

  @NonNull
  public final TextView textView40;

  @NonNull
  public final TextView textView42;

  @NonNull
  public final TextView textView43;

  @NonNull
  public final TextInputLayout tilayoutLoan;

  @NonNull
  public final TextView tvLoanAmount;

  @NonNull
  public final EditText tvLoanAmountPorcent;

  @NonNull
  public final TextInputLayout txRefinanceType;

  @NonNull
  public final TextView txvAddress;

  @NonNull
  public final NeonInlineField zipCodeNeonField;

  /**
   * The field order, the constructor's parameter order and the order of lookups in bind all follow
   * the same sequence, which keeps the three lists easy to check against each other when a view is
   * added or removed.
   */
  @NonNull
  public final TextView zipCodeTextView;

  /**
   * Private, so bind is the only way to get an instance, and every field is non-null once
   * construction finishes. Arguments are matched by position, and many share a type, such as the
   * TextInputLayout and TextView parameters. Swapping two of the same type in the call at the end
   * of bind still compiles, but it silently wires those fields to the wrong views.
   */
  private FragmentQuickPricerBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText ZipCodeCity, @NonNull EditText ZipCodeState,
      @NonNull LinearLayout buttonLinearLayout, @NonNull ScrollView contentScrollView,
      @NonNull NeonInlineField countyNeonField, @NonNull TextView countyTextView,
      @NonNull EditText credit_score, @NonNull CustomEditText down_payment,
      @NonNull EditText down_payment_percentage,
      @NonNull RecyclerView googlePlacesListViewQuick, @NonNull Guideline guideline13,
      @NonNull Guideline guideline17, @NonNull Guideline guideline19, @NonNull ImageView icoToolTip,
      @NonNull ImageView imageView9, @NonNull Button loadPrograms,
      @NonNull CustomEditText loan_amount, @NonNull AutoCompleteTextView loan_purpose,
      @NonNull AutoCompleteTextView loan_termsOneSelect,
      @NonNull AutoCompleteTextView multi_Selection, @NonNull LinearLayout optionAdrresName,
      @NonNull LinearLayout optionAdrresNameDisable, @NonNull TextInputLayout outlinedTextField,
      @NonNull EditText property_address, @NonNull NeonInlineField property_addressNeonField,
      @NonNull AutoCompleteTextView property_type, @NonNull AutoCompleteTextView property_use,
      @NonNull EditText property_ZipCode_NeonField, @NonNull CustomEditText purchase_price,
      @NonNull TextInputLayout purchase_section, @NonNull TextInputLayout refinance_section,
      @NonNull AutoCompleteTextView refinance_typeList, @NonNull ImageView rowBack,
      @NonNull View separator3, @NonNull View separatorquick,
      @NonNull NeonInlineField stateNeonField, @NonNull TextView stateTextView,
      @NonNull SwitchMaterial swFirstTi, @NonNull SwitchMaterial swInterest,
      @NonNull SwitchMaterial swMilitar, @NonNull TextInputLayout textInputLayout,
      @NonNull TextInputLayout textInputLayout11, @NonNull TextInputLayout textInputLayout3,
      @NonNull TextInputLayout textInputLayout5, @NonNull TextInputLayout textInputLayout6,
      @NonNull TextInputLayout textInputLayout9, @NonNull TextInputLayout textInputLayoutCreditScore,
      @NonNull TextInputLayout textInputLayoutZipCodeCity,
      @NonNull TextInputLayout textInputLayoutZipCodeState,
      @NonNull TextInputLayout textInputLayoutzipcode, @NonNull TextView textView18,
      @NonNull TextView textView20, @NonNull TextView textView26, @NonNull TextView textView27,
      @NonNull TextView textView40, @NonNull TextView textView42, @NonNull TextView textView43,
      @NonNull TextInputLayout tilayoutLoan, @NonNull TextView tvLoanAmount,
      @NonNull EditText tvLoanAmountPorcent, @NonNull TextInputLayout txRefinanceType,
      @NonNull TextView txvAddress, @NonNull NeonInlineField zipCodeNeonField,
      @NonNull TextView zipCodeTextView) {
    // The only assignment that renames: the parameter rootView becomes the private field root.
    // Every other assignment copies a parameter into the field of the same name.
    this.root = rootView;
    this.ZipCodeCity = ZipCodeCity;
    this.ZipCodeState = ZipCodeState;
    this.buttonLinearLayout = buttonLinearLayout;
    this.contentScrollView = contentScrollView;
    this.countyNeonField = countyNeonField;
    this.countyTextView = countyTextView;
    this.credit_score = credit_score;
    this.down_payment = down_payment;
    this.down_payment_percentage = down_payment_percentage;
    this.googlePlacesListViewQuick = googlePlacesListViewQuick;
    this.guideline13 = guideline13;
    this.guideline17 = guideline17;
    this.guideline19 = guideline19;
    this.icoToolTip = icoToolTip;
    this.imageView9 = imageView9;
    this.loadPrograms = loadPrograms;
    this.loan_amount = loan_amount;
    this.loan_purpose = loan_purpose;
    this.loan_termsOneSelect = loan_termsOneSelect;
    this.multi_Selection = multi_Selection;
    this.optionAdrresName = optionAdrresName;
    this.optionAdrresNameDisable = optionAdrresNameDisable;
    this.outlinedTextField = outlinedTextField;
    this.property_address = property_address;
    this.property_addressNeonField = property_addressNeonField;
    this.property_type = property_type;
    this.property_use = property_use;
    this.property_ZipCode_NeonField = property_ZipCode_NeonField;
    this.purchase_price = purchase_price;
    this.purchase_section = purchase_section;
    this.refinance_section = refinance_section;
    this.refinance_typeList = refinance_typeList;
    this.rowBack = rowBack;
    this.separator3 = separator3;
    this.separatorquick = separatorquick;
    this.stateNeonField = stateNeonField;
    this.stateTextView = stateTextView;
    this.swFirstTi = swFirstTi;
    this.swInterest = swInterest;
    this.swMilitar = swMilitar;
    this.textInputLayout = textInputLayout;
    this.textInputLayout11 = textInputLayout11;
    this.textInputLayout3 = textInputLayout3;
    this.textInputLayout5 = textInputLayout5;
    this.textInputLayout6 = textInputLayout6;
    this.textInputLayout9 = textInputLayout9;
    this.textInputLayoutCreditScore = textInputLayoutCreditScore;
    this.textInputLayoutZipCodeCity = textInputLayoutZipCodeCity;
    this.textInputLayoutZipCodeState = textInputLayoutZipCodeState;
    this.textInputLayoutzipcode = textInputLayoutzipcode;
    this.textView18 = textView18;
    this.textView20 = textView20;
    this.textView26 = textView26;
    this.textView27 = textView27;
    this.textView40 = textView40;
    this.textView42 = textView42;
    this.textView43 = textView43;
    this.tilayoutLoan = tilayoutLoan;
    this.tvLoanAmount = tvLoanAmount;
    this.tvLoanAmountPorcent = tvLoanAmountPorcent;
    this.txRefinanceType = txRefinanceType;
    this.txvAddress = txvAddress;
    this.zipCodeNeonField = zipCodeNeonField;
    this.zipCodeTextView = zipCodeTextView;
  }

  /**
   * Returns the view bind received. For a binding made by inflate, that is the newly inflated top
   * of fragment_quick_pricer, and when attachToParent was true it is already a child of the given
   * parent.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflating with no parent means LayoutInflater ignores the layout_ attributes on the layout's
   * root element. The returned root stays detached until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentQuickPricerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
   * view. A null parent is acceptable only when attachToParent is false.
   */
  @NonNull
  public static FragmentQuickPricerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here and adds the view afterwards. The parent still supplies layout
    // parameters for the inflated root, but LayoutInflater then returns the inflated root itself
    // rather than the parent, and that root is what bind needs to search and cast.
    View root = inflater.inflate(R.layout.fragment_quick_pricer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional addView, so if a view is missing, the exception is thrown
    // only after the inflated root is already among the parent's children.
    return bind(root);
  }

  /**
   * Works on any view already inflated from this layout, not only on one produced by inflate. Each
   * child is found with ViewBindings.findChildViewById, which searches the descendants of
   * rootView. The lookups run in a fixed order, and the first one that returns null ends the
   * search, so a layout missing several views reports only the earliest one in this sequence.
   */
  @NonNull
  public static FragmentQuickPricerBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so it still holds the ID of the failed lookup after a
    // break jumps past the end of the block.
    int id;
    // A named block used as an early exit. Every null check breaks out of it, and the block itself
    // ends in a return, so control reaches the code after the block only through a break. The
    // label does not clash with the local String of the same name below, because Java keeps labels
    // and variables in separate namespaces.
    missingId: {
      id = R.id.ZipCodeCity;
      // The generic lookup result is cast to the declared type at this assignment. A view that
      // exists under this ID but has a different class throws ClassCastException here instead of
      // taking the break, and the same holds for every lookup below.
      EditText ZipCodeCity = ViewBindings.findChildViewById(rootView, id);
      if (ZipCodeCity == null) {
        break missingId;
      }

      id = R.id.ZipCodeState;
      EditText ZipCodeState = ViewBindings.findChildViewById(rootView, id);
      if (ZipCodeState == null) {
        break missingId;
      }

      // Container views such as this LinearLayout are required as well, not only the input fields,
      // so restructuring the layout around them also affects bind.
      id = R.id.buttonLinearLayout;
      LinearLayout buttonLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLinearLayout == null) {
        break missingId;
      }

      id = R.id.contentScrollView;
      ScrollView contentScrollView = ViewBindings.findChildViewById(rootView, id);
      if (contentScrollView == null) {
        break missingId;
      }

      id = R.id.countyNeonField;
      NeonInlineField countyNeonField = ViewBindings.findChildViewById(rootView, id);
      if (countyNeonField == null) {
        break missingId;
      }

      id = R.id.countyTextView;
      TextView countyTextView = ViewBindings.findChildViewById(rootView, id);
      if (countyTextView == null) {
        break missingId;
      }

      id = R.id.credit_score;
      EditText credit_score = ViewBindings.findChildViewById(rootView, id);
      if (credit_score == null) {
        break missingId;
      }

      id = R.id.down_payment;
      CustomEditText down_payment = ViewBindings.findChildViewById(rootView, id);
      if (down_payment == null) {
        break missingId;
      }

      id = R.id.down_payment_percentage;
      EditText down_payment_percentage = ViewBindings.findChildViewById(rootView, id);
      if (down_payment_percentage == null) {
        break missingId;
      }

      // bind only finds this RecyclerView. It sets no adapter or layout manager, so the list shows
      // nothing until other code configures it.
      id = R.id.googlePlacesListViewQuick;
      RecyclerView googlePlacesListViewQuick = ViewBindings.findChildViewById(rootView, id);
      if (googlePlacesListViewQuick == null) {
        break missingId;
      }

      id = R.id.guideline13;
      Guideline guideline13 = ViewBindings.findChildViewById(rootView, id);
      if (guideline13 == null) {
        break missingId;
      }

      id = R.id.guideline17;
      Guideline guideline17 = ViewBindings.findChildViewById(rootView, id);
      if (guideline17 == null) {
        break missingId;
      }

      id = R.id.guideline19;
      Guideline guideline19 = ViewBindings.findChildViewById(rootView, id);
      if (guideline19 == null) {
        break missingId;
      }

      id = R.id.ico_tool_tip;
      ImageView icoToolTip = ViewBindings.findChildViewById(rootView, id);
      if (icoToolTip == null) {
        break missingId;
      }

      id = R.id.imageView9;
      ImageView imageView9 = ViewBindings.findChildViewById(rootView, id);
      if (imageView9 == null) {
        break missingId;
      }

      id = R.id.loadPrograms;
      Button loadPrograms = ViewBindings.findChildViewById(rootView, id);
      if (loadPrograms == null) {
        break missingId;
      }

      id = R.id.loan_amount;
      CustomEditText loan_amount = ViewBindings.findChildViewById(rootView, id);
      if (loan_amount == null) {
        break missingId;
      }

      id = R.id.loan_purpose;
      AutoCompleteTextView loan_purpose = ViewBindings.findChildViewById(rootView, id);
      if (loan_purpose == null) {
        break missingId;
      }

      id = R.id.loan_terms_OneSelect;
      AutoCompleteTextView loan_termsOneSelect = ViewBindings.findChildViewById(rootView, id);
      if (loan_termsOneSelect == null) {
        break missingId;
      }

      id = R.id.multi_Selection;
      AutoCompleteTextView multi_Selection = ViewBindings.findChildViewById(rootView, id);
      if (multi_Selection == null) {
        break missingId;
      }

      id = R.id.optionAdrresName;
      LinearLayout optionAdrresName = ViewBindings.findChildViewById(rootView, id);
      if (optionAdrresName == null) {
        break missingId;
      }

      id = R.id.optionAdrresNameDisable;
      LinearLayout optionAdrresNameDisable = ViewBindings.findChildViewById(rootView, id);
      if (optionAdrresNameDisable == null) {
        break missingId;
      }

      id = R.id.outlinedTextField;
      TextInputLayout outlinedTextField = ViewBindings.findChildViewById(rootView, id);
      if (outlinedTextField == null) {
        break missingId;
      }

      id = R.id.property_address;
      EditText property_address = ViewBindings.findChildViewById(rootView, id);
      if (property_address == null) {
        break missingId;
      }

      id = R.id.property_addressNeonField;
      NeonInlineField property_addressNeonField = ViewBindings.findChildViewById(rootView, id);
      if (property_addressNeonField == null) {
        break missingId;
      }

      id = R.id.property_type;
      AutoCompleteTextView property_type = ViewBindings.findChildViewById(rootView, id);
      if (property_type == null) {
        break missingId;
      }

      id = R.id.property_use;
      AutoCompleteTextView property_use = ViewBindings.findChildViewById(rootView, id);
      if (property_use == null) {
        break missingId;
      }

      id = R.id.property_ZipCode_NeonField;
      EditText property_ZipCode_NeonField = ViewBindings.findChildViewById(rootView, id);
      if (property_ZipCode_NeonField == null) {
        break missingId;
      }

      id = R.id.purchase_price;
      CustomEditText purchase_price = ViewBindings.findChildViewById(rootView, id);
      if (purchase_price == null) {
        break missingId;
      }

      id = R.id.purchase_section;
      TextInputLayout purchase_section = ViewBindings.findChildViewById(rootView, id);
      if (purchase_section == null) {
        break missingId;
      }

      id = R.id.refinance_section;
      TextInputLayout refinance_section = ViewBindings.findChildViewById(rootView, id);
      if (refinance_section == null) {
        break missingId;
      }

      id = R.id.refinance_typeList;
      AutoCompleteTextView refinance_typeList = ViewBindings.findChildViewById(rootView, id);
      if (refinance_typeList == null) {
        break missingId;
      }

      id = R.id.rowBack;
      ImageView rowBack = ViewBindings.findChildViewById(rootView, id);
      if (rowBack == null) {
        break missingId;
      }

      id = R.id.separator3;
      View separator3 = ViewBindings.findChildViewById(rootView, id);
      if (separator3 == null) {
        break missingId;
      }

      id = R.id.separatorquick;
      View separatorquick = ViewBindings.findChildViewById(rootView, id);
      if (separatorquick == null) {
        break missingId;
      }

      id = R.id.stateNeonField;
      NeonInlineField stateNeonField = ViewBindings.findChildViewById(rootView, id);
      if (stateNeonField == null) {
        break missingId;
      }

      id = R.id.stateTextView;
      TextView stateTextView = ViewBindings.findChildViewById(rootView, id);
      if (stateTextView == null) {
        break missingId;
      }

      id = R.id.swFirstTi;
      SwitchMaterial swFirstTi = ViewBindings.findChildViewById(rootView, id);
      if (swFirstTi == null) {
        break missingId;
      }

      // Worked case: if the layout has swFirstTi but no view with ID swInterest, id is set to
      // R.id.swInterest, the lookup returns null and the break fires. swMilitar and every later ID
      // are never searched, and the exception message names swInterest.
      id = R.id.swInterest;
      SwitchMaterial swInterest = ViewBindings.findChildViewById(rootView, id);
      if (swInterest == null) {
        break missingId;
      }

      id = R.id.swMilitar;
      SwitchMaterial swMilitar = ViewBindings.findChildViewById(rootView, id);
      if (swMilitar == null) {
        break missingId;
      }

      id = R.id.textInputLayout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = R.id.textInputLayout11;
      TextInputLayout textInputLayout11 = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout11 == null) {
        break missingId;
      }

      id = R.id.textInputLayout3;
      TextInputLayout textInputLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout3 == null) {
        break missingId;
      }

      id = R.id.textInputLayout5;
      TextInputLayout textInputLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout5 == null) {
        break missingId;
      }

      id = R.id.textInputLayout6;
      TextInputLayout textInputLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout6 == null) {
        break missingId;
      }

      id = R.id.textInputLayout9;
      TextInputLayout textInputLayout9 = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout9 == null) {
        break missingId;
      }

      id = R.id.textInputLayoutCreditScore;
      TextInputLayout textInputLayoutCreditScore = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutCreditScore == null) {
        break missingId;
      }

      id = R.id.textInputLayoutZipCodeCity;
      TextInputLayout textInputLayoutZipCodeCity = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutZipCodeCity == null) {
        break missingId;
      }

      id = R.id.textInputLayoutZipCodeState;
      TextInputLayout textInputLayoutZipCodeState = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutZipCodeState == null) {
        break missingId;
      }

      id = R.id.textInputLayoutzipcode;
      TextInputLayout textInputLayoutzipcode = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutzipcode == null) {
        break missingId;
      }

      id = R.id.textView18;
      TextView textView18 = ViewBindings.findChildViewById(rootView, id);
      if (textView18 == null) {
        break missingId;
      }

      id = R.id.textView20;
      TextView textView20 = ViewBindings.findChildViewById(rootView, id);
      if (textView20 == null) {
        break missingId;
      }

      id = R.id.textView26;
      TextView textView26 = ViewBindings.findChildViewById(rootView, id);
      if (textView26 == null) {
        break missingId;
      }

      id = R.id.textView27;
      TextView textView27 = ViewBindings.findChildViewById(rootView, id);
      if (textView27 == null) {
        break missingId;
      }

      id = R.id.textView40;
      TextView textView40 = ViewBindings.findChildViewById(rootView, id);
      if (textView40 == null) {
        break missingId;
      }

      id = R.id.textView42;
      TextView textView42 = ViewBindings.findChildViewById(rootView, id);
      if (textView42 == null) {
        break missingId;
      }

      id = R.id.textView43;
      TextView textView43 = ViewBindings.findChildViewById(rootView, id);
      if (textView43 == null) {
        break missingId;
      }

      id = R.id.tilayoutLoan;
      TextInputLayout tilayoutLoan = ViewBindings.findChildViewById(rootView, id);
      if (tilayoutLoan == null) {
        break missingId;
      }

      id = R.id.tvLoanAmount;
      TextView tvLoanAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvLoanAmount == null) {
        break missingId;
      }

      id = R.id.tvLoanAmountPorcent;
      EditText tvLoanAmountPorcent = ViewBindings.findChildViewById(rootView, id);
      if (tvLoanAmountPorcent == null) {
        break missingId;
      }

      id = R.id.txRefinanceType;
      TextInputLayout txRefinanceType = ViewBindings.findChildViewById(rootView, id);
      if (txRefinanceType == null) {
        break missingId;
      }

      id = R.id.txvAddress;
      TextView txvAddress = ViewBindings.findChildViewById(rootView, id);
      if (txvAddress == null) {
        break missingId;
      }

      id = R.id.zipCodeNeonField;
      NeonInlineField zipCodeNeonField = ViewBindings.findChildViewById(rootView, id);
      if (zipCodeNeonField == null) {
        break missingId;
      }

      // This is the last lookup. Once it passes, every required view has been found, so the
      // constructor call below never receives a null.
      id = R.id.zipCodeTextView;
      TextView zipCodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (zipCodeTextView == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all lookups succeed. A root of another
      // type throws ClassCastException here rather than the NullPointerException below. The
      // argument order must match the constructor's parameter order exactly.
      return new FragmentQuickPricerBinding((ConstraintLayout) rootView, ZipCodeCity, ZipCodeState,
          buttonLinearLayout, contentScrollView, countyNeonField, countyTextView, credit_score,
          down_payment, down_payment_percentage, googlePlacesListViewQuick, guideline13,
          guideline17, guideline19, icoToolTip, imageView9, loadPrograms, loan_amount,
          loan_purpose, loan_termsOneSelect, multi_Selection, optionAdrresName,
          optionAdrresNameDisable, outlinedTextField, property_address, property_addressNeonField,
          property_type, property_use, property_ZipCode_NeonField, purchase_price,
          purchase_section, refinance_section, refinance_typeList, rowBack, separator3,
          separatorquick, stateNeonField, stateTextView, swFirstTi, swInterest, swMilitar,
          textInputLayout, textInputLayout11, textInputLayout3, textInputLayout5, textInputLayout6,
          textInputLayout9, textInputLayoutCreditScore, textInputLayoutZipCodeCity,
          textInputLayoutZipCodeState, textInputLayoutzipcode, textView18, textView20, textView26,
          textView27, textView40, textView42, textView43, tilayoutLoan, tvLoanAmount,
          tvLoanAmountPorcent, txRefinanceType, txvAddress, zipCodeNeonField, zipCodeTextView);
    }
    // Reached only through a break, with id holding the ID that failed. getResourceName turns it
    // into the full resource name in the form package:id/entry, so for the worked case above the
    // message ends in :id/swInterest.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so callers of bind and inflate are not forced
    // to catch it. It surfaces at the call site whenever the layout and this class disagree about
    // which views exist.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

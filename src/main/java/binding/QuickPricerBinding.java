/*
 * Holds typed references to the views of the activity_quick_pricer layout, so callers can reach
 * each widget without repeated lookups. A caller can inflate the layout through one of the inflate
 * methods, which hand the new root to bind. A caller can also pass an existing root straight to
 * bind. bind looks up every required ID in a fixed order, casts each result to its field type, and
 * builds the object only when all of them are found; the first absent ID ends the lookup and
 * raises a NullPointerException that names it. Once built, every public field is final and
 * non-null, and getRootView returns the root as a RelativeLayout.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.zeeshan.material.multiselectionspinner.MultiSelectionSpinner;

import io.pridevia.lionecapital.R;
import io.pridevia.pridevia.presentation.utils.extensions.CustomEditText;
import io.pridevia.pridevia.presentation.views.NeonInlineField;

public final class QuickPricerBinding {
  /**
   * The same object that was passed to bind, cast to RelativeLayout in bind before construction.
   * It stays private and callers reach it only through getRootView, so they cannot swap it for
   * another root.
   */
  private final RelativeLayout rootView;

  /**
   * Like every public view field below, this is assigned once in the private constructor from a
   * lookup that bind has already checked against null, so code that reads it never needs a null
   * check.
   */
  public final EditText ZipCodeCity;

  public final EditText ZipCodeState;

  /**
   * The yes/no button pairs are separate Button fields with no grouping object, so any exclusive
   * choice between them has to be enforced by the code that uses this binding.
   */
  public final Button btnFirstBuyerNo;

  public final Button btnFirstBuyerYes;

  public final Button btnMilitarNO;

  public final Button btnMilitarYes;

  public final LinearLayout buttonLinearLayout;

  public final ScrollView contentScrollView;

  /**
   * County, state and zip each have a NeonInlineField and a separate TextView, bound from distinct
   * IDs; the binding does not link them in any way.
   */
  public final NeonInlineField countyNeonField;

  public final TextView countyTextView;

  public final EditText creditScore;

  /**
   * Typed as CustomEditText rather than EditText, so the cast in bind fails with a
   * ClassCastException if the layout puts a different widget class under this ID.
   */
  public final CustomEditText downPayment;

  public final EditText downPaymentPercentage;

  /**
   * Bound by its ID like any other view; this class does not set a layout manager or an adapter,
   * so the user of the binding must supply both before the list can show items.
   */
  public final RecyclerView googlePlacesListViewQuick;

  /**
   * The Guideline fields are held so their positions can be read or changed in code. Like the
   * other fields, the layout must contain each one, or bind fails.
   */
  public final Guideline guideline13;

  public final Guideline guideline14;

  public final Guideline guideline17;

  public final Guideline guideline19;

  /**
   * interestOnly and principalAndInterest are looked up by their own IDs, separately from
   * radioGroup; whether they sit inside that group depends on the layout, not on this class.
   */
  public final RadioButton interestOnly;

  public final Button loadPrograms;

  public final CustomEditText loanAmount;

  public final AutoCompleteTextView loanPurpose;

  public final AutoCompleteTextView loanTermsOneSelect;

  /**
   * A MultiSelectionSpinner from an external library, bound by the ID multi_Selection; its type
   * must match the layout exactly for the cast in bind to succeed.
   */
  public final MultiSelectionSpinner multiSelection;

  public final LinearLayout optionAdrresName;

  public final LinearLayout optionAdrresNameDisable;

  public final TextInputLayout outlinedTextField;

  public final RadioButton principalAndInterest;

  public final EditText propertyAddress;

  public final NeonInlineField propertyAddressNeonField;

  public final AutoCompleteTextView propertyType;

  public final AutoCompleteTextView propertyUse;

  /**
   * Declared as a plain EditText, not a NeonInlineField, even though its ID ends in NeonField; the
   * cast in bind uses the same EditText type.
   */
  public final EditText propertyZipCodeNeonField;

  public final CustomEditText purchasePrice;

  public final TextInputLayout purchaseSection;

  public final RadioGroup radioGroup;

  public final TextInputLayout refinanceSection;

  public final AutoCompleteTextView refinanceTypeList;

  public final ImageView rowBack;

  /**
   * The separators are held as bare View objects, so bind looks them up without a cast and any
   * widget class under these IDs is accepted.
   */
  public final View separator2;

  public final View separator3;

  public final NeonInlineField stateNeonField;

  public final TextView stateTextView;

  /**
   * The numbered TextInputLayout fields follow the numbered IDs one to one, for example
   * textInputLayout10 comes from R.id.textInputLayout10. The gaps in the numbering come from the
   * layout, and there are no fields for the missing numbers.
   */
  public final TextInputLayout textInputLayout;

  public final TextInputLayout textInputLayout10;

  public final TextInputLayout textInputLayout11;

  public final TextInputLayout textInputLayout2;

  public final TextInputLayout textInputLayout3;

  public final TextInputLayout textInputLayout4;

  public final TextInputLayout textInputLayout5;

  public final TextInputLayout textInputLayout6;

  public final TextInputLayout textInputLayout7;

  public final TextInputLayout textInputLayout8;

  public final TextView textView15;

  public final TextView textView18;

  public final TextView textView19;

  public final TextView textView20;

  public final TextView textView26;

  public final TextView textView27;

  public final TextView tvLoanAmount;

  /**
   * Bound from the ID tvLoanAmountPorcent; the field name and the resource name differ in
   * spelling, so searching for one will not find the other.
   */
  public final EditText tvLoanAmountPercent;

  public final TextInputLayout txRefinanceType;

  public final TextView txvAddress;

  public final NeonInlineField zipCodeNeonField;

  public final TextView zipCodeTextView;

  /**
   * Private, and called only from bind after every lookup has passed its null check; that is what
   * keeps each field non-null. It takes one argument per field in declaration order, so adding a
   * view means changing the parameter list, the assignments and the call in bind together.
   */
  private QuickPricerBinding(RelativeLayout rootView, EditText ZipCodeCity,
      EditText ZipCodeState, Button btnFirstBuyerNo,
      Button btnFirstBuyerYes, Button btnMilitarNO, Button btnMilitarYes,
      LinearLayout buttonLinearLayout, ScrollView contentScrollView,
      NeonInlineField countyNeonField, TextView countyTextView,
      EditText creditScore, CustomEditText downPayment,
      EditText downPaymentPercentage, RecyclerView googlePlacesListViewQuick,
      Guideline guideline13, Guideline guideline14, Guideline guideline17,
      Guideline guideline19, RadioButton interestOnly,
      Button loadPrograms, CustomEditText loanAmount,
      AutoCompleteTextView loanPurpose, AutoCompleteTextView loanTermsOneSelect,
      MultiSelectionSpinner multiSelection, LinearLayout optionAdrresName,
      LinearLayout optionAdrresNameDisable, TextInputLayout outlinedTextField,
      RadioButton principalAndInterest, EditText propertyAddress,
      NeonInlineField propertyAddressNeonField, AutoCompleteTextView propertyType,
      AutoCompleteTextView propertyUse, EditText propertyZipCodeNeonField,
      CustomEditText purchasePrice, TextInputLayout purchaseSection,
      RadioGroup radioGroup, TextInputLayout refinanceSection,
      AutoCompleteTextView refinanceTypeList, ImageView rowBack,
      View separator2, View separator3, NeonInlineField stateNeonField,
      TextView stateTextView, TextInputLayout textInputLayout,
      TextInputLayout textInputLayout10, TextInputLayout textInputLayout11,
      TextInputLayout textInputLayout2, TextInputLayout textInputLayout3,
      TextInputLayout textInputLayout4, TextInputLayout textInputLayout5,
      TextInputLayout textInputLayout6, TextInputLayout textInputLayout7,
      TextInputLayout textInputLayout8, TextView textView15,
      TextView textView18, TextView textView19, TextView textView20,
      TextView textView26, TextView textView27, TextView tvLoanAmount,
      EditText tvLoanAmountPercent, TextInputLayout txRefinanceType,
      TextView txvAddress, NeonInlineField zipCodeNeonField,
      TextView zipCodeTextView) {
    // Many parameters share a type (several EditText, TextView and TextInputLayout values), so
    // swapping two arguments here or in the call from bind would still compile and would silently
    // bind the wrong widget.
    this.rootView = rootView;
    this.ZipCodeCity = ZipCodeCity;
    this.ZipCodeState = ZipCodeState;
    this.btnFirstBuyerNo = btnFirstBuyerNo;
    this.btnFirstBuyerYes = btnFirstBuyerYes;
    this.btnMilitarNO = btnMilitarNO;
    this.btnMilitarYes = btnMilitarYes;
    this.buttonLinearLayout = buttonLinearLayout;
    this.contentScrollView = contentScrollView;
    this.countyNeonField = countyNeonField;
    this.countyTextView = countyTextView;
    this.creditScore = creditScore;
    this.downPayment = downPayment;
    this.downPaymentPercentage = downPaymentPercentage;
    this.googlePlacesListViewQuick = googlePlacesListViewQuick;
    this.guideline13 = guideline13;
    this.guideline14 = guideline14;
    this.guideline17 = guideline17;
    this.guideline19 = guideline19;
    this.interestOnly = interestOnly;
    this.loadPrograms = loadPrograms;
    this.loanAmount = loanAmount;
    this.loanPurpose = loanPurpose;
    this.loanTermsOneSelect = loanTermsOneSelect;
    this.multiSelection = multiSelection;
    this.optionAdrresName = optionAdrresName;
    this.optionAdrresNameDisable = optionAdrresNameDisable;
    this.outlinedTextField = outlinedTextField;
    this.principalAndInterest = principalAndInterest;
    this.propertyAddress = propertyAddress;
    this.propertyAddressNeonField = propertyAddressNeonField;
    this.propertyType = propertyType;
    this.propertyUse = propertyUse;
    this.propertyZipCodeNeonField = propertyZipCodeNeonField;
    this.purchasePrice = purchasePrice;
    this.purchaseSection = purchaseSection;
    this.radioGroup = radioGroup;
    this.refinanceSection = refinanceSection;
    this.refinanceTypeList = refinanceTypeList;
    this.rowBack = rowBack;
    this.separator2 = separator2;
    this.separator3 = separator3;
    this.stateNeonField = stateNeonField;
    this.stateTextView = stateTextView;
    this.textInputLayout = textInputLayout;
    this.textInputLayout10 = textInputLayout10;
    this.textInputLayout11 = textInputLayout11;
    this.textInputLayout2 = textInputLayout2;
    this.textInputLayout3 = textInputLayout3;
    this.textInputLayout4 = textInputLayout4;
    this.textInputLayout5 = textInputLayout5;
    this.textInputLayout6 = textInputLayout6;
    this.textInputLayout7 = textInputLayout7;
    this.textInputLayout8 = textInputLayout8;
    this.textView15 = textView15;
    this.textView18 = textView18;
    this.textView19 = textView19;
    this.textView20 = textView20;
    this.textView26 = textView26;
    this.textView27 = textView27;
    this.tvLoanAmount = tvLoanAmount;
    this.tvLoanAmountPercent = tvLoanAmountPercent;
    this.txRefinanceType = txRefinanceType;
    this.txvAddress = txvAddress;
    this.zipCodeNeonField = zipCodeNeonField;
    this.zipCodeTextView = zipCodeTextView;
  }

  /**
   * Returns the RelativeLayout that bind received. A host can pass it to setContentView, or add it
   * to a container when inflate was called without attaching.
   */
  public RelativeLayout getRootView() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. With no parent, the root's own layout parameters
   * from the layout file are not turned into LayoutParams, so the caller sets sizing when it adds
   * the root somewhere.
   */
  public static QuickPricerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new view tree on each call and returns a fresh binding over it. Precondition:
   * parent must be non-null whenever attachToParent is true, because the root is then added to it
   * directly.
   */
  public static QuickPricerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passes parent with attachToRoot false, so LayoutInflater uses parent only to build fitting
    // LayoutParams for the root and does not attach it. The result is therefore the layout's own
    // root, not the parent, which is what bind requires.
    View root = inflater.inflate(R.layout.activity_quick_pricer, parent, false);
    // Attaching is done by hand after inflation so that root still refers to the inflated layout
    // root; if the inflater attached, its return value would be parent, and bind would search the
    // wrong view.
    if (attachToParent) {
      parent.addView(root);
    }
    // Delegates every lookup to bind, so a layout missing any required ID fails here with the same
    // NullPointerException a direct bind call would throw.
    return bind(root);
  }

  /**
   * Builds a binding over an existing view tree without inflating anything; rootView must be the
   * root of this layout, because it is cast to RelativeLayout once every lookup has succeeded.
   */
  public static QuickPricerBinding bind(View rootView) {
    // Declared outside the labeled block so that, after any break, it still holds the ID whose
    // lookup just failed; the error handling at the end reads it to name that view.
    int id;
    // Each lookup breaks out of this block on null, skipping the return and falling through to the
    // exception. Lookups run top to bottom and stop at the first failure, so only the first
    // missing ID in this order is reported even when several are absent.
    missingId: {
      // Each step first stores its resource ID in id and then looks it up. That order matters: if
      // the assignment came after the lookup, a failure would report the previous ID.
      id = R.id.ZipCodeCity;
      // findChildViewById returns null when no matching view is found, and the cast then keeps
      // that null, so the check below catches it. A view found with a different class fails the
      // cast with a ClassCastException instead, and never reaches the missing-ID path.
      EditText ZipCodeCity = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (ZipCodeCity == null) {
        break missingId;
      }

      id = R.id.ZipCodeState;
      EditText ZipCodeState = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (ZipCodeState == null) {
        break missingId;
      }

      id = R.id.btnFirstBuyerNo;
      Button btnFirstBuyerNo = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnFirstBuyerNo == null) {
        break missingId;
      }

      id = R.id.btnFirstBuyerYes;
      Button btnFirstBuyerYes = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnFirstBuyerYes == null) {
        break missingId;
      }

      id = R.id.btnMilitarNO;
      Button btnMilitarNO = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnMilitarNO == null) {
        break missingId;
      }

      id = R.id.btnMilitarYes;
      Button btnMilitarYes = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnMilitarYes == null) {
        break missingId;
      }

      id = R.id.buttonLinearLayout;
      LinearLayout buttonLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonLinearLayout == null) {
        break missingId;
      }

      id = R.id.contentScrollView;
      ScrollView contentScrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (contentScrollView == null) {
        break missingId;
      }

      id = R.id.countyNeonField;
      NeonInlineField countyNeonField = (NeonInlineField) ViewBindings.findChildViewById(rootView, id);
      if (countyNeonField == null) {
        break missingId;
      }

      id = R.id.countyTextView;
      TextView countyTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (countyTextView == null) {
        break missingId;
      }

      // Resource IDs such as credit_score use underscores, while fields use camel case; the
      // mapping between them appears only in these id assignments.
      id = R.id.credit_score;
      EditText creditScore = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (creditScore == null) {
        break missingId;
      }

      id = R.id.down_payment;
      CustomEditText downPayment = (CustomEditText) ViewBindings.findChildViewById(rootView, id);
      if (downPayment == null) {
        break missingId;
      }

      id = R.id.down_payment_percentage;
      EditText downPaymentPercentage = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (downPaymentPercentage == null) {
        break missingId;
      }

      id = R.id.googlePlacesListViewQuick;
      RecyclerView googlePlacesListViewQuick = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (googlePlacesListViewQuick == null) {
        break missingId;
      }

      id = R.id.guideline13;
      Guideline guideline13 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline13 == null) {
        break missingId;
      }

      id = R.id.guideline14;
      Guideline guideline14 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline14 == null) {
        break missingId;
      }

      id = R.id.guideline17;
      Guideline guideline17 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline17 == null) {
        break missingId;
      }

      id = R.id.guideline19;
      Guideline guideline19 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline19 == null) {
        break missingId;
      }

      id = R.id.interestOnly;
      RadioButton interestOnly = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (interestOnly == null) {
        break missingId;
      }

      id = R.id.loadPrograms;
      Button loadPrograms = (Button) ViewBindings.findChildViewById(rootView, id);
      if (loadPrograms == null) {
        break missingId;
      }

      id = R.id.loan_amount;
      CustomEditText loanAmount = (CustomEditText) ViewBindings.findChildViewById(rootView, id);
      if (loanAmount == null) {
        break missingId;
      }

      id = R.id.loan_purpose;
      AutoCompleteTextView loanPurpose = (AutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (loanPurpose == null) {
        break missingId;
      }

      // ID loan_terms_OneSelect maps to field loanTermsOneSelect; renaming the ID in the layout
      // requires changing only this line and the resource, not the field.
      id = R.id.loan_terms_OneSelect;
      AutoCompleteTextView loanTermsOneSelect = (AutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (loanTermsOneSelect == null) {
        break missingId;
      }

      id = R.id.multi_Selection;
      MultiSelectionSpinner multiSelection = (MultiSelectionSpinner) ViewBindings.findChildViewById(rootView, id);
      if (multiSelection == null) {
        break missingId;
      }

      id = R.id.optionAdrresName;
      LinearLayout optionAdrresName = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (optionAdrresName == null) {
        break missingId;
      }

      id = R.id.optionAdrresNameDisable;
      LinearLayout optionAdrresNameDisable = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (optionAdrresNameDisable == null) {
        break missingId;
      }

      id = R.id.outlinedTextField;
      TextInputLayout outlinedTextField = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (outlinedTextField == null) {
        break missingId;
      }

      id = R.id.principal_and_interest;
      RadioButton principalAndInterest = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (principalAndInterest == null) {
        break missingId;
      }

      id = R.id.property_address;
      EditText propertyAddress = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (propertyAddress == null) {
        break missingId;
      }

      id = R.id.property_addressNeonField;
      NeonInlineField propertyAddressNeonField = (NeonInlineField) ViewBindings.findChildViewById(rootView, id);
      if (propertyAddressNeonField == null) {
        break missingId;
      }

      id = R.id.property_type;
      AutoCompleteTextView propertyType = (AutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (propertyType == null) {
        break missingId;
      }

      id = R.id.property_use;
      AutoCompleteTextView propertyUse = (AutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (propertyUse == null) {
        break missingId;
      }

      // The ID property_ZipCode_NeonField is cast to EditText here; if the layout changed this
      // widget to another class, this cast would have to follow the field type.
      id = R.id.property_ZipCode_NeonField;
      EditText propertyZipCodeNeonField = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (propertyZipCodeNeonField == null) {
        break missingId;
      }

      id = R.id.purchase_price;
      CustomEditText purchasePrice = (CustomEditText) ViewBindings.findChildViewById(rootView, id);
      if (purchasePrice == null) {
        break missingId;
      }

      id = R.id.purchase_section;
      TextInputLayout purchaseSection = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (purchaseSection == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.refinance_section;
      TextInputLayout refinanceSection = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (refinanceSection == null) {
        break missingId;
      }

      id = R.id.refinance_typeList;
      AutoCompleteTextView refinanceTypeList = (AutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (refinanceTypeList == null) {
        break missingId;
      }

      id = R.id.rowBack;
      ImageView rowBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rowBack == null) {
        break missingId;
      }

      // No cast is applied because the field type is View, so this lookup fails only on a missing
      // ID, never on a type mismatch.
      id = R.id.separator2;
      View separator2 = ViewBindings.findChildViewById(rootView, id);
      if (separator2 == null) {
        break missingId;
      }

      id = R.id.separator3;
      View separator3 = ViewBindings.findChildViewById(rootView, id);
      if (separator3 == null) {
        break missingId;
      }

      id = R.id.stateNeonField;
      NeonInlineField stateNeonField = (NeonInlineField) ViewBindings.findChildViewById(rootView, id);
      if (stateNeonField == null) {
        break missingId;
      }

      id = R.id.stateTextView;
      TextView stateTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (stateTextView == null) {
        break missingId;
      }

      id = R.id.textInputLayout;
      TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = R.id.textInputLayout10;
      TextInputLayout textInputLayout10 = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout10 == null) {
        break missingId;
      }

      id = R.id.textInputLayout11;
      TextInputLayout textInputLayout11 = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout11 == null) {
        break missingId;
      }

      id = R.id.textInputLayout2;
      TextInputLayout textInputLayout2 = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout2 == null) {
        break missingId;
      }

      id = R.id.textInputLayout3;
      TextInputLayout textInputLayout3 = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout3 == null) {
        break missingId;
      }

      id = R.id.textInputLayout4;
      TextInputLayout textInputLayout4 = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout4 == null) {
        break missingId;
      }

      id = R.id.textInputLayout5;
      TextInputLayout textInputLayout5 = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout5 == null) {
        break missingId;
      }

      id = R.id.textInputLayout6;
      TextInputLayout textInputLayout6 = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout6 == null) {
        break missingId;
      }

      id = R.id.textInputLayout7;
      TextInputLayout textInputLayout7 = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout7 == null) {
        break missingId;
      }

      id = R.id.textInputLayout8;
      TextInputLayout textInputLayout8 = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout8 == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.textView18;
      TextView textView18 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView18 == null) {
        break missingId;
      }

      id = R.id.textView19;
      TextView textView19 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView19 == null) {
        break missingId;
      }

      id = R.id.textView20;
      TextView textView20 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView20 == null) {
        break missingId;
      }

      id = R.id.textView26;
      TextView textView26 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView26 == null) {
        break missingId;
      }

      id = R.id.textView27;
      TextView textView27 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView27 == null) {
        break missingId;
      }

      id = R.id.tvLoanAmount;
      TextView tvLoanAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLoanAmount == null) {
        break missingId;
      }

      // The ID spelled tvLoanAmountPorcent fills the field tvLoanAmountPercent; a missing view
      // here is reported under the ID's spelling, not the field's.
      id = R.id.tvLoanAmountPorcent;
      EditText tvLoanAmountPercent = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (tvLoanAmountPercent == null) {
        break missingId;
      }

      id = R.id.txRefinanceType;
      TextInputLayout txRefinanceType = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (txRefinanceType == null) {
        break missingId;
      }

      id = R.id.txvAddress;
      TextView txvAddress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txvAddress == null) {
        break missingId;
      }

      id = R.id.zipCodeNeonField;
      NeonInlineField zipCodeNeonField = (NeonInlineField) ViewBindings.findChildViewById(rootView, id);
      if (zipCodeNeonField == null) {
        break missingId;
      }

      // Last lookup in the chain. Reaching the return below proves that every ID above resolved to
      // a non-null view of the expected type.
      id = R.id.zipCodeTextView;
      TextView zipCodeTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (zipCodeTextView == null) {
        break missingId;
      }

      // Casts rootView only at this point, so a root that is not a RelativeLayout passes all the
      // lookups and then fails with a ClassCastException here. The argument order mirrors the
      // constructor's parameter list exactly.
      return new QuickPricerBinding((RelativeLayout) rootView, ZipCodeCity, ZipCodeState,
          btnFirstBuyerNo, btnFirstBuyerYes, btnMilitarNO, btnMilitarYes, buttonLinearLayout,
          contentScrollView, countyNeonField, countyTextView, creditScore, downPayment,
          downPaymentPercentage, googlePlacesListViewQuick, guideline13, guideline14, guideline17,
          guideline19, interestOnly, loadPrograms, loanAmount, loanPurpose, loanTermsOneSelect,
          multiSelection, optionAdrresName, optionAdrresNameDisable, outlinedTextField,
          principalAndInterest, propertyAddress, propertyAddressNeonField, propertyType,
          propertyUse, propertyZipCodeNeonField, purchasePrice, purchaseSection, radioGroup,
          refinanceSection, refinanceTypeList, rowBack, separator2, separator3, stateNeonField,
          stateTextView, textInputLayout, textInputLayout10, textInputLayout11, textInputLayout2,
          textInputLayout3, textInputLayout4, textInputLayout5, textInputLayout6, textInputLayout7,
          textInputLayout8, textView15, textView18, textView19, textView20, textView26, textView27,
          tvLoanAmount, tvLoanAmountPercent, txRefinanceType, txvAddress, zipCodeNeonField,
          zipCodeTextView);
    }
    // Reached only through a break, with id holding the ID that failed. getResourceName gives the
    // full name in the form package:type/entry; for example, a missing credit_score view gives a
    // name ending in id/credit_score.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails fast instead of returning a partly filled binding, so a layout that lacks any required
    // view is reported at bind time rather than as a null dereference later on.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

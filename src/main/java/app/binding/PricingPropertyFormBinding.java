/*
 * Binds the fragment_pricing_property_form layout, a CardView-rooted form with three yes/no radio
 * pairs and their RadioGroups, eight input views, eight optional texts and ten title texts.
 * inflate creates the tree and passes the root to bind. bind looks up all thirty-six child views
 * in a fixed order and builds the instance only if every one is present; otherwise it throws with
 * the name of the first absent id. Besides the public fields, five getTil accessors return the
 * same TextInputEditText instances as the matching fields, so code using either name reaches the
 * same widget.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.textfield.TextInputEditText;

import io.pridevia.lionecapital.R;


public final class PricingPropertyFormBinding {
  /**
   * Typed as CardView because bind casts the root to that class as its last step; another root
   * class throws ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Looked up first, so a layout missing it reports R.id.guideline even if other views are also
   * absent.
   */
  @NonNull
  public final Guideline guideline;

  /**
   * Each yes and no answer has its own RadioButton field. The binding only stores these references
   * and sets no checked state on them.
   */
  @NonNull
  public final RadioButton noFirstTimeHomebuyerRadio;

  @NonNull
  public final RadioButton noImpoundRadio;

  @NonNull
  public final RadioButton noSecondFinancingRadio;

  @NonNull
  public final RadioButton yesFirstTimeHomebuyerRadio;

  @NonNull
  public final RadioButton yesImpoundRadio;

  @NonNull
  public final RadioButton yesSecondFinancingRadio;

  /**
   * Held apart from the radio buttons. Reading or changing which button a group marks as checked
   * is left to callers.
   */
  @NonNull
  public final RadioGroup firstTimeHomebuyerGroup;

  @NonNull
  public final RadioGroup impoundGroup;

  @NonNull
  public final RadioGroup secondFinancingGroup;

  /**
   * Eight optional texts. Sales price and first lien have titles but no optional text field.
   */
  @NonNull
  public final TextView optionalAppraisedValueText;

  @NonNull
  public final TextView optionalCurrentLoanText;

  @NonNull
  public final TextView optionalCurrentMipMonthText;

  @NonNull
  public final TextView optionalDocTypeText;

  @NonNull
  public final TextView optionalFirstTimeHomebuyerText;

  @NonNull
  public final TextView optionalImpoundText;

  @NonNull
  public final TextView optionalRefinanceTypeText;

  @NonNull
  public final TextView optionalSecondFinancingText;

  /**
   * Held as TextInputEditText, so the view carrying the til_appraised_value id must be the edit
   * text itself. bind's cast fails with ClassCastException otherwise.
   */
  @NonNull
  public final TextInputEditText appraisedValueInput;

  @NonNull
  public final TextInputEditText currentLoanInput;

  @NonNull
  public final TextInputEditText currentMipMonthInput;

  /**
   * The only input typed as AutoCompleteTextView. bind casts the view with id til_doc_type to that
   * class.
   */
  @NonNull
  public final AutoCompleteTextView docTypeInput;

  /**
   * Typed as plain EditText, so only EditText methods are reachable through it, whereas
   * firstLienSecondInput is a TextInputEditText.
   */
  @NonNull
  public final EditText firstLienFirstInput;

  @NonNull
  public final TextInputEditText firstLienSecondInput;

  /**
   * Plain EditText like firstLienFirstInput, bound from R.id.til_refinance_tyoe.
   */
  @NonNull
  public final EditText refinanceTypeInput;

  @NonNull
  public final TextInputEditText salesPriceInput;

  /**
   * Ten title texts, one for each entry including first lien and sales price. They are looked up
   * last in bind.
   */
  @NonNull
  public final TextView appraisedValueTitleText;

  @NonNull
  public final TextView currentLoanTitleText;

  @NonNull
  public final TextView currentMipMonthTitleText;

  @NonNull
  public final TextView docTypeTitleText;

  @NonNull
  public final TextView firstLienTitleText;

  @NonNull
  public final TextView firstTimeHomebuyerTitleText;

  @NonNull
  public final TextView impoundTitleText;

  @NonNull
  public final TextView refinanceTypeTitleText;

  @NonNull
  public final TextView salesPriceTitleText;

  @NonNull
  public final TextView secondFinancingTitleText;

  /**
   * Private, so instances come only from bind, which ensures all thirty-six views are non-null
   * before calling it.
   */
  private PricingPropertyFormBinding(@NonNull CardView rootView, @NonNull Guideline guideline,
      @NonNull RadioButton noFirstTimeHomebuyerRadio, @NonNull RadioButton noImpoundRadio,
      @NonNull RadioButton noSecondFinancingRadio,
      @NonNull RadioButton yesFirstTimeHomebuyerRadio, @NonNull RadioButton yesImpoundRadio,
      @NonNull RadioButton yesSecondFinancingRadio,
      @NonNull RadioGroup firstTimeHomebuyerGroup, @NonNull RadioGroup impoundGroup,
      @NonNull RadioGroup secondFinancingGroup,
      @NonNull TextView optionalAppraisedValueText, @NonNull TextView optionalCurrentLoanText,
      @NonNull TextView optionalCurrentMipMonthText, @NonNull TextView optionalDocTypeText,
      @NonNull TextView optionalFirstTimeHomebuyerText, @NonNull TextView optionalImpoundText,
      @NonNull TextView optionalRefinanceTypeText,
      @NonNull TextView optionalSecondFinancingText,
      @NonNull TextInputEditText appraisedValueInput,
      @NonNull TextInputEditText currentLoanInput,
      @NonNull TextInputEditText currentMipMonthInput,
      @NonNull AutoCompleteTextView docTypeInput, @NonNull EditText firstLienFirstInput,
      @NonNull TextInputEditText firstLienSecondInput, @NonNull EditText refinanceTypeInput,
      @NonNull TextInputEditText salesPriceInput, @NonNull TextView appraisedValueTitleText,
      @NonNull TextView currentLoanTitleText, @NonNull TextView currentMipMonthTitleText,
      @NonNull TextView docTypeTitleText, @NonNull TextView firstLienTitleText,
      @NonNull TextView firstTimeHomebuyerTitleText, @NonNull TextView impoundTitleText,
      @NonNull TextView refinanceTypeTitleText, @NonNull TextView salesPriceTitleText,
      @NonNull TextView secondFinancingTitleText) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.noFirstTimeHomebuyerRadio = noFirstTimeHomebuyerRadio;
    this.noImpoundRadio = noImpoundRadio;
    this.noSecondFinancingRadio = noSecondFinancingRadio;
    this.yesFirstTimeHomebuyerRadio = yesFirstTimeHomebuyerRadio;
    this.yesImpoundRadio = yesImpoundRadio;
    this.yesSecondFinancingRadio = yesSecondFinancingRadio;
    this.firstTimeHomebuyerGroup = firstTimeHomebuyerGroup;
    this.impoundGroup = impoundGroup;
    this.secondFinancingGroup = secondFinancingGroup;
    this.optionalAppraisedValueText = optionalAppraisedValueText;
    this.optionalCurrentLoanText = optionalCurrentLoanText;
    this.optionalCurrentMipMonthText = optionalCurrentMipMonthText;
    this.optionalDocTypeText = optionalDocTypeText;
    this.optionalFirstTimeHomebuyerText = optionalFirstTimeHomebuyerText;
    this.optionalImpoundText = optionalImpoundText;
    this.optionalRefinanceTypeText = optionalRefinanceTypeText;
    this.optionalSecondFinancingText = optionalSecondFinancingText;
    this.appraisedValueInput = appraisedValueInput;
    this.currentLoanInput = currentLoanInput;
    this.currentMipMonthInput = currentMipMonthInput;
    this.docTypeInput = docTypeInput;
    this.firstLienFirstInput = firstLienFirstInput;
    this.firstLienSecondInput = firstLienSecondInput;
    this.refinanceTypeInput = refinanceTypeInput;
    this.salesPriceInput = salesPriceInput;
    this.appraisedValueTitleText = appraisedValueTitleText;
    this.currentLoanTitleText = currentLoanTitleText;
    this.currentMipMonthTitleText = currentMipMonthTitleText;
    this.docTypeTitleText = docTypeTitleText;
    this.firstLienTitleText = firstLienTitleText;
    this.firstTimeHomebuyerTitleText = firstTimeHomebuyerTitleText;
    this.impoundTitleText = impoundTitleText;
    this.refinanceTypeTitleText = refinanceTypeTitleText;
    this.salesPriceTitleText = salesPriceTitleText;
    this.secondFinancingTitleText = secondFinancingTitleText;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /** The loan details fragment's names for the amount fields (by their til_ ids). */
  @NonNull
  public TextInputEditText getTilCurrentLoan() {
    // Returns the reference captured by bind, not a fresh lookup, so it stays tied to this
    // binding's view tree.
    return currentLoanInput;
  }

  /**
   * Same instance as the currentMipMonthInput field; nothing is looked up here.
   */
  @NonNull
  public TextInputEditText getTilCurrentMipMont() {
    return currentMipMonthInput;
  }

  /**
   * Same instance as appraisedValueInput.
   */
  @NonNull
  public TextInputEditText getTilAppraisedValue() {
    return appraisedValueInput;
  }

  /**
   * Same instance as salesPriceInput.
   */
  @NonNull
  public TextInputEditText getTilSalesPrice() {
    return salesPriceInput;
  }

  /**
   * Same instance as firstLienSecondInput. The plain EditText firstLienFirstInput has no getTil
   * accessor.
   */
  @NonNull
  public TextInputEditText getTilFirstLienSecond() {
    return firstLienSecondInput;
  }

  @NonNull
  public static PricingPropertyFormBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the card unattached and without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PricingPropertyFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so root is the CardView itself; inflate(..., true) would return the
    // parent and make bind's CardView cast fail.
    View root = inflater.inflate(R.layout.fragment_pricing_property_form, parent, false);
    // Attaching needs a non-null parent; a null one makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PricingPropertyFormBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its
    // resource name.
    int id;
    // Every failed lookup breaks past the return to the throw, with id naming the view that was
    // not found.
    missingId: {
      id = R.id.guideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // Radio buttons come before their groups in this order. A layout missing both
      // rb_no_first_time_homebuyer and rg_first_time_homebuyer therefore reports the radio id.
      id = R.id.rb_no_first_time_homebuyer;
      RadioButton noFirstTimeHomebuyerRadio =
          (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (noFirstTimeHomebuyerRadio == null) {
        break missingId;
      }

      id = R.id.rb_no_impound;
      RadioButton noImpoundRadio = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (noImpoundRadio == null) {
        break missingId;
      }

      id = R.id.rb_no_second_financing;
      RadioButton noSecondFinancingRadio =
          (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (noSecondFinancingRadio == null) {
        break missingId;
      }

      id = R.id.rb_yes_first_time_homebuyer;
      RadioButton yesFirstTimeHomebuyerRadio =
          (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (yesFirstTimeHomebuyerRadio == null) {
        break missingId;
      }

      id = R.id.rb_yes_impound;
      RadioButton yesImpoundRadio = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (yesImpoundRadio == null) {
        break missingId;
      }

      id = R.id.rb_yes_second_financing;
      RadioButton yesSecondFinancingRadio =
          (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (yesSecondFinancingRadio == null) {
        break missingId;
      }

      // The three RadioGroups are checked only after all six radio buttons are found.
      id = R.id.rg_first_time_homebuyer;
      RadioGroup firstTimeHomebuyerGroup =
          (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (firstTimeHomebuyerGroup == null) {
        break missingId;
      }

      id = R.id.rg_impound;
      RadioGroup impoundGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (impoundGroup == null) {
        break missingId;
      }

      id = R.id.rg_second_financing;
      RadioGroup secondFinancingGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (secondFinancingGroup == null) {
        break missingId;
      }

      // The eight optional texts follow, in the same entry order as their fields.
      id = R.id.text_optional_appraised_value;
      TextView optionalAppraisedValueText =
          (TextView) ViewBindings.findChildViewById(rootView, id);
      if (optionalAppraisedValueText == null) {
        break missingId;
      }

      id = R.id.text_optional_current_loan;
      TextView optionalCurrentLoanText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (optionalCurrentLoanText == null) {
        break missingId;
      }

      id = R.id.text_optional_current_mip_mont;
      TextView optionalCurrentMipMonthText =
          (TextView) ViewBindings.findChildViewById(rootView, id);
      if (optionalCurrentMipMonthText == null) {
        break missingId;
      }

      id = R.id.text_optional_doc_type;
      TextView optionalDocTypeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (optionalDocTypeText == null) {
        break missingId;
      }

      id = R.id.text_optional_first_time_homebuyer;
      TextView optionalFirstTimeHomebuyerText =
          (TextView) ViewBindings.findChildViewById(rootView, id);
      if (optionalFirstTimeHomebuyerText == null) {
        break missingId;
      }

      id = R.id.text_optional_impound;
      TextView optionalImpoundText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (optionalImpoundText == null) {
        break missingId;
      }

      id = R.id.text_optional_refinance_type;
      TextView optionalRefinanceTypeText =
          (TextView) ViewBindings.findChildViewById(rootView, id);
      if (optionalRefinanceTypeText == null) {
        break missingId;
      }

      id = R.id.text_optional_second_financing;
      TextView optionalSecondFinancingText =
          (TextView) ViewBindings.findChildViewById(rootView, id);
      if (optionalSecondFinancingText == null) {
        break missingId;
      }

      // From here the til_ ids are cast to edit widgets. A view of another class throws
      // ClassCastException, not the missing-view exception.
      id = R.id.til_appraised_value;
      TextInputEditText appraisedValueInput =
          (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (appraisedValueInput == null) {
        break missingId;
      }

      id = R.id.til_current_loan;
      TextInputEditText currentLoanInput =
          (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (currentLoanInput == null) {
        break missingId;
      }

      id = R.id.til_current_mip_mont;
      TextInputEditText currentMipMonthInput =
          (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (currentMipMonthInput == null) {
        break missingId;
      }

      // The one AutoCompleteTextView cast. The view with this id must be that class or a subclass
      // of it.
      id = R.id.til_doc_type;
      AutoCompleteTextView docTypeInput =
          (AutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (docTypeInput == null) {
        break missingId;
      }

      // Cast to EditText, so any EditText subclass is accepted here, including a
      // TextInputEditText.
      id = R.id.til_first_lien_first;
      EditText firstLienFirstInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (firstLienFirstInput == null) {
        break missingId;
      }

      id = R.id.til_first_lien_second;
      TextInputEditText firstLienSecondInput =
          (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (firstLienSecondInput == null) {
        break missingId;
      }

      id = R.id.til_refinance_tyoe;
      EditText refinanceTypeInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (refinanceTypeInput == null) {
        break missingId;
      }

      id = R.id.til_sales_price;
      TextInputEditText salesPriceInput =
          (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (salesPriceInput == null) {
        break missingId;
      }

      // The ten title texts are the last lookups. A layout missing only one of them still fails
      // the whole bind.
      id = R.id.title_appraised_value;
      TextView appraisedValueTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (appraisedValueTitleText == null) {
        break missingId;
      }

      id = R.id.title_current_loan;
      TextView currentLoanTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (currentLoanTitleText == null) {
        break missingId;
      }

      id = R.id.title_current_mip_mont;
      TextView currentMipMonthTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (currentMipMonthTitleText == null) {
        break missingId;
      }

      id = R.id.title_doc_type;
      TextView docTypeTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (docTypeTitleText == null) {
        break missingId;
      }

      id = R.id.title_first_lien;
      TextView firstLienTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstLienTitleText == null) {
        break missingId;
      }

      id = R.id.title_first_time_homebuyer;
      TextView firstTimeHomebuyerTitleText =
          (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstTimeHomebuyerTitleText == null) {
        break missingId;
      }

      id = R.id.title_impound;
      TextView impoundTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (impoundTitleText == null) {
        break missingId;
      }

      id = R.id.title_refinance_tyoe;
      TextView refinanceTypeTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (refinanceTypeTitleText == null) {
        break missingId;
      }

      id = R.id.title_sales_price;
      TextView salesPriceTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (salesPriceTitleText == null) {
        break missingId;
      }

      id = R.id.title_second_financing;
      TextView secondFinancingTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondFinancingTitleText == null) {
        break missingId;
      }

      // All thirty-six lookups succeeded. The CardView cast of the root is the final check before
      // the instance exists.
      return new PricingPropertyFormBinding((CardView) rootView, guideline,
          noFirstTimeHomebuyerRadio, noImpoundRadio, noSecondFinancingRadio,
          yesFirstTimeHomebuyerRadio, yesImpoundRadio, yesSecondFinancingRadio,
          firstTimeHomebuyerGroup, impoundGroup, secondFinancingGroup, optionalAppraisedValueText,
          optionalCurrentLoanText, optionalCurrentMipMonthText, optionalDocTypeText,
          optionalFirstTimeHomebuyerText, optionalImpoundText, optionalRefinanceTypeText,
          optionalSecondFinancingText, appraisedValueInput, currentLoanInput, currentMipMonthInput,
          docTypeInput, firstLienFirstInput, firstLienSecondInput, refinanceTypeInput,
          salesPriceInput, appraisedValueTitleText, currentLoanTitleText,
          currentMipMonthTitleText, docTypeTitleText, firstLienTitleText,
          firstTimeHomebuyerTitleText, impoundTitleText, refinanceTypeTitleText,
          salesPriceTitleText, secondFinancingTitleText);
    }
    // id still holds the last id tried. For example, it is R.id.til_sales_price when that input is
    // the first one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the fragment_pricing_applicant_form layout, whose root is a CardView, in an object that
 * holds its form controls by type. These are a check box, radio groups with their buttons,
 * EditText fields including an AutoCompleteTextView and a CustomEditText, title and error labels,
 * and three ConstraintLayouts. inflate builds the view tree and calls bind, which looks up each
 * child in field order. bind stops with NullPointerException at the first id it cannot find. Only
 * bind reaches the private constructor, so a returned instance has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.pridevia.lionecapital.R;
import io.pridevia.pridevia.presentation.utils.extensions.CustomEditText;

public final class PricingApplicantFormBinding {
  /**
   * This is the object passed to bind, cast to CardView, so the layout's root must be a CardView
   * or a subclass of it.
   */
  private final CardView rootView;

  /**
   * Each public field is final and set once in the constructor. Callers read state from these
   * views directly, and nothing here caches or copies their values.
   */
  public final CheckBox checkSameMailing;

  public final TextView errorEmail;

  public final ImageView imgMonthyIncome;

  public final ConstraintLayout layoutCreditScoreEf;

  public final ConstraintLayout layoutCreditScoreTu;

  public final ConstraintLayout layoutCreditScoreXp;

  /**
   * The RadioButtons are bound as their own fields, separately from the RadioGroup fields below.
   * bind checks only that each id exists under the root, not which group holds which button.
   */
  public final RadioButton rbNoEligibleVaLoan;

  public final RadioButton rbNoSelfEmployed;

  /**
   * This field comes from id rb_nopermanent, not from a name that splits no and permanent with an
   * underscore, so renaming the id or the field means updating bind to match.
   */
  public final RadioButton rbNoPermanent;

  public final RadioButton rbPermanent;

  public final RadioButton rbUsCitizen;

  public final RadioButton rbYesEligibleVaLoan;

  public final RadioButton rbYesSelfEmployed;

  public final RadioGroup rgIsEligibleForVaLoan;

  public final RadioGroup rgResidenceStatus;

  public final RadioGroup rgSelfEmployed;

  public final TextView textOptionalMiddleName;

  public final TextView textOptionalSuffix;

  /**
   * textView23 and textView24 are required like every other child. Removing either id from the
   * layout makes bind throw.
   */
  public final TextView textView23;

  public final TextView textView24;

  /**
   * The lookup in bind assigns to this declared type. If the view with id til_citizenship is not
   * an AutoCompleteTextView, the assignment throws ClassCastException rather than returning null.
   */
  public final AutoCompleteTextView tilCitizenship;

  /**
   * The til fields other than tilCitizenship and tilMonthyIncome are typed EditText, so any
   * EditText subclass in the layout binds here, and callers see only the EditText API.
   */
  public final EditText tilEf;

  public final EditText tilEmail;

  public final EditText tilFirstName;

  public final EditText tilLastName;

  public final EditText tilMiddleName;

  /**
   * The view under til_monthy_income must be a CustomEditText or a subclass of it. A plain
   * EditText in the layout would fail the cast in bind.
   */
  public final CustomEditText tilMonthyIncome;

  public final EditText tilSocialSecurity;

  public final EditText tilSuffix;

  public final EditText tilTu;

  public final EditText tilXp;

  /**
   * The title fields are TextViews. Like all others they must exist in the layout, even if a
   * screen hides some of them.
   */
  public final TextView titleCitizenship;

  public final TextView titleCreditScore;

  public final TextView titleEf;

  public final TextView titleEmail;

  public final TextView titleFirstName;

  public final TextView titleIsEligibleForVaLoan;

  public final TextView titleLastName;

  public final TextView titleMiddleName;

  public final TextView titleMonthyIncome;

  public final TextView titleSelfEmployed;

  public final TextView titleSocialSecurity;

  public final TextView titleSuffix;

  public final TextView titleTu;

  public final TextView titleXp;

  /**
   * Many parameters share the TextView or EditText type. If two same-typed arguments are swapped
   * in bind's return call, the code still compiles but binds the wrong view to a field, so the
   * argument order there must mirror this list.
   */
  private PricingApplicantFormBinding(CardView rootView, CheckBox checkSameMailing,
      TextView errorEmail, ImageView imgMonthyIncome, ConstraintLayout layoutCreditScoreEf,
      ConstraintLayout layoutCreditScoreTu, ConstraintLayout layoutCreditScoreXp,
      RadioButton rbNoEligibleVaLoan, RadioButton rbNoSelfEmployed, RadioButton rbNoPermanent,
      RadioButton rbPermanent, RadioButton rbUsCitizen, RadioButton rbYesEligibleVaLoan,
      RadioButton rbYesSelfEmployed, RadioGroup rgIsEligibleForVaLoan, RadioGroup rgResidenceStatus,
      RadioGroup rgSelfEmployed, TextView textOptionalMiddleName, TextView textOptionalSuffix,
      TextView textView23, TextView textView24, AutoCompleteTextView tilCitizenship, EditText tilEf,
      EditText tilEmail, EditText tilFirstName, EditText tilLastName, EditText tilMiddleName,
      CustomEditText tilMonthyIncome, EditText tilSocialSecurity, EditText tilSuffix, EditText tilTu,
      EditText tilXp, TextView titleCitizenship, TextView titleCreditScore, TextView titleEf,
      TextView titleEmail, TextView titleFirstName, TextView titleIsEligibleForVaLoan,
      TextView titleLastName, TextView titleMiddleName, TextView titleMonthyIncome,
      TextView titleSelfEmployed, TextView titleSocialSecurity, TextView titleSuffix,
      TextView titleTu, TextView titleXp) {
    // The assignments follow the parameter order one for one. A field added to the class needs a
    // parameter here, an assignment, and a lookup in bind.
    this.rootView = rootView;
    this.checkSameMailing = checkSameMailing;
    this.errorEmail = errorEmail;
    this.imgMonthyIncome = imgMonthyIncome;
    this.layoutCreditScoreEf = layoutCreditScoreEf;
    this.layoutCreditScoreTu = layoutCreditScoreTu;
    this.layoutCreditScoreXp = layoutCreditScoreXp;
    this.rbNoEligibleVaLoan = rbNoEligibleVaLoan;
    this.rbNoSelfEmployed = rbNoSelfEmployed;
    this.rbNoPermanent = rbNoPermanent;
    this.rbPermanent = rbPermanent;
    this.rbUsCitizen = rbUsCitizen;
    this.rbYesEligibleVaLoan = rbYesEligibleVaLoan;
    this.rbYesSelfEmployed = rbYesSelfEmployed;
    this.rgIsEligibleForVaLoan = rgIsEligibleForVaLoan;
    this.rgResidenceStatus = rgResidenceStatus;
    this.rgSelfEmployed = rgSelfEmployed;
    this.textOptionalMiddleName = textOptionalMiddleName;
    this.textOptionalSuffix = textOptionalSuffix;
    this.textView23 = textView23;
    this.textView24 = textView24;
    this.tilCitizenship = tilCitizenship;
    this.tilEf = tilEf;
    this.tilEmail = tilEmail;
    this.tilFirstName = tilFirstName;
    this.tilLastName = tilLastName;
    this.tilMiddleName = tilMiddleName;
    this.tilMonthyIncome = tilMonthyIncome;
    this.tilSocialSecurity = tilSocialSecurity;
    this.tilSuffix = tilSuffix;
    this.tilTu = tilTu;
    this.tilXp = tilXp;
    this.titleCitizenship = titleCitizenship;
    this.titleCreditScore = titleCreditScore;
    this.titleEf = titleEf;
    this.titleEmail = titleEmail;
    this.titleFirstName = titleFirstName;
    this.titleIsEligibleForVaLoan = titleIsEligibleForVaLoan;
    this.titleLastName = titleLastName;
    this.titleMiddleName = titleMiddleName;
    this.titleMonthyIncome = titleMonthyIncome;
    this.titleSelfEmployed = titleSelfEmployed;
    this.titleSocialSecurity = titleSocialSecurity;
    this.titleSuffix = titleSuffix;
    this.titleTu = titleTu;
    this.titleXp = titleXp;
  }

  /**
   * This returns the same view that bind received. After inflate, that is the freshly inflated
   * root, whether or not it was attached to a parent.
   */
  public CardView getRoot() {
    return rootView;
  }

  /**
   * This delegates with a null parent and no attach, so the caller is responsible for placing
   * getRoot() in the hierarchy.
   */
  public static PricingApplicantFormBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PricingApplicantFormBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that the returned view is the CardView root rather than parent. The
    // cast in bind depends on receiving that root.
    View root = inflater.inflate(R.layout.fragment_pricing_applicant_form, parent, false);
    if (attachToParent) {
      // Reaching this with a null parent throws NullPointerException before bind runs.
      parent.addView(root);
    }
    // Any missing child makes bind throw here, after the view may already have been added to
    // parent above.
    return bind(root);
  }

  /**
   * bind can also be called directly on a view the caller already inflated. It does one id lookup
   * per field, in the order below, and gives up at the first failure.
   */
  public static PricingApplicantFormBinding bind(View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Each step sets id before looking it up. When a lookup returns null, break leaves this
    // labeled block with id naming that failing view, and the code after the block reports it. The
    // return inside the block is reached only when all lookups succeed.
    missingId: {
      // Resource ids are in snake case and fields in camel case. For example, check_same_mailing
      // maps to checkSameMailing.
      id = R.id.check_same_mailing;
      CheckBox checkSameMailing = ViewBindings.findChildViewById(rootView, id);
      if (checkSameMailing == null) {
        break missingId;
      }

      id = R.id.error_email;
      TextView errorEmail = ViewBindings.findChildViewById(rootView, id);
      if (errorEmail == null) {
        break missingId;
      }

      id = R.id.img_monthy_income;
      ImageView imgMonthyIncome = ViewBindings.findChildViewById(rootView, id);
      if (imgMonthyIncome == null) {
        break missingId;
      }

      id = R.id.layout_credit_score_ef;
      ConstraintLayout layoutCreditScoreEf = ViewBindings.findChildViewById(rootView, id);
      if (layoutCreditScoreEf == null) {
        break missingId;
      }

      id = R.id.layout_credit_score_tu;
      ConstraintLayout layoutCreditScoreTu = ViewBindings.findChildViewById(rootView, id);
      if (layoutCreditScoreTu == null) {
        break missingId;
      }

      id = R.id.layout_credit_score_xp;
      ConstraintLayout layoutCreditScoreXp = ViewBindings.findChildViewById(rootView, id);
      if (layoutCreditScoreXp == null) {
        break missingId;
      }

      id = R.id.rb_no_eligible_va_loan;
      RadioButton rbNoEligibleVaLoan = ViewBindings.findChildViewById(rootView, id);
      if (rbNoEligibleVaLoan == null) {
        break missingId;
      }

      id = R.id.rb_no_self_employed;
      RadioButton rbNoSelfEmployed = ViewBindings.findChildViewById(rootView, id);
      if (rbNoSelfEmployed == null) {
        break missingId;
      }

      // This is the id that doesn't follow the rb_no_ pattern of its neighbours. It still fills
      // the field rbNoPermanent.
      id = R.id.rb_nopermanent;
      RadioButton rbNoPermanent = ViewBindings.findChildViewById(rootView, id);
      if (rbNoPermanent == null) {
        break missingId;
      }

      id = R.id.rb_permanent;
      RadioButton rbPermanent = ViewBindings.findChildViewById(rootView, id);
      if (rbPermanent == null) {
        break missingId;
      }

      id = R.id.rb_us_citizen;
      RadioButton rbUsCitizen = ViewBindings.findChildViewById(rootView, id);
      if (rbUsCitizen == null) {
        break missingId;
      }

      id = R.id.rb_yes_eligible_va_loan;
      RadioButton rbYesEligibleVaLoan = ViewBindings.findChildViewById(rootView, id);
      if (rbYesEligibleVaLoan == null) {
        break missingId;
      }

      id = R.id.rb_yes_self_employed;
      RadioButton rbYesSelfEmployed = ViewBindings.findChildViewById(rootView, id);
      if (rbYesSelfEmployed == null) {
        break missingId;
      }

      id = R.id.rg_is_eligible_for_va_loan;
      RadioGroup rgIsEligibleForVaLoan = ViewBindings.findChildViewById(rootView, id);
      if (rgIsEligibleForVaLoan == null) {
        break missingId;
      }

      id = R.id.rg_residence_status;
      RadioGroup rgResidenceStatus = ViewBindings.findChildViewById(rootView, id);
      if (rgResidenceStatus == null) {
        break missingId;
      }

      id = R.id.rg_self_employed;
      RadioGroup rgSelfEmployed = ViewBindings.findChildViewById(rootView, id);
      if (rgSelfEmployed == null) {
        break missingId;
      }

      id = R.id.text_optional_middle_name;
      TextView textOptionalMiddleName = ViewBindings.findChildViewById(rootView, id);
      if (textOptionalMiddleName == null) {
        break missingId;
      }

      id = R.id.text_optional_suffix;
      TextView textOptionalSuffix = ViewBindings.findChildViewById(rootView, id);
      if (textOptionalSuffix == null) {
        break missingId;
      }

      id = R.id.textView23;
      TextView textView23 = ViewBindings.findChildViewById(rootView, id);
      if (textView23 == null) {
        break missingId;
      }

      id = R.id.textView24;
      TextView textView24 = ViewBindings.findChildViewById(rootView, id);
      if (textView24 == null) {
        break missingId;
      }

      id = R.id.til_citizenship;
      AutoCompleteTextView tilCitizenship = ViewBindings.findChildViewById(rootView, id);
      if (tilCitizenship == null) {
        break missingId;
      }

      id = R.id.til_ef;
      EditText tilEf = ViewBindings.findChildViewById(rootView, id);
      if (tilEf == null) {
        break missingId;
      }

      id = R.id.til_email;
      EditText tilEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilEmail == null) {
        break missingId;
      }

      id = R.id.til_first_name;
      EditText tilFirstName = ViewBindings.findChildViewById(rootView, id);
      if (tilFirstName == null) {
        break missingId;
      }

      id = R.id.til_last_name;
      EditText tilLastName = ViewBindings.findChildViewById(rootView, id);
      if (tilLastName == null) {
        break missingId;
      }

      id = R.id.til_middle_name;
      EditText tilMiddleName = ViewBindings.findChildViewById(rootView, id);
      if (tilMiddleName == null) {
        break missingId;
      }

      // This is the only lookup typed CustomEditText. A mismatched view type fails here with
      // ClassCastException, not with the missing-view message.
      id = R.id.til_monthy_income;
      CustomEditText tilMonthyIncome = ViewBindings.findChildViewById(rootView, id);
      if (tilMonthyIncome == null) {
        break missingId;
      }

      id = R.id.til_social_security;
      EditText tilSocialSecurity = ViewBindings.findChildViewById(rootView, id);
      if (tilSocialSecurity == null) {
        break missingId;
      }

      id = R.id.til_suffix;
      EditText tilSuffix = ViewBindings.findChildViewById(rootView, id);
      if (tilSuffix == null) {
        break missingId;
      }

      id = R.id.til_tu;
      EditText tilTu = ViewBindings.findChildViewById(rootView, id);
      if (tilTu == null) {
        break missingId;
      }

      id = R.id.til_xp;
      EditText tilXp = ViewBindings.findChildViewById(rootView, id);
      if (tilXp == null) {
        break missingId;
      }

      id = R.id.title_citizenship;
      TextView titleCitizenship = ViewBindings.findChildViewById(rootView, id);
      if (titleCitizenship == null) {
        break missingId;
      }

      id = R.id.title_credit_score;
      TextView titleCreditScore = ViewBindings.findChildViewById(rootView, id);
      if (titleCreditScore == null) {
        break missingId;
      }

      id = R.id.title_ef;
      TextView titleEf = ViewBindings.findChildViewById(rootView, id);
      if (titleEf == null) {
        break missingId;
      }

      id = R.id.title_email;
      TextView titleEmail = ViewBindings.findChildViewById(rootView, id);
      if (titleEmail == null) {
        break missingId;
      }

      id = R.id.title_first_name;
      TextView titleFirstName = ViewBindings.findChildViewById(rootView, id);
      if (titleFirstName == null) {
        break missingId;
      }

      id = R.id.title_is_eligible_for_va_loan;
      TextView titleIsEligibleForVaLoan = ViewBindings.findChildViewById(rootView, id);
      if (titleIsEligibleForVaLoan == null) {
        break missingId;
      }

      id = R.id.title_last_name;
      TextView titleLastName = ViewBindings.findChildViewById(rootView, id);
      if (titleLastName == null) {
        break missingId;
      }

      id = R.id.title_middle_name;
      TextView titleMiddleName = ViewBindings.findChildViewById(rootView, id);
      if (titleMiddleName == null) {
        break missingId;
      }

      id = R.id.title_monthy_income;
      TextView titleMonthyIncome = ViewBindings.findChildViewById(rootView, id);
      if (titleMonthyIncome == null) {
        break missingId;
      }

      id = R.id.title_self_employed;
      TextView titleSelfEmployed = ViewBindings.findChildViewById(rootView, id);
      if (titleSelfEmployed == null) {
        break missingId;
      }

      id = R.id.title_social_security;
      TextView titleSocialSecurity = ViewBindings.findChildViewById(rootView, id);
      if (titleSocialSecurity == null) {
        break missingId;
      }

      id = R.id.title_suffix;
      TextView titleSuffix = ViewBindings.findChildViewById(rootView, id);
      if (titleSuffix == null) {
        break missingId;
      }

      id = R.id.title_tu;
      TextView titleTu = ViewBindings.findChildViewById(rootView, id);
      if (titleTu == null) {
        break missingId;
      }

      id = R.id.title_xp;
      TextView titleXp = ViewBindings.findChildViewById(rootView, id);
      if (titleXp == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter list exactly. Same-typed
      // neighbours such as tilSuffix, tilTu and tilXp are where a slip would go unnoticed by the
      // compiler.
      return new PricingApplicantFormBinding((CardView) rootView, checkSameMailing, errorEmail,
          imgMonthyIncome, layoutCreditScoreEf, layoutCreditScoreTu, layoutCreditScoreXp,
          rbNoEligibleVaLoan, rbNoSelfEmployed, rbNoPermanent, rbPermanent, rbUsCitizen,
          rbYesEligibleVaLoan, rbYesSelfEmployed, rgIsEligibleForVaLoan, rgResidenceStatus,
          rgSelfEmployed, textOptionalMiddleName, textOptionalSuffix, textView23, textView24,
          tilCitizenship, tilEf, tilEmail, tilFirstName, tilLastName, tilMiddleName, tilMonthyIncome,
          tilSocialSecurity, tilSuffix, tilTu, tilXp, titleCitizenship, titleCreditScore, titleEf,
          titleEmail, titleFirstName, titleIsEligibleForVaLoan, titleLastName, titleMiddleName,
          titleMonthyIncome, titleSelfEmployed, titleSocialSecurity, titleSuffix, titleTu, titleXp);
    }
    // For example, if title_credit_score is the first id absent, every earlier lookup has passed,
    // id equals R.id.title_credit_score, and the message ends with
    // "<package>:id/title_credit_score".
    String missingId = rootView.getResources().getResourceName(id);
    // The error is an unchecked NullPointerException carrying the resource name. Nothing here
    // catches it, so it propagates out of bind and, through it, out of either inflate overload.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

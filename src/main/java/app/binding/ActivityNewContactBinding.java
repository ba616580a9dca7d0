/*
 * Binds the new-contact screen layout (R.layout.activity_new_borrower) to typed widget references.
 * inflate builds the view tree, and bind walks it once, looking up each required child by id and
 * casting it to its expected widget class. The lookups run in a fixed order and stop at the first
 * id that is not found, which bind reports in a NullPointerException. The private constructor runs
 * only when all 35 lookups succeed, so every public view field of a returned binding points at a
 * found view. The co-borrower section is wrapped in its own CoBorrowerChoiceBinding, and
 * getRootView hands back the RelativeLayout root.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.hbb20.CountryCodePicker;

import io.pridevia.lionecapital.R;
import io.pridevia.pridevia.presentation.views.NeonInlineField;

public final class ActivityNewContactBinding {

  /**
   * Root of the inflated tree, stored from the view passed to bind. The cast in bind requires the
   * layout's root element to be a RelativeLayout; getRootView exposes it.
   */
  private final RelativeLayout rootView;

  /**
   * Looked up by R.id.activityHeaderTextView, so the field name and the id differ.
   */
  public final TextView headerTextView;

  /**
   * Looked up by R.id.activityNewBorrowerConstructionPermanentRadioButton. Each loan-purpose
   * button is a separate lookup from loanPurposeRadioGroup, so a layout that keeps the group but
   * drops one button still fails bind.
   */
  public final RadioButton constructionPermanentRadioButton;

  public final RadioButton constructionRadioButton;

  /**
   * Looked up by R.id.activityNewBorrowerContainerLayout.
   */
  public final LinearLayout containerLayout;

  public final RadioButton homeEquityRadioButton;

  /**
   * Looked up by R.id.activityNewBorrowerLoanPurposeRadioGroup. Its position in bind's lookup
   * order sits between homeEquityRadioButton and otherRadioButton.
   */
  public final RadioGroup loanPurposeRadioGroup;

  public final RadioButton otherRadioButton;

  public final RadioButton purchaseRadioButton;

  public final RadioButton refinanceCashoutRadioButton;

  public final RadioButton refinanceRadioButton;

  /**
   * Looked up by R.id.addLeadClarificationTextView.
   */
  public final TextView clarificationTextView;

  public final ImageView addNewLeadImage;

  /**
   * Looked up by R.id.blockLinearLayout.
   */
  public final LinearLayout blockLayout;

  /**
   * Looked up by R.id.buttonLinearLayout.
   */
  public final LinearLayout buttonLayout;

  /**
   * Looked up by R.id.ccp and cast to the com.hbb20 CountryCodePicker widget class, so the layout
   * must declare that exact widget class under this id.
   */
  public final CountryCodePicker countryCodePicker;

  /**
   * Looked up by R.id.continueWithLQBLayout; the id is spelled in capitals while the field uses
   * Lqb.
   */
  public final RelativeLayout continueWithLqbLayout;

  public final LinearLayout deleteBorrowerLayout;

  public final TextView deleteBorrowerTextView;

  /**
   * Looked up by R.id.emailNeonField and typed as the app's NeonInlineField view rather than a
   * plain text field.
   */
  public final NeonInlineField emailField;

  /**
   * Looked up by R.id.et_phone, the one snake_case id this binding uses; like the other inline
   * fields it is cast to NeonInlineField.
   */
  public final NeonInlineField phoneField;

  /**
   * Looked up by R.id.firstNameNeonField.
   */
  public final NeonInlineField firstNameField;

  /**
   * Looked up by R.id.imageViewRightArrow; the id puts the widget type first, while the field name
   * puts it last.
   */
  public final ImageView rightArrowImageView;

  /**
   * Looked up by R.id.imageViewWarning.
   */
  public final ImageView warningImageView;

  public final CheckBox inviteCheckBox;

  /**
   * Holds a nested binding rather than a View. The views of the co-borrower section are reached
   * through this object, and its root is the view found under R.id.jointCreditLayout.
   */
  public final CoBorrowerChoiceBinding jointCreditLayout;

  /**
   * Looked up by R.id.lastNameNeonField; it is bound after the nested co-borrower binding, not
   * next to firstNameField.
   */
  public final NeonInlineField lastNameField;

  public final TextView lenderTextView;

  public final TextView loanPurposeTextView;

  public final TextView reaDescriptionTextView;

  public final Spinner roleSpinner;

  public final TextView roleTextView;

  public final ScrollView scrollView;

  public final FrameLayout selectedLenderFrame;

  public final Button sendInvitationButton;

  /**
   * Looked up by R.id.textViewLinking. It is the last lookup in bind, so it is reported missing
   * only when every other view was found.
   */
  public final TextView linkingTextView;

  /**
   * Private, so instances come only from bind after every lookup has succeeded. Each argument is
   * stored unchanged in the field of the same name, and the parameter order matches the field
   * order, which the single call in bind relies on.
   */
  private ActivityNewContactBinding(final RelativeLayout rootView, final TextView headerTextView, final RadioButton constructionPermanentRadioButton, final RadioButton constructionRadioButton, final LinearLayout containerLayout, final RadioButton homeEquityRadioButton, final RadioGroup loanPurposeRadioGroup, final RadioButton otherRadioButton, final RadioButton purchaseRadioButton, final RadioButton refinanceCashoutRadioButton, final RadioButton refinanceRadioButton, final TextView clarificationTextView, final ImageView addNewLeadImage, final LinearLayout blockLayout, final LinearLayout buttonLayout, final CountryCodePicker countryCodePicker, final RelativeLayout continueWithLqbLayout, final LinearLayout deleteBorrowerLayout, final TextView deleteBorrowerTextView, final NeonInlineField emailField, final NeonInlineField phoneField, final NeonInlineField firstNameField, final ImageView rightArrowImageView, final ImageView warningImageView, final CheckBox inviteCheckBox, final CoBorrowerChoiceBinding jointCreditLayout, final NeonInlineField lastNameField, final TextView lenderTextView, final TextView loanPurposeTextView, final TextView reaDescriptionTextView, final Spinner roleSpinner, final TextView roleTextView, final ScrollView scrollView, final FrameLayout selectedLenderFrame, final Button sendInvitationButton, final TextView linkingTextView) {
      this.rootView = rootView;
      this.headerTextView = headerTextView;
      this.constructionPermanentRadioButton = constructionPermanentRadioButton;
      this.constructionRadioButton = constructionRadioButton;
      this.containerLayout = containerLayout;
      this.homeEquityRadioButton = homeEquityRadioButton;
      this.loanPurposeRadioGroup = loanPurposeRadioGroup;
      this.otherRadioButton = otherRadioButton;
      this.purchaseRadioButton = purchaseRadioButton;
      this.refinanceCashoutRadioButton = refinanceCashoutRadioButton;
      this.refinanceRadioButton = refinanceRadioButton;
      this.clarificationTextView = clarificationTextView;
      this.addNewLeadImage = addNewLeadImage;
      this.blockLayout = blockLayout;
      this.buttonLayout = buttonLayout;
      this.countryCodePicker = countryCodePicker;
      this.continueWithLqbLayout = continueWithLqbLayout;
      this.deleteBorrowerLayout = deleteBorrowerLayout;
      this.deleteBorrowerTextView = deleteBorrowerTextView;
      this.emailField = emailField;
      this.phoneField = phoneField;
      this.firstNameField = firstNameField;
      this.rightArrowImageView = rightArrowImageView;
      this.warningImageView = warningImageView;
      this.inviteCheckBox = inviteCheckBox;
      this.jointCreditLayout = jointCreditLayout;
      this.lastNameField = lastNameField;
      this.lenderTextView = lenderTextView;
      this.loanPurposeTextView = loanPurposeTextView;
      this.reaDescriptionTextView = reaDescriptionTextView;
      this.roleSpinner = roleSpinner;
      this.roleTextView = roleTextView;
      this.scrollView = scrollView;
      this.selectedLenderFrame = selectedLenderFrame;
      this.sendInvitationButton = sendInvitationButton;
      this.linkingTextView = linkingTextView;
  }

  /**
   * Inflates the layout with attachToRoot false even when attachToParent is true, and then adds
   * the root through parent.addView. Passing parent still lets the inflater build the root's
   * layout params from it. When attachToParent is true, parent must be non-null, or addView throws
   * a NullPointerException. The binding is then built by bind, so a layout that lacks any required
   * id fails here as well.
   */
  public static ActivityNewContactBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // The layout resource is named activity_new_borrower, which differs from this class's name.
    final View root = inflater.inflate(R.layout.activity_new_borrower, parent, false);
    if(attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so the view may already sit in the parent when a
    // missing-view exception is thrown.
    return bind(root);
  }

  /**
   * Convenience form with no parent. The root stays detached, and its layout params are not
   * resolved against any parent, so the caller must attach it, for example with
   * setContentView(binding.getRootView()).
   */
  public static ActivityNewContactBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Works on any view whose tree holds all the required ids. It does not inflate anything. Each
   * step stores the id in id, searches for it, and goes deeper only on a hit. When a search
   * misses, control falls through every enclosing brace to the throw. For example, if the header
   * is found but the construction-permanent button is not, the message names
   * activityNewBorrowerConstructionPermanentRadioButton. A view found under the right id but of
   * another class makes its cast throw ClassCastException instead.
   */
  public static ActivityNewContactBinding bind(final View rootView) {
    // Declared once and reassigned before each lookup, so at the throw it always holds the id of
    // the lookup that just returned null.
    int id;
    id = R.id.activityHeaderTextView;
    final TextView headerTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
    if(headerTextView != null) {
      id = R.id.activityNewBorrowerConstructionPermanentRadioButton;
      final RadioButton constructionPermanentRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if(constructionPermanentRadioButton != null) {
        id = R.id.activityNewBorrowerConstructionRadioButton;
        final RadioButton constructionRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, id);
        if(constructionRadioButton != null) {
          id = R.id.activityNewBorrowerContainerLayout;
          final LinearLayout containerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
          if(containerLayout != null) {
            id = R.id.activityNewBorrowerHomeEquityRadioButton;
            final RadioButton homeEquityRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if(homeEquityRadioButton != null) {
              id = R.id.activityNewBorrowerLoanPurposeRadioGroup;
              final RadioGroup loanPurposeRadioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
              if(loanPurposeRadioGroup != null) {
                id = R.id.activityNewBorrowerOtherRadioButton;
                final RadioButton otherRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, id);
                if(otherRadioButton != null) {
                  id = R.id.activityNewBorrowerPurchaseRadioButton;
                  final RadioButton purchaseRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, id);
                  if(purchaseRadioButton != null) {
                    id = R.id.activityNewBorrowerRefinanceCashoutRadioButton;
                    final RadioButton refinanceCashoutRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, id);
                    if(refinanceCashoutRadioButton != null) {
                      id = R.id.activityNewBorrowerRefinanceRadioButton;
                      final RadioButton refinanceRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, id);
                      if(refinanceRadioButton != null) {
                        id = R.id.addLeadClarificationTextView;
                        final TextView clarificationTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if(clarificationTextView != null) {
                          id = R.id.addNewLeadImage;
                          final ImageView addNewLeadImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                          if(addNewLeadImage != null) {
                            id = R.id.blockLinearLayout;
                            final LinearLayout blockLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                            if(blockLayout != null) {
                              id = R.id.buttonLinearLayout;
                              final LinearLayout buttonLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                              if(buttonLayout != null) {
                                id = R.id.ccp;
                                final CountryCodePicker countryCodePicker = (CountryCodePicker) ViewBindings.findChildViewById(rootView, id);
                                if(countryCodePicker != null) {
                                  id = R.id.continueWithLQBLayout;
                                  final RelativeLayout continueWithLqbLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                  if(continueWithLqbLayout != null) {
                                    id = R.id.deleteBorrowerLayout;
                                    final LinearLayout deleteBorrowerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                    if(deleteBorrowerLayout != null) {
                                      id = R.id.deleteBorrowerTextView;
                                      final TextView deleteBorrowerTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                                      if(deleteBorrowerTextView != null) {
                                        id = R.id.emailNeonField;
                                        final NeonInlineField emailField = (NeonInlineField) ViewBindings.findChildViewById(rootView, id);
                                        if(emailField != null) {
                                          id = R.id.et_phone;
                                          final NeonInlineField phoneField = (NeonInlineField) ViewBindings.findChildViewById(rootView, id);
                                          if(phoneField != null) {
                                            id = R.id.firstNameNeonField;
                                            final NeonInlineField firstNameField = (NeonInlineField) ViewBindings.findChildViewById(rootView, id);
                                            if(firstNameField != null) {
                                              id = R.id.imageViewRightArrow;
                                              final ImageView rightArrowImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                              if(rightArrowImageView != null) {
                                                id = R.id.imageViewWarning;
                                                final ImageView warningImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                if(warningImageView != null) {
                                                  id = R.id.inviteCheckBox;
                                                  final CheckBox inviteCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
                                                  if(inviteCheckBox != null) {
                                                    id = R.id.jointCreditLayout;
                                                    // Fetched as a plain View with no cast, because only
                                                    // CoBorrowerChoiceBinding.bind needs its concrete
                                                    // type.
                                                    final View jointCreditView = ViewBindings.findChildViewById(rootView, id);
                                                    if(jointCreditView != null) {
                                                      // The included layout is bound through its own binding class
                                                      final CoBorrowerChoiceBinding jointCreditLayout = CoBorrowerChoiceBinding.bind(jointCreditView);
                                                      // The remaining lookups resume on the outer root
                                                      // after the nested binding is built, so ids inside
                                                      // the co-borrower section are not checked here.
                                                      id = R.id.lastNameNeonField;
                                                      final NeonInlineField lastNameField = (NeonInlineField) ViewBindings.findChildViewById(rootView, id);
                                                      if(lastNameField != null) {
                                                        id = R.id.lenderTextView;
                                                        final TextView lenderTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                        if(lenderTextView != null) {
                                                          id = R.id.loanPurposeTextView;
                                                          final TextView loanPurposeTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                          if(loanPurposeTextView != null) {
                                                            id = R.id.reaDescriptionTextView;
                                                            final TextView reaDescriptionTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                            if(reaDescriptionTextView != null) {
                                                              id = R.id.roleSpinner;
                                                              final Spinner roleSpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
                                                              if(roleSpinner != null) {
                                                                id = R.id.roleTextView;
                                                                final TextView roleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                if(roleTextView != null) {
                                                                  // The ScrollView is checked like any other child; it
                                                                  // is not treated as the root, which stays the
                                                                  // RelativeLayout.
                                                                  id = R.id.scrollView;
                                                                  final ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
                                                                  if(scrollView != null) {
                                                                    id = R.id.selectedLenderFrame;
                                                                    final FrameLayout selectedLenderFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                                                    if(selectedLenderFrame != null) {
                                                                      id = R.id.sendInvitationButton;
                                                                      final Button sendInvitationButton = (Button) ViewBindings.findChildViewById(rootView, id);
                                                                      if(sendInvitationButton != null) {
                                                                        id = R.id.textViewLinking;
                                                                        final TextView linkingTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                        if(linkingTextView != null) {
                                                                          // Reached only after all 35 lookups return non-null.
                                                                          // The root cast happens here, last, so a
                                                                          // non-RelativeLayout root that holds every id passes
                                                                          // all the lookups and then throws
                                                                          // ClassCastException.
                                                                          return new ActivityNewContactBinding((RelativeLayout) rootView, headerTextView, constructionPermanentRadioButton, constructionRadioButton, containerLayout, homeEquityRadioButton, loanPurposeRadioGroup, otherRadioButton, purchaseRadioButton, refinanceCashoutRadioButton, refinanceRadioButton, clarificationTextView, addNewLeadImage, blockLayout, buttonLayout, countryCodePicker, continueWithLqbLayout, deleteBorrowerLayout, deleteBorrowerTextView, emailField, phoneField, firstNameField, rightArrowImageView, warningImageView, inviteCheckBox, jointCreditLayout, lastNameField, lenderTextView, loanPurposeTextView, reaDescriptionTextView, roleSpinner, roleTextView, scrollView, selectedLenderFrame, sendInvitationButton, linkingTextView);
                                                                        }
                                                                      }
                                                                    }
                                                                  }
                                                                }
                                                              }
                                                            }
                                                          }
                                                        }
                                                      }
                                                    }
                                                  }
                                                }
                                              }
                                            }
                                          }
                                        }
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // shows the readable id of the first missing view rather than a number.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  /**
   * Returns the RelativeLayout that bind received, already typed, so callers can pass it to
   * setContentView or addView without a cast.
   */
  public RelativeLayout getRootView() {
    return rootView;
  }
}

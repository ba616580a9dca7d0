/*
 * Binds the views of the fragment_onboarding_info layout, whose root is a ScrollView. Callers
 * either inflate that layout or pass a root to bind, and both paths end in bind. bind resolves
 * thirteen required children one after another: a button, a RelativeLayout, four NeonLabeledField
 * views, a LinearLayout, a Switch and five text views. The scrollView field is not looked up at
 * all but is the root itself, cast. If any looked-up child is absent, bind throws a
 * NullPointerException naming it; otherwise the private constructor stores all fifteen references.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import io.pridevia.lionecapital.R;
import io.pridevia.pridevia.presentation.views.NeonLabeledField;

public final class OnboardingInfoBinding {
  /**
   * Returned by getRootView; it holds the same object as the public scrollView field.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final RelativeLayout container;

  /**
   * The four NeonLabeledField fields come from ids inputNeonField1 to inputNeonField4; the lookup
   * is generic, so the type is decided by the variable it is assigned to.
   */
  @NonNull
  public final NeonLabeledField neonField1;

  @NonNull
  public final NeonLabeledField neonField2;

  @NonNull
  public final NeonLabeledField neonField3;

  @NonNull
  public final NeonLabeledField neonField4;

  @NonNull
  public final TextView loginText;

  @NonNull
  public final LinearLayout coborrowerLayout;

  /**
   * Holds the root ScrollView, not a child; bind fills it from the root, so it can never trigger
   * the missing-view error.
   */
  @NonNull
  public final ScrollView scrollView;

  /**
   * Uses the platform Switch class, so code reading or setting its checked state works against
   * android.widget.Switch.
   */
  @NonNull
  public final Switch coborrowerSwitch;

  @NonNull
  public final TextView termsText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView activeHaveCoborrowerText;

  @NonNull
  public final TextView haveCoborrowerText;

  /**
   * rootView and scrollView arrive as the same reference from bind; they are kept as two fields,
   * so either can be used.
   */
  private OnboardingInfoBinding(@NonNull ScrollView rootView, @NonNull Button actionButton,
      @NonNull RelativeLayout container, @NonNull NeonLabeledField neonField1,
      @NonNull NeonLabeledField neonField2, @NonNull NeonLabeledField neonField3,
      @NonNull NeonLabeledField neonField4, @NonNull TextView loginText,
      @NonNull LinearLayout coborrowerLayout, @NonNull ScrollView scrollView,
      @NonNull Switch coborrowerSwitch, @NonNull TextView termsText, @NonNull TextView titleText,
      @NonNull TextView activeHaveCoborrowerText, @NonNull TextView haveCoborrowerText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.container = container;
    this.neonField1 = neonField1;
    this.neonField2 = neonField2;
    this.neonField3 = neonField3;
    this.neonField4 = neonField4;
    this.loginText = loginText;
    this.coborrowerLayout = coborrowerLayout;
    this.scrollView = scrollView;
    this.coborrowerSwitch = coborrowerSwitch;
    this.termsText = termsText;
    this.titleText = titleText;
    this.activeHaveCoborrowerText = activeHaveCoborrowerText;
    this.haveCoborrowerText = haveCoborrowerText;
  }

  @NonNull
  public ScrollView getRootView() {
    return rootView;
  }

  /**
   * No parent is supplied, so the root ScrollView is inflated detached and without a container's
   * layout parameters.
   */
  @NonNull
  public static OnboardingInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is never delegated to the inflater; the addView below does it, and it needs a
   * non-null parent when attachToParent is true.
   */
  @NonNull
  public static OnboardingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_onboarding_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ScrollView, since it is cast twice, for scrollView and for the root field.
   */
  @NonNull
  public static OnboardingInfoBinding bind(@NonNull View rootView) {
    // The first child that is not found leaves the block with its id kept for the error.
    int id;
    missingId: {
      id = R.id.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // Four lookups in a row use the same type; a gap in any of them stops the search there, so a
      // missing inputNeonField2 hides a missing inputNeonField3.
      id = R.id.inputNeonField1;
      NeonLabeledField neonField1 = ViewBindings.findChildViewById(rootView, id);
      if (neonField1 == null) {
        break missingId;
      }

      id = R.id.inputNeonField2;
      NeonLabeledField neonField2 = ViewBindings.findChildViewById(rootView, id);
      if (neonField2 == null) {
        break missingId;
      }

      id = R.id.inputNeonField3;
      NeonLabeledField neonField3 = ViewBindings.findChildViewById(rootView, id);
      if (neonField3 == null) {
        break missingId;
      }

      id = R.id.inputNeonField4;
      NeonLabeledField neonField4 = ViewBindings.findChildViewById(rootView, id);
      if (neonField4 == null) {
        break missingId;
      }

      id = R.id.loginTextView;
      TextView loginText = ViewBindings.findChildViewById(rootView, id);
      if (loginText == null) {
        break missingId;
      }

      id = R.id.lyCoborrower;
      LinearLayout coborrowerLayout = ViewBindings.findChildViewById(rootView, id);
      if (coborrowerLayout == null) {
        break missingId;
      }

      // Cast here, without a null check or a change to id. If the root is not a ScrollView, this
      // throws ClassCastException, even when every child would have been found.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.switchCoborrower;
      Switch coborrowerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (coborrowerSwitch == null) {
        break missingId;
      }

      id = R.id.termsTextView;
      TextView termsText = ViewBindings.findChildViewById(rootView, id);
      if (termsText == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tvActiveHaveCoborrower;
      TextView activeHaveCoborrowerText = ViewBindings.findChildViewById(rootView, id);
      if (activeHaveCoborrowerText == null) {
        break missingId;
      }

      id = R.id.tvHaveCoborrower;
      TextView haveCoborrowerText = ViewBindings.findChildViewById(rootView, id);
      if (haveCoborrowerText == null) {
        break missingId;
      }

      // Arguments must follow the constructor's order; many share TextView or NeonLabeledField
      // types, so a swap would compile yet bind the wrong views.
      return new OnboardingInfoBinding((ScrollView) rootView, actionButton, container, neonField1,
          neonField2, neonField3, neonField4, loginText, coborrowerLayout, scrollView,
          coborrowerSwitch, termsText, titleText, activeHaveCoborrowerText, haveCoborrowerText);
    }
    // The message ends with the resource name of the first missing id, such as
    // package:id/switchCoborrower when only the switch is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

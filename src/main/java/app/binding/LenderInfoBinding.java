/*
 * Binds the R.layout.fragment_lender_info tree to typed fields: an action button, a labeled input
 * field, a title text and the root layout. Creation always ends in bind, which checks the three
 * looked-up children in order and throws if any is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import io.pridevia.lionecapital.R;
import io.pridevia.pridevia.presentation.views.NeonLabeledField;

/**
 * An object to hold references to the views defined in the corresponding XML layout file. You can
 * create an instance of this class by calling <code>inflate(LayoutInflater)</code> or
 * <code>bind(View)</code>.
 */
public final class LenderInfoBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button actionButton;

  /**
   * Refers to the same object as rootView; bind sets it from the cast root, not from an ID lookup,
   * so it can never be the missing view.
   */
  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final NeonLabeledField inputNeonField;

  @NonNull
  public final TextView titleText;

  private LenderInfoBinding(@NonNull RelativeLayout rootView, @NonNull Button actionButton,
      @NonNull RelativeLayout layout, @NonNull NeonLabeledField inputNeonField,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.layout = layout;
    this.inputNeonField = inputNeonField;
    this.titleText = titleText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LenderInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LenderInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root; with attachToParent true the
    // caller must pass a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_lender_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LenderInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, R.id.actionButton);
      if (actionButton == null) {
        break missingId;
      }

      // No break follows this step, so id still holds R.id.actionButton here; the next assignment
      // moves it on before any further check can fail.
      RelativeLayout layout = (RelativeLayout) rootView;

      id = R.id.inputNeonField;
      NeonLabeledField inputNeonField = ViewBindings.findChildViewById(rootView, R.id.inputNeonField);
      if (inputNeonField == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleText = ViewBindings.findChildViewById(rootView, R.id.titleTextView);
      if (titleText == null) {
        break missingId;
      }

      return new LenderInfoBinding((RelativeLayout) rootView, actionButton, layout, inputNeonField,
          titleText);
    }
    // Reached only through a break; id names the child that was null, e.g. R.id.titleTextView when
    // only the title is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

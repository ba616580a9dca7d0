/*
 * Wraps the calculator pre-setup screen's view tree in one object whose final fields hold its
 * header, slider, bottom button bar, current value label, input field, separator and question
 * label. Callers get it through inflate, which inflates the layout and passes the root to bind, or
 * they call bind directly on a root inflated elsewhere. bind resolves every child once, so later
 * access reads fields instead of searching the tree. Construction fails as a whole if any expected
 * child is absent, and no partial object is returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import io.pridevia.lionecapital.R;
import io.pridevia.pridevia.presentation.views.KeyboardAwareEditText;
import io.pridevia.pridevia.presentation.views.SteppedSlider;

public final class CalculatorPreSetupBinding {
  /**
   * Kept private and exposed only through getRoot; bind casts the root it receives to
   * RelativeLayout, so any other root type fails there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView activityHeaderTextView;

  @NonNull
  public final SteppedSlider amountSlider;

  /**
   * Holds a nested binding built over the child with id buttonLinearLayout rather than a plain
   * view, so that child's own views are reached through this field.
   */
  @NonNull
  public final BottomButtonBinding buttonBar;

  @NonNull
  public final TextView currentValueTextView;

  @NonNull
  public final KeyboardAwareEditText inputEditText;

  @NonNull
  public final View separatorView;

  @NonNull
  public final TextView textViewQuestion;

  private CalculatorPreSetupBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView activityHeaderTextView, @NonNull SteppedSlider amountSlider,
      @NonNull BottomButtonBinding buttonBar, @NonNull TextView currentValueTextView,
      @NonNull KeyboardAwareEditText inputEditText, @NonNull View separatorView,
      @NonNull TextView textViewQuestion) {
    this.rootView = rootView;
    this.activityHeaderTextView = activityHeaderTextView;
    this.amountSlider = amountSlider;
    this.buttonBar = buttonBar;
    this.currentValueTextView = currentValueTextView;
    this.inputEditText = inputEditText;
    this.separatorView = separatorView;
    this.textViewQuestion = textViewQuestion;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalculatorPreSetupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is
    // returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalculatorPreSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still handed to the inflater with attach set to false so it can supply layout
    // parameters; attaching is done by hand below, and only when asked. A true attachToParent with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_calculator_pre_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalculatorPreSetupBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.activityHeaderTextView;
      TextView activityHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityHeaderTextView == null) {
        break missingId;
      }

      id = R.id.amountSlider;
      SteppedSlider amountSlider = ViewBindings.findChildViewById(rootView, id);
      if (amountSlider == null) {
        break missingId;
      }

      id = R.id.buttonLinearLayout;
      View buttonLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLinearLayout == null) {
        break missingId;
      }
      // Built as soon as its container is found and before the remaining lookups, so a view
      // missing later in the sequence still makes bind throw and this nested binding is discarded.
      BottomButtonBinding buttonBar = BottomButtonBinding.bind(buttonLinearLayout);

      id = R.id.currentValueTextView;
      TextView currentValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (currentValueTextView == null) {
        break missingId;
      }

      id = R.id.inputEditText;
      KeyboardAwareEditText inputEditText = ViewBindings.findChildViewById(rootView, id);
      if (inputEditText == null) {
        break missingId;
      }

      id = R.id.separatorView;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.textViewQuestion;
      TextView textViewQuestion = ViewBindings.findChildViewById(rootView, id);
      if (textViewQuestion == null) {
        break missingId;
      }

      return new CalculatorPreSetupBinding((RelativeLayout) rootView, activityHeaderTextView,
          amountSlider, buttonBar, currentValueTextView, inputEditText, separatorView,
          textViewQuestion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

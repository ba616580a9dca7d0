/*
 * Binds the views of the activity_add_template layout to typed public fields: the template
 * spinner, the actions list, a label and a nested bottom-button binding. Either inflate overload
 * builds the view tree and passes it to bind. bind looks up each required child in a fixed order
 * and creates the holder only when every lookup succeeds. Otherwise it throws, naming the first id
 * that was absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import io.pridevia.lionecapital.R;

public final class AddTemplateBinding {
  private final ConstraintLayout root;

  public final BottomButtonBinding bottomButtonLayout;

  /**
   * Holds the same object as root, because bind casts the root view itself into this field instead
   * of looking up a child.
   */
  public final ConstraintLayout contentLayout;

  public final RecyclerView actionsRecyclerView;

  public final Spinner templateSpinner;

  public final TextView labelTextView;

  /**
   * Private, so bind is the only way to get an instance, and bind passes only non-null views.
   */
  private AddTemplateBinding(ConstraintLayout root, BottomButtonBinding bottomButtonLayout,
      ConstraintLayout contentLayout, RecyclerView actionsRecyclerView, Spinner templateSpinner,
      TextView labelTextView) {
    this.root = root;
    this.bottomButtonLayout = bottomButtonLayout;
    this.contentLayout = contentLayout;
    this.actionsRecyclerView = actionsRecyclerView;
    this.templateSpinner = templateSpinner;
    this.labelTextView = labelTextView;
  }

  public ConstraintLayout getRoot() {
    return root;
  }

  public static AddTemplateBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach set to false so a non-null parent can still supply layout parameters,
   * then adds the view only when asked. The parent must therefore be non-null whenever
   * attachToParent is true.
   */
  public static AddTemplateBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AddTemplateBinding bind(View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.bottomButtonLayoutTaskTemplate;
      View bottomButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonLayout == null) {
        break missingId;
      }
      // The bottom button child is handed to BottomButtonBinding.bind and kept as a nested
      // binding. This happens before the remaining lookups run.
      BottomButtonBinding bottomButtonLayoutBinding = BottomButtonBinding.bind(bottomButtonLayout);

      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.rvTaskAct;
      RecyclerView actionsRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (actionsRecyclerView == null) {
        break missingId;
      }

      id = R.id.spinnerTemplate;
      Spinner templateSpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (templateSpinner == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView labelTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelTextView == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a layout whose root is not a ConstraintLayout
      // passes every lookup and then fails here with ClassCastException.
      return new AddTemplateBinding((ConstraintLayout) rootView, bottomButtonLayoutBinding,
          contentLayout, actionsRecyclerView, templateSpinner, labelTextView);
    }
    // Reached only through a break, so id holds the first lookup that returned null. For example,
    // if both the spinner and textView3 are absent, the message names spinnerTemplate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Collects the buttons, guideline, separator and text views of the R.layout.view_product_qp_item
 * tree behind a LinearLayout root. Both inflate overloads create the tree and end in bind. bind
 * resolves nine children by ID in a fixed order and either builds the binding or throws
 * NullPointerException naming the first ID not found. Fields are public final and set once, so
 * callers read views straight from them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import io.pridevia.lionecapital.R;

/**
 * An object to hold references to the views defined in the corresponding XML layout file. You can
 * create an instance of this class by calling <code>inflate(LayoutInflater)</code> or
 * <code>bind(View)</code>.
 */
public final class ProductQpItemBinding {
  /**
   * Typed as LinearLayout to match the cast in bind; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button allProgramsButton;

  @NonNull
  public final Button detailsButton;

  @NonNull
  public final Guideline guideline;

  /**
   * Declared as a plain View, so bind accepts a view of any type with ID separator2.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView rateText;

  @NonNull
  public final TextView rateLabel;

  @NonNull
  public final TextView bestTitleText;

  /**
   * Parameter order matches the argument order in bind's final return; both must change together
   * if a view is added.
   */
  private ProductQpItemBinding(@NonNull LinearLayout rootView,
      @NonNull Button allProgramsButton, @NonNull Button detailsButton,
      @NonNull Guideline guideline, @NonNull View separator, @NonNull TextView labelText,
      @NonNull TextView priceText, @NonNull TextView rateText, @NonNull TextView rateLabel,
      @NonNull TextView bestTitleText) {
    this.rootView = rootView;
    this.allProgramsButton = allProgramsButton;
    this.detailsButton = detailsButton;
    this.guideline = guideline;
    this.separator = separator;
    this.labelText = labelText;
    this.priceText = priceText;
    this.rateText = rateText;
    this.rateLabel = rateLabel;
    this.bestTitleText = bestTitleText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductQpItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductQpItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned root is the item's own LinearLayout; when a
    // parent is given it still shapes the layout params.
    View root = inflater.inflate(R.layout.view_product_qp_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductQpItemBinding bind(@NonNull View rootView) {
    // Each step sets id first, then looks the view up, then breaks on null; keeping that order is
    // what makes the error name correct.
    int id;
    missingId: {
      id = R.id.btnAllPrograms;
      Button allProgramsButton = ViewBindings.findChildViewById(rootView, R.id.btnAllPrograms);
      if (allProgramsButton == null) {
        break missingId;
      }

      id = R.id.btnDetailsProduct;
      Button detailsButton = ViewBindings.findChildViewById(rootView, R.id.btnDetailsProduct);
      if (detailsButton == null) {
        break missingId;
      }

      id = R.id.guideline15;
      Guideline guideline = ViewBindings.findChildViewById(rootView, R.id.guideline15);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.separator2;
      View separator = ViewBindings.findChildViewById(rootView, R.id.separator2);
      if (separator == null) {
        break missingId;
      }

      id = R.id.textView21;
      TextView labelText = ViewBindings.findChildViewById(rootView, R.id.textView21);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.txtNumberPrice;
      TextView priceText = ViewBindings.findChildViewById(rootView, R.id.txtNumberPrice);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.txtNumberRate;
      TextView rateText = ViewBindings.findChildViewById(rootView, R.id.txtNumberRate);
      if (rateText == null) {
        break missingId;
      }

      id = R.id.txtRate;
      TextView rateLabel = ViewBindings.findChildViewById(rootView, R.id.txtRate);
      if (rateLabel == null) {
        break missingId;
      }

      id = R.id.txt_title_Best;
      TextView bestTitleText = ViewBindings.findChildViewById(rootView, R.id.txt_title_Best);
      if (bestTitleText == null) {
        break missingId;
      }

      // Reached only if all nine lookups succeeded; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ProductQpItemBinding((LinearLayout) rootView, allProgramsButton, detailsButton,
          guideline, separator, labelText, priceText, rateText, rateLabel, bestTitleText);
    }
    // E.g. a tree missing only txtRate reaches this line with id equal to R.id.txtRate, and the
    // message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

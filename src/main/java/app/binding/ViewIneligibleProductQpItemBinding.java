/*
 * Binds a small row layout with a ConstraintLayout root that holds a Guideline, a LinearLayout, a
 * separator view and two text views. The inflate methods inflate the layout unattached, optionally
 * add it to a parent, and pass the root to bind. bind looks up the five children by id in a fixed
 * order and casts the root last. A missing child produces a NullPointerException naming the first
 * absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import io.pridevia.lionecapital.R;

/**
 * A view binding for the view layout/view_ineligible_product_qp_item.xml.
 */
public final class ViewIneligibleProductQpItemBinding {
  /**
   * The root view of layout/view_ineligible_product_qp_item.xml.
   */
  private final ConstraintLayout rootView;

  /**
   * The binding for the view R.id.guideline15.
   */
  public final Guideline guideline;

  /**
   * The binding for the view R.id.linearLayout5.
   */
  public final LinearLayout linearLayout;

  /**
   * The binding for the view R.id.separator2.
   */
  public final View separator;

  /**
   * The binding for the view R.id.txtRason.
   */
  public final TextView reasonText;

  /**
   * The binding for the view R.id.txt_title_Inelegible.
   */
  public final TextView titleIneligibleText;

  /**
   * The constructor is private, so every instance comes from bind with all five views already
   * found.
   */
  private ViewIneligibleProductQpItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull LinearLayout linearLayout, @NonNull View separator,
      @NonNull TextView reasonText, @NonNull TextView titleIneligibleText) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.linearLayout = linearLayout;
    this.separator = separator;
    this.reasonText = reasonText;
    this.titleIneligibleText = titleIneligibleText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewIneligibleProductQpItemBinding inflate(@NonNull LayoutInflater inflater) {
    // This is shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewIneligibleProductQpItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that bind gets the row's own root. The parent, if
    // given, only supplies layout params.
    View root = inflater.inflate(R.layout.view_ineligible_product_qp_item, parent, false);
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewIneligibleProductQpItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up; it is reported if that view is missing.
    int id;
    missingId: {
      id = R.id.guideline15;
      // A Guideline is a ConstraintLayout helper. It is still found through the same descendant
      // search and is required like any other view here.
      Guideline guideline = ViewBindings.findChildViewById(rootView, R.id.guideline15);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.linearLayout5;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, R.id.linearLayout5);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.separator2;
      View separator = ViewBindings.findChildViewById(rootView, R.id.separator2);
      if (separator == null) {
        break missingId;
      }

      // The two text views share a type, so the ids alone decide which one lands in reasonText and
      // which in titleIneligibleText.
      id = R.id.txtRason;
      TextView reasonText = ViewBindings.findChildViewById(rootView, R.id.txtRason);
      if (reasonText == null) {
        break missingId;
      }

      id = R.id.txt_title_Inelegible;
      TextView titleIneligibleText = ViewBindings.findChildViewById(rootView, R.id.txt_title_Inelegible);
      if (titleIneligibleText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all five
      // lookups succeed.
      return new ViewIneligibleProductQpItemBinding((ConstraintLayout) rootView, guideline,
          linearLayout, separator, reasonText, titleIneligibleText);
    }
    // id still holds the lookup that failed. For example, a missing R.id.separator2 yields its
    // resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a program row layout whose root is a LinearLayout. It holds five text views, an image, an
 * inner row layout and a separator as final fields. inflate builds the layout and passes it to
 * bind, and bind can also run on a row view that already exists. bind looks the children up by id
 * in a fixed order and throws on the first absent one, naming it, so any binding it returns has
 * every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import io.pridevia.lionecapital.R;

public final class ViewProgramItemBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from the id clousingCost. Every field here adds a type suffix to its id name, such as
   * openProgram becoming openProgramImageView, so match the layout by id name rather than field
   * name when editing.
   */
  @NonNull
  public final TextView clousingCostTextView;

  @NonNull
  public final ImageView openProgramImageView;

  @NonNull
  public final TextView paymentTextView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final TextView priceInDollarsTextView;

  @NonNull
  public final TextView rateTextView;

  @NonNull
  public final LinearLayout rowProgramLayout;

  /**
   * Typed as plain View, so a view of any class with id separator2 is accepted.
   */
  @NonNull
  public final View separator2View;

  /**
   * Only bind calls this, with every argument already checked. The five TextView parameters can be
   * swapped without a compile error, so the order must match the call in bind.
   */
  private ViewProgramItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView clousingCostTextView, @NonNull ImageView openProgramImageView,
      @NonNull TextView paymentTextView, @NonNull TextView priceTextView,
      @NonNull TextView priceInDollarsTextView, @NonNull TextView rateTextView,
      @NonNull LinearLayout rowProgramLayout, @NonNull View separator2View) {
    this.rootView = rootView;
    this.clousingCostTextView = clousingCostTextView;
    this.openProgramImageView = openProgramImageView;
    this.paymentTextView = paymentTextView;
    this.priceTextView = priceTextView;
    this.priceInDollarsTextView = priceInDollarsTextView;
    this.rateTextView = rateTextView;
    this.rowProgramLayout = rowProgramLayout;
    this.separator2View = separator2View;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ViewProgramItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout parameters to the inflater, and addView attaches when asked. A
   * null parent with attachToParent set to true throws a NullPointerException.
   */
  @NonNull
  public static ViewProgramItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the row's own root rather than parent, which is what bind
    // needs.
    View root = inflater.inflate(R.layout.view_program_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * For example, if price is absent, the lookups for clousingCost, openProgram and payment
   * succeed, id stays at R.id.price, and the message names that resource. priceInDollars and the
   * later ids are never checked.
   */
  @NonNull
  public static ViewProgramItemBinding bind(@NonNull View rootView) {
    // The id of the last lookup names the missing view in the exception.
    int id;
    missingId: {
      id = R.id.clousingCost;
      TextView clousingCostTextView = ViewBindings.findChildViewById(rootView, id);
      if (clousingCostTextView == null) {
        break missingId;
      }

      id = R.id.openProgram;
      ImageView openProgramImageView = ViewBindings.findChildViewById(rootView, id);
      if (openProgramImageView == null) {
        break missingId;
      }

      id = R.id.payment;
      TextView paymentTextView = ViewBindings.findChildViewById(rootView, id);
      if (paymentTextView == null) {
        break missingId;
      }

      id = R.id.price;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.priceInDollars;
      TextView priceInDollarsTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceInDollarsTextView == null) {
        break missingId;
      }

      id = R.id.rate;
      TextView rateTextView = ViewBindings.findChildViewById(rootView, id);
      if (rateTextView == null) {
        break missingId;
      }

      id = R.id.rowProgram;
      LinearLayout rowProgramLayout = ViewBindings.findChildViewById(rootView, id);
      if (rowProgramLayout == null) {
        break missingId;
      }

      id = R.id.separator2;
      View separator2View = ViewBindings.findChildViewById(rootView, id);
      if (separator2View == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all the lookups, so a root of another class
      // throws ClassCastException even when every child is present.
      return new ViewProgramItemBinding((LinearLayout) rootView, clousingCostTextView,
          openProgramImageView, paymentTextView, priceTextView, priceInDollarsTextView,
          rateTextView, rowProgramLayout, separator2View);
    }
    // getResourceName supplies the readable package:type/entry name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

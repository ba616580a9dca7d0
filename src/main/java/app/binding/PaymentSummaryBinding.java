/*
 * Holds the clousingCost, payment, price, priceInDollars and rate text views, plus a rowProgram
 * layout, from an already inflated LinearLayout. bind, its only factory, resolves these six
 * children in that order. It throws a NullPointerException naming the first one it cannot find.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;

import io.pridevia.lionecapital.R;

public final class PaymentSummaryBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * bind looks this field up by R.id.clousingCost, so the layout must use exactly that id.
   */
  @NonNull
  public final TextView clousingCost;

  @NonNull
  public final TextView payment;

  @NonNull
  public final TextView price;

  /**
   * A separate view from price; bind requires both ids to be present.
   */
  @NonNull
  public final TextView priceInDollars;

  @NonNull
  public final TextView rate;

  @NonNull
  public final LinearLayout rowProgram;

  private PaymentSummaryBinding(@NonNull LinearLayout root, @NonNull TextView clousingCost,
      @NonNull TextView payment, @NonNull TextView price, @NonNull TextView priceInDollars,
      @NonNull TextView rate, @NonNull LinearLayout rowProgram) {
    this.root = root;
    this.clousingCost = clousingCost;
    this.payment = payment;
    this.price = price;
    this.priceInDollars = priceInDollars;
    this.rate = rate;
    this.rowProgram = rowProgram;
  }

  /**
   * Works on any inflated view whose children carry these ids; there is no inflate overload, so
   * the layout is created elsewhere.
   */
  @NonNull
  public static PaymentSummaryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      TextView clousingCost = (TextView) ViewBindings.findChildViewById(rootView, R.id.clousingCost);
      if (clousingCost == null) {
        id = R.id.clousingCost;
        break missingId;
      }

      TextView payment = (TextView) ViewBindings.findChildViewById(rootView, R.id.payment);
      if (payment == null) {
        id = R.id.payment;
        break missingId;
      }

      TextView price = (TextView) ViewBindings.findChildViewById(rootView, R.id.price);
      if (price == null) {
        id = R.id.price;
        break missingId;
      }

      TextView priceInDollars = (TextView) ViewBindings.findChildViewById(rootView, R.id.priceInDollars);
      if (priceInDollars == null) {
        id = R.id.priceInDollars;
        break missingId;
      }

      TextView rate = (TextView) ViewBindings.findChildViewById(rootView, R.id.rate);
      if (rate == null) {
        id = R.id.rate;
        break missingId;
      }

      LinearLayout rowProgram = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.rowProgram);
      if (rowProgram == null) {
        id = R.id.rowProgram;
        break missingId;
      }

      // The root is cast to LinearLayout only after all six lookups succeed, so any other root
      // type throws ClassCastException here.
      return new PaymentSummaryBinding((LinearLayout) rootView, clousingCost, payment, price,
          priceInDollars, rate, rowProgram);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

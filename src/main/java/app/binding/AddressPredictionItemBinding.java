/*
 * Binds one address-prediction row (R.layout.address_prediction_item). The root LinearLayout
 * serves as the container, and bind checks that bigTextView and smallTextView exist below it
 * before building the binding. If either text view is missing, bind throws a NullPointerException
 * that names it.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.pridevia.lionecapital.R;

public final class AddressPredictionItemBinding {

  private final LinearLayout rootView;

  public final LinearLayout containerLayout;

  public final TextView bigTextView;

  public final TextView smallTextView;

  private AddressPredictionItemBinding(final LinearLayout rootView, final LinearLayout containerLayout,
      final TextView bigTextView, final TextView smallTextView) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.bigTextView = bigTextView;
    this.smallTextView = smallTextView;
  }

  public static AddressPredictionItemBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // parent is used only to build the root's layout params. The root is attached solely by the
    // addView below, which needs a non-null parent.
    final View root = inflater.inflate(R.layout.address_prediction_item, parent, false);
    if(attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AddressPredictionItemBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AddressPredictionItemBinding bind(final View rootView) {
    int id;
    // The root itself is cast and used as containerLayout instead of being searched for, so
    // rootView and containerLayout are the same LinearLayout. A root of any other class throws
    // ClassCastException before any lookup.
    final LinearLayout containerLayout = (LinearLayout) rootView;
    id = R.id.bigTextView;
    final TextView bigTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
    if(bigTextView != null) {
      id = R.id.smallTextView;
      final TextView smallTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if(smallTextView != null) {
        // The same object is passed for both rootView and containerLayout.
        return new AddressPredictionItemBinding(containerLayout, containerLayout, bigTextView, smallTextView);
      }
    }
    // Here id holds the first id not found. For example, if bigTextView exists but smallTextView
    // does not, the message names smallTextView.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  public LinearLayout getRootView() {
    return rootView;
  }
}

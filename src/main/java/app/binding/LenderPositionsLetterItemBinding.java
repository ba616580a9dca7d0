/*
 * Wraps a one-view layout whose root is itself the letter TextView, so getRoot() and
 * letterTextView return the same object. Nothing is looked up by id, so bind fails only on a null
 * root or on a root that is not a TextView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.pridevia.lionecapital.R;

import java.util.Objects;

public final class LenderPositionsLetterItemBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView letterTextView;

  private LenderPositionsLetterItemBinding(@NonNull TextView rootView,
      @NonNull TextView letterTextView) {
    this.rootView = rootView;
    this.letterTextView = letterTextView;
  }

  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LenderPositionsLetterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LenderPositionsLetterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the TextView root. A true attachToParent needs a
    // non-null parent for the addView below.
    View root = inflater.inflate(R.layout.lender_positions_letter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LenderPositionsLetterItemBinding bind(@NonNull View rootView) {
    // With no child lookup, nothing else would touch rootView, and casting null succeeds in Java.
    // Without this check, a null root would yield a binding that holds nulls.
    Objects.requireNonNull(rootView, "rootView");

    // The letter view is the root itself, cast once here and again for the root field.
    TextView letterTextView = (TextView) rootView;

    return new LenderPositionsLetterItemBinding((TextView) rootView, letterTextView);
  }
}

/*
 * Holds typed references to the views of the all_programs_item layout, so callers read them as
 * fields instead of repeating id lookups. Both inflate overloads inflate that layout and pass its
 * root to bind. bind looks up eleven child views by id in a fixed order, then either builds the
 * holder or throws on the first view it cannot find. Every reference is final and assigned once in
 * the private constructor, so the holder keeps the views found at bind time.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import io.pridevia.lionecapital.R;

public final class AllProgramsItemBinding {
  public final CardView cvAllProgram;

  public final Guideline guideline15;

  public final ImageView imageView10;

  public final View separator2;

  public final TextView textView21;

  public final TextView textView35;

  public final TextView txtNumberPayment2;

  public final TextView txtNumberPrice2;

  public final TextView txtNumberRate2;

  public final TextView txtRate;

  public final TextView txtTitleBest2;

  /**
   * Private and exposed only through getRoot. It is typed ConstraintLayout because bind casts the
   * root to that class.
   */
  private final ConstraintLayout rootView;

  /**
   * Private so that instances come only from bind, which passes a non-null value for every
   * argument.
   */
  private AllProgramsItemBinding(ConstraintLayout rootView, CardView cvAllProgram,
      Guideline guideline15, ImageView imageView10, View separator2, TextView textView21,
      TextView textView35, TextView txtNumberPayment2, TextView txtNumberPrice2,
      TextView txtNumberRate2, TextView txtRate, TextView txtTitleBest2) {
    this.rootView = rootView;
    this.cvAllProgram = cvAllProgram;
    this.guideline15 = guideline15;
    this.imageView10 = imageView10;
    this.separator2 = separator2;
    this.textView21 = textView21;
    this.textView35 = textView35;
    this.txtNumberPayment2 = txtNumberPayment2;
    this.txtNumberPrice2 = txtNumberPrice2;
    this.txtNumberRate2 = txtNumberRate2;
    this.txtRate = txtRate;
    this.txtTitleBest2 = txtTitleBest2;
  }

  /**
   * Requires rootView to be a ConstraintLayout that contains every listed id. id is reassigned
   * before each lookup. When a lookup returns null and the labeled block is left, id still holds
   * the id of the absent view for the message below.
   */
  public static AllProgramsItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.cvAllProgram;
      CardView cvAllProgram = ViewBindings.findChildViewById(rootView, id);
      if (cvAllProgram == null) {
        break missingId;
      }

      id = R.id.guideline15;
      Guideline guideline15 = ViewBindings.findChildViewById(rootView, id);
      if (guideline15 == null) {
        break missingId;
      }

      id = R.id.imageView10;
      ImageView imageView10 = ViewBindings.findChildViewById(rootView, id);
      if (imageView10 == null) {
        break missingId;
      }

      id = R.id.separator2;
      View separator2 = ViewBindings.findChildViewById(rootView, id);
      if (separator2 == null) {
        break missingId;
      }

      id = R.id.textView21;
      TextView textView21 = ViewBindings.findChildViewById(rootView, id);
      if (textView21 == null) {
        break missingId;
      }

      id = R.id.textView35;
      TextView textView35 = ViewBindings.findChildViewById(rootView, id);
      if (textView35 == null) {
        break missingId;
      }

      id = R.id.txtNumberPayment2;
      TextView txtNumberPayment2 = ViewBindings.findChildViewById(rootView, id);
      if (txtNumberPayment2 == null) {
        break missingId;
      }

      id = R.id.txtNumberPrice2;
      TextView txtNumberPrice2 = ViewBindings.findChildViewById(rootView, id);
      if (txtNumberPrice2 == null) {
        break missingId;
      }

      id = R.id.txtNumberRate2;
      TextView txtNumberRate2 = ViewBindings.findChildViewById(rootView, id);
      if (txtNumberRate2 == null) {
        break missingId;
      }

      id = R.id.txtRate;
      TextView txtRate = ViewBindings.findChildViewById(rootView, id);
      if (txtRate == null) {
        break missingId;
      }

      // The resource id is txt_title_Best2 while the field is txtTitleBest2, so renaming one does
      // not rename the other.
      id = R.id.txt_title_Best2;
      TextView txtTitleBest2 = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleBest2 == null) {
        break missingId;
      }

      return new AllProgramsItemBinding((ConstraintLayout) rootView, cvAllProgram, guideline15,
          imageView10, separator2, textView21, textView35, txtNumberPayment2, txtNumberPrice2,
          txtNumberRate2, txtRate, txtTitleBest2);
    }
    // Only the first absent view is reported, because the lookups stop there. For example, if
    // textView21 and txtRate are both missing, the message names textView21. getResourceName turns
    // the int id into its package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static AllProgramsItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AllProgramsItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches, so the returned view is the layout root rather than the parent,
    // while a non-null parent still supplies layout parameters. When attachToParent is true,
    // parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.all_programs_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }
}

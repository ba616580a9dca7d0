/*
 * Holds typed references to the views of the fragment_complete_add_template layout, so callers
 * need no repeated id lookups. A caller either inflates the layout through one of the two inflate
 * methods or passes an already inflated root to bind. Both paths end in bind, which finds the
 * seven child views by id and hands them, with the root, to the private constructor. Every
 * reference is final and set once, so a binding stays tied to the view tree it was built from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;

import io.pridevia.lionecapital.R;


public final class CompleteAddTemplateBinding {
  /**
   * Kept private and exposed only through getRoot. bind casts the root to FrameLayout after all
   * seven lookups succeed, so a layout whose top view is another class fails with
   * ClassCastException instead of producing a binding.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button completeTemplateButton;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView headerTextView;

  @NonNull
  public final TextView completeTemplateTextView;

  @NonNull
  public final TextView subCompleteTemplateTextView;

  private CompleteAddTemplateBinding(@NonNull FrameLayout rootView,
      @NonNull Button completeTemplateButton, @NonNull Guideline guideline,
      @NonNull ImageView imageView, @NonNull LinearLayout linearLayout,
      @NonNull TextView headerTextView, @NonNull TextView completeTemplateTextView,
      @NonNull TextView subCompleteTemplateTextView) {
    this.rootView = rootView;
    this.completeTemplateButton = completeTemplateButton;
    this.guideline = guideline;
    this.imageView = imageView;
    this.linearLayout = linearLayout;
    this.headerTextView = headerTextView;
    this.completeTemplateTextView = completeTemplateTextView;
    this.subCompleteTemplateTextView = subCompleteTemplateTextView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompleteAddTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout parameters from a parent and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompleteAddTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when the caller asks to attach. inflate(..., true)
    // would return the parent rather than the layout's own root, and bind needs the root; the
    // parent, when given, still supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_complete_add_template, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompleteAddTemplateBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its
    // resource name.
    int id;
    // Any failed lookup breaks out of this block past the return, leaving id set to the view that
    // was not found. For example, if btnCompleteTemplate exists but guideline6 does not, id is
    // R.id.guideline6 and the exception names it.
    missingId: {
      id = R.id.btnCompleteTemplate;
      Button completeTemplateButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (completeTemplateButton == null) {
        break missingId;
      }

      id = R.id.guideline6;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView headerTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }

      id = R.id.tvCompleteTemplate;
      TextView completeTemplateTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (completeTemplateTextView == null) {
        break missingId;
      }

      id = R.id.tvSubCompleteTemplate;
      TextView subCompleteTemplateTextView =
          (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subCompleteTemplateTextView == null) {
        break missingId;
      }

      return new CompleteAddTemplateBinding((FrameLayout) rootView, completeTemplateButton,
          guideline, imageView, linearLayout, headerTextView, completeTemplateTextView,
          subCompleteTemplateTextView);
    }
    // getResourceName gives the full package:type/entry form, such as <package>:id/guideline6.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

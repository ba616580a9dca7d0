/*
 * Binds the registered product pricing layout, rooted in a CardView, into one object that holds
 * eighteen child views as final fields. These include two program lists with their container
 * layouts, the ConstraintLayout sections swEligiblePrograms and swIneligiblePrograms, two arrow
 * images, a guideline, another constraint layout, further images and text labels. inflate builds
 * the tree from the layout resource and passes its root to bind, and bind can also be called on a
 * root created elsewhere. bind resolves the children in a fixed order and returns a binding only
 * when every one is found, so callers may use each field without null checks.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import io.pridevia.lionecapital.R;

public final class ProductRegisteredPricingBinding {
  /**
   * The root is a CardView rather than a plain layout container; bind casts the root it receives
   * to CardView, so any other root type throws ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final RecyclerView eligiblePrograms;

  @NonNull
  public final LinearLayout eligibleProgramsLayout;

  /**
   * A Guideline is a ConstraintLayout helper view, but it is looked up and required like any other
   * child, so removing it from the layout also makes bind throw.
   */
  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ImageView imageView21;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imgArrowEligiblePrograms;

  @NonNull
  public final ImageView imgArrowIneligiblePrograms;

  @NonNull
  public final RecyclerView ineligiblePrograms;

  @NonNull
  public final LinearLayout ineligibleProgramsLayout;

  @NonNull
  public final ConstraintLayout swEligiblePrograms;

  @NonNull
  public final ConstraintLayout swIneligiblePrograms;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView22;

  @NonNull
  public final TextView textView4;

  /**
   * Private, so instances come only from bind, which checks each argument for null before calling
   * it.
   */
  private ProductRegisteredPricingBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout constraintLayout3, @NonNull RecyclerView eligiblePrograms,
      @NonNull LinearLayout eligibleProgramsLayout, @NonNull Guideline guideline2,
      @NonNull ImageView imageView21, @NonNull ImageView imageView3, @NonNull ImageView imageView4,
      @NonNull ImageView imgArrowEligiblePrograms, @NonNull ImageView imgArrowIneligiblePrograms,
      @NonNull RecyclerView ineligiblePrograms, @NonNull LinearLayout ineligibleProgramsLayout,
      @NonNull ConstraintLayout swEligiblePrograms, @NonNull ConstraintLayout swIneligiblePrograms,
      @NonNull TextView textView11, @NonNull TextView textView12, @NonNull TextView textView13,
      @NonNull TextView textView22, @NonNull TextView textView4) {
    this.rootView = rootView;
    this.constraintLayout3 = constraintLayout3;
    this.eligiblePrograms = eligiblePrograms;
    this.eligibleProgramsLayout = eligibleProgramsLayout;
    this.guideline2 = guideline2;
    this.imageView21 = imageView21;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.imgArrowEligiblePrograms = imgArrowEligiblePrograms;
    this.imgArrowIneligiblePrograms = imgArrowIneligiblePrograms;
    this.ineligiblePrograms = ineligiblePrograms;
    this.ineligibleProgramsLayout = ineligibleProgramsLayout;
    this.swEligiblePrograms = swEligiblePrograms;
    this.swIneligiblePrograms = swIneligiblePrograms;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.textView13 = textView13;
    this.textView22 = textView22;
    this.textView4 = textView4;
  }

  /**
   * Returns the same CardView instance that bind received, which is the top of the bound tree.
   */
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductRegisteredPricingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and returns the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductRegisteredPricingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that addView alone controls attachment; passing the parent
    // still lets the inflater build layout parameters for it.
    View root = inflater.inflate(R.layout.fragment_product_registered_pricing, parent, false);
    // A true attachToParent with a null parent reaches addView on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductRegisteredPricingBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Among the eighteen lookups, the first missing one ends the search. For example, if
    // guideline2 is absent, the first three lookups succeed, id holds R.id.guideline2 when the
    // break leaves the block, and the fourteen later lookups are never attempted.
    missingId: {
      id = R.id.constraintLayout3;
      ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = R.id.eligiblePrograms;
      // The lookup is generic, so the result is cast to RecyclerView on assignment; a view of
      // another class under this id throws ClassCastException rather than taking the missing-view
      // path.
      RecyclerView eligiblePrograms = ViewBindings.findChildViewById(rootView, id);
      if (eligiblePrograms == null) {
        break missingId;
      }

      id = R.id.eligibleProgramsLayout;
      LinearLayout eligibleProgramsLayout = ViewBindings.findChildViewById(rootView, id);
      if (eligibleProgramsLayout == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.imageView21;
      ImageView imageView21 = ViewBindings.findChildViewById(rootView, id);
      if (imageView21 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.imgArrowEligiblePrograms;
      ImageView imgArrowEligiblePrograms = ViewBindings.findChildViewById(rootView, id);
      if (imgArrowEligiblePrograms == null) {
        break missingId;
      }

      id = R.id.imgArrowIneligiblePrograms;
      ImageView imgArrowIneligiblePrograms = ViewBindings.findChildViewById(rootView, id);
      if (imgArrowIneligiblePrograms == null) {
        break missingId;
      }

      id = R.id.ineligiblePrograms;
      RecyclerView ineligiblePrograms = ViewBindings.findChildViewById(rootView, id);
      if (ineligiblePrograms == null) {
        break missingId;
      }

      id = R.id.ineligibleProgramsLayout;
      LinearLayout ineligibleProgramsLayout = ViewBindings.findChildViewById(rootView, id);
      if (ineligibleProgramsLayout == null) {
        break missingId;
      }

      id = R.id.swEligiblePrograms;
      ConstraintLayout swEligiblePrograms = ViewBindings.findChildViewById(rootView, id);
      if (swEligiblePrograms == null) {
        break missingId;
      }

      id = R.id.swIneligiblePrograms;
      ConstraintLayout swIneligiblePrograms = ViewBindings.findChildViewById(rootView, id);
      if (swIneligiblePrograms == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView13;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.textView22;
      TextView textView22 = ViewBindings.findChildViewById(rootView, id);
      if (textView22 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      // Reached only after all eighteen children were found. Arguments must follow the
      // constructor's parameter order, and several share a type, such as the five TextViews, so
      // swapping two of them would still compile but would bind the wrong views.
      return new ProductRegisteredPricingBinding((CardView) rootView, constraintLayout3,
          eligiblePrograms, eligibleProgramsLayout, guideline2, imageView21, imageView3, imageView4,
          imgArrowEligiblePrograms, imgArrowIneligiblePrograms, ineligiblePrograms,
          ineligibleProgramsLayout, swEligiblePrograms, swIneligiblePrograms, textView11, textView12,
          textView13, textView22, textView4);
    }
    // The message carries the resolved resource name of the missing id; getResourceName itself
    // throws Resources.NotFoundException if the id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

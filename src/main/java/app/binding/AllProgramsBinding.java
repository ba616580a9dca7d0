/*
 * Gives typed access to the fifteen views of the fragment_all_programs layout: a ConstraintLayout
 * root plus fourteen required children, among them four buttons, two images, a list, a separator
 * and several text views. Callers either inflate the layout with an inflate overload or bind a
 * root they already have, and both routes end in bind. bind looks the children up one by one in a
 * fixed order, then builds the binding through the private constructor. If any child is missing,
 * it throws a NullPointerException whose message names that child's resource. So any instance that
 * exists has every field filled.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import io.pridevia.lionecapital.R;

public final class AllProgramsBinding {
  /**
   * Returned by getRootView; it is the view handed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button addLeadButton;

  @NonNull
  public final Button backResultsButton;

  @NonNull
  public final Button detailsButton;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final ImageView image;

  @NonNull
  public final Button allProgramsButton;

  @NonNull
  public final ImageView rowBackIcon;

  @NonNull
  public final RecyclerView programsList;

  /**
   * Typed as plain View, so only View methods are reachable without a cast; the lookup accepts
   * whatever view type carries the separator2 id.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final TextView tctCompeting;

  @NonNull
  public final TextView label20;

  @NonNull
  public final TextView label26;

  @NonNull
  public final TextView label27;

  @NonNull
  public final TextView label36;

  /**
   * Reached only from bind, once all fourteen lookups have returned non-null views, and it copies
   * the references without further checks.
   */
  private AllProgramsBinding(@NonNull ConstraintLayout rootView, @NonNull Button addLeadButton,
      @NonNull Button backResultsButton, @NonNull Button detailsButton,
      @NonNull LinearLayout buttonLayout, @NonNull ImageView image,
      @NonNull Button allProgramsButton, @NonNull ImageView rowBackIcon,
      @NonNull RecyclerView programsList, @NonNull View separator, @NonNull TextView tctCompeting,
      @NonNull TextView label20, @NonNull TextView label26, @NonNull TextView label27,
      @NonNull TextView label36) {
    this.rootView = rootView;
    this.addLeadButton = addLeadButton;
    this.backResultsButton = backResultsButton;
    this.detailsButton = detailsButton;
    this.buttonLayout = buttonLayout;
    this.image = image;
    this.allProgramsButton = allProgramsButton;
    this.rowBackIcon = rowBackIcon;
    this.programsList = programsList;
    this.separator = separator;
    this.tctCompeting = tctCompeting;
    this.label20 = label20;
    this.label26 = label26;
    this.label27 = label27;
    this.label36 = label36;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  /**
   * Shortcut for a detached root: no parent is passed, so the root's layout parameters are not
   * derived from a container.
   */
  @NonNull
  public static AllProgramsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only for layout parameters, with attaching left off. The
   * root joins the parent solely through addView below, which requires a non-null parent whenever
   * attachToParent is true.
   */
  @NonNull
  public static AllProgramsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_all_programs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any root that contains the required ids among its descendants, not only one produced
   * by inflate. The root must be a ConstraintLayout for the cast in the return.
   */
  @NonNull
  public static AllProgramsBinding bind(@NonNull View rootView) {
    // The first child that is not found leaves the block with its id kept for the error.
    int id;
    missingId: {
      id = R.id.btnAddLead;
      Button addLeadButton = ViewBindings.findChildViewById(rootView, id);
      if (addLeadButton == null) {
        break missingId;
      }

      id = R.id.btnBackResults;
      Button backResultsButton = ViewBindings.findChildViewById(rootView, id);
      if (backResultsButton == null) {
        break missingId;
      }

      id = R.id.btnDetails;
      Button detailsButton = ViewBindings.findChildViewById(rootView, id);
      if (detailsButton == null) {
        break missingId;
      }

      id = R.id.buttonLinearLayout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      // The field name image stands for the view with id imageView15, and the same renaming
      // applies to the other fields: the lookup id, not the field name, decides which view is
      // bound.
      id = R.id.imageView15;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.newPricingAllPrograms;
      Button allProgramsButton = ViewBindings.findChildViewById(rootView, id);
      if (allProgramsButton == null) {
        break missingId;
      }

      id = R.id.rowBack3;
      ImageView rowBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (rowBackIcon == null) {
        break missingId;
      }

      // The list is required like every other child; a layout lacking rvAllProograms fails here
      // even if all earlier views are present.
      id = R.id.rvAllProograms;
      RecyclerView programsList = ViewBindings.findChildViewById(rootView, id);
      if (programsList == null) {
        break missingId;
      }

      id = R.id.separator2;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.tctCompeting;
      TextView tctCompeting = ViewBindings.findChildViewById(rootView, id);
      if (tctCompeting == null) {
        break missingId;
      }

      id = R.id.textView20;
      TextView label20 = ViewBindings.findChildViewById(rootView, id);
      if (label20 == null) {
        break missingId;
      }

      id = R.id.textView26;
      TextView label26 = ViewBindings.findChildViewById(rootView, id);
      if (label26 == null) {
        break missingId;
      }

      id = R.id.textView27;
      TextView label27 = ViewBindings.findChildViewById(rootView, id);
      if (label27 == null) {
        break missingId;
      }

      id = R.id.textView36;
      TextView label36 = ViewBindings.findChildViewById(rootView, id);
      if (label36 == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order exactly. Several
      // parameters share a type, such as the three text labels, so a swap would still compile but
      // wire the wrong views.
      return new AllProgramsBinding((ConstraintLayout) rootView, addLeadButton, backResultsButton,
          detailsButton, buttonLayout, image, allProgramsButton, rowBackIcon, programsList,
          separator, tctCompeting, label20, label26, label27, label36);
    }
    // If btnAddLead is the missing child, the message ends with the full name of that id in
    // package:id/btnAddLead form. Later missing ids are never checked, so fixing one gap can
    // reveal the next on the following run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

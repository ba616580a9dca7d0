/*
 * Binds the views of the view_loan_folder_task layout: a ConstraintLayout root with nineteen
 * required children, including layouts, text, image and button views and two Guideline objects.
 * The inflate overloads produce the tree and hand it to bind, and bind can also take a root
 * inflated elsewhere. bind resolves the children in a fixed sequence, from actionTask to
 * txt_title_swipe_2, and creates the binding only when every one exists. The first id it cannot
 * find ends the search and is named in a NullPointerException. The fields are final, so a binding
 * stays tied to one view tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import io.pridevia.lionecapital.R;

public final class RenneRoTaskBinding {
  /**
   * Reached through getRootView; bind casts the given root to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout child separate from the root; callers must not confuse it with getRootView,
   * which returns the outer ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout actionTask;

  @NonNull
  public final AppCompatTextView actionTitle;

  /**
   * completeTask and editTask are both RelativeLayout children, bound from ids complete_task and
   * edit_task respectively.
   */
  @NonNull
  public final RelativeLayout completeTask;

  @NonNull
  public final TextView countDocs;

  @NonNull
  public final ImageView countDocsIndicator;

  @NonNull
  public final RelativeLayout editTask;

  /**
   * The two Guideline fields are required like any other view, so a layout without guideline or
   * guideline7 fails to bind even though they show nothing.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline7;

  @NonNull
  public final ImageView imgDelete;

  @NonNull
  public final ImageView imgEdit;

  /**
   * AppCompat types here and on openTask and actionTitle are what the lookups are assigned to, so
   * the layout must supply views of these classes or the assignments throw ClassCastException.
   */
  @NonNull
  public final AppCompatImageView imgTask;

  @NonNull
  public final AppCompatButton openTask;

  /**
   * rowBg and rowFg share the LinearLayout type and come from ids rowBG and rowFG; only the id
   * tells them apart.
   */
  @NonNull
  public final LinearLayout rowBg;

  @NonNull
  public final LinearLayout rowFg;

  /**
   * Kept as a plain View; the separator id is matched whatever concrete class the layout uses.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final TextView taskName;

  @NonNull
  public final ImageView taskType;

  @NonNull
  public final TextView titleSwipe1;

  @NonNull
  public final TextView titleSwipe2;

  /**
   * Private, with twenty parameters that bind fills in declaration order; only bind calls it,
   * after every lookup has succeeded.
   */
  private RenneRoTaskBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionTask, @NonNull AppCompatTextView actionTitle,
      @NonNull RelativeLayout completeTask, @NonNull TextView countDocs,
      @NonNull ImageView countDocsIndicator, @NonNull RelativeLayout editTask,
      @NonNull Guideline guideline, @NonNull Guideline guideline7, @NonNull ImageView imgDelete,
      @NonNull ImageView imgEdit, @NonNull AppCompatImageView imgTask,
      @NonNull AppCompatButton openTask, @NonNull LinearLayout rowBg, @NonNull LinearLayout rowFg,
      @NonNull View separator, @NonNull TextView taskName, @NonNull ImageView taskType,
      @NonNull TextView titleSwipe1, @NonNull TextView titleSwipe2) {
    this.rootView = rootView;
    this.actionTask = actionTask;
    this.actionTitle = actionTitle;
    this.completeTask = completeTask;
    this.countDocs = countDocs;
    this.countDocsIndicator = countDocsIndicator;
    this.editTask = editTask;
    this.guideline = guideline;
    this.guideline7 = guideline7;
    this.imgDelete = imgDelete;
    this.imgEdit = imgEdit;
    this.imgTask = imgTask;
    this.openTask = openTask;
    this.rowBg = rowBg;
    this.rowFg = rowFg;
    this.separator = separator;
    this.taskName = taskName;
    this.taskType = taskType;
    this.titleSwipe1 = titleSwipe1;
    this.titleSwipe2 = titleSwipe2;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and stays
   * detached.
   */
  @NonNull
  public static RenneRoTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, only shapes layout parameters during inflation; attaching happens
   * solely through addView below, which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static RenneRoTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_loan_folder_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every lookup runs on the descendants of rootView through ViewBindings.findChildViewById.
   * Nineteen lookups must all succeed before construction, so no partially filled binding can
   * escape.
   */
  @NonNull
  public static RenneRoTaskBinding bind(@NonNull View rootView) {
    // The first child that is not found leaves the block with its id kept for the error.
    int id;
    missingId: {
      id = R.id.actionTask;
      ConstraintLayout actionTask = ViewBindings.findChildViewById(rootView, id);
      if (actionTask == null) {
        break missingId;
      }

      id = R.id.actionTitle;
      AppCompatTextView actionTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionTitle == null) {
        break missingId;
      }

      id = R.id.complete_task;
      RelativeLayout completeTask = ViewBindings.findChildViewById(rootView, id);
      if (completeTask == null) {
        break missingId;
      }

      id = R.id.countDocs;
      TextView countDocs = ViewBindings.findChildViewById(rootView, id);
      if (countDocs == null) {
        break missingId;
      }

      id = R.id.countDocsIndicator;
      ImageView countDocsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (countDocsIndicator == null) {
        break missingId;
      }

      id = R.id.edit_task;
      RelativeLayout editTask = ViewBindings.findChildViewById(rootView, id);
      if (editTask == null) {
        break missingId;
      }

      // Guideline lookups follow the same null check, so the id guideline being absent stops the
      // search before guideline7 is tried.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline7;
      Guideline guideline7 = ViewBindings.findChildViewById(rootView, id);
      if (guideline7 == null) {
        break missingId;
      }

      id = R.id.img_delete;
      ImageView imgDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgDelete == null) {
        break missingId;
      }

      id = R.id.img_edit;
      ImageView imgEdit = ViewBindings.findChildViewById(rootView, id);
      if (imgEdit == null) {
        break missingId;
      }

      // If imgTask exists but is not an AppCompatImageView, the generic lookup's result fails the
      // assignment with ClassCastException rather than reaching the missing-view error.
      id = R.id.imgTask;
      AppCompatImageView imgTask = ViewBindings.findChildViewById(rootView, id);
      if (imgTask == null) {
        break missingId;
      }

      id = R.id.openTask;
      AppCompatButton openTask = ViewBindings.findChildViewById(rootView, id);
      if (openTask == null) {
        break missingId;
      }

      id = R.id.rowBG;
      LinearLayout rowBg = ViewBindings.findChildViewById(rootView, id);
      if (rowBg == null) {
        break missingId;
      }

      id = R.id.rowFG;
      LinearLayout rowFg = ViewBindings.findChildViewById(rootView, id);
      if (rowFg == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.taskName;
      TextView taskName = ViewBindings.findChildViewById(rootView, id);
      if (taskName == null) {
        break missingId;
      }

      id = R.id.taskType;
      ImageView taskType = ViewBindings.findChildViewById(rootView, id);
      if (taskType == null) {
        break missingId;
      }

      id = R.id.txt_title_swipe_1;
      TextView titleSwipe1 = ViewBindings.findChildViewById(rootView, id);
      if (titleSwipe1 == null) {
        break missingId;
      }

      id = R.id.txt_title_swipe_2;
      TextView titleSwipe2 = ViewBindings.findChildViewById(rootView, id);
      if (titleSwipe2 == null) {
        break missingId;
      }

      // Argument order must match the constructor; several neighbours share a type, such as
      // imgDelete and imgEdit or titleSwipe1 and titleSwipe2, so a swap would compile but cross
      // the views.
      return new RenneRoTaskBinding((ConstraintLayout) rootView, actionTask, actionTitle,
          completeTask, countDocs, countDocsIndicator, editTask, guideline, guideline7, imgDelete,
          imgEdit, imgTask, openTask, rowBg, rowFg, separator, taskName, taskType, titleSwipe1,
          titleSwipe2);
    }
    // The message ends with the first missing id in package:id/entry form; with both countDocs and
    // taskName absent, only countDocs is named because the search stops there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gathers the child views of the R.layout.fragment_tasks_by_status tree into final fields of one
 * object: indicator texts and icons, task count texts, two guidelines, a card, two recycler views
 * and nested layouts. inflate builds the tree and delegates to bind, which looks up eighteen
 * children by ID one after another. Only when every lookup succeeds does bind construct the
 * binding. The first null result ends the search and becomes a NullPointerException naming that
 * ID.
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

/**
 * An object to hold references to the views defined in the corresponding XML layout file. You can
 * create an instance of this class by calling <code>inflate(LayoutInflater)</code> or
 * <code>bind(View)</code>.
 */
public final class TasksByStatusBinding {
  /**
   * The only view not found by ID; bind casts the passed root to LinearLayout and getRoot hands it
   * back.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by ID DocsIndicatorCloseText; resource IDs are case-sensitive, so the open and review
   * IDs must keep their exact casing, DocsIndicatorOpentext and DocsIndicatorreviewText.
   */
  @NonNull
  public final TextView closeIndicatorText;

  @NonNull
  public final TextView openIndicatorText;

  @NonNull
  public final TextView reviewIndicatorText;

  /**
   * findChildViewById is generic, so if the view with ID clTasks is not a ConstraintLayout, the
   * assignment in bind throws ClassCastException rather than breaking.
   */
  @NonNull
  public final ConstraintLayout tasksLayout;

  @NonNull
  public final TextView closedTasksText;

  @NonNull
  public final ImageView closeIndicatorIcon;

  @NonNull
  public final ImageView openIndicatorIcon;

  @NonNull
  public final ImageView reviewIndicatorIcon;

  /**
   * Bound from the view with ID guideline10; bottomGuideline comes from guideline9.
   */
  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final Guideline bottomGuideline;

  /**
   * Required like every other field: a layout without ID noTasks fails bind.
   */
  @NonNull
  public final CardView noTasksCard;

  @NonNull
  public final TextView openTasksText;

  @NonNull
  public final TextView reviewTasksText;

  /**
   * Both lists are plain RecyclerView references; nothing in this class configures them.
   */
  @NonNull
  public final RecyclerView loanOfficersList;

  @NonNull
  public final RecyclerView milestonesList;

  /**
   * A LinearLayout found by ID inside the root, distinct from the root LinearLayout itself.
   */
  @NonNull
  public final LinearLayout switchTaskLayout;

  /**
   * noTaskDescription and noTaskTitle are the last two lookups, so a missing one is reported only
   * if all sixteen before it were found.
   */
  @NonNull
  public final TextView noTaskDescription;

  @NonNull
  public final TextView noTaskTitle;

  /**
   * Nineteen parameters in the same order as the fields; the call at the end of bind must list its
   * arguments in exactly this order, since many share a type and a swap would still compile.
   */
  private TasksByStatusBinding(@NonNull LinearLayout rootView,
      @NonNull TextView closeIndicatorText, @NonNull TextView openIndicatorText,
      @NonNull TextView reviewIndicatorText, @NonNull ConstraintLayout tasksLayout,
      @NonNull TextView closedTasksText, @NonNull ImageView closeIndicatorIcon,
      @NonNull ImageView openIndicatorIcon, @NonNull ImageView reviewIndicatorIcon,
      @NonNull Guideline topGuideline, @NonNull Guideline bottomGuideline,
      @NonNull CardView noTasksCard, @NonNull TextView openTasksText,
      @NonNull TextView reviewTasksText, @NonNull RecyclerView loanOfficersList,
      @NonNull RecyclerView milestonesList, @NonNull LinearLayout switchTaskLayout,
      @NonNull TextView noTaskDescription, @NonNull TextView noTaskTitle) {
    this.rootView = rootView;
    this.closeIndicatorText = closeIndicatorText;
    this.openIndicatorText = openIndicatorText;
    this.reviewIndicatorText = reviewIndicatorText;
    this.tasksLayout = tasksLayout;
    this.closedTasksText = closedTasksText;
    this.closeIndicatorIcon = closeIndicatorIcon;
    this.openIndicatorIcon = openIndicatorIcon;
    this.reviewIndicatorIcon = reviewIndicatorIcon;
    this.topGuideline = topGuideline;
    this.bottomGuideline = bottomGuideline;
    this.noTasksCard = noTasksCard;
    this.openTasksText = openTasksText;
    this.reviewTasksText = reviewTasksText;
    this.loanOfficersList = loanOfficersList;
    this.milestonesList = milestonesList;
    this.switchTaskLayout = switchTaskLayout;
    this.noTaskDescription = noTaskDescription;
    this.noTaskTitle = noTaskTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TasksByStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no parent-derived layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TasksByStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the fragment's own root; attaching, if
    // requested, happens through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_tasks_by_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TasksByStatusBinding bind(@NonNull View rootView) {
    // Always holds the ID of the lookup in progress, so the error path knows which of the eighteen
    // failed.
    int id;
    missingId: {
      id = R.id.DocsIndicatorCloseText;
      // When several views are missing, only the earliest in this sequence, starting with
      // DocsIndicatorCloseText, is reported.
      TextView closeIndicatorText = ViewBindings.findChildViewById(rootView, R.id.DocsIndicatorCloseText);
      if (closeIndicatorText == null) {
        break missingId;
      }

      id = R.id.DocsIndicatorOpentext;
      TextView openIndicatorText = ViewBindings.findChildViewById(rootView, R.id.DocsIndicatorOpentext);
      if (openIndicatorText == null) {
        break missingId;
      }

      id = R.id.DocsIndicatorreviewText;
      TextView reviewIndicatorText = ViewBindings.findChildViewById(rootView, R.id.DocsIndicatorreviewText);
      if (reviewIndicatorText == null) {
        break missingId;
      }

      id = R.id.clTasks;
      ConstraintLayout tasksLayout = ViewBindings.findChildViewById(rootView, R.id.clTasks);
      if (tasksLayout == null) {
        break missingId;
      }

      id = R.id.closedTasks;
      TextView closedTasksText = ViewBindings.findChildViewById(rootView, R.id.closedTasks);
      if (closedTasksText == null) {
        break missingId;
      }

      id = R.id.countDocsIndicatorClose;
      ImageView closeIndicatorIcon = ViewBindings.findChildViewById(rootView, R.id.countDocsIndicatorClose);
      if (closeIndicatorIcon == null) {
        break missingId;
      }

      id = R.id.countDocsIndicatorOpen;
      ImageView openIndicatorIcon = ViewBindings.findChildViewById(rootView, R.id.countDocsIndicatorOpen);
      if (openIndicatorIcon == null) {
        break missingId;
      }

      id = R.id.countDocsIndicatorReview;
      ImageView reviewIndicatorIcon = ViewBindings.findChildViewById(rootView, R.id.countDocsIndicatorReview);
      if (reviewIndicatorIcon == null) {
        break missingId;
      }

      id = R.id.guideline10;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, R.id.guideline10);
      if (topGuideline == null) {
        break missingId;
      }

      id = R.id.guideline9;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, R.id.guideline9);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.noTasks;
      CardView noTasksCard = ViewBindings.findChildViewById(rootView, R.id.noTasks);
      if (noTasksCard == null) {
        break missingId;
      }

      id = R.id.openTasks;
      TextView openTasksText = ViewBindings.findChildViewById(rootView, R.id.openTasks);
      if (openTasksText == null) {
        break missingId;
      }

      id = R.id.reviewTasks;
      TextView reviewTasksText = ViewBindings.findChildViewById(rootView, R.id.reviewTasks);
      if (reviewTasksText == null) {
        break missingId;
      }

      id = R.id.rvLoanOfficers;
      RecyclerView loanOfficersList = ViewBindings.findChildViewById(rootView, R.id.rvLoanOfficers);
      if (loanOfficersList == null) {
        break missingId;
      }

      id = R.id.rvMilestones;
      RecyclerView milestonesList = ViewBindings.findChildViewById(rootView, R.id.rvMilestones);
      if (milestonesList == null) {
        break missingId;
      }

      id = R.id.switchTask;
      LinearLayout switchTaskLayout = ViewBindings.findChildViewById(rootView, R.id.switchTask);
      if (switchTaskLayout == null) {
        break missingId;
      }

      id = R.id.tvNoTaskDescr;
      TextView noTaskDescription = ViewBindings.findChildViewById(rootView, R.id.tvNoTaskDescr);
      if (noTaskDescription == null) {
        break missingId;
      }

      id = R.id.tvNoTaskTitle;
      TextView noTaskTitle = ViewBindings.findChildViewById(rootView, R.id.tvNoTaskTitle);
      if (noTaskTitle == null) {
        break missingId;
      }

      // The eighteen found views plus the cast root; a root that is not a LinearLayout throws
      // ClassCastException here, after all lookups have succeeded.
      return new TasksByStatusBinding((LinearLayout) rootView, closeIndicatorText,
          openIndicatorText, reviewIndicatorText, tasksLayout, closedTasksText, closeIndicatorIcon,
          openIndicatorIcon, reviewIndicatorIcon, topGuideline, bottomGuideline, noTasksCard,
          openTasksText, reviewTasksText, loanOfficersList, milestonesList, switchTaskLayout,
          noTaskDescription, noTaskTitle);
    }
    // Reached only by break; e.g. if rvMilestones is the first absent view, id equals
    // R.id.rvMilestones, and getResourceName turns it into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

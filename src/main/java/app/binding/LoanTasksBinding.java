package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.tabs.TabLayout;

import io.pridevia.lionecapital.R;

/**
 * Binding for fragment_loan_tasks. The root must be a LinearLayout, or the cast in bind throws.
 */
public final class LoanTasksBinding {
  private final LinearLayout rootView;

  public final Spinner borrowerSpinner;

  public final FrameLayout content;

  public final ConstraintLayout currentUserLayout;

  public final ImageView ivNewTask;

  public final TextView pricingForTextView;

  public final TabLayout tabFolderOptions;

  private LoanTasksBinding(LinearLayout rootView, Spinner borrowerSpinner,
      FrameLayout content, ConstraintLayout currentUserLayout,
      ImageView ivNewTask, TextView pricingForTextView,
      TabLayout tabFolderOptions) {
    this.rootView = rootView;
    this.borrowerSpinner = borrowerSpinner;
    this.content = content;
    this.currentUserLayout = currentUserLayout;
    this.ivNewTask = ivNewTask;
    this.pricingForTextView = pricingForTextView;
    this.tabFolderOptions = tabFolderOptions;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static LoanTasksBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LoanTasksBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is false and the view is added below, so bind gets the inflated root. parent must not
    // be null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_loan_tasks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up six views in field order. The first one missing stops the lookups, and only its ID is
   * reported.
   */
  public static LoanTasksBinding bind(View rootView) {
    int id;
    missingId: {
      // id is assigned before each lookup, so after a break it identifies the absent view for the
      // message below.
      id = R.ViewIds.borrowerSpinner;
      Spinner borrowerSpinner = (Spinner) h1.a_2.a(rootView, R.ViewIds.borrowerSpinner);
      if (borrowerSpinner == null) {
        break missingId;
      }

      id = R.ViewIds.content;
      FrameLayout content = (FrameLayout) h1.a_2.a(rootView, R.ViewIds.content);
      if (content == null) {
        break missingId;
      }

      id = R.ViewIds.currentUserLayout;
      ConstraintLayout currentUserLayout = (ConstraintLayout) h1.a_2.a(rootView, R.ViewIds.currentUserLayout);
      if (currentUserLayout == null) {
        break missingId;
      }

      id = R.ViewIds.ivNewTask;
      ImageView ivNewTask = (ImageView) h1.a_2.a(rootView, R.ViewIds.ivNewTask);
      if (ivNewTask == null) {
        break missingId;
      }

      id = R.ViewIds.pricingForTextView;
      TextView pricingForTextView = (TextView) h1.a_2.a(rootView, R.ViewIds.pricingForTextView);
      if (pricingForTextView == null) {
        break missingId;
      }

      id = R.ViewIds.tabFolderOptions;
      TabLayout tabFolderOptions = (TabLayout) h1.a_2.a(rootView, R.ViewIds.tabFolderOptions);
      if (tabFolderOptions == null) {
        break missingId;
      }

      // The root cast comes last, so a missing view is reported before a wrong root type would be.
      return new LoanTasksBinding((LinearLayout) rootView, borrowerSpinner, content,
          currentUserLayout, ivNewTask, pricingForTextView, tabFolderOptions);
    }
    // Throws NullPointerException with the resource name of the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the loan tasks layout: a borrower spinner, a FrameLayout named content, a
 * ConstraintLayout, the ImageView ivNewTask, a pricing text view and a TabLayout. inflate builds
 * the root from fragment_loan_tasks and passes it to bind. bind fetches each of the six children
 * by ID, then either returns a binding holding them all or throws NullPointerException naming the
 * first one not found. The root must be a LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.tabs.TabLayout;

import io.pridevia.lionecapital.R;

public final class LoanTasksBinding {
  private final LinearLayout rootView;

  public final Spinner borrowerSpinner;

  /**
   * Typed as android.widget.FrameLayout, so the view with this ID must be a FrameLayout or a
   * subclass, or bind fails with ClassCastException.
   */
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
    // A given parent only shapes layout params here; attaching is done separately, so the binding
    // wraps the fragment layout root, not the parent.
    View root = inflater.inflate(R.layout.fragment_loan_tasks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LoanTasksBinding bind(View rootView) {
    int id;
    // The block ends at the first null lookup; with tabFolderOptions missing, for example, the
    // five earlier lookups pass and the error names tabFolderOptions.
    missingId: {
      id = R.id.borrowerSpinner;
      Spinner borrowerSpinner = (Spinner) ViewBindings.findChildViewById(rootView, R.id.borrowerSpinner);
      if (borrowerSpinner == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.content);
      if (content == null) {
        break missingId;
      }

      id = R.id.currentUserLayout;
      ConstraintLayout currentUserLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.currentUserLayout);
      if (currentUserLayout == null) {
        break missingId;
      }

      id = R.id.ivNewTask;
      ImageView ivNewTask = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivNewTask);
      if (ivNewTask == null) {
        break missingId;
      }

      id = R.id.pricingForTextView;
      TextView pricingForTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.pricingForTextView);
      if (pricingForTextView == null) {
        break missingId;
      }

      id = R.id.tabFolderOptions;
      TabLayout tabFolderOptions = (TabLayout) ViewBindings.findChildViewById(rootView, R.id.tabFolderOptions);
      if (tabFolderOptions == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all six children are found, so a wrong root
      // type surfaces here as ClassCastException.
      return new LoanTasksBinding((LinearLayout) rootView, borrowerSpinner, content,
          currentUserLayout, ivNewTask, pricingForTextView, tabFolderOptions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

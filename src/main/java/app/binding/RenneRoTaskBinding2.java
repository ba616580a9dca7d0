/*
 * Binds the fragment_loan_folder_task layout, whose root is a RelativeLayout, to eight typed final
 * fields. inflate builds the layout and passes its root to bind. bind looks up each child by id in
 * order and throws, naming the id, at the first one it cannot find. Unlike NewLeadDetailsBinding,
 * buttonLinearLayout is kept here as a plain LinearLayout, and contentScrollView is a
 * NestedScrollView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import io.pridevia.lionecapital.R;

public final class RenneRoTaskBinding2 {
  /**
   * A CheckedTextView, not a Button like btnNewCondition and loadPrograms, so it carries a checked
   * state. The view with id btnMissing must be of that class.
   */
  public final CheckedTextView btnMissing;

  public final Button btnNewCondition;

  public final LinearLayout buttonLinearLayout;

  public final NestedScrollView contentScrollView;

  public final Button loadPrograms;

  public final RecyclerView rvLoanInfo;

  public final RecyclerView rvLoanProcess;

  /**
   * Filled from the id tabcontent, which is spelled differently from the field name. The two are
   * matched only in bind.
   */
  public final FrameLayout tabContent;

  private final RelativeLayout rootView;

  private RenneRoTaskBinding2(RelativeLayout rootView, CheckedTextView btnMissing,
      Button btnNewCondition, LinearLayout buttonLinearLayout, NestedScrollView contentScrollView,
      Button loadPrograms, RecyclerView rvLoanInfo, RecyclerView rvLoanProcess,
      FrameLayout tabContent) {
    this.rootView = rootView;
    this.btnMissing = btnMissing;
    this.btnNewCondition = btnNewCondition;
    this.buttonLinearLayout = buttonLinearLayout;
    this.contentScrollView = contentScrollView;
    this.loadPrograms = loadPrograms;
    this.rvLoanInfo = rvLoanInfo;
    this.rvLoanProcess = rvLoanProcess;
    this.tabContent = tabContent;
  }

  /**
   * id is set before each lookup so that, after a break, it names the absent view. With several
   * views absent, only the first in order is reported; for example, rvLoanInfo is reported before
   * tabcontent. The root must be a RelativeLayout for the final cast.
   */
  public static RenneRoTaskBinding2 bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btnMissing;
      CheckedTextView btnMissing = ViewBindings.findChildViewById(rootView, id);
      if (btnMissing == null) {
        break missingId;
      }

      id = R.id.btnNewCondition;
      Button btnNewCondition = ViewBindings.findChildViewById(rootView, id);
      if (btnNewCondition == null) {
        break missingId;
      }

      id = R.id.buttonLinearLayout;
      LinearLayout buttonLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLinearLayout == null) {
        break missingId;
      }

      id = R.id.contentScrollView;
      NestedScrollView contentScrollView = ViewBindings.findChildViewById(rootView, id);
      if (contentScrollView == null) {
        break missingId;
      }

      id = R.id.loadPrograms;
      Button loadPrograms = ViewBindings.findChildViewById(rootView, id);
      if (loadPrograms == null) {
        break missingId;
      }

      id = R.id.rvLoanInfo;
      RecyclerView rvLoanInfo = ViewBindings.findChildViewById(rootView, id);
      if (rvLoanInfo == null) {
        break missingId;
      }

      id = R.id.rvLoanProcess;
      RecyclerView rvLoanProcess = ViewBindings.findChildViewById(rootView, id);
      if (rvLoanProcess == null) {
        break missingId;
      }

      id = R.id.tabcontent;
      FrameLayout tabContent = ViewBindings.findChildViewById(rootView, id);
      if (tabContent == null) {
        break missingId;
      }

      return new RenneRoTaskBinding2((RelativeLayout) rootView, btnMissing, btnNewCondition,
          buttonLinearLayout, contentScrollView, loadPrograms, rvLoanInfo, rvLoanProcess, tabContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static RenneRoTaskBinding2 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RenneRoTaskBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the inflated root is what bind receives. parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_loan_folder_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public RelativeLayout getRoot() {
    return rootView;
  }
}

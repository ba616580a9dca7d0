/*
 * Binds the activity_register_loan_product layout to typed fields on a holder whose root is a
 * RelativeLayout. The fields cover a scrolling content area with a container, a rate-lock app bar
 * with yes and no radio buttons, a top toolbar, a title and a load-programs button in a button
 * row. inflate builds the tree and hands it to bind. bind looks up the nine children in a fixed
 * order and returns the holder only if each is found; otherwise it throws, naming the first absent
 * id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import io.pridevia.lionecapital.R;

public final class RegisterLoanProductBinding {
  private final RelativeLayout root;

  public final LinearLayout buttonLayout;

  /**
   * Found under the plain id container, typed as FrameLayout.
   */
  public final FrameLayout containerLayout;

  public final NestedScrollView contentScrollView;

  /**
   * Found under the id loadPrograms.
   */
  public final Button loadProgramsButton;

  /**
   * Typed as the Material AppBarLayout, while topAppBar is a MaterialToolbar. Each cast in bind
   * must match the class the layout inflates for that id.
   */
  public final AppBarLayout rateLockAppBar;

  /**
   * The two rate-lock radio buttons are separate fields found under rateLockNo and rateLockYes.
   * bind only binds them and sets no checked state.
   */
  public final RadioButton rateLockNoButton;

  public final RadioButton rateLockYesButton;

  /**
   * Found under the id textView14, so renaming that id in the layout also means changing the
   * lookup in bind.
   */
  public final TextView titleTextView;

  public final MaterialToolbar topAppBar;

  /**
   * Private, so bind is the only way to build an instance, and bind passes no nulls.
   */
  private RegisterLoanProductBinding(RelativeLayout root, LinearLayout buttonLayout,
      FrameLayout containerLayout, NestedScrollView contentScrollView, Button loadProgramsButton,
      AppBarLayout rateLockAppBar, RadioButton rateLockNoButton, RadioButton rateLockYesButton,
      TextView titleTextView, MaterialToolbar topAppBar) {
    this.root = root;
    this.buttonLayout = buttonLayout;
    this.containerLayout = containerLayout;
    this.contentScrollView = contentScrollView;
    this.loadProgramsButton = loadProgramsButton;
    this.rateLockAppBar = rateLockAppBar;
    this.rateLockNoButton = rateLockNoButton;
    this.rateLockYesButton = rateLockYesButton;
    this.titleTextView = titleTextView;
    this.topAppBar = topAppBar;
  }

  public RelativeLayout getRoot() {
    return root;
  }

  public static RegisterLoanProductBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and attaches via addView when attachToParent is true. That path requires a
   * non-null parent.
   */
  public static RegisterLoanProductBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent while declining to attach lets the root get layout parameters
    // generated by that parent.
    View root = inflater.inflate(R.layout.activity_register_loan_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RegisterLoanProductBinding bind(View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    // All null checks break to the shared error path after this block. The first absent id stops
    // the lookups, and the return at the end is the only normal exit.
    missingId: {
      id = R.id.buttonLinearLayout;
      LinearLayout buttonLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout containerLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.contentScrollView;
      NestedScrollView contentScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (contentScrollView == null) {
        break missingId;
      }

      id = R.id.loadPrograms;
      Button loadProgramsButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (loadProgramsButton == null) {
        break missingId;
      }

      id = R.id.rateLockAppBar;
      // A view of another class under this id throws ClassCastException here, before the null
      // check could report it as missing.
      AppBarLayout rateLockAppBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (rateLockAppBar == null) {
        break missingId;
      }

      id = R.id.rateLockNo;
      RadioButton rateLockNoButton = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rateLockNoButton == null) {
        break missingId;
      }

      id = R.id.rateLockYes;
      RadioButton rateLockYesButton = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rateLockYesButton == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView titleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a non-RelativeLayout root fails only here after all
      // nine lookups succeed.
      return new RegisterLoanProductBinding((RelativeLayout) rootView, buttonLayout, containerLayout,
          contentScrollView, loadProgramsButton, rateLockAppBar, rateLockNoButton, rateLockYesButton,
          titleTextView, topAppBar);
    }
    // id still holds the value set before the failing lookup. With both rateLockNo and topAppBar
    // absent, the message names rateLockNo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

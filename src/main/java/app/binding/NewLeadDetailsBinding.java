/*
 * Binds the activity_new_lead_details layout, whose root is a RelativeLayout, to typed final
 * fields. inflate builds the layout and passes the root to bind, which finds eleven children by id
 * in order and throws on the first one absent. One child, buttonLinearLayout, is not stored as a
 * view. It is wrapped in its own ChooseCoTemplateButtonsBinding, and callers work with that nested
 * binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import io.pridevia.lionecapital.R;

public final class NewLeadDetailsBinding {
  public final LinearLayout addCoBorrowerLayout;

  /**
   * addCoBorrowerTextView and addCoBorrowersTextView are two separate ids that differ by one
   * letter, and each is required. Swapping them in bind or in the constructor call would still
   * compile, since both are TextViews.
   */
  public final TextView addCoBorrowerTextView;

  public final TextView addCoBorrowersTextView;

  /**
   * Holds the nested binding built from the view with id buttonLinearLayout, not that view itself.
   */
  public final ChooseCoTemplateButtonsBinding buttonLinearLayout;

  public final View coBorrowerSeparator;

  public final TextView coBorrowerTextView;

  public final RecyclerView coBorrowersRecyclerView;

  public final ScrollView contentScrollView;

  public final TextView pageTitleTextView;

  public final FrameLayout primaryBorrowerLayout;

  public final TextView primaryBorrowerTextView;

  private final RelativeLayout rootView;

  private NewLeadDetailsBinding(RelativeLayout rootView, LinearLayout addCoBorrowerLayout,
      TextView addCoBorrowerTextView, TextView addCoBorrowersTextView,
      ChooseCoTemplateButtonsBinding buttonLinearLayout, View coBorrowerSeparator,
      TextView coBorrowerTextView, RecyclerView coBorrowersRecyclerView,
      ScrollView contentScrollView, TextView pageTitleTextView, FrameLayout primaryBorrowerLayout,
      TextView primaryBorrowerTextView) {
    this.rootView = rootView;
    this.addCoBorrowerLayout = addCoBorrowerLayout;
    this.addCoBorrowerTextView = addCoBorrowerTextView;
    this.addCoBorrowersTextView = addCoBorrowersTextView;
    this.buttonLinearLayout = buttonLinearLayout;
    this.coBorrowerSeparator = coBorrowerSeparator;
    this.coBorrowerTextView = coBorrowerTextView;
    this.coBorrowersRecyclerView = coBorrowersRecyclerView;
    this.contentScrollView = contentScrollView;
    this.pageTitleTextView = pageTitleTextView;
    this.primaryBorrowerLayout = primaryBorrowerLayout;
    this.primaryBorrowerTextView = primaryBorrowerTextView;
  }

  public static NewLeadDetailsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.addCoBorrowerLayout;
      LinearLayout addCoBorrowerLayout = ViewBindings.findChildViewById(rootView, id);
      if (addCoBorrowerLayout == null) {
        break missingId;
      }

      id = R.id.addCoBorrowerTextView;
      TextView addCoBorrowerTextView = ViewBindings.findChildViewById(rootView, id);
      if (addCoBorrowerTextView == null) {
        break missingId;
      }

      id = R.id.addCoBorrowersTextView;
      TextView addCoBorrowersTextView = ViewBindings.findChildViewById(rootView, id);
      if (addCoBorrowersTextView == null) {
        break missingId;
      }

      id = R.id.buttonLinearLayout;
      // Looked up as a plain View, since its only use is as the argument to
      // ChooseCoTemplateButtonsBinding.bind below. The view itself is not kept.
      View buttonLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLinearLayout == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so this nested bind happens before coBorrowerSeparator
      // and the later ids are checked.
      ChooseCoTemplateButtonsBinding binding_buttonLinearLayout = ChooseCoTemplateButtonsBinding.bind(buttonLinearLayout);

      id = R.id.coBorrowerSeparator;
      View coBorrowerSeparator = ViewBindings.findChildViewById(rootView, id);
      if (coBorrowerSeparator == null) {
        break missingId;
      }

      id = R.id.coBorrowerTextView;
      TextView coBorrowerTextView = ViewBindings.findChildViewById(rootView, id);
      if (coBorrowerTextView == null) {
        break missingId;
      }

      id = R.id.coBorrowersRecyclerView;
      RecyclerView coBorrowersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (coBorrowersRecyclerView == null) {
        break missingId;
      }

      id = R.id.contentScrollView;
      ScrollView contentScrollView = ViewBindings.findChildViewById(rootView, id);
      if (contentScrollView == null) {
        break missingId;
      }

      id = R.id.pageTitleTextView;
      TextView pageTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (pageTitleTextView == null) {
        break missingId;
      }

      id = R.id.primaryBorrowerLayout;
      FrameLayout primaryBorrowerLayout = ViewBindings.findChildViewById(rootView, id);
      if (primaryBorrowerLayout == null) {
        break missingId;
      }

      id = R.id.primaryBorrowerTextView;
      TextView primaryBorrowerTextView = ViewBindings.findChildViewById(rootView, id);
      if (primaryBorrowerTextView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root must be a RelativeLayout or the cast
      // throws ClassCastException.
      return new NewLeadDetailsBinding((RelativeLayout) rootView, addCoBorrowerLayout,
          addCoBorrowerTextView, addCoBorrowersTextView, binding_buttonLinearLayout,
          coBorrowerSeparator, coBorrowerTextView, coBorrowersRecyclerView, contentScrollView,
          pageTitleTextView, primaryBorrowerLayout, primaryBorrowerTextView);
    }
    // Reached only by a break, and id still holds the first absent id. For example, if
    // contentScrollView and pageTitleTextView are both missing, the message names
    // contentScrollView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static NewLeadDetailsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static NewLeadDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so bind receives the inflated root. Attaching happens through
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_new_lead_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public RelativeLayout getRoot() {
    return rootView;
  }
}

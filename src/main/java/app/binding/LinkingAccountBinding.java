/*
 * Finds the three required views of the linking-account screen and holds them under a
 * PercentRelativeLayout root: a page indicator, a LoopViewPager and a TextView. inflate builds the
 * tree from R.layout.activity_linking_account and hands it to bind. bind checks each id in order
 * and throws, naming the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.percentlayout.widget.PercentRelativeLayout;

import io.pridevia.lionecapital.R;
import io.pridevia.pridevia.presentation.utils.LoopViewPager;
import io.pridevia.pridevia.presentation.views.ExtraSpaceCirclePageIndicator;


public final class LinkingAccountBinding {
  /**
   * Cast from the view given to bind, and only after all three children are found.
   */
  private final PercentRelativeLayout root;

  public final ExtraSpaceCirclePageIndicator indicator;

  public final LoopViewPager linkingAccountViewPager;

  public final TextView textViewCompleteNext;

  private LinkingAccountBinding(PercentRelativeLayout root,
      ExtraSpaceCirclePageIndicator indicator,
      LoopViewPager linkingAccountViewPager, TextView textViewCompleteNext) {
    this.root = root;
    this.indicator = indicator;
    this.linkingAccountViewPager = linkingAccountViewPager;
    this.textViewCompleteNext = textViewCompleteNext;
  }

  public PercentRelativeLayout getRoot() {
    return root;
  }

  /** The finish button, as the linking screen names it. */
  public TextView getCompleteNext() {
    // Returns the same reference as the public field, so both reach one view.
    return textViewCompleteNext;
  }

  public static LinkingAccountBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LinkingAccountBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so this call returns the inflated root, not parent. Attaching
    // happens next when asked for, and a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_linking_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LinkingAccountBinding bind(View rootView) {
    // Every child view is required; the id of the first one missing is reported.
    int id;
    missingId: {
      id = R.id.indicator;
      ExtraSpaceCirclePageIndicator indicator = (ExtraSpaceCirclePageIndicator) ViewBindings.findChildViewById(rootView, R.id.indicator);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.linkingAccountViewPager;
      LoopViewPager linkingAccountViewPager = (LoopViewPager) ViewBindings.findChildViewById(rootView, R.id.linkingAccountViewPager);
      if (linkingAccountViewPager == null) {
        break missingId;
      }

      id = R.id.textViewCompleteNext;
      TextView textViewCompleteNext = (TextView) ViewBindings.findChildViewById(rootView, R.id.textViewCompleteNext);
      if (textViewCompleteNext == null) {
        break missingId;
      }

      // Reached only if none of the three lookups returned null.
      return new LinkingAccountBinding((PercentRelativeLayout) rootView, indicator,
          linkingAccountViewPager, textViewCompleteNext);
    }
    // Example: with linkingAccountViewPager absent, indicator passes and the block is left at the
    // second check, so id holds R.id.linkingAccountViewPager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

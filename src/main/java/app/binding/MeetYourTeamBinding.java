/*
 * Binds the team introduction screen: a RelativeLayout root with a scroll area, greeting and page
 * title texts, a list, and a button row holding a next button. inflate creates the layout, and
 * bind resolves six children in a fixed order. bind returns a holder of final references or throws
 * a NullPointerException naming the first child that is absent. Fields are set once in the private
 * constructor and never reassigned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import io.pridevia.lionecapital.R;

public final class MeetYourTeamBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final LinearLayout buttonLinearLayout;

  @NonNull
  public final ScrollView contentScrollView;

  @NonNull
  public final TextView hiTextView;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final TextView pageTitleTextView;

  /**
   * Found by id only; bind does not set an adapter or layout manager on it, so callers must do so.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private MeetYourTeamBinding(@NonNull RelativeLayout root,
      @NonNull LinearLayout buttonLinearLayout, @NonNull ScrollView contentScrollView,
      @NonNull TextView hiTextView, @NonNull Button nextButton,
      @NonNull TextView pageTitleTextView, @NonNull RecyclerView recyclerView) {
    this.root = root;
    this.buttonLinearLayout = buttonLinearLayout;
    this.contentScrollView = contentScrollView;
    this.hiTextView = hiTextView;
    this.nextButton = nextButton;
    this.pageTitleTextView = pageTitleTextView;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static MeetYourTeamBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent layout params, and the root is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetYourTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so the returned view is the layout's own
    // RelativeLayout that bind casts.
    View root = inflater.inflate(R.layout.activity_meet_your_team, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; with null, this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetYourTeamBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in field order, so a layout missing both nextButton and recyclerView reports
    // nextButton.
    missingId: {
      LinearLayout buttonLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.buttonLinearLayout);
      if (buttonLinearLayout == null) {
        id = R.id.buttonLinearLayout;
        break missingId;
      }

      ScrollView contentScrollView = (ScrollView) ViewBindings.findChildViewById(rootView, R.id.contentScrollView);
      if (contentScrollView == null) {
        id = R.id.contentScrollView;
        break missingId;
      }

      TextView hiTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.hiTextView);
      if (hiTextView == null) {
        id = R.id.hiTextView;
        break missingId;
      }

      Button nextButton = (Button) ViewBindings.findChildViewById(rootView, R.id.nextButton);
      if (nextButton == null) {
        id = R.id.nextButton;
        break missingId;
      }

      TextView pageTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.pageTitleTextView);
      if (pageTitleTextView == null) {
        id = R.id.pageTitleTextView;
        break missingId;
      }

      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recyclerView);
      if (recyclerView == null) {
        id = R.id.recyclerView;
        break missingId;
      }

      return new MeetYourTeamBinding((RelativeLayout) rootView, buttonLinearLayout, contentScrollView,
          hiTextView, nextButton, pageTitleTextView, recyclerView);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

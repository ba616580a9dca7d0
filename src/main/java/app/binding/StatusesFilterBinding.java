/*
 * Binds the activity_statuses_filter layout, a RelativeLayout root with a bottom bar, a sort
 * spinner, three section titles and two section containers. inflate creates the view tree and
 * hands it to bind. bind resolves the nine children by id in a fixed order and passes them to the
 * private constructor, so a returned binding has every field set. A missing id ends binding with a
 * NullPointerException carrying that id's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.pridevia.lionecapital.R;


public final class StatusesFilterBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound from id activityStatusesFilterBottomAmountTextView. bind casts it to Button, so the view
   * at that id must be a Button or a subclass.
   */
  @NonNull
  public final Button amountButton;

  /**
   * bottomLayout, toggleAllTextView and sortSpinner come from ids prefixed
   * activityStatusesFilterBottom and activityStatusesFilterSort.
   */
  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final TextView toggleAllTextView;

  /**
   * bind casts this to android.widget.Spinner.
   */
  @NonNull
  public final Spinner sortSpinner;

  /**
   * The three title fields are bound from ids with the same names.
   */
  @NonNull
  public final TextView filterSection1TitleTextView;

  @NonNull
  public final TextView filterSection2TitleTextView;

  @NonNull
  public final TextView sortSectionTitleTextView;

  /**
   * Bound from id statusesFilterSection1Container, and section2Container comes from
   * statusesFilterSection2Container. Both must be LinearLayouts.
   */
  @NonNull
  public final LinearLayout section1Container;

  @NonNull
  public final LinearLayout section2Container;

  /**
   * Private, so only bind creates instances, after all nine lookups have returned views.
   */
  private StatusesFilterBinding(@NonNull RelativeLayout rootView, @NonNull Button amountButton,
      @NonNull RelativeLayout bottomLayout, @NonNull TextView toggleAllTextView,
      @NonNull Spinner sortSpinner, @NonNull TextView filterSection1TitleTextView,
      @NonNull TextView filterSection2TitleTextView, @NonNull TextView sortSectionTitleTextView,
      @NonNull LinearLayout section1Container, @NonNull LinearLayout section2Container) {
    this.rootView = rootView;
    this.amountButton = amountButton;
    this.bottomLayout = bottomLayout;
    this.toggleAllTextView = toggleAllTextView;
    this.sortSpinner = sortSpinner;
    this.filterSection1TitleTextView = filterSection1TitleTextView;
    this.filterSection2TitleTextView = filterSection2TitleTextView;
    this.sortSectionTitleTextView = sortSectionTitleTextView;
    this.section1Container = section1Container;
    this.section2Container = section2Container;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatusesFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatusesFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params, and the explicit addView below
    // attaches it. A null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.activity_statuses_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatusesFilterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups go in this order, and the first one to fail is reported. For example, with only
      // the sort spinner missing, three lookups pass and the error names
      // activityStatusesFilterSortSpinner.
      id = R.id.activityStatusesFilterBottomAmountTextView;
      Button amountButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (amountButton == null) {
        break missingId;
      }

      id = R.id.activityStatusesFilterBottomLayout;
      RelativeLayout bottomLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.activityStatusesFilterBottomToggleAllTextView;
      TextView toggleAllTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toggleAllTextView == null) {
        break missingId;
      }

      id = R.id.activityStatusesFilterSortSpinner;
      Spinner sortSpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (sortSpinner == null) {
        break missingId;
      }

      id = R.id.filterSection1TitleTextView;
      TextView filterSection1TitleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (filterSection1TitleTextView == null) {
        break missingId;
      }

      id = R.id.filterSection2TitleTextView;
      TextView filterSection2TitleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (filterSection2TitleTextView == null) {
        break missingId;
      }

      id = R.id.sortSectionTitleTextView;
      TextView sortSectionTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sortSectionTitleTextView == null) {
        break missingId;
      }

      id = R.id.statusesFilterSection1Container;
      LinearLayout section1Container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (section1Container == null) {
        break missingId;
      }

      id = R.id.statusesFilterSection2Container;
      LinearLayout section2Container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (section2Container == null) {
        break missingId;
      }

      // The root itself must be a RelativeLayout for this cast to succeed.
      return new StatusesFilterBinding((RelativeLayout) rootView, amountButton, bottomLayout,
          toggleAllTextView, sortSpinner, filterSection1TitleTextView, filterSection2TitleTextView,
          sortSectionTitleTextView, section1Container, section2Container);
    }
    // id holds whichever lookup broke out, and getResourceName expands it to the full name shown
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

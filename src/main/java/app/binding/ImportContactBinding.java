/*
 * Binds the contact import screen layout: a RelativeLayout root holding a RecyclerView, a vertical
 * fast scroller with an alphabet section title indicator, and a placeholder layout with a progress
 * bar and a text view. inflate builds the layout and passes the root to bind. bind checks each of
 * the six children in turn and fails with a NullPointerException naming the first one it cannot
 * find. Several fields have names that differ from their layout ids, which matters when matching a
 * field to the layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import io.pridevia.lionecapital.R;
import io.pridevia.pridevia.presentation.views.AlphabetSectionTitleIndicator;


import xyz.danoz.recyclerviewfastscroller.vertical.VerticalRecyclerViewFastScroller;

public final class ImportContactBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView contactRecyclerView;

  @NonNull
  public final VerticalRecyclerViewFastScroller fastScroller;

  /**
   * Found under the layout id fast_scroller_section_title_indicator, not under its field name.
   */
  @NonNull
  public final AlphabetSectionTitleIndicator sectionTitleIndicator;

  @NonNull
  public final LinearLayout placeHolderLayout;

  /**
   * Looked up by the id progressBar2.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * Looked up by the id textViewPlaceHolder.
   */
  @NonNull
  public final TextView placeHolderText;

  private ImportContactBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView contactRecyclerView,
      @NonNull VerticalRecyclerViewFastScroller fastScroller,
      @NonNull AlphabetSectionTitleIndicator sectionTitleIndicator,
      @NonNull LinearLayout placeHolderLayout, @NonNull ProgressBar progressBar,
      @NonNull TextView placeHolderText) {
    this.rootView = rootView;
    this.contactRecyclerView = contactRecyclerView;
    this.fastScroller = fastScroller;
    this.sectionTitleIndicator = sectionTitleIndicator;
    this.placeHolderLayout = placeHolderLayout;
    this.progressBar = progressBar;
    this.placeHolderText = placeHolderText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImportContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImportContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. attachToParent true needs a non-null parent, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.activity_import_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImportContactBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before searching, so breaking out leaves id on the view that was
    // not found. A view found under an id but of another type does not break out; its cast throws
    // ClassCastException instead.
    missingId: {
      id = R.id.contactRecyclerView;
      RecyclerView contactRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.contactRecyclerView);
      if (contactRecyclerView == null) {
        break missingId;
      }

      id = R.id.fastScroller;
      VerticalRecyclerViewFastScroller fastScroller = (VerticalRecyclerViewFastScroller) ViewBindings.findChildViewById(rootView, R.id.fastScroller);
      if (fastScroller == null) {
        break missingId;
      }

      id = R.id.fast_scroller_section_title_indicator;
      AlphabetSectionTitleIndicator sectionTitleIndicator = (AlphabetSectionTitleIndicator) ViewBindings.findChildViewById(rootView, R.id.fast_scroller_section_title_indicator);
      if (sectionTitleIndicator == null) {
        break missingId;
      }

      id = R.id.placeHolderLayout;
      LinearLayout placeHolderLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.placeHolderLayout);
      if (placeHolderLayout == null) {
        break missingId;
      }

      id = R.id.progressBar2;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.progressBar2);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textViewPlaceHolder;
      TextView placeHolderText = (TextView) ViewBindings.findChildViewById(rootView, R.id.textViewPlaceHolder);
      if (placeHolderText == null) {
        break missingId;
      }

      // The root cast requires the inflated root to be a RelativeLayout.
      return new ImportContactBinding((RelativeLayout) rootView, contactRecyclerView, fastScroller,
          sectionTitleIndicator, placeHolderLayout, progressBar, placeHolderText);
    }
    // getResourceName gives the package:type/entry name of whichever id the failed step left, such
    // as id/progressBar2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

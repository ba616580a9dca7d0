/*
 * Wraps the views of one inflated screen layout in a single object of typed, non-null references,
 * so callers can reach them without repeated lookups. The static inflate methods build the tree
 * from the fragment_book_of_business_o_c layout and pass its root to bind. bind finds each child
 * by resource ID in a fixed order and hands them all to the private constructor. bind can also be
 * called on a tree inflated elsewhere. The root must be a CoordinatorLayout and every listed ID
 * must be present under it, or bind throws instead of returning a partial object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import io.pridevia.lionecapital.R;

public final class BookOfBusinessOcBinding {
  public final TextView activeBorrowers;

  public final ConstraintLayout addLead;

  public final TextView addLeadText;

  /**
   * Is the same object as the root view, because bind casts rootView itself instead of looking up
   * a child, so this field and getRoot return one instance.
   */
  public final CoordinatorLayout container;

  public final LinearLayout filters;

  public final ConstraintLayout floatingMenu;

  /**
   * Bound from the ID fragmentHomeLenderLenderDownArrowImageView; this field and the next two use
   * shorter names than their IDs, so search by ID when tracing them to the layout.
   */
  public final ImageView lenderDownArrow;

  public final TextView lenderName;

  public final LinearLayout lenderNameLayout;

  /**
   * Bound from the ID guideline12.
   */
  public final Guideline guideline;

  public final LinearLayout hasContentLayout;

  public final ImageView imageView8;

  public final ImageView imageViewArrow;

  public final ImageView imageViewEmptyTitle;

  public final TextView inactiveBorrowers;

  public final RelativeLayout noContentLayout;

  public final RecyclerView recyclerView;

  public final View separator;

  /**
   * Bound from the ID sideIndexLinearLayout.
   */
  public final LinearLayout sideIndexLayout;

  /**
   * Bound from the ID swActivityBorrowers.
   */
  public final LinearLayout swActivityBorrowersLayout;

  public final SwipeRefreshLayout swipeRefreshLayout;

  public final TextView textViewEmptyTitleEnd;

  public final TextView textViewEmptyTitleStart;

  /**
   * Top of the bound tree, kept private and reached only through getRoot.
   */
  private final CoordinatorLayout rootView;

  /**
   * Private, so instances come only from bind, which passes a non-null view for every argument.
   * Many parameters share a type, so swapping two TextViews in the call inside bind would still
   * compile but bind the wrong views; keep this list, the assignments and that call aligned.
   */
  private BookOfBusinessOcBinding(
      CoordinatorLayout rootView,
      TextView activeBorrowers,
      ConstraintLayout addLead,
      TextView addLeadText,
      CoordinatorLayout container,
      LinearLayout filters,
      ConstraintLayout floatingMenu,
      ImageView lenderDownArrow,
      TextView lenderName,
      LinearLayout lenderNameLayout,
      Guideline guideline,
      LinearLayout hasContentLayout,
      ImageView imageView8,
      ImageView imageViewArrow,
      ImageView imageViewEmptyTitle,
      TextView inactiveBorrowers,
      RelativeLayout noContentLayout,
      RecyclerView recyclerView,
      View separator,
      LinearLayout sideIndexLayout,
      LinearLayout swActivityBorrowersLayout,
      SwipeRefreshLayout swipeRefreshLayout,
      TextView textViewEmptyTitleEnd,
      TextView textViewEmptyTitleStart) {
    this.rootView = rootView;
    this.activeBorrowers = activeBorrowers;
    this.addLead = addLead;
    this.addLeadText = addLeadText;
    this.container = container;
    this.filters = filters;
    this.floatingMenu = floatingMenu;
    this.lenderDownArrow = lenderDownArrow;
    this.lenderName = lenderName;
    this.lenderNameLayout = lenderNameLayout;
    this.guideline = guideline;
    this.hasContentLayout = hasContentLayout;
    this.imageView8 = imageView8;
    this.imageViewArrow = imageViewArrow;
    this.imageViewEmptyTitle = imageViewEmptyTitle;
    this.inactiveBorrowers = inactiveBorrowers;
    this.noContentLayout = noContentLayout;
    this.recyclerView = recyclerView;
    this.separator = separator;
    this.sideIndexLayout = sideIndexLayout;
    this.swActivityBorrowersLayout = swActivityBorrowersLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.textViewEmptyTitleEnd = textViewEmptyTitleEnd;
    this.textViewEmptyTitleStart = textViewEmptyTitleStart;
  }

  /**
   * Returns the top of the bound tree, which is the same object as container.
   */
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up each required child by ID in declaration order and stops at the first one that is
   * absent. If both active_borrowers and add_lead are missing, only active_borrowers is named in
   * the error. A binding is returned only when every lookup succeeds.
   */
  public static BookOfBusinessOcBinding bind(View rootView) {
    // Holds the ID of the view being looked up so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out of this labelled block, which skips the return and falls
    // through to the throw below with id still holding the view that was not found.
    missingId: {
      id = R.id.active_borrowers;
      TextView activeBorrowers = ViewBindings.findChildViewById(rootView, id);
      if (activeBorrowers == null) {
        break missingId;
      }

      id = R.id.add_lead;
      ConstraintLayout addLead = ViewBindings.findChildViewById(rootView, id);
      if (addLead == null) {
        break missingId;
      }

      id = R.id.addLeadText;
      TextView addLeadText = ViewBindings.findChildViewById(rootView, id);
      if (addLeadText == null) {
        break missingId;
      }

      // No lookup is made here because the root serves as container. The cast throws
      // ClassCastException if the root is not a CoordinatorLayout. Because the cast runs before
      // filters is checked, a wrong root type is reported that way, not as a missing view, once
      // the first three lookups succeed.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = R.id.filters;
      LinearLayout filters = ViewBindings.findChildViewById(rootView, id);
      if (filters == null) {
        break missingId;
      }

      id = R.id.floating_menu;
      ConstraintLayout floatingMenu = ViewBindings.findChildViewById(rootView, id);
      if (floatingMenu == null) {
        break missingId;
      }

      id = R.id.fragmentHomeLenderLenderDownArrowImageView;
      ImageView lenderDownArrow = ViewBindings.findChildViewById(rootView, id);
      if (lenderDownArrow == null) {
        break missingId;
      }

      id = R.id.fragmentHomeLenderLenderNameTextView;
      TextView lenderName = ViewBindings.findChildViewById(rootView, id);
      if (lenderName == null) {
        break missingId;
      }

      id = R.id.fragmentHomeLenderNameLayoutOC;
      LinearLayout lenderNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (lenderNameLayout == null) {
        break missingId;
      }

      id = R.id.guideline12;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.hasContentLayout;
      LinearLayout hasContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (hasContentLayout == null) {
        break missingId;
      }

      id = R.id.imageView8;
      ImageView imageView8 = ViewBindings.findChildViewById(rootView, id);
      if (imageView8 == null) {
        break missingId;
      }

      id = R.id.imageViewArrow;
      ImageView imageViewArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageViewArrow == null) {
        break missingId;
      }

      id = R.id.imageViewEmptyTitle;
      ImageView imageViewEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (imageViewEmptyTitle == null) {
        break missingId;
      }

      id = R.id.inactive_borrowers;
      TextView inactiveBorrowers = ViewBindings.findChildViewById(rootView, id);
      if (inactiveBorrowers == null) {
        break missingId;
      }

      id = R.id.noContentLayout;
      RelativeLayout noContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (noContentLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.separator;
      // Typed as plain View, so any widget class with this ID is accepted. The other lookups are
      // assigned to narrower types and throw ClassCastException if the layout uses an incompatible
      // class for their ID.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.sideIndexLinearLayout;
      LinearLayout sideIndexLayout = ViewBindings.findChildViewById(rootView, id);
      if (sideIndexLayout == null) {
        break missingId;
      }

      id = R.id.swActivityBorrowers;
      LinearLayout swActivityBorrowersLayout = ViewBindings.findChildViewById(rootView, id);
      if (swActivityBorrowersLayout == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.textViewEmptyTitleEnd;
      TextView textViewEmptyTitleEnd = ViewBindings.findChildViewById(rootView, id);
      if (textViewEmptyTitleEnd == null) {
        break missingId;
      }

      id = R.id.textViewEmptyTitleStart;
      TextView textViewEmptyTitleStart = ViewBindings.findChildViewById(rootView, id);
      if (textViewEmptyTitleStart == null) {
        break missingId;
      }

      // The root is cast again here; container and this first argument refer to the same object.
      return new BookOfBusinessOcBinding((CoordinatorLayout) rootView, activeBorrowers, addLead,
          addLeadText, container, filters, floatingMenu, lenderDownArrow, lenderName,
          lenderNameLayout, guideline, hasContentLayout, imageView8, imageViewArrow,
          imageViewEmptyTitle, inactiveBorrowers, noContentLayout, recyclerView, separator,
          sideIndexLayout, swActivityBorrowersLayout, swipeRefreshLayout, textViewEmptyTitleEnd,
          textViewEmptyTitleStart);
    }
    // Turns the numeric ID into its full resource name, such as package:id/add_lead, so the
    // message names the layout entry instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates with no parent, so the new root gets no layout params from a parent and is not
   * attached anywhere.
   */
  public static BookOfBusinessOcBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used during inflation only to supply layout params, and attachment happens
   * afterwards through addView. parent must be non-null when attachToParent is true.
   */
  public static BookOfBusinessOcBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes inflate return the layout's own root. With true it would return parent,
    // and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_book_of_business_o_c, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

/*
 * Wraps the inflated co-borrower chooser layout in an object whose final fields hold its title
 * text, add text, list, separator view and a nested binding for its button row. Callers get an
 * instance from either inflate method, which inflates the layout and passes its root to bind, or
 * by calling bind on a root view they already hold. bind looks up each required child by id in a
 * fixed order and builds the instance only when all of them are present. Otherwise the first
 * missing id is converted to its resource name and thrown.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import io.pridevia.lionecapital.R;

/**
 * A view binding for the view layout/activity_choose_co_borrowers_template.xml.
 */
public final class ActivityChooseCoBorrowersTemplateBinding {
  /**
   * The root view of layout/activity_choose_co_borrowers_template.xml.
   */
  private final ConstraintLayout rootView;

  /**
   * The binding for the view R.id.addCoBorrowersTextViewTemplate.
   */
  public final TextView addCoBorrowersText;

  /**
   * The binding for the view R.id.buttonLinearLayoutChooseCoTemplateChoose.
   */
  public final ChooseCoTemplateButtonsBinding chooseCoButtons;

  /**
   * The binding for the view R.id.pageTitleTextView.
   */
  public final TextView pageTitleText;

  /**
   * The binding for the view R.id.rvTemplateChooseCo.
   */
  public final RecyclerView chooseCoRecyclerView;

  /**
   * The binding for the view R.id.view2.
   */
  public final View separator;

  /**
   * The constructor is private, so an instance can only come from bind, which has already found
   * every argument under the root before it gets here.
   */
  private ActivityChooseCoBorrowersTemplateBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addCoBorrowersTextView,
      @NonNull ChooseCoTemplateButtonsBinding chooseCoButtons, @NonNull TextView pageTitleText,
      @NonNull RecyclerView chooseCoRecyclerView, @NonNull View separator) {
    this.rootView = rootView;
    this.addCoBorrowersText = addCoBorrowersTextView;
    this.chooseCoButtons = chooseCoButtons;
    this.pageTitleText = pageTitleText;
    this.chooseCoRecyclerView = chooseCoRecyclerView;
    this.separator = separator;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseCoBorrowersTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseCoBorrowersTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, with the parent, if given, only supplying layout
    // params. Attaching is done by hand below, so bind receives the layout's own root either way.
    View root = inflater.inflate(R.layout.activity_choose_co_borrowers_template, parent, false);
    // When attachToParent is true, the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseCoBorrowersTemplateBinding bind(@NonNull View rootView) {
    // id holds the view being looked up; it is reported if that view is missing.
    int id;
    // Each lookup first stores its id, so a break out of this block leaves id naming the first
    // view that was not found. For example, if the title view is absent, id is
    // R.id.pageTitleTextView when the code after the block runs.
    missingId: {
      id = R.id.addCoBorrowersTextViewTemplate;
      TextView addCoBorrowersTextView = ViewBindings.findChildViewById(rootView, R.id.addCoBorrowersTextViewTemplate);
      if (addCoBorrowersTextView == null) {
        break missingId;
      }

      id = R.id.buttonLinearLayoutChooseCoTemplateChoose;
      View buttonLinearLayoutChooseCoTemplateChoose = ViewBindings.findChildViewById(rootView, R.id.buttonLinearLayoutChooseCoTemplateChoose);
      if (buttonLinearLayoutChooseCoTemplateChoose == null) {
        break missingId;
      }
      // The button row's binding is built from the container found under this id, not from the
      // root.
      ChooseCoTemplateButtonsBinding chooseCoButtons = ChooseCoTemplateButtonsBinding.bind(buttonLinearLayoutChooseCoTemplateChoose);

      id = R.id.pageTitleTextView;
      TextView pageTitleText = ViewBindings.findChildViewById(rootView, R.id.pageTitleTextView);
      if (pageTitleText == null) {
        break missingId;
      }

      id = R.id.rvTemplateChooseCo;
      RecyclerView chooseCoRecyclerView = ViewBindings.findChildViewById(rootView, R.id.rvTemplateChooseCo);
      if (chooseCoRecyclerView == null) {
        break missingId;
      }

      id = R.id.view2;
      View separator = ViewBindings.findChildViewById(rootView, R.id.view2);
      if (separator == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException even though
      // every child was found.
      return new ActivityChooseCoBorrowersTemplateBinding((ConstraintLayout) rootView,
          addCoBorrowersTextView, chooseCoButtons, pageTitleText, chooseCoRecyclerView, separator);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

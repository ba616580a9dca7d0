/*
 * Gives typed access to the views of the fragment_loan_landing layout, whose root is a ScrollView.
 * Either inflate overload builds the tree from that layout and passes its root to bind. bind
 * resolves each of the forty required children by id, one after another, and constructs the
 * binding only when every lookup succeeds. The first missing id ends the sequence and is reported
 * by name in a NullPointerException. The instance's fields are final and keep the references for
 * as long as the caller holds it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import io.pridevia.lionecapital.R;

/**
 * Constructed only by bind through the private constructor, so every instance has all forty view
 * fields non-null at creation.
 */
public final class FragmentLoanLandingBinding {
  /**
   * Typed as ScrollView because bind casts the passed view to that type after the lookups. getRoot
   * hands it to whatever hosts the layout.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView Closing_Date;

  @NonNull
  public final TextView MytaskTitle;

  /**
   * Occupancy and the lower-case occupancy field are separate fields bound to ids that differ only
   * in letter case. Each is looked up on its own, so renaming either id in the layout breaks only
   * that lookup.
   */
  @NonNull
  public final TextView Occupancy;

  @NonNull
  public final TextView PropertyType;

  @NonNull
  public final TextView cashOut;

  @NonNull
  public final TextView cashOutTitle;

  @NonNull
  public final TextView cashOutTitle3;

  @NonNull
  public final ConstraintLayout clTasks;

  /**
   * g33 and g66 are typed as ConstraintLayout Guideline. bind still requires both to be present,
   * even though such views draw nothing.
   */
  @NonNull
  public final Guideline g33;

  @NonNull
  public final Guideline g66;

  @NonNull
  public final TextView interestRate;

  @NonNull
  public final TextView interestRateTitle;

  @NonNull
  public final Button keppGoingTasks;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final TextView loanAddress;

  @NonNull
  public final TextView loanAmount;

  @NonNull
  public final TextView loanDate;

  @NonNull
  public final CardView loanInfo;

  @NonNull
  public final TextView loanProduct;

  @NonNull
  public final TextView occupancy;

  @NonNull
  public final RecyclerView rvLoanOfficers;

  @NonNull
  public final RecyclerView rvTask;

  /**
   * The three separator fields are typed as plain View, so any widget class under those ids
   * satisfies the lookup without a cast failure.
   */
  @NonNull
  public final View separatorTasks;

  @NonNull
  public final View separatorv1;

  @NonNull
  public final View separatorv2;

  @NonNull
  public final RecyclerView steps;

  @NonNull
  public final TextView taskToFocus;

  @NonNull
  public final CardView tasks;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView titleLoanAmount;

  @NonNull
  public final TextView titleLoanProduct;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNoTaskDescr;

  @NonNull
  public final TextView tvNoTaskTitle;

  @NonNull
  public final TextView tvOccupancy;

  @NonNull
  public final TextView tvPropertyType;

  @NonNull
  public final TextView tvPurchasePrice;

  @NonNull
  public final TextView tvTypeLoanPropuse;

  /**
   * Arguments map one-to-one onto the fields. The call in bind must pass them in this exact order:
   * most share the type TextView, so a swap would compile but attach the wrong views.
   */
  private FragmentLoanLandingBinding(@NonNull ScrollView rootView,
      @NonNull TextView Closing_Date, @NonNull TextView MytaskTitle, @NonNull TextView Occupancy,
      @NonNull TextView PropertyType, @NonNull TextView cashOut, @NonNull TextView cashOutTitle,
      @NonNull TextView cashOutTitle3, @NonNull ConstraintLayout clTasks, @NonNull Guideline g33,
      @NonNull Guideline g66, @NonNull TextView interestRate, @NonNull TextView interestRateTitle,
      @NonNull Button keppGoingTasks, @NonNull LinearLayout linearLayout2,
      @NonNull LinearLayout linearLayout3, @NonNull TextView loanAddress,
      @NonNull TextView loanAmount, @NonNull TextView loanDate, @NonNull CardView loanInfo,
      @NonNull TextView loanProduct, @NonNull TextView occupancy,
      @NonNull RecyclerView rvLoanOfficers, @NonNull RecyclerView rvTask,
      @NonNull View separatorTasks, @NonNull View separatorv1, @NonNull View separatorv2,
      @NonNull RecyclerView steps, @NonNull TextView taskToFocus, @NonNull CardView tasks,
      @NonNull TextView textView10, @NonNull TextView textView9, @NonNull TextView titleLoanAmount,
      @NonNull TextView titleLoanProduct, @NonNull TextView tvName, @NonNull TextView tvNoTaskDescr,
      @NonNull TextView tvNoTaskTitle, @NonNull TextView tvOccupancy,
      @NonNull TextView tvPropertyType, @NonNull TextView tvPurchasePrice,
      @NonNull TextView tvTypeLoanPropuse) {
    this.rootView = rootView;
    this.Closing_Date = Closing_Date;
    this.MytaskTitle = MytaskTitle;
    this.Occupancy = Occupancy;
    this.PropertyType = PropertyType;
    this.cashOut = cashOut;
    this.cashOutTitle = cashOutTitle;
    this.cashOutTitle3 = cashOutTitle3;
    this.clTasks = clTasks;
    this.g33 = g33;
    this.g66 = g66;
    this.interestRate = interestRate;
    this.interestRateTitle = interestRateTitle;
    this.keppGoingTasks = keppGoingTasks;
    this.linearLayout2 = linearLayout2;
    this.linearLayout3 = linearLayout3;
    this.loanAddress = loanAddress;
    this.loanAmount = loanAmount;
    this.loanDate = loanDate;
    this.loanInfo = loanInfo;
    this.loanProduct = loanProduct;
    this.occupancy = occupancy;
    this.rvLoanOfficers = rvLoanOfficers;
    this.rvTask = rvTask;
    this.separatorTasks = separatorTasks;
    this.separatorv1 = separatorv1;
    this.separatorv2 = separatorv2;
    this.steps = steps;
    this.taskToFocus = taskToFocus;
    this.tasks = tasks;
    this.textView10 = textView10;
    this.textView9 = textView9;
    this.titleLoanAmount = titleLoanAmount;
    this.titleLoanProduct = titleLoanProduct;
    this.tvName = tvName;
    this.tvNoTaskDescr = tvNoTaskDescr;
    this.tvNoTaskTitle = tvNoTaskTitle;
    this.tvOccupancy = tvOccupancy;
    this.tvPropertyType = tvPropertyType;
    this.tvPurchasePrice = tvPurchasePrice;
    this.tvTypeLoanPropuse = tvTypeLoanPropuse;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent and no attachment. LayoutInflater ignores the root element's
   * layout attributes when inflating without a parent.
   */
  @NonNull
  public static FragmentLoanLandingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, as addView is called on it directly. The inflater
   * is always told not to attach, so it returns the layout root itself. When a parent is given, it
   * still supplies layout params for that root.
   */
  @NonNull
  public static FragmentLoanLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_loan_landing, parent, false);
    if (attachToParent) {
      // The view joins the parent before bind runs, so if bind throws, the view stays added.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the forty children in declaration order. A view present under an id but of another
   * class fails at its assignment with ClassCastException rather than with the missing-id error.
   */
  @NonNull
  public static FragmentLoanLandingBinding bind(@NonNull View rootView) {
    // Each missing view breaks out to the error below, with id holding its resource id.
    int id;
    missingId: {
      // Each step overwrites id before searching, so when control breaks out, id names exactly the
      // view whose lookup failed.
      id = R.id.Closing_Date;
      TextView Closing_Date = ViewBindings.findChildViewById(rootView, id);
      if (Closing_Date == null) {
        break missingId;
      }

      id = R.id.MytaskTitle;
      TextView MytaskTitle = ViewBindings.findChildViewById(rootView, id);
      if (MytaskTitle == null) {
        break missingId;
      }

      id = R.id.Occupancy;
      TextView Occupancy = ViewBindings.findChildViewById(rootView, id);
      if (Occupancy == null) {
        break missingId;
      }

      id = R.id.PropertyType;
      TextView PropertyType = ViewBindings.findChildViewById(rootView, id);
      if (PropertyType == null) {
        break missingId;
      }

      id = R.id.cashOut;
      TextView cashOut = ViewBindings.findChildViewById(rootView, id);
      if (cashOut == null) {
        break missingId;
      }

      id = R.id.cashOutTitle;
      TextView cashOutTitle = ViewBindings.findChildViewById(rootView, id);
      if (cashOutTitle == null) {
        break missingId;
      }

      id = R.id.cashOutTitle3;
      TextView cashOutTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (cashOutTitle3 == null) {
        break missingId;
      }

      id = R.id.clTasks;
      ConstraintLayout clTasks = ViewBindings.findChildViewById(rootView, id);
      if (clTasks == null) {
        break missingId;
      }

      id = R.id.g33;
      Guideline g33 = ViewBindings.findChildViewById(rootView, id);
      if (g33 == null) {
        break missingId;
      }

      id = R.id.g66;
      Guideline g66 = ViewBindings.findChildViewById(rootView, id);
      if (g66 == null) {
        break missingId;
      }

      id = R.id.interestRate;
      TextView interestRate = ViewBindings.findChildViewById(rootView, id);
      if (interestRate == null) {
        break missingId;
      }

      id = R.id.interestRateTitle;
      TextView interestRateTitle = ViewBindings.findChildViewById(rootView, id);
      if (interestRateTitle == null) {
        break missingId;
      }

      id = R.id.keppGoingTasks;
      Button keppGoingTasks = ViewBindings.findChildViewById(rootView, id);
      if (keppGoingTasks == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.loanAddress;
      TextView loanAddress = ViewBindings.findChildViewById(rootView, id);
      if (loanAddress == null) {
        break missingId;
      }

      id = R.id.loanAmount;
      TextView loanAmount = ViewBindings.findChildViewById(rootView, id);
      if (loanAmount == null) {
        break missingId;
      }

      id = R.id.loanDate;
      TextView loanDate = ViewBindings.findChildViewById(rootView, id);
      if (loanDate == null) {
        break missingId;
      }

      // loanInfo and tasks are androidx CardView, not a framework widget, so the layout must use
      // that class or the assignment fails with ClassCastException.
      id = R.id.loanInfo;
      CardView loanInfo = ViewBindings.findChildViewById(rootView, id);
      if (loanInfo == null) {
        break missingId;
      }

      id = R.id.loanProduct;
      TextView loanProduct = ViewBindings.findChildViewById(rootView, id);
      if (loanProduct == null) {
        break missingId;
      }

      id = R.id.occupancy;
      TextView occupancy = ViewBindings.findChildViewById(rootView, id);
      if (occupancy == null) {
        break missingId;
      }

      // Three RecyclerView fields are resolved here, at rvTask and at steps. bind only locates
      // them and sets no adapter or layout manager.
      id = R.id.rvLoanOfficers;
      RecyclerView rvLoanOfficers = ViewBindings.findChildViewById(rootView, id);
      if (rvLoanOfficers == null) {
        break missingId;
      }

      id = R.id.rvTask;
      RecyclerView rvTask = ViewBindings.findChildViewById(rootView, id);
      if (rvTask == null) {
        break missingId;
      }

      // With View as the target type, these separator lookups only check that something exists
      // under each id.
      id = R.id.separatorTasks;
      View separatorTasks = ViewBindings.findChildViewById(rootView, id);
      if (separatorTasks == null) {
        break missingId;
      }

      id = R.id.separatorv1;
      View separatorv1 = ViewBindings.findChildViewById(rootView, id);
      if (separatorv1 == null) {
        break missingId;
      }

      id = R.id.separatorv2;
      View separatorv2 = ViewBindings.findChildViewById(rootView, id);
      if (separatorv2 == null) {
        break missingId;
      }

      id = R.id.steps;
      RecyclerView steps = ViewBindings.findChildViewById(rootView, id);
      if (steps == null) {
        break missingId;
      }

      id = R.id.taskToFocus;
      TextView taskToFocus = ViewBindings.findChildViewById(rootView, id);
      if (taskToFocus == null) {
        break missingId;
      }

      // tasks, clTasks and rvTask are distinct ids of different classes, and each must resolve on
      // its own.
      id = R.id.tasks;
      CardView tasks = ViewBindings.findChildViewById(rootView, id);
      if (tasks == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.titleLoanAmount;
      TextView titleLoanAmount = ViewBindings.findChildViewById(rootView, id);
      if (titleLoanAmount == null) {
        break missingId;
      }

      id = R.id.titleLoanProduct;
      TextView titleLoanProduct = ViewBindings.findChildViewById(rootView, id);
      if (titleLoanProduct == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNoTaskDescr;
      TextView tvNoTaskDescr = ViewBindings.findChildViewById(rootView, id);
      if (tvNoTaskDescr == null) {
        break missingId;
      }

      id = R.id.tvNoTaskTitle;
      TextView tvNoTaskTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNoTaskTitle == null) {
        break missingId;
      }

      id = R.id.tvOccupancy;
      TextView tvOccupancy = ViewBindings.findChildViewById(rootView, id);
      if (tvOccupancy == null) {
        break missingId;
      }

      id = R.id.tvPropertyType;
      TextView tvPropertyType = ViewBindings.findChildViewById(rootView, id);
      if (tvPropertyType == null) {
        break missingId;
      }

      id = R.id.tvPurchasePrice;
      TextView tvPurchasePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchasePrice == null) {
        break missingId;
      }

      // Last required child. Passing this check means all forty lookups succeeded.
      id = R.id.tvTypeLoanPropuse;
      TextView tvTypeLoanPropuse = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeLoanPropuse == null) {
        break missingId;
      }

      // The ScrollView cast runs only after every child lookup, so a layout with the wrong root
      // type fails here with ClassCastException, not with the missing-view error.
      return new FragmentLoanLandingBinding((ScrollView) rootView, Closing_Date, MytaskTitle,
          Occupancy, PropertyType, cashOut, cashOutTitle, cashOutTitle3, clTasks, g33, g66,
          interestRate, interestRateTitle, keppGoingTasks, linearLayout2, linearLayout3, loanAddress,
          loanAmount, loanDate, loanInfo, loanProduct, occupancy, rvLoanOfficers, rvTask,
          separatorTasks, separatorv1, separatorv2, steps, taskToFocus, tasks, textView10, textView9,
          titleLoanAmount, titleLoanProduct, tvName, tvNoTaskDescr, tvNoTaskTitle, tvOccupancy,
          tvPropertyType, tvPurchasePrice, tvTypeLoanPropuse);
    }
    // getResourceName turns the numeric id into a package:type/entry name for the message. It
    // throws Resources.NotFoundException for an id the resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

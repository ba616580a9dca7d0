/*
 * Gives typed access to the view_loan_folder_task_quotes layout, a ConstraintLayout with two
 * AppCompatButton controls, a Guideline, two images, a task name text and a separator. inflate
 * creates the tree and passes it to bind, which resolves seven children by id in a fixed order and
 * throws on the first absent one. Several fields have names that differ from their ids, so the ids
 * in bind, not the field names, decide which views are bound.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import io.pridevia.lionecapital.R;

public final class RenneRoTaskQuotesBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from R.id.BtnBuy; shopButton below comes from R.id.BtnShop.
   */
  @NonNull
  public final AppCompatButton buyButton;

  @NonNull
  public final AppCompatButton shopButton;

  /**
   * Bound from R.id.gv; a Guideline only positions other children inside a ConstraintLayout and
   * draws nothing itself.
   */
  @NonNull
  public final Guideline guideline;

  /**
   * Bound from R.id.ivProgressive.
   */
  @NonNull
  public final ImageView progressiveImage;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView taskName;

  /**
   * Bound from R.id.taskType, not from an id named after the field.
   */
  @NonNull
  public final ImageView taskTypeIcon;

  private RenneRoTaskQuotesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buyButton, @NonNull AppCompatButton shopButton,
      @NonNull Guideline guideline, @NonNull ImageView progressiveImage, @NonNull View separator,
      @NonNull TextView taskName, @NonNull ImageView taskTypeIcon) {
    this.rootView = rootView;
    this.buyButton = buyButton;
    this.shopButton = shopButton;
    this.guideline = guideline;
    this.progressiveImage = progressiveImage;
    this.separator = separator;
    this.taskName = taskName;
    this.taskTypeIcon = taskTypeIcon;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenneRoTaskQuotesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenneRoTaskQuotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource name differs from the class name; the layout must keep the seven ids
    // used in bind, or bind throws.
    View root = inflater.inflate(R.layout.view_loan_folder_task_quotes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenneRoTaskQuotesBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below.
    int id;
    missingId: {
      // If BtnBuy exists but BtnShop does not, id holds R.id.BtnShop when the block is left, so
      // the message names that id.
      id = R.id.BtnBuy;
      AppCompatButton buyButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.BtnShop;
      AppCompatButton shopButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (shopButton == null) {
        break missingId;
      }

      id = R.id.gv;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.ivProgressive;
      ImageView progressiveImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (progressiveImage == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.taskName;
      TextView taskName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (taskName == null) {
        break missingId;
      }

      id = R.id.taskType;
      ImageView taskTypeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (taskTypeIcon == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all
      // seven lookups have passed.
      return new RenneRoTaskQuotesBinding((ConstraintLayout) rootView, buyButton, shopButton,
          guideline, progressiveImage, separator, taskName, taskTypeIcon);
    }
    // Reached only through a break, so id is always the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the view_add_new_task_item layout, rooted in a LinearLayout, to six typed child fields
 * through the same inflate-then-bind path. inflate creates the tree, bind finds each child by id,
 * and the private constructor stores them with the root. Field names match the ids they come from,
 * capitalised AddNewTemplate included. A missing child stops bind with a NullPointerException
 * naming its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;

import io.pridevia.lionecapital.R;

public final class AddNewTaskItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout AddNewTemplate;

  /**
   * Typed as the ConstraintLayout Guideline; the cast in bind throws ClassCastException if the
   * view with id guideline2 is of another class.
   */
  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final TextView textView2;

  private AddNewTaskItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout AddNewTemplate, @NonNull Guideline guideline2,
      @NonNull ImageView imageView2, @NonNull ImageView imageView3,
      @NonNull LinearLayout itemLayout, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.AddNewTemplate = AddNewTemplate;
    this.guideline2 = guideline2;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.itemLayout = itemLayout;
    this.textView2 = textView2;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddNewTaskItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddNewTaskItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView call below; with a null parent and attachToParent true,
    // that call throws a NullPointerException.
    View root = inflater.inflate(R.layout.view_add_new_task_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddNewTaskItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out so the error can name its id.
    int id;
    missingId: {
      // Only the first missing child is named, so the order of these lookups decides which id a
      // broken layout reports.
      id = R.id.AddNewTemplate;
      LinearLayout AddNewTemplate = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.AddNewTemplate);
      if (AddNewTemplate == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(rootView, R.id.guideline2);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageView2);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageView3);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.itemLayout;
      LinearLayout itemLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.itemLayout);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView2);
      if (textView2 == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after every child was found.
      return new AddNewTaskItemBinding((LinearLayout) rootView, AddNewTemplate, guideline2,
          imageView2, imageView3, itemLayout, textView2);
    }
    // id still holds the value set just before the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

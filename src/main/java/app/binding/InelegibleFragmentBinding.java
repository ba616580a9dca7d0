/*
 * Binds the fragment_inelegible layout, whose ConstraintLayout root holds a back button, two
 * guidelines, two images, a recycler and four text views. The inflate overloads create the view
 * tree and hand it to bind. bind resolves all ten children by id in a fixed order and passes them
 * to the private constructor, so instances exist only with every field set. A missing id stops
 * binding with a NullPointerException naming that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import io.pridevia.lionecapital.R;


public final class InelegibleFragmentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from id btnBackInelegible. rowBackImageView below comes from id rowBackInelegible.
   */
  @NonNull
  public final Button backInelegibleButton;

  /**
   * Bound from id guideline21, and secondGuideline comes from id guideline22. bind casts both to
   * ConstraintLayout's Guideline type.
   */
  @NonNull
  public final Guideline firstGuideline;

  @NonNull
  public final Guideline secondGuideline;

  /**
   * Bound from id imageView15.
   */
  @NonNull
  public final ImageView firstImageView;

  @NonNull
  public final ImageView rowBackImageView;

  /**
   * Bound from id rvInelegibles.
   */
  @NonNull
  public final RecyclerView inelegiblesRecyclerView;

  /**
   * The four text fields map in order to ids textView16, textView20, textView26 and textView27.
   */
  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final TextView thirdTextView;

  @NonNull
  public final TextView fourthTextView;

  /**
   * Private, so bind is the only path that creates an instance, and it passes no null argument.
   */
  private InelegibleFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button backInelegibleButton, @NonNull Guideline firstGuideline,
      @NonNull Guideline secondGuideline, @NonNull ImageView firstImageView,
      @NonNull ImageView rowBackImageView, @NonNull RecyclerView inelegiblesRecyclerView,
      @NonNull TextView firstTextView, @NonNull TextView secondTextView,
      @NonNull TextView thirdTextView, @NonNull TextView fourthTextView) {
    this.rootView = rootView;
    this.backInelegibleButton = backInelegibleButton;
    this.firstGuideline = firstGuideline;
    this.secondGuideline = secondGuideline;
    this.firstImageView = firstImageView;
    this.rowBackImageView = rowBackImageView;
    this.inelegiblesRecyclerView = inelegiblesRecyclerView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
    this.fourthTextView = fourthTextView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InelegibleFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InelegibleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, and the explicit addView below does any
    // attaching. That step needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_inelegible, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InelegibleFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // All ten lookups must succeed. For example, if only textView26 is missing, the first eight
      // pass, the ninth breaks out with id set to R.id.textView26, and the message names it.
      id = R.id.btnBackInelegible;
      Button backInelegibleButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (backInelegibleButton == null) {
        break missingId;
      }

      id = R.id.guideline21;
      Guideline firstGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (firstGuideline == null) {
        break missingId;
      }

      id = R.id.guideline22;
      Guideline secondGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (secondGuideline == null) {
        break missingId;
      }

      id = R.id.imageView15;
      ImageView firstImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (firstImageView == null) {
        break missingId;
      }

      id = R.id.rowBackInelegible;
      ImageView rowBackImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rowBackImageView == null) {
        break missingId;
      }

      id = R.id.rvInelegibles;
      RecyclerView inelegiblesRecyclerView =
          (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (inelegiblesRecyclerView == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView firstTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.textView20;
      TextView secondTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.textView26;
      TextView thirdTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      id = R.id.textView27;
      TextView fourthTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fourthTextView == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, otherwise this cast throws ClassCastException
      // after every child was found.
      return new InelegibleFragmentBinding((ConstraintLayout) rootView, backInelegibleButton,
          firstGuideline, secondGuideline, firstImageView, rowBackImageView, inelegiblesRecyclerView,
          firstTextView, secondTextView, thirdTextView, fourthTextView);
    }
    // Turns the failing id into its full resource name so the exception shows which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

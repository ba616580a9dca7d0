/*
 * Holds the two buttons and the question text of the R.layout.fragment_lender_question tree as
 * final fields. Instances come only from bind, reached directly or through either inflate
 * overload. bind requires each child to be present and names the first missing one in the
 * exception it throws.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import io.pridevia.lionecapital.R;

/**
 * An object to hold references to the views defined in the corresponding XML layout file. You can
 * create an instance of this class by calling <code>inflate(LayoutInflater)</code> or
 * <code>bind(View)</code>.
 */
public final class LenderQuestionBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button noButton;

  @NonNull
  public final TextView questionText;

  @NonNull
  public final Button yesButton;

  /**
   * Private, so every instance goes through bind and each field is known non-null when a caller
   * sees it.
   */
  private LenderQuestionBinding(@NonNull RelativeLayout rootView, @NonNull Button noButton,
      @NonNull TextView questionText, @NonNull Button yesButton) {
    this.rootView = rootView;
    this.noButton = noButton;
    this.questionText = questionText;
    this.yesButton = yesButton;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LenderQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LenderQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_lender_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LenderQuestionBinding bind(@NonNull View rootView) {
    // The lookups run noButton, questionTextView, yesButton; when more than one is absent, only
    // the first in that order is reported.
    int id;
    missingId: {
      id = R.id.noButton;
      // A null result means no child with this ID was found, and that is what triggers the break.
      Button noButton = ViewBindings.findChildViewById(rootView, R.id.noButton);
      if (noButton == null) {
        break missingId;
      }

      id = R.id.questionTextView;
      TextView questionText = ViewBindings.findChildViewById(rootView, R.id.questionTextView);
      if (questionText == null) {
        break missingId;
      }

      id = R.id.yesButton;
      Button yesButton = ViewBindings.findChildViewById(rootView, R.id.yesButton);
      if (yesButton == null) {
        break missingId;
      }

      return new LenderQuestionBinding((RelativeLayout) rootView, noButton, questionText,
          yesButton);
    }
    // The message joins a fixed prefix with the resource name of id, so a layout lacking yesButton
    // fails with that name appended.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

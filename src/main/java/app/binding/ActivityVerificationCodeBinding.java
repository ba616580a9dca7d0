/*
 * Binds the verification-code layout. It holds the layout's scroll container, hint text, progress
 * bar, two buttons, six numbered sign text views, the row that contains them, and the input field
 * as final fields. inflate builds the layout and passes it to bind, and bind can also run on a
 * tree that already exists. bind looks the views up in a fixed order and throws on the first
 * absent id, naming it, so any binding it returns has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import io.pridevia.lionecapital.R;
import io.pridevia.pridevia.presentation.views.KeyboardAwareEditText;

public final class ActivityVerificationCodeBinding {
  /**
   * Private and returned by getRootView. It is the view bind received, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ScrollView contentScrollView;

  @NonNull
  public final TextView hintTextView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button resendButton;

  @NonNull
  public final TextView sign1TextView;

  @NonNull
  public final TextView sign2TextView;

  @NonNull
  public final TextView sign3TextView;

  @NonNull
  public final TextView sign4TextView;

  @NonNull
  public final TextView sign5TextView;

  @NonNull
  public final TextView sign6TextView;

  /**
   * Filled from the id signsLinearLayout, whose name differs from this field's. Renaming either
   * one means updating the lookup in bind to match.
   */
  @NonNull
  public final LinearLayout signsLayout;

  /**
   * Typed as the app's KeyboardAwareEditText, so the view with this id must be that class or a
   * subclass, or bind fails with a ClassCastException.
   */
  @NonNull
  public final KeyboardAwareEditText verificationEditText;

  @NonNull
  public final Button verifyCodeButton;

  /**
   * Only bind calls this, with every argument already checked for null. The six sign views are all
   * TextView, so two swapped arguments would compile and silently bind the wrong views; the order
   * must match the call in bind.
   */
  private ActivityVerificationCodeBinding(@NonNull RelativeLayout rootView,
      @NonNull ScrollView contentScrollView, @NonNull TextView hintTextView,
      @NonNull ProgressBar progressBar, @NonNull Button resendButton,
      @NonNull TextView sign1TextView, @NonNull TextView sign2TextView,
      @NonNull TextView sign3TextView, @NonNull TextView sign4TextView,
      @NonNull TextView sign5TextView, @NonNull TextView sign6TextView,
      @NonNull LinearLayout signsLayout,
      @NonNull KeyboardAwareEditText verificationEditText, @NonNull Button verifyCodeButton) {
    this.rootView = rootView;
    this.contentScrollView = contentScrollView;
    this.hintTextView = hintTextView;
    this.progressBar = progressBar;
    this.resendButton = resendButton;
    this.sign1TextView = sign1TextView;
    this.sign2TextView = sign2TextView;
    this.sign3TextView = sign3TextView;
    this.sign4TextView = sign4TextView;
    this.sign5TextView = sign5TextView;
    this.sign6TextView = sign6TextView;
    this.signsLayout = signsLayout;
    this.verificationEditText = verificationEditText;
    this.verifyCodeButton = verifyCodeButton;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ActivityVerificationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout parameters during inflation, and addView does the attaching.
   * Passing attachToParent as true with a null parent throws a NullPointerException.
   */
  @NonNull
  public static ActivityVerificationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the layout's own root rather than parent, which is what bind
    // expects.
    View root = inflater.inflate(R.layout.activity_verification_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups stop at the first absent id. For example, if sign4TextView is missing, the seven
   * lookups from contentScrollView through sign3TextView succeed, id stays at R.id.sign4TextView,
   * and the thrown message names that resource.
   */
  @NonNull
  public static ActivityVerificationCodeBinding bind(@NonNull View rootView) {
    // The id of the last lookup names the missing view in the exception.
    int id;
    missingId: {
      id = R.id.contentScrollView;
      ScrollView contentScrollView = ViewBindings.findChildViewById(rootView, id);
      if (contentScrollView == null) {
        break missingId;
      }

      id = R.id.hintTextView;
      TextView hintTextView = ViewBindings.findChildViewById(rootView, id);
      if (hintTextView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.resendButton;
      Button resendButton = ViewBindings.findChildViewById(rootView, id);
      if (resendButton == null) {
        break missingId;
      }

      id = R.id.sign1TextView;
      TextView sign1TextView = ViewBindings.findChildViewById(rootView, id);
      if (sign1TextView == null) {
        break missingId;
      }

      id = R.id.sign2TextView;
      TextView sign2TextView = ViewBindings.findChildViewById(rootView, id);
      if (sign2TextView == null) {
        break missingId;
      }

      id = R.id.sign3TextView;
      TextView sign3TextView = ViewBindings.findChildViewById(rootView, id);
      if (sign3TextView == null) {
        break missingId;
      }

      id = R.id.sign4TextView;
      TextView sign4TextView = ViewBindings.findChildViewById(rootView, id);
      if (sign4TextView == null) {
        break missingId;
      }

      id = R.id.sign5TextView;
      TextView sign5TextView = ViewBindings.findChildViewById(rootView, id);
      if (sign5TextView == null) {
        break missingId;
      }

      id = R.id.sign6TextView;
      TextView sign6TextView = ViewBindings.findChildViewById(rootView, id);
      if (sign6TextView == null) {
        break missingId;
      }

      // The id here is signsLinearLayout, even though the field is called signsLayout.
      id = R.id.signsLinearLayout;
      LinearLayout signsLayout = ViewBindings.findChildViewById(rootView, id);
      if (signsLayout == null) {
        break missingId;
      }

      id = R.id.verificationEditText;
      KeyboardAwareEditText verificationEditText = ViewBindings.findChildViewById(rootView, id);
      if (verificationEditText == null) {
        break missingId;
      }

      id = R.id.verifyCodeButton;
      Button verifyCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeButton == null) {
        break missingId;
      }

      // The cast of rootView runs after all the lookups, so a root that is not a RelativeLayout
      // throws ClassCastException even when every child exists.
      return new ActivityVerificationCodeBinding((RelativeLayout) rootView, contentScrollView,
          hintTextView, progressBar, resendButton, sign1TextView, sign2TextView, sign3TextView,
          sign4TextView, sign5TextView, sign6TextView, signsLayout, verificationEditText,
          verifyCodeButton);
    }
    // getResourceName turns the id into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

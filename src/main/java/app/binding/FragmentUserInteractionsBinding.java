/*
 * Binds the user-interactions layout, whose root is a ScrollView. Its buttons, images, text views,
 * error container and interactions container are held as final fields. inflate builds the layout
 * and passes it to bind, or bind runs on an existing tree. bind checks each child by id in a fixed
 * order and throws on the first missing one, naming it, so any binding it returns has all eleven
 * fields set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import io.pridevia.lionecapital.R;

public final class FragmentUserInteractionsBinding {
  /**
   * Returned by getRootView. It is the view bind received, cast to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnWebSite;

  @NonNull
  public final ImageView connectionImageView;

  @NonNull
  public final TextView connectionNameTextView;

  @NonNull
  public final ImageView imageViewLock;

  @NonNull
  public final LinearLayout interactionsLayout;

  @NonNull
  public final ImageView ivAlert;

  @NonNull
  public final RelativeLayout rlError;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView tvErrorMessage;

  @NonNull
  public final TextView tvErrorTitle;

  /**
   * Only bind calls this, after every lookup succeeded. Several parameters share the ImageView,
   * TextView or Button type, so two swapped arguments would compile and misbind views; the order
   * must match the call in bind.
   */
  private FragmentUserInteractionsBinding(@NonNull ScrollView rootView, @NonNull Button btnWebSite,
      @NonNull ImageView connectionImageView, @NonNull TextView connectionNameTextView,
      @NonNull ImageView imageViewLock, @NonNull LinearLayout interactionsLayout,
      @NonNull ImageView ivAlert, @NonNull RelativeLayout rlError, @NonNull Button submitButton,
      @NonNull TextView textView, @NonNull TextView tvErrorMessage, @NonNull TextView tvErrorTitle) {
    this.rootView = rootView;
    this.btnWebSite = btnWebSite;
    this.connectionImageView = connectionImageView;
    this.connectionNameTextView = connectionNameTextView;
    this.imageViewLock = imageViewLock;
    this.interactionsLayout = interactionsLayout;
    this.ivAlert = ivAlert;
    this.rlError = rlError;
    this.submitButton = submitButton;
    this.textView = textView;
    this.tvErrorMessage = tvErrorMessage;
    this.tvErrorTitle = tvErrorTitle;
  }

  @NonNull
  public ScrollView getRootView() {
    return rootView;
  }

  @NonNull
  public static FragmentUserInteractionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout parameters during inflation, and attaching is done by addView.
   * attachToParent set to true with a null parent throws a NullPointerException. Because attaching
   * precedes bind, a failed bind leaves the root already added to parent.
   */
  @NonNull
  public static FragmentUserInteractionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout's own root rather than parent.
    View root = inflater.inflate(R.layout.fragment_user_interactions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow field order and stop at the first gap. For example, if rlError is missing, the
   * six lookups from btnWebSite through ivAlert succeed, id stays at R.id.rlError, and
   * submitButton and the later views are never checked.
   */
  @NonNull
  public static FragmentUserInteractionsBinding bind(@NonNull View rootView) {
    // The id of the last lookup names the missing view in the exception.
    int id;
    missingId: {
      // The assignment casts the generic result, so a view with this id but of another class
      // throws ClassCastException instead of breaking out.
      id = R.id.btnWebSite;
      Button btnWebSite = ViewBindings.findChildViewById(rootView, id);
      if (btnWebSite == null) {
        break missingId;
      }

      id = R.id.connectionImageView;
      ImageView connectionImageView = ViewBindings.findChildViewById(rootView, id);
      if (connectionImageView == null) {
        break missingId;
      }

      id = R.id.connectionNameTextView;
      TextView connectionNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (connectionNameTextView == null) {
        break missingId;
      }

      id = R.id.imageViewLock;
      ImageView imageViewLock = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLock == null) {
        break missingId;
      }

      id = R.id.interactionsLayout;
      LinearLayout interactionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (interactionsLayout == null) {
        break missingId;
      }

      id = R.id.ivAlert;
      ImageView ivAlert = ViewBindings.findChildViewById(rootView, id);
      if (ivAlert == null) {
        break missingId;
      }

      id = R.id.rlError;
      RelativeLayout rlError = ViewBindings.findChildViewById(rootView, id);
      if (rlError == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tvErrorMessage;
      TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      id = R.id.tvErrorTitle;
      TextView tvErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTitle == null) {
        break missingId;
      }

      // The cast to ScrollView happens only after all lookups, so a root of another class fails
      // here even when every child exists.
      return new FragmentUserInteractionsBinding((ScrollView) rootView, btnWebSite,
          connectionImageView, connectionNameTextView, imageViewLock, interactionsLayout, ivAlert,
          rlError, submitButton, textView, tvErrorMessage, tvErrorTitle);
    }
    // getResourceName turns the id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the linking-account layout, whose root is a PercentRelativeLayout. The layout holds an
 * image, a progress bar, three text views and one plain view as final fields. inflate builds the
 * layout and hands it to bind; bind looks up each child by id in a fixed order and throws on the
 * first absent one, naming it, so any binding it returns is complete.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.viewbinding.ViewBindings;

import io.pridevia.lionecapital.R;

public final class FragmentLinkingAccountBinding {
  /**
   * Returned by getRootView. It is the view bind received, cast to PercentRelativeLayout.
   */
  @NonNull
  private final PercentRelativeLayout rootView;

  @NonNull
  public final ImageView imageViewFunFact;

  @NonNull
  public final ProgressBar linkingProgressBar;

  @NonNull
  public final TextView textViewFunFact;

  @NonNull
  public final TextView textViewFunFactsTitle;

  @NonNull
  public final TextView textViewLinking;

  /**
   * Typed as plain View, so a view of any class with this id is accepted.
   */
  @NonNull
  public final View viewEmpty;

  private FragmentLinkingAccountBinding(@NonNull PercentRelativeLayout rootView,
      @NonNull ImageView imageViewFunFact, @NonNull ProgressBar linkingProgressBar,
      @NonNull TextView textViewFunFact, @NonNull TextView textViewFunFactsTitle,
      @NonNull TextView textViewLinking, @NonNull View viewEmpty) {
    this.rootView = rootView;
    this.imageViewFunFact = imageViewFunFact;
    this.linkingProgressBar = linkingProgressBar;
    this.textViewFunFact = textViewFunFact;
    this.textViewFunFactsTitle = textViewFunFactsTitle;
    this.textViewLinking = textViewLinking;
    this.viewEmpty = viewEmpty;
  }

  @NonNull
  public PercentRelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static FragmentLinkingAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout parameters to the inflater, and addView attaches when asked.
   * Passing attachToParent as true with a null parent throws a NullPointerException. Attaching
   * happens before bind, so a missing child still throws after the root was added.
   */
  @NonNull
  public static FragmentLinkingAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_linking_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * For example, if textViewLinking is absent, the four lookups before it succeed, id stays at
   * R.id.textViewLinking, and viewEmpty is never looked up.
   */
  @NonNull
  public static FragmentLinkingAccountBinding bind(@NonNull View rootView) {
    // The id of the last lookup names the missing view in the exception.
    int id;
    missingId: {
      id = R.id.imageViewFunFact;
      ImageView imageViewFunFact = ViewBindings.findChildViewById(rootView, id);
      if (imageViewFunFact == null) {
        break missingId;
      }

      id = R.id.linkingProgressBar;
      ProgressBar linkingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (linkingProgressBar == null) {
        break missingId;
      }

      id = R.id.textViewFunFact;
      TextView textViewFunFact = ViewBindings.findChildViewById(rootView, id);
      if (textViewFunFact == null) {
        break missingId;
      }

      id = R.id.textViewFunFactsTitle;
      TextView textViewFunFactsTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewFunFactsTitle == null) {
        break missingId;
      }

      id = R.id.textViewLinking;
      TextView textViewLinking = ViewBindings.findChildViewById(rootView, id);
      if (textViewLinking == null) {
        break missingId;
      }

      id = R.id.viewEmpty;
      View viewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty == null) {
        break missingId;
      }

      // The root cast comes after the lookups, so a root of another class throws
      // ClassCastException even when every child exists.
      return new FragmentLinkingAccountBinding((PercentRelativeLayout) rootView, imageViewFunFact,
          linkingProgressBar, textViewFunFact, textViewFunFactsTitle, textViewLinking, viewEmpty);
    }
    // getResourceName gives the readable package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

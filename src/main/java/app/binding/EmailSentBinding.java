/*
 * Binds the email-sent screen layout into one object of final fields. The layout holds a scroll
 * view, an inner linear layout, lender, primary borrower and co-borrower frames with their labels,
 * three separators and a question label. inflate builds the tree from the layout resource and
 * passes its root to bind, and bind may also be called on a root inflated some other way. bind
 * resolves thirteen children in a fixed order, and the object exists only if all of them are
 * found, so every public field can be read without null checks.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import io.pridevia.lionecapital.R;

public final class EmailSentBinding {
  /**
   * Exposed only through getRoot, which returns the same instance that bind received.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout coBorrowerLayout;

  @NonNull
  public final TextView coBorrowerRelationshipTextView;

  @NonNull
  public final View coBorrowerSeparator;

  /**
   * coBorrowerSeparator, coBorrowerSeparator2 and coBorrowerSeparator3 are typed only as View, so
   * callers get no widget-specific methods on them.
   */
  @NonNull
  public final View coBorrowerSeparator2;

  @NonNull
  public final View coBorrowerSeparator3;

  @NonNull
  public final TextView coBorrowerTextView;

  @NonNull
  public final ScrollView contentScrollView;

  @NonNull
  public final LinearLayout emailSentLayout;

  @NonNull
  public final FrameLayout lenderLayout;

  @NonNull
  public final TextView lenderTextView;

  @NonNull
  public final FrameLayout primaryBorrowerLayout;

  @NonNull
  public final TextView primaryBorrowerTextView;

  @NonNull
  public final TextView questionTextView;

  private EmailSentBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout coBorrowerLayout,
      @NonNull TextView coBorrowerRelationshipTextView, @NonNull View coBorrowerSeparator,
      @NonNull View coBorrowerSeparator2, @NonNull View coBorrowerSeparator3,
      @NonNull TextView coBorrowerTextView, @NonNull ScrollView contentScrollView,
      @NonNull LinearLayout emailSentLayout, @NonNull FrameLayout lenderLayout,
      @NonNull TextView lenderTextView, @NonNull FrameLayout primaryBorrowerLayout,
      @NonNull TextView primaryBorrowerTextView, @NonNull TextView questionTextView) {
    this.rootView = rootView;
    this.coBorrowerLayout = coBorrowerLayout;
    this.coBorrowerRelationshipTextView = coBorrowerRelationshipTextView;
    this.coBorrowerSeparator = coBorrowerSeparator;
    this.coBorrowerSeparator2 = coBorrowerSeparator2;
    this.coBorrowerSeparator3 = coBorrowerSeparator3;
    this.coBorrowerTextView = coBorrowerTextView;
    this.contentScrollView = contentScrollView;
    this.emailSentLayout = emailSentLayout;
    this.lenderLayout = lenderLayout;
    this.lenderTextView = lenderTextView;
    this.primaryBorrowerLayout = primaryBorrowerLayout;
    this.primaryBorrowerTextView = primaryBorrowerTextView;
    this.questionTextView = questionTextView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmailSentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmailSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at inflation time, and addView below does the attaching only when
    // attachToParent is true; the parent must then be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_email_sent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmailSentBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Lookups stop at the first missing view. For example, if contentScrollView is absent, the six
    // lookups before it succeed, the six after it are never run, and only that one id is reported.
    missingId: {
      id = R.id.coBorrowerLayout;
      FrameLayout coBorrowerLayout = ViewBindings.findChildViewById(rootView, id);
      if (coBorrowerLayout == null) {
        break missingId;
      }

      id = R.id.coBorrowerRelationshipTextView;
      // Each lookup is cast to the declared type on assignment, so a view found under this id but
      // of another class throws ClassCastException instead of breaking out of the block.
      TextView coBorrowerRelationshipTextView = ViewBindings.findChildViewById(rootView, id);
      if (coBorrowerRelationshipTextView == null) {
        break missingId;
      }

      id = R.id.coBorrowerSeparator;
      View coBorrowerSeparator = ViewBindings.findChildViewById(rootView, id);
      if (coBorrowerSeparator == null) {
        break missingId;
      }

      id = R.id.coBorrowerSeparator2;
      View coBorrowerSeparator2 = ViewBindings.findChildViewById(rootView, id);
      if (coBorrowerSeparator2 == null) {
        break missingId;
      }

      id = R.id.coBorrowerSeparator3;
      View coBorrowerSeparator3 = ViewBindings.findChildViewById(rootView, id);
      if (coBorrowerSeparator3 == null) {
        break missingId;
      }

      id = R.id.coBorrowerTextView;
      TextView coBorrowerTextView = ViewBindings.findChildViewById(rootView, id);
      if (coBorrowerTextView == null) {
        break missingId;
      }

      id = R.id.contentScrollView;
      ScrollView contentScrollView = ViewBindings.findChildViewById(rootView, id);
      if (contentScrollView == null) {
        break missingId;
      }

      id = R.id.emailSentLayout;
      LinearLayout emailSentLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailSentLayout == null) {
        break missingId;
      }

      id = R.id.lenderLayout;
      FrameLayout lenderLayout = ViewBindings.findChildViewById(rootView, id);
      if (lenderLayout == null) {
        break missingId;
      }

      id = R.id.lenderTextView;
      TextView lenderTextView = ViewBindings.findChildViewById(rootView, id);
      if (lenderTextView == null) {
        break missingId;
      }

      id = R.id.primaryBorrowerLayout;
      FrameLayout primaryBorrowerLayout = ViewBindings.findChildViewById(rootView, id);
      if (primaryBorrowerLayout == null) {
        break missingId;
      }

      id = R.id.primaryBorrowerTextView;
      TextView primaryBorrowerTextView = ViewBindings.findChildViewById(rootView, id);
      if (primaryBorrowerTextView == null) {
        break missingId;
      }

      id = R.id.questionTextView;
      TextView questionTextView = ViewBindings.findChildViewById(rootView, id);
      if (questionTextView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root itself is cast here, so a root that is
      // not a RelativeLayout fails with ClassCastException even though all its children were
      // found.
      return new EmailSentBinding((RelativeLayout) rootView, coBorrowerLayout,
          coBorrowerRelationshipTextView, coBorrowerSeparator, coBorrowerSeparator2,
          coBorrowerSeparator3, coBorrowerTextView, contentScrollView, emailSentLayout, lenderLayout,
          lenderTextView, primaryBorrowerLayout, primaryBorrowerTextView, questionTextView);
    }
    // getResourceName turns the numeric id into its full package, type and entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

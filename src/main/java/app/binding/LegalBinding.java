/*
 * Binds the activity_legal layout, a ScrollView root holding a separator and the privacy-policy
 * and terms-of-use rows, to typed fields. inflate builds the tree and passes it to bind, which
 * requires all three children and throws, naming the first missing id.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import io.pridevia.lionecapital.R;

public final class LegalBinding {
  private final ScrollView root;

  /**
   * Plain View, so bind needs no cast for it. It is found under the id
   * financialInstitutionsSeparatorView.
   */
  public final View separatorView;

  public final LinearLayout privacyPolicyLayout;

  public final LinearLayout termsOfUseLayout;

  private LegalBinding(ScrollView root, View separatorView, LinearLayout privacyPolicyLayout,
      LinearLayout termsOfUseLayout) {
    this.root = root;
    this.separatorView = separatorView;
    this.privacyPolicyLayout = privacyPolicyLayout;
    this.termsOfUseLayout = termsOfUseLayout;
  }

  public ScrollView getRoot() {
    return root;
  }

  public static LegalBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaches with addView only when attachToParent is true, which then needs a non-null parent.
   */
  public static LegalBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_legal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LegalBinding bind(View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.financialInstitutionsSeparatorView;
      // No cast here, so any view class under this id is accepted. Only its absence fails.
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.privacyPolicyLayout;
      LinearLayout privacyPolicyLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyLayout == null) {
        break missingId;
      }

      id = R.id.termsOfUseLayout;
      LinearLayout termsOfUseLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (termsOfUseLayout == null) {
        break missingId;
      }

      // A root that is not a ScrollView passes all three lookups and then fails this cast with
      // ClassCastException.
      return new LegalBinding((ScrollView) rootView, separatorView, privacyPolicyLayout,
          termsOfUseLayout);
    }
    // Reports only the first missing id. If both layouts are absent, the message names
    // privacyPolicyLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

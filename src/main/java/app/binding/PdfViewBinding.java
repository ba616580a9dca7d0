/*
 * Binds the activity_pdf_view layout, exposing its RelativeLayout root a second time as
 * contentLayout, along with the FrameLayout found under id fileViewContainer. bind performs one
 * lookup and throws a NullPointerException naming fileViewContainer when it is absent. The inflate
 * overloads only create the tree and delegate to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.pridevia.lionecapital.R;

public final class PdfViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same object as the root returned by getRoot; no separate lookup backs it.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final FrameLayout fileViewContainer;

  private PdfViewBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout contentLayout,
      @NonNull FrameLayout fileViewContainer) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.fileViewContainer = fileViewContainer;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PdfViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdfViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_pdf_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdfViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException before id is ever assigned. The missing-id path can only follow the
      // assignment below.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.fileViewContainer;
      FrameLayout fileViewContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.fileViewContainer);
      if (fileViewContainer == null) {
        break missingId;
      }

      // The second cast repeats the one above and cannot fail here.
      return new PdfViewBinding((RelativeLayout) rootView, contentLayout, fileViewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the activity_info layout, whose root is itself a WebView. bind does no child lookups and
 * stores that one view twice: as the private root returned by getRoot and as the public webView
 * field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.pridevia.lionecapital.R;

public final class InfoBinding {
  @NonNull
  private final WebView rootView;

  @NonNull
  public final WebView webView;

  private InfoBinding(@NonNull WebView rootView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @NonNull
  public WebView getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoBinding bind(@NonNull View rootView) {
    // The only check in bind; a non-null root that is not a WebView fails at the cast below with
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    WebView webView = (WebView) rootView;

    return new InfoBinding((WebView) rootView, webView);
  }
}

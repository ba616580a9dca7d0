package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

/**
 * Binds one included row of the file details screen; the row's root is a LinearLayout.
 */
public final class InfoRowBinding {
  @NonNull
  private final LinearLayout rootView;

  private InfoRowBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoRowBinding bind(@NonNull View rootView) {
    return new InfoRowBinding((LinearLayout) rootView);
  }
}

/*
 * Binds the main drawer layout. The root itself serves as the drawer, the app-bar child is wrapped
 * in its own nested binding, and the navigation view is looked up by id. inflate builds the layout
 * and passes it to bind; bind throws with the name of the first absent id, so any binding it
 * returns has all fields set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;

import io.pridevia.lionecapital.R;

public final class ActivityMainBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Nested binding for the app-bar child, built by AppBarBinding.bind during this class's bind.
   */
  @NonNull
  public final AppBarBinding appBarBinding;

  /**
   * Same object as rootView; no lookup is made for it.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NavigationView navView;

  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull AppBarBinding appBarBinding,
      @NonNull DrawerLayout drawerLayout, @NonNull NavigationView navView) {
    this.rootView = rootView;
    this.appBarBinding = appBarBinding;
    this.drawerLayout = drawerLayout;
    this.navView = navView;
  }

  @NonNull
  public DrawerLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The id of the last lookup names the missing view in the exception.
    int id;
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The nested bind runs before nav_view is looked up. Anything it throws propagates unchanged
      // and does not reach the message below.
      AppBarBinding appBinding = AppBarBinding.bind(appBar);

      // The cast happens here, so a root that is not a DrawerLayout throws ClassCastException
      // before nav_view is checked.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      return new ActivityMainBinding((DrawerLayout) rootView, appBinding, drawerLayout, navView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

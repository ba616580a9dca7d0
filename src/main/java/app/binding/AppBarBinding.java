/*
 * Gathers the app bar, the bottom navigation view and a nested collapsing-toolbar binding from a
 * CoordinatorLayout the caller has already inflated. bind looks up each required child by ID in a
 * fixed order. It stops at the first child that is absent and throws with that child's resource
 * name; otherwise it builds the immutable holder.
 */
package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBindings;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import io.pridevia.lionecapital.R;

public final class AppBarBinding {
    private final CoordinatorLayout rootView;

    public final AppBarLayout appBarLayout;

    public final BottomNavigationView bottomBar;

    /**
     * Holds a second binding built from the collapsing_toolbar child rather than the raw view, so
     * that child's own views are reached through it.
     */
    public final CollapsingToolbarBinding collapsingToolbar;

    private AppBarBinding(CoordinatorLayout rootView, AppBarLayout appBarLayout,
            BottomNavigationView bottomBar,
            CollapsingToolbarBinding collapsingToolbar) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.bottomBar = bottomBar;
        this.collapsingToolbar = collapsingToolbar;
    }

    /**
     * If a child is absent, this throws NullPointerException naming it. A root that is not a
     * CoordinatorLayout passes all three lookups and then fails the final cast with
     * ClassCastException.
     */
    public static AppBarBinding bind(View rootView) {
        // id always holds the view being looked up, so a missing one can be named in the error.
        int id;
        missingId: {
            id = R.id.app_bar_layout;
            AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, R.id.app_bar_layout);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.bottomBar;
            BottomNavigationView bottomBar = (BottomNavigationView) ViewBindings.findChildViewById(rootView, R.id.bottomBar);
            if (bottomBar == null) {
                break missingId;
            }

            id = R.id.collapsing_toolbar;
            View collapsingToolbar = ViewBindings.findChildViewById(rootView, R.id.collapsing_toolbar);
            if (collapsingToolbar == null) {
                break missingId;
            }
            // The nested bind runs only after its child is found, and anything it throws
            // propagates unchanged instead of going through the missingId path.
            CollapsingToolbarBinding binding_collapsingToolbar = CollapsingToolbarBinding.bind(collapsingToolbar);

            return new AppBarBinding((CoordinatorLayout) rootView, appBarLayout, bottomBar,
                    binding_collapsingToolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

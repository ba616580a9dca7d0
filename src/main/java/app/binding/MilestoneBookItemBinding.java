/*
 * Inflates or wraps a milestone item layout rooted in a ConstraintLayout and exposes two image
 * views and two line views as typed fields. inflate hands off to bind, which requires all four
 * children in the order home, left line, line, background. The first missing child is reported by
 * resource name in a NullPointerException, so callers never receive a partial binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import io.pridevia.lionecapital.R;

public final class MilestoneBookItemBinding {
    @NonNull
    public final ImageView home;

    /**
     * This field is filled from R.id.left_line; the field name is the camel-case form of that id.
     */
    @NonNull
    public final View leftLine;

    @NonNull
    public final View line;

    @NonNull
    public final ImageView milestoneBackground;

    private final ConstraintLayout rootView;

    private MilestoneBookItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView home,
            @NonNull View leftLine, @NonNull View line, @NonNull ImageView milestoneBackground) {
        this.rootView = rootView;
        this.home = home;
        this.leftLine = leftLine;
        this.line = line;
        this.milestoneBackground = milestoneBackground;
    }

    @NonNull
    public ConstraintLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static MilestoneBookItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MilestoneBookItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here. The addView call below attaches when asked, which requires
        // parent to be non-null.
        View root = inflater.inflate(R.layout.view_milestones_book_business_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MilestoneBookItemBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, for the error message
        int id;
        missingId: {
            id = R.id.home;
            ImageView home = ViewBindings.findChildViewById(rootView, R.id.home);
            if (home != null) {
                id = R.id.left_line;
                // leftLine and line are typed as plain View, so any view class under those ids is
                // accepted. home and milestoneBackground must be ImageViews, or their assignment
                // throws ClassCastException.
                View leftLine = ViewBindings.findChildViewById(rootView, R.id.left_line);
                if (leftLine != null) {
                    id = R.id.line;
                    View line = ViewBindings.findChildViewById(rootView, R.id.line);
                    if (line != null) {
                        id = R.id.milestoneBackground;
                        ImageView milestoneBackground = ViewBindings.findChildViewById(rootView, R.id.milestoneBackground);
                        if (milestoneBackground != null) {
                            return new MilestoneBookItemBinding((ConstraintLayout) rootView, home, leftLine, line, milestoneBackground);
                        }
                    }
                }
            }
            // This is reached only on a null lookup. If home is absent, id is still R.id.home and
            // none of the other three views is searched.
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

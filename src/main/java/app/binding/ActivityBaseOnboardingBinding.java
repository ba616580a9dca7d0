package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import io.pridevia.lionecapital.R;

/**
 * View binding class for the {@code activity_base_onboarding} layout resource.
 */
public final class ActivityBaseOnboardingBinding {
    /**
     * Root of activity_base_onboarding; getRoot returns this same instance every time.
     */
    private final RelativeLayout rootView;

    /**
     * The view with {@code R.id.backLayout} ID.
     */
    public final LinearLayout backLayout;

    /**
     * The view with {@code R.id.contentLayout} ID.
     */
    public final FrameLayout contentLayout;

    /**
     * The view with {@code R.id.needHelpTextView} ID.
     */
    public final TextView needHelpText;

    private ActivityBaseOnboardingBinding(
        RelativeLayout rootView,
        LinearLayout backLayout,
        FrameLayout contentLayout,
        TextView needHelpText) {
        this.rootView = rootView;
        this.backLayout = backLayout;
        this.contentLayout = contentLayout;
        this.needHelpText = needHelpText;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Binds the given root view, throwing if a required child view is missing.
     */
    public static ActivityBaseOnboardingBinding bind(View view) {
        int id;
        // A break from this block leads to the exception, so the return below runs only when all
        // three children exist.
        missingId: {
        id = R.id.backLayout;
        LinearLayout backLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (backLayout == null) break missingId;

        id = R.id.contentLayout;
        FrameLayout contentLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (contentLayout == null) break missingId;

        id = R.id.needHelpTextView;
        TextView needHelpText = (TextView) ViewBindings.findChildViewById(view, id);
        if (needHelpText == null) break missingId;

        // The root must be a RelativeLayout, or this cast throws ClassCastException after the
        // children were found.
        return new ActivityBaseOnboardingBinding((RelativeLayout) view, backLayout, contentLayout,
            needHelpText);
        }
        // Turns the numeric ID into its resource name so the message names the missing view.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates a new instance of the layout and binds its fields.
     */
    public static ActivityBaseOnboardingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new instance of the layout and binds its fields.
     */
    public static ActivityBaseOnboardingBinding inflate(LayoutInflater inflater, ViewGroup parent,
        boolean attachToParent) {
        // Inflated unattached so bind receives the layout's own root. A null parent gives no
        // parent layout params.
        View root = inflater.inflate(R.layout.activity_base_onboarding, parent, false);
        // A null parent combined with attachToParent true fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

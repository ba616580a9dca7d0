package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import io.pridevia.lionecapital.R;

/**
 * View binding class for the {@code activity_select_file} layout resource.
 */
public final class ActivitySelectFileBinding {
    private final RelativeLayout rootView;

    /**
     * The root view itself.
     */
    public final RelativeLayout rootLayout;

    /**
     * The view with {@code R.id.checkmarkView} ID.
     */
    public final ImageView checkmark;

    /**
     * The view with {@code R.id.dividerView} ID.
     */
    public final View divider;

    /**
     * The view with {@code R.id.fileSelectLayout} ID.
     */
    public final LinearLayout fileSelectLayout;

    /**
     * The view with {@code R.id.fileSelectedTextView} ID.
     */
    public final TextView fileSelectedText;

    /**
     * The view with {@code R.id.fileViewContainer} ID.
     */
    public final FrameLayout fileViewContainer;

    private ActivitySelectFileBinding(
        RelativeLayout rootView,
        RelativeLayout rootLayout,
        ImageView checkmark,
        View divider,
        LinearLayout fileSelectLayout,
        TextView fileSelectedText,
        FrameLayout fileViewContainer) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.checkmark = checkmark;
        this.divider = divider;
        this.fileSelectLayout = fileSelectLayout;
        this.fileSelectedText = fileSelectedText;
        this.fileViewContainer = fileViewContainer;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Binds the given root view, throwing if a required child view is missing.
     */
    public static ActivitySelectFileBinding bind(View view) {
        RelativeLayout rootLayout = (RelativeLayout) view;

        int id;
        // Any break out of this block leads to the exception below; the return runs only when all
        // five children were found.
        missingId: {
        id = R.id.checkmarkView;
        ImageView checkmark = (ImageView) ViewBindings.findChildViewById(view, id);
        if (checkmark == null) break missingId;

        id = R.id.dividerView;
        // Looked up as a plain View, so any view type with this ID is accepted.
        View divider = ViewBindings.findChildViewById(view, id);
        if (divider == null) break missingId;

        id = R.id.fileSelectLayout;
        LinearLayout fileSelectLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (fileSelectLayout == null) break missingId;

        id = R.id.fileSelectedTextView;
        TextView fileSelectedText = (TextView) ViewBindings.findChildViewById(view, id);
        if (fileSelectedText == null) break missingId;

        id = R.id.fileViewContainer;
        FrameLayout fileViewContainer = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (fileViewContainer == null) break missingId;

        // rootLayout is passed twice, so getRoot() and the rootLayout field are the same object.
        return new ActivitySelectFileBinding(rootLayout, rootLayout, checkmark, divider,
            fileSelectLayout, fileSelectedText, fileViewContainer);
        }
        // Only the first missing ID in lookup order is named.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates a new instance of the layout and binds its fields.
     */
    public static ActivitySelectFileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new instance of the layout and binds its fields.
     */
    public static ActivitySelectFileBinding inflate(LayoutInflater inflater, ViewGroup parent,
        boolean attachToParent) {
        // Inflated unattached so bind always receives the layout's own root.
        View root = inflater.inflate(R.layout.activity_select_file, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

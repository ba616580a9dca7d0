/*
 * Wraps the fragment_complete_task_dialog layout's FrameLayout root together with eleven required
 * children: three ImageViews, two Buttons, a Guideline, a LinearLayout and four TextViews. inflate
 * builds the tree and passes its root to bind. bind looks up every child by ID, rejects the tree
 * at the first one absent, and only then constructs the holder. Several field names differ from
 * their IDs, for example headerText is bound from textView4, so trace a field to the layout by the
 * ID in its comment.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import io.pridevia.lionecapital.R;

/**
 * View binding class for the {@code fragment_complete_task_dialog} layout resource.
 */
public final class FragmentCompleteTaskDialogBinding {
    /**
     * This is the view passed to bind, cast to FrameLayout and returned unchanged by getRoot.
     */
    private final FrameLayout rootView;

    /**
     * The view with {@code R.id.btnApproveAllCompleteTask} ID.
     */
    public final ImageView approveAllIcon;

    /**
     * The view with {@code R.id.btnskipCompleteTask} ID.
     */
    public final ImageView skipIcon;

    /**
     * The view with {@code R.id.button_approve_all} ID.
     */
    public final Button approveAllButton;

    /**
     * The view with {@code R.id.button_skip_approvals} ID.
     */
    public final Button skipApprovalsButton;

    /**
     * The view with {@code R.id.guideline8} ID.
     */
    public final Guideline guideline;

    /**
     * The view with {@code R.id.imageView5} ID.
     */
    public final ImageView imageView;

    /**
     * The view with {@code R.id.linearLayout} ID.
     */
    public final LinearLayout containerLayout;

    /**
     * The view with {@code R.id.textView4} ID.
     */
    public final TextView headerText;

    /**
     * The view with {@code R.id.textView6} ID.
     */
    public final TextView bodyText;

    /**
     * The view with {@code R.id.tvCompleteTemplate} ID.
     */
    public final TextView completeTemplateText;

    /**
     * The view with {@code R.id.tvSubCompleteTemplate} ID.
     */
    public final TextView subCompleteTemplateText;

    /**
     * The parameter order matches the argument list in bind. Four parameters are TextViews and
     * three are ImageViews, so swapping two of the same type still compiles but binds the wrong
     * views to the fields.
     */
    private FragmentCompleteTaskDialogBinding(
        FrameLayout rootView,
        ImageView approveAllIcon,
        ImageView skipIcon,
        Button approveAllButton,
        Button skipApprovalsButton,
        Guideline guideline,
        ImageView imageView,
        LinearLayout containerLayout,
        TextView headerText,
        TextView bodyText,
        TextView completeTemplateText,
        TextView subCompleteTemplateText) {
        this.rootView = rootView;
        this.approveAllIcon = approveAllIcon;
        this.skipIcon = skipIcon;
        this.approveAllButton = approveAllButton;
        this.skipApprovalsButton = skipApprovalsButton;
        this.guideline = guideline;
        this.imageView = imageView;
        this.containerLayout = containerLayout;
        this.headerText = headerText;
        this.bodyText = bodyText;
        this.completeTemplateText = completeTemplateText;
        this.subCompleteTemplateText = subCompleteTemplateText;
    }

    /**
     * Returns the outermost FrameLayout of the bound tree; every field refers to a view somewhere
     * under it.
     */
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Binds the given root view, throwing if a required child view is missing.
     */
    public static FragmentCompleteTaskDialogBinding bind(View view) {
        // Each lookup below writes its ID here first, so after a failed check this variable names
        // exactly the child that was missing.
        int id;
        // Checks run in field order and stop at the first null. If btnskipCompleteTask and
        // textView6 are both absent, only btnskipCompleteTask is reported, because its check comes
        // first.
        missingId: {
        id = R.id.btnApproveAllCompleteTask;
        ImageView approveAllIcon = (ImageView) ViewBindings.findChildViewById(view, id);
        if (approveAllIcon == null) break missingId;

        id = R.id.btnskipCompleteTask;
        ImageView skipIcon = (ImageView) ViewBindings.findChildViewById(view, id);
        if (skipIcon == null) break missingId;

        id = R.id.button_approve_all;
        Button approveAllButton = (Button) ViewBindings.findChildViewById(view, id);
        if (approveAllButton == null) break missingId;

        id = R.id.button_skip_approvals;
        Button skipApprovalsButton = (Button) ViewBindings.findChildViewById(view, id);
        if (skipApprovalsButton == null) break missingId;

        id = R.id.guideline8;
        // The Guideline comes from the constraintlayout library, and a view with this ID of any
        // other class fails this cast with ClassCastException.
        Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, id);
        if (guideline == null) break missingId;

        id = R.id.imageView5;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView == null) break missingId;

        id = R.id.linearLayout;
        LinearLayout containerLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (containerLayout == null) break missingId;

        id = R.id.textView4;
        TextView headerText = (TextView) ViewBindings.findChildViewById(view, id);
        if (headerText == null) break missingId;

        id = R.id.textView6;
        TextView bodyText = (TextView) ViewBindings.findChildViewById(view, id);
        if (bodyText == null) break missingId;

        id = R.id.tvCompleteTemplate;
        TextView completeTemplateText = (TextView) ViewBindings.findChildViewById(view, id);
        if (completeTemplateText == null) break missingId;

        id = R.id.tvSubCompleteTemplate;
        TextView subCompleteTemplateText = (TextView) ViewBindings.findChildViewById(view, id);
        if (subCompleteTemplateText == null) break missingId;

        // This point is reached only when all eleven lookups returned non-null. The root cast to
        // FrameLayout happens here, so a differently typed root fails last.
        return new FragmentCompleteTaskDialogBinding((FrameLayout) view, approveAllIcon, skipIcon,
            approveAllButton, skipApprovalsButton, guideline, imageView, containerLayout, headerText,
            bodyText, completeTemplateText, subCompleteTemplateText);
        }
        // The numeric ID is converted to its full resource name so the message identifies the
        // view. An ID unknown to these resources makes this call throw instead.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates a new instance of the layout and binds its fields.
     */
    public static FragmentCompleteTaskDialogBinding inflate(LayoutInflater inflater) {
        // Without a parent, the root's own layout params are not applied and the view is left
        // unattached for the caller to place.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new instance of the layout and binds its fields.
     */
    public static FragmentCompleteTaskDialogBinding inflate(LayoutInflater inflater,
        ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches the view itself, so the returned view is always the layout
        // root; a given parent only supplies the root's layout params.
        View root = inflater.inflate(R.layout.fragment_complete_task_dialog, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, and it then requires a non-null parent or
            // it throws NullPointerException.
            parent.addView(root);
        }
        // bind runs after the view has been added, so if a child is missing the exception leaves
        // the root already attached to the parent.
        return bind(root);
    }
}

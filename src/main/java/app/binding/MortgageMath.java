/*
 * Binds the activity_edit_task layout: a RelativeLayout root holding a button row, delete and
 * publish buttons, a NeonInlineField and a title. inflate creates the view detached, attaches it
 * if asked and passes it to bind. bind resolves each ID in turn and either builds the holder or
 * throws naming the first ID that is absent. rootView and rootLayout hold the same object.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.pridevia.lionecapital.R;
import io.pridevia.pridevia.presentation.views.NeonInlineField;

public final class MortgageMath {
    private final RelativeLayout rootView;

    /**
     * The same object as rootView, which getRoot also returns, exposed here as a public field.
     */
    public final RelativeLayout rootLayout;

    public final LinearLayout buttonLinearLayout;

    public final Button deleteTaskButton;

    public final NeonInlineField nameNeonField;

    public final Button publishTaskButton;

    public final TextView taskNameTitle;

    private MortgageMath(RelativeLayout rootView, RelativeLayout rootLayout,
            LinearLayout buttonLinearLayout, Button deleteTaskButton,
            NeonInlineField nameNeonField, Button publishTaskButton,
            TextView taskNameTitle) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.buttonLinearLayout = buttonLinearLayout;
        this.deleteTaskButton = deleteTaskButton;
        this.nameNeonField = nameNeonField;
        this.publishTaskButton = publishTaskButton;
        this.taskNameTitle = taskNameTitle;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * The root cast runs before any child lookup. A root that is not a RelativeLayout therefore
     * throws ClassCastException before any ID is checked.
     */
    public static MortgageMath bind(View rootView) {
        // id always holds the view being looked up, so a missing one can be named in the error.
        int id;
        missingId: {
            // rootLayout is the root itself and is not looked up, so it can never be the missing
            // ID that gets reported.
            RelativeLayout rootLayout = (RelativeLayout) rootView;

            id = R.id.buttonLinearLayout;
            LinearLayout buttonLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.buttonLinearLayout);
            if (buttonLinearLayout == null) {
                break missingId;
            }

            id = R.id.deleteTaskButton;
            Button deleteTaskButton = (Button) ViewBindings.findChildViewById(rootView, R.id.deleteTaskButton);
            if (deleteTaskButton == null) {
                break missingId;
            }

            id = R.id.nameNeonField;
            // The nameNeonField child must be a NeonInlineField or a subclass, or the cast throws
            // ClassCastException.
            NeonInlineField nameNeonField = (NeonInlineField) ViewBindings.findChildViewById(rootView, R.id.nameNeonField);
            if (nameNeonField == null) {
                break missingId;
            }

            id = R.id.publishTaskButton;
            Button publishTaskButton = (Button) ViewBindings.findChildViewById(rootView, R.id.publishTaskButton);
            if (publishTaskButton == null) {
                break missingId;
            }

            id = R.id.taskNameTitle;
            TextView taskNameTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.taskNameTitle);
            if (taskNameTitle == null) {
                break missingId;
            }

            // The root is cast a second time here; the earlier cast already succeeded, so this one
            // cannot fail.
            return new MortgageMath((RelativeLayout) rootView, rootLayout, buttonLinearLayout,
                    deleteTaskButton, nameNeonField, publishTaskButton, taskNameTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static MortgageMath inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MortgageMath inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false, and the view is added to parent by hand only when
        // attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_edit_task, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

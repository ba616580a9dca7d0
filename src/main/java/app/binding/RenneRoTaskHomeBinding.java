/*
 * Binds the layout view_loan_folder_task_home to a holder with a button, a task name text and two
 * separators. inflate builds the tree, and bind looks up the four required children in order,
 * throwing a NullPointerException that names the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import io.pridevia.lionecapital.R;

public final class RenneRoTaskHomeBinding {

    private final ConstraintLayout rootView;
    public final AppCompatButton actionTaskButton;
    /**
     * Typed as plain View, so any view class under R.id.separator or R.id.separator2 is accepted
     * and no narrower cast can fail.
     */
    public final View separatorView;
    public final View separatorView2;
    public final AppCompatTextView taskNameText;

    private RenneRoTaskHomeBinding(ConstraintLayout rootView,
                                      AppCompatButton actionTaskButton,
                                      View separatorView,
                                      View separatorView2,
                                      AppCompatTextView taskNameText) {
        this.rootView = rootView;
        this.actionTaskButton = actionTaskButton;
        this.separatorView = separatorView;
        this.separatorView2 = separatorView2;
        this.taskNameText = taskNameText;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates detached and adds the root itself, so attachToParent true needs a non-null parent.
     */
    public static RenneRoTaskHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_loan_folder_task_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RenneRoTaskHomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Field names differ from the ids: actionTaskButton comes from R.id.actionTask and
     * taskNameText from R.id.taskName. i always holds the id of the lookup in progress.
     */
    public static RenneRoTaskHomeBinding bind(View rootView) {
        int i = R.id.actionTask;
        AppCompatButton actionTaskBtn = ViewBindings.findChildViewById(rootView, i);
        if (actionTaskBtn != null) {
            i = R.id.separator;
            View separator = ViewBindings.findChildViewById(rootView, i);
            if (separator != null) {
                i = R.id.separator2;
                View separator2 = ViewBindings.findChildViewById(rootView, i);
                if (separator2 != null) {
                    i = R.id.taskName;
                    AppCompatTextView taskName = ViewBindings.findChildViewById(rootView, i);
                    if (taskName != null) {
                        // The root must be a ConstraintLayout or this cast throws.
                        return new RenneRoTaskHomeBinding((ConstraintLayout) rootView, actionTaskBtn, separator, separator2, taskName);
                    }
                }
            }
        }

        // Example: if taskName is absent, the first three lookups succeed, i is left at
        // R.id.taskName, and the message names taskName.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

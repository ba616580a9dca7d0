package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import io.pridevia.lionecapital.R;

/**
 * View binding class for the {@code view_loan_task_section_item} layout resource.
 */
public final class LoanTaskSectionItemBinding {
    /**
     * Set once in the constructor; a binding always refers to the same root CardView.
     */
    private final CardView rootView;

    /**
     * The view with {@code R.id.check} ID.
     */
    public final ImageView checkIcon;

    /**
     * The view with {@code R.id.milestoneInfo} ID.
     */
    public final ImageView milestoneInfoIcon;

    /**
     * The view with {@code R.id.milestoneName} ID.
     */
    public final TextView milestoneNameText;

    /**
     * The view with {@code R.id.rvTasks} ID.
     */
    public final RecyclerView tasksList;

    /**
     * The view with {@code R.id.separator} ID.
     */
    public final View separatorView;

    /**
     * Private, so instances come only from bind, which has already checked every child for null.
     */
    private LoanTaskSectionItemBinding(
        CardView rootView,
        ImageView checkIcon,
        ImageView milestoneInfoIcon,
        TextView milestoneNameText,
        RecyclerView tasksList,
        View separatorView) {
        this.rootView = rootView;
        this.checkIcon = checkIcon;
        this.milestoneInfoIcon = milestoneInfoIcon;
        this.milestoneNameText = milestoneNameText;
        this.tasksList = tasksList;
        this.separatorView = separatorView;
    }

    public CardView getRoot() {
        return rootView;
    }

    /**
     * Binds the given root view, throwing if a required child view is missing.
     */
    public static LoanTaskSectionItemBinding bind(View view) {
        // Holds the ID of the lookup in progress, so that after a break it names the view that was
        // not found.
        int id;
        // Any break out of this labeled block skips the return and falls through to the exception
        // below.
        missingId: {
        id = R.id.check;
        ImageView checkIcon = (ImageView) ViewBindings.findChildViewById(view, id);
        if (checkIcon == null) break missingId;

        id = R.id.milestoneInfo;
        ImageView milestoneInfoIcon = (ImageView) ViewBindings.findChildViewById(view, id);
        if (milestoneInfoIcon == null) break missingId;

        id = R.id.milestoneName;
        TextView milestoneNameText = (TextView) ViewBindings.findChildViewById(view, id);
        if (milestoneNameText == null) break missingId;

        id = R.id.rvTasks;
        RecyclerView tasksList = (RecyclerView) ViewBindings.findChildViewById(view, id);
        if (tasksList == null) break missingId;

        id = R.id.separator;
        View separatorView = ViewBindings.findChildViewById(view, id);
        if (separatorView == null) break missingId;

        // Casting the root throws ClassCastException if the given view is not a CardView, even
        // when every child was found.
        return new LoanTaskSectionItemBinding((CardView) view, checkIcon, milestoneInfoIcon,
            milestoneNameText, tasksList, separatorView);
        }
        String missingId = view.getResources().getResourceName(id);
        // A missing child is reported as NullPointerException rather than returning a partial
        // binding. Callers never see null fields.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates a new instance of the layout and binds its fields.
     */
    public static LoanTaskSectionItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new instance of the layout and binds its fields.
     */
    public static LoanTaskSectionItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
        boolean attachToParent) {
        // Inflating with attachToParent false still lets the parent supply layout params, while
        // attaching is done separately below so bind always gets the inflated root.
        View root = inflater.inflate(R.layout.view_loan_task_section_item, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

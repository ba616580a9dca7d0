/*
 * Binds the activity_new_task_summary layout, a RelativeLayout screen of views for task name,
 * type, due date, milestone, document count and co-borrowers, into twenty-two public fields.
 * inflate builds the layout detached, attaches it if asked and passes it to bind. bind resolves
 * each ID in a fixed order and wraps the button row in a nested ChooseCoTemplateButtonsBinding. It
 * then either constructs the holder or throws naming the first ID that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.recyclerview.widget.RecyclerView;

import io.pridevia.lionecapital.R;
import io.pridevia.pridevia.presentation.views.NeonInlineField;
import io.pridevia.pridevia.presentation.views.SteppedSlider;

public final class NewTaskSummaryBinding {
    private final RelativeLayout rootView;

    /**
     * Found through the addDueDateTextView ID; the field name does not follow the ID.
     */
    public final TextView auTextView;

    /**
     * A nested binding built from the buttonLinearLayout child, so the row's own views are reached
     * through this object and are not fields here.
     */
    public final ChooseCoTemplateButtonsBinding buttonLayout;

    /**
     * Plain View fields like this one and taskNameDivider take no cast, so a view of any class
     * with the ID is accepted.
     */
    public final View coBorrowerSeparator;

    public final TextView coBorrowerTextView;

    public final RecyclerView coBorrowersRecyclerView;

    public final ScrollView contentScrollView;

    /**
     * Found through the documentCountSteppedSlider ID; the child must be a SteppedSlider, or the
     * cast throws ClassCastException.
     */
    public final SteppedSlider documentCountSlider;

    public final TextView dueDateTextView;

    public final TextView dueDateTitleTextView;

    public final TextView editNumberOfDocsTextView;

    public final Spinner milestoneSpinner;

    public final TextView milestoneTextView;

    public final TextView pageTitleTextView;

    public final View taskNameDivider;

    /**
     * Found through the taskNameInputField ID; the child must be a NeonInlineField.
     */
    public final NeonInlineField taskNameField;

    public final TextView taskNameTextView;

    public final TextView taskNameTitleTextView;

    public final TextView taskNumberOfDocsTextView;

    public final TextView taskNumberOfDocsTitleTextView;

    public final TextView taskSectionTitleTextView;

    /**
     * The child with this ID must be a FrameLayout; any other container class fails the cast with
     * ClassCastException.
     */
    public final FrameLayout taskTypeLayout;

    public final TextView taskTypeTitleTextView;

    /**
     * Private and called only from bind, with arguments in field order. Many arguments share the
     * TextView type, so two of them swapped would still compile but would put views into the wrong
     * fields.
     */
    private NewTaskSummaryBinding(RelativeLayout rootView, TextView auTextView,
            ChooseCoTemplateButtonsBinding buttonLayout,
            View coBorrowerSeparator, TextView coBorrowerTextView,
            RecyclerView coBorrowersRecyclerView, ScrollView contentScrollView,
            SteppedSlider documentCountSlider, TextView dueDateTextView,
            TextView dueDateTitleTextView, TextView editNumberOfDocsTextView,
            Spinner milestoneSpinner, TextView milestoneTextView,
            TextView pageTitleTextView, View taskNameDivider,
            NeonInlineField taskNameField, TextView taskNameTextView,
            TextView taskNameTitleTextView, TextView taskNumberOfDocsTextView,
            TextView taskNumberOfDocsTitleTextView,
            TextView taskSectionTitleTextView, FrameLayout taskTypeLayout,
            TextView taskTypeTitleTextView) {
        this.rootView = rootView;
        this.auTextView = auTextView;
        this.buttonLayout = buttonLayout;
        this.coBorrowerSeparator = coBorrowerSeparator;
        this.coBorrowerTextView = coBorrowerTextView;
        this.coBorrowersRecyclerView = coBorrowersRecyclerView;
        this.contentScrollView = contentScrollView;
        this.documentCountSlider = documentCountSlider;
        this.dueDateTextView = dueDateTextView;
        this.dueDateTitleTextView = dueDateTitleTextView;
        this.editNumberOfDocsTextView = editNumberOfDocsTextView;
        this.milestoneSpinner = milestoneSpinner;
        this.milestoneTextView = milestoneTextView;
        this.pageTitleTextView = pageTitleTextView;
        this.taskNameDivider = taskNameDivider;
        this.taskNameField = taskNameField;
        this.taskNameTextView = taskNameTextView;
        this.taskNameTitleTextView = taskNameTitleTextView;
        this.taskNumberOfDocsTextView = taskNumberOfDocsTextView;
        this.taskNumberOfDocsTitleTextView = taskNumberOfDocsTitleTextView;
        this.taskSectionTitleTextView = taskSectionTitleTextView;
        this.taskTypeLayout = taskTypeLayout;
        this.taskTypeTitleTextView = taskTypeTitleTextView;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * The lookups run in a fixed order and leave the block at the first null. If
     * buttonLinearLayout and milestoneSpinner are both absent, only buttonLinearLayout is
     * reported, and none of the later IDs is checked.
     */
    public static NewTaskSummaryBinding bind(View rootView) {
        // id always holds the view being looked up, so a missing one can be named in the error.
        int id;
        missingId: {
            id = R.id.addDueDateTextView;
            TextView auTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.addDueDateTextView);
            if (auTextView == null) {
                break missingId;
            }

            id = R.id.buttonLinearLayout;
            // Kept as plain View because it is handed to the nested binding instead of being
            // stored directly.
            View buttonLayout = ViewBindings.findChildViewById(rootView, R.id.buttonLinearLayout);
            if (buttonLayout == null) {
                break missingId;
            }
            // Runs only after buttonLinearLayout is found. An exception from the nested bind
            // propagates as it is and is not turned into this method's missing-ID message.
            ChooseCoTemplateButtonsBinding binding_buttonLayout = ChooseCoTemplateButtonsBinding.bind(buttonLayout);

            id = R.id.coBorrowerSeparator;
            View coBorrowerSeparator = ViewBindings.findChildViewById(rootView, R.id.coBorrowerSeparator);
            if (coBorrowerSeparator == null) {
                break missingId;
            }

            id = R.id.coBorrowerTextView;
            TextView coBorrowerTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.coBorrowerTextView);
            if (coBorrowerTextView == null) {
                break missingId;
            }

            id = R.id.coBorrowersRecyclerView;
            RecyclerView coBorrowersRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.coBorrowersRecyclerView);
            if (coBorrowersRecyclerView == null) {
                break missingId;
            }

            id = R.id.contentScrollView;
            ScrollView contentScrollView = (ScrollView) ViewBindings.findChildViewById(rootView, R.id.contentScrollView);
            if (contentScrollView == null) {
                break missingId;
            }

            id = R.id.documentCountSteppedSlider;
            SteppedSlider documentCountSlider = (SteppedSlider) ViewBindings.findChildViewById(rootView, R.id.documentCountSteppedSlider);
            if (documentCountSlider == null) {
                break missingId;
            }

            id = R.id.dueDateTextView;
            TextView dueDateTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.dueDateTextView);
            if (dueDateTextView == null) {
                break missingId;
            }

            id = R.id.dueDateTitleTextView;
            TextView dueDateTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.dueDateTitleTextView);
            if (dueDateTitleTextView == null) {
                break missingId;
            }

            id = R.id.editNumberOfDocsTextView;
            TextView editNumberOfDocsTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.editNumberOfDocsTextView);
            if (editNumberOfDocsTextView == null) {
                break missingId;
            }

            id = R.id.milestoneSpinner;
            Spinner milestoneSpinner = (Spinner) ViewBindings.findChildViewById(rootView, R.id.milestoneSpinner);
            if (milestoneSpinner == null) {
                break missingId;
            }

            id = R.id.milestoneTextView;
            TextView milestoneTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.milestoneTextView);
            if (milestoneTextView == null) {
                break missingId;
            }

            id = R.id.pageTitleTextView;
            TextView pageTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.pageTitleTextView);
            if (pageTitleTextView == null) {
                break missingId;
            }

            id = R.id.taskNameDivider;
            View taskNameDivider = ViewBindings.findChildViewById(rootView, R.id.taskNameDivider);
            if (taskNameDivider == null) {
                break missingId;
            }

            id = R.id.taskNameInputField;
            NeonInlineField taskNameField = (NeonInlineField) ViewBindings.findChildViewById(rootView, R.id.taskNameInputField);
            if (taskNameField == null) {
                break missingId;
            }

            id = R.id.taskNameTextView;
            TextView taskNameTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.taskNameTextView);
            if (taskNameTextView == null) {
                break missingId;
            }

            id = R.id.taskNameTitleTextView;
            TextView taskNameTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.taskNameTitleTextView);
            if (taskNameTitleTextView == null) {
                break missingId;
            }

            id = R.id.taskNumberOfDocsTextView;
            TextView taskNumberOfDocsTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.taskNumberOfDocsTextView);
            if (taskNumberOfDocsTextView == null) {
                break missingId;
            }

            id = R.id.taskNumberOfDocsTitleTextView;
            TextView taskNumberOfDocsTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.taskNumberOfDocsTitleTextView);
            if (taskNumberOfDocsTitleTextView == null) {
                break missingId;
            }

            id = R.id.taskSectionTitleTextView;
            TextView taskSectionTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.taskSectionTitleTextView);
            if (taskSectionTitleTextView == null) {
                break missingId;
            }

            id = R.id.taskTypeLayout;
            FrameLayout taskTypeLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.taskTypeLayout);
            if (taskTypeLayout == null) {
                break missingId;
            }

            id = R.id.taskTypeTitleTextView;
            TextView taskTypeTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.taskTypeTitleTextView);
            if (taskTypeTitleTextView == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout only here, after all twenty-two lookups succeed.
            // A root of the wrong type is therefore the last failure this method can report.
            return new NewTaskSummaryBinding((RelativeLayout) rootView, auTextView,
                    binding_buttonLayout, coBorrowerSeparator, coBorrowerTextView,
                    coBorrowersRecyclerView, contentScrollView, documentCountSlider,
                    dueDateTextView, dueDateTitleTextView, editNumberOfDocsTextView,
                    milestoneSpinner, milestoneTextView, pageTitleTextView, taskNameDivider,
                    taskNameField, taskNameTextView, taskNameTitleTextView,
                    taskNumberOfDocsTextView, taskNumberOfDocsTitleTextView, taskSectionTitleTextView,
                    taskTypeLayout, taskTypeTitleTextView);
        }
        // The message carries the resource name in package:id/name form instead of the raw
        // integer, so the absent view can be found in the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * No parent is supplied, so the view has no parent layout params and stays unattached.
     */
    public static NewTaskSummaryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static NewTaskSummaryBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached against parent to get its layout params. When
        // attachToParent is true, parent must be non-null; it then gets the view through addView
        // before bind runs.
        View root = inflater.inflate(R.layout.activity_new_task_summary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

/*
 * Binds the activity_new_password layout: a scroll view, a change button, a keyboard-closing view,
 * a labeled password field, a progress bar and a title under a RelativeLayout root. inflate
 * produces the detached view, adds it to a parent if asked and passes it to bind. bind looks up
 * six IDs in order and either builds the holder or throws naming the first one that is absent.
 * Every field is final and is set once in the private constructor.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import io.pridevia.lionecapital.R;
import io.pridevia.pridevia.presentation.views.CloseKeyboardView;
import io.pridevia.pridevia.presentation.views.NeonLabeledField;

public final class NewPasswordBinding {
    private final RelativeLayout rootView;

    /**
     * Found through the activityNewPasswordScrollView ID, not an ID that matches the field name.
     */
    public final ScrollView scrollView;

    public final Button changePasswordButton;

    public final CloseKeyboardView closeKeyboardView;

    /**
     * Found through the passwordNeonField ID; that child must be a NeonLabeledField, or the cast
     * throws ClassCastException.
     */
    public final NeonLabeledField passwordField;

    public final ProgressBar progressBar;

    public final TextView titleTextView;

    private NewPasswordBinding(RelativeLayout rootView, ScrollView scrollView,
            Button changePasswordButton, CloseKeyboardView closeKeyboardView,
            NeonLabeledField passwordField, ProgressBar progressBar,
            TextView titleTextView) {
        this.rootView = rootView;
        this.scrollView = scrollView;
        this.changePasswordButton = changePasswordButton;
        this.closeKeyboardView = closeKeyboardView;
        this.passwordField = passwordField;
        this.progressBar = progressBar;
        this.titleTextView = titleTextView;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Lookups run in this order: scroll view, button, close-keyboard view, password field,
     * progress bar, title. If progressBar and titleTextView are both absent, the message names
     * only progressBar. The RelativeLayout root cast happens only at construction, after all six
     * lookups.
     */
    public static NewPasswordBinding bind(View rootView) {
        // id always holds the view being looked up, so a missing one can be named in the error.
        int id;
        missingId: {
            id = R.id.activityNewPasswordScrollView;
            ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, R.id.activityNewPasswordScrollView);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.changePasswordButton;
            Button changePasswordButton = (Button) ViewBindings.findChildViewById(rootView, R.id.changePasswordButton);
            if (changePasswordButton == null) {
                break missingId;
            }

            id = R.id.closeKeyboardView;
            // A child with this ID that is not a CloseKeyboardView throws ClassCastException here
            // instead of the missing-ID error.
            CloseKeyboardView closeKeyboardView = (CloseKeyboardView) ViewBindings.findChildViewById(rootView, R.id.closeKeyboardView);
            if (closeKeyboardView == null) {
                break missingId;
            }

            id = R.id.passwordNeonField;
            NeonLabeledField passwordField = (NeonLabeledField) ViewBindings.findChildViewById(rootView, R.id.passwordNeonField);
            if (passwordField == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.progressBar);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.titleTextView;
            TextView titleTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.titleTextView);
            if (titleTextView == null) {
                break missingId;
            }

            return new NewPasswordBinding((RelativeLayout) rootView, scrollView, changePasswordButton,
                    closeKeyboardView, passwordField, progressBar, titleTextView);
        }
        // getResourceName turns the numeric ID into its package:id/name string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static NewPasswordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static NewPasswordBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout params during inflation. When attachToParent is true,
        // parent must be non-null for addView.
        View root = inflater.inflate(R.layout.activity_new_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

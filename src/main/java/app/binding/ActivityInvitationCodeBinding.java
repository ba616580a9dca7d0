/*
 * Ties the invitation-code screen layout to typed view references. inflate creates the tree from
 * activity_invitation_code and passes its root to bind. bind looks up ten required children in a
 * fixed order and builds the holder only once every one is found; otherwise it throws a
 * NullPointerException naming the first absent id. The public fields are final and do not change
 * after construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import io.pridevia.lionecapital.R;
import io.pridevia.pridevia.presentation.views.CloseKeyboardView;
import io.pridevia.pridevia.presentation.views.NeonLabeledField;

public final class ActivityInvitationCodeBinding {
    private final RelativeLayout rootView;
    public final ScrollView scrollView;
    public final CloseKeyboardView closeKeyboardView;
    public final NeonLabeledField confirmPasswordField;
    public final NeonLabeledField emailField;
    public final NeonLabeledField passwordField;
    public final ProgressBar progressBar;
    public final Button submitButton;
    public final TextView titleText;
    public final AppCompatTextView dontMatchPasswordText;
    public final AppCompatTextView wrongPasswordText;

    /**
     * Only bind calls this, so every field is non-null. Parameters follow the layout ids, but
     * several fields are renamed from them (titleText from titleTextView, wrongPasswordText from
     * tvWrongPassword), which matters when matching an error message to a field.
     */
    private ActivityInvitationCodeBinding(RelativeLayout rootView, ScrollView activityInvitationCodeScrollView, CloseKeyboardView closeKeyboardView, NeonLabeledField confirmPasswordNeonField, NeonLabeledField emailNeonField, NeonLabeledField passwordNeonField, ProgressBar progressBar, Button submitButton, TextView titleTextView, AppCompatTextView tvDontMatchPassword, AppCompatTextView tvWrongPassword) {
        this.rootView = rootView;
        this.scrollView = activityInvitationCodeScrollView;
        this.closeKeyboardView = closeKeyboardView;
        this.confirmPasswordField = confirmPasswordNeonField;
        this.emailField = emailNeonField;
        this.passwordField = passwordNeonField;
        this.progressBar = progressBar;
        this.submitButton = submitButton;
        this.titleText = titleTextView;
        this.dontMatchPasswordText = tvDontMatchPassword;
        this.wrongPasswordText = tvWrongPassword;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Passes attachToRoot as false even when attaching, then calls addView itself. The parent
     * still supplies layout params during inflation, and attachToParent true with a null parent
     * would fail at addView.
     */
    public static ActivityInvitationCodeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_invitation_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * With no parent, the root is left detached and gets no parent-derived layout params.
     */
    public static ActivityInvitationCodeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Each step stores the id in i before the lookup, so a null result drops out of the nested ifs
     * with i still holding that id, and only the first missing view is reported. Example: with
     * progressBar and submitButton both absent, i stops at R.id.progressBar and the message names
     * progressBar.
     */
    public static ActivityInvitationCodeBinding bind(View rootView) {
        int i = R.id.activityInvitationCodeScrollView;
        // The generic result is cast on assignment, so a view of another class under this id
        // throws ClassCastException instead of the missing-view error.
        ScrollView activityInvitationCodeScrollView = ViewBindings.findChildViewById(rootView, i);
        if (activityInvitationCodeScrollView != null) {
            i = R.id.closeKeyboardView;
            CloseKeyboardView closeKeyboardView = ViewBindings.findChildViewById(rootView, i);
            if (closeKeyboardView != null) {
                i = R.id.confirmPasswordNeonField;
                NeonLabeledField confirmPasswordNeonField = ViewBindings.findChildViewById(rootView, i);
                if (confirmPasswordNeonField != null) {
                    i = R.id.emailNeonField;
                    NeonLabeledField emailNeonField = ViewBindings.findChildViewById(rootView, i);
                    if (emailNeonField != null) {
                        i = R.id.passwordNeonField;
                        NeonLabeledField passwordNeonField = ViewBindings.findChildViewById(rootView, i);
                        if (passwordNeonField != null) {
                            i = R.id.progressBar;
                            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, i);
                            if (progressBar != null) {
                                i = R.id.submitButton;
                                Button submitButton = ViewBindings.findChildViewById(rootView, i);
                                if (submitButton != null) {
                                    i = R.id.titleTextView;
                                    TextView titleTextView = ViewBindings.findChildViewById(rootView, i);
                                    if (titleTextView != null) {
                                        i = R.id.tvDontMatchPassword;
                                        AppCompatTextView tvDontMatchPassword = ViewBindings.findChildViewById(rootView, i);
                                        if (tvDontMatchPassword != null) {
                                            i = R.id.tvWrongPassword;
                                            AppCompatTextView tvWrongPassword = ViewBindings.findChildViewById(rootView, i);
                                            if (tvWrongPassword != null) {
                                                // Reached only when all ten lookups succeed. The
                                                // root cast requires the layout's top element to be
                                                // a RelativeLayout.
                                                return new ActivityInvitationCodeBinding((RelativeLayout) rootView, activityInvitationCodeScrollView, closeKeyboardView, confirmPasswordNeonField, emailNeonField, passwordNeonField, progressBar, submitButton, titleTextView, tvDontMatchPassword, tvWrongPassword);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id left in i into its full resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Inflates or wraps the settings screen, rooted in a ScrollView, and exposes its fields as typed
 * references. These are the server section and its two texts, the financial institutions text and
 * separator, the fingerprint layer and switch, the SMS authentication switch and the version text.
 * Both inflate methods end in bind, which checks nine children in alphabetical order of field name
 * and builds the instance only when all are present. The first missing child is named in a
 * NullPointerException, so a layout change that drops or renames any of these ids fails at bind
 * time rather than later, when the field is used.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import io.pridevia.lionecapital.R;

public final class SettingsBinding {
    @NonNull
    public final LinearLayout baseServerLayout;

    @NonNull
    public final TextView baseServerNameTextView;

    @NonNull
    public final TextView baseUrlTextView;

    @NonNull
    public final View financialInstitutionsSeparatorView;

    @NonNull
    public final TextView financialInstitutionsTextView;

    @NonNull
    public final LinearLayout fingerprintLayer;

    /**
     * This is android.widget.Switch, so the view in the layout must be that class or a subclass
     * for the typed lookup to succeed.
     */
    @NonNull
    public final Switch fingerprintSwitch;

    @NonNull
    public final Switch smsAuthenticationSwitch;

    @NonNull
    public final TextView versionTextView;

    /**
     * This is the same object handed to bind, and the ScrollView cast there fixes the required
     * type of the layout's root.
     */
    private final ScrollView rootView;

    private SettingsBinding(@NonNull ScrollView rootView,
            @NonNull LinearLayout baseServerLayout, @NonNull TextView baseServerNameTextView,
            @NonNull TextView baseUrlTextView, @NonNull View financialInstitutionsSeparatorView,
            @NonNull TextView financialInstitutionsTextView,
            @NonNull LinearLayout fingerprintLayer, @NonNull Switch fingerprintSwitch,
            @NonNull Switch smsAuthenticationSwitch, @NonNull TextView versionTextView) {
        this.rootView = rootView;
        this.baseServerLayout = baseServerLayout;
        this.baseServerNameTextView = baseServerNameTextView;
        this.baseUrlTextView = baseUrlTextView;
        this.financialInstitutionsSeparatorView = financialInstitutionsSeparatorView;
        this.financialInstitutionsTextView = financialInstitutionsTextView;
        this.fingerprintLayer = fingerprintLayer;
        this.fingerprintSwitch = fingerprintSwitch;
        this.smsAuthenticationSwitch = smsAuthenticationSwitch;
        this.versionTextView = versionTextView;
    }

    @NonNull
    public ScrollView getRootView() {
        return rootView;
    }

    @NonNull
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attach, the root is created without container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here. addView below does the attaching and needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingsBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, for the error message
        int id;
        missingId: {
            id = R.id.baseServerLayout;
            LinearLayout baseServerLayout = ViewBindings.findChildViewById(rootView, R.id.baseServerLayout);
            if (baseServerLayout != null) {
                id = R.id.baseServerNameTextView;
                // Each lookup searches the whole tree below the root, so this text is found
                // whether or not it sits inside baseServerLayout.
                TextView baseServerNameTextView = ViewBindings.findChildViewById(rootView, R.id.baseServerNameTextView);
                if (baseServerNameTextView != null) {
                    id = R.id.baseUrlTextView;
                    TextView baseUrlTextView = ViewBindings.findChildViewById(rootView, R.id.baseUrlTextView);
                    if (baseUrlTextView != null) {
                        id = R.id.financialInstitutionsSeparatorView;
                        // This is typed as a plain View, so a view of any class with this id
                        // satisfies the check.
                        View financialInstitutionsSeparatorView = ViewBindings.findChildViewById(rootView, R.id.financialInstitutionsSeparatorView);
                        if (financialInstitutionsSeparatorView != null) {
                            id = R.id.financialInstitutionsTextView;
                            TextView financialInstitutionsTextView = ViewBindings.findChildViewById(rootView, R.id.financialInstitutionsTextView);
                            if (financialInstitutionsTextView != null) {
                                id = R.id.fingerprintLayer;
                                LinearLayout fingerprintLayer = ViewBindings.findChildViewById(rootView, R.id.fingerprintLayer);
                                if (fingerprintLayer != null) {
                                    id = R.id.fingerprintSwitch;
                                    // The result is cast to Switch at the assignment, so a view of
                                    // another class under this id throws ClassCastException
                                    // instead of producing the missing-view error.
                                    Switch fingerprintSwitch = ViewBindings.findChildViewById(rootView, R.id.fingerprintSwitch);
                                    if (fingerprintSwitch != null) {
                                        id = R.id.smsAuthenticationSwitch;
                                        Switch smsAuthenticationSwitch = ViewBindings.findChildViewById(rootView, R.id.smsAuthenticationSwitch);
                                        if (smsAuthenticationSwitch != null) {
                                            id = R.id.versionTextView;
                                            TextView versionTextView = ViewBindings.findChildViewById(rootView, R.id.versionTextView);
                                            if (versionTextView != null) {
                                                // This is reached only after all nine lookups pass.
                                                // A root other than a ScrollView throws
                                                // ClassCastException here.
                                                return new SettingsBinding((ScrollView) rootView, baseServerLayout, baseServerNameTextView, baseUrlTextView, financialInstitutionsSeparatorView, financialInstitutionsTextView, fingerprintLayer, fingerprintSwitch, smsAuthenticationSwitch, versionTextView);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // This is reached only on a null lookup. For example, if the first six views are found
            // and fingerprintSwitch is absent, id is R.id.fingerprintSwitch and the two remaining
            // views are never searched.
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message joins the fixed prefix with the resource name returned above.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

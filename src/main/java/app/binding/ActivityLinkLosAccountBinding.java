/*
 * Holds typed references to the views of the activity_link_los_account layout, so callers reach
 * its ID'd children without repeated lookups. Either inflate overload builds the view tree and
 * hands its root to bind. bind finds each of the ten required children by ID, checks that it is
 * present and stores it in a final field. getRoot returns the ScrollView at the top. Each bind
 * call does fresh lookups and returns a new holder whose fields never change.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import io.pridevia.lionecapital.R;
import io.pridevia.pridevia.presentation.views.CloseKeyboardView;
import io.pridevia.pridevia.presentation.views.NeonInlineField;

/**
 * View binding class for the {@code activity_link_los_account} layout resource.
 */
public final class ActivityLinkLosAccountBinding {
    /**
     * This is the same object that was passed to bind, kept as a ScrollView so getRoot can return
     * it without a cast.
     */
    private final ScrollView rootView;

    /**
     * The view with {@code R.id.closeKeyboardView} ID.
     */
    public final CloseKeyboardView closeKeyboardView;

    /**
     * The view with {@code R.id.forgotPasswordButton} ID.
     */
    public final Button forgotPasswordButton;

    /**
     * The view with {@code R.id.linkAccountButton} ID.
     */
    public final Button linkAccountButton;

    /**
     * The view with {@code R.id.onlineIdNeonField} ID.
     */
    public final NeonInlineField onlineIdField;

    /**
     * The view with {@code R.id.onlineIdTextView} ID.
     */
    public final TextView onlineIdText;

    /**
     * The view with {@code R.id.passCodeNeonField} ID.
     */
    public final NeonInlineField passCodeField;

    /**
     * The view with {@code R.id.passCodeTextView} ID.
     */
    public final TextView passCodeText;

    /**
     * The view with {@code R.id.sourceLogoImageView} ID.
     */
    public final ImageView sourceLogo;

    /**
     * The view with {@code R.id.sourceNameTextView} ID.
     */
    public final TextView sourceNameText;

    /**
     * The view with {@code R.id.titleTextView} ID.
     */
    public final TextView titleText;

    /**
     * The constructor is private, so bind is the only way to get an instance, and bind has
     * confirmed that every argument is non-null.
     */
    private ActivityLinkLosAccountBinding(
        ScrollView rootView,
        CloseKeyboardView closeKeyboardView,
        Button forgotPasswordButton,
        Button linkAccountButton,
        NeonInlineField onlineIdField,
        TextView onlineIdText,
        NeonInlineField passCodeField,
        TextView passCodeText,
        ImageView sourceLogo,
        TextView sourceNameText,
        TextView titleText) {
        this.rootView = rootView;
        this.closeKeyboardView = closeKeyboardView;
        this.forgotPasswordButton = forgotPasswordButton;
        this.linkAccountButton = linkAccountButton;
        this.onlineIdField = onlineIdField;
        this.onlineIdText = onlineIdText;
        this.passCodeField = passCodeField;
        this.passCodeText = passCodeText;
        this.sourceLogo = sourceLogo;
        this.sourceNameText = sourceNameText;
        this.titleText = titleText;
    }

    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Binds the given root view, throwing if a required child view is missing.
     */
    public static ActivityLinkLosAccountBinding bind(View view) {
        // id always holds the resource ID of the lookup just attempted, so when a check fails and
        // leaves the labeled block, it still names the view that was missing.
        int id;
        // A break out of this labeled block is the only path to the exception below; a successful
        // bind returns from inside it. The lookup order decides which ID is reported: if both
        // forgotPasswordButton and titleTextView are absent, the earlier check fails first and
        // forgotPasswordButton is named.
        missingId: {
        id = R.id.closeKeyboardView;
        // A view found under this ID but of another class throws ClassCastException here, not the
        // missing-view exception below.
        CloseKeyboardView closeKeyboardView = (CloseKeyboardView) ViewBindings.findChildViewById(view, id);
        if (closeKeyboardView == null) break missingId;

        id = R.id.forgotPasswordButton;
        Button forgotPasswordButton = (Button) ViewBindings.findChildViewById(view, id);
        if (forgotPasswordButton == null) break missingId;

        id = R.id.linkAccountButton;
        Button linkAccountButton = (Button) ViewBindings.findChildViewById(view, id);
        if (linkAccountButton == null) break missingId;

        id = R.id.onlineIdNeonField;
        NeonInlineField onlineIdField = (NeonInlineField) ViewBindings.findChildViewById(view, id);
        if (onlineIdField == null) break missingId;

        id = R.id.onlineIdTextView;
        TextView onlineIdText = (TextView) ViewBindings.findChildViewById(view, id);
        if (onlineIdText == null) break missingId;

        id = R.id.passCodeNeonField;
        NeonInlineField passCodeField = (NeonInlineField) ViewBindings.findChildViewById(view, id);
        if (passCodeField == null) break missingId;

        id = R.id.passCodeTextView;
        TextView passCodeText = (TextView) ViewBindings.findChildViewById(view, id);
        if (passCodeText == null) break missingId;

        id = R.id.sourceLogoImageView;
        ImageView sourceLogo = (ImageView) ViewBindings.findChildViewById(view, id);
        if (sourceLogo == null) break missingId;

        id = R.id.sourceNameTextView;
        TextView sourceNameText = (TextView) ViewBindings.findChildViewById(view, id);
        if (sourceNameText == null) break missingId;

        id = R.id.titleTextView;
        TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
        if (titleText == null) break missingId;

        // The root itself is cast only here, so a root that is not a ScrollView fails after all
        // ten child lookups have succeeded.
        return new ActivityLinkLosAccountBinding((ScrollView) view, closeKeyboardView,
            forgotPasswordButton, linkAccountButton, onlineIdField, onlineIdText, passCodeField,
            passCodeText, sourceLogo, sourceNameText, titleText);
        }
        // getResourceName turns the numeric ID into its package:type/name form for the message,
        // and it throws Resources.NotFoundException if these resources do not know the ID.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates a new instance of the layout and binds its fields.
     */
    public static ActivityLinkLosAccountBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the inflated root gets no layout params from a parent and is
        // attached nowhere.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new instance of the layout and binds its fields.
     */
    public static ActivityLinkLosAccountBinding inflate(LayoutInflater inflater, ViewGroup parent,
        boolean attachToParent) {
        // The view is always inflated unattached, so the returned view is the layout's own root
        // rather than the parent. A non-null parent still supplies layout params for it.
        View root = inflater.inflate(R.layout.activity_link_los_account, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        // Binding runs after the attachment, so a missing child throws even though the root has
        // already been added to the parent.
        return bind(root);
    }
}

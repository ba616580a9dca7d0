/*
 * Wraps the property details screen layout in typed references. Both inflate overloads build the
 * tree from activity_property_details and delegate to bind, which fetches twenty-two required
 * children in a fixed order and constructs the holder only when every one is present. The fields
 * then stay fixed for the holder's life; nothing here sets listeners, text or adapters. A failed
 * lookup ends bind with a NullPointerException naming the first missing id, and a view of the
 * wrong class ends it with a ClassCastException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import io.pridevia.lionecapital.R;
import io.pridevia.pridevia.presentation.views.CloseKeyboardView;
import io.pridevia.pridevia.presentation.views.NeonInlineField;

public final class ActivityPropertyDetailsBinding {
    /**
     * Top-level LinearLayout of the inflated tree; it is the same object bind received, cast, and
     * getRoot returns it.
     */
    private final LinearLayout rootView;
    public final LinearLayout propertyFieldsLayout;
    /**
     * Six inputs come in pairs of NeonInlineField and TextView: address, aptUnitBuild, city, name,
     * state and zipCode. Each member of a pair is found separately by its own id.
     */
    public final NeonInlineField addressField;
    public final TextView addressText;
    public final NeonInlineField aptUnitBuildField;
    public final TextView aptUnitBuildText;
    public final NeonInlineField cityField;
    public final TextView cityText;
    public final CloseKeyboardView closeKeyboardView;
    public final PercentRelativeLayout customPhotoContainer;
    public final ImageView customPhotoImage;
    public final RelativeLayout deleteLoanLayout;
    public final TextView editPhotoText;
    /**
     * Found like any other child. bind attaches no adapter or layout manager, so the list shows
     * nothing until its owner sets them.
     */
    public final RecyclerView googlePlacesList;
    public final NeonInlineField nameField;
    public final TextView nameText;
    public final TextView photoText;
    public final ImageView poweredByGoogleImage;
    public final NeonInlineField stateField;
    public final TextView stateText;
    public final TextView tutorialText;
    public final NeonInlineField zipCodeField;
    public final TextView zipCodeText;

    /**
     * Private so that only bind can build an instance, which keeps every field non-null. The
     * argument order must match the order bind passes them in: many parameters share the TextView
     * or NeonInlineField type, so a swapped pair would still compile and silently bind the wrong
     * views.
     */
    private ActivityPropertyDetailsBinding(LinearLayout rootView, LinearLayout activityPropertyFieldsLayout,
                                           NeonInlineField addressNeonField, TextView addressTextView,
                                           NeonInlineField aptUnitBuildNeonField, TextView aptUnitBuildTextView,
                                           NeonInlineField cityNeonField, TextView cityTextView,
                                           CloseKeyboardView closeKeyboardView,
                                           PercentRelativeLayout customPhotoContainerLayout, ImageView customPhotoImageView,
                                           RelativeLayout deleteLoanLayout, TextView editPhotoTextView, RecyclerView googlePlacesListView,
                                           NeonInlineField nameNeonField, TextView nameTextView, TextView photoTextView, ImageView poweredByGoogleImage,
                                           NeonInlineField stateNeonField, TextView stateTextView, TextView tutorialTextView,
                                           NeonInlineField zipCodeNeonField, TextView zipCodeTextView) {
        this.rootView = rootView;
        // Field names drop prefixes and suffixes from the ids they come from
        // (activityPropertyFieldsLayout, addressNeonField, customPhotoImageView). When reading a
        // missing-view message, search for the id, not these names.
        this.propertyFieldsLayout = activityPropertyFieldsLayout;
        this.addressField = addressNeonField;
        this.addressText = addressTextView;
        this.aptUnitBuildField = aptUnitBuildNeonField;
        this.aptUnitBuildText = aptUnitBuildTextView;
        this.cityField = cityNeonField;
        this.cityText = cityTextView;
        this.closeKeyboardView = closeKeyboardView;
        this.customPhotoContainer = customPhotoContainerLayout;
        this.customPhotoImage = customPhotoImageView;
        this.deleteLoanLayout = deleteLoanLayout;
        this.editPhotoText = editPhotoTextView;
        this.googlePlacesList = googlePlacesListView;
        this.nameField = nameNeonField;
        this.nameText = nameTextView;
        this.photoText = photoTextView;
        this.poweredByGoogleImage = poweredByGoogleImage;
        this.stateField = stateNeonField;
        this.stateText = stateTextView;
        this.tutorialText = tutorialTextView;
        this.zipCodeField = zipCodeNeonField;
        this.zipCodeText = zipCodeTextView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToRoot false and adds the root itself only when asked. The parent still
     * supplies layout params during inflation, and attachToParent true needs a non-null parent or
     * addView fails.
     */
    public static ActivityPropertyDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_property_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * No parent, so the root stays detached and gets no parent-derived layout params.
     */
    public static ActivityPropertyDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Lookups run in the order below, each one setting i first. Every id is required: removing or
     * renaming any of them in the layout still compiles against this class, but makes every bind
     * of this screen throw at runtime.
     */
    public static ActivityPropertyDetailsBinding bind(View rootView) {
        int i = R.id.activityPropertyFieldsLayout;
        // The generic result is cast on assignment, so if this id belongs to something other than
        // a LinearLayout, a ClassCastException is thrown here rather than the missing-view
        // exception.
        LinearLayout activityPropertyFieldsLayout = ViewBindings.findChildViewById(rootView, i);
        if (activityPropertyFieldsLayout != null) {
            i = R.id.addressNeonField;
            NeonInlineField addressNeonField = ViewBindings.findChildViewById(rootView, i);
            if (addressNeonField != null) {
                i = R.id.addressTextView;
                TextView addressTextView = ViewBindings.findChildViewById(rootView, i);
                if (addressTextView != null) {
                    i = R.id.aptUnitBuildNeonField;
                    NeonInlineField aptUnitBuildNeonField = ViewBindings.findChildViewById(rootView, i);
                    if (aptUnitBuildNeonField != null) {
                        i = R.id.aptUnitBuildTextView;
                        TextView aptUnitBuildTextView = ViewBindings.findChildViewById(rootView, i);
                        if (aptUnitBuildTextView != null) {
                            i = R.id.cityNeonField;
                            NeonInlineField cityNeonField = ViewBindings.findChildViewById(rootView, i);
                            if (cityNeonField != null) {
                                i = R.id.cityTextView;
                                TextView cityTextView = ViewBindings.findChildViewById(rootView, i);
                                if (cityTextView != null) {
                                    // The same id name appears in the invitation-code layout, but
                                    // this lookup searches only below this root, so the two
                                    // screens' views cannot mix.
                                    i = R.id.closeKeyboardView;
                                    CloseKeyboardView closeKeyboardView = ViewBindings.findChildViewById(rootView, i);
                                    if (closeKeyboardView != null) {
                                        i = R.id.customPhotoContainerLayout;
                                        // Like every child here, it is found by id anywhere below
                                        // the root, not by its position in the tree, so moving it
                                        // inside the layout does not affect binding.
                                        PercentRelativeLayout customPhotoContainerLayout = ViewBindings.findChildViewById(rootView, i);
                                        if (customPhotoContainerLayout != null) {
                                            i = R.id.customPhotoImageView;
                                            ImageView customPhotoImageView = ViewBindings.findChildViewById(rootView, i);
                                            if (customPhotoImageView != null) {
                                                i = R.id.deleteLoanLayout;
                                                RelativeLayout deleteLoanLayout = ViewBindings.findChildViewById(rootView, i);
                                                if (deleteLoanLayout != null) {
                                                    i = R.id.editPhotoTextView;
                                                    TextView editPhotoTextView = ViewBindings.findChildViewById(rootView, i);
                                                    if (editPhotoTextView != null) {
                                                        i = R.id.googlePlacesListView;
                                                        RecyclerView googlePlacesListView = ViewBindings.findChildViewById(rootView, i);
                                                        if (googlePlacesListView != null) {
                                                            i = R.id.nameNeonField;
                                                            NeonInlineField nameNeonField = ViewBindings.findChildViewById(rootView, i);
                                                            if (nameNeonField != null) {
                                                                i = R.id.nameTextView;
                                                                TextView nameTextView = ViewBindings.findChildViewById(rootView, i);
                                                                if (nameTextView != null) {
                                                                    i = R.id.photoTextView;
                                                                    TextView photoTextView = ViewBindings.findChildViewById(rootView, i);
                                                                    if (photoTextView != null) {
                                                                        i = R.id.poweredByGoogleImage;
                                                                        // Required like the rest: the holder cannot be built
                                                                        // without it, so removing this image from the layout
                                                                        // fails every bind of the screen.
                                                                        ImageView poweredByGoogleImage = ViewBindings.findChildViewById(rootView, i);
                                                                        if (poweredByGoogleImage != null) {
                                                                            i = R.id.stateNeonField;
                                                                            NeonInlineField stateNeonField = ViewBindings.findChildViewById(rootView, i);
                                                                            if (stateNeonField != null) {
                                                                                i = R.id.stateTextView;
                                                                                TextView stateTextView = ViewBindings.findChildViewById(rootView, i);
                                                                                if (stateTextView != null) {
                                                                                    i = R.id.tutorialTextView;
                                                                                    TextView tutorialTextView = ViewBindings.findChildViewById(rootView, i);
                                                                                    if (tutorialTextView != null) {
                                                                                        i = R.id.zipCodeNeonField;
                                                                                        NeonInlineField zipCodeNeonField = ViewBindings.findChildViewById(rootView, i);
                                                                                        if (zipCodeNeonField != null) {
                                                                                            i = R.id.zipCodeTextView;
                                                                                            TextView zipCodeTextView = ViewBindings.findChildViewById(rootView, i);
                                                                                            // Last check; control reaches the constructor only
                                                                                            // when all twenty-two lookups are non-null.
                                                                                            if (zipCodeTextView != null) {
                                                                                                // The root must be a LinearLayout or this cast
                                                                                                // throws. The arguments follow the constructor's
                                                                                                // parameter order exactly.
                                                                                                return new ActivityPropertyDetailsBinding((LinearLayout) rootView, activityPropertyFieldsLayout, addressNeonField, addressTextView, aptUnitBuildNeonField, aptUnitBuildTextView, cityNeonField, cityTextView, closeKeyboardView, customPhotoContainerLayout, customPhotoImageView, deleteLoanLayout, editPhotoTextView, googlePlacesListView, nameNeonField, nameTextView, photoTextView, poweredByGoogleImage, stateNeonField, stateTextView, tutorialTextView, zipCodeNeonField, zipCodeTextView);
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
            }
        }
        // Control falls through to here from whichever if failed first, with i left at that id.
        // Example: if stateTextView is absent, the lookups through stateNeonField succeed, i
        // becomes R.id.stateTextView, and the message names stateTextView even if zipCodeTextView
        // is missing too.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

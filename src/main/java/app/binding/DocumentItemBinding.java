/*
 * Inflates or wraps one document row layout rooted in a RelativeLayout and exposes its bottom
 * view, date, file info and file name texts, and three image views as typed fields. inflate always
 * passes attach=false to the inflater, adds the row itself if asked, then calls bind. bind checks
 * seven views in alphabetical order of field name and returns an instance only when none is
 * absent. Callers therefore get either a complete binding or a NullPointerException naming the
 * first missing resource, never a partly filled object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import io.pridevia.lionecapital.R;

public final class DocumentItemBinding {
    @NonNull
    public final View bottomView;

    @NonNull
    public final TextView dateTextView;

    @NonNull
    public final TextView fileInfoTextView;

    @NonNull
    public final TextView fileNameTextView;

    @NonNull
    public final ImageView imageViewFileImage;

    @NonNull
    public final ImageView imageViewLosStatus;

    @NonNull
    public final ImageView imageViewReactionThumb;

    /**
     * This is the same object handed to bind, cast to RelativeLayout, and getRootView returns it
     * unchanged.
     */
    private final RelativeLayout rootView;

    private DocumentItemBinding(@NonNull RelativeLayout rootView, @NonNull View bottomView,
            @NonNull TextView dateTextView, @NonNull TextView fileInfoTextView,
            @NonNull TextView fileNameTextView, @NonNull ImageView imageViewFileImage,
            @NonNull ImageView imageViewLosStatus, @NonNull ImageView imageViewReactionThumb) {
        this.rootView = rootView;
        this.bottomView = bottomView;
        this.dateTextView = dateTextView;
        this.fileInfoTextView = fileInfoTextView;
        this.fileNameTextView = fileNameTextView;
        this.imageViewFileImage = imageViewFileImage;
        this.imageViewLosStatus = imageViewLosStatus;
        this.imageViewReactionThumb = imageViewReactionThumb;
    }

    @NonNull
    public RelativeLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static DocumentItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has no container to derive the root's layout params from,
        // and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DocumentItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here, and parent only shapes layout params. If
        // attachToParent is true with a null parent, the addView call below throws.
        View root = inflater.inflate(R.layout.view_document_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DocumentItemBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, for the error message
        int id;
        missingId: {
            id = R.id.bottomView;
            // bottomView is typed as a plain View, so a view of any class with this id satisfies
            // the lookup.
            View bottomView = ViewBindings.findChildViewById(rootView, R.id.bottomView);
            if (bottomView != null) {
                id = R.id.dateTextView;
                // The typed lookups are cast at assignment. A view of the wrong class under this
                // id therefore throws ClassCastException instead of producing the missing-view
                // message.
                TextView dateTextView = ViewBindings.findChildViewById(rootView, R.id.dateTextView);
                if (dateTextView != null) {
                    id = R.id.fileInfoTextView;
                    TextView fileInfoTextView = ViewBindings.findChildViewById(rootView, R.id.fileInfoTextView);
                    if (fileInfoTextView != null) {
                        id = R.id.fileNameTextView;
                        TextView fileNameTextView = ViewBindings.findChildViewById(rootView, R.id.fileNameTextView);
                        if (fileNameTextView != null) {
                            id = R.id.imageViewFileImage;
                            ImageView imageViewFileImage = ViewBindings.findChildViewById(rootView, R.id.imageViewFileImage);
                            if (imageViewFileImage != null) {
                                id = R.id.imageViewLosStatus;
                                ImageView imageViewLosStatus = ViewBindings.findChildViewById(rootView, R.id.imageViewLosStatus);
                                if (imageViewLosStatus != null) {
                                    id = R.id.imageViewReactionThumb;
                                    ImageView imageViewReactionThumb = ViewBindings.findChildViewById(rootView, R.id.imageViewReactionThumb);
                                    if (imageViewReactionThumb != null) {
                                        // The instance is built only after all seven lookups pass,
                                        // and the root cast requires the layout's root to be a
                                        // RelativeLayout.
                                        return new DocumentItemBinding((RelativeLayout) rootView, bottomView, dateTextView, fileInfoTextView, fileNameTextView, imageViewFileImage, imageViewLosStatus, imageViewReactionThumb);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // This is reached only on the first null lookup, and id then names that view. For
            // example, if bottomView, dateTextView and fileInfoTextView are found but
            // fileNameTextView is absent, id is R.id.fileNameTextView and the three image views
            // are never searched.
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        // In the case above, the message ends with the package:id/fileNameTextView resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Inflates or wraps the file viewer layout and exposes its page counter and file name texts, an
 * image view, an info layout and a PDFView as typed fields. The root itself serves as the
 * rootLayout field: bind casts the root once, stores it twice, and looks up only the five
 * children. As in the other lookups, the first child that is absent ends the search with a
 * NullPointerException naming that resource.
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

import com.github.barteksc.pdfviewer.PDFView;

import io.pridevia.lionecapital.R;

public final class FileViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final TextView currentPageTextView;

    @NonNull
    public final TextView fileNameTextView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final RelativeLayout infoLayout;

    @NonNull
    public final PDFView pdfView;

    /**
     * This holds the same object as rootLayout, since both come from the single cast in bind.
     */
    private final RelativeLayout rootView;

    private FileViewBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rootLayout,
            @NonNull TextView currentPageTextView, @NonNull TextView fileNameTextView,
            @NonNull ImageView imageView, @NonNull RelativeLayout infoLayout,
            @NonNull PDFView pdfView) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.currentPageTextView = currentPageTextView;
        this.fileNameTextView = fileNameTextView;
        this.imageView = imageView;
        this.infoLayout = infoLayout;
        this.pdfView = pdfView;
    }

    @NonNull
    public RelativeLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static FileViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FileViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here. When attachToParent is true, a null parent makes
        // addView throw.
        View root = inflater.inflate(R.layout.fragment_file_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FileViewBinding bind(@NonNull View rootView) {
        // The root is taken directly because findChildViewById only searches below it. The cast
        // runs before any lookup, so a root that is not a RelativeLayout throws ClassCastException
        // even when every child is present.
        RelativeLayout rootLayout = (RelativeLayout) rootView;
        // id holds the view being looked up, for the error message
        int id;
        missingId: {
            id = R.id.currentPageTextView;
            TextView currentPageTextView = ViewBindings.findChildViewById(rootView, R.id.currentPageTextView);
            if (currentPageTextView != null) {
                id = R.id.fileNameTextView;
                TextView fileNameTextView = ViewBindings.findChildViewById(rootView, R.id.fileNameTextView);
                if (fileNameTextView != null) {
                    id = R.id.imageView;
                    ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.imageView);
                    if (imageView != null) {
                        id = R.id.infoLayout;
                        RelativeLayout infoLayout = ViewBindings.findChildViewById(rootView, R.id.infoLayout);
                        if (infoLayout != null) {
                            id = R.id.pdfView;
                            PDFView pdfView = ViewBindings.findChildViewById(rootView, R.id.pdfView);
                            if (pdfView != null) {
                                // The rootLayout variable fills both the private root and the
                                // public rootLayout field.
                                return new FileViewBinding(rootLayout, rootLayout, currentPageTextView, fileNameTextView, imageView, infoLayout, pdfView);
                            }
                        }
                    }
                }
            }
            // This is reached only after a null lookup. For example, if imageView is found but
            // infoLayout is absent, id is R.id.infoLayout and pdfView is never searched.
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

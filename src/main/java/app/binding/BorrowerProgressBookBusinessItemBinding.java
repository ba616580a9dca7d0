/*
 * Binds one borrower progress item layout, view_borrower_progress_book_business_item. inflate
 * builds it, and bind finds five required children in order and stores them with the
 * ConstraintLayout root in final fields. A missing child stops bind with a NullPointerException
 * that names its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import io.pridevia.lionecapital.R;

public final class BorrowerProgressBookBusinessItemBinding {
    private final ConstraintLayout rootView;
    public final ImageView avatarImageView;
    /**
     * Field names differ from the layout ids: borrowerNameText comes from R.id.borrowerName,
     * borrowerRoleText from R.id.borrowerRol and openBorrowerButton from R.id.open_borrower, so
     * error messages use the id spellings.
     */
    public final TextView borrowerNameText;
    public final ProgressBar borrowerProgressBar;
    public final TextView borrowerRoleText;
    public final Button openBorrowerButton;

    private BorrowerProgressBookBusinessItemBinding(ConstraintLayout rootView, ImageView avatarImageView, TextView borrowerNameText, ProgressBar borrowerProgressBar, TextView borrowerRoleText, Button openBorrowerButton) {
        this.rootView = rootView;
        this.avatarImageView = avatarImageView;
        this.borrowerNameText = borrowerNameText;
        this.borrowerProgressBar = borrowerProgressBar;
        this.borrowerRoleText = borrowerRoleText;
        this.openBorrowerButton = openBorrowerButton;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates detached, then calls addView only when asked; attachToParent true needs a non-null
     * parent.
     */
    public static BorrowerProgressBookBusinessItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_borrower_progress_book_business_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BorrowerProgressBookBusinessItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Five lookups run in this order, and i keeps the id currently being checked.
     */
    public static BorrowerProgressBookBusinessItemBinding bind(View rootView) {
        int i = R.id.avatarImageView;
        ImageView avatarImageView = ViewBindings.findChildViewById(rootView, i);
        if (avatarImageView != null) {
            i = R.id.borrowerName;
            TextView borrowerName = ViewBindings.findChildViewById(rootView, i);
            if (borrowerName != null) {
                i = R.id.borrowerProgressBar;
                ProgressBar progressBar = ViewBindings.findChildViewById(rootView, i);
                if (progressBar != null) {
                    i = R.id.borrowerRol;
                    TextView borrowerRol = ViewBindings.findChildViewById(rootView, i);
                    if (borrowerRol != null) {
                        i = R.id.open_borrower;
                        Button openBtn = ViewBindings.findChildViewById(rootView, i);
                        if (openBtn != null) {
                            // The root must be a ConstraintLayout or this cast throws.
                            return new BorrowerProgressBookBusinessItemBinding((ConstraintLayout) rootView, avatarImageView, borrowerName, progressBar, borrowerRol, openBtn);
                        }
                    }
                }
            }
        }
        // Example: if R.id.borrowerRol is missing, the first three lookups pass, i holds
        // borrowerRol, and the message names that id.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

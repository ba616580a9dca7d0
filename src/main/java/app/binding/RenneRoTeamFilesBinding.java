/*
 * Binds the fragment_loan_folder_team_files layout, a FrameLayout that holds a RecyclerView and a
 * background text view. inflate creates the layout detached, attaches it if asked and passes it to
 * bind. bind looks up both IDs and either builds the holder or throws naming the first one that is
 * absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.recyclerview.widget.RecyclerView;

import io.pridevia.lionecapital.R;

public final class RenneRoTeamFilesBinding {
    private final FrameLayout rootView;

    public final RecyclerView recyclerView;

    /**
     * Found through the tvRenneRoTeamFilesBackground ID.
     */
    public final TextView backgroundText;

    private RenneRoTeamFilesBinding(FrameLayout rootView,
            RecyclerView recyclerView, TextView backgroundText) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.backgroundText = backgroundText;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * If both children are absent, only rvRenneRoTeamFiles is reported, because that lookup runs
     * first and leaves the block.
     */
    public static RenneRoTeamFilesBinding bind(View rootView) {
        // id always holds the view being looked up, so a missing one can be named in the error.
        int id;
        missingId: {
            // The ID is rvRenneRoTeamFiles while the field is recyclerView; the lookup uses the
            // ID as written.
            id = R.id.rvRenneRoTeamFiles;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rvRenneRoTeamFiles);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tvRenneRoTeamFilesBackground;
            TextView backgroundText = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvRenneRoTeamFilesBackground);
            if (backgroundText == null) {
                break missingId;
            }

            // The FrameLayout cast of the root runs only after both lookups. A root of the wrong
            // type therefore shows up as ClassCastException rather than the missing-ID error.
            return new RenneRoTeamFilesBinding((FrameLayout) rootView, recyclerView,
                    backgroundText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Same as the three-argument form with no parent, so the view is neither given parent layout
     * params nor attached.
     */
    public static RenneRoTeamFilesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RenneRoTeamFilesBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed at false. If attachToParent is true while parent is null, addView
        // throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_loan_folder_team_files, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

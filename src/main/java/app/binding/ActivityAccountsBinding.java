/*
 * Binds the accounts screen layout: inflate builds the tree from activity_accounts and passes its
 * root to bind, which finds the one required RecyclerView and returns a holder of typed views in
 * final fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import io.pridevia.lionecapital.R;

public final class ActivityAccountsBinding {
    private final FrameLayout rootView;
    public final RecyclerView accountRecyclerView;
    /**
     * Not looked up on its own; bind passes the root for both this field and rootView, so it is
     * the same FrameLayout object.
     */
    public final FrameLayout contentLayout;

    private ActivityAccountsBinding(FrameLayout rootView, RecyclerView accountRecyclerView, FrameLayout contentLayout) {
        this.rootView = rootView;
        this.accountRecyclerView = accountRecyclerView;
        this.contentLayout = contentLayout;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Always inflates detached and adds the root itself, so passing attachToParent as true needs a
     * non-null parent.
     */
    public static ActivityAccountsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_accounts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityAccountsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityAccountsBinding bind(View rootView) {
        int i = R.id.accountRecyclerView;
        RecyclerView rv = ViewBindings.findChildViewById(rootView, i);
        if (rv != null) {
            return new ActivityAccountsBinding((FrameLayout) rootView, rv, (FrameLayout) rootView);
        }
        // Reached only when the list is absent; the message names its resource id.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

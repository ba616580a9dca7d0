/*
 * Wraps the activity_feed layout, whose FrameLayout root must contain a RecyclerView with the
 * feedRecyclerView ID. inflate builds the layout detached, attaches it on request and passes it to
 * bind, which returns the holder or throws naming the missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBindings;
import androidx.recyclerview.widget.RecyclerView;

import io.pridevia.lionecapital.R;

public final class FeedBinding {
    private final FrameLayout rootView;

    public final RecyclerView feedRecyclerView;

    private FeedBinding(FrameLayout rootView, RecyclerView feedRecyclerView) {
        this.rootView = rootView;
        this.feedRecyclerView = feedRecyclerView;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * There is only one lookup, so feedRecyclerView is the only ID that can be reported. A root
     * that is not a FrameLayout fails the cast at construction with ClassCastException.
     */
    public static FeedBinding bind(View rootView) {
        // id always holds the view being looked up, so a missing one can be named in the error.
        int id;
        missingId: {
            id = R.id.feedRecyclerView;
            RecyclerView feedRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.feedRecyclerView);
            if (feedRecyclerView == null) {
                break missingId;
            }

            return new FeedBinding((FrameLayout) rootView, feedRecyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static FeedBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FeedBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent with attachToRoot false lets parent supply layout params while
        // the returned view stays the layout root. A null parent with attachToParent true throws
        // at addView.
        View root = inflater.inflate(R.layout.activity_feed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

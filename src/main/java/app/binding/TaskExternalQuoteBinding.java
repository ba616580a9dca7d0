/*
 * Binds the task_external_quote layout: buy and shop buttons, two dividers, a constraint
 * guideline, an image and an info text under a RelativeLayout root. inflate creates the layout
 * detached, attaches it if asked and hands it to bind. bind resolves seven IDs in a fixed order
 * and either builds the holder or throws naming the first one that is absent. It uses the same
 * BtnBuy, BtnShop and ivProgressive IDs as ExternalTaskBinding, but here ivProgressive must be an
 * AppCompatImageView and the root a RelativeLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;

import io.pridevia.lionecapital.R;

public final class TaskExternalQuoteBinding {
    private final RelativeLayout rootView;

    /**
     * Found through the BtnBuy ID, like the shop button below, which uses BtnShop.
     */
    public final AppCompatButton buyButton;

    public final AppCompatButton shopButton;

    public final View fullDividerView;

    /**
     * A Guideline is a ConstraintLayout positioning helper. It is bound like any other child, so
     * the layout must contain it under this ID.
     */
    public final Guideline guideline;

    /**
     * Found through ivProgressive and cast to AppCompatImageView; a view of any class that is not
     * an AppCompatImageView fails the cast.
     */
    public final AppCompatImageView progressiveImage;

    /**
     * Found through the progressive_info ID.
     */
    public final AppCompatTextView progressiveInfo;

    public final View shortDividerView;

    private TaskExternalQuoteBinding(RelativeLayout rootView,
            AppCompatButton buyButton, AppCompatButton shopButton,
            View fullDividerView, Guideline guideline,
            AppCompatImageView progressiveImage,
            AppCompatTextView progressiveInfo, View shortDividerView) {
        this.rootView = rootView;
        this.buyButton = buyButton;
        this.shopButton = shopButton;
        this.fullDividerView = fullDividerView;
        this.guideline = guideline;
        this.progressiveImage = progressiveImage;
        this.progressiveInfo = progressiveInfo;
        this.shortDividerView = shortDividerView;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Seven lookups run in field order, and the first null leaves the block, so later IDs go
     * unchecked. If guideline and shortDividerView are both absent, the message names guideline.
     */
    public static TaskExternalQuoteBinding bind(View rootView) {
        // id always holds the view being looked up, so a missing one can be named in the error.
        int id;
        missingId: {
            id = R.id.BtnBuy;
            AppCompatButton buyButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, R.id.BtnBuy);
            if (buyButton == null) {
                break missingId;
            }

            id = R.id.BtnShop;
            AppCompatButton shopButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, R.id.BtnShop);
            if (shopButton == null) {
                break missingId;
            }

            id = R.id.fullDividerView;
            // The dividers are kept as plain View, so their class in the layout can change without
            // any cast here failing.
            View fullDividerView = ViewBindings.findChildViewById(rootView, R.id.fullDividerView);
            if (fullDividerView == null) {
                break missingId;
            }

            id = R.id.guideline;
            Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, R.id.guideline);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.ivProgressive;
            AppCompatImageView progressiveImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.ivProgressive);
            if (progressiveImage == null) {
                break missingId;
            }

            id = R.id.progressive_info;
            AppCompatTextView progressiveInfo = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.progressive_info);
            if (progressiveInfo == null) {
                break missingId;
            }

            id = R.id.shortDividerView;
            View shortDividerView = ViewBindings.findChildViewById(rootView, R.id.shortDividerView);
            if (shortDividerView == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout only here, after every lookup has succeeded.
            return new TaskExternalQuoteBinding((RelativeLayout) rootView, buyButton, shopButton,
                    fullDividerView, guideline, progressiveImage, progressiveInfo,
                    shortDividerView);
        }
        // getResourceName converts the numeric ID into its package:id/name string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * No parent is supplied: the view gets no parent layout params and stays unattached.
     */
    public static TaskExternalQuoteBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TaskExternalQuoteBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflation always leaves the view detached. The later addView needs a non-null parent
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.task_external_quote, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

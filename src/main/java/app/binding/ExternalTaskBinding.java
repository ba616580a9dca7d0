/*
 * Binds the seven required children of the view_loan_dashboard_external_task layout to typed final
 * fields: two buttons, two images, a separator and two text views. inflate creates the layout
 * detached, adds it to a parent if asked and passes it to bind. bind checks the IDs in a fixed
 * order and either builds the holder with a ConstraintLayout root or throws naming the first ID
 * that is absent. The constructor is private and is called only from bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.pridevia.lionecapital.R;

public final class ExternalTaskBinding {
    private final ConstraintLayout rootView;

    /**
     * Found through the BtnBuy ID; the field name does not follow the ID.
     */
    public final AppCompatButton buyButton;

    public final AppCompatButton shopButton;

    public final ImageView indicator;

    public final ImageView progressiveImage;

    /**
     * Typed as plain View, so a view of any class with the separator ID is accepted without a
     * cast.
     */
    public final View separator;

    public final TextView taskName;

    public final TextView taskTime;

    private ExternalTaskBinding(ConstraintLayout rootView,
            AppCompatButton buyButton, AppCompatButton shopButton,
            ImageView indicator, ImageView progressiveImage,
            View separator, TextView taskName, TextView taskTime) {
        this.rootView = rootView;
        this.buyButton = buyButton;
        this.shopButton = shopButton;
        this.indicator = indicator;
        this.progressiveImage = progressiveImage;
        this.separator = separator;
        this.taskName = taskName;
        this.taskTime = taskTime;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Checks run in field order and leave the block at the first failure. If BtnShop and taskTime
     * are both absent, only BtnShop is reported. A child that has the right ID but a different
     * class fails its cast with ClassCastException instead.
     */
    public static ExternalTaskBinding bind(View rootView) {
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

            id = R.id.indicator;
            ImageView indicator = (ImageView) ViewBindings.findChildViewById(rootView, R.id.indicator);
            if (indicator == null) {
                break missingId;
            }

            id = R.id.ivProgressive;
            ImageView progressiveImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivProgressive);
            if (progressiveImage == null) {
                break missingId;
            }

            id = R.id.separator;
            View separator = ViewBindings.findChildViewById(rootView, R.id.separator);
            if (separator == null) {
                break missingId;
            }

            id = R.id.task;
            TextView taskName = (TextView) ViewBindings.findChildViewById(rootView, R.id.task);
            if (taskName == null) {
                break missingId;
            }

            id = R.id.taskTime;
            TextView taskTime = (TextView) ViewBindings.findChildViewById(rootView, R.id.taskTime);
            if (taskTime == null) {
                break missingId;
            }

            // The root is cast only here, so a root of the wrong type is found only after every
            // child lookup has succeeded.
            return new ExternalTaskBinding((ConstraintLayout) rootView, buyButton, shopButton,
                    indicator, progressiveImage, separator, taskName, taskTime);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Same as inflating with no parent: the view gets no layout params from a parent and is not
     * attached.
     */
    public static ExternalTaskBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ExternalTaskBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so inflate returns the layout's own root rather than the
        // parent, and attaching is done by hand below. When attachToParent is true, parent must be
        // non-null, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.view_loan_dashboard_external_task, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

/*
 * Inflates or wraps the programs details layout, a ConstraintLayout, and collects typed references
 * to thirty-two children. These are buttons, a button row, a card, three guidelines, two images, a
 * product RecyclerView, twenty-one text views, and a nested PaymentSummaryBinding for the bottom
 * area. Both inflate methods end in bind, which walks the ids in alphabetical order of field name,
 * nesting one check per view, and returns an instance only when every lookup succeeds. The bottom
 * area is bound as soon as its container is found, before any other view is checked. The first
 * absent view is reported by resource name in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import io.pridevia.lionecapital.R;

public final class ProgramsDetailsBinding {
    /**
     * This field holds a binding object rather than a view. bind finds the container with this id
     * and passes it to PaymentSummaryBinding.bind, so the views inside it are reached through that
     * binding.
     */
    @NonNull
    public final PaymentSummaryBinding bottomButtonLayout;

    /**
     * bind requires this to be an android.widget.Button. AppCompat and Material buttons also pass,
     * because both extend that class.
     */
    @NonNull
    public final Button btnAddLeadDetails;

    /**
     * This field is bound from R.id.btnBackResults_Details; the underscore in the id is dropped in
     * the field name.
     */
    @NonNull
    public final Button btnBackResultsDetails;

    /**
     * Like every field, this is found by a search from the root rather than from inside any
     * container. The layout's nesting can change without touching bind, as long as the ids and
     * classes stay the same.
     */
    @NonNull
    public final LinearLayout buttonLinearLayout;

    @NonNull
    public final CardView cardView;

    /**
     * Guidelines are View subclasses placed in the ConstraintLayout, so bind requires them like
     * any visible child even though they only position other views.
     */
    @NonNull
    public final Guideline guideline16;

    @NonNull
    public final Guideline guideline18;

    @NonNull
    public final Guideline guideline20;

    /**
     * This is typed as an ImageView. A view of another class under this id throws
     * ClassCastException at the assignment in bind rather than being reported as missing.
     */
    @NonNull
    public final ImageView imageView15;

    @NonNull
    public final ImageView rowBack4;

    /**
     * This is typed as the androidx RecyclerView. This class only finds the list and sets no
     * adapter or layout manager on it.
     */
    @NonNull
    public final RecyclerView rvDetailsProduct;

    /**
     * The numbered text views are bound by their ids as they stand. bind requires all nine, in
     * ascending number order: 20, 26, 27, 37, 38, 39, 53, 54, 56.
     */
    @NonNull
    public final TextView textView20;

    @NonNull
    public final TextView textView26;

    @NonNull
    public final TextView textView27;

    @NonNull
    public final TextView textView37;

    @NonNull
    public final TextView textView38;

    @NonNull
    public final TextView textView39;

    @NonNull
    public final TextView textView53;

    @NonNull
    public final TextView textView54;

    @NonNull
    public final TextView textView56;

    /**
     * tvAPR and the tv-prefixed fields that follow are plain TextViews. This class only holds them
     * and sets no text on any of them.
     */
    @NonNull
    public final TextView tvAPR;

    @NonNull
    public final TextView tvDataAPR;

    @NonNull
    public final TextView tvDataClosingCost;

    @NonNull
    public final TextView tvDataPayment;

    @NonNull
    public final TextView tvDataPrice;

    @NonNull
    public final TextView tvDataPriceDollar;

    @NonNull
    public final TextView tvDataRate;

    /**
     * The id spells "Date", not "Data", which places this field after tvDataRate in the lookup
     * order.
     */
    @NonNull
    public final TextView tvDateLockPeriod;

    @NonNull
    public final TextView tvDays;

    @NonNull
    public final TextView tvPaymentDetails;

    @NonNull
    public final TextView tvPriceDetails;

    @NonNull
    public final TextView tvTitleDetailsProduct;

    /**
     * This is the same object passed to bind, cast to ConstraintLayout, and getRootView returns it
     * unchanged.
     */
    private final ConstraintLayout rootView;

    /**
     * The constructor is private, so instances come only from bind, which supplies every argument
     * non-null once its lookups are done.
     */
    private ProgramsDetailsBinding(@NonNull ConstraintLayout rootView,
            @NonNull PaymentSummaryBinding bottomButtonLayout, @NonNull Button btnAddLeadDetails,
            @NonNull Button btnBackResultsDetails, @NonNull LinearLayout buttonLinearLayout,
            @NonNull CardView cardView, @NonNull Guideline guideline16,
            @NonNull Guideline guideline18, @NonNull Guideline guideline20,
            @NonNull ImageView imageView15, @NonNull ImageView rowBack4,
            @NonNull RecyclerView rvDetailsProduct, @NonNull TextView textView20,
            @NonNull TextView textView26, @NonNull TextView textView27, @NonNull TextView textView37,
            @NonNull TextView textView38, @NonNull TextView textView39, @NonNull TextView textView53,
            @NonNull TextView textView54, @NonNull TextView textView56, @NonNull TextView tvAPR,
            @NonNull TextView tvDataAPR, @NonNull TextView tvDataClosingCost,
            @NonNull TextView tvDataPayment, @NonNull TextView tvDataPrice,
            @NonNull TextView tvDataPriceDollar, @NonNull TextView tvDataRate,
            @NonNull TextView tvDateLockPeriod, @NonNull TextView tvDays,
            @NonNull TextView tvPaymentDetails, @NonNull TextView tvPriceDetails,
            @NonNull TextView tvTitleDetailsProduct) {
        this.rootView = rootView;
        this.bottomButtonLayout = bottomButtonLayout;
        this.btnAddLeadDetails = btnAddLeadDetails;
        this.btnBackResultsDetails = btnBackResultsDetails;
        this.buttonLinearLayout = buttonLinearLayout;
        this.cardView = cardView;
        this.guideline16 = guideline16;
        this.guideline18 = guideline18;
        this.guideline20 = guideline20;
        this.imageView15 = imageView15;
        this.rowBack4 = rowBack4;
        this.rvDetailsProduct = rvDetailsProduct;
        this.textView20 = textView20;
        this.textView26 = textView26;
        this.textView27 = textView27;
        this.textView37 = textView37;
        this.textView38 = textView38;
        this.textView39 = textView39;
        this.textView53 = textView53;
        this.textView54 = textView54;
        this.textView56 = textView56;
        this.tvAPR = tvAPR;
        this.tvDataAPR = tvDataAPR;
        this.tvDataClosingCost = tvDataClosingCost;
        this.tvDataPayment = tvDataPayment;
        this.tvDataPrice = tvDataPrice;
        this.tvDataPriceDollar = tvDataPriceDollar;
        this.tvDataRate = tvDataRate;
        this.tvDateLockPeriod = tvDateLockPeriod;
        this.tvDays = tvDays;
        this.tvPaymentDetails = tvPaymentDetails;
        this.tvPriceDetails = tvPriceDetails;
        this.tvTitleDetailsProduct = tvTitleDetailsProduct;
    }

    @NonNull
    public ConstraintLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static ProgramsDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attach, the root gets no layout params from a container, and
        // the caller places it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProgramsDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here, and the parent only shapes layout params. The addView
        // call below needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_programs_details_v2_q_p, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Every path from inflate ends here, so an inflated layout that lacks any required id
        // throws before the caller receives a binding.
        return bind(root);
    }

    @NonNull
    public static ProgramsDetailsBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, for the error message
        int id;
        missingId: {
            id = R.id.bottomButtonLayout;
            // The container is looked up as a plain View because only PaymentSummaryBinding.bind
            // needs its type. If it is absent, the error path below reports
            // R.id.bottomButtonLayout.
            View bottomButtonLayout = ViewBindings.findChildViewById(rootView, R.id.bottomButtonLayout);
            if (bottomButtonLayout != null) {
                // This runs before id moves on, so anything thrown while binding the nested layout
                // propagates straight out of this method, ahead of every later lookup. Such an
                // error does not pass through the missing-view message below.
                PaymentSummaryBinding bindingBottomButtonLayout = PaymentSummaryBinding.bind(bottomButtonLayout);
                id = R.id.btnAddLeadDetails;
                // From here on, each lookup first records its id, so the error path can name
                // whichever view is missing first.
                Button btnAddLeadDetails = ViewBindings.findChildViewById(rootView, R.id.btnAddLeadDetails);
                if (btnAddLeadDetails != null) {
                    id = R.id.btnBackResults_Details;
                    Button btnBackResultsDetails = ViewBindings.findChildViewById(rootView, R.id.btnBackResults_Details);
                    if (btnBackResultsDetails != null) {
                        id = R.id.buttonLinearLayout;
                        LinearLayout buttonLinearLayout = ViewBindings.findChildViewById(rootView, R.id.buttonLinearLayout);
                        if (buttonLinearLayout != null) {
                            id = R.id.cardView;
                            // The generic lookup casts to CardView at the assignment, so a view of
                            // another class under this id throws ClassCastException instead of
                            // reaching the missing-view message.
                            CardView cardView = ViewBindings.findChildViewById(rootView, R.id.cardView);
                            if (cardView != null) {
                                id = R.id.guideline16;
                                // The three guidelines are checked in the order 16, 18, 20, and no
                                // other guideline id is checked. A layout that removes one of them
                                // fails the whole bind.
                                Guideline guideline16 = ViewBindings.findChildViewById(rootView, R.id.guideline16);
                                if (guideline16 != null) {
                                    id = R.id.guideline18;
                                    Guideline guideline18 = ViewBindings.findChildViewById(rootView, R.id.guideline18);
                                    if (guideline18 != null) {
                                        id = R.id.guideline20;
                                        Guideline guideline20 = ViewBindings.findChildViewById(rootView, R.id.guideline20);
                                        if (guideline20 != null) {
                                            id = R.id.imageView15;
                                            ImageView imageView15 = ViewBindings.findChildViewById(rootView, R.id.imageView15);
                                            if (imageView15 != null) {
                                                id = R.id.rowBack4;
                                                ImageView rowBack4 = ViewBindings.findChildViewById(rootView, R.id.rowBack4);
                                                if (rowBack4 != null) {
                                                    id = R.id.rvDetailsProduct;
                                                    // The product list must be a RecyclerView under this
                                                    // id. It is found after the two image views, and
                                                    // everything later in the chain depends on it being
                                                    // present.
                                                    RecyclerView rvDetailsProduct = ViewBindings.findChildViewById(rootView, R.id.rvDetailsProduct);
                                                    if (rvDetailsProduct != null) {
                                                        id = R.id.textView20;
                                                        // This starts the nine numbered text views. Each
                                                        // check nests one level deeper, so a null at any
                                                        // level skips every later lookup.
                                                        TextView textView20 = ViewBindings.findChildViewById(rootView, R.id.textView20);
                                                        if (textView20 != null) {
                                                            id = R.id.textView26;
                                                            TextView textView26 = ViewBindings.findChildViewById(rootView, R.id.textView26);
                                                            if (textView26 != null) {
                                                                id = R.id.textView27;
                                                                TextView textView27 = ViewBindings.findChildViewById(rootView, R.id.textView27);
                                                                if (textView27 != null) {
                                                                    id = R.id.textView37;
                                                                    TextView textView37 = ViewBindings.findChildViewById(rootView, R.id.textView37);
                                                                    if (textView37 != null) {
                                                                        id = R.id.textView38;
                                                                        TextView textView38 = ViewBindings.findChildViewById(rootView, R.id.textView38);
                                                                        if (textView38 != null) {
                                                                            id = R.id.textView39;
                                                                            TextView textView39 = ViewBindings.findChildViewById(rootView, R.id.textView39);
                                                                            if (textView39 != null) {
                                                                                id = R.id.textView53;
                                                                                TextView textView53 = ViewBindings.findChildViewById(rootView, R.id.textView53);
                                                                                if (textView53 != null) {
                                                                                    id = R.id.textView54;
                                                                                    TextView textView54 = ViewBindings.findChildViewById(rootView, R.id.textView54);
                                                                                    if (textView54 != null) {
                                                                                        id = R.id.textView56;
                                                                                        TextView textView56 = ViewBindings.findChildViewById(rootView, R.id.textView56);
                                                                                        if (textView56 != null) {
                                                                                            id = R.id.tvAPR;
                                                                                            // The twelve tv-prefixed text views follow in
                                                                                            // alphabetical order by field name, from tvAPR to
                                                                                            // tvTitleDetailsProduct. A missing one is reported
                                                                                            // ahead of any later tv view that is also missing.
                                                                                            TextView tvAPR = ViewBindings.findChildViewById(rootView, R.id.tvAPR);
                                                                                            if (tvAPR != null) {
                                                                                                id = R.id.tvDataAPR;
                                                                                                TextView tvDataAPR = ViewBindings.findChildViewById(rootView, R.id.tvDataAPR);
                                                                                                if (tvDataAPR != null) {
                                                                                                    id = R.id.tvDataClosingCost;
                                                                                                    // Each tvData view is required separately. Removing
                                                                                                    // any one of them from the layout fails bind with
                                                                                                    // that view's id in the message, even if all the
                                                                                                    // others are present.
                                                                                                    TextView tvDataClosingCost = ViewBindings.findChildViewById(rootView, R.id.tvDataClosingCost);
                                                                                                    if (tvDataClosingCost != null) {
                                                                                                        id = R.id.tvDataPayment;
                                                                                                        TextView tvDataPayment = ViewBindings.findChildViewById(rootView, R.id.tvDataPayment);
                                                                                                        if (tvDataPayment != null) {
                                                                                                            id = R.id.tvDataPrice;
                                                                                                            TextView tvDataPrice = ViewBindings.findChildViewById(rootView, R.id.tvDataPrice);
                                                                                                            if (tvDataPrice != null) {
                                                                                                                id = R.id.tvDataPriceDollar;
                                                                                                                TextView tvDataPriceDollar = ViewBindings.findChildViewById(rootView, R.id.tvDataPriceDollar);
                                                                                                                if (tvDataPriceDollar != null) {
                                                                                                                    id = R.id.tvDataRate;
                                                                                                                    TextView tvDataRate = ViewBindings.findChildViewById(rootView, R.id.tvDataRate);
                                                                                                                    if (tvDataRate != null) {
                                                                                                                        id = R.id.tvDateLockPeriod;
                                                                                                                        TextView tvDateLockPeriod = ViewBindings.findChildViewById(rootView, R.id.tvDateLockPeriod);
                                                                                                                        // This sits between tvDataRate and tvDays because
                                                                                                                        // its id uses "Date".
                                                                                                                        if (tvDateLockPeriod != null) {
                                                                                                                            id = R.id.tvDays;
                                                                                                                            TextView tvDays = ViewBindings.findChildViewById(rootView, R.id.tvDays);
                                                                                                                            if (tvDays != null) {
                                                                                                                                id = R.id.tvPaymentDetails;
                                                                                                                                TextView tvPaymentDetails = ViewBindings.findChildViewById(rootView, R.id.tvPaymentDetails);
                                                                                                                                if (tvPaymentDetails != null) {
                                                                                                                                    id = R.id.tvPriceDetails;
                                                                                                                                    TextView tvPriceDetails = ViewBindings.findChildViewById(rootView, R.id.tvPriceDetails);
                                                                                                                                    if (tvPriceDetails != null) {
                                                                                                                                        id = R.id.tvTitleDetailsProduct;
                                                                                                                                        // This is the last lookup. A layout that lacks only
                                                                                                                                        // this view still fails, after all thirty-one others
                                                                                                                                        // have been found.
                                                                                                                                        TextView tvTitleDetailsProduct = ViewBindings.findChildViewById(rootView, R.id.tvTitleDetailsProduct);
                                                                                                                                        if (tvTitleDetailsProduct != null) {
                                                                                                                                            // This is reached only after all thirty-two lookups
                                                                                                                                            // and the nested bind succeed. The root cast
                                                                                                                                            // requires a ConstraintLayout root, and the nested
                                                                                                                                            // binding is passed in place of the raw container
                                                                                                                                            // view.
                                                                                                                                            return new ProgramsDetailsBinding((ConstraintLayout) rootView, bindingBottomButtonLayout, btnAddLeadDetails, btnBackResultsDetails, buttonLinearLayout, cardView, guideline16, guideline18, guideline20, imageView15, rowBack4, rvDetailsProduct, textView20, textView26, textView27, textView37, textView38, textView39, textView53, textView54, textView56, tvAPR, tvDataAPR, tvDataClosingCost, tvDataPayment, tvDataPrice, tvDataPriceDollar, tvDataRate, tvDateLockPeriod, tvDays, tvPaymentDetails, tvPriceDetails, tvTitleDetailsProduct);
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
            // This is reached only after a null lookup. For example, if every view through
            // textView56 is found but tvAPR is absent, id is R.id.tvAPR here and the eleven later
            // tv views are never searched.
            break missingId;
        }
        // getResourceName gives the package:type/entry form, so the message points at the exact id
        // that failed.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means that bind and both inflate methods either hand
        // back a complete binding or raise an exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

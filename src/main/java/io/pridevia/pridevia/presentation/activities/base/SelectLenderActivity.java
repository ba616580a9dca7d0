/*
 * Lets the user pick one loan officer from a list passed in an intent and hands the choice back to
 * the caller. createIntent stores the list, title and theme flag under the keys
 * BaseSelectionActivity reads in onCreate, where it calls getItemsFromIntent and createAdapter. A
 * tapped row is returned through toParcelable under EXTRA_RESULT_CHOICE, which getResultChoice
 * reads back.
 */
package io.pridevia.pridevia.presentation.activities.base;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.ViewGroup;

import app.ui.adapters.SectionedAdapter;

import io.pridevia.lionecapital.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.adapters2.LenderViewHolder;

import app.models.Applicant;

/**
 * SelectLenderActivity is a sub-class of BaseSelectionActivity with the specific purpose of dealing with
 * Applicant.LoanOfficer items.
 */
public class SelectLenderActivity extends BaseSelectionActivity<Applicant.LoanOfficer> {

    public static Intent createIntent(Context context, List<Applicant.LoanOfficer> list, boolean isAuthorizationTheme) {
        Intent intent = new Intent(context, SelectLenderActivity.class);
        // The list is copied into a new ArrayList so it can be stored under EXTRA_LIST, the key
        // getItemsFromIntent reads.
        intent.putExtra("EXTRA_LIST", new ArrayList<>(list));
        intent.putExtra("EXTRA_TITLE", context.getString(R.string.choose_your_lender));
        intent.putExtra("EXTRA_IS_AUTHORIZATION_THEME", isAuthorizationTheme);
        return intent;
    }

    /**
     * Call only with the data of a RESULT_OK result, since a cancelled selection sets no result
     * intent.
     */
    public static Applicant.LoanOfficer getResultChoice(Intent result) {
        return result.getParcelableExtra("EXTRA_RESULT_CHOICE");
    }

    @Override
    public SectionedAdapter<Applicant.LoanOfficer> createAdapter() {
        return new SectionedAdapter<Applicant.LoanOfficer>() {
            @Override
            protected ItemViewHolder createHolder(ViewGroup parent) {
                return LenderViewHolder.create(parent);
            }

            // Both sides are lowercased, so "SMI" matches "Ann Smith", and an empty filter matches
            // every item.
            @Override
            protected boolean matchesFilter(Applicant.LoanOfficer item, String filterStr) {
                // filter by the full name or the email
                return item.getFullName().toLowerCase().contains(filterStr.toLowerCase()) ||
                        item.getEmail().toLowerCase().contains(filterStr.toLowerCase());
            }

            // The lowercased name makes "Ann" and "ann" share one section label.
            @Override
            protected String getLabel(Applicant.LoanOfficer item) {
                return item.getFullName().toLowerCase();
            }
        };
    }

    @Override
    public List<Applicant.LoanOfficer> getItemsFromIntent(Intent intent) {
        return intent.getParcelableArrayListExtra("EXTRA_LIST");
    }

    @Override
    public Parcelable toParcelable(Applicant.LoanOfficer item) {
        // LoanOfficer is already Parcelable, so the item is returned as it is.
        return item;
    }

}

package io.pridevia.pridevia.presentation.activities.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.adapters.SectionedAdapter;

import app.binding.SelectFromListBinding;

import io.pridevia.lionecapital.R;

import java.util.List;

/**
 * BaseSelectionActivity is a generic Activity that lets the user select one item from a list of items.
 * The items are Objects that need to be Parcelable for serialization when passing to it in an Intent.
 * @param <T> Any Object that is Parcelable
 */

public abstract class BaseSelectionActivity<T> extends BaseActivity {

    /**
     * Sub-classes create the adapter for their item type, supplying its view holders,
     * filtering and section labels.
     */
    public abstract SectionedAdapter<T> createAdapter();

    /**
     * Use an Intent and get out a list of items to be adapted and displayed.
     * @param intent the Intent passed to the Activity
     * @return list of items to be adapted and displayed.
     */
    public abstract List<T> getItemsFromIntent(Intent intent);

    /**
     * Convert a single item to a Parcelable so that it can be passed back to the calling Activity
     * via Intent.
     * @param item the item to be converted to a Parcelable
     * @return a Parcelable construct
     */
    public abstract Parcelable toParcelable(T item);

    // this adapter will be instantiated by sub-classes
    SectionedAdapter<T> adapter;

    private SelectFromListBinding binding;

    /**
     * The adapter's click gives the tapped item. It is cast back to T and returned under
     * EXTRA_RESULT_CHOICE with RESULT_OK.
     */
    private void finishWithResult(int position, Object item) {
        //noinspection unchecked
        T mItem = (T) item;
        Intent result = new Intent();
        result.putExtra("EXTRA_RESULT_CHOICE", toParcelable(mItem));
        setResult(RESULT_OK, result);
        finish();
    }

    private void filterAdapter(String query) {
        adapter.getFilter().filter(query);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = SelectFromListBinding.inflate(getLayoutInflater());

        // Defaults to RESULT_CANCELED, so leaving without a choice reports a cancel.
        setResult(RESULT_CANCELED);

        boolean isAuthorizationTheme = getIntent().getBooleanExtra("EXTRA_IS_AUTHORIZATION_THEME", false);
        // The authorization theme is set before setContentView so it applies. That theme skips the
        // action bar and shows the auth background instead.
        if (isAuthorizationTheme) {
            setTheme(R.style.TransparentTheme);
        }
        // Goes through the View overload, so BaseActivity's setContentView(int) additions are not
        // applied here.
        setContentView(binding.getRoot());
        binding.authBackground.setVisibility(isAuthorizationTheme ? View.VISIBLE : View.GONE);
        if (!isAuthorizationTheme) {
            setupActionBar();
        }

        // the title and the items come from the Intent
        setTitle(getIntent().getStringExtra("EXTRA_TITLE"));
        // Items are read after setContentView, and the subclass decides the Intent key.
        List<T> mItemsToAdapt = getItemsFromIntent(getIntent());

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(binding.recyclerView.getContext(),
                layoutManager.getOrientation());
        binding.recyclerView.addItemDecoration(dividerItemDecoration);

        // items will be of the same sub-class type
        adapter = createAdapter();
        // create the items to be adapted: one type of item only
        adapter.replaceItems(mItemsToAdapt);
        adapter.setItemClickListener(this::finishWithResult);

        binding.recyclerView.setAdapter(adapter);

        // The fast scroller is linked to the list and its section indicator, then hidden.
        binding.fastScroller.setRecyclerView(binding.recyclerView);
        binding.fastScroller.setSectionIndicator(binding.indicator);

        binding.fastScroller.setVisibility(View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        final MenuInflater inflater = getMenuInflater();

        inflater.inflate(R.menu.search_menu, menu);

        // Each query change filters the adapter through the subclass's matchesFilter.
        setupSearchView(menu, this::filterAdapter);

        return super.onCreateOptionsMenu(menu);
    }

}

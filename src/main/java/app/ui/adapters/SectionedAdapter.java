package app.ui.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.SectionIndexer;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Base adapter for RecyclerView lists with SectionIndexer and Filterable support.
 * <p>
 * Subclasses must implement:
 * <ul>
 *   <li>{@link #getLabel(Object)} — sort/section label</li>
 *   <li>{@link #matchesFilter(Object, String)} — filter predicate</li>
 *   <li>{@link #createHolder(ViewGroup)} — create and return the ViewHolder</li>
 * </ul>
 * <p>
 * Subclass ViewHolders must implement:
 * <ul>
 *   <li>{@link ItemViewHolder#bind(Object, int)} — bind data to the view</li>
 * </ul>
 * <p>
 * The adapter handles:
 * <ul>
 *   <li>Data storage (allItems, items, sections)</li>
 *   <li>SectionIndexer (getSectionForPosition, getSections, getPositionForSection=0)</li>
 *   <li>Filterable (getFilter with performFiltering/publishResults)</li>
 *   <li>Click dispatch (onBindViewHolder wires itemView.setOnClickListener → ItemClickListener)</li>
 *   <li>Sorting by getLabel</li>
 * </ul>
 *
 * @param <T> The item type
 */
public abstract class SectionedAdapter<T>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements Filterable, SectionIndexer {

    // ── Item click listener type ──
    public interface ItemClickListener<T> {
        void onItemClick(int position, T item);
    }

    // ── Data ──
    private List<T> allItems = new ArrayList<>();
    private List<T> items = new ArrayList<>();
    private List<String> sections = new ArrayList<>();

    private ItemClickListener<T> listener;

    // ── Abstract methods subclasses must implement ──

    /** Returns the section/sort label for an item. */
    protected abstract String getLabel(T item);

    /** Returns true if the item matches the given filter string. */
    protected abstract boolean matchesFilter(T item, String filter);

    /** Creates and returns the RecyclerView.ViewHolder for this adapter. */
    protected abstract ItemViewHolder createHolder(ViewGroup parent);

    // ── ViewHolder base class ──

    public static abstract class ItemViewHolder<T> extends RecyclerView.ViewHolder {
        protected ItemViewHolder(View v) {
            super(v);
        }

        /** Bind data to the view. Called from the adapter's onBindViewHolder. */
        public abstract void bind(T item, int position);
    }

    // ── Section initialization ──

    public SectionedAdapter() {
        // Runs before any subclass constructor body and while the lists are still empty, so
        // getLabel must not depend on subclass fields set later; the first real sections come from
        // replaceItems.
        buildSections();
    }

    private void buildSections() {
        // Sorts the list the adapter displays in place, so filtered results and data passed to
        // replaceItems come back ordered by label.
        sortItems();
        // Collect the upper-cased first letters of the labels as sections
        for (T item : items) {
            if (item == null) continue;
            String label = getLabel(item);
            if (label != null && label.length() > 0) {
                String first = label.substring(0, 1).toUpperCase(Locale.getDefault());
                // Sections follow first appearance in the sorted items, so labels "beta", "Apple",
                // "bob" give sections "A", "B" with no duplicate.
                if (sections.indexOf(first) < 0) {
                    sections.add(first);
                }
            }
        }
    }

    // ── Filterable ──

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<T> filtered;
                // An empty constraint shows the full list; a null constraint would throw here.
                if (constraint.length() == 0) {
                    // Publishes a copy of allItems, so buildSections sorts the copy and leaves
                    // allItems untouched.
                    filtered = new ArrayList<>(allItems);
                } else {
                    String filter = constraint.toString().toLowerCase(Locale.getDefault());
                    filtered = filterItems(filter);
                }
                FilterResults results = new FilterResults();
                results.values = filtered;
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                items = (List<T>) results.values;
                // Sections are rebuilt from empty, so only letters present after filtering are
                // listed.
                sections = new ArrayList<>();
                buildSections();
                notifyDataSetChanged();
            }
        };
    }

    // ── RecyclerView.Adapter / SectionIndexer ──

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns section 0 for an empty list, and clamps positions past the end to the last item.
        if (items.isEmpty()) return 0;
        if (position >= items.size()) position = items.size() - 1;
        String label = getLabel(items.get(position));
        String first = (label != null && label.length() > 0)
                ? label.substring(0, 1).toUpperCase(Locale.getDefault())
                : "A";
        return sections.indexOf(first);
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Every section maps to position 0, so section-based fast scrolling always jumps to the
        // top.
        return 0;
    }

    @Override
    public Object[] getSections() {
        if (sections == null || sections.isEmpty()) {
            // A single empty label keeps the section array non-empty when there are no sections.
            return new String[]{""};
        }
        return sections.toArray();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        T item = items.get(position);
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder<T> vh = (ItemViewHolder<T>) holder;
            vh.bind(item, position);
            // The position is captured at bind time, so a click reports the position the row had
            // when it was last bound.
            vh.itemView.setOnClickListener(v -> dispatchClick(position, item, v));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent);
    }

    // ── Public data management ──

    /** Replace all data and rebuild sections. */
    public void replaceItems(List<T> newItems) {
        // Both lists are copies, so later changes to the caller's list do not reach the adapter.
        this.allItems = new ArrayList<>(newItems);
        this.items = new ArrayList<>(newItems);
        this.sections = new ArrayList<>();
        // The observer is not notified here; a caller must request a redraw after replacing data.
        buildSections();
    }

    public void setItemClickListener(ItemClickListener<T> l) {
        this.listener = l;
    }

    // ── Internal helpers ──

    private List<T> filterItems(String filter) {
        List<T> filtered = new ArrayList<>();
        for (T item : allItems) {
            if (matchesFilter(item, filter)) {
                filtered.add(item);
            }
        }
        return filtered;
    }

    private void dispatchClick(int position, T item, View v) {
        if (listener != null) {
            listener.onItemClick(position, item);
        }
    }

    private int compareItems(Object o1, Object o2) {
        // Nulls and missing labels sort first; labels compare with case-sensitive
        // String.compareTo, so "Zebra" comes before "apple".
        if (o1 == null) return -1;
        if (o2 == null) return 1;
        String s1 = getLabel((T) o1);
        String s2 = getLabel((T) o2);
        if (s1 == null) return -1;
        if (s2 == null) return 1;
        return s1.compareTo(s2);
    }

    private void sortItems() {
        Collections.sort(items, this::compareItems);
    }
}

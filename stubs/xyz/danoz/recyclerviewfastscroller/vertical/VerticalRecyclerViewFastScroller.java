// Stand-in for xyz.danoz:recyclerviewfastscroller (VerticalRecyclerViewFastScroller). The served
// 0.1.3 is built against the old support library (android.support.v7.widget.RecyclerView), which
// this AndroidX build doesn't have, so it fails to load. A handle along the right edge that follows
// a RecyclerView's scrolling; dragging it scrolls the list to the same share of its items and shows
// the section there (from an adapter that is a SectionIndexer) in a SectionTitleIndicator.
package xyz.danoz.recyclerviewfastscroller.vertical;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SectionIndexer;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import xyz.danoz.recyclerviewfastscroller.sectionindicator.title.SectionTitleIndicator;

public class VerticalRecyclerViewFastScroller extends FrameLayout {

    private final View bar;
    private final View handle;
    private final int touchWidth;
    private RecyclerView recyclerView;
    private SectionTitleIndicator<Object> sectionIndicator;
    private boolean dragging;

    private final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
            if (!dragging) {
                int range = rv.computeVerticalScrollRange() - rv.computeVerticalScrollExtent();
                moveHandle(range <= 0 ? 0f : rv.computeVerticalScrollOffset() / (float) range);
            }
        }
    };

    public VerticalRecyclerViewFastScroller(Context context) {
        this(context, null);
    }

    public VerticalRecyclerViewFastScroller(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalRecyclerViewFastScroller(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        touchWidth = Math.round(32 * density);
        bar = new View(context);
        bar.setBackgroundColor(0x22000000);
        addView(bar, new LayoutParams(Math.round(4 * density), LayoutParams.MATCH_PARENT, Gravity.END));
        handle = new View(context);
        GradientDrawable handleShape = new GradientDrawable();
        handleShape.setColor(Color.GRAY);
        handleShape.setCornerRadius(4 * density);
        handle.setBackground(handleShape);
        addView(handle, new LayoutParams(Math.round(8 * density), Math.round(48 * density), Gravity.END | Gravity.TOP));
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(onScrollListener);
        }
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(onScrollListener);
    }

    public RecyclerView.OnScrollListener getOnScrollListener() {
        return onScrollListener;
    }

    @SuppressWarnings("unchecked")
    public void setSectionIndicator(SectionTitleIndicator<?> sectionIndicator) {
        this.sectionIndicator = (SectionTitleIndicator<Object>) sectionIndicator;
    }

    /** Only touches along the right edge, where the handle runs, are taken. */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (recyclerView == null || recyclerView.getAdapter() == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (event.getX() < getWidth() - touchWidth) {
                    return false;
                }
                dragging = true;
                // fall through
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    return false;
                }
                float share = Math.max(0f, Math.min(1f, event.getY() / Math.max(1, getHeight())));
                moveHandle(share);
                scrollTo(share);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (sectionIndicator != null) {
                    sectionIndicator.setVisibility(GONE);
                }
                return true;
            default:
                return dragging;
        }
    }

    private void moveHandle(float share) {
        handle.setTranslationY(share * Math.max(0, getHeight() - handle.getHeight()));
    }

    private void scrollTo(float share) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        int itemCount = adapter.getItemCount();
        if (itemCount == 0) {
            return;
        }
        int position = Math.min(itemCount - 1, Math.round(share * (itemCount - 1)));
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
        } else {
            recyclerView.scrollToPosition(position);
        }
        if (sectionIndicator != null && adapter instanceof SectionIndexer) {
            SectionIndexer indexer = (SectionIndexer) adapter;
            Object[] sections = indexer.getSections();
            int section = indexer.getSectionForPosition(position);
            if (sections != null && section >= 0 && section < sections.length) {
                sectionIndicator.setSection(sections[section]);
                sectionIndicator.setVisibility(VISIBLE);
                sectionIndicator.setY(getTop() + handle.getTranslationY() + handle.getHeight() / 2f
                        - sectionIndicator.getHeight() / 2f);
            }
        }
    }
}

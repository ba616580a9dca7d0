// Stand-in for xyz.danoz:recyclerviewfastscroller (SectionTitleIndicator). The served 0.1.3 is
// built against the old support library (android.support.v7.widget.RecyclerView), which this
// AndroidX build doesn't have, so its views fail to load. A rounded label that shows the title
// of the section the fast scroller is over; a subclass turns its section type into the title.
package xyz.danoz.recyclerviewfastscroller.sectionindicator.title;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class SectionTitleIndicator<T> extends FrameLayout {

    private final TextView titleView;

    public SectionTitleIndicator(Context context) {
        this(context, null);
    }

    public SectionTitleIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SectionTitleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        titleView.setGravity(Gravity.CENTER);
        int size = Math.round(64 * density);
        titleView.setMinWidth(size);
        titleView.setMinHeight(size);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC333333);
        background.setCornerRadius(8 * density);
        titleView.setBackground(background);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END));
        // Shown only while the fast scroller's handle is dragged.
        setVisibility(GONE);
    }

    /** Called with the section under the handle as it is dragged. */
    public abstract void setSection(T section);

    public void setTitleText(String text) {
        titleView.setText(text);
    }
}

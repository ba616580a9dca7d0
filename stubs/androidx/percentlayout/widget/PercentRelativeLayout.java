// Stand-in for androidx.percentlayout:percentlayout (PercentRelativeLayout), which no registry
// here serves. Written from the app's layouts and bindings: a RelativeLayout whose children may
// give their size and margins as a fraction of the parent (app:layout_widthPercent="50%" ...).
package androidx.percentlayout.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import io.pridevia.lionecapital.R;

public class PercentRelativeLayout extends RelativeLayout {

    public PercentRelativeLayout(Context context) {
        super(context);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int height = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getLayoutParams() instanceof LayoutParams) {
                ((LayoutParams) child.getLayoutParams()).percent.apply(width, height);
            }
        }
        // One measure pass only; the library's PercentRelativeLayout measures again when a child
        // with a wrap_content side comes out too small for its content, and this stub does not.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The sizes were written into the params for this pass only; the next measure starts
        // again from what the layout file gave.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getLayoutParams() instanceof LayoutParams) {
                ((LayoutParams) child.getLayoutParams()).percent.restore();
            }
        }
    }

    /** Fractions of the parent's size; a negative value means "not given". */
    public static class PercentInfo {
        public float widthPercent = -1f;
        public float heightPercent = -1f;
        public float leftMarginPercent = -1f;
        public float topMarginPercent = -1f;
        public float rightMarginPercent = -1f;
        public float bottomMarginPercent = -1f;
        public float startMarginPercent = -1f;
        public float endMarginPercent = -1f;
        /** Width divided by height; used for the side that has no percent. */
        public float aspectRatio = -1f;

        private final ViewGroup.MarginLayoutParams params;
        private ViewGroup.MarginLayoutParams saved;

        PercentInfo(ViewGroup.MarginLayoutParams params) {
            this.params = params;
        }

        void apply(int parentWidth, int parentHeight) {
            // Starts from the sizes the layout file gave, whatever an earlier pass wrote.
            restore();
            saved = new ViewGroup.MarginLayoutParams(params);
            saved.setMarginStart(params.getMarginStart());
            saved.setMarginEnd(params.getMarginEnd());
            boolean widthSet = false;
            boolean heightSet = false;
            if (widthPercent >= 0) {
                params.width = Math.round(parentWidth * widthPercent);
                widthSet = true;
            }
            if (heightPercent >= 0) {
                params.height = Math.round(parentHeight * heightPercent);
                heightSet = true;
            }
            if (aspectRatio > 0) {
                if (widthSet && !heightSet) {
                    params.height = Math.round(params.width / aspectRatio);
                } else if (heightSet && !widthSet) {
                    params.width = Math.round(params.height * aspectRatio);
                }
            }
            if (leftMarginPercent >= 0) params.leftMargin = Math.round(parentWidth * leftMarginPercent);
            if (rightMarginPercent >= 0) params.rightMargin = Math.round(parentWidth * rightMarginPercent);
            if (topMarginPercent >= 0) params.topMargin = Math.round(parentHeight * topMarginPercent);
            if (bottomMarginPercent >= 0) params.bottomMargin = Math.round(parentHeight * bottomMarginPercent);
            if (startMarginPercent >= 0) params.setMarginStart(Math.round(parentWidth * startMarginPercent));
            if (endMarginPercent >= 0) params.setMarginEnd(Math.round(parentWidth * endMarginPercent));
        }

        void restore() {
            if (saved == null) {
                return;
            }
            params.width = saved.width;
            params.height = saved.height;
            params.leftMargin = saved.leftMargin;
            params.topMargin = saved.topMargin;
            params.rightMargin = saved.rightMargin;
            params.bottomMargin = saved.bottomMargin;
            params.setMarginStart(saved.getMarginStart());
            params.setMarginEnd(saved.getMarginEnd());
            saved = null;
        }
    }

    public static class LayoutParams extends RelativeLayout.LayoutParams {
        public final PercentInfo percent = new PercentInfo(this);

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PercentLayout_Layout);
            percent.widthPercent = a.getFraction(R.styleable.PercentLayout_Layout_layout_widthPercent, 1, 1, -1f);
            percent.heightPercent = a.getFraction(R.styleable.PercentLayout_Layout_layout_heightPercent, 1, 1, -1f);
            float margin = a.getFraction(R.styleable.PercentLayout_Layout_layout_marginPercent, 1, 1, -1f);
            percent.leftMarginPercent = a.getFraction(R.styleable.PercentLayout_Layout_layout_marginLeftPercent, 1, 1, margin);
            percent.topMarginPercent = a.getFraction(R.styleable.PercentLayout_Layout_layout_marginTopPercent, 1, 1, margin);
            percent.rightMarginPercent = a.getFraction(R.styleable.PercentLayout_Layout_layout_marginRightPercent, 1, 1, margin);
            percent.bottomMarginPercent = a.getFraction(R.styleable.PercentLayout_Layout_layout_marginBottomPercent, 1, 1, margin);
            percent.startMarginPercent = a.getFraction(R.styleable.PercentLayout_Layout_layout_marginStartPercent, 1, 1, -1f);
            percent.endMarginPercent = a.getFraction(R.styleable.PercentLayout_Layout_layout_marginEndPercent, 1, 1, -1f);
            percent.aspectRatio = a.getFraction(R.styleable.PercentLayout_Layout_layout_aspectRatio, 1, 1, -1f);
            a.recycle();
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}

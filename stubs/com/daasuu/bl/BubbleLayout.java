// Stand-in for com.daasuu:BubbleLayout (BubbleLayout), which no registry here serves. Written from
// the app's tooltips: a FrameLayout drawn as a rounded bubble with an arrow on its top or bottom
// edge, the arrow placed at a given distance from the left edge.
package com.daasuu.bl;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import io.pridevia.lionecapital.R;

public class BubbleLayout extends FrameLayout {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF body = new RectF();

    /**
     * Starts as BOTTOM and changes only through setArrowDirection; the library's BubbleLayout
     * reads bl_arrowDirection from the layout and defaults to LEFT, a side this stub cannot draw.
     */
    private ArrowDirection arrowDirection = ArrowDirection.BOTTOM;
    private float arrowWidth;
    private float arrowHeight;
    private float arrowPosition;
    private float cornersRadius;
    private float strokeWidth;
    private int basePaddingLeft;
    private int basePaddingTop;
    private int basePaddingRight;
    private int basePaddingBottom;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BubbleLayout);
        arrowWidth = a.getDimension(R.styleable.BubbleLayout_bl_arrowWidth, 8 * density);
        arrowHeight = a.getDimension(R.styleable.BubbleLayout_bl_arrowHeight, 8 * density);
        arrowPosition = a.getDimension(R.styleable.BubbleLayout_bl_arrowPosition, 12 * density);
        cornersRadius = a.getDimension(R.styleable.BubbleLayout_bl_cornersRadius, 0f);
        strokeWidth = a.getDimension(R.styleable.BubbleLayout_bl_strokeWidth, 0f);
        fillPaint.setColor(a.getColor(R.styleable.BubbleLayout_bl_bubbleColor, 0xFFFFFFFF));
        strokePaint.setColor(a.getColor(R.styleable.BubbleLayout_bl_strokeColor, 0xFF888888));
        a.recycle();
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        basePaddingLeft = getPaddingLeft();
        basePaddingTop = getPaddingTop();
        basePaddingRight = getPaddingRight();
        basePaddingBottom = getPaddingBottom();
        setWillNotDraw(false);
        applyArrowPadding();
    }

    public float getArrowWidth() {
        return arrowWidth;
    }

    public ArrowDirection getArrowDirection() {
        return arrowDirection;
    }

    public float getArrowPosition() {
        return arrowPosition;
    }

    public BubbleLayout setArrowDirection(ArrowDirection arrowDirection) {
        this.arrowDirection = arrowDirection;
        applyArrowPadding();
        invalidate();
        return this;
    }

    /** Distance of the arrow's left corner from the bubble's left edge, in pixels. */
    public BubbleLayout setArrowPosition(float arrowPosition) {
        this.arrowPosition = arrowPosition;
        invalidate();
        return this;
    }

    /** The children sit inside the body: the arrow's side gets its height as extra padding. */
    private void applyArrowPadding() {
        int stroke = (int) strokeWidth;
        int top = basePaddingTop + stroke + (arrowDirection == ArrowDirection.TOP ? (int) arrowHeight : 0);
        int bottom = basePaddingBottom + stroke + (arrowDirection == ArrowDirection.BOTTOM ? (int) arrowHeight : 0);
        setPadding(basePaddingLeft + stroke, top, basePaddingRight + stroke, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = strokeWidth / 2f;
        float width = getWidth();
        float height = getHeight();
        body.set(half, half, width - half, height - half);
        if (arrowDirection == ArrowDirection.TOP) {
            body.top += arrowHeight;
        } else {
            body.bottom -= arrowHeight;
        }
        // The arrow is kept on the straight part of the edge.
        float left = Math.max(body.left + cornersRadius,
                Math.min(arrowPosition, body.right - cornersRadius - arrowWidth));
        path.reset();
        path.addRoundRect(body, cornersRadius, cornersRadius, Path.Direction.CW);
        Path arrow = new Path();
        if (arrowDirection == ArrowDirection.TOP) {
            arrow.moveTo(left, body.top);
            arrow.lineTo(left + arrowWidth / 2f, body.top - arrowHeight);
            arrow.lineTo(left + arrowWidth, body.top);
        } else {
            arrow.moveTo(left, body.bottom);
            arrow.lineTo(left + arrowWidth / 2f, body.bottom + arrowHeight);
            arrow.lineTo(left + arrowWidth, body.bottom);
        }
        arrow.close();
        path.op(arrow, Path.Op.UNION);
        canvas.drawPath(path, fillPaint);
        if (strokeWidth > 0) {
            canvas.drawPath(path, strokePaint);
        }
    }
}

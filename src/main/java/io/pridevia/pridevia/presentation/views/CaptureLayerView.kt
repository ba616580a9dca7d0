/*
 * Draws a dim veil over the whole view with a lighter rounded frame whose inside is erased,
 * leaving a clear window onto content beneath. Insets, offsets and an aspect ratio come from XML
 * attributes or fall back to defaults. Each onDraw paints the dim, then the frame, then clears the
 * hole, and publishes the hole's bounds through insideRect.
 */
package io.pridevia.pridevia.presentation.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import app.util.ViewUtils
import io.pridevia.lionecapital.R

class CaptureLayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes) {

    private var measuredWidth: Int = 0
    private var measuredHeight: Int = 0
    private val clearPaint = Paint() // allow to clear a part of the canvas
    private val dimPaint = Paint() // background color
    private val borderPaint = Paint()

    // INPUT PARAMETERS
    private val insetX: Int // inset of the transparent rectangle inside the border
    private val cornerRadius: Int // rectangle corner radius
    private val topOffset: Int // the top edge of the rectangle is located at y = topOffset
    private val bottomOffset: Int // the bottom edge of the rectangle is located at y = (canvasHeight - bottomOffset)
    private val aspectRatio: Float

    /**
     * Each attribute falls back to its default when absent; the styled array must be recycled
     * after the last read, so every read sits above recycle().
     */
    init {
        val styledAttrs = context.obtainStyledAttributes(
            attrs,
            R.styleable.MobileContainerCaptureLayerView,
            defStyleAttr,
            defStyleRes
        )
        val metrics: DisplayMetrics = context.resources.displayMetrics
        val defaultInsetX: Int = ViewUtils.dpToPx(4, metrics)
        val defaultCornerRadius: Int = ViewUtils.dpToPx(2, metrics)

        val defaultTopOffset: Int = ViewUtils.dpToPx(68, metrics)
        val defaultBottomOffset: Int = ViewUtils.dpToPx(36, metrics)

        val defaultAspectRatio = 1.2941177f

        insetX = styledAttrs.getDimensionPixelSize(
            R.styleable.MobileContainerCaptureLayerView_insetX,
            defaultInsetX
        )
        cornerRadius = styledAttrs.getDimensionPixelSize(
            R.styleable.MobileContainerCaptureLayerView_cornerRadius,
            defaultCornerRadius
        )
        topOffset = styledAttrs.getDimensionPixelSize(
            R.styleable.MobileContainerCaptureLayerView_topOffset,
            defaultTopOffset
        )
        bottomOffset = styledAttrs.getDimensionPixelSize(
            R.styleable.MobileContainerCaptureLayerView_bottomOffset,
            defaultBottomOffset
        )
        aspectRatio = styledAttrs.getFloat(
            R.styleable.MobileContainerCaptureLayerView_aspectRatio,
            defaultAspectRatio
        )

        styledAttrs.recycle()

        initPaints()
    }

    private fun initPaints() {
        setWillNotDraw(false)

        // CLEAR erases pixels of whatever it draws into; an offscreen layer makes it wipe only
        // this view's own paint, so the hole shows content below the view.
        setLayerType(LAYER_TYPE_HARDWARE, null)

        clearPaint.color = resources.getColor(android.R.color.transparent)
        clearPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

        dimPaint.color = resources.getColor(R.color.black)
        dimPaint.alpha = 90

        borderPaint.color = resources.getColor(R.color.white)
        borderPaint.alpha = 100
    }

    private fun drawDim(canvas: Canvas) {
        canvas.drawRect(0f, 0f, this.measuredWidth.toFloat(), this.measuredHeight.toFloat(), dimPaint)
    }

    private fun drawRect(canvas: Canvas) {
        // Draw the border rect, then clear the inner rect to cut a hole in the dim background
        val height = canvas.height - topOffset - bottomOffset
        // Horizontal inset that centres a frame as wide as its height divided by aspectRatio; e.g.
        // a 1100 px tall frame on a 1080 px canvas with the default ratio is about 850 px wide,
        // giving 115. If height / aspectRatio exceeds the width, this goes negative and the frame
        // runs past both sides.
        val vInset = ((canvas.width - height / aspectRatio) / 2).toInt()
        canvas.drawRoundRect(
            vInset.toFloat(),
            topOffset.toFloat(),
            (canvas.width - vInset).toFloat(),
            (canvas.height - bottomOffset).toFloat(),
            cornerRadius.toFloat(),
            cornerRadius.toFloat(),
            borderPaint
        )

        // Sits insetX inside the frame on every side, so after clearing only an insetX-wide ring
        // of borderPaint remains; rebuilt on every draw.
        insideRect = RectF(
            (vInset + insetX).toFloat(),
            (topOffset + insetX).toFloat(),
            (canvas.width - vInset - insetX).toFloat(),
            (canvas.height - bottomOffset - insetX).toFloat()
        )

        val clearRect = insideRect

        // Zero corner radius, so the hole has square corners inside the rounded frame.
        canvas.drawRoundRect(clearRect!!, 0f, 0f, clearPaint)
    }

    /**
     * Bounds of the cleared hole in view pixels; null until the first onDraw.
     */
    var insideRect: RectF? = null
        private set

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Dim must exist before the frame covers it, and the clear must come last or later paint
        // would refill the hole.
        drawDim(canvas)
        drawRect(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Raw spec sizes kept for drawDim; super.onMeasure below sets the measured size again.
        measuredWidth = MeasureSpec.getSize(widthMeasureSpec)
        measuredHeight = MeasureSpec.getSize(heightMeasureSpec)

        setMeasuredDimension(measuredWidth, measuredHeight)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    companion object
}

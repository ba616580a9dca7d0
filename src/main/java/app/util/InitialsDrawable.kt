/*
 * Draws a round avatar: a disc filling the smaller side of the bounds, an optional ring inside its
 * edge, and uppercased text centred on the disc. Builder collects the text color, ring color and
 * bold flag, and build supplies the text and fill color. beginConfig and endConfig return the same
 * builder unchanged, so they only frame the chain. All three paints share alpha and color filter,
 * so the avatar fades or tints as one.
 */
package app.util

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Typeface
import android.graphics.drawable.Drawable

/**
 * A round avatar holding a person's initials: a disc of the given color, an optional ring, and
 * the text centred on it. Built as InitialsDrawable.builder().beginConfig()...endConfig().build().
 */
class InitialsDrawable private constructor(
    private val text: String,
    color: Int,
    textColor: Int,
    private val borderColor: Int?,
    bold: Boolean
) : Drawable() {

    /**
     * The fill color is fixed at construction; only its alpha and filter change later.
     */
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }
    /**
     * The ring color is set only when one was given; draw skips the ring otherwise.
     */
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        borderColor?.let { this.color = it }
    }
    /**
     * Centre alignment makes the x passed to drawText the middle of the text, not its left edge.
     */
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = textColor
        textAlign = Paint.Align.CENTER
        typeface = if (bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }

    val initials: String
        get() = text

    override fun draw(canvas: Canvas) {
        val bounds = bounds
        // The disc fits the shorter side: bounds of 100 by 80 give a radius of 40, centred in the
        // longer side.
        val radius = minOf(bounds.width(), bounds.height()) / 2f
        val cx = bounds.exactCenterX()
        val cy = bounds.exactCenterY()
        canvas.drawCircle(cx, cy, radius, fillPaint)
        if (borderColor != null) {
            // The stroke is centred on its path, so drawing at radius less half the stroke keeps
            // the ring's outer edge on the disc edge; a radius of 40 gives a 2.5 stroke drawn at
            // 38.75.
            borderPaint.strokeWidth = radius / 16
            canvas.drawCircle(cx, cy, radius - borderPaint.strokeWidth / 2, borderPaint)
        }
        // The text scales with the disc: a radius of 40 gives 32 pixel text.
        textPaint.textSize = radius * 0.8f
        // Ascent is negative and descent positive, so subtracting half their sum lowers the
        // baseline until the glyph box is centred on cy rather than sitting on it.
        canvas.drawText(text, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint)
    }

    override fun setAlpha(alpha: Int) {
        fillPaint.alpha = alpha
        borderPaint.alpha = alpha
        textPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        fillPaint.colorFilter = colorFilter
        borderPaint.colorFilter = colorFilter
        textPaint.colorFilter = colorFilter
    }

    /**
     * Translucent because the corners outside the disc are left undrawn.
     */
    @Suppress("OVERRIDE_DEPRECATION")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    /**
     * Defaults are white text, no ring and the regular typeface.
     */
    class Builder internal constructor() {
        private var textColor: Int = android.graphics.Color.WHITE
        private var borderColor: Int? = null
        private var bold = false

        fun beginConfig(): Builder = this

        fun textColor(color: Int): Builder = apply { textColor = color }

        fun borderColor(color: Int): Builder = apply { borderColor = color }

        fun bold(): Builder = apply { bold = true }

        fun endConfig(): Builder = this

        fun build(text: String, color: Int): InitialsDrawable =
            InitialsDrawable(text.uppercase(), color, textColor, borderColor, bold)
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}

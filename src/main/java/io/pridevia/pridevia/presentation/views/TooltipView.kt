/*
 * Shows a plain text bubble next to an icon when the icon is tapped, in a PopupWindow that a tap
 * on the bubble closes. The icon's click goes through onImageClick to showTooltip, which opens the
 * bubble at the icon and switches to the checked image. positionBubble then moves the bubble once
 * after its first layout. onDismiss restores the unchecked image and blocks reopening for 200 ms.
 */
package io.pridevia.pridevia.presentation.views

import android.content.Context
import android.content.res.ColorStateList
import android.os.Handler
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.daasuu.bl.ArrowDirection
import com.daasuu.bl.BubblePopupHelper
import com.daasuu.bl.BubbleLayout
import io.pridevia.lionecapital.R
import logging.Logger

class TooltipView : FrameLayout {

    /**
     * Reset by showTooltip and set after the one placement, because the layout listener is never
     * removed and may run again.
     */
    private var positioned = false
    private var popupWindow: PopupWindow? = null
    /**
     * Lets onImageClick ignore taps during the 200 ms after a dismissal.
     */
    private var dismissing = false

    private var text = "text"
    private val checkedImageRes: Int
    private val uncheckedImageRes: Int
    private val tintColorRes: Int

    private val imageView: ImageView

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val arr = context.obtainStyledAttributes(attrs, R.styleable.TooltipView, defStyleAttr, 0)
        // Attribute indices: 1 checked icon, 0 unchecked icon, 2 tint colour, where -1 means no
        // tint.
        checkedImageRes = arr.getResourceId(1, R.drawable.tooltip_checked)
        uncheckedImageRes = arr.getResourceId(0, R.drawable.tooltip_unchecked)
        tintColorRes = arr.getResourceId(2, -1)
        arr.recycle()

        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        layoutInflater.inflate(R.layout.view_tooltip, this, true)

        imageView = findViewById<ImageView>(R.id.viewTooltipImageView)!!
        imageView.setImageResource(uncheckedImageRes)
        if (tintColorRes >= 0) {
            imageView.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(imageView.context, tintColorRes))
        }

        imageView.setOnClickListener { onImageClick(this, it) }
    }

    /**
     * Shares its backing field with setTooltipText; a new value is used by the next showTooltip,
     * not by a bubble already shown.
     */
    var text_: String
        get() = text
        set(text) {
            this@TooltipView.text = text
        }

    fun setTooltipText(text: String) {
        this@TooltipView.text = text
    }

    private val isTooltipShowing: Boolean
        get() {
            return popupWindow?.isShowing ?: false
        }

    override fun onDetachedFromWindow() {
        popupWindow?.dismiss()
        super.onDetachedFromWindow()
    }

    private fun showTooltip() {
        // Empty text shows nothing, and the icon keeps its unchecked image.
        if (TextUtils.isEmpty(text)) {
            Logger.log(TAG, "showTooltip: the text_ is empty")
            return
        }

        positioned = false

        val anchorView = imageView

        val bubble = LayoutInflater.from(context).inflate(R.layout.view_tooltip_bubble, null) as BubbleLayout

        bubble.findViewById<TextView>(R.id.viewTooltipBubbleLayoutTextView)!!.text = text

        popupWindow = BubblePopupHelper.create(context, bubble)

        bubble.setOnClickListener { bubbleLayout -> onBubbleClick(this, bubbleLayout) }

        anchorView.setImageResource(checkedImageRes)

        popupWindow!!.setOnDismissListener { onDismiss(this) }

        val location = IntArray(2)
        // The icon's top-left corner in window coordinates; the popup first appears there.
        anchorView.getLocationInWindow(location)

        val x = location[0]
        val y = location[1]

        // Placement needs the bubble's measured size, which exists only after layout.
        bubble.viewTreeObserver.addOnGlobalLayoutListener {
            positionBubble(this, bubble, x, anchorView, y)
        }

        popupWindow!!.showAtLocation(anchorView, Gravity.TOP or Gravity.START, x, y)
    }

    companion object {
        private val TAG = TooltipView::class.java.simpleName

        private fun onImageClick(tooltipView: TooltipView, view: View) {
            if (tooltipView.dismissing || tooltipView.isTooltipShowing) {
                return
            }
            tooltipView.showTooltip()
        }

        private fun onBubbleClick(tooltipView: TooltipView, view: View) {
            tooltipView.popupWindow!!.dismiss()
        }

        private fun onDismiss(tooltipView: TooltipView) {
            tooltipView.dismissing = true
            // The flag clears after 200 ms on the current thread's looper.
            Handler().postDelayed({ clearDismissing(tooltipView) }, 200)
            tooltipView.imageView.setImageResource(tooltipView.uncheckedImageRes)
        }

        private fun clearDismissing(tooltipView: TooltipView) {
            tooltipView.dismissing = false
        }

        /**
         * Horizontally, the bubble sits a margin from the screen edge nearest the icon's centre,
         * or is centred on the icon when half its width plus the margin fits between that centre
         * and the edge. Example: screen 1080, x 900, icon 60, bubble 400, margin 16. The centre
         * 930 is right of 540, so bubbleX = 164 - 400 = -236; 216 < 150 fails, so the bubble ends
         * at 1064.
         */
        private fun positionBubble(tooltipView: TooltipView, bubbleLayout: BubbleLayout, x: Int, anchorView: View, y: Int) {
            if (tooltipView.positioned) {
                return
            }

            tooltipView.run {
                val metrics = resources.displayMetrics
                val width = metrics.widthPixels
                val bubbleWidth = bubbleLayout.width
                val bubbleHeight = bubbleLayout.height
                val margin = resources.getDimension(R.dimen.element_small_medium_margin)

                val anchorRightX = x + anchorView.width / 2

                var bubbleX: Int // horizontal offset from the anchor
                val bubbleOutOfScreen: Boolean

                if (x + anchorView.width / 2 > width / 2) {
                    bubbleX = (width - x - margin).toInt() - bubbleWidth
                    bubbleOutOfScreen = bubbleWidth / 2 + margin < width - anchorRightX
                } else {
                    bubbleX = (margin - x).toInt()
                    bubbleOutOfScreen = bubbleWidth / 2 + margin < anchorRightX
                }

                if (bubbleOutOfScreen) {
                    bubbleX = (anchorView.width - bubbleWidth) / 2
                }

                // Offsets are relative to the icon's bottom-left, so this lifts the bubble above
                // the icon. When y + bubbleY is negative, it goes below instead with an upward
                // arrow.
                var bubbleY = (-bubbleHeight - anchorView.height - resources.getDimension(R.dimen.tooltip_arrow_and_image_gap)).toInt()
                if (y + bubbleY < 0) {
                    bubbleLayout.setArrowDirection(ArrowDirection.TOP)
                    bubbleY = resources.getDimension(R.dimen.tooltip_arrow_and_image_gap).toInt()
                }
                // Measured from the bubble's left edge: -bubbleX reaches the icon's left edge, and
                // half the width difference centres the arrow on the icon.
                bubbleLayout.setArrowPosition(-bubbleX + (anchorView.width - bubbleLayout.arrowWidth) / 2)

                popupWindow!!.update(imageView, bubbleX, bubbleY, -1, -1)
                positioned = true
            }
        }
    }
}

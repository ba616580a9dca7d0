/*
 * Shows a bubble with underlined text next to an icon and turns a tap on the bubble into this
 * view's click. A tap on the icon calls showTooltip unless a bubble is already up or one closed
 * under 200 ms ago. showTooltip opens the bubble in a PopupWindow at the icon and switches to the
 * checked icon. After the bubble's first layout, positionBubble moves it once, and dismissing the
 * popup restores the unchecked icon.
 */
package io.pridevia.pridevia.presentation.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Paint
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

class TooltipClickableView : FrameLayout {

    /**
     * Guards positionBubble, because the global layout listener is never removed and may run on
     * later layout passes; reset for each new bubble.
     */
    private var positioned = false
    private var popupWindow: PopupWindow? = null
    /**
     * True for 200 ms after a dismissal, so onImageClick ignores a tap on the icon that arrives as
     * the popup closes.
     */
    private var dismissing = false
    private var clickListener: OnClickListener? = null
    private var text = "text"

    private val checkedImageRes: Int
    private val uncheckedImageRes: Int
    private val tintColorRes: Int

    private val imageView: ImageView

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val arr = context.obtainStyledAttributes(attrs, R.styleable.TooltipView, defStyleAttr, 0)
        // Attributes are read by index: 0 unchecked icon, 1 checked icon, 2 tint colour, where -1
        // means no tint.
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
     * Keeps the listener instead of passing it to FrameLayout, so it fires only from onBubbleClick
     * and not on taps on this view.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        clickListener = listener
    }

    fun setTooltipText(text: String) {
        this@TooltipClickableView.text = text
    }

    override fun onDetachedFromWindow() {
        popupWindow?.dismiss()
        super.onDetachedFromWindow()
    }

    private val isTooltipShowing: Boolean
        get() {
            return popupWindow?.isShowing ?: false
        }

    private fun showTooltip() {
        // With empty text nothing is shown and the icon keeps its unchecked image.
        if (TextUtils.isEmpty(text)) {
            Logger.log(TAG, "showTooltip: the text_ is empty")
            return
        }

        positioned = false

        val anchorView = imageView

        val bubble = LayoutInflater.from(context).inflate(R.layout.view_tooltip_ckickable_bubble, null) as BubbleLayout

        val textView = bubble.findViewById<TextView>(R.id.viewTooltipBubbleLayoutTextView)!!
        textView.paintFlags = textView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        textView.text = text

        popupWindow = BubblePopupHelper.create(context, bubble)

        bubble.setOnClickListener { bubbleLayout -> onBubbleClick(this, bubbleLayout) }

        anchorView.setImageResource(checkedImageRes)

        popupWindow!!.setOnDismissListener { onDismiss(this) }

        // Window coordinates of the icon's top-left corner; the popup opens there and is later
        // moved relative to the icon.
        val location = IntArray(2)
        anchorView.getLocationInWindow(location)

        val x = location[0]
        val y = location[1]

        // The bubble's width and height are zero until it is laid out, so placement waits for the
        // first layout.
        bubble.viewTreeObserver.addOnGlobalLayoutListener {
            positionBubble(this, bubble, x, anchorView, y)
        }

        popupWindow!!.showAtLocation(anchorView, Gravity.TOP or Gravity.START, x, y)
    }

    companion object {
        private val TAG = TooltipClickableView::class.java.simpleName

        private fun onImageClick(tooltipClickableView: TooltipClickableView, view: View) {
            if (tooltipClickableView.dismissing || tooltipClickableView.isTooltipShowing) {
                return
            }
            tooltipClickableView.showTooltip()
        }

        private fun onBubbleClick(tooltipClickableView: TooltipClickableView, view: View) {
            tooltipClickableView.clickListener?.onClick(view)
            tooltipClickableView.popupWindow!!.dismiss()
        }

        private fun onDismiss(tooltipClickableView: TooltipClickableView) {
            tooltipClickableView.dismissing = true
            // Posts the reset to the current thread's looper; the icon goes back to unchecked
            // straight away.
            Handler().postDelayed({ clearDismissing(tooltipClickableView) }, 200)
            tooltipClickableView.imageView.setImageResource(tooltipClickableView.uncheckedImageRes)
        }

        private fun clearDismissing(tooltipClickableView: TooltipClickableView) {
            tooltipClickableView.dismissing = false
        }

        /**
         * Places the bubble a margin from the screen edge on the side of the icon's centre, or
         * centres it on the icon when half its width plus the margin fits between that centre and
         * the edge. Example: screen 1080, x 500, icon 60, bubble 400, margin 16. The centre 530 is
         * in the left half, and 216 < 530, so bubbleX = (60 - 400) / 2 = -170.
         */
        private fun positionBubble(tooltipClickableView: TooltipClickableView, bubbleLayout: BubbleLayout, x: Int, anchorView: View, y: Int) {
            if (tooltipClickableView.positioned) {
                return
            }

            tooltipClickableView.run {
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
                // the icon by its height, the icon's height and the gap. If y + bubbleY is
                // negative, the bubble goes below with its arrow on top.
                var bubbleY = (-bubbleHeight - anchorView.height - resources.getDimension(R.dimen.tooltip_arrow_and_image_gap)).toInt()
                if (y + bubbleY < 0) {
                    bubbleLayout.setArrowDirection(ArrowDirection.TOP)
                    bubbleY = resources.getDimension(R.dimen.tooltip_arrow_and_image_gap).toInt()
                }
                // Measured from the bubble's left edge: with bubbleX -170, icon 60 and arrow 20 it
                // is 170 + 20 = 190, centred on the icon.
                bubbleLayout.setArrowPosition(-bubbleX + (anchorView.width - bubbleLayout.arrowWidth) / 2)

                popupWindow!!.update(imageView, bubbleX, bubbleY, -1, -1)
                positioned = true
            }
        }
    }
}

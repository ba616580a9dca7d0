/*
 * Draws one circle per page of the attached ViewPager, centred in the view, with the selected
 * page's circle in the selected colour. setViewPager moves the page listener and the adapter
 * observer from the previous pager to the new one. onPageSelected stores the page and redraws, and
 * a data change in the observed adapter re-measures and redraws. The number of dots is read from
 * the pager's adapter at every measure and draw.
 */
package io.pridevia.pridevia.presentation.views

import android.content.Context
import android.database.DataSetObserver
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import io.pridevia.lionecapital.R

/**
 * A row of dots, one for each page of a ViewPager, the current page's filled; setSpacing sets the
 * extra space between the dots.
 */
class ExtraSpaceCirclePageIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs), ViewPager.OnPageChangeListener {

    private val radius = resources.getDimension(R.dimen.page_indicator_radius)
    /**
     * The gap defaults to one diameter until setSpacing changes it.
     */
    private var spacing = radius * 2
    private var viewPager: ViewPager? = null
    /**
     * Held apart from the pager so that the observer is unregistered from the same adapter it was
     * registered on, even if the pager's adapter has changed since then.
     */
    private var observedAdapter: PagerAdapter? = null
    private var currentPage = 0

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, R.color.page_indicator_selected)
    }
    private val pagePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, R.color.page_indicator_unselected)
    }

    private val adapterObserver = object : DataSetObserver() {
        override fun onChanged() {
            requestLayout()
            invalidate()
        }
    }

    /**
     * Zero when no pager or adapter is set; onMeasure then wants only the padding as width, and
     * onDraw draws nothing.
     */
    private val pageCount: Int
        get() = viewPager?.adapter?.count ?: 0

    fun setViewPager(pager: ViewPager) {
        viewPager?.removeOnPageChangeListener(this)
        observedAdapter?.unregisterDataSetObserver(adapterObserver)
        viewPager = pager
        pager.addOnPageChangeListener(this)
        observedAdapter = pager.adapter
        observedAdapter?.registerDataSetObserver(adapterObserver)
        // Takes the pager's page at attach time, since onPageSelected reports only later changes.
        currentPage = pager.currentItem
        requestLayout()
        invalidate()
    }

    /** Space between two dots, in pixels. */
    fun setSpacing(spacing: Float) {
        this.spacing = spacing
        requestLayout()
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val count = pageCount
        // For example, 3 pages with radius 4 and spacing 8 give 3·2·4 + 2·8 = 40 px of content.
        val contentWidth = if (count > 0) count * 2 * radius + (count - 1) * spacing else 0f
        val width = paddingLeft + paddingRight + Math.ceil(contentWidth.toDouble()).toInt()
        val height = paddingTop + paddingBottom + Math.ceil((2 * radius).toDouble()).toInt()
        // resolveSize lets an exact or at-most size from the parent override the wanted size.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val count = pageCount
        if (count == 0) {
            return
        }
        val contentWidth = count * 2 * radius + (count - 1) * spacing
        // Centres the dots in the padded area. When the content is wider than that area, left
        // falls below paddingLeft.
        val left = paddingLeft + (width - paddingLeft - paddingRight - contentWidth) / 2
        val centerY = paddingTop + (height - paddingTop - paddingBottom) / 2f
        for (i in 0 until count) {
            // For example, with left 0, radius 4 and spacing 8, the centres fall at 4, 16 and 28.
            val centerX = left + radius + i * (2 * radius + spacing)
            // If currentPage is outside 0 until count, no dot is filled.
            canvas.drawCircle(centerX, centerY, radius, if (i == currentPage) fillPaint else pagePaint)
        }
    }

    /**
     * The dots change only when a page is selected, not while a page is being dragged.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        currentPage = position
        invalidate()
    }

    override fun onPageScrollStateChanged(state: Int) {}
}

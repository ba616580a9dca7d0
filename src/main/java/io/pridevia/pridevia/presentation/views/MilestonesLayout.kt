/*
 * Shows a three-slot window onto a list of milestones: the selected milestone sits in the centre
 * with its neighbours on either side, and four connector lines join them. setMilestones copies the
 * list, clamps the index and calls refreshViews. refreshViews first sets the visibility of each
 * slot and connector from the index, then styles each present slot by its status. The views bound
 * in bindViews are shared state that refreshViews reads, so init inflates and binds them before
 * any milestones can be set.
 */
package io.pridevia.pridevia.presentation.views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.milestone.Milestone
import app.util.AppFonts
import io.pridevia.lionecapital.R

class MilestonesLayout @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    @kotlin.jvm.JvmField var viewCache: MutableMap<Int, View> = mutableMapOf<Int, View>()
    /**
     * Connectors run left to right: connector1 leads into the left slot from an earlier milestone,
     * connector2 and connector3 join the left, centre and right slots, and connector4 leads out of
     * the right slot to a later milestone.
     */
    var connector1: View? = null
    var connector2: View? = null
    var connector3: View? = null
    var connector4: View? = null
    var milestone1Image: ImageView? = null
    var milestone2Image: ImageView? = null
    var milestone3Image: ImageView? = null
    var taskDescription1TextView: TextView? = null
    var taskDescription2TextView: TextView? = null
    var taskDescription3TextView: TextView? = null

    /**
     * Own copy made in setMilestones; it stays null until then, and refreshViews requires it
     * non-null.
     */
    private var milestones: List<Milestone>? = null
    /**
     * Index of the milestone drawn in the centre slot; setMilestones keeps it below the list size.
     */
    private var selectedIndex = 0

    /**
     * Regular face for the two side descriptions and bold face for the centre one, loaded once
     * here and reapplied on every refresh.
     */
    private val primaryTypeface: Typeface?
    private val secondaryTypeface: Typeface?

    init {
        // Inflation must come first because bindViews looks the children up with findViewById,
        // which would return null before they exist.
        inflate(getContext(), R.layout.milestones_layout, this)
        bindViews()
        primaryTypeface = AppFonts.getOpenSansRegular(getContext())
        secondaryTypeface = AppFonts.getOpenSansBold(getContext())
    }

    private fun bindViews() {
        connector1 = findViewById(R.id.connector1)
        connector2 = findViewById(R.id.connector2)
        connector3 = findViewById(R.id.connector3)
        connector4 = findViewById(R.id.connector4)
        milestone1Image = findViewById(R.id.milestone1Image)
        milestone2Image = findViewById(R.id.milestone2Image)
        milestone3Image = findViewById(R.id.milestone3Image)
        taskDescription1TextView = findViewById(R.id.taskDescription1TextView)
        taskDescription2TextView = findViewById(R.id.taskDescription2TextView)
        taskDescription3TextView = findViewById(R.id.taskDescription3TextView)
    }

    /**
     * Runs only from setMilestones, since it dereferences milestones with !!.
     */
    private fun refreshViews() {
        val m = milestones!!

        // Index of the first OPEN milestone, or -1 when none is open; every slot index compared
        // with it is at least 0, so -1 matches no slot and no slot gets the unfinished drawable.
        val open = m.indexOfFirst { it.status == Milestone.Status.OPEN }
        val left = selectedIndex - 1
        val centre = selectedIndex
        val right = selectedIndex + 1

        // Example: 5 milestones with selectedIndex 2 give left 1 and right 3, so both side slots
        // show; selectedIndex 0 gives left -1, which hides the left slot and connectors 1 and 2.
        val leftPresent = left >= 0
        val rightPresent = right < m.size

        // Shown only when another milestone exists before the left slot.
        connector1!!.visibility = if (left >= 1) VISIBLE else INVISIBLE
        milestone1Image!!.visibility = if (leftPresent) VISIBLE else INVISIBLE
        connector2!!.visibility = if (leftPresent) VISIBLE else INVISIBLE
        connector3!!.visibility = if (rightPresent) VISIBLE else INVISIBLE
        milestone3Image!!.visibility = if (rightPresent) VISIBLE else INVISIBLE
        // The test amounts to right + 1 < size, so connector4 shows only when a milestone follows
        // the right slot; with 5 milestones it shows for right 3 and hides for right 4.
        connector4!!.visibility = if (right > 0 && m.size - right > 1) VISIBLE else INVISIBLE

        // An empty list still arrives with selectedIndex 0; this hides the centre slot and both of
        // its connectors.
        if (m.isEmpty()) {
            connector2!!.visibility = INVISIBLE
            milestone2Image!!.visibility = INVISIBLE
            connector3!!.visibility = INVISIBLE
        } else {
            milestone2Image!!.visibility = VISIBLE
        }

        taskDescription1TextView!!.typeface = primaryTypeface
        taskDescription2TextView!!.typeface = secondaryTypeface
        taskDescription3TextView!!.typeface = primaryTypeface

        // Absent slots get null, and the blocks below then leave those slots' views as they were.
        val m1 = if (leftPresent) m[left] else null
        // an empty list has no centre milestone
        val m2 = if (m.isEmpty()) null else m[centre]
        val m3 = if (rightPresent) m[right] else null

        if (m1 != null) {
            // Each connector takes the colour of the milestone on its left: primary colour when
            // that milestone is CLOSED, grey border otherwise.
            if (left >= 1)
                connector1!!.setBackgroundColor(ContextCompat.getColor(context,
                    if (m[left - 1].status == Milestone.Status.CLOSED) R.color.task_item_primary_color else R.color.grey_border))

            // Styling rule shared by all three slots: CLOSED shows the finished drawable with
            // primary text, the first OPEN milestone shows the unfinished drawable with primary
            // text, and any other milestone is greyed out.
            when {
                m1.status == Milestone.Status.CLOSED -> {
                    milestone1Image!!.setImageResource(R.drawable.shape_task_group_finished)
                    taskDescription1TextView!!.setTextColor(ContextCompat.getColor(context, R.color.task_item_primary_color))
                }
                open == left -> {
                    milestone1Image!!.setImageResource(R.drawable.shape_task_group_unfinished)
                    taskDescription1TextView!!.setTextColor(ContextCompat.getColor(context, R.color.task_item_primary_color))
                }
                else -> {
                    milestone1Image!!.setImageResource(R.drawable.shape_task_group_finished_grey)
                    taskDescription1TextView!!.setTextColor(ContextCompat.getColor(context, R.color.greyish))
                }
            }

            taskDescription1TextView!!.text = m1.name
            connector2!!.setBackgroundColor(ContextCompat.getColor(context,
                if (m1.status == Milestone.Status.CLOSED) R.color.task_item_primary_color else R.color.grey_border))
        }
        if (m2 != null) {
            taskDescription2TextView!!.text = m2.name
            when {
                m2.status == Milestone.Status.CLOSED -> {
                    milestone2Image!!.setImageResource(R.drawable.shape_task_group_finished)
                    taskDescription2TextView!!.setTextColor(ContextCompat.getColor(context, R.color.task_item_primary_color))
                }
                open == centre -> {
                    milestone2Image!!.setImageResource(R.drawable.shape_task_group_unfinished)
                    taskDescription2TextView!!.setTextColor(ContextCompat.getColor(context, R.color.task_item_primary_color))
                }
                else -> {
                    milestone2Image!!.setImageResource(R.drawable.shape_task_group_finished_grey)
                    taskDescription2TextView!!.setTextColor(ContextCompat.getColor(context, R.color.greyish))
                }
            }

            // connector3 leads from the centre to the right slot, so it follows the centre
            // milestone's status.
            connector3!!.setBackgroundColor(ContextCompat.getColor(context,
                if (m2.status == Milestone.Status.CLOSED) R.color.task_item_primary_color else R.color.grey_border))
        }
        if (m3 != null) {
            taskDescription3TextView!!.text = m3.name
            when {
                m3.status == Milestone.Status.CLOSED -> {
                    milestone3Image!!.setImageResource(R.drawable.shape_task_group_finished)
                    taskDescription3TextView!!.setTextColor(ContextCompat.getColor(context, R.color.task_item_primary_color))
                }
                open == right -> {
                    milestone3Image!!.setImageResource(R.drawable.shape_task_group_unfinished)
                    taskDescription3TextView!!.setTextColor(ContextCompat.getColor(context, R.color.task_item_primary_color))
                }
                else -> {
                    milestone3Image!!.setImageResource(R.drawable.shape_task_group_finished_grey)
                    taskDescription3TextView!!.setTextColor(ContextCompat.getColor(context, R.color.greyish))
                }
            }

            // connector4 follows the right milestone's status even when it is hidden.
            connector4!!.setBackgroundColor(ContextCompat.getColor(context,
                if (m3.status == Milestone.Status.CLOSED) R.color.task_item_primary_color else R.color.grey_border))
        }
    }

    /**
     * A null list throws NullPointerException. The list is copied, so later additions or removals
     * in the caller's list don't reach the display until the next call. An index at or past the
     * end falls back to 0: with 3 milestones, index 3 puts the first milestone in the centre.
     */
    fun setMilestones(milestones: List<Milestone>?, selectedIndex: Int) {
        this.milestones = ArrayList(milestones!!)
        this.selectedIndex = if (selectedIndex >= this.milestones!!.size) 0 else selectedIndex
        refreshViews()
    }
}

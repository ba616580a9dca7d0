/*
 * Describes a view that shows one survey element group. It covers the group's title, hint,
 * progress and loop-count indicator, and lets callers add elements for a loop or remove a group by
 * UUID.
 */
package app.form

import android.content.Context
import app.form3.SurveyElement
import org.joda.time.DateTime
import java.util.UUID

interface ElementGroupView {
    fun setGroupTitle(title: String)
    val ctx: Context
    fun setMultipleIndicatorCount(loopsPresent: Int)
    fun addElements(
        elements: List<SurveyElement>,
        cachedIndex: Int,
        idKey: String,
        children: Map<String, Any?>?,
        loopsPresent: Int,
        beforeDate: DateTime?,
        modifier: String
    )

    fun setGroupHint(modifier: String?)
    fun setMultipleIndicatorEnabled(setVisible: Boolean)
    fun removeGroup(loopIndex: UUID?)
    fun setProgress(percentageProgress: Int)
}

/*
 * Presenter that drives one ElementGroupView for an OptionGroup, deciding how many pages of
 * elements are shown and forwarding element events to SurveyElementCallbacks tagged with the group
 * name and a page index. group.sortOrder holds the current page count: render sets it from saved
 * values clamped to the group's min and max counts, hideProgress raises it by one page, and
 * showProgress and removeGroupItemsTo lower it. applyElement saves a value through the listener
 * and then calls applyConditions, whose triggers either toggle the visibility of targets or add
 * and trim pages in condition-mode groups. Most methods dereference group with !!, so they need a
 * non-null group; only buildLabel and hasUnansweredElements handle a null one.
 */
package app.form

import android.content.Intent
import app.form3.MaskedInputElement
import app.form3.OptionGroup
import app.form3.RegexValidator
import app.form3.SurveyElement
import app.form3.SurveyRule
import app.form3.SurveyTarget
import app.models.Address2
import app.session.Session
import app.text.StringUtils
import app.util.DateFormatter
import io.pridevia.lionecapital.R
import org.joda.time.DateTime
import java.util.UUID

class QuestionPresenter (
        private val view: ElementGroupView,
        private val group: OptionGroup?,
        private val index: Int,
        private val completedDate: DateTime?,
        private val listener: SurveyElementCallbacks?,
        private val username: String
    ) :
    SurveyPageView {

    companion object {
        private val TAG = QuestionPresenter::class.java.simpleName
    }

    /**
     * Only multiple groups get page headings. Manual mode gives the subtitle, or the answer
     * string, followed by the 1-based page number: pageIndex 1 with subtitle "Owner" gives "Owner
     * 2". Condition mode gives the group label on every page after the first. Every other case
     * gives an empty string.
     */
    private fun buildLabel(pageIndex: Int): String {
        // Only multiple group elements can have titles
        if (group != null && group.isMultiple) {
            // Manual handling mode - all elements have same label
            if (group.elementsHandlingMode === OptionGroup.HandlingMode.MANUAL) {
                return if (group.subtitle == null || group.subtitle.isEmpty())
                    view.ctx.getString(R.string.answer) + " " + (pageIndex + 1)
                else
                    group.subtitle + " " + (pageIndex + 1)
            } else if (group.elementsHandlingMode === OptionGroup.HandlingMode.CONDITION) {
                if (pageIndex > 0) {
                    // When this is additional page - ignore subtitle, apply label
                    return group.label
                }
            }
        }
        return ""
    }

    /**
     * @return true if the group has at least one element that is not hidden.
     */
    private fun hasUnansweredElements(): Boolean {
        // A null group or a null elements list counts as having no visible elements, and null
        // entries are skipped.
        if (group?.elements != null) {
            for (element in group.elements) {
                if (element != null && !element.isHidden) {
                    return true
                }
            }
        }
        return false
    }

    override fun applyElement(
        id: String?,
        pageIndex: Int,
        element: SurveyElement,
        isNew: Boolean
    ) {
        // With no listener, nothing is saved and no conditions are evaluated.
        if (listener != null) {
            val session = Session.getInstance()!!
            // The flag is read before it is changed, so routing depends on the previous edit.
            // Editing estimatedPurchasePrice with the flag false calls updateLoanValue and sets
            // the flag. A following edit to downPaymentPercent goes through updateValue and leaves
            // the flag true. Any edit to a field outside these three resets the flag to false.
            val wasLoanFieldEdited = session.isLoanFieldEdited
            if (element.name != "estimatedPurchasePrice"
                && element.name != "downPaymentPercent"
                && element.name != "borrowerRequestedLoanAmount"
            ) {
                Session.getInstance()!!.isLoanFieldEdited = false
                listener.updateValue(id, group!!.name, pageIndex, element.name, isNew)
            } else if (!wasLoanFieldEdited) {
                Session.getInstance()!!.isLoanFieldEdited = true
                listener.updateLoanValue(id, group!!.name, pageIndex, element.name, isNew)
            } else {
                listener.updateValue(id, group!!.name, pageIndex, element.name, isNew)
            }
            // The id argument is passed as the value that the element's triggers are matched
            // against.
            applyConditions(id, pageIndex, element)
            // onElementSaved is called only for required elements, after conditions are applied.
            if (element.isRequired) {
                listener.onElementSaved(id, pageIndex, element)
            }
        }
    }

    /**
     * Removes the last page only while the count is above minCount; for example, sortOrder 3 with
     * minCount 1 becomes 2. The view, the indicator, sortOrder and the listener's showError all
     * receive the new count. At minCount nothing happens.
     */
    override fun showProgress() {
        var pages = group!!.sortOrder
        if (pages > group.minCount) {
            pages--
            view.setProgress(pages)
            view.setMultipleIndicatorCount(pages)
            group.sortOrder = pages
            listener!!.showError(group.name, pages)
        }
    }

    /**
     * Only fillable elements that have triggers are evaluated.
     */
    fun applyConditions(value: String?, pageIndex: Int, element: SurveyElement) {
        // filter triggers, that might be affected by this value
        if (element.isFillable && element.triggers != null) {
            for (trigger in element.triggers!!) {
                // For a MaskedInputElement the value is parsed as a date with the given pattern,
                // and a null value is parsed as an empty string; other elements are matched on the
                // raw string.
                val result = trigger.matches(
                    if (element is MaskedInputElement) DateFormatter.parse(value ?: "", "yyyy-MM-dd HH:mm:ss")
                    else
                        value
                )
                // A trigger with no action returns from the whole method, so any later triggers
                // are not evaluated.
                val action = trigger.action ?: return
                when (action) {
                    SurveyRule.RuleAction.ADD -> {
                        // An ADD trigger that targets this multiple condition-mode group changes
                        // pages. A match calls removeGroupItemAt, which appends a page when
                        // pageIndex is the last page. A miss trims pages down to pageIndex + 1:
                        // with sortOrder 3 and pageIndex 0, the count falls to 1, or to minCount
                        // if that is higher.
                        if (trigger.target!!.type === SurveyTarget.ElementType.GROUP && StringUtils.matchesName(
                                trigger.target!!.name!!,
                                group!!.name,
                                false
                            ) && group.isMultiple && group.elementsHandlingMode === OptionGroup.HandlingMode.CONDITION
                        ) {
                            if (result) {
                                removeGroupItemAt(pageIndex)
                            } else {
                                removeGroupItemsTo(pageIndex + 1)
                            }
                        } else {
                            // For any other ADD target, visibility comes from matching the value
                            // against the pattern of the first condition, which must be a
                            // RegexValidator for the cast to succeed.
                            listener?.setVisibility(
                                trigger.target,
                                StringUtils.matchesPattern(
                                    value,
                                    (trigger.conditions?.get(0) as RegexValidator).pattern,
                                    false
                                )
                            )
                        }
                    }
                    else -> {
                        // SHOW makes the target visible on a match, HIDE makes it visible on a
                        // miss, and every other combination hides it.
                        listener?.setVisibility(trigger.target, if (result && action === SurveyRule.RuleAction.SHOW || !result && action === SurveyRule.RuleAction.HIDE) true else false)
                    }
                }
            }
        }
    }

    /**
     * Appends one page while the count is below maxCount, filling it with the saved values for
     * that page when they exist; at maxCount nothing happens.
     */
    override fun hideProgress() {
        var pages = group!!.sortOrder
        if (pages < group.maxCount) {
            pages++
            // Create new view
            var element: Map<String, Any?>? = null
            // The check size >= pages means a saved entry exists at index pages - 1; for example,
            // a new count of 2 needs at least two saved entries to read values[1].
            if (group.values != null && group.values.size >= pages) {
                element = group.values[pages - 1]
            }
            view.addElements(group.elements, pages - 1, buildLabel(pages - 1), element, index, completedDate, username)
            view.setMultipleIndicatorCount(pages)
            group.sortOrder = pages

            // Apply previous values
            if (element != null) { // apply conditions on show
                for (e in group.elements) {
                    val v = element[e.name]?.toString() ?: ""
                    // Missing keys are replayed as empty strings, and the new page count, not
                    // pages - 1, is passed as the page index.
                    applyConditions(v, pages, e)
                }
            }
        }
    }

    override fun render() {
        val values = group!!.values
        // Non-multiple groups always show one page. Multiple groups take the number of saved
        // entries, then clamp it: 5 entries with min 1 and max 3 give 3, and no entries with min 2
        // give 2.
        var pages = 1 // preload 1 page with empty values
        if (group.isMultiple) {
            if (values != null && !values.isEmpty()) {
                pages = values.size
            }
        }
        if (group.isMultiple) {
            if (pages < group.minCount) {
                pages = group.minCount
            }
            if (pages > group.maxCount) {
                pages = group.maxCount
            }
        }
        // sortOrder is stored before the visibility check, so a group with no visible elements
        // still records its page count.
        group.sortOrder = pages

        // Only show group that contains at least one element that is not hidden
        if (hasUnansweredElements()) {
            view.setGroupTitle(group.label)
            view.setGroupHint(group.hint)
            // The add and remove indicator is enabled only for multiple groups in manual mode.
            view.setMultipleIndicatorEnabled(group.isMultiple && group.elementsHandlingMode === OptionGroup.HandlingMode.MANUAL)
            view.setMultipleIndicatorCount(pages)

            // apply all
            if (!group.isMultiple || group.elementsHandlingMode !== OptionGroup.HandlingMode.CONDITION) {
                for (page in 0 until pages) {
                    var element: Map<String, Any?>? = null
                    if (values != null && values.size > page) {
                        element = values[page]
                    }
                    view.addElements(group.elements, page, buildLabel(page), element, index, completedDate, username)
                }
            } else { // Apply only first element
                // Condition mode builds only the first page and resets sortOrder to 1; further
                // pages are added later by triggers through hideProgress.
                if (pages > 0) {
                    group.sortOrder = 1
                    var element: Map<String, Any?>? = null
                    if (values != null && !values.isEmpty()) {
                        element = values[0]
                    }
                    view.addElements(
                        group.elements,
                        0,
                        buildLabel(0),
                        element,
                        index,
                        completedDate,
                        username
                    )

                    // Apply previous values
                    if (element != null) { // apply conditions on show
                        for (e in group.elements) {
                            val v = element[e.name]?.toString() ?: ""
                            // The clamped page count, not 0, is passed as the page index when
                            // replaying conditions.
                            applyConditions(v, pages, e)
                        }
                    }
                }
            }
        } else {
            // A group whose elements are all hidden gets a blank title and hint and no element
            // views.
            view.setGroupTitle("")
            view.setGroupHint("")
        }
    }

    override fun showDialog(address: Address2, pageIndex: Int) {
        listener?.openDialog(address, group!!.name, pageIndex, address.id)
    }

    override fun startActivity(intent: Intent?, element: SurveyElement?, pageIndex: Int) {
        listener?.launchActivity(intent, element, group!!.name, pageIndex)
    }

    /**
     * Lowers the page count to index, but never below minCount. setProgress is called once per
     * removed page with each decreasing count: sortOrder 4, index 2 and min 1 give setProgress(3)
     * and then setProgress(2). Even when nothing is removed, sortOrder, the indicator and
     * showError are still updated.
     */
    fun removeGroupItemsTo(index: Int) {
        var position = index
        if (position < group!!.minCount) {
            position = group.minCount
        }
        var pages = group.sortOrder
        while (pages > position) {
            view.setProgress(--pages)
        }
        group.sortOrder = pages
        view.setMultipleIndicatorCount(pages)
        listener!!.showError(group.name, pages)
    }

    /**
     * Remove view attached to it using method addElements:
     * @param elementId Element identifier
     * @param pageIndex Element's index
     */
    override fun removeElement(
        elementId: String?,
        pageIndex: Int,
        uuid: UUID?
    ) {
        // The view is removed only when the listener's isValid returns true; with no listener
        // nothing is removed.
        if (listener != null) {
            val canDelete = listener.isValid(elementId, group!!.name, pageIndex, uuid)
            if (canDelete) {
                view.removeGroup(uuid)
            }
        }
    }

    fun removeGroupItemAt(index: Int) {
        // Acts only when index is the last page or beyond, and then appends a page through
        // hideProgress, capped by maxCount. With sortOrder 2, index 1 adds a third page and index
        // 0 does nothing.
        if (index >= group!!.sortOrder - 1) {
            hideProgress()
        }
    }

    override fun requestSelection(
        elementId: String?,
        clearableListener: Address2.AddressPart?,
        pageIndex: Int,
        uuid: UUID?
    ) {
        listener?.requestChoice(elementId, group!!.name, clearableListener, pageIndex, uuid)
    }

    override fun getPageIndex(): Int {
        // Returns the page count held in sortOrder, not a 0-based index.
        return group!!.sortOrder
    }

    override fun onCleared() {}
}

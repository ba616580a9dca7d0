/*
 * Runs a paged survey form on a QuoteView. It keeps the Survey model, the index of the shown page
 * and each OptionGroup's answer rows, which are lists of maps keyed by element name. Element
 * callbacks write answers into groups of the current page, while goNext, showRetry and goBack
 * validate that page and then move to another incomplete page, submit through LoanRepository or
 * leave the survey. getEditingMode gates every save and submit, so only an editable survey in
 * borrower mode is sent. getState and the Bundle constructor share the same keys, and initTracker
 * must run before submitSurvey can send anything.
 */
package app.rennero

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import app.form.SurveyElementCallbacks
import app.form3.ActionElement
import app.form3.CheckboxElement
import app.form3.MaskedInputElement
import app.form3.OptionGroup
import app.form3.Page
import app.form3.RadioElement
import app.form3.Survey
import app.form3.SurveyElement
import app.form3.SurveyRule
import app.form3.SurveyShortDescription
import app.form3.SurveyTarget
import app.loan2.LoanModeManager
import app.milestone.SmartFormTask
import app.milestone.Task
import app.models.Address2
import app.models.Loan
import app.repository.LoanRepository
import app.session.AuthSession
import app.util.DateFormatter
import com.google.gson.Gson
import io.pridevia.lionecapital.R
import org.joda.time.DateTime
import logging.Logger
import java.util.UUID
import kotlin.math.min

/**
 * Serves both as the loan-state presenter driven by the screen and as the callback target of the
 * rendered survey elements.
 */
class SurveyPresenter: LoanStateView, SurveyElementCallbacks {
    /**
     * Stays null until initTracker runs; only the final submit subscription is added to it and
     * disposed in onDestroy, while page saves subscribe on their own.
     */
    private var tracker: io.reactivex.disposables.CompositeDisposable? = null
    private lateinit var view: QuoteView
    /**
     * Set together by launchActivity and read and cleared together by showMessage, so one activity
     * result reaches the element that started it.
     */
    private var pendingTarget: ElementKey? = null
    private var pendingElement: SurveyElement? = null
    private lateinit var survey: Survey
    /**
     * Overwritten by updateValue with the parsed boolean of any value, and by applyPageTriggers
     * for checkbox string answers, so it holds the last such answer seen; goNext reads it for
     * optional-authorization tasks to choose between leaving and submitting.
     */
    private var yesAnswered = false
    /**
     * Only matters in borrower mode, where it decides between editing (0) and read-only (1) in
     * getEditingMode.
     */
    private var editable = false
    private var changed = false
    /**
     * Keys reported through updateValue with cleared false; while any remain, validatePageAnswers
     * marks each of them invalid and fails the page.
     */
    private val changedElements: MutableList<ElementKey> = ArrayList()
    private var currentPage = 0
    private var hasNextTask = false
    /**
     * taskChain[chainIndex] is read directly in showPage, markTasksFinished, showRetry, goBack and
     * goNext, so the chain must have an entry at chainIndex before any page with groups is shown.
     */
    private var taskChain: List<Task?> = ArrayList()
    private var chainIndex = 0
    /**
     * Loan handed to navigateTo and the folder picker and searched by markTasksFinished; those
     * calls assert it is non-null.
     */
    private var renneRo: Loan? = null

    companion object {
        private val TAG = SurveyPresenter::class.java.simpleName
    }


    /**
     * Searches only the current page and returns the first group whose name equals the given one,
     * so callbacks naming a group on another page change nothing.
     */
    private fun findElement(name: String?): OptionGroup? {
        val page = getPage(currentPage)
        val groups = page?.groups ?: return null
        for (group in groups) {
            if (name == group.name) {
                return group
            }
        }
        return null
    }

    // 0: editable by the borrower, 1: read-only for the borrower, 2: any other mode
    private fun getEditingMode(): Int {
        Logger.tag(TAG).debug("getEditingMode: " + (survey.getStatus() != SurveyShortDescription.SurveyStatus.FINISHED))
        Logger.tag(TAG).debug("survey_.getStatus() " + survey.getStatus())
        // Outside borrower mode the result is 2 whatever editable holds, which turns off saving
        // and submitting. Example: borrower mode, editable, survey not completed gives 0; the same
        // survey once completed gives 1.
        val currentMode = LoanModeManager.currentMode()
        if (currentMode == LoanModeManager.LoanMode.MODE_BORROWER) {
            return if (editable) {
                if (survey.isCompleted) 1 else 0
            } else 1
        }
        return 2
    }

    /**
     * Returns null when the survey has no pages or the index is past the end, so callers treat a
     * missing page as nothing to show or check.
     */
    private fun getPage(index: Int): Page? {
        val pages = survey.pages
        return if (pages != null && index < pages.size) pages[index] else null
    }

    /**
     * Marks the current task finished (only when editing) and the survey FINISHED in every mode.
     * Then, with a non-empty chain and hasNextTask set, it redraws the page and opens the folder
     * picker on the non-null tasks with the current task's id; otherwise it returns to the loan. A
     * null task at chainIndex leads to neither.
     */
    private fun advanceChain() {
        markTasksFinished()
        survey.setStatus(SurveyShortDescription.SurveyStatus.FINISHED)
        if (taskChain.isNotEmpty() && hasNextTask) {
            Logger.tag(TAG).debug("goToNextTask")
            showPage(currentPage)
            val task: Task? = taskChain[chainIndex]
            task?.let { view.showFolderPicker(taskChain.filterNotNull(), it.taskId!!, renneRo!!) }
        } else {
            Logger.tag(TAG).debug("goHome")
            view.navigateTo(renneRo!!)
        }
    }

    /**
     * The page is drawn first, then triggers are evaluated over every page's stored answers,
     * updating hidden flags that later showPage, validation and navigation read.
     */
    private fun initialize() {
        showPage(currentPage)
        applyAllTriggers()
    }

    /**
     * Exact match only: "1" and "true" count, while "True", "yes" or "0" do not.
     */
    private fun isTrueValue(value: String): Boolean {
        return value == "1" || value == "true"
    }

    private fun isOnLastPage(): Boolean {
        return isLastPage(currentPage)
    }

    /**
     * A page counts as last when no incomplete page follows it, not only when it has the final
     * index. Example: with four pages where pages 2 and 3 are complete, index 1 is last.
     */
    private fun isLastPage(index: Int): Boolean {
        return survey.indexOfNextIncompletePageAfter(index) < 0
    }

    /**
     * Elements that are not fillable or have no triggers are skipped. Each rule is matched against
     * the value, and for SHOW or HIDE actions the result is written to the rule's target.
     */
    private fun applyTriggers(value: Any?, element: SurveyElement) {
        val triggers = element.triggers
        if (!element.isFillable || triggers == null || triggers.isEmpty()) return
        for (rule in triggers) {
            var checkValue = value
            if (element is MaskedInputElement) {
                // Masked input values are parsed with the element's mask before matching, so rules
                // compare the parsed value rather than the raw text; the mask must be non-null
                // here.
                checkValue = value?.let { DateFormatter.parse(value.toString(), element.mask!!) }
            }
            val conditionMet = rule.matches(checkValue)
            Logger.tag("trigger").debug("conditionMet $conditionMet")
            val action = rule.action

            // A rule without an action ends the loop, so the element's later rules are not
            // applied.
            if (action == null) {
                Logger.tag("Group").error("action is null!")
                return
            } else if (action == SurveyRule.RuleAction.SHOW || action == SurveyRule.RuleAction.HIDE) {
                // Example: a SHOW rule whose condition holds gives true, as does a HIDE rule whose
                // condition fails; a met HIDE or an unmet SHOW gives false, and that boolean is
                // passed to setTargetHidden as it stands.
                val visible = conditionMet && action == SurveyRule.RuleAction.SHOW || !conditionMet && action == SurveyRule.RuleAction.HIDE
                survey.setTargetHidden(rule.target!!, visible)
            }
        }
    }

    /**
     * Replays triggers from the answers already stored in each group, so hidden state follows
     * saved data when a survey is reopened.
     */
    private fun applyPageTriggers(page: Page) {
        val groups = page.groups ?: return
        for (group in groups) {
            val values = group.values
            // Rows to check: one for a single group; for a multiple group, the stored row count
            // clamped to minCount..maxCount. Example: five stored rows with maxCount 3 checks rows
            // 0 to 2; rows past the stored list are skipped.
            var count = 1
            if (group.isMultiple && values != null && values.isNotEmpty()) {
                count = values.size
            }
            if (group.isMultiple) {
                if (count < group.minCount) count = group.minCount
                if (count > group.maxCount) count = group.maxCount
            }
            val elements = group.elements
            for (index in 0 until count) {
                val map: Map<String, Any?>? = if (values != null && values.size > index) values[index] else null
                if (map != null) {
                    for (element in elements) {
                        if (element != null) {
                            val value = map[element.name]
                            // Checkbox answers stored as strings feed yesAnswered; with several
                            // such answers, the last one visited wins.
                            if (element is CheckboxElement && value is String) {
                                yesAnswered = value.toBoolean()
                            }
                            // Null answers fire no triggers, so unanswered elements keep their
                            // current hidden state.
                            if (value != null) {
                                applyTriggers(value, element)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun applyAllTriggers() {
        // Runs over all pages, not only the current one, because a rule on one page may target
        // groups or elements of another.
        val pages = survey.pages ?: return
        for (page in pages) {
            if (page != null) {
                applyPageTriggers(page)
            }
        }
    }

    /**
     * Non-final saves happen only in editing mode. The request is subscribed without observeOn or
     * the tracker, and its callbacks only log.
     */
    @SuppressLint("CheckResult")
    private fun saveCurrentPage(save: Boolean) {
        if (getEditingMode() != 0) return
        // Evaluated before trimming. The request is marked final only when save is requested and
        // this is the last page, so exitSurvey and goToPreviousPage never send a final save.
        val isLast = isOnLastPage()
        trimAnswers()
        LoanRepository.submitSurveyAnswers(survey.pageKey, survey.surveyId, survey, save && isLast, currentPage)
                .subscribe(
                        { b -> onUpdateSuccess(b) },
                        { e -> onUpdateError(e) }
                )
    }

    private fun onUpdateSuccess(b: Boolean) {
        Logger.tag(TAG).debug("updateSurveyPage done")
    }

    private fun onUpdateError(e: Throwable) {
        Logger.tag(TAG).error("updateSurveyPage error", e)
    }

    /**
     * Clears and redraws the form for the given page. Each group receives the editing mode, the
     * completion date of a completed survey and the responsible user's name; buttons and input are
     * reset afterwards. An index out of range, or a page without groups, leaves the form empty.
     */
    private fun showPage(index: Int) {
        view.clearForm()
        val editingMode = getEditingMode()

        var completedDate: DateTime? = null
        if (survey.isCompleted) {
            completedDate = survey.completedDate
        }
        val page = getPage(index)
        val groups = page?.groups
        if (page == null || groups == null) return

        view.showTitle(page.title ?: "")
        Gson().toJson(page)
        for (group in groups) {
            // The name comes from the current chain task's responsible user, or from the signed-in
            // user when the task is null; one of them must be present.
            val task: Task? = taskChain[chainIndex]
            val user = (if (task != null) task.responsibleUser else AuthSession.getAuthorizedUser())!!
            view.showDateDetails(group, this, editingMode, completedDate, user.fullName)

            var values: MutableList<MutableMap<String, Any?>>?
            values = if (group.values != null) {
                group.values
            } else {
                group.values
            }
            values?.let { values }
            // These three groups decide notice visibility from their stored rows; every other
            // group, and any of these without rows, passes the negation of its hidden flag.
            if (group.name == "personalInformation" && values != null || group.name == "declarationsMType" && values != null || group.name == "declarationsSectionA" && values != null) {
                if (group.name == "declarationsSectionA") {
                    // Reads the first row of declarationsSectionA, which must contain this key;
                    // only "yes" takes the branch below.
                    val value = values!![0]["decHasOwnershipIntOtherPropLastThreeYears"]!!
                    if (value == "yes") {
                        // On "yes", each element's hidden flag is set to the opposite of the
                        // group's, and the notice gets the group's hidden flag itself rather than
                        // its negation.
                        for (e in group.elements) {
                            val hide = group.isHidden
                            e.isHidden = !hide
                        }
                        view.showNotice(group.name, group.isHidden)
                    } else {
                        view.showNotice(group.name, group.isHidden)
                    }
                } else {
                    view.showNotice(group.name, !group.isHidden)
                }
            } else {
                view.showNotice(group.name, !group.isHidden)
            }
        }
        // isPageComplete inside updateButtons reads currentPage rather than index, so callers set
        // currentPage before showing a page.
        updateButtons(index)
        view.clearInput()
        Logger.tag(TAG).debug("showPage page shown $currentPage")
    }

    /**
     * Final submission, only in editing mode. It fixes the applicationTakenMethodType answer from
     * its default, trims the current page, shows progress and sends the survey marked final,
     * handling the outcome on the main thread.
     */
    @SuppressLint("CheckResult")
    private fun submitSurvey() {
        if (getEditingMode() != 0) return
        for (page in survey.pages!!) {
            for (group in page.groups!!) {
                for (e in group.elements) {
                    // For a radio element with a default, the choice whose label equals that
                    // default supplies the stored value, and the group's rows are replaced by one
                    // row holding it. Example: default "Phone" matching a choice with value "2"
                    // stores {applicationTakenMethodType: "2"} and drops the group's other rows.
                    // If no label matches, the group is left as it was.
                    if (e.name == "applicationTakenMethodType") {
                        val v = e as? RadioElement
                        if (v?.defaultValue != null) {
                            val values2 = ArrayList<MutableMap<String, Any?>>()
                            val mapAnswer = HashMap<String, Any?>()
                            val selectedChoice = v.defaultValue!!
                            val choices = v.choices

                            for (choice in choices!!) {
                                if (choice.label == selectedChoice) {
                                    mapAnswer[v.name!!] = choice.value
                                    values2.add(mapAnswer)
                                    group.setValues(values2)
                                }
                            }
                        }
                    }
                }
            }
        }
        trimAnswers()
        view.showProgress(true)
        // With a null tracker the safe call skips its whole argument, so no request is sent unless
        // initTracker ran first.
        tracker?.add(LoanRepository.submitSurveyAnswers(survey.pageKey, survey.surveyId, survey, true, currentPage)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        { b -> onSubmitSuccess(b) },
                        { e -> onSubmitError(e) }
                ))
    }

    /**
     * The result flag is not inspected. Any success finishes after a one-second delay on the main
     * looper, because this callback already runs on the main thread.
     */
    private fun onSubmitSuccess(result: Boolean) {
        Logger.tag(TAG).debug("submit survey done")
        Handler().postDelayed({
            finishSubmit()
        }, 1000)
    }

    private fun finishSubmit() {
        view.showProgress(false)
        advanceChain()
    }

    /**
     * On failure the user stays on the page with progress hidden and a server-error toast, and the
     * survey status is left unchanged.
     */
    private fun onSubmitError(e: Throwable) {
        Logger.tag(TAG).error("submit survey error", e)
        view.showProgress(false)
        view.showToast(view.getContext()!!.getString(R.string.internal_server_error))
    }

    /**
     * Trims each string answer of the current page's groups; the page's group list must be
     * non-null, and every value in those maps must be non-null.
     */
    private fun trimAnswers() {
        val page = getPage(currentPage) ?: return
        for (group in page.groups!!) {
            // A group without string values is skipped, and trimming goes on with later groups.
            val values = group.stringValues ?: continue

            for (map in values) {
                for (key in map.keys) {
                    val answer = map[key]
                    // strips leading and trailing characters up to ' '
                    var start = 0
                    var end = answer!!.length - 1
                    var foundStart = false
                    // The first phase moves start past characters with codes up to the space, then
                    // the second phase moves end back the same way. Example: "  ab \n" ends with
                    // start 2 and end 3, giving "ab"; an all-blank answer ends with start past end
                    // and becomes "".
                    while (start <= end) {
                        val c = if (!foundStart) answer[start] else answer[end]
                        if (!foundStart) {
                            if (c.toInt() <= ' '.toInt()) {
                                start++
                            } else {
                                foundStart = true
                            }
                        } else {
                            if (c.toInt() > ' '.toInt()) break
                            end--
                        }
                    }
                    map[key] = answer.subSequence(start, end + 1).toString()
                }
            }
        }
    }

    /**
     * On any page but the last, the primary button reads "next" and is enabled. On the last page
     * it reads "submit" and is enabled only while editing and while every required checkbox of the
     * page is ticked.
     */
    private fun updateButtons(index: Int) {
        val mode = getEditingMode()
        val editing = mode == 0
        if (isLastPage(index)) {
            if (!editing) {
                view.setEnabled(false)
                view.showAlert(view.getContext()!!.getString(R.string.submit))
            } else {
                val complete = isPageComplete()
                val isReadOnly = mode != 0
                view.setEnabled(complete && !isReadOnly)
                view.showAlert(view.getContext()!!.getString(R.string.submit))
            }
        } else {
            view.setEnabled(true)
            view.showAlert(view!!.getContext()!!.getString(R.string.next))
        }
    }

    /**
     * Only in editing mode. It sets FINISHED on the survey of the chain task, and on the survey of
     * the task with the same id found in the loan, when each is a SmartFormTask. In that mode the
     * chain task must be non-null and have an id.
     */
    private fun markTasksFinished() {
        val task: Task? = taskChain[chainIndex]
        val editingMode = getEditingMode()
        val editing = editingMode == 0
        if (editing) {
            if (task is SmartFormTask) {
                task.survey!!.setStatus(SurveyShortDescription.SurveyStatus.FINISHED)
            }
            val origin = renneRo!!.findTask(task!!.taskId!!)
            if (origin is SmartFormTask) {
                origin.survey!!.setStatus(SurveyShortDescription.SurveyStatus.FINISHED)
            }
        }
    }

    /**
     * Stores the address in row index when that row exists, replacing any address already there;
     * otherwise it appends a new row at the end. Example: with one row and index 3, the address
     * lands in row 1.
     */
    private fun putAddress(address: Address2, values: ArrayList<MutableMap<String, Any?>>, index: Int) {
        val valueMap = if (index < values.size) values[index] else null
        if (valueMap == null) {
            val map = HashMap<String, Any?>()
            map["address"] = address
            values.add(map)
        } else {
            valueMap["address"] = address
        }
    }

    /**
     * Shows validation marks on the current page and returns whether the page may be left. Pending
     * entries in changedElements fail it at once. Otherwise each visible required element of each
     * visible group needs a non-empty, non-"0" answer in its rows, and a required checkbox must
     * hold a true value.
     */
    private fun validatePageAnswers(): Boolean {
        var valid = true
        if (changedElements.isNotEmpty()) {
            for (key in changedElements) {
                view.showValidation(key.groupName ?: "", key.index, key.elementName, false)
            }
            return false
        }
        val page = getPage(currentPage) ?: return valid
        val groups = page.groups!!
        if (groups.isEmpty()) return valid
        for (group in groups) {
            if (group.isHidden) continue
            val elements = group.elements
            val values = group.values
            if (elements == null) continue
            var enabled = group.isMultiple
            // A multiple group checks as many rows as sortOrder or the stored row count, whichever
            // is smaller; a single group checks only row 0.
            val count = if (enabled) group.sortOrder else 1
            for (e in elements) {
                if (e.isHidden) continue
                val answers: MutableList<String?> = ArrayList()
                if (values != null && !values.isEmpty()) {
                    for (index in 0 until min(values.size, count)) {
                        // Addresses are checked by their full text; any other answer must be a
                        // String or null, or the cast fails.
                        val answer: Any? = values[index][e.name]
                        if (answer is Address2) {
                            answers.add(answer.fullAddress)
                        } else {
                            answers.add(answer as String?)
                        }
                    }
                }
                // Optional elements are never marked, and a required one with no stored rows
                // fails. Radio elements report through showQuote on row 0, the rest through
                // showValidation.
                if (e.isRequired) {
                    if (answers.isNotEmpty()) {
                        for (i in answers.indices) {
                            val answer = answers[i]
                            if (answer == null || answer.isEmpty() || answer == "0") {
                                if (e is ActionElement) {
                                    view.showValidation(group.name, i, e.name, false)
                                } else if (e is RadioElement) {
                                    view.showQuote(group.name, 0, e.name ?: "", false)
                                } else {
                                    view.showValidation(group.name, i, e.name, false)
                                }
                                valid = false
                            } else {
                                // Example: a required checkbox answered "false" fails here with a
                                // mark on row 0, while "true" passes with no mark; a radio or
                                // masked input that passes gets a valid mark on row 0.
                                if (e !is CheckboxElement || isTrueValue(answer)) {
                                    if (e is RadioElement) {
                                        view.showQuote(group.name, 0, e.name ?: "", true)
                                    } else {
                                        if (e is MaskedInputElement) {
                                            view.showValidation(group.name, 0, e.name, true)
                                        }
                                    }
                                } else {
                                    view.showValidation(group.name, 0, e.name, false)
                                    valid = false
                                }
                            }
                        }
                    } else {
                        if(e is RadioElement){
                            view.showQuote(group.name, 0, e.name ?: "", false)
                        }else {
                            view.showValidation(group.name, 0, e.name, false)
                        }
                        valid = false
                    }
                }
            }
        }
        return valid
    }

    /**
     * Used only for the last-page button. Every required checkbox, hidden or not, must hold "1" or
     * "true" in every stored row, and one with no rows leaves the page incomplete; other element
     * types do not count. Example: rows "true" and "0" give false.
     */
    private fun isPageComplete(): Boolean {
        var complete = true
        val page: Page = getPage(currentPage) ?: return complete
        val groups = page.groups!!
        if (groups.isEmpty()) return complete
        for (group in groups) {
            val elements = group.elements
            val values = group.stringValues
            if (elements == null) continue
            for (e in elements) {
                if (e is CheckboxElement) {
                    val answers: MutableList<String?> = ArrayList()
                    if (values != null && !values.isEmpty()) {
                        for (v in values) {
                            answers.add(v[e.name])
                        }
                    }
                    if (e.isRequired) {
                        if (answers.isNotEmpty()) {
                            for (a in answers) {
                                if (a == null || a.isEmpty() || !isTrueValue(a)) {
                                    complete = false
                                }
                            }
                        } else {
                            complete = false
                        }
                    }
                }
            }
        }
        return complete
    }

    /**
     * For a multiple group on the current page, creates one empty row when none is stored;
     * existing rows are written back unchanged.
     */
    override fun showError(groupName: String?, index: Int) {
        val groups = getPage(currentPage)?.groups ?: return
        val group = findElement(groupName)
        if (group != null && group.isMultiple) {
            var values = group.values
            if (values == null) {
                values = arrayListOf(HashMap())
            }
            group.setValues(values)
        }
    }

    /**
     * Saves first, final only from the last page, then shows the next incomplete page. With none
     * left, it leaves for the loan without saving again only when the current page has the final
     * index; otherwise it stays.
     */
    open fun moveToNextPage(){
        saveCurrentPage(true)
        val pages = survey.pages ?: return
        val nextPageIndex = survey.indexOfNextIncompletePageAfter(currentPage)
        if (nextPageIndex >= 0) {
            currentPage = nextPageIndex
            showPage(nextPageIndex)
        } else if (currentPage == pages.size - 1) {
            exitSurvey(false, true)
        }
    }

    /**
     * Saves non-finally when asked, then moves to the previous incomplete page; with none, it
     * stays put.
     */
    open fun goToPreviousPage(save: Boolean){
        Logger.tag(TAG).debug("goToPreviousPage")
        if (save){
            Logger.tag(TAG).debug("saveCurrentPageValues")
            saveCurrentPage(false)
        }
        val prevPageIndex = survey.indexOfPreviousIncompletePage(currentPage)
        if (prevPageIndex >= 0) {
            currentPage = prevPageIndex
            Logger.tag(TAG).debug("showPage $currentPage")
            showPage(currentPage)
        }
    }

    /**
     * Changes one part of the address in row index when the stored address has the given uuid.
     * Otherwise it builds a new address, with that uuid or a random one, holding only this part,
     * and stores it through putAddress.
     */
    override fun requestChoice(value: String?, groupName: String?, part: Address2.AddressPart?, index: Int, uuid: UUID?) {
        val group = findElement(groupName)
        if (group != null) {
            var existObj = false
            val initValues = group.values
            val values = initValues ?: ArrayList()
            if (initValues != null && uuid != null && index < initValues.size) {
                val valueMap = initValues[index]
                val obj = valueMap["address"]
                if (obj is Address2) {
                    if (obj.id == uuid) {
                        obj.setPart(part, value)
                        valueMap["address"] = obj
                        existObj = true
                    }
                }
            }
            if (!existObj) {
                val id = uuid ?: UUID.randomUUID()
                val newAddress = Address2(id)
                newAddress.setPart(part, value)
                putAddress(newAddress, values, index)
            }
            group.setValues(values)
        }
    }

    /**
     * Stores a text answer in row index of the named group, padding missing rows, then tracks the
     * element key and refreshes the buttons.
     */
    override fun updateValue(value: String?, groupName: String?, index: Int, elementName: String?, cleared: Boolean) {
        changed = true
        // Any value other than "true" in any letter case resets yesAnswered to false, whichever
        // element sent it.
        yesAnswered = java.lang.Boolean.parseBoolean(value)
        val editingMode = getEditingMode()
        Logger.tag(TAG).debug("Element changed: $value $index $elementName groupName = $groupName")
        val groups = getPage(currentPage)?.groups ?: return
        val group = findElement(groupName)
        if (group != null) {
            var values = group.values
            if (values == null) {
                values = arrayListOf(HashMap())
            }
            // New padding rows hold an empty string under the element name. Example: one stored
            // row and index 2 adds rows 1 and 2 before the value goes into row 2.
            while (values.size <= index) {
                val map = HashMap<String, Any?>()
                map[elementName!!] = ""
                values.add(map)
            }
            values[index][elementName] = value
            group.setValues(values)
        }

        val key = ElementKey(groupName, index, elementName)
        // A key added with cleared false blocks validatePageAnswers until the same key is reported
        // with cleared true; the key is tracked even when no group of that name is on the current
        // page.
        if (cleared) {
            if (changedElements.contains(key)) {
                changedElements.remove(key)
            }
        } else {
            if (!changedElements.contains(key)) {
                changedElements.add(key)
            }
        }
        updateButtons(currentPage)
    }

    /**
     * Remembers the element and its position so the result text handed to showMessage is shown on
     * that element; element must be non-null.
     */
    override fun launchActivity(intent: Intent?, element: SurveyElement?, groupName: String?, index: Int) {
        pendingTarget = ElementKey(groupName, index, element!!.name)
        pendingElement = element
        view.launchIntent(intent)
    }

    /**
     * The model is updated for every target, but the form only when the target sits on the current
     * page: groups through showNotice, single elements through showConfirm.
     */
    override fun setVisibility(target: SurveyTarget?, visible: Boolean) {
        survey.setTargetHidden(target!!, visible)
        val targetIndex = survey.indexOfTarget(target)
        if (survey.indexOfTarget(target) == currentPage) {
            if (target.type == SurveyTarget.ElementType.GROUP) {
                view.showNotice(target.name ?: "", visible)
            } else if (target.type == SurveyTarget.ElementType.ELEMENT) {
                view.showConfirm(target.groupName ?: "", visible, target.name)
            }
        }
        updateButtons(currentPage)
    }

    /**
     * Delivers once: the text goes to the element saved by launchActivity, both pending fields are
     * then cleared, and with nothing pending the message is dropped.
     */
    override fun showMessage(message: String?) {
        val element = pendingElement
        val target = pendingTarget
        if (element != null && target != null) {
            view.showSurvey(target.groupName, element, target.index, message ?: "", true)
            pendingElement = null
            pendingTarget = null
        }
    }

    /**
     * Tasks with optional authorization return to the loan at once, without validating or saving.
     * Otherwise the page is validated only to decide whether to save. With no earlier incomplete
     * page the survey is left, returning to the loan only for the first chain task and showing the
     * finish view otherwise; else the previous page is shown.
     */
    override fun showRetry() {
        val task: Task? = taskChain[chainIndex]
        if (task!!.isAuthorizationOptional) {
            view.navigateTo(renneRo!!)
            return
        }

        val isValid = validatePageAnswers()
        val backIndex = survey.indexOfPreviousIncompletePage(currentPage)
        if (backIndex < 0) {
            Logger.tag(TAG).debug("backButtonClicked $chainIndex")
            exitSurvey(isValid, chainIndex <= 0)
        } else {
            goToPreviousPage(isValid)
        }
    }

    /**
     * Reads the keys written by getState; the bundle must carry the survey and the task chain.
     * hasNextTask is not restored and stays false, so after submitting, a restored presenter
     * returns to the loan instead of opening the folder picker.
     */
    override fun restoreState(bundle: Bundle?) {
        if (bundle != null) {
            survey = bundle.getParcelable("EXTRA_SURVEY")!!
            currentPage = bundle.getInt("EXTRA_CURRENT_PAGE")
            editable = bundle.getBoolean("EXTRA_IS_EDITABLE")
            taskChain = bundle.getParcelableArrayList<Task>("EXTRA_TASK_CHAIN")!!
            chainIndex = bundle.getInt("EXTRA_CHAIN_INDEX")!!
            renneRo = bundle.getParcelable<Loan>("EXTRA_LOAN_FOLDER")
        }
        initialize()
    }

    /**
     * On the last page, a saved required checkbox sets the button from isPageComplete, without
     * checking the editing mode.
     */
    override fun onElementSaved(groupName: String?, index: Int, e: SurveyElement?) {
        if (isOnLastPage() && e is CheckboxElement && e.isRequired ) {
            view.setEnabled(isPageComplete())
        }
    }

    /**
     * survey and editable are set before getEditingMode is called. Editing starts on the first
     * incomplete page, any other mode on page 0. When no incomplete page is found, the finish view
     * is shown and the chain and loan are not stored.
     */
    constructor(view: QuoteView, survey: Survey, editable: Boolean, taskChain: List<Task?>?, chainIndex: Int, renneRo: Loan?, hasNextTask: Boolean) {
        Logger.tag(TAG).debug("survey $survey")
        this.view = view
        this.survey = survey
        this.editable = editable
        currentPage = if (getEditingMode() == 0) survey.indexOfNextIncompletePage() else 0
        this.hasNextTask = hasNextTask
        if (currentPage >= 0) {
            // The chain is copied into a new list, and a null chain becomes an empty one.
            val newChain = ArrayList<Task?>()
            taskChain?.let { newChain.addAll(taskChain) }
            this.taskChain = newChain
            this.chainIndex = chainIndex
            this.renneRo = renneRo
            initialize()
        } else {
            view.showFinish()
        }
    }

    /**
     * Needs a bundle produced by getState, because restoreState reads the survey from it before
     * drawing.
     */
    constructor(view: QuoteView, bundle: Bundle?) {
        this.view = view
        restoreState(bundle)
    }

    /**
     * Must run before submitSurvey for the final submission to be sent and later disposed.
     */
    fun initTracker() {
        tracker = io.reactivex.disposables.CompositeDisposable()
    }

    /**
     * Holds survey, page, editability, chain, chain index and loan; hasNextTask, changedElements
     * and the pending activity fields are not saved.
     */
    override fun getState(): Bundle? {
        val bundle = Bundle()
        bundle.putParcelable("EXTRA_SURVEY", survey)
        bundle.putInt("EXTRA_CURRENT_PAGE", currentPage)
        bundle.putBoolean("EXTRA_IS_EDITABLE", editable)
        bundle.putParcelableArrayList("EXTRA_TASK_CHAIN", ArrayList(taskChain))
        bundle.putInt("EXTRA_CHAIN_INDEX", chainIndex)
        bundle.putParcelable("EXTRA_LOAN_FOLDER", renneRo)
        return bundle
    }

    /**
     * Only answers of the estimatedPurchasePrice group are stored, with the same row padding as
     * updateValue. Every group's answer is echoed to the quote summary, and changedElements is
     * left untouched.
     */
    override fun updateAnswer(value: String?, groupName: String?, index: Int, elementName: String?, valid: Boolean) {
        if(groupName == "estimatedPurchasePrice"){
            val groups = getPage(currentPage)?.groups ?: return
            val group = findElement(groupName)
            if (group != null) {
                var values = group.values
                if (values == null) {
                    values = arrayListOf(HashMap())
                }
                while (values.size <= index) {
                    val map = HashMap<String, Any?>()
                    map[elementName!!] = ""
                    values.add(map)
                }
                values[index][elementName] = value
                group.setValues(values)
            }
        }
        view.showQuoteSummary(groupName, index, elementName ?: "", valid, value ?: "")
    }

    /**
     * Tasks with optional authorization return to the loan at once; otherwise the page is
     * validated and the survey is left for the loan, saved only when valid.
     */
    override fun goBack() {
        val task: Task? = taskChain[chainIndex]
        if (task!!.isAuthorizationOptional) {
            view.navigateTo(renneRo!!)
            return
        }
        val isValid = validatePageAnswers()
        exitSurvey(isValid, true)
    }

    /**
     * Returns true and clears the stored address only when row index holds an address with the
     * given uuid whose full text differs from value; the group must already have rows when a uuid
     * is given.
     */
    override fun isValid(value: String?, groupName: String?, index: Int, uuid: UUID?): Boolean {
        val group = findElement(groupName)
        if (group != null && uuid != null) {
            val values = group.values!!
            if (index < values.size) {
                val valueMap = values[index]
                val `object` = valueMap["address"]
                if (`object` is Address2) {
                    val obj = `object`
                    if (obj.id == uuid && obj.fullAddress != value) {
                        obj.clear()
                        valueMap["address"] = obj
                        group.setValues(values)
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Same row lookup as requestChoice, but the whole given address is copied in; address must be
     * non-null.
     */
    override fun openDialog(address: Address2?, groupName: String?, index: Int, uuid: UUID?) {
        val group = findElement(groupName)
        if (group != null) {
            var existObj = false
            val initValues = group.values
            val values = initValues ?: ArrayList()
            if (initValues != null && uuid != null && index < initValues.size) {
                val valueMap = initValues[index]
                val obj = valueMap["address"]
                if (obj is Address2) {
                    if (obj.id == uuid) {
                        obj.copyFrom(address!!)
                        valueMap["address"] = obj
                        existObj = true
                    }
                }
            }
            if (!existObj) {
                val id = uuid ?: UUID.randomUUID()
                val newAddress = Address2(id)
                newAddress.copyFrom(address!!)
                putAddress(newAddress, values, index)
            }
            group.setValues(values)
        }
    }

    /**
     * Does nothing when validation fails, leaving the marks shown. On the last page, editing mode
     * submits, except for an optional-authorization task with yesAnswered false, which leaves for
     * the loan after a non-final save; other modes skip submission and advance the chain. Other
     * pages go to moveToNextPage.
     */
    override fun goNext() {
        val isValid = validatePageAnswers()
        if (isValid) {
            if (isOnLastPage()) {
                if (getEditingMode() == 0) {
                    val task: Task? = taskChain[chainIndex]
                    val optional: Boolean = task!!.isAuthorizationOptional
                    if (optional) {
                        if (!yesAnswered) {
                            exitSurvey(validatePageAnswers(), true)
                        } else {
                            submitSurvey()
                        }
                    } else {
                        submitSurvey()
                    }
                } else {
                    advanceChain()
                }
            } else {
                moveToNextPage()
            }
        }
    }

    /**
     * Disposes the tracked submit subscription; page saves are not tracked.
     */
    override fun onDestroy() {
        tracker?.dispose()
    }

    /**
     * A save, when asked for, is non-final and happens only in editing mode; goHome opens the
     * loan, otherwise the finish view is shown.
     */
    fun exitSurvey(save: Boolean, goHome: Boolean) {
        if (save) {
            saveCurrentPage(false)
        }
        Logger.tag(TAG).debug("exitSurvey goHome " + goHome)
        if (goHome) {
            view.navigateTo(renneRo!!)
        } else {
            view.showFinish()
        }
    }

    /**
     * Value equality over group name, row index and element name lets changedElements find and
     * remove keys built anew in each callback; hashCode mixes the same fields, so equal keys hash
     * alike. Example: two separately built keys ("income", 0, "amount") are equal.
     */
    class ElementKey(val groupName: String?, val index: Int, val elementName: String?) {

        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is ElementKey) return false
            return index == o.index
                    && groupName == o.groupName
                    && elementName == o.elementName
        }

        override fun hashCode(): Int {
            var result = groupName?.hashCode() ?: 0
            result = 31 * result + index
            result = 31 * result + (elementName?.hashCode() ?: 0)
            return result
        }
    }

}

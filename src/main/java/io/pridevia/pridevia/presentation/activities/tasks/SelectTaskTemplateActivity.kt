/*
 * Shows the survey templates from LoanRepository in a ListView and turns the tapped one into a
 * SmartFormTask that is handed on to AddNewTaskActivity. The loan folder, task and responsible
 * users arrive as intent extras in onCreate, under the same keys start writes. The list is fetched
 * again on every onStart. templates keeps the last loaded list so that a clicked row's position
 * maps back to its template.
 */
package io.pridevia.pridevia.presentation.activities.tasks

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import app.form3.SurveyShortDescription
import app.milestone.SmartFormTask
import app.milestone.Task
import app.models.Loan
import app.repository.LoanRepository
import app.user.User2
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import logging.Logger

/**
 * Second step of adding a smart-form task: lists the lender's survey templates; the one picked
 * becomes the task's survey (and its title, when the task has none) and the flow goes on to
 * AddNewTaskActivity with the same loan folder and users.
 */
class SelectTaskTemplateActivity : BaseActivity() {

    private var renneRo: Loan? = null
    private var task: Task? = null
    private var responsibleUsers: List<User2>? = null
    /**
     * Starts empty and is replaced whole by showTemplates. The adapter rows are built from this
     * same list, so a row index is always the template index.
     */
    private var templates: List<SurveyShortDescription> = emptyList()
    private var listView: ListView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        listView = ListView(this)
        // The framework saves and restores view state only for views with an id, so without it the
        // list would not keep its state, such as the scroll position.
        listView!!.id = R.id.templatesListView
        setContentView(listView)
        setupActionBar()
        setTitle(R.string.select_task_template)

        // Each of the three is null when its extra is absent, and each is passed on to
        // AddNewTaskActivity as read.
        renneRo = intent.getParcelableExtra("EXTRA_LOAN_FOLDER")
        task = intent.getParcelableExtra("EXTRA_TASK")
        responsibleUsers = intent.getParcelableArrayListExtra("EXTRA_RESPONSIBLE_USERS")

        listView!!.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            onTemplateSelected(templates[position])
        }
    }

    override fun onStart() {
        super.onStart()
        // The screen's requests (disposables) exist from onStart on.
        loadTemplates()
    }

    private fun loadTemplates() {
        disposables.add(LoanRepository.getSurveyShortDescriptions()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list -> showTemplates(list) }, { e ->
                Logger.tag(TAG).error("Error loading survey templates", e)
                showErrorMessage(e)
            }))
    }

    private fun showTemplates(list: List<SurveyShortDescription>) {
        templates = list
        // A template whose title is null shows as an empty row.
        listView!!.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, list.map { it.title ?: "" })
    }

    private fun onTemplateSelected(template: SurveyShortDescription) {
        // A task that is not a SmartFormTask, or a null one, is dropped for a new SmartFormTask,
        // so none of its fields carry over.
        val smartFormTask = task as? SmartFormTask ?: SmartFormTask()
        smartFormTask.survey = template
        // For example, a task already titled "Intake" keeps that title, while an untitled or
        // empty-titled one takes the template's title.
        if (smartFormTask.title.isNullOrEmpty()) {
            smartFormTask.title = template.title
        }
        AddNewTaskActivity.start(this, renneRo, smartFormTask, responsibleUsers)
    }

    companion object {
        private val TAG = SelectTaskTemplateActivity::class.java.simpleName

        fun start(context: Context, task: Task?, renneRo: Loan?, responsibleUsers: List<User2>?) {
            Logger.tag(TAG).info("Start $TAG")
            val intent = Intent(context, SelectTaskTemplateActivity::class.java)
            intent.putExtra("EXTRA_LOAN_FOLDER", renneRo)
            intent.putExtra("EXTRA_TASK", task)
            // With no users the extra is left out, and onCreate then reads null.
            responsibleUsers?.let { intent.putExtra("EXTRA_RESPONSIBLE_USERS", ArrayList(it)) }
            context.startActivity(intent)
        }
    }
}

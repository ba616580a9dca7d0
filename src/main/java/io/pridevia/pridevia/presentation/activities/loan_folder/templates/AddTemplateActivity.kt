/*
 * Loads the task templates for a loan, lets the user pick some, and submits their ids. onCreate
 * reads the Loan extra, shows a loading indicator and subscribes to
 * LoanRepository.getLenderBankers; onTemplatesLoaded stores the results, gathers their loan types
 * and fills the spinner. Picking a loan type shows that type's templates in a TaskAdapter, and
 * each checkbox change reaches onTaskChecked, which rebuilds the selection and enables the bottom
 * button. Continue sends the selected ids through LoanRepository.saveTaskMilestones, and success
 * shows TemplateSuccessDialog. The companion callbacks take the activity as an argument and work
 * on its private lists, and every subscription goes into disposables, which onDestroy disposes.
 */
package io.pridevia.pridevia.presentation.activities.loan_folder.templates

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter2.TaskAdapter
import app.binding.AddTemplateBinding
import app.models.Loan
import app.repository.LoanRepository
import app.dialog.TemplateSuccessDialog
import template.TaskTemplate
import template.TemplateRequest
import com.google.android.material.snackbar.Snackbar
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.MainActivity
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.activities.tasks.AddNewTaskActivity
import logging.Logger
import java.util.Locale
import rennero.LoanTabsFragment

/**
 * Acts as the TaskAdapter checkbox listener and as the TemplateSuccessDialog listener, which leads
 * back to MainActivity.
 */
class AddTemplateActivity : BaseActivity(), View.OnClickListener,
    TaskAdapter.OnTaskCheckedListener, TemplateSuccessDialog.TemplateSuccessListener {

    companion object {
        private val TAG = AddNewTaskActivity::class.java.simpleName

        /**
         * New templates are appended to whatever the list already holds, and the argument is
         * expected to be a non-null ArrayList.
         */
        internal fun onTemplatesLoaded(activity: AddTemplateActivity, templates: List<TaskTemplate>?) {
            activity.templates.addAll(templates as ArrayList<TaskTemplate>)
            if (activity.templates.size>0) {
                // Collect the distinct loan types for the spinner
                for (tpllt in activity.templates) {
                    // checker records whether this template's loan type is already in loanTypes,
                    // so each type is added once in order of first appearance; types A, B, A give
                    // loanTypes [A, B].
                    var checker: Boolean = false

                    for (lontypes in activity.loanTypes) {
                        if(lontypes.equals(tpllt.loanType)){
                            checker=true
                        }
                    }

                    if (!checker){
                        // A template whose loanType is null throws on this unwrap.
                        activity.loanTypes.add(tpllt.loanType!!)
                    }

                }

                // The adapter is built over loanTypes itself, so the spinner lists the types in
                // the order they were gathered, and its selection drives the filtering listener
                // set in onCreate.
                val dataAdapter = ArrayAdapter<String>(
                    activity.applicationContext,
                    android.R.layout.simple_spinner_item,
                    activity.loanTypes
                )
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                activity.binding!!.templateSpinner?.adapter = dataAdapter

                activity.dismissProgressDialog()
                Logger.tag(TAG)
                    .log(String.format(Locale.getDefault(), "onNext %d", activity.templates.size))
            } else {
                // An empty result leaves the spinner without an adapter, so no templates are shown
                // and only the snackbar on R.id.contentTemp appears.
                activity.dismissProgressDialog()
                Snackbar.make(activity.findViewById<android.view.View>(R.id.contentTemp),
                    R.string.no_templates, Snackbar.LENGTH_LONG)
                    .show()
            }
            Logger.tag(TAG)
                .log(String.format(Locale.getDefault(), "onNext %d", activity.templates.size))

        }

        /**
         * A failed load shows the same no_templates message as an empty result and logs the error.
         */
        internal fun onTemplatesError(activity: AddTemplateActivity, e: Throwable) {
            activity.dismissProgressDialog()
            Snackbar.make(activity.findViewById<android.view.View>(R.id.contentTemp),
                R.string.no_templates, Snackbar.LENGTH_LONG)
                .show()
            Logger.tag(TAG).error("onError", e)
        }

        internal fun onTemplatesCompleted() {
            Logger.tag(TAG).log("onCompleted")
        }

        /**
         * The save request is sent only when at least one template is selected.
         */
        private fun onContinueClicked(activity: AddTemplateActivity, view: View?) {
            activity.showLoadingIndicator(
                activity.getString(R.string.please_wait),
                activity.getString(R.string.loading))

            if (activity.selectedTemplates.size > 0) {
                activity.selectedIds.clear()
                for (temp in activity.selectedTemplates) {
                    // selectedIds is rebuilt on each press from the current selection.
                    activity.selectedIds.add(temp.id)
                }
                val response = TemplateRequest()
                response.templateIds = activity.selectedIds

                // Uses the loan read in onCreate, observes the result on the main thread and keeps
                // the subscription in disposables so onDestroy can cancel it.
                activity.disposables?.add(LoanRepository.saveTaskMilestones(
                    activity.renneRo!!.loanId, response
                )!!.observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {  onSubmitSuccess(activity, it) },
                        { onSubmitError(activity, it) },
                        { onSubmitCompleted() }
                    ))
            }
            Log.i("","")
        }

        /**
         * Raises the shared LoanTabsFragment flag before showing the success dialog, whose
         * listener this activity implements.
         */
        internal fun onSubmitSuccess(activity: AddTemplateActivity, data: List<*>?) {
            Log.i("s","s")
            activity.dismissProgressDialog()
            LoanTabsFragment.needsRenneRoUpdate = true
            TemplateSuccessDialog.newInstance("","").show(activity.supportFragmentManager,  "")
        }

        /**
         * A failed save only dismisses the progress dialog and logs the error; the selection stays
         * as it was, so Continue can be pressed again.
         */
        internal fun onSubmitError(activity: AddTemplateActivity, e: Throwable) {
            activity.dismissProgressDialog()
            Logger.tag(TAG).error("onError", e)
        }

        internal fun onSubmitCompleted() {
            Logger.tag(TAG).log("onCompleted")
        }

        /**
         * Passes the loan under the key that onCreate reads and starts the activity without asking
         * for a result.
         */
        fun start(context: Context, renneRo: Loan?) {
            Logger.tag(TAG).log("Start $TAG")

            val min = Intent(context, AddTemplateActivity::class.java)
            min.putExtra("EXTRA_LOAN_FOLDER", renneRo)
            context.startActivity(min)
        }
    }

    private val logTag = AddTemplateActivity::class.java.simpleName
    private val extraRenneRo = "EXTRA_LOAN_FOLDER"
    private val extraTask = "EXTRA_TASK"
    private val extraResponsibleUsers = "EXTRA_RESPONSIBLE_USERS"

    private var binding: AddTemplateBinding? = null
    private var renneRo: Loan? = null
    /**
     * Every template loaded for the loan; the check flags set by onTaskChecked live on these
     * objects.
     */
    private val templates: MutableList<TaskTemplate> = arrayListOf()
    private var loanTypes: MutableList<String> = arrayListOf()
    /**
     * Subset of templates whose check flag is true, in the same order as templates.
     */
    private val selectedTemplates: MutableList<TaskTemplate> = arrayListOf()
    private val selectedIds: MutableList<String> = arrayListOf()
    private var disposables: CompositeDisposable? = CompositeDisposable()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AddTemplateBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        setupActionBar()
        renneRo = intent.getParcelableExtra("EXTRA_LOAN_FOLDER")

        showLoadingIndicator(
            getString(R.string.please_wait),
            getString(R.string.loading)
        )

        // renneRo must be present in the intent; the forced unwrap throws if the extra was
        // missing.
        var sub: Disposable = LoanRepository.getLenderBankers(renneRo!!.loanId)!!
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onTemplatesLoaded(this, it) },
                { onTemplatesError(this, it) },
                { onTemplatesCompleted() }

            )
        // The subscription is tracked so it is disposed together with the activity.
        disposables?.add(sub)

        // The button stays disabled until onTaskChecked finds at least one checked template.
        binding!!.bottomButtonLayout.actionBottomButton.isEnabled = false
        binding!!.bottomButtonLayout.actionBottomButton.text =
            getString(R.string.primary_button_progress_text)

        binding!!.bottomButtonLayout.actionBottomButton.setOnClickListener { view: View? ->
            onContinueClicked(this, view)
        }


        binding!!.actionsRecyclerView?.setHasFixedSize(true)
        binding!!.actionsRecyclerView?.layoutManager = LinearLayoutManager(this)

        // Each selection builds a new TaskAdapter over the same template objects whose loanType
        // equals the chosen text. Checks made under another loan type therefore stay in
        // selectedTemplates after switching types.
        binding!!.templateSpinner?.onItemSelectedListener = (object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val item = parent!!.getItemAtPosition(position)
                val selected: String = item.toString()
                val selectedTmps: MutableList<TaskTemplate> = mutableListOf()
                for (tmp in templates) {
                    if (tmp.loanType == item.toString()) {
                        selectedTmps.add(tmp)
                    }
                }

                val adapter = TaskAdapter(selectedTmps, this@AddTemplateActivity, selected)

                binding!!.actionsRecyclerView?.adapter = adapter
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        })
    }

    /**
     * Sets the flag on every template with a matching id, then rebuilds selectedTemplates from
     * scratch. With templates ordered 1, 2, checking 2 and then 1 gives [1, 2].
     */
    override fun onTaskChecked(isChecked: Boolean, template: TaskTemplate) {
        Log.i("sd","s" + template)
        for (tp in templates) {
            if (tp.id == template.id) {
                tp.check = isChecked
            }
        }
        selectedTemplates.clear()
        for (tp in this.templates) {
            if (tp.check == true) {
                this.selectedTemplates.add(tp)
            }
        }
        binding!!.bottomButtonLayout.actionBottomButton.isEnabled = selectedTemplates.size > 0
    }

    /**
     * These getters return the activity's own mutable lists rather than copies.
     */
    fun getTemplates(): List<TaskTemplate> {
        return templates
    }

    fun getLoanTypes(): MutableList<String> {
        return loanTypes
    }

    fun getSelectedTemplates(): MutableList<TaskTemplate> {
        return selectedTemplates
    }

    fun getSelectedIds(): MutableList<String> {
        return selectedIds
    }

    override fun onClick(v: View?) {
        TODO("Not yet implemented")
    }

    /**
     * Opens MainActivity for the same loan whatever wasCategoryChanged holds.
     */
    override fun onNavigateToMain(wasCategoryChanged: Boolean) {
        MainActivity.start(this, renneRo)
    }

    /**
     * Disposing first cancels any load or save still running before the activity is torn down.
     */
    override fun onDestroy() {
        disposables?.dispose()
        super.onDestroy()
    }

}

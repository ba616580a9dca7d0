/*
 * Shows a dialog of options for adding an item to a loan: a new document task, a smart form, or a
 * template. loadFolderTasks runs as the view is created. It shows a spinner, fetches the loan's
 * lender bankers, and then reveals the options. The template option appears only when that fetch
 * returns entries. Choosing an option closes the dialog and opens the matching screen. The
 * document and smart form screens get a new task from createTaskForType.
 */
package app.loan.sheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.binding.AddNewConditionBinding
import app.loan2.FeatureFlags
import logging.Logger
import app.milestone.DocumentTask
import app.milestone.SmartFormTask
import app.milestone.Task
import app.models.Loan
import app.repository.LoanRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.loan_folder.templates.AddTemplateActivity
import io.pridevia.pridevia.presentation.activities.tasks.AddNewTaskActivity
import io.pridevia.pridevia.presentation.activities.tasks.SelectTaskTemplateActivity

class NewItemSheet : DialogFragment(), View.OnClickListener {
    private val logTag: String = NewItemSheet::class.java.simpleName
    private var binding: AddNewConditionBinding? = null
    private var renneRo: Loan? = null
    /**
     * Read only by createTaskForType; when it is set, a new task takes its title, milestone id and
     * due date.
     */
    private var parentTask: Task? = null
    /**
     * Made once per instance and cleared, not disposed, in onDestroyView, so it can still accept
     * subscriptions if the view is created again.
     */
    private val disposables = CompositeDisposable()

    companion object Factory {
        @JvmStatic
        fun create(renneRo: Loan?): NewItemSheet {
            val f = NewItemSheet()
            val args = Bundle()
            args.putParcelable("loan_folder", renneRo)
            f.arguments = args
            return f
        }
    }

    private fun createTaskForType(type: Task.TaskType): Task {
        var task: Task
        when (type) {
            // NONE, and every type other than DOCUMENT, gives a SmartFormTask.
            app.milestone.Task.TaskType.SMART_FORM, app.milestone.Task.TaskType.NONE -> task = SmartFormTask()
            app.milestone.Task.TaskType.DOCUMENT -> task = DocumentTask()
            else -> task = SmartFormTask()
        }

        if (parentTask != null) {
            task.title = parentTask!!.title
            task.milestoneId = parentTask!!.milestoneId
            task.dueDate = parentTask!!.dueDate
        }
        return task
    }

    /**
     * Called from onCreateView after binding is inflated; renneRo must be set, or the !! on it
     * throws.
     */
    fun loadFolderTasks() {
        binding!!.progressLoadingTemplates.visibility = View.VISIBLE
        binding!!.titleNewTaskView.visibility = View.INVISIBLE

        // Smart form visibility follows the feature flag before the request and again in each
        // callback, so the flag is read each time.
        if (FeatureFlags.isSmartFormHidden()) {
            binding!!.optionSmartForm.visibility = View.GONE
        } else {
            binding!!.optionSmartForm.visibility = View.VISIBLE
        }

        // While loading, the document option stays INVISIBLE and keeps its space, but the template
        // option is GONE until the result is known.
        binding!!.optionNewDocument.visibility = View.INVISIBLE
        binding!!.optionNewTemplate.visibility = View.GONE

        // Only whether the returned list has any entries is used, not the entries themselves.
        val disposable = LoanRepository.getLenderBankers(renneRo!!.loanId)!!
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ data ->
                binding!!.progressLoadingTemplates.visibility = View.GONE
                binding!!.titleNewTaskView.visibility = View.VISIBLE

                if (FeatureFlags.isSmartFormHidden()) {
                    binding!!.optionSmartForm.visibility = View.GONE
                } else {
                    binding!!.optionSmartForm.visibility = View.VISIBLE
                }

                binding!!.optionNewDocument.visibility = View.VISIBLE

                // An empty or null result leaves the template option GONE; one or more entries
                // show it.
                if (data != null && data.isNotEmpty()) {
                    binding!!.optionNewTemplate.visibility = View.VISIBLE
                } else {
                    binding!!.optionNewTemplate.visibility = View.GONE
                }
            }, { throwable ->
                binding!!.progressLoadingTemplates.visibility = View.GONE
                binding!!.titleNewTaskView.visibility = View.VISIBLE

                if (FeatureFlags.isSmartFormHidden()) {
                    binding!!.optionSmartForm.visibility = View.GONE
                } else {
                    binding!!.optionSmartForm.visibility = View.VISIBLE
                }

                binding!!.optionNewDocument.visibility = View.VISIBLE
                binding!!.optionNewTemplate.visibility = View.GONE
                Logger.withTag(logTag).error("onError", throwable)
            }, {
                Logger.withTag(logTag).log("onCompleted")
            })

        disposables.add(disposable)
    }

    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.btnClose) {
            dismiss()
        } else if (id == R.id.optionNewDocument) {
            // The dialog is dismissed before the next screen opens; context is still read
            // afterwards.
            dialog!!.dismiss()
            AddNewTaskActivity.start(context!!, renneRo, createTaskForType(app.milestone.Task.TaskType.DOCUMENT), null)
        } else if (id == R.id.optionSmartForm) {
            dialog!!.dismiss()
            SelectTaskTemplateActivity.start(context!!, createTaskForType(Task.TaskType.SMART_FORM), renneRo, null)
        } else if (id == R.id.optionNewTemplate) {
            dialog!!.dismiss()
            // The template screen gets only the loan, with no task.
            AddTemplateActivity.start(context!!, renneRo)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // renneRo stays null when the sheet is created without the factory's arguments.
        if (arguments != null) {
            // requireArguments is reached only after the null check, so it does not throw here.
            renneRo = requireArguments().getParcelable("loan_folder")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = AddNewConditionBinding.inflate(LayoutInflater.from(context))
        loadFolderTasks()
        binding!!.closeButton.setOnClickListener(this)
        binding!!.optionSmartForm.setOnClickListener(this)
        binding!!.optionNewDocument.setOnClickListener(this)
        binding!!.optionNewTemplate.setOnClickListener(this)
        return binding!!.root
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            // Makes the dialog span the full width while its height follows its content.
            dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onDestroyView() {
        // Cancels a pending fetch so its callbacks stop touching this view's bindings.
        disposables.clear()
        super.onDestroyView()
    }
}

/*
 * Lets the user pick the kind of task to add to a loan, either smart form or document, and then
 * opens the next step. Loan, task and responsible users come from intent extras in `onCreate`, and
 * again in `onNewIntent` when `startWithTask` brings back an existing instance. On a click, a
 * fresh task of the chosen kind is built, carrying over the title, milestone and due date of any
 * task passed in. It then goes to template selection (smart form) or straight to the add-task
 * screen (document).
 */
package io.pridevia.pridevia.presentation.activities.tasks

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.binding.NewTaskTypeBinding
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import logging.Logger
import app.milestone.DocumentTask
import app.milestone.SmartFormTask
import app.milestone.Task
import app.models.Loan
import app.user.User2 as User

class NewTaskTypeActivity : BaseActivity(), View.OnClickListener {

    private var renneRo: Loan? = null
    private var task: Task? = null
    private var responsibleUsers: List<User>? = null
    private var binding: NewTaskTypeBinding? = null

    /**
     * Any other type falls back to `SmartFormTask`. When a task was passed in, its title,
     * milestone id and due date are copied. For example, an edited document task titled "Bank
     * statements" then switched to smart form becomes a new `SmartFormTask` with that same title.
     */
    private fun createTaskForType(taskType: Task.TaskType): Task {
        val task = when (taskType) {
            Task.TaskType.SMART_FORM -> SmartFormTask()
            Task.TaskType.DOCUMENT -> DocumentTask()
            else -> SmartFormTask()
        }

        this.task?.let {
            task.title = it.title
            task.milestoneId = it.milestoneId
            task.dueDate = it.dueDate
        }

        return task
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = NewTaskTypeBinding.inflate(layoutInflater)
        setTitle(R.string.add_new_task)
        setContentView(binding!!.root)
        setupActionBar()

        renneRo = intent.getParcelableExtra("EXTRA_LOAN_FOLDER")
        task = intent.getParcelableExtra("EXTRA_TASK")
        responsibleUsers = intent.getParcelableArrayListExtra("EXTRA_RESPONSIBLE_USERS")

        binding!!.smartFormTaskLayout.setOnClickListener(this)
        binding!!.documentTaskLayout.setOnClickListener(this)
    }

    /**
     * With SINGLE_TOP, a reused instance gets the new extras here; each field is overwritten and
     * becomes null if its extra is absent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        renneRo = intent.getParcelableExtra("EXTRA_LOAN_FOLDER")
        task = intent.getParcelableExtra("EXTRA_TASK")
        responsibleUsers = intent.getParcelableArrayListExtra("EXTRA_RESPONSIBLE_USERS")
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.smartFormTaskLayout -> {
                val newTask = createTaskForType(Task.TaskType.SMART_FORM)
                SelectTaskTemplateActivity.start(this, newTask, renneRo, responsibleUsers)
            }

            R.id.documentTaskLayout -> {
                AddNewTaskActivity.start(
                    this,
                    renneRo,
                    createTaskForType(Task.TaskType.DOCUMENT),
                    responsibleUsers
                )
            }

            else -> { }
        }
    }

    companion object {
        private val TAG = AddNewTaskActivity::class.java.simpleName

        /**
         * Passes only the loan, so the task and users start as null and `createTaskForType` copies
         * nothing.
         */
        fun start(context: Context, renneRo: Loan?) {
            Logger.tag(TAG).log("Start " + AddNewTaskActivity::class.java.simpleName)
            val intent = Intent(context, NewTaskTypeActivity::class.java)
            intent.putExtra("EXTRA_LOAN_FOLDER", renneRo)
            context.startActivity(intent)
        }

        fun startWithTask(
            context: Context,
            renneRo: Loan?,
            task: Task?,
            responsibleUsers: List<User>?
        ) {
            Logger.tag(TAG).log("Start " + AddNewTaskActivity::class.java.simpleName)
            val intent = Intent(context, NewTaskTypeActivity::class.java)
            intent.putExtra("EXTRA_LOAN_FOLDER", renneRo)
            intent.putExtra("EXTRA_TASK", task)
            // The extra is omitted when `responsibleUsers` is null, so the activity reads null for
            // it.
            responsibleUsers?.let {
                intent.putExtra("EXTRA_RESPONSIBLE_USERS", ArrayList(it))
            }
            // CLEAR_TOP drops any screens above an existing instance, and SINGLE_TOP reuses that
            // instance through `onNewIntent` instead of creating a new one.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            context.startActivity(intent)
        }
    }
}

/*
 * Shows a loan's milestones and their tasks in a RecyclerView and routes the adapter's click
 * callbacks to other screens or to a repository call. The Loan comes from the arguments that
 * newInstance sets, is read once in onCreate, and onCreateView builds the list from it. Completing
 * a task sends an approval update; its result is applied on the main thread and the whole list is
 * redrawn. Pending requests are disposed in onDestroy. Each onResume tells the statically held tab
 * listener that the checklist tab is showing.
 */
package app.solnero

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.milestone.Milestone
import app.milestone.Task
import app.models.Loan
import app.repository.LoanRepository
import app.tasks.ui.StepAdapter
import io.pridevia.pridevia.presentation.activities.tasks.EditTaskActivity
import io.pridevia.pridevia.presentation.activities.tasks.MilestonesActivity
import io.pridevia.pridevia.presentation.activities.tasks.TasksAccountsActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import logging.Logger

/**
 * The "Task" tab of a loan folder (LoanTabsFragment): the loan's milestones, each with its tasks.
 * A milestone's action opens the milestones screen, a document task its accounts screen, a swipe
 * edits or completes a task, a quote button opens its link. The tab host registers itself to hear
 * when this tab is shown.
 */
class TaskListFragment : Fragment(), StepAdapter.StepClickListener {

    interface TabListener {
        fun onTabChanged(tab: String)
    }

    /**
     * Null when the arguments hold no loan; then the list is empty and every callback below passes
     * empty lists.
     */
    private var renneRo: Loan? = null
    private var adapter: StepAdapter? = null
    private val requests = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        renneRo = arguments?.getParcelable(ARG_LOAN)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = RecyclerView(inflater.context)
        list.layoutManager = LinearLayoutManager(inflater.context)
        // The empty-list fallback lets the view be built even without a loan.
        adapter = StepAdapter(renneRo?.milestones ?: emptyList(), MODE_ACTIVE)
        // The non-null assertion holds because the adapter was assigned on the line above.
        adapter!!.setOnClickItemListener(this)
        list.adapter = adapter
        return list
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not only when the user switches tabs, so the listener also
        // hears it when the tab comes back into view.
        tabListener?.onTabChanged(CHECKLIST_TAB)
    }

    override fun onDestroy() {
        requests.dispose()
        super.onDestroy()
    }

    /**
     * Flattens the tasks of all milestones, keeping milestone order; a milestone with null tasks
     * adds nothing. Milestones with 2, null and 3 tasks give a list of 5.
     */
    private fun allTasks(): List<Task> = renneRo?.milestones?.flatMap { it.tasks ?: emptyList() } ?: emptyList()

    override fun onStepClicked(step: Milestone, position: Int) {
        // The full milestone list and the clicked position both go to the milestones screen.
        MilestonesActivity.start(requireContext(), renneRo?.milestones ?: emptyList(), position)
    }

    override fun onAttachmentClick(url: String?) {
        // A null or empty link is ignored and opens nothing.
        if (!url.isNullOrEmpty()) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }

    override fun onTaskSelected(task: Task, position: Int) {
        // Only DOCUMENT tasks open a screen; selecting a task of any other type does nothing.
        if (task.type == Task.TaskType.DOCUMENT) {
            TasksAccountsActivity.startTasksAccounts(requireContext(), task, allTasks(), task.responsibleUser?.userId, renneRo, false)
        }
    }

    override fun onCompleteTask(task: Task, position: Int) {
        // Sends MANUALLY_APPROVED for the task. On success the same Task object is changed in
        // place, falling back to MANUALLY_APPROVED when the reply or its state is null. On error
        // the failure is only logged and the task keeps its old state.
        requests.add(LoanRepository.updateTaskApproval(task.renneRoId, task.taskId, task.title, Task.ApprovalState.MANUALLY_APPROVED)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ updated ->
                task.approvalState = updated?.approvalState ?: Task.ApprovalState.MANUALLY_APPROVED
                // The whole list is redrawn because the row position of the changed task is not
                // used.
                adapter?.notifyDataSetChanged()
            }, { e -> Logger.tag(TAG).error("Error completing task", e) }))
    }

    override fun onEditTask(task: Task, position: Int) {
        EditTaskActivity.start(requireContext(), task, true)
    }

    companion object {
        private val TAG = TaskListFragment::class.java.simpleName
        private const val ARG_LOAN = "ARG_LOAN_FOLDER"
        const val CHECKLIST_TAB = "CHECKLIST_TAB"
        private const val MODE_ACTIVE = 1

        /** Whatever registered last hears tab changes (see LoanTabsFragment.onAttachFragment). */
        private var tabListener: TabListener? = null

        fun registerTabListener(listener: TabListener?) {
            // The field is static, so one listener is shared by every instance of this fragment;
            // passing null clears it.
            tabListener = listener
        }

        /**
         * Stores the loan under ARG_LOAN for onCreate to read back; a null loan is allowed and
         * gives an empty list.
         */
        fun newInstance(renneRo: Loan?): TaskListFragment {
            val fragment = TaskListFragment()
            val arguments = Bundle()
            arguments.putParcelable(ARG_LOAN, renneRo)
            fragment.arguments = arguments
            return fragment
        }
    }
}

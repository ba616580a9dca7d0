/*
 * Shows one loan's info strip and process-step strip, and swaps a child fragment for the Task or
 * Pricing step into the tab content area. The loan arrives as a parcelable argument in onCreate.
 * onCreateView then builds both horizontal lists from it and opens the first tab, and later step
 * clicks go through onStepSelected to selectTab. A companion flag shared by all instances makes
 * onResume reload the loan from LoanRepository, after which the tab map is emptied and the Task
 * tab is rebuilt. Taps on the new-item, next-label and missing buttons are handled in onClick, and
 * the missing toggle's state is reported to a companion listener.
 */
package rennero

import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.binding.RenneRoTaskBinding2
import app.solnero.TaskListFragment
import app.solnero.TaskListFragment.TabListener
import app.form2.ChecklistListener
import app.form2.MilestoneListener
import app.form2.PricingFragment
import app.loan.sheets.NewItemSheet
import app.loan2.LoanModeManager
import app.models.Loan
import app.repository.LoanRepository
import app.tasks.ui.LoanInfoAdapter
import app.tasks.ui.ProcessStepAdapter
import io.pridevia.lionecapital.R
import logging.Logger
import java.util.Arrays
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Listens to its own step adapter and buttons, and sets itself as the class-level listener of
 * TaskListFragment and PricingFragment whenever a child is attached.
 */
class LoanTabsFragment: BaseFragment(),
    ProcessStepAdapter.OnStepClickListener,
    MilestoneListener,
    View.OnClickListener,
    ChecklistListener,
    TabListener {
    private var binding: RenneRoTaskBinding2? = null
    private var adapter: LoanInfoAdapter? = null
    private var processAdapter: ProcessStepAdapter? = null
    private var renneRo: Loan? = null
    /**
     * Emptied by clearViewCache on every onDestroyView, so no entry outlives the view it came
     * from.
     */
    val viewsById = mutableMapOf<Int, View>()
    /**
     * Keyed by tab name; selectTab stores each fragment it builds here, and resetTabs empties the
     * map after a reload.
     */
    private val tabFragments = HashMap<String, Fragment>()
    /**
     * onCreate switches this to Pricing when the "process" argument is 1, and initViews opens this
     * tab first.
     */
    private var initialTab: String = "Task"
    /**
     * Flipped by each btnMissing tap and reset to false by refresh; every change is mirrored onto
     * btnMissing's checked state.
     */
    private val missingChecked = AtomicBoolean(false)

    companion object COMPANION {
        private val TAG = LoanTabsFragment::class.java.simpleName
        // Lives in the companion, so it is shared by every instance; set where the folder's tasks
        // change, the first instance to resume after it is set clears it and reloads.
        var needsRenneRoUpdate = false

        // Static, so one registered listener is shared by every instance; onClick dereferences it
        // with !!, so it has to be registered before btnMissing is tapped.
        var missingListener: MissingListener? = null
        // Asked for a new label on every loadPrograms click, and like missingListener it has to be
        // set before that click.
        var labelProvider: LabelProvider? = null

        // Stores the loan under "loan_folder", the key onCreate reads; no "process" entry is
        // added, so a fragment made here opens on the Task tab.
        fun newInstance(loan2: Loan?): LoanTabsFragment {
            val fragment = LoanTabsFragment()
            val arguments = Bundle()
            arguments.putParcelable("loan_folder", loan2)
            fragment.arguments = arguments
            return fragment
        }

        fun registerMissingListener(missingListener: MissingListener?) {
            this.missingListener = missingListener
        }

        fun registerLabelProvider(labelProvider: LabelProvider?) {
            this.labelProvider = labelProvider
        }
    }

    override fun clearViewCache() { viewsById.clear() }
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View
    {
        binding = RenneRoTaskBinding2.inflate(LayoutInflater.from(context))
        // Has to run after binding is assigned, since initViews dereferences binding throughout.
        initViews()
        return binding!!.root
    }

    override fun onResume() {
        Logger.forTag(TAG).debug("onResume needToUpdateRenneRo_ $needsRenneRoUpdate")
        super.onResume()
        if (needsRenneRoUpdate) {
            needsRenneRoUpdate = false
            Logger.forTag(TAG).debug("updateRenneRo!")
            reloadRenneRo()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only fills renneRo the first time; a later onCreate keeps the loan already loaded.
        if (renneRo == null && arguments != null) {
            renneRo = arguments!!.getParcelable<Loan>("loan_folder")
            if (arguments!!.containsKey("process")) {
                val processState = arguments!!.getInt("process")
                // Any value other than 1 maps to Task; without the key, initialTab keeps its
                // default.
                initialTab = when (processState) {
                    1 -> "Pricing"
                    else -> "Task"
                }
            }
        }
    }

    fun reloadRenneRo() {
        showLoading()
        // Needs renneRo set and pendingRequest non-null, otherwise the assertions throw before
        // any request is made.
        val pa = LoanRepository.getRenneRoWithTasksAndFiles(renneRo!!.loanId)
            .take(1)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({ loadDone -> onLoadSuccess(loadDone) }, { e -> onLoadError(e) },
                { onLoadComplete() })
        // The subscription is kept in BaseFragment's pendingRequest; because of take(1), only the
        // first emission reaches onLoadSuccess, followed by onLoadComplete.
        pendingRequest!!.add(pa)
    }

    /**
     * Only hides the spinner and logs, so renneRo and the visible tab stay as they were.
     */
    private fun onLoadError(e: Throwable) {
        dismissLoading()
        Logger.forTag(TAG).error("onError", e)
    }

    private fun onLoadComplete() {
        dismissLoading()
    }

    /**
     * Only the pair's first element, the loan, is used, and it replaces renneRo even when null.
     */
    private fun onLoadSuccess(loadResult: Pair<out Loan?, *>) {
        renneRo = loadResult.first
        // Drops the cached tab fragments and shows the Task tab, where tasks are added and edited,
        // with the loan just loaded.
        resetTabs()
        selectTab("Task")
        // onLoadComplete calls dismissLoading again right after, since take(1) completes the
        // stream.
        dismissLoading()
    }

    fun initViews() {
        // The loan info cards and the process steps both scroll sideways.
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding!!.rvLoanInfo.layoutManager = layoutManager
        // Runs from onCreateView, after onCreate, so renneRo must already have come from the
        // arguments here.
        adapter = LoanInfoAdapter(renneRo!!, 3, true)
        // The listener feeds the clicked expand flag straight back into the same adapter.
        adapter!!.setOnClickItemListener(object : LoanInfoAdapter.OnClickItemListener {
            override fun onClick(expand: Boolean) {
                adapter!!.setExpanded(expand)
            }
        })
        binding!!.rvLoanInfo.adapter = adapter
        val manager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding!!.rvLoanProcess.layoutManager = manager
        val steps = Arrays.asList(*resources.getStringArray(R.array.loan_process_items))
        processAdapter = ProcessStepAdapter(steps)
        processAdapter!!.setOnClickItemListener(this)
        binding!!.btnMissing.setOnClickListener(this)
        binding!!.rvLoanProcess.adapter = processAdapter
        // Opens initialTab only now that processAdapter exists, because selectTab calls
        // setSelectedIndex on it.
        selectTab(initialTab)
        binding!!.loadPrograms.setOnClickListener(this)
        binding!!.btnNewCondition.setOnClickListener(this)
    }

    /**
     * Runs after a reload so that no fragment built for the previous loan stays in the map.
     */
    private fun resetTabs() {
        clearTabFragments()
    }

    private fun clearTabFragments() {
        tabFragments.clear()
    }

    /**
     * Builds a fresh child fragment for the named tab from the current renneRo, records it, sets
     * which buttons show, highlights the matching step, then replaces R.id.tabcontent; any other
     * name changes nothing.
     */
    private fun selectTab(kind: String) {
        var fragment: Fragment?
        when (kind) {
            "Task" -> {
                fragment = TaskListFragment.newInstance(renneRo)
                tabFragments["Task"] = fragment
                binding!!.buttonLinearLayout.visibility = View.GONE
                binding!!.btnMissing.visibility = View.GONE
                binding!!.btnNewCondition.visibility = View.VISIBLE
                // btnNewCondition was just made visible, and this call hides it again in borrower
                // mode.
                updateChecklistVisibility()
                processAdapter!!.setSelectedIndex(0)
            }
            "Pricing" -> {
                fragment = tabFragments["Pricing"]
                // The cached lookup above is overwritten at once, so Pricing is always rebuilt
                // from the current renneRo.
                fragment = PricingFragment.newInstance(renneRo)
                tabFragments["Pricing"] = fragment
                // Shows the button row but leaves btnMissing as the previous tab or
                // setMissingButtonVisible left it.
                binding!!.buttonLinearLayout.visibility = View.VISIBLE
                binding!!.btnNewCondition.visibility = View.GONE
                processAdapter!!.setSelectedIndex(1)
            }
            else -> fragment = null
        }
        if (fragment != null) {
            // commit() schedules the replace, so the child is attached after this call returns,
            // not during it.
            childFragmentManager
                .beginTransaction()
                .replace(R.id.tabcontent, fragment)
                .commit()
        }
    }

    fun updateChecklistVisibility() {
        // Hides the button in borrower mode and shows it for the other modes.
        if (LoanModeManager.currentMode() == LoanModeManager.LoanMode.MODE_BORROWER) {
            binding!!.btnNewCondition.visibility = View.GONE
        } else {
            binding!!.btnNewCondition.visibility = View.VISIBLE
        }
    }

    /**
     * The highlight always moves to position, but selectTab swaps content only for "Task" or
     * "Pricing".
     */
    override fun onStepSelected(milestone: String, position: Int) {
        processAdapter!!.setSelectedIndex(position)
        selectTab(milestone)
    }

    /**
     * Only "CHECKLIST_TAB" can show btnNewCondition, and then only outside borrower mode; any
     * other tab name hides it.
     */
    override fun onTabChanged(tab: String) {
        if (tab == "CHECKLIST_TAB") {
            updateChecklistVisibility()
        }
        else {
            binding!!.btnNewCondition.visibility = View.GONE
        }
    }

    override fun setTabsVisible(show: Boolean?) {
        // A null show throws at the unwrap.
        setMissingButtonVisible(show!!)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnNewCondition -> {
                val dlg = NewItemSheet.create(renneRo)
                // Shown on the activity's fragment manager, not childFragmentManager, so the sheet
                // is not a child of this fragment.
                val fm = activity!!.supportFragmentManager
                dlg.show(fm, "NewConditionDialogFragment")
            }
            R.id.loadPrograms -> {
                binding!!.loadPrograms.text = labelProvider!!.getNextButtonText()
            }
            R.id.btnMissing -> {
                // Each tap flips the flag, reports the new value, then mirrors it; e.g. from false
                // a tap sends true and checks the button.
                if (missingChecked.get()) {
                    missingChecked.set(false)
                    missingListener!!.onMissingToggled(missingChecked.get())
                    binding!!.btnMissing.isChecked = false
                }
                else {
                    missingChecked.set(true)
                    missingListener!!.onMissingToggled(missingChecked.get())
                    binding!!.btnMissing.isChecked = true
                }
            }
        }
    }

    /**
     * Runs for every attached child, so the class-level listeners are set again on each tab switch
     * and always point at this instance.
     */
    override fun onAttachFragment(childFragment: Fragment) {
        TaskListFragment.registerTabListener(this)
        PricingFragment.setVisibilityListener(this)
        PricingFragment.setRefreshListener(this)
        // Not "this": PricingFragment implements this fragment's MissingListener, and the two
        // nested interfaces can't be each other's supertypes in Kotlin.
        PricingFragment.setNextListener { enable -> binding!!.loadPrograms.isEnabled = enable!! }
    }

    /**
     * Reached through setTabsVisible from the children, and touches btnMissing only.
     */
    open fun setMissingButtonVisible(show: Boolean) {
        if (!show) {
            binding!!.btnMissing.visibility = View.GONE
        } else {
            binding!!.btnMissing.visibility = View.VISIBLE
        }
    }

    /**
     * Turns the toggle off without notifying missingListener, unlike a tap handled in onClick.
     */
    override fun refresh() {
        missingChecked.set(false)
        binding!!.btnMissing.isChecked = false
    }

    /**
     * Registered through registerMissingListener, and told the new toggle state after every
     * btnMissing tap.
     */
    interface MissingListener {
        fun onMissingToggled(on: Boolean?)
    }

    /**
     * Uses the R.string.loading text; reloadRenneRo calls this before starting the request.
     */
    override fun showLoading() {
        showProgress(R.string.loading)
    }
}

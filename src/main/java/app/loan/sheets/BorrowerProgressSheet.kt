/*
 * Shows a dialog listing a loan's users, each with the percentage of their assigned tasks that are
 * complete, and reports which user was picked. The create factory stores the loan and users in the
 * fragment arguments, and onCreateView reads them back. Each onStart opens a new subscription
 * container and, if a loan is present, fetches that loan with its tasks. When the fetch succeeds,
 * computeProgress fills the percentages and initViews builds the list. Clicking a user passes that
 * user and the loan to the registered listener and closes the dialog.
 */
package app.loan.sheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.BorrowerPreviewDialogBinding
import app.borrower.CoborrowerAdapter
import logging.Logger
import app.models.Loan
import app.repository.LoanRepository
import app.user.User2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.pridevia.lionecapital.R

class BorrowerProgressSheet : DialogFragment(), CoborrowerAdapter.OnCoborrowerClickListener, View.OnClickListener {
    interface BorrowerSelectionListener {
        fun onBorrowerSelected(user: User2?, renneRo: Loan?)
    }

    private var binding: BorrowerPreviewDialogBinding? = null
    /**
     * renneRo is the loan from the arguments, used for its id and given to the adapter;
     * loadedRenneRo is the fetched copy whose milestones and tasks computeProgress walks.
     */
    private var renneRo: Loan? = null
    private var loadedRenneRo: Loan? = null
    private var users: List<User2>? = null
    /**
     * Holds one percentage per entry of users, in the same order, so index i in both lists refers
     * to the same user.
     */
    private var progressPercents: MutableList<Int>? = null
    private var listener: BorrowerSelectionListener? = null
    private var disposables: CompositeDisposable? = null

    companion object BorrowerSheetFactory {
        private val TAG: String = BorrowerProgressSheet::class.java.simpleName

        /**
         * users must be an ArrayList or null, because it is cast before it goes into the Bundle.
         */
        fun create(users: List<User2>?, renneRo: Loan?): BorrowerProgressSheet {
            val f = BorrowerProgressSheet()
            val args = Bundle()
            args.putParcelable("loan_folder", renneRo)
            args.putParcelableArrayList("users", users as ArrayList<User2>?)
            f.arguments = args
            return f
        }
    }

    private fun computeProgress() {
        progressPercents = ArrayList()
        for (user in users!!) {
            // Share of the tasks belonging to this user that are complete, in percent
            var total = 0
            var complete = 0
            // Every milestone and every task list must be non-null here; a task with no
            // responsible user is counted for no one.
            for (milestone in loadedRenneRo!!.milestones!!) {
                for (task in milestone.tasks!!) {
                    if (task.responsibleUser?.userId == user.userId) {
                        total++
                        if (task.status == app.milestone.Task.TaskStatus.COMPLETE) {
                            complete++
                        }
                    }
                }
            }
            // complete * 100 is integer math before the division by a double: 1 of 3 gives 100 /
            // 3.0 = 33.33, which rounds to 33. A user with no tasks gives 0 / 0.0 = NaN, which
            // Math.round turns into 0.
            val progressPercentage = Math.round(complete * 100 / total.toDouble()).toInt()
            progressPercents!!.add(progressPercentage)
        }
        // The list is built only after the percentages exist, because the adapter takes them; the
        // spinner is hidden last.
        initViews()
        binding!!.progress.visibility = View.GONE
    }

    private fun loadRenneRo() {
        binding!!.progress.visibility = View.VISIBLE
        val loanId = renneRo!!.loanId

        // Results come back on the main thread because both callbacks touch views; only data.first
        // is used.
        val compositeDisposable = LoanRepository
                .getRenneRoWithTasksAndFiles(loanId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ data ->
                    loadedRenneRo = data.first
                    computeProgress()
                }, { throwable ->
                    Logger.withTag(TAG).error("onError", throwable)
                    // On failure the spinner is hidden but no list is built, so the sheet shows no
                    // users.
                    binding!!.progress.visibility = View.GONE
                })
        // Tracked so that onStop can cancel a fetch that is still running.
        disposables!!.add(compositeDisposable)
    }

    private fun initViews() {
        val usersAdapter = CoborrowerAdapter(users!!, renneRo!!, progressPercents!!)
        binding!!.borrowers.setHasFixedSize(true)
        binding!!.borrowers.isNestedScrollingEnabled = false
        val mLayoutManager = GridLayoutManager(context, 1)
        mLayoutManager.isAutoMeasureEnabled = false
        binding!!.borrowers.layoutManager = mLayoutManager
        usersAdapter.setOnClickListener(this)
        binding!!.borrowers.adapter = usersAdapter
        binding!!.btnClose.setOnClickListener(this)
    }

    fun setListener(listener: BorrowerSelectionListener?) {
        this.listener = listener
    }

    override fun onCoborrowerClick(borrower: User2, renneRo: Loan, position: Int) {
        // setListener must have been called before any user is clicked, or this throws.
        listener!!.onBorrowerSelected(borrower, renneRo)
        dismiss()
    }

    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.btnClose) {
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BorrowerPreviewDialogBinding.inflate(LayoutInflater.from(context))
        renneRo = arguments!!.getParcelable("loan_folder")
        users = arguments!!.getParcelableArrayList<User2>("users")
        return binding!!.root
    }

    override fun onStart() {
        super.onStart()
        // A new container is made on each start because onStop disposes the old one, and a
        // disposed CompositeDisposable immediately disposes anything added to it later.
        disposables = CompositeDisposable()
        val dialog = dialog
        if (dialog != null) {
            dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // Without a loan nothing is fetched and no list is built; with one, every start fetches
        // again.
        if (renneRo != null) {
            loadRenneRo()
        }
    }

    override fun onStop() {
        if (disposables != null) {
            disposables!!.dispose()
        }
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

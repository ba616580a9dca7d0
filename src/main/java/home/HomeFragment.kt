package home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.base.BaseFragment
import app.base.RenneRoFragment2 as LoanFolderFragmentPager
import app.models.Loan
import app.repository.LoanRepository
import io.pridevia.lionecapital.R
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Optional
import logging.Logger

/**
 * The borrower's home tab: the loan folder pager of the folder it was given, or of the
 * borrower's first loan folder, loaded when none was given.
 */
class HomeFragment : BaseFragment() {

    private var renneRo: Loan? = null
    private var container: FrameLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        renneRo = arguments?.getParcelable(ARG_LOAN_FOLDER)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val frame = FrameLayout(inflater.context)
        frame.id = R.id.contentTemp
        this.container = frame
        return frame
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (childFragmentManager.findFragmentById(R.id.contentTemp) != null) {
            return
        }
        val renneRo = renneRo
        if (renneRo != null) {
            showRenneRo(renneRo)
        } else {
            loadFirstRenneRo()
        }
    }

    private fun loadFirstRenneRo() {
        showLoading()
        // The pager needs the folder with its milestones and tasks, as MainActivity loads it
        val d = LoanRepository.fetchLoanFolders(true)
            .flatMap { pair ->
                val first = pair.second?.firstOrNull()
                if (first == null) Flowable.just(Optional.empty<Loan>())
                else LoanRepository.getRenneRoWithTasksAndFiles(first.loanId).map { Optional.of(it.first!!) }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ folder ->
                dismissLoading()
                if (!folder.isPresent) {
                    showNoFolders()
                } else {
                    renneRo = folder.get()
                    arguments = Bundle().apply { putParcelable(ARG_LOAN_FOLDER, folder.get()) }
                    if (isAdded) {
                        showRenneRo(folder.get())
                    }
                }
            }) { throwable ->
                dismissLoading()
                Logger.tag(TAG).error("Error loading loan folders", throwable)
                handleError(throwable)
            }
        pendingRequest?.add(d)
    }

    /** The loan folder pager this tab shows, once its folder is loaded. */
    val pager: LoanFolderFragmentPager?
        get() = if (!isAdded) null
            else childFragmentManager.findFragmentById(R.id.contentTemp) as? LoanFolderFragmentPager

    private fun showRenneRo(renneRo: Loan) {
        val pager = LoanFolderFragmentPager()
        // Opened from the onboarding's last screen (MainActivity.startHome), the pager goes on with
        // the onboarding tasks once; the extra is then used up.
        val intent = requireActivity().intent
        pager.arguments = Bundle().apply {
            putParcelable(ARG_LOAN_FOLDER, renneRo)
            putBoolean(ARG_ONBOARDING, intent.getBooleanExtra(EXTRA_FROM_ONBOARDING, false))
        }
        intent.removeExtra(EXTRA_FROM_ONBOARDING)
        childFragmentManager.beginTransaction().replace(R.id.contentTemp, pager).commitAllowingStateLoss()
    }

    private fun showNoFolders() {
        val text = TextView(context)
        text.setText(R.string.borrower_dashboard_no_task_open)
        container?.removeAllViews()
        container?.addView(text)
    }

    companion object {
        private val TAG = HomeFragment::class.java.simpleName
        private const val ARG_LOAN_FOLDER = "loan_folder"
        private const val ARG_ONBOARDING = "ARG_ONBOARDING"
        /** MainActivity.startHome's extra: the home goes on with the onboarding tasks. */
        const val EXTRA_FROM_ONBOARDING = "EXTRA_FROM_ONBOARDING"

        fun newInstance(): HomeFragment = HomeFragment()

        fun forRenneRo(renneRo: Loan?): HomeFragment {
            val fragment = HomeFragment()
            val arguments = Bundle()
            arguments.putParcelable(ARG_LOAN_FOLDER, renneRo)
            fragment.arguments = arguments
            return fragment
        }
    }
}

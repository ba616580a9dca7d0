package app.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.PendingApprovalFilesBinding
import app.deeplink.Analytics
import app.models.FileInfo
import app.models.Loan
import app.repository.LoanRepository2
import app.ui.adapters.FileInfoAdapter
import app.ui.adapters2.FileInfoViewHolder
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.MainActivity
import io.pridevia.pridevia.presentation.activities.chat.ChatActivity
import io.pridevia.pridevia.presentation.activities.file.CyviNorActivity

class RenneRoFragment : BaseFragment(), MainActivity.SearchListener, View.OnClickListener {

    private var renneRo: Loan? = null
    private var adapter: FileInfoAdapter? = null
    private var files: List<FileInfo>? = null
    private var binding: PendingApprovalFilesBinding? = null

    companion object {
        private val TAG = RenneRoFragment::class.java.simpleName

        /**
         * The folder goes into the arguments so it is restored when the fragment is recreated.
         */
        fun newInstance(renneRo: Loan): RenneRoFragment {
            val fragment = RenneRoFragment()
            val args = Bundle()
            args.putParcelable("LOAN_FOLDER", renneRo)
            fragment.arguments = args
            return fragment
        }
    }

    private fun setupHeader() {
        val mainActivity = activity as MainActivity
        renneRo?.let { folder ->
            val owner = folder.owner
            if (owner != null) {
                mainActivity.setTitle2(getString(R.string.users_files, owner.fullName))
                // These texts only change when the folder has an owner; otherwise the layout
                // defaults stay.
                binding!!.sendReminderTextView.text = getString(R.string.send_reminder_to_get_started, owner.firstName)
                binding!!.remindButton.text = getString(R.string.remind, owner.firstName)
            }
        }
        mainActivity.setSearchMode(2)
        mainActivity.setSearchListener(this)
    }

    private fun openChat() {
        renneRo?.let { folder ->
            val chat = Analytics.findChatForLoan(folder.loanId)
            // When no chat matches this loan, the remind button does nothing.
            if (chat != null) {
                ChatActivity.launcher.startFromReminder(activity!!, chat, shouldRecreate = false, returnToActive = true)
            }
        }
    }

    private fun loadAccounts() {
        showLoading()

        // Callers only run this when renneRo is set, as onStart shows.
        val folder = renneRo!!
        val disposable = LoanRepository2.getLoans(folder.loanId)
            .d0(1)
            .v { accounts ->
                la.e_2.z(accounts)
            }
            .v { account ->
                for (file in account.files!!) {
                    if (file != null) {
                        file.accountId = account.id
                    }
                }
                la.e_2.z(account.files)
            }
            // Attach the matching task, its milestone and responsible user to each file
            .G { file ->
                if (file.taskId != null) {
                    // Files whose task is not found in any milestone keep their existing task,
                    // milestone name and responsible user.
                    if (folder.milestones != null) {
                        for (milestone in folder.milestones!!) {
                            if (milestone != null) {
                                for (task in milestone.tasks!!) {
                                    if (task != null && file.taskId == task.taskId) {
                                        // Every matching task is applied, so if several milestones
                                        // hold the same task id, the last match wins.
                                        file.setTask(task)
                                        file.milestoneName = milestone.name
                                        if (task.responsibleUser != null) {
                                            file.responsibleUserName = task.responsibleUser!!.fullName
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                file
            }
            // Newest first; files without a date go last
            .f0 { file1, file2 ->
                if (file1 != null && file1.date != null) {
                    if (file2 != null && file2.date != null) {
                        // Both dates are present, so the later date sorts first.
                        file2.date!!.compareTo(file1.date)
                    } else {
                        -1
                    }
                } else {
                    // A file without a date sorts after the other file, so undated files end up
                    // last. When neither file has a date, this still returns 1 rather than 0.
                    1
                }
            }
            .j(na.a_2.a())
            .k({ seq ->
                dismissLoading()

                // Copies the result so that later filtering in the adapter does not change the
                // list used to open files.
                files = ArrayList(seq)
                if (files!!.isEmpty()) {
                    binding!!.filesRecyclerView.visibility = View.GONE
                    binding!!.filesEmptyView.visibility = View.VISIBLE
                } else {
                    adapter!!.updateFiles(seq)
                    binding!!.filesRecyclerView.visibility = View.VISIBLE
                    binding!!.filesEmptyView.visibility = View.GONE
                }
            }, { throwable ->
                dismissLoading()
                logging.Logger.tag(TAG).error("getRenneRoAccounts error", throwable)
                handleError(throwable)
            })
        // Adds the subscription to pendingRequest so its lifetime is handled together with the
        // fragment's other requests.
        pendingRequest!!.b(disposable)
    }

    override fun onSearchTextChanged(query: String) {
        adapter!!.filter.filter(query)
    }

    override fun onSearchCollapsed() {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Assumes the host is MainActivity; attaching to any other activity throws
        // ClassCastException.
        val mainActivity = activity as MainActivity
        mainActivity.configureActionBar(true)
    }

    override fun onClick(v: View) {
        if (v.id == R.id.remindButton) {
            openChat()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setMainPending(true)
        if (arguments != null) {
            renneRo = arguments?.getParcelable("LOAN_FOLDER")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates without the container, so layout params come from the binding's own root.
        binding = PendingApprovalFilesBinding.inflate(LayoutInflater.from(context))
        return binding!!.root
    }

    /**
     * Undoes the action bar setup made in onAttach.
     */
    override fun onDetach() {
        super.onDetach()
        val mainActivity = activity as MainActivity
        mainActivity.configureActionBar(false)
    }

    override fun onStart() {
        super.onStart()

        val layoutManager = LinearLayoutManager(context)
        binding!!.filesRecyclerView.layoutManager = layoutManager

        setupHeader()

        // onStart creates a new adapter each time, so any search filter from earlier is lost until
        // the query changes again.
        adapter = FileInfoAdapter()
        adapter!!.setClickListener(object : FileInfoViewHolder.FileClickListener {
            override fun onFileClick(file: FileInfo, index: Int) {
                var idx = index
                val files = files!!
                val size = files.size
                // Find the clicked file's position in the full list
                for (n in 0 until size) {
                    val f = files[n]
                    if (file.taskId != null && file.taskId == f.taskId &&
                        file.fileId != null && file.fileId == f.fileId) {
                        idx = n
                    }
                }

                // The full unfiltered list is passed, so the index given here must refer to that
                // list.
                CyviNorActivity.start(activity!!, files, idx, renneRo)
            }
        })

        binding!!.filesRecyclerView.adapter = adapter

        if (renneRo != null) {
            loadAccounts()
        }

        binding!!.remindButton.setOnClickListener(this)
    }
}
